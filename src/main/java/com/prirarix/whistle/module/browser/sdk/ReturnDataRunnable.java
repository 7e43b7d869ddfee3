package com.prirarix.whistle.module.browser.sdk;

import android.net.wifi.WifiConfiguration;

import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.module.browser.utils.WifiApUtils;

import org.json.JSONObject;

/**
 * Reports the hotspot once it had time to start: its ssid, password and type, or the failure.
 */
final class ReturnDataRunnable implements Runnable {
    final OpenWifiHotspotCommand command;
    final String type;

    ReturnDataRunnable(OpenWifiHotspotCommand command, String type) {
        this.command = command;
        this.type = type;
    }

    @Override
    public final void run() {
        if (!WifiApUtils.isWifiApEnabled(command.application)) {
            command.sendFailedResult("wifi热点开启失败");
            return;
        }
        try {
            WifiConfiguration config = WifiApUtils.getWifiApConfiguration(command.application);
            JSONObject object = new JSONObject();
            JsonUtils.put(object, "ssid", config.SSID);
            JsonUtils.put(object, "password", config.preSharedKey);
            JsonUtils.put(object, "type", type);
            command.sendSucceedResult(object);
        } catch (Exception e) {
            e.printStackTrace();
            command.sendFailedResult(e.getClass().getSimpleName());
        }
    }
}
