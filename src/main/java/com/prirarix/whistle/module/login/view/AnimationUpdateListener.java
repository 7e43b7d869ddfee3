package com.prirarix.whistle.module.login.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

/**
 * Moves the welcome image between its large and its small size and margins as the animation runs:
 * towards small when compact is true (keyboard up), back to large otherwise.
 */
final class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final LoginActivity activity;
    final boolean compact;

    AnimationUpdateListener(LoginActivity activity, boolean compact) {
        this.activity = activity;
        this.compact = compact;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // How far the image has gone from large towards small.
        float progress = (Float) animator.getAnimatedValue();
        if (!compact) {
            progress = 1f - progress;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) activity.welcomeImage.getLayoutParams();
        params.topMargin = (int) (activity.wellTxtMarginTopLarge - activity.wellTxtMarginTopDelta * progress);
        params.bottomMargin = (int) (activity.wellTxtMarginBottomLarge - activity.wellTxtMarginBottomDelta * progress);
        params.width = (int) (activity.wellTxtWidthLarge - activity.wellTxtWidthDelta * progress);
        params.height = (int) (activity.wellTxtHeightLarge - activity.welcomeTxtHeightDelta * progress);
        activity.welcomeImage.setLayoutParams(params);
    }
}
