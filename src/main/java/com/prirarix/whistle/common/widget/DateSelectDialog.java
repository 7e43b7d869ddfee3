package com.prirarix.whistle.common.widget;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

/** A date picker opened on the given date (month 1 to 12) that reports the date confirmed. */
public class DateSelectDialog extends DatePickerDialog {
    public interface OnDateSelectListener {
        void onDateSelected(int year, int month, int day);
    }

    public OnDateSelectListener onDateSelectListener;

    public DateSelectDialog(Context context, int year, int month, int day) {
        super(context, null, year, month - 1, day);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        if (which == BUTTON_POSITIVE && onDateSelectListener != null) {
            DatePicker picker = getDatePicker();
            onDateSelectListener.onDateSelected(picker.getYear(), picker.getMonth() + 1, picker.getDayOfMonth());
        }
    }
}
