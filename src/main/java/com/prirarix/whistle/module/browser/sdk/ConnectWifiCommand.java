package com.prirarix.whistle.module.browser.sdk;

import android.Manifest;

import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.browser.utils.WifiApUtils;
import com.prirarix.whistle.module.browser.utils.WifiConnector;
import com.prirarix.whistle.module.browser.utils.WifiSearcher;

import java.io.Serializable;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Joins the first of the page's networks (wifiList: ssid, type, username, password) that a scan
 * finds with the right security; the page gets the ssid it joined.
 */
public class ConnectWifiCommand extends BrowserCommand {
    final String TAG = ConnectWifiCommand.class.getSimpleName();

    public ConnectWifiCommand(BrowserProxy proxy, String command, String netCallBack) {
        super(proxy, command, netCallBack);
    }

    /** A network to join; type is a WifiConnector.SecurityMode, e.g. "open" or "wpa2-psk". */
    public static class WifiBean implements Serializable {
        String ssid;
        String type;
        String username;
        String password;
        String capabilities;

        public String getSsid() {
            return ssid;
        }

        public String getType() {
            return type;
        }

        public void setCapabilities(String capabilities) {
            this.capabilities = capabilities;
        }
    }

    @Override
    public void execute(JSONObject jsonObject) {
        JSONArray wifiList = jsonObject.optJSONArray("wifiList");
        if (wifiList == null || wifiList.length() == 0) {
            sendFailedResult("wifiList不能为空");
            return;
        }
        if (WifiApUtils.isWifiApEnabled(application)) {
            sendFailedResult("wifi热点已开启，无法连接wifi");
            return;
        }
        List<WifiBean> wifiBeans = WhistleUtils.gson.fromJson(wifiList.toString(),
                new WifiBeanListToken(this).getType());
        proxy.getBrowser().requestPermission(new String[]{
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION}, new SearchWifiPermissionCallback(this, wifiBeans));
    }

    /** Scans, switching Wi-Fi on first; WifiSearchResultCallback keeps the networks found. */
    final void searchWifis(List<WifiBean> wifiBeans) {
        WifiSearcher wifiSearcher = new WifiSearcher(application, new WifiSearchResultCallback(this, wifiBeans));
        if (!wifiSearcher.wifiManager.isWifiEnabled()) {
            wifiSearcher.openWifi();
        }
        wifiSearcher.startScan();
    }

    /** Tries the first network left; a failed one is dropped and the next is tried. */
    final void connectWifi(List<WifiBean> wifiBeans) {
        if (wifiBeans.isEmpty()) {
            sendFailedResult("wifi连接失败");
            return;
        }
        WifiBean bean = wifiBeans.remove(0);
        new WifiConnector(application).connect(bean.ssid, bean.username, bean.password,
                WifiConnector.SecurityMode.wrap(bean.type), new WifiConnectCallback(this, bean, wifiBeans));
    }

    final void notifySucceed(String ssid) {
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "ssid", ssid);
        sendSucceedResult(object);
    }
}
