package com.prirarix.whistle.module.mainpage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.entity.AppBean;
import com.prirarix.whistle.module.browser.view.InnerBrowser;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The main page shows the signed-in user's cards, carousel and favourite apps from the server. */
public class MainPageTest extends WhistleTestCase {

    static List<String> ids(List<?> apps) {
        List<String> ids = new ArrayList<>();
        for (Object app : apps) {
            ids.add(((AppBean) app).getApp_id());
        }
        return ids;
    }

    /** The apps of the rows of the main list: [recommended], [favourites], [cards]. */
    static String rows(MainPageFragment page) {
        List<String> recommended = new ArrayList<>();
        List<String> favourites = new ArrayList<>();
        List<String> cards = new ArrayList<>();
        for (Map<String, Object> row : page.displayList) {
            if (row.get("recommendList") != null) {
                recommended.addAll(ids((List<?>) row.get("recommendList")));
            } else if (row.get("rowData") != null) {
                favourites.addAll(ids((List<?>) row.get("rowData")));
            } else if (row.get("appInfo") != null) {
                cards.add(((AppBean) row.get("appInfo")).getApp_id());
            }
        }
        return recommended + " " + favourites + " " + cards;
    }

    static int banners(MainPageFragment page) {
        return ((ViewPager) page.bannerView.getChildAt(0)).getAdapter().getCount();
    }

    /** The 添加 button of the first app of the 推荐应用 row. */
    static View recommendAdd(MainPageFragment page) {
        RecyclerView list = page.getView().findViewById(R.id.rv_recommend_list);
        return list.getChildAt(0).findViewById(R.id.btn_recommend_app_add);
    }

    @Test
    public void mainPageShowsServerDataAndPullToRefreshReloadsIt() throws Exception {
        signIn("t1001", "123456");
        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        MainPageFragment page = (MainPageFragment) main.fragments[0];
        waitFor("the cards", () -> !page.cardItems.isEmpty());
        waitFor("the carousel", () -> banners(page) == 2);
        // The app centre closes the favourites; a3 is the recommended app not collected.
        assertEquals("[a3] [a1, a2, null] [a1]", rows(page));

        // 推荐应用 → 添加 collects a3, a second tap gives it up; the button and the count follow.
        int count = app.networkManager.collectionCount;
        recommendAdd(page).performClick();
        waitFor("added", () -> rows(page).equals("[a3] [a1, a2, a3, null] [a1]"));
        assertTrue(recommendAdd(page).isSelected());
        assertEquals(count + 1, app.networkManager.collectionCount);
        recommendAdd(page).performClick();
        waitFor("removed", () -> rows(page).equals("[a3] [a1, a2, null] [a1]"));
        assertFalse(recommendAdd(page).isSelected());
        assertEquals(count, app.networkManager.collectionCount);
        assertEquals("[\"a1\",\"a2\"]", server.data.user("1001").get("collection").toString());

        // The timetable opens inside, in the inner browser.
        ArrayList<View> names = new ArrayList<>();
        MainMenuTest.row(page, "rowData").findViewsWithText(names, "课程表", View.FIND_VIEWS_WITH_TEXT);
        shadowOf(app).clearNextStartedActivities();
        ((View) names.get(0).getParent()).performClick();
        Intent opened = nextStarted(main);
        assertEquals(new ComponentName(app, InnerBrowser.class), opened.getComponent());
        assertTrue(opened.getStringExtra("url").startsWith("http://127.0.0.1/timetable?"));

        JsonObject me = server.data.user("1001");
        JsonArray cards = new JsonArray();
        cards.add("a2");
        cards.add("a1");
        me.add("cards", cards);
        me.add("collection", new JsonArray());
        JsonArray carousel = new JsonArray();
        carousel.add("a2");
        server.data.root.add("carousel", carousel);
        SwipeRefreshLayout refresh = page.getView().findViewById(R.id.vsf_refresh);
        // A pull: the spinner shows and the layout's listener hears it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        waitFor("the refresh", () -> !refresh.isRefreshing());
        later(1000);
        assertEquals("[a2, a3] [] [a2, a1]", rows(page));
        assertEquals(1, banners(page));
    }
}
