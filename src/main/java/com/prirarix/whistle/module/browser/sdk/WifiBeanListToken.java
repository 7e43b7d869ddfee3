package com.prirarix.whistle.module.browser.sdk;

import com.google.gson.reflect.TypeToken;
import com.prirarix.whistle.module.browser.sdk.ConnectWifiCommand.WifiBean;

import java.util.List;

/**
 * Subclassing TypeToken keeps the List<WifiBean> type argument at runtime, so Gson can build
 * WifiBean elements.
 */
final class WifiBeanListToken extends TypeToken<List<WifiBean>> {
    final ConnectWifiCommand command;

    WifiBeanListToken(ConnectWifiCommand command) {
        this.command = command;
    }
}
