/*
 * Runs on the UI thread after a reload and sets the loading view to state 0 only while the message
 * list is still empty.
 */
package com.prirarix.whistle.module.notice.view;

final class SystemMessagesEmptyStateTask implements Runnable {
    final SystemMessagesLoadTask parent;

    SystemMessagesEmptyStateTask(SystemMessagesLoadTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (parent.activity.messages.isEmpty()) {
            parent.activity.setLoadingViewState(0);
        }
    }
}
