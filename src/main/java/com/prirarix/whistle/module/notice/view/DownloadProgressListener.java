/*
 * Relays file download events to the download screen. Progress moves the bar and the size text,
 * and start and end toggle the activity's downloading flag. The switch is unchecked when a
 * download finishes or fails. On success the file is opened and the screen closed; on failure the
 * reason is logged and a toast is shown.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.FileDownloader.DownloadCallback;
import com.prirarix.whistle.common.utils.FileUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.io.File;
import java.text.DecimalFormat;

final class DownloadProgressListener implements DownloadCallback {

    final DownloadFileActivity activity;

    DownloadProgressListener(DownloadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgress(int progress) {
        activity.progressBar.setProgress(progress);
        // The float cast keeps 25/100 at 0.25 instead of integer 0; for a 12MB file that formats
        // as 3.00MB before the total.
        activity.progressText.setText(new DecimalFormat("0.00").format(
                ((float) progress / 100) * activity.fileSizeMb) + "MB/" + activity.fileSizeMb + "MB");
    }

    @Override
    public void onStart() {
        activity.downloading = true;
    }

    @Override
    public void onFinish(String filePath) {
        activity.downloading = false;
        activity.cancelled = false;
        // If the switch was on, unchecking it fires DownloadSwitchListener, which cancels the
        // downloader and sets cancelled to true again after the reset above.
        activity.switchView.setChecked(false);
        // openType 0 previews the file; any other value opens it with another app. The screen closes either way.
        if (activity.openType == 0) {
            FileUtils.openFile(activity, new File(filePath));
        } else {
            FileUtils.openFileWith(activity, new File(filePath));
        }
        activity.finish();
    }

    @Override
    public void onFailure(String errorMessage) {
        AppLogger.debug("DownloadFileActivity", "download failed the reason is " + errorMessage);
        activity.downloading = false;
        activity.switchView.setChecked(false);
        ToastUtils2.makeText(activity, R.string.download_file_error, Toast.LENGTH_SHORT).show();
    }
}
