package com.prirarix.whistle.module.browser.sdk;

import android.net.wifi.ScanResult;

import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.module.browser.sdk.ConnectWifiCommand.WifiBean;
import com.prirarix.whistle.module.browser.utils.WifiConnector;
import com.prirarix.whistle.module.browser.utils.WifiSearcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps only the requested networks that appear in the scan and whose security matches it, then
 * tries to connect to them.
 */
final class WifiSearchResultCallback implements WifiSearcher.WifiSearchListener {
    final ConnectWifiCommand command;

    final List<WifiBean> wifiBeans;

    WifiSearchResultCallback(ConnectWifiCommand command, List<WifiBean> wifiBeans) {
        this.command = command;
        this.wifiBeans = wifiBeans;
    }

    @Override
    public final void onSearchFailed(WifiSearcher.ErrorType errType) {
        AppLogger.debug(command.TAG, "on search wifi failed " + errType.getErrMsg());
        command.sendFailedResult(errType.getErrMsg());
    }

    @Override
    public final void onSearchSuccess(List<ScanResult> scanResults) {
        AppLogger.debug(command.TAG, "on search wifi success : " + scanResults.toString());

        // 对比扫描结果，合并结果
        List<WifiBean> wifiBeans = new ArrayList<>();
        Map<String, ScanResult> ssidMap = new HashMap<>();

        // A bean is added once if any scan result has its SSID, and ssidMap keeps the last such
        // result. The bean's capabilities are overwritten with the scanned value.
        for (WifiBean wifiBean : this.wifiBeans) {
            boolean added = false;
            for (ScanResult result : scanResults) {
                if (result.SSID.equals(wifiBean.getSsid())) {
                    if (!added) {
                        wifiBeans.add(wifiBean);
                        added = true;
                    }
                    wifiBean.setCapabilities(result.capabilities);
                    ssidMap.put(wifiBean.getSsid(), result);
                }
            }
        }

        // None of the requested networks is in range. This case is reported separately from the
        // type mismatch below.
        if (wifiBeans.isEmpty()) {
            command.sendFailedResult("未找到指定的wifi");
            return;
        }

        // 检查wifi模式类型是否与当前信号匹配
        for (int i = wifiBeans.size() - 1; i >= 0; i--) {
            // The loop runs from the end so that remove(i) never shifts an index that has not been
            // visited yet.
            WifiBean wifiBean = wifiBeans.get(i);
            // This is never null, because every bean in the list had its SSID put into ssidMap.
            ScanResult scanResult = ssidMap.get(wifiBean.getSsid());

            // Open mode requires capabilities to be exactly "[ESS]". Any extra flag, such as a
            // WPA2 tag, rejects the network.
            if (wifiBean.getType().equalsIgnoreCase(
                    WifiConnector.SecurityMode.OPEN.getMode())) {
                // 模式选择开放时，仅能连到开放认证
                if (!scanResult.capabilities.equals("[ESS]")) {
                    AppLogger.debug(command.TAG, "wifi mode error --> ssid : " +
                            wifiBean.getSsid() + "; destWifiMode : " +
                            wifiBean.getType() + " and existWifiMode : " +
                            scanResult.capabilities);
                    wifiBeans.remove(i);
                }
            } else if (wifiBean.getType().equalsIgnoreCase(
                    WifiConnector.SecurityMode.IEEE8021X.getMode()) ||
                    wifiBean.getType().equalsIgnoreCase(
                            WifiConnector.SecurityMode.WPA_EAP.getMode())) {

                // 模式选择802.1X或WPA/WPA2 EAP认证，仅能连到WPA/WPA2 EAP认证和802.1X认证
                if (!(scanResult.capabilities.contains("EAP") ||
                        scanResult.capabilities.contains(WifiConnector.SecurityMode.IEEE8021X.getMode()))) {
                    // Reached when capabilities mention neither EAP nor the 802.1X mode string.
                    AppLogger.debug(command.TAG, "wifi mode error --> ssid : " +
                            wifiBean.getSsid() + "; destWifiMode : " +
                            wifiBean.getType() + " and existWifiMode : " +
                            scanResult.capabilities);
                    wifiBeans.remove(i);
                }
            } else {
                // 其他模式时，信号的加密能力需包含该模式类型
                if (!(scanResult.capabilities.contains(wifiBean.getType().toUpperCase()))) {
                    // Reached when the upper-cased type is not a substring of capabilities. For
                    // example, type "wpa2" would pass for "[WPA2-PSK-CCMP][ESS]".
                    AppLogger.debug(command.TAG, "wifi mode error --> ssid : " +
                            wifiBean.getSsid() + "; destWifiMode : " +
                            wifiBean.getType() + " and existWifiMode : " +
                            scanResult.capabilities);
                    wifiBeans.remove(i);
                }
            }
        }

        // Every network that was in range had the wrong security type.
        if (wifiBeans.isEmpty()) {
            command.sendFailedResult("wifi指定类型错误");
        } else {
            // The remaining networks keep the caller's order.
            command.connectWifi(wifiBeans);
        }
    }
}
