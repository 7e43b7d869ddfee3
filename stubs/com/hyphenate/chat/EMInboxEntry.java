package com.hyphenate.chat;

/**
 * Stand-in for the Easemob chat SDK: what reached a user (a message or a change of one of their
 * groups), handed on when that user is signed in.
 */
final class EMInboxEntry implements Runnable {
    final EMClient client;
    final EMMessage message;
    final String groupId;
    final String groupName;

    EMInboxEntry(EMClient client, EMMessage message) {
        this(client, message, null, null);
    }

    EMInboxEntry(EMClient client, String groupId, String groupName) {
        this(client, null, groupId, groupName);
    }

    private EMInboxEntry(EMClient client, EMMessage message, String groupId, String groupName) {
        this.client = client;
        this.message = message;
        this.groupId = groupId;
        this.groupName = groupName;
    }

    @Override
    public void run() {
        if (message != null) {
            client.chatManager().receive(message);
        } else {
            client.groupManager().tell(groupId, groupName);
        }
    }
}
