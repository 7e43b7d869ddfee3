/*
 * Handles the reply to the cloud-config request that LaunchTask sends when no user is signed in
 * but a config domain is known. On success it stores the first config item on the application,
 * saves it, and starts the intent LaunchTask prepared for LoginActivity. On failure it logs the
 * server message and shows a one-button dialog whose button closes the welcome activity.
 */
package com.prirarix.whistle.module.welcome.view;

import android.content.Intent;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;

final class CloudConfigFetchCallback extends ResponseCallback {
    /**
     * Already aimed at its target and carrying the launch extras, so the success path only has to
     * start it.
     */
    final Intent intent;
    final LaunchTask parent;

    CloudConfigFetchCallback(LaunchTask parent, Intent intent) {
        this.parent = parent;
        this.intent = intent;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        DataObject dataObject = (DataObject) httpTask.data;
        if (dataObject.isOk()) {
            GetSchoolCloudConfigResultBean getSchoolCloudConfigResultBean = (GetSchoolCloudConfigResultBean) dataObject.getData();
            // Only the first item is kept; get(0) throws on an empty item list.
            this.parent.activity.application.setCloudConfig(getSchoolCloudConfigResultBean.getItems().get(0));
            this.parent.activity.application.saveConfig(true);
            WelcomeActivity.startNextActivity(this.parent.activity, this.intent);
            return;
        }
        AppLogger.debug("WelcomeActivity", "fetch cloud config failed, the reason is " + dataObject.getMsg());
        // The dialog's only exit is FetchFailedClickListener, which finishes the activity instead
        // of retrying.
        WhistleUtils.showSingleButtonDialog(this.parent.activity, R.string.tips, R.string.fetch_cloud_config_failed, R.string.ok_ok, false, new FetchFailedClickListener(this));
    }
}
