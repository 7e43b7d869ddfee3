/*
 * When a template radio button is chosen, stores that button's options, split by
 * NoticeReceiptActivity.splitMouldOptions, in the activity's presetOptions and enables the view
 * passed in at construction.
 */
package com.fenvolix.school.activity;

import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * 回执模板选项变化监听器 - 切换预设选项并启用添加按钮
 */
final class RadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final NoticeReceiptActivity activity;
    final View view;

    RadioCheckListener(NoticeReceiptActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // checkedId is -1 when the group's check is cleared; findViewById then returns null and
        // null is what reaches splitMouldOptions.
        RadioButton radioButton = (RadioButton) group.findViewById(checkedId);
        // 更新选项设置
        activity.presetOptions = NoticeReceiptActivity.splitMouldOptions(radioButton);
        // 启用添加按钮
        view.setEnabled(true);
    }
}
