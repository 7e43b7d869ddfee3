package com.prirarix.whistle.module.browser.sdk;

import android.net.Uri;
import android.text.TextUtils;

import com.prirarix.whistle.common.utils.FileDownloader;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Downloads the image at imageUrl (as uploadImage gave it) into the gallery; the page gets the
 * saved copy as localId. isShowProgressTips 1 (the default) shows the download on the browser's
 * progress bar.
 */
public class DownloadImageCommand extends BrowserCommand {
    public DownloadImageCommand(BrowserProxy proxy, String command, String netCallBack) {
        super(proxy, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        String url = JsonUtils.getString(jsonObject, "imageUrl");
        if (TextUtils.isEmpty(url)) {
            sendFailedResult("imageUrl不能为空");
            return;
        }
        String fileName = Uri.parse(url).getLastPathSegment();
        if (fileName != null) {
            fileName = new File(fileName).getName();
        }
        if (TextUtils.isEmpty(fileName) || ".".equals(fileName) || "..".equals(fileName)) {
            fileName = "image.jpg";
        }
        boolean showProgress = JsonUtils.getInt(jsonObject, "isShowProgressTips", 1) == 1;
        FileDownloader.download(url, WhistleUtils.getTempDir() + File.separator + fileName,
                new DownloadImageCallback(this, showProgress, proxy.getBrowser().getProgressBar(), fileName), true);
    }

    /** A new name in the image folder, so earlier downloads of the same file stay. */
    final String generateFileName(String fileName) {
        return System.currentTimeMillis() + "_" + fileName;
    }
}
