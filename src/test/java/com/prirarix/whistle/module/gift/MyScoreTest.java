package com.prirarix.whistle.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

public class MyScoreTest extends WhistleTestCase {

    private static TextView cell(ScoreListFragment tab, int i, int id) {
        return (TextView) tab.adapter.getView(i, null, new ListView(tab.activity)).findViewById(id);
    }

    private static String state(ScoreListFragment tab) {
        return tab.loadingView.emptyView.getText().toString();
    }

    @Test
    public void scoreListsLoadOnRetryAndPage() throws Exception {
        signIn("s2001", "123456");
        synchronized (server.data) {
            for (int i = 0; i < 45; i++) {
                server.data.root.getAsJsonArray("tasks").add(JsonParser.parseString(
                        "{\"user_id\":\"2001\",\"task_type\":\"3\",\"score\":1,\"create_time\":" + (1764600000 + i) + "}"));
            }
        }
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ActivityController<MyScoreActivity> controller = start(MyScoreActivity.class, new Intent(app, MyScoreActivity.class));
        MyScoreActivity score = controller.get();
        ScoreListFragment income = (ScoreListFragment) score.getSupportFragmentManager().getFragments().get(0);
        ScoreListFragment expense = (ScoreListFragment) score.getSupportFragmentManager().getFragments().get(1);
        String offline = score.getString(R.string.network_Unavailable);
        assertEquals(offline, state(income).split("\n")[0]);
        assertEquals(offline, state(expense).split("\n")[0]);

        // Back online, a tap on each tab loads it: a full page of tasks, and no payments.
        shadowOf(connectivity).setActiveNetworkInfo(network);
        income.loadingView.performClick();
        expense.loadingView.performClick();
        waitFor("lists", () -> income.dataList.size() == 45
                && state(expense).equals(score.getString(R.string.do_not_have_any_payment)));
        assertEquals("每日聊天", cell(income, 0, R.id.task_name).getText().toString());

        // The end of the list loads the next page, then says there is no more.
        new ScoreLoadMoreListener(income).onLoadMore();
        waitFor("next page", () -> income.dataList.size() == 47);
        assertFalse(income.hasMore);
        TextView earned = cell(income, 45, R.id.task_in_out);
        assertEquals("每日使用轻应用", cell(income, 45, R.id.task_name).getText().toString());
        assertEquals("+20", earned.getText().toString());
        assertNotNull(earned.getCompoundDrawables()[0]);
        new ScoreLoadMoreListener(income).onLoadMore();
        idle();
        assertEquals(47, income.dataList.size());

        // Re-created, as after a rotation, the first tab is still the income page.
        ScoreListFragment again = (ScoreListFragment) controller.recreate().get().getSupportFragmentManager().getFragments().get(0);
        waitFor("income again", () -> again.dataList.size() == 45);
    }
}
