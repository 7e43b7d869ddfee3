/*
 * Opens a date dialog filled from the detail view's year-month-day text. It falls back to
 * 1993-01-01 when the text is empty, does not have three parts, or fails to parse;
 * DatePickerSetListener handles the selection.
 */
package com.prirarix.whistle.module.input;

import android.text.TextUtils;
import android.view.View;

import com.prirarix.whistle.common.widget.DateSelectDialog;

final class DatePickerClickListener implements View.OnClickListener {
    final ContentInputActivity activity;

    DatePickerClickListener(ContentInputActivity activity) {
        this.activity = activity;
    }

	@Override
    public final void onClick(View view) {
        int day = 1;
        int month = 1;
        int year = 1993;
        try {
        	String detail =  activity.detailView.detailText.getText().toString();
            if (!TextUtils.isEmpty(detail)) {
                String datas[] = detail.split("-");
                // "2001-07-15" gives 2001, 7, 15, while "2001-07" keeps the defaults. Parsing
                // stops at the first failure, so "2001-07-x" gives year 2001, month 7 and day 1.
                if (datas.length == 3) {
                    year = Integer.parseInt(datas[0]);
                    month = Integer.parseInt(datas[1]);
                    day = Integer.parseInt(datas[2]);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        DateSelectDialog picker = new DateSelectDialog(activity, year, month, day);
        picker.onDateSelectListener = new DatePickerSetListener(this);
        picker.show();
    }
}
