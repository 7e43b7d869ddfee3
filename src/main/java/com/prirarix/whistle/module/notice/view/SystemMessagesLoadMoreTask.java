/*
 * Posted by the load-more listener: calls the activity's loadMessages, then sets the load-more bar
 * back to the pull-up tip.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.R;

final class SystemMessagesLoadMoreTask implements Runnable {
    final SystemMessagesLoadMoreListener parent;

    SystemMessagesLoadMoreTask(SystemMessagesLoadMoreListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        parent.activity.loadMessages();
        parent.activity.loadMoreBar.setTipText(R.string.pull_up_more);
    }
}
