/*
 * Drives downloading from a switch. Checking it sets the downloading flag and starts a download;
 * unchecking it clears the flag, cancels the downloader and marks the activity as cancelled.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.CompoundButton;

final class DownloadSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final DownloadFileActivity activity;

    DownloadSwitchListener(DownloadFileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.downloading = isChecked;
        if (isChecked) {
            DownloadFileActivity.startDownload(activity);
        } else {
            activity.downloader.cancel();
            activity.cancelled = true;
        }
    }
}
