package com.prirarix.whistle.module.browser.sdk;

import com.prirarix.whistle.module.browser.sdk.ConnectWifiCommand.WifiBean;
import com.prirarix.whistle.module.browser.utils.WifiConnector;

import java.util.List;

final class WifiConnectCallback implements WifiConnector.ConnectCallback {
    final ConnectWifiCommand command;
    final WifiBean bean;

    final List<WifiBean> wifiBeans;

    WifiConnectCallback(ConnectWifiCommand command, WifiBean bean, List<WifiBean> wifiBeans) {
        this.command = command;
        this.bean = bean;
        this.wifiBeans = wifiBeans;
    }

    @Override
    public final void onResult(boolean isConnected) {
        // Success reports only this bean's SSID. Failure hands the same list back to connectWifi
        // for the next attempt.
        if (isConnected) {
            command.notifySucceed(bean.getSsid());
        } else {
            command.connectWifi(wifiBeans);
        }
    }
}
