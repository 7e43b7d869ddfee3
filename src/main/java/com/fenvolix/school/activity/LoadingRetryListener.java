/*
 * Retry hook for the school-list loading view: onRetry calls loadSchoolList only when the network
 * is available, otherwise the retry tap is dropped.
 */
package com.fenvolix.school.activity;

import android.view.View;

import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.WhistleLoadingView;

/**
 * 加载重试监听器 - 检查网络后重新加载学校列表
 */
final class LoadingRetryListener implements WhistleLoadingView.LoadingViewListener {
    final SelectSchoolActivity activity;

    LoadingRetryListener(SelectSchoolActivity activity) {
        this.activity = activity;
    }

    /**
     * Taps on the loading view itself are ignored; only onRetry acts.
     */
    @Override
    public final void onViewClick(View v) {
    }

    @Override
    public final void onRetry() {
        // 检查网络连接是否可用
        if (WhistleUtils.isNetworkAvailable(activity)) {
            // 网络连接已开启，加载学校列表
            activity.loadSchoolList();
        }
    }
}
