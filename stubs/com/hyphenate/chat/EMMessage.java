package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMError;
import com.hyphenate.exceptions.HyphenateException;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Easemob chat SDK: a chat message of the signed-in user, sent or received, with
 * its body, status, read flags and string attributes.
 */
public class EMMessage {
    public enum Type {
        TXT, IMAGE, VOICE
    }

    public enum Direct {
        SEND, RECEIVE
    }

    public enum Status {
        CREATE, INPROGRESS, SUCCESS, FAIL
    }

    public enum ChatType {
        Chat, GroupChat, ChatRoom
    }

    final Type type;
    final Direct direct;
    final String from;
    final String to;
    final EMMessageBody body;
    String msgId = UUID.randomUUID().toString();
    long msgTime = System.currentTimeMillis();
    ChatType chatType = ChatType.Chat;
    volatile Status status = Status.CREATE;
    boolean acked;
    boolean listened;
    boolean unread;
    final Map<String, String> attributes = new HashMap<>();
    EMCallBack callback;

    EMMessage(Type type, Direct direct, String from, String to, EMMessageBody body) {
        this.type = type;
        this.direct = direct;
        this.from = from;
        this.to = to;
        this.body = body;
    }

    /** A message from the signed-in user to a user, or to a group once setChatType(GroupChat) is called. */
    static EMMessage createSendMessage(Type type, EMMessageBody body, String to) {
        return new EMMessage(type, Direct.SEND, EMClient.getInstance().getCurrentUser(), to, body);
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        return createSendMessage(Type.TXT, new EMTextMessageBody(content), to);
    }

    public static EMMessage createImageSendMessage(String imagePath, String to) {
        return createSendMessage(Type.IMAGE, new EMImageMessageBody(new File(imagePath)), to);
    }

    public static EMMessage createVoiceSendMessage(String filePath, int length, String to) {
        return createSendMessage(Type.VOICE, new EMVoiceMessageBody(new File(filePath), length), to);
    }

    /** The unread copy that a recipient gets, its files to be downloaded into the given folder. */
    EMMessage receivedCopy(File folder) {
        EMMessage copy = new EMMessage(type, Direct.RECEIVE, from, to, body.copy());
        copy.msgId = msgId;
        copy.msgTime = msgTime;
        copy.chatType = chatType;
        copy.attributes.putAll(attributes);
        copy.unread = true;
        copy.status = Status.SUCCESS;
        if (copy.body instanceof EMFileMessageBody) {
            ((EMFileMessageBody) copy.body).receivedAt(folder, msgId);
        }
        return copy;
    }

    /** The conversation that holds this message: the group's, or the other user's. */
    String conversationId() {
        return chatType == ChatType.GroupChat ? to : getUserName();
    }

    public String getMsgId() {
        return msgId;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /** The other user: the recipient of a sent message, the sender of a received one. */
    public String getUserName() {
        return direct == Direct.SEND ? to : from;
    }

    public Type getType() {
        return type;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public Status status() {
        return status;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public boolean isAcked() {
        return acked;
    }

    public void setAcked(boolean acked) {
        this.acked = acked;
    }

    public boolean isListened() {
        return listened;
    }

    public boolean isUnread() {
        return unread;
    }

    public void setAttribute(String name, String value) {
        attributes.put(name, value);
    }

    public String getStringAttribute(String name) throws HyphenateException {
        String value = attributes.get(name);
        if (value == null) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "no attribute " + name);
        }
        return value;
    }

    public JSONObject getJSONObjectAttribute(String name) throws HyphenateException {
        try {
            return new JSONObject(getStringAttribute(name));
        } catch (JSONException e) {
            throw new HyphenateException(EMError.MESSAGE_INVALID, "attribute " + name + " is no JSON object");
        }
    }

    /** Hears this message's sending and downloads end. */
    public void setMessageStatusCallback(EMCallBack callback) {
        this.callback = callback;
    }
}
