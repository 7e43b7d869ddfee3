package com.prirarix.whistle.module.browser.sdk;

import android.net.wifi.ScanResult;

import com.prirarix.whistle.common.utils.JsonUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.browser.utils.WifiConnector;
import com.prirarix.whistle.module.browser.utils.WifiSearcher;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hands the page the scanned networks as wifiList: ssid, bssid and the security type that
 * connectWifi takes.
 */
final class WifiScanListener implements WifiSearcher.WifiSearchListener {
    final GetWifiScanListCommand command;

    WifiScanListener(GetWifiScanListCommand command) {
        this.command = command;
    }

    @Override
    public final void onSearchFailed(WifiSearcher.ErrorType errType) {
        command.sendFailedResult(errType.getErrMsg());
    }

    @Override
    public final void onSearchSuccess(List<ScanResult> scanResults) {
        command.wifiBeanList.clear();
        for (ScanResult result : scanResults) {
            GetWifiScanListCommand.WifiBean bean = command.new WifiBean();
            bean.setSsid(result.SSID);
            bean.setBssid(result.BSSID);
            bean.setType(securityMode(result.capabilities).getMode());
            command.wifiBeanList.add(bean);
        }
        JSONObject object = new JSONObject();
        try {
            JsonUtils.put(object, "wifiList", new JSONArray(WhistleUtils.gson.toJson(command.wifiBeanList)));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        command.sendSucceedResult(object);
    }

    /** The mode a network's capabilities, such as "[WPA2-PSK-CCMP][ESS]", stand for. */
    static WifiConnector.SecurityMode securityMode(String capabilities) {
        String caps = capabilities == null ? "" : capabilities;
        if (caps.contains("EAP")) {
            return WifiConnector.SecurityMode.WPA_EAP;
        } else if (caps.contains("WPA2")) {
            return WifiConnector.SecurityMode.WPA2_PSK;
        } else if (caps.contains("WPA")) {
            return WifiConnector.SecurityMode.WPA_PSK;
        } else if (caps.contains("WEP")) {
            return WifiConnector.SecurityMode.WEP;
        }
        return WifiConnector.SecurityMode.OPEN;
    }
}
