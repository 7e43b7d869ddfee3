package com.hyphenate.chat;

/**
 * Stand-in for the Easemob chat SDK: a message that reached a user, handed on when that user is
 * signed in.
 */
final class EMInboxEntry implements Runnable {
    final EMClient client;
    final EMMessage message;

    EMInboxEntry(EMClient client, EMMessage message) {
        this.client = client;
        this.message = message;
    }

    @Override
    public void run() {
        client.chatManager().receive(message);
    }
}
