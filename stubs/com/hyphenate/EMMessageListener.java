package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/** Stand-in for the Easemob chat SDK: hears messages that reach the signed-in user and changes to their messages. */
public interface EMMessageListener {
    /** New messages that reached the signed-in user, already stored in their conversations. */
    void onMessageReceived(List<EMMessage> messages);

    /** A message of the signed-in user changed: sent, failed, downloaded or listened to. */
    void onMessageChanged(EMMessage message);
}
