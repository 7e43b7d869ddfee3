/*
 * Calls the activity's startLocate on every tap, starting a fresh location attempt in the same way
 * as ReloadClickListener.
 */
package com.fenvolix.school.activity;

import android.view.View;

/**
 * 重试定位监听器 - 重新启动定位
 */
final class RetryClickListener implements View.OnClickListener {
    final SelectSchoolActivity activity;

    RetryClickListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 重新定位
        activity.startLocate();
    }
}
