/*
 * Main-thread tail of GroupLoadTask: rebuilds the contact list from the fetched groups, then hides
 * the loading view.
 */
package com.prirarix.whistle.module.contact.view;

final class PostLoadTask implements Runnable {
    final GroupLoadTask task;

    PostLoadTask(GroupLoadTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        task.fragment.refreshList();
        task.fragment.hideLoading();
    }
}
