/*
 * Submits an export request for the shown notice to an email address typed into the dialog. A tap
 * reads the EditText; an empty or invalid address only shows an error toast and leaves the dialog
 * open, while a valid one is posted with the notice's msg_id through HttpTaskPool.
 * ExportEmailCallback handles the reply and closes the dialog on success, so activity.notice must
 * already be loaded.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.http.ExportReceiptToken;
import com.prirarix.whistle.common.http.HttpRequest;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.HttpTaskPool;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.CommonUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.listener.ThrottledClickListener;

import java.lang.reflect.Type;
import java.util.HashMap;

final class ExportEmailClickListener extends ThrottledClickListener {
    final SendedNoticeDetailActivity activity;
    final EditText editText;
    final Dialog dialog;

    ExportEmailClickListener(SendedNoticeDetailActivity activity, EditText editText, Dialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public final void onThrottledClick(View v) {
        String address = editText.getText().toString();
        // The empty check runs first, so CommonUtils.isEmail only sees non-empty text.
        if (TextUtils.isEmpty(address) || !CommonUtils.isEmail(address)) {
            ToastUtils2.makeText(activity, R.string.type_is_error, Toast.LENGTH_SHORT).show();
        } else {
            LoadingResponseCallback callback = new ExportEmailCallback(this);
            // Set before the task is queued so that a failed request shows this text.
            callback.errorMessage = "导出失败";
            WhistleApi api = WhistleApi.getDefaultInstance();
            String msgId = activity.notice.getMsg_id();
            HashMap<String, String> param = new HashMap<>();
            param.put("msg_id", msgId);
            param.put("mail", address);
            Type type = new ExportReceiptToken(api).getType();
            // Request id 100029, sent as POST with the msg_id and mail parameters; the reply is
            // parsed into the type from ExportReceiptToken.
            HttpTaskPool.execute(new HttpTask(100029, "m=receipt&a=sendReceiptToUser", param, callback,
                    type, HttpRequest.HttpMethod.POST));
        }
    }
}
