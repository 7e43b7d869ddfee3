/*
 * Handles the school cloud-config reply started by SchoolItemClickListener: it takes the first
 * config item, stores it on the selecting activity's application, returns RESULT_OK and finishes
 * that activity. It reaches the activity only through the click listener it was built with. When
 * the screen was not opened from login, it also starts LoginActivity with the from_select_school
 * extra set to true.
 */
package com.fenvolix.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistle.module.login.view.LoginActivity;

/**
 * 云配置请求回调 - 保存配置并跳转登录页面
 */
final class CloudConfigCallback extends LoadingResponseCallback {
    final SchoolItemClickListener clickListener;

    CloudConfigCallback(SchoolItemClickListener clickListener, WhistleLoadingView loadingView) {
        super(loadingView);
        this.clickListener = clickListener;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        CloudConfig cloudConfig;
        // The base LoadingResponseCallback handling runs before the payload is read.
        super.onSuccess(httpTask);
        // 获取配置成功，保存到本地
        DataObject dataObject = (DataObject) httpTask.data;
        GetSchoolCloudConfigResultBean resultBean = (GetSchoolCloudConfigResultBean) dataObject.getData();
        // An empty item list stops here with a toast, so nothing is saved, no result is set and
        // the screen stays open.
        if (resultBean.getItems().size() <= 0) {
            // 学校云配置集合为空，提示获取配置失败
            ToastUtils2.makeText("获取配置失败，请重试！", Toast.LENGTH_SHORT).show();
            return;
        }

        // 保存学校云配置
        cloudConfig = resultBean.getItems().get(0);
        clickListener.activity.application.setCloudConfig(cloudConfig);
        // 返回结果并关闭页面
        clickListener.activity.setResult(Activity.RESULT_OK);
        clickListener.activity.finish();
        // Launching from an activity that has already called finish() still works, because
        // finish() only asks for it to close.
        if (!clickListener.activity.fromLogin) {
            // 不是从登录页面进入时，跳转登录页面
            Intent intent = new Intent(clickListener.activity, LoginActivity.class);
            intent.putExtra("from_select_school", true);
            clickListener.activity.startActivity(intent);
        }
    }
}
