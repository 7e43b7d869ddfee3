/*
 * Removes the given message through userDataManager; if the activity's list is then empty it
 * reloads messages and uses runOnUiThread so the empty-state check touches the loading view only
 * on the UI thread.
 */
package com.prirarix.whistle.module.notice.view;

final class SystemMessagesLoadTask implements Runnable {
    final SystemMessagesActivity activity;
    final String message;

    SystemMessagesLoadTask(SystemMessagesActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        activity.application.userDataManager.removeMessage(message);
        if (activity.messages.isEmpty()) {
            activity.loadMessages();
            activity.runOnUiThread(new SystemMessagesEmptyStateTask(this));
        }
    }
}
