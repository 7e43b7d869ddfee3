package com.prirarix.whistle.common.manager;

/**
 * What a status bar notification of a pushed message shows: who it is from (the title), what it
 * is about (the content), and the message JSON that a tap opens.
 */
public final class NotificationSummaryInfo {

    public final String sendUid;
    public final String msgId;
    public final String title;
    public final String content;
    public final long sendTime;
    public final String message;

    public NotificationSummaryInfo(String sendUid, String msgId, String title, long sendTime,
                                   String content, String message) {
        this.sendUid = sendUid;
        this.msgId = msgId;
        this.title = title;
        this.sendTime = sendTime;
        this.content = content;
        this.message = message;
    }

    /** A system message: it has no sender, and a tap opens the system message list. */
    public NotificationSummaryInfo(String msgId, String title, String content, long sendTime) {
        this(null, msgId, title, sendTime, content, null);
    }

    public String getSummary() {
        return content;
    }
}
