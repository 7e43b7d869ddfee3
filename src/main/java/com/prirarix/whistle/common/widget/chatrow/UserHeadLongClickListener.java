/*
 * Avatar long-press handler that reports a user id to the row's itemClickListener: the current SDK
 * user for sent messages, the sender for received ones.
 */
package com.prirarix.whistle.common.widget.chatrow;

import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;

final class UserHeadLongClickListener implements View.OnLongClickListener {
    final BaseChatRow row;
    
    UserHeadLongClickListener(BaseChatRow row) {
        this.row = row;
    }

    @Override
    public final boolean onLongClick(View v) {
        if (row.itemClickListener != null) {
            if (row.message.direct() == EMMessage.Direct.SEND) {
                row.itemClickListener.onUserAvatarLongClick(EMClient.getInstance().getCurrentUser());
            } else {
                row.itemClickListener.onUserAvatarLongClick(row.message.getFrom());
            }
            // The event is consumed only when a listener exists; returning false lets the
            // long-press propagate otherwise.
            return true;
        }
        return false;
    }
}
