package com.prirarix.whistle.module.browser.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanRecord;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowBluetoothLeScanner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.shadows.ShadowWifiManager;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.UUID;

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
        // two beacons in range: the scan that starts hears them
        ShadowBluetoothLeScanner scanner = shadowOf(bluetooth.getBluetoothLeScanner());
        scanner.addScanResult(iBeacon("00:11:22:33:44:01", 10001, 7, -75));
        scanner.addScanResult(iBeacon("00:11:22:33:44:02", 10001, 8, -60));
        assertEquals("{\"errMsg\":\"startSearchBeacons:ok\"}", exec("startSearchBeacons", "{}").toString());
        // then every second the beacons of the last ranging cycle
        waitFor("beacons", () -> page.getLastLoadedUrl().contains("\"beacons\":[]"));
        later(1100);
        waitFor("two beacons", () -> page.getLastLoadedUrl().contains("\"minor\":7"));
        JSONArray beacons = result().getJSONArray("beacons");
        assertEquals(2, beacons.length());
        // the nearer first
        assertEquals("e2c56db5-dffb-48d2-b060-d0f5a71096e0", beacons.getJSONObject(0).getString("uuid"));
        assertEquals(10001, beacons.getJSONObject(0).getInt("major"));
        assertEquals(8, beacons.getJSONObject(0).getInt("minor"));
        assertEquals(7, beacons.getJSONObject(1).getInt("minor"));
        assertTrue(beacons.getJSONObject(0).getDouble("accuracy") < beacons.getJSONObject(1).getDouble("accuracy"));

        // closing the page ends the scan
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(scanner.getScanCallbacks().isEmpty());
    }

    /** An iBeacon's advertisement: flags, then Apple's manufacturer data with its ids and power at one metre. */
    static android.bluetooth.le.ScanResult iBeacon(String address, int major, int minor, int rssi) {
        ByteBuffer record = ByteBuffer.allocate(30).put(new byte[]{2, 1, 6, 0x1a, (byte) 0xff, 0x4c, 0, 2, 0x15});
        UUID uuid = UUID.fromString("e2c56db5-dffb-48d2-b060-d0f5a71096e0");
        record.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
        record.putShort((short) major).putShort((short) minor).put((byte) -59);
        return new android.bluetooth.le.ScanResult(ShadowBluetoothDevice.newInstance(address),
                ScanRecord.parseFromBytes(record.array()), rssi, 0);
    }
}
