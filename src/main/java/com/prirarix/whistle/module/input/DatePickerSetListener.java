/*
 * Writes the chosen date back to the detail view in year-month-day form, padding month and day to
 * two digits. For example, 2001, 7, 5 becomes "2001-07-05", the form DatePickerClickListener
 * parses.
 */
package com.prirarix.whistle.module.input;

import com.prirarix.whistle.common.widget.DateSelectDialog;

final class DatePickerSetListener implements DateSelectDialog.OnDateSelectListener {
    final DatePickerClickListener clickListener;

    DatePickerSetListener(DatePickerClickListener clickListener) {
        this.clickListener = clickListener;
    }

	@Override
    public final void onDateSelected(int year, int month, int day) {
        clickListener.activity.detailView.setDetail(year + "-" + String.format("%02d", new Object[] { Integer.valueOf(month) }) + "-" + String.format("%02d", new Object[] { Integer.valueOf(day) }));
    }
}
