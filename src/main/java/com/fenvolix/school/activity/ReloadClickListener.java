/*
 * Starts a new location attempt on each tap by calling the activity's startLocate.
 */
package com.fenvolix.school.activity;

import android.view.View;

/**
 * 定位重试按钮点击监听器 - 重新启动定位流程
 */
final class ReloadClickListener implements View.OnClickListener {
    final SelectSchoolActivity activity;

    ReloadClickListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 用户提出重新定位请求
        activity.startLocate();
    }
}
