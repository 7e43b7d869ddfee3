package com.prirarix.whistleui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.notice.view.AddAgendaActivity;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

public class PermissionTest extends WhistleTestCase {

    static final String[] CALENDAR = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    /** Taps save and checks that the screen asks for the calendar, which the person may ask about again or not. */
    private static void tapAndAsk(AddAgendaActivity agenda, View save, boolean askAgain) {
        save.performClick();
        assertArrayEquals(CALENDAR, shadowOf(agenda).getLastRequestedPermission().requestedPermissions);
        for (String permission : CALENDAR) {
            shadowOf(agenda.getPackageManager()).setShouldShowRequestPermissionRationale(permission, askAgain);
        }
    }

    @Test
    public void savingAnAgendaWaitsForTheCalendarPermission() {
        shadowOf(app).denyPermissions(CALENDAR);
        AddAgendaActivity agenda = start(AddAgendaActivity.class, new Intent(app, AddAgendaActivity.class)
                .putExtra("INTENT_MSG_CONTENT", "{\"title\":\"家长会\",\"msg_content\":\"{\\\"message\\\":[\\\"周五\\\"]}\"}")).get();
        ShadowContentResolver resolver = shadowOf(agenda.getContentResolver());
        RoboCursor calendars = new RoboCursor();
        calendars.setColumnNames(Collections.singletonList(CalendarContract.Calendars._ID));
        calendars.setResults(new Object[][]{{1L}});
        resolver.setCursor(CalendarContract.Calendars.CONTENT_URI, calendars);
        View save = titleButton(agenda, R.id.title_right_panel);

        // A request broken off grants nothing: a toast names what is missing.
        tapAndAsk(agenda, save, true);
        answerPermissions(agenda);
        assertEquals(app.getString(R.string.permission_not_get_msg, app.getString(R.string.uibase_permission_calendar)),
                ShadowToast.getTextOfLatestToast());

        // Refused for good: only the app's settings can grant it now, and the dialog leads there.
        tapAndAsk(agenda, save, false);
        answerPermissions(agenda, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED);
        ShadowDialog.getLatestDialog().findViewById(R.id.uibase_permission_settings).performClick();
        Intent settings = shadowOf(agenda).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        assertTrue(resolver.getInsertStatements().isEmpty());
    }
}
