/*
 * Reports the device's network type to the web page. A type code of -1 yields an empty data object
 * that is still sent as success. Any other code adds its name, and only code -101 also adds
 * netaddress, ssid and bssid from GpsUtils.
 */
package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.common.utils.GpsUtils;
import com.prirarix.whistle.common.utils.JsonUtils;

import org.json.JSONObject;

/**
 * 获取网络类型command
 */
public class GetNetworkTypeCommand extends BrowserCommand {
    public GetNetworkTypeCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }

    @Override
    public void execute(JSONObject jsonObject) {
        int network = GpsUtils.getNetworkType();
        JSONObject data = new JSONObject();
        if (network != -1) {
            JsonUtils.put(data, "networkType", GpsUtils.getNetworkTypeName(network));
            if (network == -101) {
                JsonUtils.put(data, "netaddress", GpsUtils.getNetAddress());
                JsonUtils.put(data, "ssid", GpsUtils.getSsid());
                JsonUtils.put(data, "bssid", GpsUtils.getBssid());
            }
        }
        sendSucceedResult(data);
    }
}
