package com.prirarix.whistle.module.browser.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.util.Arrays;

public class WifiCommandsTest extends BrowserTestCase {

    static ScanResult network(String ssid, String capabilities) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = "02:00:00:00:00:0" + ssid.length();
        result.capabilities = capabilities;
        return result;
    }

    @Test
    public void pageScansAndJoinsWifi() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        ShadowWifiManager shadowWifi = shadowOf(wifi);
        shadowWifi.setScanResults(Arrays.asList(network("campus", "[WPA2-PSK-CCMP][ESS]"), network("guest", "[ESS]")));
        LocationManager location = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        openBrowser();

        // scans need location services: the user is asked first
        call("getWifiScanList", "{}");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        JSONArray list = exec("getWifiScanList", "{}").getJSONArray("wifiList");
        assertEquals(2, list.length());
        assertEquals("campus", list.getJSONObject(0).getString("ssid"));
        assertEquals("wpa2-psk", list.getJSONObject(0).getString("type"));
        assertEquals("open", list.getJSONObject(1).getString("type"));

        assertEquals("connectWifi:fail 未找到指定的wifi", exec("connectWifi", "{\"wifiList\":[{\"ssid\":\"home\"}]}").getString("errMsg"));
        assertEquals("connectWifi:fail wifi指定类型错误",
                exec("connectWifi", "{\"wifiList\":[{\"ssid\":\"guest\",\"type\":\"wpa2-psk\",\"password\":\"x\"}]}").getString("errMsg"));
        // the system joins the network and tells so by broadcast
        call("connectWifi", "{\"wifiList\":[{\"ssid\":\"campus\",\"type\":\"wpa2-psk\",\"password\":\"12345678\"}]}");
        waitFor("network enabled", () -> shadowWifi.getLastEnabledNetwork() != null);
        int id = shadowWifi.getLastEnabledNetwork().first;
        assertEquals("\"campus\"", shadowWifi.getWifiConfiguration(id).SSID);
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setNetworkId(id);
        shadowOf(joined).setSupplicantState(SupplicantState.COMPLETED);
        shadowWifi.setConnectionInfo(joined);
        app.sendBroadcast(new Intent(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION));
        assertEquals("{\"ssid\":\"campus\",\"errMsg\":\"connectWifi:ok\"}", result().toString());

        // the hotspot: closing it may switch Wi-Fi back on; a new one needs a proper password
        wifi.setWifiEnabled(false);
        assertTrue(exec("closeWifiHotspot", "{\"enableWifi\":1}").getBoolean("wifiEnabled"));
        assertTrue(wifi.isWifiEnabled());
        assertEquals("openWifiHotspot:fail 热点password不能少于8位",
                exec("openWifiHotspot", "{\"ssid\":\"class3\",\"type\":\"wpa2-psk\",\"password\":\"123\"}").getString("errMsg"));
    }

    @Test
    public void pageSearchesBeaconsWhileOpen() throws Exception {
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        BluetoothAdapter bluetooth = ((BluetoothManager) app.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        bluetooth.disable();
        openBrowser();
        assertEquals("startSearchBeacons:fail 蓝牙未开启", exec("startSearchBeacons", "{}").getString("errMsg"));
        bluetooth.enable();
        assertEquals("{\"errMsg\":\"startSearchBeacons:ok\"}", exec("startSearchBeacons", "{}").toString());
        // then every second the beacons in range
        waitFor("beacons", () -> page.getLastLoadedUrl().contains("\"beacons\":[]"));
    }
}
