package com.prirarix.whistle.module.notice.view;

import android.view.View;

import com.prirarix.whistle.common.widget.ResizeRelativeLayout;

/**
 * Follows the soft keyboard by the screen's height: when it closes no field keeps the cursor; when
 * it opens over the field being edited, the form scrolls that field into sight.
 */
final class KeyboardLayoutListener implements ResizeRelativeLayout.OnResizeListener {
    final NoticePublishActivity activity;
    final int[] location;

    KeyboardLayoutListener(NoticePublishActivity activity, int[] location) {
        this.activity = activity;
        this.location = location;
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The first layout (oldh 0) is no keyboard change.
        if (oldh == 0) {
            return;
        }
        if (h > oldh) {
            NoticePublishActivity.clearCurrentFocus(activity);
        } else if (h < oldh) {
            View focused = activity.getCurrentFocus();
            if (focused != null) {
                focused.getLocationInWindow(location);
                int covered = location[1] + focused.getHeight() - h;
                if (covered > 0) {
                    activity.scrollView.smoothScrollBy(0, covered);
                }
            }
        }
    }
}
