package com.prirarix.whistle.module.appcenter.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.entity.AppBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

public class CardsTest extends WhistleTestCase {

    String cards(String userId) {
        synchronized (server.data) {
            return server.data.user(userId).get("cards").toString();
        }
    }

    static List<String> names(List<AppBean> cards) {
        List<String> names = new ArrayList<>();
        for (AppBean card : cards) {
            names.add(card.getApp_id());
        }
        return names;
    }

    /** The view of the row of the card list, drawn as the list draws it. */
    static View row(CardManageFragment fragment, String appId) {
        for (int i = 0; i < fragment.rows.size(); i++) {
            if (fragment.rows.get(i).get("add_click") != null
                    && appId.equals(((CardAddClickListener) fragment.rows.get(i).get("add_click")).bean.getApp_id())) {
                return fragment.adapter.getView(i, null, (ListView) ((ViewGroup) fragment.getView()).getChildAt(0));
            }
        }
        return null;
    }

    @Test
    public void addRemoveUndoDetailAndSort() throws Exception {
        server.data.find("apps", "app_id", "a3").addProperty("card_url", "http://127.0.0.1/library/card");
        signIn("s2001", "123456");
        CardManageActivity activity = start(CardManageActivity.class, new Intent(app, CardManageActivity.class)).get();
        CardManageFragment cards = activity.cardFragment;
        waitFor("cards", () -> cards.addedCards.size() == 2 && cards.unaddedCards.size() == 1);
        assertEquals("[a1, a2]", names(cards.addedCards).toString());

        // Add the third card at the end, then remove it again.
        row(cards, "a3").findViewById(R.id.btn_card_add).performClick();
        waitFor("added", () -> cards.addedCards.size() == 3);
        assertEquals("[\"a1\",\"a2\",\"a3\"]", cards("2001"));
        row(cards, "a3").findViewById(R.id.btn_card_add).performClick();
        waitFor("removed", () -> cards.addedCards.size() == 2);
        assertEquals("[\"a1\",\"a2\"]", cards("2001"));

        // A tap on a card shows its preview.
        row(cards, "a1").findViewById(R.id.container).performClick();
        PopupWindow preview = shadowOf(app).getLatestPopupWindow();
        assertTrue(preview.isShowing());
        assertEquals(app.getString(R.string.app_card_already_add),
                ((TextView) preview.getContentView().findViewById(R.id.btn_card_pre_add)).getText().toString());
        preview.dismiss();

        // Sort: the first card dragged by its handle below the second, then saved.
        titleButton(activity, R.id.title_right_panel).performClick();
        CardSortActivity sort = start(CardSortActivity.class, nextStarted(activity)).get();
        RecyclerView list = (RecyclerView) sort.findViewById(R.id.rv_card_sort);
        View first = list.findViewHolderForAdapterPosition(1).itemView;
        View handle = first.findViewById(R.id.btn_drag_three);
        float x = first.getLeft() + handle.getLeft() + handle.getWidth() / 2f;
        float y = first.getTop() + handle.getTop() + handle.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        touch(list, down, MotionEvent.ACTION_DOWN, x, y);
        for (int i = 1; i <= 13; i++) {
            touch(list, down, MotionEvent.ACTION_MOVE, x, y + first.getHeight() * i / 10f);
            later(50);
        }
        touch(list, down, MotionEvent.ACTION_UP, x, y + first.getHeight() * 1.3f);
        idle();
        assertEquals("[a2, a1]", names(sort.apps).toString());
        titleButton(sort, R.id.title_right_panel).performClick();
        waitFor("sorted", sort::isFinishing);
        assertEquals("[\"a2\",\"a1\"]", cards("2001"));
        waitFor("reloaded", () -> names(cards.addedCards).toString().equals("[a2, a1]"));

        // The card of an app the school withdrew: removing it tells so and drops it from the list.
        server.data.root.getAsJsonArray("apps").remove(server.data.find("apps", "app_id", "a2"));
        row(cards, "a2").findViewById(R.id.btn_card_add).performClick();
        waitFor("dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.ok).performClick();
        idle();
        assertEquals("[a1]", names(cards.addedCards).toString());
    }

    @Test
    public void subscriptionsManaged() throws Exception {
        signIn("t1001", "123456");
        SubscriptionManageActivity activity = start(SubscriptionManageActivity.class,
                new Intent(app, SubscriptionManageActivity.class)).get();
        waitFor("subscriptions", () -> activity.rows.size() == 2);
        assertEquals("成绩查询", activity.rows.get(0).get("app_name"));
        // The school's fixed subscription has no button.
        View fixed = activity.adapter.getView(1, null, activity.listView).findViewById(R.id.add_subscription);
        assertEquals(View.GONE, fixed.getVisibility());
        View button = activity.adapter.getView(0, null, activity.listView).findViewById(R.id.add_subscription);
        assertTrue(button.isSelected());
        button.performClick();
        waitFor("cancelled", () -> !button.isSelected());
        assertEquals("[]", server.data.user("1001").get("subscribed").toString());
        button.performClick();
        waitFor("subscribed again", button::isSelected);
        assertEquals("[\"a1\"]", server.data.user("1001").get("subscribed").toString());
    }
}
