package com.prirarix.whistle.module.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.entity.AppBean;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppCenterTest extends WhistleTestCase {

    static List<String> names(List<AppBean> apps) {
        List<String> names = new ArrayList<>();
        for (AppBean app : apps) {
            names.add(app.getApp_name());
        }
        return names;
    }

    /** Adds a usable app of the category to the server, older and less popular than the seed's. */
    void addApp(String id, String category) {
        synchronized (server.data) {
            JsonObject app = server.data.root.getAsJsonArray("apps").get(1).getAsJsonObject().deepCopy();
            app.addProperty("app_id", id);
            app.addProperty("app_name", "应用" + id);
            app.addProperty("category", category);
            app.addProperty("popularity", "0");
            app.addProperty("add_time", 1700000000);
            server.data.root.getAsJsonArray("apps").add(app);
        }
    }

    String unrecommended() {
        synchronized (server.data) {
            return server.data.user("2001").get("unrecommended").toString();
        }
    }

    AppCenterFragment open() throws Exception {
        signIn("s2001", "123456");
        return start(AppCenterActivity.class, new Intent(app, AppCenterActivity.class)).get().fragment;
    }

    @Test
    public void listsByOrderAndCategoryWithLoadMoreAndEmptyRetry() throws Exception {
        for (int i = 0; i < 20; i++) {
            addApp("x" + i, "study");
        }
        AppCenterFragment center = open();
        AppListFragment popular = center.popularityFragment;
        waitFor("first page", () -> popular.appList.size() == 20);
        assertEquals(Arrays.asList("课程表", "成绩查询", "图书馆", "一卡通"), names(popular.appList).subList(0, 4));
        assertEquals(app.getString(R.string.pull_up_more), popular.footerView.getText().toString());
        // Scrolling to the end loads the next page.
        RecyclerView list = (RecyclerView) popular.getView().findViewById(R.id.rv_all_school_app);
        list.smoothScrollToPosition(20);
        later(2000);
        waitFor("next page", () -> popular.appList.size() == 24);
        assertEquals(app.getString(R.string.no_more), popular.footerView.getText().toString());

        // By time: the newest first.
        ((ViewGroup) center.getView().findViewById(R.id.time_pop_panel)).getChildAt(1).performClick();
        waitFor("by time", () -> center.timeFragment.appList.size() == 20);
        assertEquals("图书馆", center.timeFragment.appList.get(0).getApp_name());
        // A category icon selects that category.
        center.categoryViews[2].performClick();
        waitFor("life", () -> names(center.timeFragment.appList).equals(Arrays.asList("图书馆", "一卡通")));

        // An empty category shows the empty state; a tap on it loads again.
        center.categoryViews[3].performClick();
        waitFor("empty", () -> center.timeFragment.loadingView.getVisibility() == View.VISIBLE);
        addApp("s1", "social");
        center.timeFragment.loadingView.performClick();
        waitFor("retry", () -> center.timeFragment.appList.size() == 1);
        assertEquals(View.GONE, center.timeFragment.loadingView.getVisibility());
    }

    @Test
    public void searchFindsAppsOrShowsEmpty() throws Exception {
        AppCenterFragment center = open();
        AppCenterActivity activity = (AppCenterActivity) center.getActivity();
        titleButton(activity, R.id.title_right_panel).performClick();
        assertEquals(View.VISIBLE, center.searchContainer.getVisibility());
        AppSearchFragment search = (AppSearchFragment) center.getChildFragmentManager().findFragmentById(R.id.app_search_container);
        search.searchInput.setText("课");
        later(1000);
        waitFor("results", () -> search.resultAdapter.getCount() == 1);
        assertEquals("课程表", search.appBeans.get(0).getApp_name());
        // A recommended app's button cancels the recommendation; found again, it recommends it again.
        View button = search.resultAdapter.getView(0, null, search.resultListView).findViewById(R.id.app_add_icon);
        assertTrue(button.isSelected());
        button.performClick();
        waitFor("cancelled", () -> !button.isSelected());
        assertTrue(unrecommended().contains("a2"));
        search.searchInput.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        waitFor("found again", () -> search.resultAdapter.getCount() == 1);
        View again = search.resultAdapter.getView(0, null, search.resultListView).findViewById(R.id.app_add_icon);
        assertFalse(again.isSelected());
        again.performClick();
        waitFor("recommended", again::isSelected);
        assertFalse(unrecommended().contains("a2"));
        search.searchInput.setText("无此应用");
        later(1000);
        waitFor("empty", () -> search.loadingView.getVisibility() == View.VISIBLE && search.dataList.isEmpty());
        assertEquals(app.getString(R.string.search_results_empty), search.loadingView.emptyView.getText().toString());
        // Back leaves search mode.
        activity.onBackPressed();
        assertEquals(View.GONE, center.searchContainer.getVisibility());
    }
}
