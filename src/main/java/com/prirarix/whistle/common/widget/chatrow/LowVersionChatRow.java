/*
 * Row that ignores the message's content and direction: it always inflates the received layout and
 * shows the fixed low-version notice. Bubble taps do nothing.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.R;

public final class LowVersionChatRow extends BaseChatRow {
    private TextView contentView;

    public LowVersionChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected final void onInflatView() {
        inflater.inflate(R.layout.ease_row_received_message_ws, this);
    }

    @Override
    protected final void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    public final void onSetUpView() {
        contentView.setText(R.string.chat_default_low_version);
    }

    @Override
    protected final void onUpdateView() {
        // An update refreshes the whole adapter rather than this single row.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected final void onBubbleClick() {
    }
}
