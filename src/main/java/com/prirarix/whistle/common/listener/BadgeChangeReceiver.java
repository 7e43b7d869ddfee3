/*
 * Keeps the app badge current. When either unread-change broadcast arrives, refreshBadge posts a
 * BadgeUpdateTask to the application's worker handler. That task sums unread messages, notices and
 * replies from the MessageManager with the chat unread count and applies the total. The chat count
 * skips group conversations that the IM settings mark as rejected.
 */
package com.prirarix.whistle.common.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.manager.MessageManager;

import java.util.Collection;
import java.util.Map;

/**
 * 角标变化监听
 */
public class BadgeChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored; equals is called on the action, so it must be non-null.
        if (action.equals("com.prirarix.whistle.unread_count_changed")
                || action.equals("com.prirarix.whistle.converastion_unread_changed")) {
            refreshBadge(context);
        }
    }

    /**
     * 刷新角标
     *
     * @param context the context
     */
    public static void refreshBadge(Context context) {
        // The count and badge update run on the worker handler's thread, not on the receiving
        // thread.
        WhistleApplication.getInstance().workerHandler.post(new BadgeUpdateTask(context));
    }

    /**
     * Gets the total badge count.
     *
     * @return the total badge count
     */
    public static int getTotalBadgeCount() {
        MessageManager messageManager = WhistleApplication.getInstance().userDataManager;
        return messageManager.getUnreadMessageCount()
                + messageManager.getUnreadNoticeCount()
                + messageManager.getUnreadReplyCount()
                + getUnreadChatCount();
    }

    /**
     * 获取未读数
     *
     * @return the unread chat count
     */
    private static int getUnreadChatCount() {
        int unreadChatMsgCount = 0;
        Map<String, EMConversation> chatConversationMap = EMClient.getInstance().chatManager().getAllConversations();
        // The lock on BadgeChangeReceiver.class only keeps two threads from running this loop at
        // the same time.
        synchronized (BadgeChangeReceiver.class) {
            Collection<EMConversation> conversations = chatConversationMap.values();
            for (EMConversation conversation : conversations) {
                // Example: conversations with 2, 5 and 1 unread, where the 5 belongs to a rejected
                // group, give 3.
                if (conversation.isGroup()) {
                    if (WhistleApplication.getInstance().imSettingManager.isGroupRejected(conversation.conversationId())) {
                        continue;
                    }
                }
                unreadChatMsgCount += conversation.getUnreadMsgCount();
            }
        }
        return unreadChatMsgCount;
    }
}
