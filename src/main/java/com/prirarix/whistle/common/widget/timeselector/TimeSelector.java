package com.prirarix.whistle.common.widget.timeselector;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Picks a time from now on, within rangeDays days when a range is given, and reports it as
 * "yyyy-MM-dd HH:mm"; cancelling it reports onCancel.
 */
public class TimeSelector implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
    public interface TimeSelectListener {
        void onTimeSelected(String time);

        void onCancel();
    }

    final Context context;
    final int rangeDays;
    final TimeSelectListener listener;
    DatePicker datePicker;
    TimePicker timePicker;

    public TimeSelector(Context context, TimeSelectListener listener) {
        this(context, 0, listener);
    }

    public TimeSelector(Context context, int rangeDays, TimeSelectListener listener) {
        this.context = context;
        this.rangeDays = rangeDays;
        this.listener = listener;
    }

    public void show() {
        long now = System.currentTimeMillis();
        datePicker = new DatePicker(context);
        datePicker.setMinDate(now - 1000);
        if (rangeDays > 0) {
            datePicker.setMaxDate(now + rangeDays * 24L * 3600 * 1000);
        }
        timePicker = new TimePicker(context);
        timePicker.setIs24HourView(true);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(datePicker);
        content.addView(timePicker);
        new AlertDialog.Builder(context).setView(content)
                .setPositiveButton(android.R.string.ok, this)
                .setNegativeButton(android.R.string.cancel, this)
                .setOnCancelListener(this)
                .show();
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            listener.onCancel();
            return;
        }
        Calendar time = Calendar.getInstance();
        time.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth(),
                timePicker.getCurrentHour(), timePicker.getCurrentMinute());
        listener.onTimeSelected(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(time.getTime()));
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancel();
    }
}
