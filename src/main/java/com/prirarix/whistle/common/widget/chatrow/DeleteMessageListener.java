/*
 * Delete menu item that removes the row's message from its conversation, deletes the conversation
 * once it is empty and announces both changes by broadcast.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;

final class DeleteMessageListener implements View.OnClickListener {
    final BaseChatRow row;
    
    DeleteMessageListener(BaseChatRow row){
        this.row = row;
    }

    @Override
    public final void onClick(View v) {
        // The row's hook runs first, before the message is removed.
        row.onPopupItemClick();
        EMConversation conversation;
        // Group conversations are looked up by the message's getTo value; all other chat types use
        // getUserName.
        if (row.message.getChatType() == EMMessage.ChatType.GroupChat) {
            conversation = EMClient.getInstance().chatManager().getConversation(row.message.getTo());
        } else {
            conversation = EMClient.getInstance().chatManager().getConversation(row.message.getUserName());
        }
        conversation.removeMessage(row.message.getMsgId());
        // When the last message is removed, the conversation itself is deleted (the true argument
        // is passed along with it) and a conversation_removed broadcast is sent.
        if (CollectionUtils.isEmpty(conversation.getAllMessages())) {
            EMClient.getInstance().chatManager().deleteConversation(conversation.conversationId(), true);
            BroadcastUtils.send("com.prirarix.whistle.conversation_removed");
        }
        // The deleted message's id is broadcast in every case, after any conversation_removed
        // broadcast.
        BroadcastUtils.send("com.prirarix.whistle.chat_message_delete",row.message.getMsgId());
        row.popupWindow.dismiss();
    }
}
