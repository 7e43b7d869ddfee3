package com.prirarix.whistle.module.contact.view;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;

import org.junit.Test;

public class ContactSearchTest extends WhistleTestCase {

    static void search(SearchFragment search, String text) {
        search.searchInput.setText(text);
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle();
    }

    static void drag(android.view.View view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, fromY, 0));
        for (int i = 1; i <= 5; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 10, fromY + (toY - fromY) * i / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 10, toY, 0));
        idle();
    }

    @Test
    public void pagesAndEmptyResult() throws Exception {
        for (int i = 0; i < 130; i++) {
            JsonObject user = new JsonObject();
            user.addProperty("user_id", String.valueOf(7000 + i));
            user.addProperty("name", "学生" + i);
            user.addProperty("pinyin", "xuesheng");
            server.data.root.getAsJsonArray("users").add(user);
        }
        signIn("t1001", "123456");
        ContactsActivity activity = start(ContactsActivity.class, new Intent(app, ContactsActivity.class)).get();
        SearchFragment search = (SearchFragment) activity.fragment.getChildFragmentManager().findFragmentById(R.id.act_contacts_search);
        search.searchEditText.setExpanded(true);
        idle();
        search(search, "xuesheng");
        waitFor("first page", () -> search.results.size() == 100);
        search.listView.setSelection(search.adapter.getCount());
        idle();
        drag(search.listView, 200, 20);
        waitFor("second page", () -> search.results.size() == 130);

        search(search, "nobody");
        String empty = app.getString(R.string.search_results_empty);
        waitFor("empty result", () -> empty.equals(search.loadingView.emptyView.getText().toString()));
        assertEquals(0, search.results.size());

        // typed text, then changed: only the new text's matches, from the first
        search.searchInput.setText("wang");
        later(1000);
        waitFor("wang", () -> "王老师|王五|".equals(ContactsTest.names(search.results, "name")));
        search.searchInput.setText("wangwu");
        later(1000);
        waitFor("wangwu", () -> "王五|".equals(ContactsTest.names(search.results, "name")));
    }
}
