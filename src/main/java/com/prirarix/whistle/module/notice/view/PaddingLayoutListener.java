/*
 * Pads the content panel once layout is known so that its text starts below the title panel and
 * the receipt panel. It then removes itself, so it runs a single time. It must be registered on
 * titlePanel's observer, because that is where it unregisters.
 */
package com.prirarix.whistle.module.notice.view;

import android.view.ViewTreeObserver;

import com.prirarix.whistle.common.utils.DensityUtils;

final class PaddingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final NoticeDetailActivity activity;

    PaddingLayoutListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onGlobalLayout() {
        // Example: a 120 px title panel and receiptPanelHeight 50 at density 2 give 120 + 100 =
        // 220 px of top padding.
        int paddingTop = activity.titlePanel.getMeasuredHeight()
            + DensityUtils.dip2px(activity, activity.receiptPanelHeight);
        activity.contentPanel
            .setPadding(DensityUtils.dip2px(activity.context,
                                            16.0F),
                        paddingTop,
                        DensityUtils.dip2px(activity.context,
                                            16.0F),
                        DensityUtils.dip2px(activity.context,
                                            8.0F));
        // Unregistering after the first pass stops the padding from being recomputed on every
        // later layout.
        activity.titlePanel.getViewTreeObserver()
            .removeGlobalOnLayoutListener(this);
    }
}
