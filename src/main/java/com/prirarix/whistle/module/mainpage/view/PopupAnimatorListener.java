/*
 * Moves the more-popup button panel vertically on each animation frame, by the animated value
 * times the fixed distance.
 */
package com.prirarix.whistle.module.mainpage.view;

import android.animation.ValueAnimator;

final class PopupAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    final MainPageFragment owner;
    final int distance;

    PopupAnimatorListener(MainPageFragment mainPageFragment, int distance) {
        this.owner = mainPageFragment;
        this.distance = distance;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or the cast fails. For example, a value of 0.5
        // with a distance of 200 gives a translation of 100.
        Float floatValue = (Float) animation.getAnimatedValue();
        this.owner.morePopupBtnPanel.setTranslationY(floatValue.floatValue() * ((float) this.distance));
    }
}
