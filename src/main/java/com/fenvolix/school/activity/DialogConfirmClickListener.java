package com.fenvolix.school.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 弹窗确认点击监听器 - 清空回执选项
 */
final class DialogConfirmClickListener implements View.OnClickListener {
    final NoticeReceiptActivity activity;
    final Dialog dialog;

    DialogConfirmClickListener(NoticeReceiptActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Clearing runs only while the dialog is showing. The option list is emptied before
        // clearReceiptForm runs.
        if (dialog.isShowing()) {
            // 清空选项输入框列表
            activity.optionEditTexts.clear();
            // 清空回执表单
            NoticeReceiptActivity.clearReceiptForm(activity);
            // 关闭弹窗
            dialog.dismiss();
        }
    }
}
