package com.prirarix.whistle.module.notice.view;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.base.IphoneTitleBarActivity;
import com.prirarix.whistle.common.entity.NoticeBean;
import com.prirarix.whistle.common.entity.NoticeContentBean;
import com.prirarix.whistle.common.utils.BroadcastUtils;
import com.prirarix.whistle.common.utils.CollectionUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.common.widget.ToastUtils2;
import com.prirarix.whistle.common.widget.timeselector.TimeSelector;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

/**
 * Adds a notice ("INTENT_MSG_CONTENT", its JSON) to the device calendar: its title, its activity
 * time (else now) and place are offered for editing, "save" asks for the calendar permission and
 * writes an hour-long event with a reminder. The screen closes if the notice is canceled meanwhile.
 */
public class AddAgendaActivity extends IphoneTitleBarActivity implements TimeSelector.TimeSelectListener, View.OnClickListener {
    final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
    NoticeContentBean content;
    EditText titleEdit;
    TextView timeView;
    EditText locationEdit;
    CanceledNoticeReceiver canceledReceiver = new CanceledNoticeReceiver(this);

    /** Writes the event into the first calendar of the device. */
    static void addAgenda(AddAgendaActivity activity) throws ParseException {
        Cursor cursor = activity.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[] {CalendarContract.Calendars._ID}, null, null, null);
        long calendarId;
        try {
            if (cursor == null || !cursor.moveToFirst()) {
                throw new IllegalStateException("no calendar");
            }
            calendarId = cursor.getLong(0);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        long start = activity.dateFormat.parse(activity.timeView.getText().toString()).getTime();
        ContentValues event = new ContentValues();
        event.put(CalendarContract.Events.CALENDAR_ID, calendarId);
        event.put(CalendarContract.Events.TITLE, activity.titleEdit.getText().toString());
        event.put(CalendarContract.Events.DESCRIPTION, CollectionUtils.isEmpty(activity.content.getMessage())
                ? "" : activity.content.getMessage().get(0));
        event.put(CalendarContract.Events.EVENT_LOCATION, activity.locationEdit.getText().toString());
        event.put(CalendarContract.Events.DTSTART, start);
        event.put(CalendarContract.Events.DTEND, start + 3600000L);
        event.put(CalendarContract.Events.HAS_ALARM, 1);
        event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
        Uri uri = activity.getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
        ContentValues reminder = new ContentValues();
        reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        reminder.put(CalendarContract.Reminders.MINUTES, 15);
        reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        activity.getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminder);
        ToastUtils2.show("已添加到日程");
        activity.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_agenda);
        setIphoneTitle("添加日程");
        NoticeBean notice = WhistleUtils.gson.fromJson(getIntent().getStringExtra("INTENT_MSG_CONTENT"), NoticeBean.class);
        content = WhistleUtils.gson.fromJson(notice.getMsg_content(), NoticeContentBean.class);
        titleEdit = (EditText) findViewById(R.id.agenda_title);
        titleEdit.setText(notice.getTitle());
        timeView = (TextView) findViewById(R.id.agenda_time);
        timeView.setText(dateFormat.format(content.getTime() != 0 ? content.getTime() : System.currentTimeMillis()));
        timeView.setOnClickListener(this);
        locationEdit = (EditText) findViewById(R.id.agenda_location);
        locationEdit.setText(TextUtils.isEmpty(content.getLocation()) ? "" : content.getLocation());
        BroadcastUtils.registerReceiver(canceledReceiver, "com.prirarix.whistle.action_notice_is_canceled");
    }

    @Override
    protected View createRightView() {
        View save = generateTextRightView("保存");
        save.setOnClickListener(new AddAgendaPermissionRequester(this));
        return save;
    }

    @Override
    public void onClick(View v) {
        new TimeSelector(this, this).show();
    }

    @Override
    public void onTimeSelected(String time) {
        timeView.setText(time);
    }

    @Override
    public void onCancel() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BroadcastUtils.unregisterReceiver(canceledReceiver);
    }
}
