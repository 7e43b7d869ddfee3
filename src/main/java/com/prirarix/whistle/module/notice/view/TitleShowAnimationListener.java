package com.prirarix.whistle.module.notice.view;

import android.view.animation.Animation;

/**
 * While the title slides in, animating is true. titleVisible becomes true only when the animation
 * ends.
 */
final class TitleShowAnimationListener implements Animation.AnimationListener {
    final MyNoticeFragment owner;

    TitleShowAnimationListener(MyNoticeFragment fragment) {
        owner = fragment;
    }

    @Override
    public final void onAnimationStart(Animation arg0) {
        owner.animating = true;
    }

    @Override
    public final void onAnimationRepeat(Animation arg0) {
    }

    @Override
    public final void onAnimationEnd(Animation arg0) {
        owner.animating = false;
        owner.titleVisible = true;
    }
}
