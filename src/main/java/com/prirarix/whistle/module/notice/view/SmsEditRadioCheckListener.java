/*
 * Keeps one time option checked across two RadioGroups: buttons 0 to 2 sit in firstRowGroup and
 * the rest in secondRowGroup, so checking one clears the other group. It records selectedTimeType
 * and, except for the last (custom) button, updates the tips text and lastCheckedIndex; for the
 * custom button SmsEditTimeSelectListener does that once a time is picked.
 */
package com.prirarix.whistle.module.notice.view;

import android.widget.RadioButton;
import android.widget.RadioGroup;

/** 时间选择按钮监听器 **/
final class SmsEditRadioCheckListener implements RadioGroup.OnCheckedChangeListener {
    final SMSEditActivity activity;

    SmsEditRadioCheckListener(SMSEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int index = 0; index < activity.timeButtons.size(); index++) {
            final RadioButton button = activity.timeButtons.get(index);
            if (index < 3 && checkedId == button.getId() && button.isChecked()) {
                activity.timeTipsView.setText(activity.buildTimeTips(button.getText().toString(), false));
                activity.lastCheckedIndex = index;
                // clearCheck reports checkedId -1, which matches no button, so if this listener
                // also serves that group the extra call changes nothing.
                activity.secondRowGroup.clearCheck();
                activity.selectedTimeType = index;
                break;
            } else if (index > 2 && checkedId == button.getId() && button.isChecked()) {
                if (index != activity.timeButtons.size() - 1) {// 不是自定义
                    activity.timeTipsView.setText(activity.buildTimeTips(button.getText().toString(), false));
                    activity.lastCheckedIndex = index;
                }
                activity.firstRowGroup.clearCheck();
                // For example, checking index 3 clears firstRowGroup and sets selectedTimeType to
                // 3.
                activity.selectedTimeType = index;
                break;
            }
        }
    }
}
