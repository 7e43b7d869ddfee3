package com.hyphenate.chat;

/** Stand-in for the Easemob chat SDK: the text of a text message. */
public class EMTextMessageBody extends EMMessageBody {
    final String message;

    public EMTextMessageBody(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
