/*
 * Confirms deletion of the whole receipt: it blanks the title and the first two option fields,
 * drops every extra option from both the list and the container, hides the delete button and
 * closes the popup.
 */
package com.fenvolix.school.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

/**
 * 重置回执表单点击监听器 - 清空所有输入、移除表单视图并返回
 */
final class ResetReceiptClickListener implements View.OnClickListener {
    final NoticeReceiptActivity activity;
    final PopupWindow window;

    ResetReceiptClickListener(NoticeReceiptActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public final void onClick(View v) {
        // 清除控件
        activity.firstOptionEdit.setText("");
        activity.secondOptionEdit.setText("");
        activity.receiptTitleEdit.setText("");
        activity.optionEditTexts.clear();
        activity.receiptOptContainer.removeAllViews();
        activity.deleteButton.setVisibility(View.GONE);
        window.dismiss();
        // 重置数据并返回前个页面
        Intent intent = new Intent();
        // The caller receives RESULT_OK with an Intent that has no extras, so no receipt data is
        // returned; the activity then finishes.
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
