/*
 * After every edit to a watched receipt field, enables or disables the activity's save button from
 * hasRequiredOptions(), so the button follows the current text; the before and during-change hooks
 * are empty.
 */
package com.fenvolix.school.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 回执输入监听器 - 实时刷新保存按钮可用状态
 */
final class InputEnableWatcher implements TextWatcher {
    final NoticeReceiptActivity activity;

    InputEnableWatcher(NoticeReceiptActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // 检查输入条件是否满足，启用/禁用保存按钮
        activity.saveButton.setEnabled(activity.hasRequiredOptions());
    }
}
