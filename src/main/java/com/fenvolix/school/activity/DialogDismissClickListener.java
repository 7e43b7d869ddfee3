/*
 * Closes the given dialog when tapped, checking isShowing first so a tap on a dialog that is no
 * longer showing does nothing.
 */
package com.fenvolix.school.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 弹窗取消点击监听器 - 关闭弹窗
 */
final class DialogDismissClickListener implements View.OnClickListener {
    final NoticeReceiptActivity activity;
    final Dialog dialog;

    DialogDismissClickListener(NoticeReceiptActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
