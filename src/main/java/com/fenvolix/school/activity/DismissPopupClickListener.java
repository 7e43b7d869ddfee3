/*
 * Dismisses the given PopupWindow on any click, without first checking whether it is showing,
 * unlike the dialog listeners in this package.
 */
package com.fenvolix.school.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * 关闭弹窗点击监听器 - 关闭弹窗
 */
final class DismissPopupClickListener implements View.OnClickListener {
    final NoticeReceiptActivity activity;
    final PopupWindow window;

    DismissPopupClickListener(NoticeReceiptActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        window.dismiss();
    }
}
