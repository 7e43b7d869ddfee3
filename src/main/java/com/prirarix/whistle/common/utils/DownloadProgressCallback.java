/*
 * Receives FileDownloader events for the update package. It shows progress in the
 * DownloadProgressDialog for a forced update or in the status-bar notification for an optional
 * one. On finish it compares the file's MD5 with the server's value and installs the file, sending
 * a mismatch into onFailure, which reopens the update dialog so the user can try again.
 * AppUpdater.isDownloading is kept current throughout.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;

import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.widget.DownloadProgressDialog;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.io.File;

final class DownloadProgressCallback implements FileDownloader.DownloadCallback {
    final Activity activity;
    final boolean shouldShowWhenNetworkUnavailable;
    final DownloadProgressDialog dialog;
    /**
     * Last percentage seen; it is reset to 0 at start and after a failure.
     */
    int lastProgress;
    final UpdateInfo updateInfo;

    DownloadProgressCallback(UpdateInfo updateInfo, DownloadProgressDialog progressDialog, Activity activity, boolean shouldShowWhenNetworkUnavailable) {
        this.updateInfo = updateInfo;
        this.dialog = progressDialog;
        this.activity = activity;
        this.shouldShowWhenNetworkUnavailable = shouldShowWhenNetworkUnavailable;
        this.lastProgress = 0;
    }

    @Override
    public final void onStart() {
        AppLogger.debug("update", "download start");
        AppUpdater.isDownloading = true;
        this.lastProgress = 0;
        // A forced update blocks the screen with the progress dialog; an optional one only posts a
        // notification at 0%.
        if (this.updateInfo.forceUpdate()) {
            DownloadProgressDialog progressDialog = this.dialog;
            progressDialog.dialog.show();
            progressDialog.dialog.setContentView(progressDialog.contentView);
        } else {
            AppUpdater.showDownloadNotification(this.activity, 0);
        }
    }

    @Override
    public final void onProgress(int progress) {
        AppUpdater.isDownloading = true;
        // A repeated percentage is skipped, so reports of 42, 42, 43 redraw twice and do not post
        // the notification again each time.
        if (this.lastProgress != progress) {
            if (this.updateInfo.forceUpdate()) {
                DownloadProgressDialog progressDialog = this.dialog;
                progressDialog.progressBar.setProgress(progress);
                progressDialog.progressText.setText(progress + "%");
            } else {
                AppUpdater.showDownloadNotification(this.activity, progress);
            }
        }
        this.lastProgress = progress;
    }

    @Override
    public final void onFinish(String path) {
        AppLogger.debug("update", "download finished");
        AppUpdater.isDownloading = false;
        // With a null activity nothing is verified or installed, although isDownloading has
        // already been cleared.
        if (this.activity != null) {
            String md5 = FileUtils.getFileMd5(new File(path));
            // A null or different checksum goes down the failure path, which shows a toast and
            // reopens the update dialog instead of installing.
            if (md5 == null || !md5.equals(this.updateInfo.getMd5())) {
                onFailure(": md5 mismatch");
                return;
            }
            AppUpdater.installApk(this.activity, path);
            // Only an optional update posted a notification, so only that case clears it.
            if (!this.updateInfo.forceUpdate()) {
                AppUpdater.cancelDownloadNotification(this.activity);
            }
        }
    }

    @Override
    public final void onFailure(String message) {
        AppLogger.debug("update", "download failed" + message);
        AppUpdater.isDownloading = false;
        ToastUtils2.show("安装包下载失败，请稍后重试");
        // Dialog work is skipped once the activity is finishing; the toast and the flag reset
        // still happen.
        if (!this.activity.isFinishing()) {
            this.dialog.dialog.dismiss();
            AppUpdater.showUpdateDialog(this.activity, this.updateInfo, this.shouldShowWhenNetworkUnavailable);
            if (!this.updateInfo.forceUpdate()) {
                AppUpdater.cancelDownloadNotification(this.activity);
            }
        }
        this.lastProgress = 0;
    }
}
