package com.prirarix.whistle.module.browser.sdk;

import android.Manifest;

import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * Turns the Wi-Fi hotspot off; with enableWifi 1 Wi-Fi is switched on after it. The page gets
 * whether Wi-Fi is on as wifiEnabled.
 */
public class CloseWifiHotspotCommand extends BrowserCommand {
    public CloseWifiHotspotCommand(BrowserProxy proxy, String command, String netCallBack) {
        super(proxy, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        boolean enableWifi = JsonUtils.getInt(jsonObject, "enableWifi", 0) == 1;
        proxy.getBrowser().requestPermission(new String[]{
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.CHANGE_WIFI_STATE}, new CloseHotspotPermissionCallback(this, enableWifi));
    }

    final void sendWifiState(boolean wifiEnabled) {
        JSONObject object = new JSONObject();
        JsonUtils.put(object, "wifiEnabled", wifiEnabled);
        sendSucceedResult(object);
    }
}
