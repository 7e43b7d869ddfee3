package com.hyphenate.chat;

/** Stand-in for the Easemob chat SDK: the content of a message. */
public abstract class EMMessageBody implements Cloneable {
    /** A copy of this body, for the copy of a message that a recipient gets. */
    EMMessageBody copy() {
        try {
            return (EMMessageBody) clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
