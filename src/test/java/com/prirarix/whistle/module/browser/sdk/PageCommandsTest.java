package com.prirarix.whistle.module.browser.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Vibrator;

import com.prirarix.whistle.module.album.view.AlbumPreviewActivity;
import com.prirarix.whistle.module.chat.view.ChatActivity;
import com.prirarix.whistle.module.contact.view.ContactsActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

import java.util.Arrays;

public class PageCommandsTest extends BrowserTestCase {

    @Test
    public void commandsAnswerFromTheDevice() throws Exception {
        openBrowser();
        assertEquals("{\"whistle_version\":\"" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName
                + "\",\"errMsg\":\"getVersion:ok\"}", exec("getVersion", "{}").toString());
        assertEquals("foo:fail 当前版本暂不支持该接口", exec("foo", "{}").getString("errMsg"));

        // on Wi-Fi the page also learns the network's name
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        shadowOf(wifi).setSSID("\"campus\"");
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        JSONObject network = exec("getNetworkType", "{}");
        assertEquals("wifi", network.getString("networkType"));
        assertEquals("campus", network.getString("ssid"));

        // no fix known yet, then the newest fix of the device
        assertTrue(exec("getLocation", "{}").getString("errMsg").startsWith("getLocation:fail 定位失败"));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.5);
        fix.setLongitude(114.25);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        JSONObject location = exec("getLocation", "{\"needAddress\":0}");
        assertEquals("30.5", location.getString("latitude"));
        assertEquals("114.25", location.getString("longitude"));

        assertEquals("notifyUser:fail 参数错误！", exec("notifyUser", "{\"toast\":\"\"}").getString("errMsg"));
        assertEquals("notifyUser:ok", exec("notifyUser", "{\"toast\":\"已签到\",\"vibrate\":true}").getString("errMsg"));
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
        assertEquals(200, shadowOf((Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void commandsOpenTheAppsScreens() throws Exception {
        signIn("t1001", "123456");
        openBrowser();
        assertEquals("startNativePage:ok", exec("startNativePage", "{\"pageName\":\"contacts\"}").getString("errMsg"));
        Intent contacts = nextStarted(browser);
        assertEquals(ContactsActivity.class.getName(), contacts.getComponent().getClassName());
        assertTrue(contacts.getBooleanExtra("isFromWeb", false));
        assertEquals("startNativePage:fail 当前版本暂不支持跳转该页面", exec("startNativePage", "{\"pageName\":\"x\"}").getString("errMsg"));
        // a chat needs the user from the server
        assertEquals("startNativePage:ok", exec("startNativePage", "{\"pageName\":\"chat\",\"data\":{\"uid\":\"1002\"}}").getString("errMsg"));
        Intent chat = nextStarted(browser);
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("1002_qiming.test", chat.getStringExtra("uid"));

        // the image shown first leads the list when the page did not list it
        call("previewImage", "{\"current\":\"http://h/c.jpg\",\"urls\":[\"http://h/a.jpg\",\"http://h/b.jpg\"]}");
        Intent preview = nextStarted(browser);
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://h/c.jpg", "http://h/a.jpg", "http://h/b.jpg"), preview.getStringArrayListExtra("imageList"));
        assertEquals(0, preview.getIntExtra("SHOW_ITEM", -1));
    }
}
