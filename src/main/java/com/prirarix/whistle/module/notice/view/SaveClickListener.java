/*
 * Saves the name typed in the save-receiver dialog. An empty trimmed name only shows a toast.
 * Otherwise the name is URL-encoded, a loading dialog is shown and the API stores the name as a
 * custom authority group for the dialog's message id. SaveReceiverCallback gets the loading dialog
 * so it can close it.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.common.http.WhistleApi;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

final class SaveClickListener implements View.OnClickListener {

    final SaveReceiverDialogFragment dialog;

    SaveClickListener(SaveReceiverDialogFragment l) {
        dialog = l;
    }

    @Override
    public void onClick(View view) {
        String name = dialog.nameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtils2.show("名称不能为空！");
        } else {
            try {
                // If UTF-8 encoding throws, the trimmed name is sent unencoded.
                name = URLEncoder.encode(name, "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            Dialog loadingDialog = WhistleUtils.showLoadingDialog(dialog.activity, "", false);
            SaveReceiverCallback callback = new SaveReceiverCallback(dialog, loadingDialog);
            WhistleApi.getDefaultInstance().setCustomAuthorityGroupInfo(name, dialog.msgId, callback);
        }
    }
}
