/*
 * Runs the in-app update flow. checkUpdate asks the server for version info, and
 * UpdateCheckCallback then either opens the update dialog or goes on to showDisclaimerIfNeeded.
 * The dialog's button runs InstallClickListener, which installs an already downloaded package or
 * calls downloadApk. Download events reach DownloadProgressCallback, which shows progress in a
 * dialog for forced updates or in a notification otherwise, and passes the checksum-verified file
 * to installApk. The three static flags are state shared by these callbacks, and dismissing the
 * update dialog leads to the disclaimer only while forceUpdate is false.
 */
package com.prirarix.whistle.common.utils;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.CloudConfig;
import com.prirarix.whistle.common.entity.UpdateInfo;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.widget.DownloadProgressDialog;
import com.prirarix.whistle.common.widget.UpdateDialog;
import com.prirarix.whistle.common.widget.UpdateDialogClickListener;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.prirarix.whistle.module.welcome.view.DisclaimerActivity;

import java.io.File;

public final class AppUpdater {
    /**
     * Set from every valid server response in UpdateCheckCallback; UpdateDismissListener reads it
     * to decide whether closing the update dialog leads on to the disclaimer.
     */
    public static boolean forceUpdate = false;
    /**
     * True from download start or any progress report until onFinish or onFailure clears it.
     */
    public static boolean isDownloading = false;
    /**
     * Set only when the check starts on Wi-Fi; the request itself is sent on any connection.
     */
    public static boolean updateChecked = false;

    /**
     * Starts the system package installer for the file at apkPath, using the URI that WhistleUtils
     * builds for that path.
     */
    static void installApk(Activity activity, String apkPath) {
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = WhistleUtils.getUriForPath(activity, apkPath);
        if (Build.VERSION.SDK_INT >= 24) {
            // grant read access to the content uri
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // Started for a result, so the installer's outcome returns to this activity's
        // onActivityResult with request code 1234.
        activity.startActivityForResult(intent, 1234);
    }

    /**
     * Removes the notification posted by showDownloadNotification; both use id 123123, so changing
     * one requires changing the other.
     */
    static void cancelDownloadNotification(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(123123);
    }

    /**
     * Posts a notification with a 0–100 progress bar and a percentage label; because every call
     * reuses id 123123, each update replaces the previous one instead of stacking.
     */
    static void showDownloadNotification(Context context, int progress) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_progress);
        remoteViews.setProgressBar(R.id.pb_progress, 100, progress, false);
        remoteViews.setTextViewText(R.id.tv_progress, progress + "%");
        // Above API 20 the framework builder is used with a separate small icon; older versions
        // use the support-library builder with the same drawable as both small and large icon.
        if (Build.VERSION.SDK_INT > 20) {
            notificationManager.notify(123123, new Notification.Builder(context).setContent(remoteViews).setWhen(System.currentTimeMillis()).setAutoCancel(false).setSmallIcon(R.drawable.notification_notice_head_h).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_notice_head)).build());
        } else {
            notificationManager.notify(123123, new NotificationCompat.Builder(context).setContent(remoteViews).setAutoCancel(false).setWhen(System.currentTimeMillis()).setSmallIcon(R.drawable.notification_notice_head).setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.notification_notice_head)).build());
        }
    }

    // Opens the disclaimer page from the main page unless the current disclaimer was already agreed to.
    static void showDisclaimerIfNeeded(Activity activity) {
        // Starts true and is cleared when the cloud disclaimer lacks a title or content or is not
        // marked for showing, or when an agreed, cached disclaimer exists and the cloud one is
        // either equal to it or not flagged as read. Example: agreed earlier and unchanged → not
        // shown; agreed earlier, changed and isRead() true → shown; never agreed → shown.
        boolean shouldShow = true;
        // Only a MainActivity opens the disclaimer; for any other activity the method does
        // nothing.
        if (activity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) activity;
            CloudConfig.DisclaimerBean disclaimerBean = MainActivity.getDisclaimerBean();
            CloudConfig.DisclaimerBean disclaimer = mainActivity.application.cloudConfig.getDisclaimer();
            if (disclaimer != null && !TextUtils.isEmpty(disclaimer.content) && !TextUtils.isEmpty(disclaimer.title) && disclaimer.isShow()) {
                if (disclaimerBean != null && CacheUtils.getBoolean("has_agree_disclaimer", false)) {
                    boolean equals = disclaimerBean.equals(disclaimer);
                    if (!disclaimer.isRead() || equals) {
                        shouldShow = false;
                    }
                }
            } else {
                shouldShow = false;
            }
            if (shouldShow) {
                mainActivity.startActivity(new Intent(mainActivity, DisclaimerActivity.class));
            }
        }
    }

    /**
     * Without a network nothing is downloaded: a forced update reopens the update dialog and an
     * optional one is dropped without notice. With a network, the file goes to the version-based
     * path from getApkPath.
     */
    static void downloadApk(Activity activity, UpdateInfo updateInfo, boolean shouldShowWhenNetworkUnavailable) {
        if (!WhistleUtils.isNetworkAvailable(activity)) {
            if (updateInfo.forceUpdate()) {
                showUpdateDialog(activity, updateInfo, shouldShowWhenNetworkUnavailable);
            }
        } else {
            DownloadProgressDialog progressDialog = new DownloadProgressDialog(activity, !updateInfo.forceUpdate());
            String apkPath = getApkPath(updateInfo);
            FileDownloader.download(updateInfo.getUrl(), apkPath, new DownloadProgressCallback(updateInfo, progressDialog, activity, shouldShowWhenNetworkUnavailable), true);
        }
    }

    /**
     * Builds <app dir>/download/whistle_kids_<version>.apk and creates the download folder first.
     * Example: version " 2.1.0 " is trimmed to give whistle_kids_2.1.0.apk, and a null version
     * gives whistle_kids_.apk. InstallClickListener depends on getting the same path for the same
     * version to find an earlier download.
     */
    static String getApkPath(UpdateInfo updateInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(WhistleUtils.getAppDir());
        sb.append(File.separator);
        sb.append("download");
        String path = sb.toString();
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        if (updateInfo.getVersion() != null) {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(path);
            pathBuilder.append(File.separator);
            pathBuilder.append("whistle_kids_");
            pathBuilder.append(updateInfo.getVersion().trim());
            pathBuilder.append(".apk");
            path = pathBuilder.toString();
        } else {
            StringBuilder pathBuilder = new StringBuilder();
            pathBuilder.append(path);
            pathBuilder.append(File.separator);
            pathBuilder.append("whistle_kids_");
            pathBuilder.append(".apk");
            path = pathBuilder.toString();
        }
        return path;
    }

    /**
     * The response is handled asynchronously by UpdateCheckCallback and ends in either the update
     * dialog or the disclaimer check.
     */
    public static void checkUpdate(Activity activity) {
        if (WhistleUtils.isWifiConnected(activity)) {
            updateChecked = true;
        }
        WhistleApi.getDefaultInstance().getUserVersion(new UpdateCheckCallback(activity));
    }

    /**
     * Same as the three-argument form with shouldShowWhenNetworkUnavailable set to true.
     */
    public static void showUpdateDialog(Activity activity, UpdateInfo updateInfo) {
        showUpdateDialog(activity, updateInfo, true);
    }

    /**
     * Routes the update button through UpdateDialogClickListener to InstallClickListener, and
     * routes dismissal to the disclaimer check. The flag is passed on unchanged, so a failed
     * download later reopens the dialog with the same value.
     */
    public static void showUpdateDialog(Activity activity, UpdateInfo updateInfo, boolean shouldShowWhenNetworkUnavailable) {
        final UpdateDialog updateDialog = new UpdateDialog(activity, updateInfo);
        updateDialog.updateButton.setOnClickListener(new UpdateDialogClickListener(updateDialog, new InstallClickListener(updateInfo, activity, updateDialog, shouldShowWhenNetworkUnavailable)));
        updateDialog.dialog.setOnDismissListener(new UpdateDismissListener(activity));
    }
}
