/*
 * Moves a view vertically as an animation runs. Each frame multiplies the animator's value by
 * translateDistance and sets the product as translationY. Values from 0 to 1 with a distance of
 * 200 slide the view from 0 to 200 px.
 */
package com.prirarix.whistle.module.notice.view;

import android.animation.ValueAnimator;
import android.view.View;

final class TranslateAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final NoticeDetailActivity activity;
    final View                 targetView;
    final int                  translateDistance;

    TranslateAnimatorListener(NoticeDetailActivity activity, View targetView, int translateDistance) {
        this.activity = activity;
        this.targetView = targetView;
        this.translateDistance = translateDistance;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, as ValueAnimator.ofFloat does, or this cast
        // throws.
        Float animatedValue = (Float) animation.getAnimatedValue();
        targetView
            .setTranslationY(animatedValue
                .floatValue() * translateDistance);
    }
}
