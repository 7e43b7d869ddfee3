package com.prirarix.whistle.module.notice.view;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Detects the soft keyboard from changes in the scroll view's height. layoutOffsetTop holds the last
 * settled height.
 */
final class ScrollOffsetLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NoticeDetailActivity activity;

    ScrollOffsetLayoutListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        int scrollViewHeight = activity.scrollView
            .getMeasuredHeight();
        // Measure specs of 0 are UNSPECIFIED, which gives the panel's natural height for
        // layoutOffsetBottom.
        activity.dateReceiptPanel.measure(0,
                                          0);
        activity.layoutOffsetBottom = activity.dateReceiptPanel
            .getMeasuredHeight();
        // The first pass only records the starting height.
        if (activity.layoutOffsetTop == 0)
            activity.layoutOffsetTop = scrollViewHeight;
        // 高度变化超过 400 视为软键盘弹出/收起
        if (activity.layoutOffsetTop - scrollViewHeight > 400) {
            // While the keyboard is up, the date/location row is hidden.
            if (activity.hasDateOrLocation)
                activity.dateLocationItem
                    .setVisibility(View.GONE);
            activity.layoutOffsetTop = scrollViewHeight;
            activity.layoutAdjusted = true;
        }
        // Growth of more than 400 px means the keyboard closed. The row returns, and 50 ms later
        // the view scrolls and refills the location text. Changes of 400 px or less never update
        // layoutOffsetTop.
        if (scrollViewHeight - activity.layoutOffsetTop > 400) {
            if (activity.hasDateOrLocation) {
                activity.dateLocationItem
                    .setVisibility(View.VISIBLE);
                activity.application.mainHandler
                    .postDelayed((new ScrollAndLocationRunnable(this)),
                                 50L);
            }
            activity.layoutOffsetTop = scrollViewHeight;
            activity.layoutAdjusted = false;
        }
    }
}
