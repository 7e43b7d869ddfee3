/*
 * Clears the login activity's animating flag when the welcome animation ends. If a different
 * visibility was requested while it ran, it starts another animation toward that pending state.
 */
package com.prirarix.whistle.module.login.view;

import android.animation.Animator;

/**
 * 动画结束监听
 */
final class AnimationEndListener implements Animator.AnimatorListener {

    final LoginActivity activity;

    AnimationEndListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Must be cleared first, because setWelcomeVisible starts a new animation only while
        // animating is false.
        activity.animating = false;
        if (activity.pendingState != activity.currentState) {
            activity.setWelcomeVisible(activity.pendingState);
        }
    }

    @Override
    public final void onAnimationCancel(Animator animator) {

    }

    @Override
    public final void onAnimationRepeat(Animator animator) {

    }
}
