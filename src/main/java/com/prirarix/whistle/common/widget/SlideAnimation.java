package com.prirarix.whistle.common.widget;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * Opens (direction 1) or closes (direction 0) a view by growing or shrinking its height, so the
 * views below move with it.
 */
public class SlideAnimation extends Animation {
    final View view;
    final int direction;
    final int fullHeight;

    public SlideAnimation(View view, int direction) {
        this.view = view;
        this.direction = direction;
        view.measure(View.MeasureSpec.makeMeasureSpec(((View) view.getParent()).getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        fullHeight = view.getMeasuredHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        float shown = direction == 1 ? interpolatedTime : 1 - interpolatedTime;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = interpolatedTime < 1 || direction == 0 ? (int) (fullHeight * shown) : ViewGroup.LayoutParams.WRAP_CONTENT;
        view.setVisibility(View.VISIBLE);
        view.requestLayout();
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
