package com.prirarix.whistle.common.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.prirarix.whistle.R;

/**
 * Text message row: the text in the bubble; a sent one shows its sending state.
 */
public class TextChatRow extends BaseChatRow {
    protected TextView contentView;

    public TextChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflatView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ? R.layout.ease_row_received_message_ws
                : R.layout.ease_row_sent_message_ws, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = (TextView) findViewById(R.id.tv_chatcontent);
    }

    @Override
    protected void onSetUpView() {
        contentView.setText(((EMTextMessageBody) message.getBody()).getMessage());
        if (message.direct() == EMMessage.Direct.SEND) {
            handleSendMessage();
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }
}
