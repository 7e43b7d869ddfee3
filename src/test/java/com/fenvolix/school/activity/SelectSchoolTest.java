package com.fenvolix.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.fenvolix.school.R;
import com.google.gson.JsonParser;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.widget.BladeView;
import com.prirarix.whistle.common.widget.SearchEditText;
import com.prirarix.whistle.module.login.view.LoginActivity;

import org.junit.Test;

public class SelectSchoolTest extends WhistleTestCase {

    @Override
    protected int serverPort() {
        return 8680;
    }

    @Override
    protected boolean schoolChosen() {
        return false;
    }

    @Test
    public void listsLocatesSearchesAndPicksSchool() throws Exception {
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        // Beside the second school of the list (xinghe, Shanghai).
        here.setLongitude(121.474);
        here.setLatitude(31.231);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        SelectSchoolActivity activity = start(SelectSchoolActivity.class, new Intent(app, SelectSchoolActivity.class)).get();
        waitFor("school list", () -> activity.schools.size() == 2);
        waitFor("location", () -> activity.nearbySchools.size() == 1);
        // It opens with its list; search comes once the bar is tapped.
        assertEquals(View.VISIBLE, activity.listPanel.getVisibility());
        assertEquals(View.INVISIBLE, activity.searchPanel.getVisibility());
        ListAdapter rows = activity.friendsListView.getAdapter();
        // locate bar, the nearby school, then Q and X sections
        assertEquals(4, rows.getCount());
        assertEquals("星河中学", activity.nearbySchools.get(0).getName());
        ((BladeView) activity.findViewById(R.id.friends_myletterlistview)).onLetterSelectedListener.onLetterChanged("X");
        idle();
        assertEquals(3, activity.friendsListView.getSelectedItemPosition());

        EditText search = ((SearchEditText) activity.findViewById(R.id.search_fake_button)).editText;
        long down = SystemClock.uptimeMillis();
        touch(search, down, MotionEvent.ACTION_DOWN, 5, 5);
        touch(search, down, MotionEvent.ACTION_UP, 5, 5);
        assertEquals(View.VISIBLE, activity.searchPanel.getVisibility());
        search.setText("xinghe");
        assertEquals(1, activity.searchAdapter.getCount());
        search.setText("学校");
        assertEquals(1, activity.searchAdapter.getCount());
        search.setText("");
        assertEquals(0, activity.searchAdapter.getCount());
        // 取消 brings the list back, and it stays.
        clickText(activity, activity.getString(R.string.cancel));
        assertFalse(activity.inSearchMode);
        assertEquals(View.VISIBLE, activity.listPanel.getVisibility());
        assertEquals(View.INVISIBLE, activity.searchPanel.getVisibility());

        // The first school of the Q section: 启明实验学校, the one with a config.
        View row = rows.getView(2, null, activity.friendsListView);
        row.findViewById(R.id.friends_item).performClick();
        waitFor("config", () -> activity.isFinishing());
        assertEquals("qiming.test", app.cloudConfig.getDomain());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(LoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void pickFromLoginReturnsToIt() throws Exception {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class)).get();
        login.findViewById(R.id.tv_login_school).performClick();
        Intent pick = nextStarted(login);
        SelectSchoolActivity activity = start(SelectSchoolActivity.class, pick).get();
        waitFor("school list", () -> activity.schools.size() == 2);
        ListAdapter rows = activity.friendsListView.getAdapter();
        rows.getView(1, null, activity.friendsListView).findViewById(R.id.friends_item).performClick();
        waitFor("config", () -> activity.isFinishing());
        assertNull(nextStarted(activity));
        shadowOf(login).receiveResult(pick, Activity.RESULT_OK, null);
        assertEquals("启明实验学校", ((TextView) login.findViewById(R.id.tv_login_school)).getText().toString());
    }

    @Test
    public void schoolOutsideTheLettersKeepsTheLetterSectionsInPlace() throws Exception {
        server.data.root.getAsJsonArray("schools").add(JsonParser.parseString(
                "{\"name\": \"(实验)学校\", \"domain\": \"shiyan.test\", \"pinyin\": \"(shiyan)xuexiao\"}"));
        SelectSchoolActivity activity = start(SelectSchoolActivity.class, new Intent(app, SelectSchoolActivity.class)).get();
        waitFor("school list", () -> activity.schools.size() == 3);
        // locate bar, the school under its own section, then Q and X
        assertEquals(4, activity.friendsListView.getAdapter().getCount());
        ((BladeView) activity.findViewById(R.id.friends_myletterlistview)).onLetterSelectedListener.onLetterChanged("X");
        idle();
        assertEquals(3, activity.friendsListView.getSelectedItemPosition());
    }
}
