package com.prirarix.whistle.common.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.igexin.sdk.GTIntentService;
import com.prirarix.whistle.R;
import com.prirarix.whistle.WhistleTestCase;
import com.prirarix.whistle.module.mainpage.view.MainActivity;
import com.xiaomi.mipush.sdk.MiPushClient;

import org.junit.Test;

import java.util.Map;
import java.util.TreeSet;

/** A push makes the app fetch the new messages from the server, store, announce and list them. */
public class PushMessageTest extends WhistleTestCase {

    @Test
    public void pushFetchesNoticeSystemAndAppMessages() throws Exception {
        // A system message of app a1 for s2001 besides the seed's notice 5001 and app message 5002; its
        // text holds a percent sign.
        JsonObject system = JsonParser.parseString("{\"msg_id\":\"5003\",\"msg_type\":3,\"type\":\"notice\",\"send_uid\":\"1001\",\"app_id\":\"a1\","
                + "\"send_time\":1765200000,\"create_time\":1765200000,\"title\":\"%E7%B3%BB%E7%BB%9F%E7%BB%B4%E6%8A%A4\","
                + "\"msg_content\":\"%7B%22message%22%3A%5B%22%E4%BB%8A%E6%99%9A%E5%81%9C%E6%9C%BA%2050%25%22%5D%7D\",\"isSendFlag\":1,"
                + "\"isCancel\":0,\"receivers\":[\"2001\"],\"fetched\":[],\"read\":[],\"receipts\":{}}").getAsJsonObject();
        server.data.root.getAsJsonArray("notices").add(system);
        signIn("s2001", "123456");
        // The Getui SDK hands the client id that initPush asked for: the app keeps it for the user.
        getui(startedService(GetuiIntentService.class));
        JsonObject me = server.data.user("2001");
        waitFor("the Getui id", () -> me.has("client_id"));
        String getuiId = me.get("client_id").getAsString();
        // A Mi register result while signed in: the Mi id goes up beside the Getui id, which stays.
        MiPushClient.registerPush(app, "MI_PUSH_APP_ID", "MI_PUSH_APP_KEY");
        waitFor("the Mi id", () -> app.clientId != null && app.clientId.equals(me.get("client_id_ex").getAsString()));
        assertEquals(getuiId, me.get("client_id").getAsString());
        assertEquals(getuiId, app.getDeviceToken());

        MainActivity main = start(MainActivity.class, new Intent(app, MainActivity.class)).get();
        ((ViewGroup) main.findViewById(R.id.main_tab_layout)).getChildAt(1).performClick();
        idle();
        ListAdapter list = ((ListView) main.findViewById(R.id.notice_list_history)).getAdapter();

        getui(new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, "{\"msgType\":\"notice\"}".getBytes("UTF-8")));
        waitFor("the messages", () -> app.userDataManager.getNotice("5003") != null && badge() == 3);
        assertEquals("家长会通知", app.userDataManager.getNotice("5001").getTitle());
        assertNotNull(app.userDataManager.getNotice("5002"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(3, shadowOf(notifications).size());
        assertEquals("系统维护: 今晚停机 50%", shadowOf(shadowOf(notifications).getNotification(5003)).getContentText());
        // The open list shows the notice and the entries of app and system messages.
        TreeSet<Object> listed = new TreeSet<>();
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItem(i) instanceof Map && ((Map<?, ?>) list.getItem(i)).get("msg_id") != null) {
                listed.add(((Map<?, ?>) list.getItem(i)).get("msg_id"));
            }
        }
        assertEquals("[5001, 5002, 5003]", listed.toString());
    }

    @Test
    public void plainTextPushFetchesAnAppMessageOfAnUnlistedApp() throws Exception {
        // An app message of an app the school does not list: the server sends it without app_info.
        server.data.root.getAsJsonArray("notices").add(JsonParser.parseString("{\"msg_id\":\"5004\",\"msg_type\":2,\"type\":\"notice\","
                + "\"send_uid\":\"1001\",\"app_id\":\"a9\",\"send_time\":1765200000,\"create_time\":1765200000,\"title\":\"%E6%88%90%E7%BB%A9\","
                + "\"msg_content\":\"%7B%22message%22%3A%5B%22%E5%B7%B2%E5%8F%91%E5%B8%83%22%5D%7D\",\"isSendFlag\":1,"
                + "\"isCancel\":0,\"receivers\":[\"2001\"],\"fetched\":[],\"read\":[],\"receipts\":{}}").getAsJsonObject());
        signIn("s2001", "123456");
        getui(startedService(GetuiIntentService.class));
        waitFor("the Getui id", () -> server.data.user("2001").has("client_id"));
        // A pass-through payload that is not JSON is an ordinary push.
        getui(new Intent().putExtra(GTIntentService.EXTRA_PAYLOAD, "hello".getBytes("UTF-8")));
        waitFor("the messages", () -> app.userDataManager.getNotice("5004") != null && app.userDataManager.getNotice("5001") != null);
    }
}
