/*
 * Success handler for the export-to-email request: shows a success toast and dismisses the dialog
 * held by the ExportEmailClickListener that created it, whose errorMessage supplies the failure
 * text.
 */
package com.prirarix.whistle.module.notice.view;

import com.prirarix.whistle.common.http.HttpTask;
import com.prirarix.whistle.common.http.LoadingResponseCallback;
import com.prirarix.whistle.common.widget.ToastUtils2;

final class ExportEmailCallback extends LoadingResponseCallback {
    final ExportEmailClickListener parent;

    ExportEmailCallback(ExportEmailClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onSuccess(HttpTask httpTask) {
        ToastUtils2.show("导出成功");
        parent.dialog.dismiss();
    }
}
