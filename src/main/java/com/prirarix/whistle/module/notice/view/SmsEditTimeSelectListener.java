/*
 * Handles the time picker for a custom send time: on selection it shows the tips text, stores the
 * time as epoch seconds and commits selectedTimeType as lastCheckedIndex; on cancel it re-checks
 * the last committed button.
 */
package com.prirarix.whistle.module.notice.view;


import com.prirarix.whistle.common.utils.Constants;
import com.prirarix.whistle.common.widget.timeselector.TimeSelector;

import java.text.ParseException;

/** 时间选择 **/
final class SmsEditTimeSelectListener implements TimeSelector.TimeSelectListener {
    final SMSEditActivity activity;

    SmsEditTimeSelectListener(SMSEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onTimeSelected(final String dateTime) {
        activity.timeTipsView.setText(activity.buildTimeTips(dateTime, true));
        try {
            // Integer division drops the milliseconds; if parsing fails, sendTimeValue keeps its
            // previous value while the tips and index are still updated.
            activity.sendTimeValue = Constants.DATE_TIME_FORMAT.parse(dateTime).getTime() / 1000;// 转换为秒
        } catch (ParseException e) {
            e.printStackTrace();
        }
        activity.lastCheckedIndex = activity.selectedTimeType;
    }

    @Override
    public final void onCancel() {
        // 时间选择按钮的重置
        activity.timeButtons.get(activity.lastCheckedIndex).setChecked(true);
    }
}
