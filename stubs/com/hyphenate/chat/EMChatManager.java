package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.EMMessageListener;
import com.hyphenate.exceptions.HyphenateException;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the Easemob chat SDK's chat manager: every user's conversations in memory. Sending
 * stores the message in the sender's conversation, tells the listeners and hands a copy to each
 * recipient (through their inbox); downloads copy a file from the sender's path.
 */
public class EMChatManager {
    final EMClient client;
    final Map<String, Map<String, EMConversation>> conversationsByUser = new HashMap<>();
    final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    synchronized Map<String, EMConversation> conversationsOf(String user) {
        Map<String, EMConversation> conversations = conversationsByUser.get(user);
        if (conversations == null) {
            conversations = new ConcurrentHashMap<>();
            conversationsByUser.put(user, conversations);
        }
        return conversations;
    }

    synchronized EMConversation conversationOf(String user, EMMessage message) {
        Map<String, EMConversation> conversations = conversationsOf(user);
        EMConversation conversation = conversations.get(message.conversationId());
        if (conversation == null) {
            conversation = new EMConversation(message.conversationId(), message.chatType == EMMessage.ChatType.GroupChat
                    ? EMConversation.EMConversationType.GroupChat : EMConversation.EMConversationType.Chat);
            conversations.put(conversation.id, conversation);
        }
        return conversation;
    }

    /** The signed-in user's conversations by id; none when nobody is signed in. */
    public Map<String, EMConversation> getAllConversations() {
        String user = client.getCurrentUser();
        return user == null ? new HashMap<String, EMConversation>() : conversationsOf(user);
    }

    /** The signed-in user's conversation with the user or group, or null when there is none. */
    public EMConversation getConversation(String id) {
        return id == null ? null : getAllConversations().get(id);
    }

    /** Conversations are kept in memory, so there is nothing to load. */
    public void loadAllConversations() {
    }

    public boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = id == null ? null : getAllConversations().remove(id);
        if (conversation != null && deleteMessages) {
            conversation.messages.clear();
        }
        return conversation != null;
    }

    public void sendMessage(EMMessage message) {
        String user = client.getCurrentUser();
        message.status = EMMessage.Status.INPROGRESS;
        if (user == null) {
            finish(message, EMError.USER_NOT_LOGIN);
            return;
        }
        conversationOf(user, message).messages.add(message);
        if (message.body instanceof EMFileMessageBody && !new File(((EMFileMessageBody) message.body).localUrl).isFile()) {
            finish(message, EMError.FILE_NOT_FOUND);
            return;
        }
        List<String> recipients = Collections.singletonList(message.to);
        if (message.chatType == EMMessage.ChatType.GroupChat) {
            EMGroup group = client.groupManager().groups().get(message.to);
            if (group == null || !group.members.contains(user)) {
                finish(message, EMError.GROUP_NOT_JOINED);
                return;
            }
            recipients = group.getMembers();
        }
        if (message.body instanceof EMFileMessageBody) {
            ((EMFileMessageBody) message.body).uploaded();
        }
        client.log("sent " + message.msgId + " to " + message.to);
        finish(message, EMError.EM_NO_ERROR);
        for (String recipient : recipients) {
            if (!recipient.equals(user)) {
                File folder = new File(client.context.getFilesDir(), "hyphenate/" + recipient);
                client.deliver(recipient, new EMInboxEntry(client, message.receivedCopy(folder)));
            }
        }
    }

    /** Stores a message that reached the signed-in user, fetches its voice or thumbnail, and tells the listeners. */
    void receive(EMMessage message) {
        conversationOf(client.getCurrentUser(), message).messages.add(message);
        if (message.type == EMMessage.Type.VOICE) {
            downloadAttachment(message);
        } else if (message.type == EMMessage.Type.IMAGE) {
            downloadThumbnail(message);
        }
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    /** Downloads the message's file into its local path (blocking). */
    public void downloadAttachment(EMMessage message) {
        EMFileMessageBody body = (EMFileMessageBody) message.body;
        message.status = EMMessage.Status.INPROGRESS;
        finish(message, fetch(body.remoteUrl, body.localUrl));
    }

    /** Downloads the image message's thumbnail into its thumbnail path (blocking). */
    public void downloadThumbnail(EMMessage message) {
        EMImageMessageBody body = (EMImageMessageBody) message.body;
        body.thumbnailStatus = EMFileMessageBody.EMDownloadStatus.DOWNLOADING;
        int error = fetch(body.remoteUrl, body.thumbnailLocalPath);
        body.thumbnailStatus = error == EMError.EM_NO_ERROR
                ? EMFileMessageBody.EMDownloadStatus.SUCCESS : EMFileMessageBody.EMDownloadStatus.FAILED;
        finish(message, error);
    }

    static int fetch(String from, String to) {
        try {
            File target = new File(to);
            target.getParentFile().mkdirs();
            Files.copy(new File(from).toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return EMError.EM_NO_ERROR;
        } catch (IOException | RuntimeException e) {
            return EMError.FILE_NOT_FOUND;
        }
    }

    /** Sets the message's status from the error code and tells the listeners and its status callback. */
    void finish(EMMessage message, int error) {
        message.status = error == EMError.EM_NO_ERROR ? EMMessage.Status.SUCCESS : EMMessage.Status.FAIL;
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message);
        }
        EMCallBack callback = message.callback;
        if (callback == null) {
            return;
        }
        if (error == EMError.EM_NO_ERROR) {
            callback.onSuccess();
        } else {
            callback.onError(error, "message " + message.msgId + " failed with error " + error);
        }
    }

    /**
     * Sends the read receipt of a received message: the sender's copy and the signed-in user's
     * become acked.
     */
    public void ackMessageRead(String username, String msgId) throws HyphenateException {
        String user = client.getCurrentUser();
        EMConversation mine = getConversation(username);
        EMConversation theirs = user == null ? null : conversationsOf(username).get(user);
        EMMessage sent = theirs == null ? null : theirs.getMessage(msgId);
        if (sent == null) {
            throw new HyphenateException(user == null ? EMError.USER_NOT_LOGIN : EMError.MESSAGE_INVALID,
                    "no message " + msgId + " from " + username);
        }
        sent.acked = true;
        if (mine != null && mine.getMessage(msgId) != null) {
            mine.getMessage(msgId).acked = true;
        }
    }

    public void setVoiceMessageListened(EMMessage message) {
        message.listened = true;
        for (EMMessageListener listener : listeners) {
            listener.onMessageChanged(message);
        }
    }
}
