package com.prirarix.whistle.module.browser.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * One Wi-Fi scan: startScan asks the system for a scan, and the listener gets the networks once
 * the system broadcasts the results, or why there are none.
 */
public class WifiSearcher {
    final Context context;
    public final WifiManager wifiManager;
    final WifiSearchListener listener;
    final BroadcastReceiver receiver = new ScanResultReceiver();

    public WifiSearcher(Context context, WifiSearchListener listener) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.listener = listener;
    }

    public void openWifi() {
        wifiManager.setWifiEnabled(true);
    }

    public void startScan() {
        context.registerReceiver(receiver, new IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION));
        if (!wifiManager.startScan()) {
            context.unregisterReceiver(receiver);
            listener.onSearchFailed(ErrorType.SEARCH_WIFI_FAILED);
        }
    }

    final class ScanResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            context.unregisterReceiver(this);
            List<ScanResult> scanResults = wifiManager.getScanResults();
            if (scanResults == null || scanResults.isEmpty()) {
                listener.onSearchFailed(ErrorType.NO_WIFI_FOUND);
            } else {
                listener.onSearchSuccess(scanResults);
            }
        }
    }

    public interface WifiSearchListener {
        void onSearchFailed(ErrorType errType);

        void onSearchSuccess(List<ScanResult> scanResults);
    }

    public enum ErrorType {
        SEARCH_WIFI_FAILED("扫描wifi失败"),
        NO_WIFI_FOUND("未扫描到wifi");

        final String errMsg;

        ErrorType(String errMsg) {
            this.errMsg = errMsg;
        }

        public String getErrMsg() {
            return errMsg;
        }
    }
}
