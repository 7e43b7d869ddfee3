/*
 * Highlights one of three indicator views to match the selected page of the receipt guide's
 * ViewPager. On each selection, the indicator for that page gets the focus drawable and
 * focusParams. The other two get the default drawable and defaultParams, so exactly one indicator
 * looks active at a time. Scroll progress and scroll-state changes are ignored, so the highlight
 * moves only when a page becomes selected.
 */
package com.prirarix.whistle.module.notice.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.prirarix.whistle.R;

final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final NoticeMarkReceiptGuideActivity activity;
    final View firstIndicator;
    /**
     * focusParams and defaultParams are single shared instances. defaultParams is set on two
     * indicators at once in every branch, so changing either object changes every view that holds
     * it.
     */
    final LinearLayout.LayoutParams focusParams;
    final View secondIndicator;
    final LinearLayout.LayoutParams defaultParams;
    final View thirdIndicator;

    GuidePageChangeListener(NoticeMarkReceiptGuideActivity activity, View firstIndicator,
                            LinearLayout.LayoutParams focusParams, View secondIndicator,
                            LinearLayout.LayoutParams defaultParams, View thirdIndicator) {
        this.activity = activity;
        this.firstIndicator = firstIndicator;
        this.focusParams = focusParams;
        this.secondIndicator = secondIndicator;
        this.defaultParams = defaultParams;
        this.thirdIndicator = thirdIndicator;
    }

    /**
     * Left empty, so partial swipes never move the highlight.
     */
    @Override
    public final void onPageScrolled(int position,
                                     float positionOffset,
                                     int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // Position 0 focuses the first indicator and resets the second and third.
        if (position == 0) {
            firstIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_focus);
            firstIndicator
                .setLayoutParams(focusParams);
            secondIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            secondIndicator
                .setLayoutParams(defaultParams);
            thirdIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            thirdIndicator
                .setLayoutParams(defaultParams);
        } else if (position == 1) {
            // Position 1 moves the focus to the middle indicator.
            firstIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            firstIndicator
                .setLayoutParams(defaultParams);
            secondIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_focus);
            secondIndicator
                .setLayoutParams(focusParams);
            thirdIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            thirdIndicator
                .setLayoutParams(defaultParams);
        } else {
            // Every position other than 0 or 1 lands here and focuses the third indicator. For
            // example, position 2 or even 5 highlights the third.
            firstIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            firstIndicator
                .setLayoutParams(defaultParams);
            secondIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_def);
            secondIndicator
                .setLayoutParams(defaultParams);
            thirdIndicator
                .setBackgroundResource(R.drawable.send_notice_guide_banner_focus);
            thirdIndicator
                .setLayoutParams(focusParams);
        }
    }

    /**
     * Scroll-state changes are ignored.
     */
    @Override
    public final void onPageScrollStateChanged(int state) {
    }
}
