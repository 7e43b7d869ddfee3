package com.prirarix.whistle.module.browser.sdk;

import android.widget.ProgressBar;

import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * progressBar must be non-null even when showProgress is false, because success and failure hide
 * it in every case.
 */
final class DownloadImageCallback implements FileDownloader.DownloadCallback {
    final DownloadImageCommand command;
    final boolean showProgress;
    final ProgressBar progressBar;
    final String fileName;

    DownloadImageCallback(DownloadImageCommand command, boolean showProgress, ProgressBar progressBar, String fileName) {
        this.command = command;
        this.showProgress = showProgress;
        this.progressBar = progressBar;
        this.fileName = fileName;
    }

    @Override
    public final void onProgress(int progress) {
        if (showProgress) {
            progressBar.setProgress(progress);
        }
    }

    @Override
    public final void onStart() {
        if (showProgress) {
            progressBar.setVisibility(ProgressBar.VISIBLE);
            // Progress restarts at 0 each time a download starts.
            progressBar.setProgress(0);
        }
    }

    @Override
    public final void onFinish(String fullPath) {
        // The downloaded file is copied into the image folder under a generated name, and the
        // media scanner is notified so the gallery picks it up.
        String filePath = WhistleUtils.getImagesDir() + File.separator + command.generateFileName(fileName);
        WhistleUtils.copyFile(new File(fullPath), filePath);
        WhistleUtils.scanMediaFile(command.application, new File(filePath));

        JSONObject object = new JSONObject();
        // localId is the saved copy's path with the file schema, not the path of the downloaded
        // file.
        JsonUtils.put(object, "localId", BrowserProxy.wrapFileSchema(filePath));
        command.sendSucceedResult(object);

        // The bar is hidden even when showProgress is false.
        progressBar.setVisibility(ProgressBar.GONE);
    }

    @Override
    public final void onFailure(String errorMsg) {
        command.sendFailedResult(errorMsg);

        progressBar.setVisibility(ProgressBar.GONE);
    }
}
