package com.fenvolix.school.activity;

import android.app.Dialog;
import android.view.View;

/**
 * 弹窗确认点击监听器 - 用选中的模板替换回执选项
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
        // Runs only while the dialog is showing. The option list is emptied before the template's
        // options replace the runtime option views.
        if (dialog.isShowing()) {
            // 清空选项输入框列表
            activity.optionEditTexts.clear();
            // 填入模板选项
            activity.applyPresetOptions();
            // 关闭弹窗
            dialog.dismiss();
        }
    }
}
