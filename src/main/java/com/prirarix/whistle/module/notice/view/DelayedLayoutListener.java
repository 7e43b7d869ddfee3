package com.prirarix.whistle.module.notice.view;

import android.view.ViewTreeObserver;

/**
 * Runs adjustTitleLayout on the first layout, then unregisters. It has to be registered on titlePanel's
 * observer.
 */
final class DelayedLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NoticeDetailActivity activity;

    DelayedLayoutListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        NoticeDetailActivity.adjustTitleLayout(activity);
        activity.titlePanel.getViewTreeObserver()
            .removeGlobalOnLayoutListener(this);
    }
}
