/*
 * Finishes a save-receiver request: it closes the loading dialog, shows a success or failure toast
 * from the response's ok flag, and closes the save dialog in either case.
 */
package com.prirarix.whistle.module.notice.view;

import android.app.Dialog;

import com.prirarix.whistle.common.http.DataObject;
import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.ResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class SaveReceiverCallback extends ResponseCallback{

    final SaveReceiverDialogFragment dialog;
    final Dialog loadingDialog;

    SaveReceiverCallback(SaveReceiverDialogFragment fragment, Dialog loadingDialog) {
        dialog = fragment;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public void onResponse(HttpTask task) {
        loadingDialog.dismiss();
        // task.data is cast to DataObject unchecked, so the request must deliver one.
        DataObject dataObject = (DataObject) task.data;
        ToastUtils2.show(dataObject.isOk() ? "保存成功！" : "保存失败！");
        dialog.dismiss();
    }
}
