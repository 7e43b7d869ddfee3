package com.prirarix.whistle.module.myinfo.view;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.entity.FileResponseBean;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.UrlBuilder;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Takes the head image through two requests: the upload, whose reply names the stored file, then
 * setUserInfo with the image's address as "head". Once both succeed the user is saved, the head is
 * redrawn and the change is broadcast with the local path.
 */
final class HeadUploadCallback extends ResponseCallback {
    final UserInfoEditActivity activity;
    final String localPath;
    String head;

    HeadUploadCallback(UserInfoEditActivity activity, String localPath) {
        this.activity = activity;
        this.localPath = localPath;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (task.requestCode == 200000 && task.data != null) {
            FileResponseBean file = WhistleUtils.gson.fromJson((String) task.data, FileResponseBean.class);
            head = UrlBuilder.getDownloadUrl() + file.getUri();
            Map<String, String> updates = new HashMap<String, String>();
            updates.put("head", head);
            WhistleApi.getInstance(activity).setUserInfo(updates, this);
            return;
        }
        activity.loadingDialog.dismiss();
        if (task.requestCode != 200000 && task.data instanceof DataObject && ((DataObject) task.data).isOk()) {
            activity.user.setHead(head);
            activity.application.setCurrentUser(activity.user);
            activity.headView.setUser(activity.user);
            activity.notifyMyInfoChanged(localPath);
            ToastUtils2.show(activity, R.string.modify_succeed);
        } else {
            ToastUtils2.show(activity, R.string.modify_fail);
        }
    }
}
