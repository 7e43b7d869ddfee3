package com.prirarix.whistle.module.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.common.widget.WhistleLoadingView;
import com.prirarix.whistle.module.contact.view.ClassListActivity;
import com.prirarix.whistle.module.contact.view.ContactsActivity;
import com.prirarix.whistle.module.input.ContentInputActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.net.URLDecoder;
import java.util.Map;

public class GiftStoreTest extends WhistleTestCase {

    GiftStoreActivity store;

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /** The view of the first row of gifts (three to a row), bound as the list binds it. */
    private View gift(int id) {
        ListView list = (ListView) store.findViewById(R.id.lv_gift_store);
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(id);
    }

    @Test
    public void storeOpenedOfflineLoadsOnRetry() throws Exception {
        signIn("s2001", "123456");
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        store = start(GiftStoreActivity.class, new Intent(app, GiftStoreActivity.class)).get();
        WhistleLoadingView loading = (WhistleLoadingView) store.findViewById(R.id.gift_loading_view);
        waitFor("offline state", () -> text(store.scoreView).equals("0")
                && text(loading.emptyView).startsWith(store.getString(R.string.network_Unavailable)));
        shadowOf(connectivity).setActiveNetworkInfo(network);
        loading.performClick();
        waitFor("gifts", () -> loading.getVisibility() == View.GONE && text(store.scoreView).equals("30"));
        assertEquals("鲜花", text(gift(R.id.tv_gift_name_1)));
        assertEquals("20", text(gift(R.id.tv_gift_price_2)));
        assertEquals("书本", text(gift(R.id.tv_gift_name_3)));
    }

    @Test
    public void sendGiftToClassmateWithMessage() throws Exception {
        signIn("s2001", "123456");
        store = start(GiftStoreActivity.class, new Intent(app, GiftStoreActivity.class)).get();
        waitFor("store", () -> text(store.scoreView).equals("30")
                && store.findViewById(R.id.gift_loading_view).getVisibility() == View.GONE);
        gift(R.id.sll_gift_panel_2).performClick();
        GiftDetailActivity detail = start(GiftDetailActivity.class, nextStarted(store)).get();
        assertEquals("奖杯", text(detail.findViewById(R.id.tv_gift_detail_name)));
        // Without a receiver nothing is sent.
        detail.resendButton.performClick();
        assertEquals("接收人不能为空！", ShadowToast.getTextOfLatestToast());

        // The receiver comes from the contacts screen, picked in a class.
        ShadowActivity shadow = shadowOf(detail);
        detail.findViewById(R.id.ll_gift_detail_user).performClick();
        ShadowActivity.IntentForResult forContacts = shadow.getNextStartedActivityForResult();
        assertEquals(2, forContacts.intent.getIntExtra("start_for", -1));
        ContactsActivity contacts = start(ContactsActivity.class, forContacts.intent).get();
        ClassListActivity classList = start(ClassListActivity.class, new Intent(app, ClassListActivity.class)
                .putExtra("start_for", 2).putExtra("classInfo", "{\"organization_id\":\"c1\",\"name\":\"初一(1)班\"}")).get();
        ListView members = (ListView) classList.findViewById(R.id.lv_list);
        waitFor("class members", () -> position(members, "李四") >= 0);
        members.performItemClick(null, position(members, "李四"), 0);
        idle();
        assertTrue(contacts.isFinishing());
        shadow.receiveResult(forContacts.intent, shadowOf(contacts).getResultCode(), shadowOf(contacts).getResultIntent());
        assertEquals("李四", text(detail.findViewById(R.id.tv_gift_detail_user)));

        // The message takes at most 40 characters.
        detail.findViewById(R.id.rl_gift_detail_words).performClick();
        ShadowActivity.IntentForResult forWords = shadow.getNextStartedActivityForResult();
        ContentInputActivity input = start(ContentInputActivity.class, forWords.intent).get();
        EditText words = (EditText) input.findViewById(R.id.inputEt);
        words.setText(new String(new char[41]).replace('\0', '好'));
        View commit = titleButton(input, R.id.title_right_panel);
        commit.performClick();
        assertEquals(input.getString(R.string.content_too_long), ShadowToast.getTextOfLatestToast());
        assertFalse(input.isFinishing());
        words.setText("继续加油");
        commit.performClick();
        shadow.receiveResult(forWords.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        assertEquals("继续加油", text(detail.wordsView));

        // The send button takes one tap in 500 ms: the first one was long before.
        later(1000);
        detail.resendButton.performClick();
        waitFor("sent", detail::isFinishing);
        assertEquals(10, server.data.user("2001").get("score").getAsInt());
        JsonObject sent = server.data.root.getAsJsonArray("gift_records").get(1).getAsJsonObject();
        assertEquals("2002", sent.get("to").getAsString());
        assertEquals("继续加油", URLDecoder.decode(sent.get("words").getAsString(), "UTF-8"));
        // The store shows the new score, and a gift above it is refused.
        assertEquals("10", text(store.scoreView));
        gift(R.id.sll_gift_panel_2).performClick();
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
    }

    @SuppressWarnings("unchecked")
    private static int position(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((Map<String, Object>) list.getAdapter().getItem(i)).get("name"))) {
                return i;
            }
        }
        return -1;
    }
}
