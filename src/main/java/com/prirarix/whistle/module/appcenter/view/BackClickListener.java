/*
 * Finishes the app center activity on click, passing 500 to ThrottledClickListener as its throttle
 * setting.
 */
package com.prirarix.whistle.module.appcenter.view;

import android.view.View;

import com.prirarix.whistle.common.listener.ThrottledClickListener;

final class BackClickListener extends ThrottledClickListener {
    final AppCenterActivity activity;

    BackClickListener(AppCenterActivity activity) {
        super(500);
        this.activity = activity;
    }

    @Override
    public void onThrottledClick(View view) {
        activity.finish();
    }
}
