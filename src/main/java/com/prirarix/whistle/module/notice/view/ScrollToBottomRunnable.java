/*
 * Wraps one fullScroll call on the detail activity's scrollView in a Runnable, so it can be posted
 * and run later.
 */
package com.prirarix.whistle.module.notice.view;

final class ScrollToBottomRunnable implements Runnable {
    final NoticeDetailActivity activity;

    ScrollToBottomRunnable(NoticeDetailActivity NoticeDetailActivity) {
        this.activity = NoticeDetailActivity;
    }

    @Override
    public final void run() {
        this.activity.scrollView.fullScroll(130);
    }
}
