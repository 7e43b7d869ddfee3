package com.prirarix.whistle.common.base.swipeback;

import android.view.MotionEvent;

import com.prirarix.whistle.common.base.BasePresenter;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;

/**
 * Title-bar screen that a swipe to the right, started at the left edge, takes back like the back
 * button does.
 */
public class SwipeBackActivity<V, P extends BasePresenter<V>> extends IphoneTitleBarActivity<V, P> {
    float downX = -1;
    float downY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float density = getResources().getDisplayMetrics().density;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only a swipe that starts within 20dp of the left edge counts.
            downX = ev.getX() < 20 * density ? ev.getX() : -1;
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downX >= 0) {
            float dx = ev.getX() - downX;
            downX = -1;
            // A third of the screen width to the right, more sideways than down.
            if (dx > getResources().getDisplayMetrics().widthPixels / 3f && dx > Math.abs(ev.getY() - downY)) {
                onBackPressed();
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
