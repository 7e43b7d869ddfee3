package com.prirarix.whistle.module.browser.sdk;

import android.widget.ProgressBar;

import com.prirarix.whistle.common.utils.CommonUtils;

final class UploadProgressBarListener implements CommonUtils.ProgressCallback {
    final UploadImageCommand command;
    final boolean showProgress;
    final ProgressBar progressBar;

    UploadProgressBarListener(UploadImageCommand command, boolean showProgress,
                              ProgressBar progressBar) {
        this.command = command;
        this.showProgress = showProgress;
        this.progressBar = progressBar;
    }

    @Override
    public final void onProgress(int percent) {
        // When showProgress is false, the bar is never touched.
        if (showProgress) {
            // Any value of 100 or more counts as finished and hides the bar. For example, 99 shows
            // the bar at 99 and 100 hides it.
            if (percent < 100) {
                progressBar.setVisibility(ProgressBar.VISIBLE);
                progressBar.setProgress(percent);
            } else {
                progressBar.setVisibility(ProgressBar.INVISIBLE);
            }
        }
    }
}
