package com.hyphenate.easeui.adapter;

import android.widget.BaseAdapter;

/** Stand-in for EaseUI's message list adapter: the adapter that chat rows live in; it plays their voice messages. */
public abstract class EaseMessageAdapter extends BaseAdapter {
    /** Stops the voice message that is playing, if any. */
    public abstract void stopPlayVoice();
}
