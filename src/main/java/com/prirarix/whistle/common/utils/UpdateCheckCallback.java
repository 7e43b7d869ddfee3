/*
 * Handles the version-check response requested by AppUpdater.checkUpdate. Missing data, a non-OK
 * status and an empty payload all fall back to the disclaimer check. So do a version the user
 * chose to ignore and a version that needs no update. Only a needed update that is not ignored
 * opens the update dialog.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;

import com.prirarix.whistle.common.cache.PreferenceCache;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;

final class UpdateCheckCallback extends ResponseCallback {
    final Activity activity;

    UpdateCheckCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(HttpTask httpTask) {
        if (httpTask.data == null || !((DataObject) httpTask.data).isOk()) {
            if (httpTask.data == null) {
                AppLogger.debug("update", "get update info failed : tInfo.mResult is null ");
            } else {
                AppLogger.debug("update", "get update info failed : error code is " + ((DataObject) httpTask.data).getStatus());
            }
            AppUpdater.showDisclaimerIfNeeded(this.activity);
        } else {
            UpdateInfo updateInfo = (UpdateInfo) ((DataObject) httpTask.data).getData();
            if (updateInfo == null) {
                AppLogger.debug("update", "get update info failed : updateInfo is null");
                AppUpdater.showDisclaimerIfNeeded(this.activity);
            } else {
                // Stored for every valid response, including ignored versions, and read later by
                // UpdateDismissListener.
                AppUpdater.forceUpdate = updateInfo.forceUpdate();
                // An exact string match with the saved ignored version skips the prompt even when
                // needUpdate() is true.
                if (PreferenceCache.getString("ignore_this_version", "").equals(updateInfo.getVersion())) {
                    AppUpdater.showDisclaimerIfNeeded(this.activity);
                } else if (updateInfo.needUpdate()) {
                    AppUpdater.showUpdateDialog(this.activity, updateInfo);
                } else {
                    AppUpdater.showDisclaimerIfNeeded(this.activity);
                }
            }
        }
    }
}
