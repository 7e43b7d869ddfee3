package com.prirarix.whistle.module.notice.view;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Slides the time and location panel: from a negative top margin (folded) it opens to 0, from 0 it
 * folds to minus the panel height.
 */
final class PanelAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final NoticePublishActivity activity;
    final int startMargin;
    final int panelHeight;
    final LinearLayout.LayoutParams layoutParams;
    final View panel;

    PanelAnimatorListener(NoticePublishActivity activity, int startMargin, int panelHeight,
            LinearLayout.LayoutParams layoutParams, View panel) {
        this.activity = activity;
        this.startMargin = startMargin;
        this.panelHeight = panelHeight;
        this.layoutParams = layoutParams;
        this.panel = panel;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        float fraction = (Float) animation.getAnimatedValue();
        layoutParams.topMargin = startMargin < 0 ? (int) (-panelHeight * (1 - fraction)) : (int) (-panelHeight * fraction);
        panel.setLayoutParams(layoutParams);
    }
}
