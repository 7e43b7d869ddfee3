package com.prirarix.whistle.module.notice.view;

import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.entity.NoticeFileInfo;
import com.prirarix.whistle.common.manager.NoticeCacheManager;
import com.prirarix.whistle.common.utils.WhistleUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Saves the notice being edited as the user's draft, in the keys loadDraftPrefs and
 * NoticeCacheRestoreTask read back, then closes the screen. The form is read on the UI thread
 * first; the writing runs in the background.
 */
final class NoticeBackgroundTask extends AsyncTask<Void, Void, Void> {
    final NoticePublishActivity activity;
    final NoticeBean notice = new NoticeBean();
    final NoticeContentBean content = new NoticeContentBean();
    boolean smsChecked;

    NoticeBackgroundTask(NoticePublishActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final void onPreExecute() {
        content.setMessage(Collections.singletonList(activity.contentEdit.getText().toString()));
        content.setImg_path(new ArrayList<String>(activity.imagePathList));
        content.setFile(new ArrayList<NoticeFileInfo>(activity.fileList));
        content.setSignature(activity.signatureEdit.getText().toString());
        content.setSignatureTime(activity.signatureDateEdit.getText().toString());
        try {
            // Times are kept in milliseconds, as restoreDraft formats them.
            if (activity.timeEnabled) {
                content.setLocation(activity.locationEdit.getText().toString());
                if (!TextUtils.isEmpty(activity.timeText.getText())) {
                    content.setTime(activity.sdf.parse(activity.timeText.getText().toString()).getTime());
                }
            }
            if (!TextUtils.isEmpty(activity.scheduledTime)) {
                notice.setSend_time(activity.sdf.parse(activity.scheduledTime).getTime());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        notice.setTitle(activity.titleEdit.getText().toString());
        notice.setMsg_content(WhistleUtils.gson.toJson(content));
        notice.setIs_receipt(activity.receiptFlag);
        notice.setIs_authoritative(activity.authFlag);
        notice.setReceipt_opt_json(activity.receiptOptJson);
        smsChecked = activity.smsCheckBox.isChecked();
    }

    @Override
    protected final Void doInBackground(Void... params) {
        JsonObject bean = WhistleUtils.gson.toJsonTree(notice).getAsJsonObject();
        bean.addProperty("sms_content", activity.smsContentJson);
        NoticeCacheManager manager = activity.noticeCacheManager;
        SharedPreferences.Editor editor = activity.prefsEditor;
        editor.putString("notice_bean", bean.toString());
        editor.putInt("key_sms_send_time_flag", activity.smsTimeFlag);
        editor.putBoolean("key_sms_send_check_state", smsChecked);
        editor.putString("SELECT_ORG_JSON", WhistleUtils.gson.toJson(manager.getOrgMap()));
        editor.putString("SELECT_ADHOC_JSON", WhistleUtils.gson.toJson(manager.getAdhocMap()));
        editor.putString("SELECT_LABEL_JSON", WhistleUtils.gson.toJson(manager.getLabelMap()));
        editor.putString("SELECT_CUSTOM_ORG_JSON", WhistleUtils.gson.toJson(manager.getCustomGroupMap()));
        editor.putString("SELECT_USER_JSON", WhistleUtils.gson.toJson(manager.getUserMap()));
        editor.putString("SELECT_FILTER_JSON", WhistleUtils.gson.toJson(manager.getFilterMap()));
        editor.commit();
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        activity.finish();
    }
}
