package com.prirarix.whistle.common.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * A row whose message carries a file (an image): it shows the send or download progress in the
 * row's progress bar and percentage view.
 */
public abstract class ProgressChatRow extends BaseChatRow {

    public ProgressChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    /** A finished send or download redraws the list, which binds the row again in its new state. */
    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }
}
