package com.prirarix.whistle.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.igexin.sdk.GTIntentService;
import com.google.gson.JsonParser;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.app.GetuiIntentService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class MyGiftsTest extends WhistleTestCase {

    private static View row(MyGiftsFragment tab, int i, int id) {
        return tab.adapter.getView(i, null, new ListView(tab.activity)).findViewById(id);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void receivedAndSentGifts() throws Exception {
        signIn("s2001", "123456");
        ActivityController<MyGiftsActivity> controller = start(MyGiftsActivity.class, new Intent(app, MyGiftsActivity.class));
        MyGiftsActivity gifts = controller.get();
        MyGiftsFragment received = gifts.receivedFragment;
        MyGiftsFragment sent = gifts.sentFragment;
        waitFor("both tabs", () -> received.dataList.size() == 1 && sent.loadingView.getVisibility() == View.VISIBLE
                && sent.loadingView.emptyView.getText().toString().equals(gifts.getString(R.string.do_not_have_any_sent_gifts)));
        assertEquals("鲜花", text(row(received, 0, R.id.gift_name)));
        assertEquals("来自 王老师", text(row(received, 0, R.id.gift_user)));
        assertEquals(View.VISIBLE, row(received, 0, R.id.icon_gift_new).getVisibility());
        ((ViewGroup) gifts.findViewById(R.id.rg_parent)).getChildAt(1).performClick();
        assertEquals(1, gifts.viewPager.getCurrentItem());
        ((ViewGroup) gifts.findViewById(R.id.rg_parent)).getChildAt(0).performClick();

        // A teacher sends one more; its push reloads the received tab, newest first.
        synchronized (server.data) {
            server.data.root.getAsJsonArray("gift_records").add(JsonParser.parseString("{\"recv_gift_id\":\"r2\","
                    + "\"gift_id\":\"2\",\"from\":\"1002\",\"to\":\"2001\",\"words\":\"\",\"create_time\":1765400000}"));
        }
        Robolectric.buildIntentService(GetuiIntentService.class, new Intent(app, GetuiIntentService.class)
                .putExtra(GTIntentService.EXTRA_PAYLOAD, "{\"msgType\":\"gift_notice\"}".getBytes("UTF-8")))
                .create().handleIntent();
        waitFor("new gift", () -> received.dataList.size() == 2);
        assertEquals("来自 李老师", text(row(received, 0, R.id.gift_user)));
        // A reload empties the rows at once, and the list view is told before the answer comes.
        received.refresh(false);
        assertEquals(received.listView.getAdapter().getCount(), received.listView.getCount());
        waitFor("reloaded", () -> received.dataList.size() == 2);

        // Opening the first gift reads it: the server marks it, the list drops its mark.
        row(received, 1, R.id.container).performClick();
        Intent open = nextStarted(gifts);
        assertEquals(3002, open.getIntExtra("key_gift_detail_type", 0));
        GiftDetailActivity detail = start(GiftDetailActivity.class, open).get();
        waitFor("read", () -> row(received, 1, R.id.icon_gift_new).getVisibility() == View.GONE);
        assertTrue(server.data.root.getAsJsonArray("gift_records").get(0).getAsJsonObject().get("readed").getAsBoolean());
        assertEquals("继续加油", text(detail.wordsView));
        assertEquals("王老师", text(detail.findViewById(R.id.tv_gift_detail_user)));
        assertEquals("5", text(detail.findViewById(R.id.tv_gift_detail_price)));

        // A gift in return goes to the sender: the store closes and the sent tab lists it.
        detail.resendButton.performClick();
        Intent back = nextStarted(detail);
        GiftStoreActivity store = start(GiftStoreActivity.class, back).get();
        ListView list = (ListView) store.findViewById(R.id.lv_gift_store);
        waitFor("store", () -> "30".equals(text(store.scoreView)) && list.getAdapter().getCount() > 3);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.sll_gift_panel_1).performClick();
        GiftDetailActivity giving = start(GiftDetailActivity.class, nextStarted(store)).get();
        assertEquals("王老师", text(giving.findViewById(R.id.tv_gift_detail_user)));
        // The server checks the score itself: spent elsewhere meanwhile, the gift is refused.
        server.data.user("2001").addProperty("score", 0);
        giving.resendButton.performClick();
        waitFor("refusal", () -> "赠送失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(giving.isFinishing());
        server.data.user("2001").addProperty("score", 30);
        later(1000);
        giving.resendButton.performClick();
        waitFor("sent", () -> giving.isFinishing() && store.isFinishing() && sent.dataList.size() == 1);
        assertEquals("送给 王老师", text(row(sent, 0, R.id.gift_user)));
        JsonObject record = server.data.root.getAsJsonArray("gift_records").get(2).getAsJsonObject();
        assertEquals("1001", record.get("to").getAsString());
        assertEquals(25, server.data.user("2001").get("score").getAsInt());

        // Re-created, as after a rotation, the first tab still lists the received gifts.
        MyGiftsFragment first = (MyGiftsFragment) controller.recreate().get().getSupportFragmentManager().getFragments().get(0);
        waitFor("received again", () -> first.dataList.size() == 2);
        assertEquals("来自 李老师", text(row(first, 0, R.id.gift_user)));
    }
}
