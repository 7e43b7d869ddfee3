package com.prirarix.whistle.module.browser.sdk;

import android.text.TextUtils;
import android.widget.ProgressBar;

import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * Uploads the image of a localId (as chooseImage gave it) to the upload server; the page gets its
 * imageUrl. isShowProgressTips 1 (the default) shows the upload on the browser's progress bar.
 */
public class UploadImageCommand extends BrowserCommand {
    public UploadImageCommand(BrowserProxy proxy, String command, String netCallBack) {
        super(proxy, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        String localId = JsonUtils.getString(jsonObject, "localId");
        if (TextUtils.isEmpty(localId)) {
            sendFailedResult("localId不能为空");
            return;
        }
        // the name chooseImage gave the file, or else the path of a copy downloadImage saved
        String name = localId.replace(BrowserProxy.FILE_SCHEMA, "");
        String path = application.imagePickManager.getLocalPath(name);
        File file = new File(path == null ? name : path);
        if (!file.exists() || (path == null && !WhistleUtils.getImagesDir().equals(file.getParent()))) {
            sendFailedResult("图片不存在");
            return;
        }
        boolean showProgress = JsonUtils.getInt(jsonObject, "isShowProgressTips", 1) == 1;
        ProgressBar progressBar = proxy.getBrowser().getProgressBar();
        CommonUtils.postRequest(file.getPath(), proxy.getBrowser(),
                new UploadResponseCallback(this, progressBar),
                new UploadProgressBarListener(this, showProgress, progressBar));
    }
}
