package com.hyphenate.easeui.widget.chatrow;

import android.view.View;

/** Stand-in for EaseUI: hands a click on the message bubble to the row. */
final class BubbleClickListener implements View.OnClickListener {
    final EaseChatRow row;

    BubbleClickListener(EaseChatRow row) {
        this.row = row;
    }

    @Override
    public void onClick(View v) {
        row.onBubbleClick();
    }
}
