package com.prirarix.whistle.common.manager;

/**
 * Loads a page of system messages for MessageManager.execute; the callback hears on the main
 * thread.
 */
public final class MessageListRequest implements Runnable {

    final MessageManager manager;
    final int offset;
    final MessageManager.NoticeListCallback callback;

    public MessageListRequest(MessageManager manager, int offset, MessageManager.NoticeListCallback callback) {
        this.manager = manager;
        this.offset = offset;
        this.callback = callback;
    }

    @Override
    public void run() {
        manager.loadSystemMessages(offset, callback);
    }
}
