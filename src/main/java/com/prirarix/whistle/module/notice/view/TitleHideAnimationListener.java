package com.prirarix.whistle.module.notice.view;

import android.view.animation.Animation;

/**
 * Tracks a hiding title slide: animating is true while it runs, and titleVisible turns false only
 * when it ends, never at the start.
 */
final class TitleHideAnimationListener implements Animation.AnimationListener {
    final MyNoticeFragment owner;

    TitleHideAnimationListener(MyNoticeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        owner.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        // Both flags change together at the end, so a check during the slide still sees the title
        // as visible.
        owner.animating = false;
        owner.titleVisible = false;
    }
}
