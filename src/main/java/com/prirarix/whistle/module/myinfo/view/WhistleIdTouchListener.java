package com.prirarix.whistle.module.myinfo.view;

import android.view.MotionEvent;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

/**
 * A double tap on the whistle id row copies the id to the clipboard.
 */
final class WhistleIdTouchListener implements View.OnTouchListener {
    final UserInfoEditActivity activity;

    WhistleIdTouchListener(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            long now = System.currentTimeMillis();
            // Two touches within 500 ms make a double tap.
            if (now - activity.lastClickTime < 500) {
                WhistleUtils.copyToClipboard(activity, activity.user.getJid());
                ToastUtils2.show(activity, R.string.copy_succeed);
                now = 0;
            }
            activity.lastClickTime = now;
        }
        return false;
    }
}
