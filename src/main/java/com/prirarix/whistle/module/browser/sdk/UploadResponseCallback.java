package com.prirarix.whistle.module.browser.sdk;

import android.widget.ProgressBar;

import com.prirarix.whistle.common.entity.FileResponseBean;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.UrlBuilder;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import org.json.JSONObject;

/**
 * Reports the uploaded image's URL to the page and hides the progress bar once the response
 * arrives.
 */
final class UploadResponseCallback extends ResponseCallback {
    final UploadImageCommand command;
    final ProgressBar progressBar;

    UploadResponseCallback(UploadImageCommand command, ProgressBar progressBar) {
        this.command = command;
        this.progressBar = progressBar;
    }

    @Override
    public final void onResponse(HttpTask task) {
        // Null data counts as a failed upload. Otherwise data must be the JSON string of a
        // FileResponseBean.
        if (task.data != null) {
            FileResponseBean bean = WhistleUtils.gson.fromJson((String) task.data,
                    FileResponseBean.class);
            // The image URL is the download base URL followed by the returned uri.
            String imgUrl = UrlBuilder.getDownloadUrl() + bean.getUri();
            JSONObject object = new JSONObject();
            JsonUtils.put(object, "imageUrl", imgUrl);

            command.sendSucceedResult(object);
        } else {
            command.sendFailedResult("上传失败");
        }

        // The bar is hidden after either outcome, so progressBar must be non-null even when
        // progress display is off.
        progressBar.setVisibility(ProgressBar.INVISIBLE);
    }
}
