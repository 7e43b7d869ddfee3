/*
 * Runnable that calls the fragment's loadMoreNotices when run, leaving loadFromStart as it is.
 */
package com.prirarix.whistle.module.notice.view;

final class ReceivedNoticeReloadTask implements Runnable {
    final MyReceivedNoticeFragment fragment;

    ReceivedNoticeReloadTask(MyReceivedNoticeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.loadMoreNotices();
    }
}
