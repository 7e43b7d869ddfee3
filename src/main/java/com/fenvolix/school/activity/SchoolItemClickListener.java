/*
 * Bound to one school row: a tap puts the activity's loading view in state 1 and requests that
 * school's client config from the address returned by getDomain, handing the reply to a
 * CloudConfigCallback that holds this listener.
 */
package com.fenvolix.school.activity;

import android.view.View;

import com.prirarix.whistle.common.entity.GetSchoolListResultBean;
import com.prirarix.whistle.common.http.WhistleApi;

/**
 * 学校项点击监听器 - 获取学校配置并跳转登录页面
 */
final class SchoolItemClickListener implements View.OnClickListener {
    final SelectSchoolActivity activity;
    final GetSchoolListResultBean.SchoolItemInfo info;

    SchoolItemClickListener(SelectSchoolActivity activity, GetSchoolListResultBean.SchoolItemInfo info) {
        this.activity = activity;
        this.info = info;
    }

    @Override
    public final void onClick(View view) {
        CloudConfigCallback configCallback;
        // 显示加载状态
        activity.setLoadingViewState(1);
        // 学校云配置请求回调
        configCallback = new CloudConfigCallback(this, activity.actLoadingView);
        // The failure text is the same one CloudConfigCallback shows when the config list comes
        // back empty.
        configCallback.errorMessage = "获取配置失败，请重试！";
        configCallback.loadingOnly = true;
        // 发送获取学校云配置请求
        WhistleApi.getDefaultInstance().getClientConfigWithUrl(this.info.getDomain(), configCallback);
    }
}
