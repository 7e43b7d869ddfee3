/*
 * Response handler for the background config refresh started by CloudConfigUpdateTask. On success
 * it replaces and saves the application's cloud config, then broadcasts an update action so
 * listeners can reload it. A failed reply is ignored and the existing config stays in place.
 */
package com.prirarix.whistle.module.welcome.view;

import com.prirarix.whistle.common.entity.GetSchoolCloudConfigResultBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.BroadcastUtils;

final class CloudConfigUpdateCallback extends ResponseCallback {
    final CloudConfigUpdateTask parent;

    CloudConfigUpdateCallback(CloudConfigUpdateTask parent) {
        this.parent = parent;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        DataObject dataObject = (DataObject) httpTask.data;
        if (dataObject.isOk()) {
            AppLogger.debug("WelcomeActivity", "update cloud config result succeed");
            GetSchoolCloudConfigResultBean getSchoolCloudConfigResultBean = (GetSchoolCloudConfigResultBean) dataObject.getData();
            // As in the launch-time fetch, only the first returned item is used.
            this.parent.activity.application.setCloudConfig(getSchoolCloudConfigResultBean.getItems().get(0));
            this.parent.activity.application.saveConfig(true);
            // Sent only after saveConfig, so a receiver reading the stored config sees the new
            // values.
            BroadcastUtils.send("com.prirarix.whistle.updata_application_config");
        }
    }
}
