package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob chat SDK: the messages that the signed-in user has with one user or
 * group, oldest first, all kept in memory.
 */
public class EMConversation {
    public enum EMConversationType {
        Chat, GroupChat
    }

    final String id;
    final EMConversationType type;
    final List<EMMessage> messages = new CopyOnWriteArrayList<>();

    EMConversation(String id, EMConversationType type) {
        this.id = id;
        this.type = type;
    }

    public String conversationId() {
        return id;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    public int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.unread) {
                count++;
            }
        }
        return count;
    }

    public void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.unread = false;
        }
    }

    public List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    /** Up to pageSize messages just older than startMsgId (the newest ones when it is null or unknown). */
    public List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        EMMessage start = getMessage(startMsgId);
        int end = start == null ? messages.size() : messages.indexOf(start);
        return new ArrayList<>(messages.subList(Math.max(0, end - pageSize), end));
    }

    public void removeMessage(String msgId) {
        messages.remove(getMessage(msgId));
    }

    EMMessage getMessage(String msgId) {
        for (EMMessage message : messages) {
            if (message.msgId.equals(msgId)) {
                return message;
            }
        }
        return null;
    }
}
