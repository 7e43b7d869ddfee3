/*
 * Scrolls the notice scroll view down by 58 dp, then refills the location text from contentBean.
 * ScrollOffsetLayoutListener posts it 50 ms after it sees the keyboard close.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.utils.DensityUtils;

final class ScrollAndLocationRunnable implements Runnable {
    final ScrollOffsetLayoutListener outer;

    ScrollAndLocationRunnable(ScrollOffsetLayoutListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        outer.activity.scrollView
            .scrollBy(0,
                      DensityUtils.dip2px(	outer.activity,
                                       58.0F));
        outer.activity.locationView
            .setText(outer.activity.contentBean.getLocation());
    }
}
