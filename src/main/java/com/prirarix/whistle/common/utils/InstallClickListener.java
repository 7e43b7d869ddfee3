/*
 * Handles the update dialog's button. It reuses a package already downloaded for the same version
 * when its MD5 matches the server's, and otherwise closes the dialog and starts a new download
 * through AppUpdater.downloadApk.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.view.View;

import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.widget.UpdateDialog;

import java.io.File;

final class InstallClickListener implements View.OnClickListener {
    final Activity activity;
    final boolean shouldShowWhenNetworkUnavailable;
    final UpdateInfo updateInfo;
    final UpdateDialog updateDialog;

    InstallClickListener(UpdateInfo updateInfo, Activity activity, UpdateDialog updateDialog, boolean shouldShowWhenNetworkUnavailable) {
        this.updateInfo = updateInfo;
        this.activity = activity;
        this.updateDialog = updateDialog;
        this.shouldShowWhenNetworkUnavailable = shouldShowWhenNetworkUnavailable;
    }

    @Override
    public final void onClick(View view) {
        // This is the same version-based path the download writes to, so a finished earlier
        // download is found here.
        String apkPath = AppUpdater.getApkPath(this.updateInfo);
        File file = new File(apkPath);
        String md5 = FileUtils.getFileMd5(file);
        // install the already downloaded package if it is complete, otherwise download it again
        if (file.exists() && md5.equals(this.updateInfo.getMd5())) {
            // In the reuse case the update dialog stays open while the installer starts.
            AppUpdater.installApk(this.activity, apkPath);
        } else {
            this.updateDialog.dialog.dismiss();
            AppUpdater.downloadApk(this.activity, this.updateInfo, this.shouldShowWhenNetworkUnavailable);
        }
    }
}
