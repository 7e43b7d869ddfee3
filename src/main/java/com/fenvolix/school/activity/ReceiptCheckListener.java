/*
 * Mirrors the receipt checkbox into the activity's winfoFlag: a checked box stores 1 and an
 * unchecked box stores 0.
 */
package com.fenvolix.school.activity;

import android.widget.CompoundButton;

/**
 * 回执复选框变化监听器 - 更新标志
 */
final class ReceiptCheckListener implements CompoundButton.OnCheckedChangeListener {
    final NoticeReceiptActivity activity;

    ReceiptCheckListener(NoticeReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The flag is written on every change, so after any toggle it matches the box's latest
        // state.
        if (isChecked) {
            activity.winfoFlag = 1;
        } else {
            activity.winfoFlag = 0;
        }
    }
}
