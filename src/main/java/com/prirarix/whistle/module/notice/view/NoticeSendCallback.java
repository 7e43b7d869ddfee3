package com.prirarix.whistle.module.notice.view;

import android.content.Intent;
import android.text.TextUtils;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.cache.CacheUtils;
import com.prirarix.whistle.common.entity.FileResponseBean;
import com.prirarix.whistle.common.entity.MsgReadState;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.http.UrlBuilder;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.io.File;
import java.util.Map;

/**
 * Carries a send through its steps: each uploaded image (200000) or file (200001) is recorded and
 * the next upload started, and once nothing is left the notice itself is sent (300000). A sent
 * notice is announced to the sent list, its users become the recent contacts, and the
 * send-succeeded screen replaces this one.
 */
final class NoticeSendCallback extends ResponseCallback {
    final NoticePublishActivity activity;

    NoticeSendCallback(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(HttpTask task) {
        if (task.requestCode == 300000) {
            onSent((DataObject) task.data);
            return;
        }
        // An upload answers with the JSON of a FileResponseBean; no data means it failed.
        if (TextUtils.isEmpty((String) task.data)) {
            fail(activity.getString(R.string.msg_send_failed));
            return;
        }
        String uri = WhistleUtils.gson.fromJson((String) task.data, FileResponseBean.class).getUri();
        if (task.requestCode == 200000) {
            activity.uploadImagePaths.add(uri);
            activity.pendingImagePaths.remove(0);
        } else {
            NoticeFileInfo local = activity.uploadFiles.remove(0);
            NoticeFileInfo uploaded = NoticePublishActivity.buildFileInfo(new File(local.getPath()), new NoticeFileInfo());
            uploaded.setPath(UrlBuilder.getDownloadUrl() + uri);
            activity.uploadedFiles.add(uploaded);
        }
        if (!activity.pendingImagePaths.isEmpty()) {
            activity.uploadImages();
        } else if (!activity.uploadFiles.isEmpty()) {
            activity.uploadFile();
        } else {
            try {
                activity.sendNotice();
            } catch (Exception e) {
                e.printStackTrace();
                fail(activity.getString(R.string.msg_send_failed));
            }
        }
    }

    private void onSent(DataObject result) {
        if (!result.isOk()) {
            fail(TextUtils.isEmpty(result.getMsg()) ? activity.getString(R.string.msg_send_failed) : result.getMsg());
            return;
        }
        NoticeBean notice = new NoticeBean();
        // The server answers with the new notice's msg_id.
        if (result.getData() instanceof Map) {
            Object msgId = ((Map) result.getData()).get("msg_id");
            notice.setMsg_id(msgId == null ? null : String.valueOf(msgId));
        }
        notice.setTitle(TextUtils.isEmpty(activity.titleEdit.getText().toString().trim())
                ? activity.getString(R.string.notice) : activity.titleEdit.getText().toString());
        notice.setSend_uid(activity.application.getCurrentUser().getUser_id());
        notice.setCreate_time(System.currentTimeMillis());
        notice.setSend_time(activity.sendNow ? notice.getCreate_time() : activity.scheduledTimestamp * 1000L);
        notice.setIsSendFlag(activity.sendNow ? 1 : 0);
        notice.setIs_receipt(activity.receiptFlag);
        notice.setIs_authoritative(activity.authFlag);
        notice.setReceipt_opt_json(activity.receiptOptJson);
        // The read counts are not known yet (-1).
        notice.setReadState(new MsgReadState());
        BroadcastUtils.send("com.prirarix.whistle.send_new_notice", notice);

        if (!activity.noticeCacheManager.getUserMap().isEmpty()) {
            CacheUtils.putString("last_send_line_list",
                    WhistleUtils.gson.toJson(activity.noticeCacheManager.getUserMap().values()));
        }
        Intent intent = new Intent(activity, NoticeSendSucceededActivity.class);
        intent.putExtra("notice", notice);
        if (!activity.imagePathList.isEmpty()) {
            intent.putExtra("picPath", activity.imagePathList.get(0));
        }
        intent.putExtra("INTENT_CAN_SAVE_RECEIVER", !activity.noticeCacheManager.getUserMap().isEmpty());
        intent.putExtra("INTENT_JSON_RECEIVER", activity.noticeCacheManager.getReceiverJson());
        NoticePublishActivity.dismissDialogOf(activity, activity.loadingDialog);
        activity.startActivity(intent);
        activity.finish();
    }

    private void fail(String message) {
        NoticePublishActivity.dismissDialogOf(activity, activity.loadingDialog);
        activity.throttledClickListener.lastClickTime = 0L;
        ToastUtils2.show(message);
    }
}
