package com.prirarix.whistle.module.notice.view;

import android.view.MotionEvent;
import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;

/**
 * Hides the soft keyboard on drag while layoutAdjusted is set. ScrollOffsetLayoutListener sets it when
 * it detects the keyboard opening.
 */
final class NoticeTouchListener implements View.OnTouchListener {
    final NoticeDetailActivity activity;

    NoticeTouchListener(NoticeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean	returnval = false;
        // Returning true consumes the move, so the touched view gets no move event while the
        // keyboard is up.
        if (event.getAction() == MotionEvent.ACTION_MOVE && activity.layoutAdjusted) {
            WhistleUtils.hideSoftInput(activity);
            returnval = true;
        }
        
        return returnval;
    }

}
