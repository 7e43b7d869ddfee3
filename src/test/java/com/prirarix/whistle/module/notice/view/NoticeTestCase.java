package com.prirarix.whistle.module.notice.view;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.app.GetuiIntentService;
import com.prirarix.whistle.module.contact.view.SelectUserActivity;
import com.prirarix.whistle.module.mainpage.view.MainActivity;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Signs in with push running, opens the notice tab and works its lists as a finger does. */
public abstract class NoticeTestCase extends WhistleTestCase {

    /** The device's calendar or photo gallery: each query finds one row of these values (else 1); inserts are kept. */
    public static final class Device extends ContentProvider {
        static final Map<String, Object> row = new HashMap<>();
        static final List<ContentValues> inserted = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.containsKey(projection[i]) ? row.get(projection[i]) : 1;
            }
            cursor.addRow(values);
            return cursor;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            inserted.add(values);
            return ContentUris.withAppendedId(uri, inserted.size());
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Signs in and lets the push service hand over its client id, as Getui does after a start. */
    protected void signInWithPush(String account) throws Exception {
        signIn(account, "123456");
        Robolectric.buildIntentService(GetuiIntentService.class,
                new Intent(app, GetuiIntentService.class).putExtra("clientid", "cid" + account)).create().handleIntent();
        idle();
    }

    /** The notice tab of a new main screen, once its lists are bound. */
    protected static MyNoticeFragment noticeTab() throws Exception {
        MainActivity main = start(MainActivity.class, new Intent()).get();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(1).performClick();
        idle();
        MyNoticeFragment[] tab = new MyNoticeFragment[1];
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            tab[0] = f instanceof MyNoticeFragment ? (MyNoticeFragment) f : tab[0];
        }
        waitFor("notice lists", () -> tab[0].collectedFragment != null);
        // The tabs are set up a moment later, the user's authority a little after.
        later(1600);
        return tab[0];
    }

    /** The popup window shown last. */
    protected static android.widget.PopupWindow popup() {
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Pulls the list down from its top and lets go. */
    protected static void pull(ListView list) {
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, 10, 10);
        touch(list, down, MotionEvent.ACTION_MOVE, 10, 400);
        touch(list, down, MotionEvent.ACTION_UP, 10, 400);
        idle();
    }

    /** Drags the list up from its last row, as a finger scrolls to its end. */
    protected static void scrollToEnd(ListView list) {
        row(list, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() - 1);
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, 10, 300);
        touch(list, down, MotionEvent.ACTION_MOVE, 10, 200);
        touch(list, down, MotionEvent.ACTION_MOVE, 10, 100);
        touch(list, down, MotionEvent.ACTION_UP, 10, 100);
    }

    /** The row of the adapter's position on screen. */
    protected static View row(ListView list, int position) {
        list.setSelection(position + list.getHeaderViewsCount());
        idle();
        return list.getChildAt(position + list.getHeaderViewsCount() - list.getFirstVisiblePosition());
    }

    /** Taps the row of the adapter's position. */
    protected static void tapRow(ListView list, int position) {
        View row = row(list, position);
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    /** Taps the row of the list that shows the text. */
    protected static void tapRow(ListView list, String text) {
        View row = rowOf(list, find(list, text));
        list.performItemClick(row, list.getPositionForView(row), 0);
        idle();
    }

    /** The row of the list that holds the view. */
    static View rowOf(ListView list, View view) {
        return view.getParent() == list ? view : rowOf(list, (View) view.getParent());
    }

    /** Swipes the row left and taps the menu item with the text. */
    protected static void swipeMenu(ListView list, int position, String item) {
        View row = row(list, position);
        float y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y);
        touch(list, down, MotionEvent.ACTION_MOVE, list.getWidth() - 200, y);
        touch(list, down, MotionEvent.ACTION_MOVE, list.getWidth() - 500, y);
        touch(list, down, MotionEvent.ACTION_UP, list.getWidth() - 500, y);
        idle();
        click(row, item);
    }

    /** Clicks the visible view under root that shows the text. */
    protected static void click(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no view shows " + text);
        }
        view.performClick();
        idle();
    }

    /** The first view under root of the type. */
    protected static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The first view under root on screen that shows the text. */
    protected static View find(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText()) && root.isShown()) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Chooses receivers on the selection screen the intent starts, as the screen that started it
     * asked: opens the orgs named first, then checks the rows named last; OK returns the choice.
     */
    protected static void choose(Activity from, Intent select, int open, String... names) throws Exception {
        SelectUserActivity selecting = start(SelectUserActivity.class, select).get();
        ListView list = (ListView) selecting.findViewById(R.id.lv_select_user);
        for (int i = 0; i < names.length; i++) {
            String name = names[i];
            waitFor(name, () -> find(list, name) != null);
            rowOf(list, find(list, name)).findViewById(i < open ? R.id.ll_item : R.id.cb_item).performClick();
            idle();
        }
        click(selecting, "确定");
        org.robolectric.Shadows.shadowOf(from).receiveResult(select, Activity.RESULT_OK, null);
        idle();
    }

    protected static void click(Activity activity, String text) {
        click(activity.getWindow().getDecorView(), text);
    }

    /** A small PNG picture. */
    protected static byte[] png() throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        javax.imageio.ImageIO.write(new java.awt.image.BufferedImage(40, 20, java.awt.image.BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    /** The server's copy of the seed's first notice under a new id, to the given receivers. */
    protected JsonObject addNotice(String msgId, long sendTime, String... receivers) {
        synchronized (server.data) {
            JsonArray notices = server.data.root.getAsJsonArray("notices");
            JsonObject n = notices.get(0).getAsJsonObject().deepCopy();
            n.addProperty("msg_id", msgId);
            n.addProperty("send_time", sendTime);
            n.add("receivers", new com.google.gson.Gson().toJsonTree(receivers));
            n.add("fetched", new JsonArray());
            n.add("read", new JsonArray());
            n.add("receipts", new JsonObject());
            notices.add(n);
            return n;
        }
    }

    protected JsonObject serverNotice(String msgId) {
        synchronized (server.data) {
            for (com.google.gson.JsonElement e : server.data.root.getAsJsonArray("notices")) {
                if (msgId.equals(e.getAsJsonObject().get("msg_id").getAsString())) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
            return null;
        }
    }
}
