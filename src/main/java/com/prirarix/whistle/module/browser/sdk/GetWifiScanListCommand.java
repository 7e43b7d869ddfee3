/*
 * Scans nearby Wi-Fi networks for the web page. execute refuses while the device's own hotspot is
 * on, and otherwise requests Wi-Fi and location permissions with a WifiScanPermissionCallback
 * holding this command. scanWifiList either shows a dialog about switching on location or goes
 * straight to beginScan. beginScan then starts a WifiSearcher reporting to this command's
 * WifiScanListener.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.Manifest;
import android.os.Build;

import com.prirarix.whistle.R;
import com.prirarix.whistle.common.utils.GpsUtils;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.browser.utils.WifiApUtils;
import com.prirarix.whistle.module.browser.utils.WifiSearcher;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GetWifiScanListCommand extends BrowserCommand {
    private final int REQUEST_CODE = 914;
    /**
     * Package-visible so that helpers holding this command can fill it; nothing in this class
     * clears it.
     */
    List<WifiBean> wifiBeanList = new ArrayList<>();
    /**
     * Built once by the field initializer, so every WifiSearcher that beginScan creates for this
     * command shares this single listener.
     */
    private WifiSearcher.WifiSearchListener listener = new WifiScanListener(this);

    public GetWifiScanListCommand(BrowserProxy proxy, String command, String netCallBack) {
        super(proxy, command, netCallBack);
    }

    /**
     * One scan entry with setters only; its fields are never read in this class.
     */
    class WifiBean implements Serializable {
        private String ssid;
        private String bssid;
        private String type;

        public void setSsid(String ssid) {
            this.ssid = ssid;
        }

        public void setBssid(String bssid) {
            this.bssid = bssid;
        }

        public void setType(String type) {
            this.type = type;
        }
    }

    @Override
    public void execute(JSONObject jsonObject) {
        // Checked before asking for permissions, so with the hotspot on the page gets a failure
        // and no permission prompt is shown.
        if (WifiApUtils.isWifiApEnabled(application)) {
            sendFailedResult("wifi热点已开启，无法扫描wifi列表");
            return;
        }
        String[] permission = {
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
        };
        proxy.getBrowser().requestPermission(permission, new WifiScanPermissionCallback(this));
    }

    final void scanWifiList() {
        // from Android 6.0 on, Wi-Fi scan results need location services switched on
        if (Build.VERSION.SDK_INT >= 23 && !GpsUtils.isGpsEnabled(application)) {
            // Both dialog listeners receive this command; no scan starts from this branch itself.
            WhistleUtils.showCenterDialog(proxy.getBrowser(), R.string.tips, R.string.dialog_msg_need_gps,
                    R.string.ok, R.string.cancel, true,
                    new LocationSettingsClickListener2(this), new GpsDialogCancelListener(this));
        } else beginScan();
    }

    final void beginScan() {
        // A new searcher is created on each call; Wi-Fi is switched on if it is off, and the scan
        // then starts on that same searcher.
        WifiSearcher wifiSearcher = new WifiSearcher(proxy.getBrowser(), listener);
        if (!wifiSearcher.wifiManager.isWifiEnabled()) {
            wifiSearcher.openWifi();
        }
        wifiSearcher.startScan();
    }
}
