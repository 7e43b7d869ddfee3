/*
 * Turns on the device's Wi-Fi hotspot with an SSID, type and password sent by the web page.
 * execute parses the JSON into HotPotBean and stops a running hotspot unless it already uses the
 * requested SSID. It then validates the fields and requests Wi-Fi and location permissions,
 * passing the bean to a HotspotPermissionCallback. tryToOptWifi switches Wi-Fi off and enables the
 * hotspot through reflection; on success getReturnData schedules the reply five seconds later on
 * the main handler.
 */
package com.prirarix.whistle.module.browser.sdk;

import android.Manifest;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.prirarix.whistle.common.utils.AppLogger;
import com.prirarix.whistle.common.utils.WhistleUtils;
import com.prirarix.whistle.module.browser.utils.WifiApUtils;

import java.io.Serializable;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class OpenWifiHotspotCommand extends BrowserCommand {

    public OpenWifiHotspotCommand(BrowserProxy bp, String command, String netCallBack) {
        super(bp, command, netCallBack);
    }

    /**
     * Gson target for the page's JSON; any field missing from the JSON stays null.
     */
    class HotPotBean implements Serializable {
        private String password;
        private String ssid;
        private String type;

        public String getPassword() {
            return password;
        }

        public String getSsid() {
            return ssid;
        }

        public String getType() {
            return type;
        }
    }

    @Override
    public void execute(JSONObject jsonObject) {
        HotPotBean hotPotBean = WhistleUtils.gson.fromJson(jsonObject.toString(), HotPotBean.class);
        // A running hotspot with the same SSID is reported as already open; one with another SSID
        // is disabled first. Any exception here is reported to the page by its class name.
        if (WifiApUtils.isWifiApEnabled(application)) {
            try {
                if (WifiApUtils.getWifiApConfiguration(application).SSID.equals(hotPotBean.getSsid())) {
                    sendFailedResult("wifi ap is already opened");
                    return;
                }
                WifiApUtils.disableWifiAp(application);
            } catch (Exception e) {
                e.printStackTrace();
                sendFailedResult(e.getClass().getSimpleName());
                return;
            }
        }
        // Validation runs after a running hotspot has been disabled, so invalid parameters still
        // leave that hotspot off.
        if (checkParams(hotPotBean)) {
            proxy.getBrowser().requestPermission(new String[]{
                            Manifest.permission.ACCESS_WIFI_STATE,
                            Manifest.permission.CHANGE_WIFI_STATE,
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION},
                    new HotspotPermissionCallback(this, hotPotBean));
        }
    }

    /**
     * Returns true only when the fields fit the hotspot limits, and sends the failure itself
     * otherwise so the caller just stops. Type "open" needs only an SSID. Every other type needs
     * an SSID and a password of 8 to 63 characters, and the SSID may have at most 32 characters.
     * Example: type "wpa" with password "abc" fails with the too-short message.
     */
    private boolean checkParams(HotPotBean hotPotBean) {
        boolean ret = false;
        if (hotPotBean.getType().equals("open")) {
            if (TextUtils.isEmpty(hotPotBean.getSsid())) {
                sendFailedResult("热点ssid不能为空");
                return ret;
            }
        } else if (TextUtils.isEmpty(hotPotBean.getSsid()) || TextUtils.isEmpty(hotPotBean.getPassword())) {
            sendFailedResult("热点ssid和password都不能为空");
            return ret;
        }
        boolean isOpen = hotPotBean.getType().equals("open");
        if (!isOpen && hotPotBean.getPassword().length() < 8) {
            sendFailedResult("热点password不能少于8位");
        } else if (!isOpen && hotPotBean.getPassword().length() > 63) {
            sendFailedResult("热点password过长");
        } else if (hotPotBean.getSsid().length() > 32) {
            sendFailedResult("热点ssid过长");
        } else {
            ret = true;
        }
        return ret;
    }

    final void tryToOptWifi(HotPotBean hotPotBean) {
        try {
            WifiConfiguration wifiConfig;
            WifiManager wifiManager;
            Method wifiApMethod;
            wifiManager = (WifiManager) application.getSystemService(Context.WIFI_SERVICE);
            AppLogger.debug("wifi_ap", ":开启热点");
            wifiManager.setWifiEnabled(false);
            wifiConfig = new WifiConfiguration();
            wifiConfig.SSID = hotPotBean.getSsid();
            // The key-management index comes from the type string; a pre-shared key is attached
            // only when that index differs from KeyMgmt.NONE.
            int keyMgmt = WifiApUtils.getKeyMgmtIndex(hotPotBean.getType());
            wifiConfig.allowedKeyManagement.set(keyMgmt);
            if (keyMgmt != WifiConfiguration.KeyMgmt.NONE) {
                wifiConfig.preSharedKey = hotPotBean.getPassword();
            }
            // setWifiApEnabled is a hidden API, so it is called through reflection
            wifiApMethod = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
            // The reflected call returns whether the request was accepted; any reflection or
            // security failure lands in the catch and is reported by exception class name.
            boolean enable = (boolean) wifiApMethod.invoke(wifiManager, wifiConfig, true);
            if (enable) {
                getReturnData(hotPotBean.getType());
            } else {
                sendFailedResult("wifi热点开启失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            sendFailedResult(e.getClass().getSimpleName());
        }
    }

    /**
     * Defers the success reply by 5000 ms on the main handler; ReturnDataRunnable receives this
     * command and the type.
     */
    private void getReturnData(String type) {
        application.mainHandler.postDelayed(new ReturnDataRunnable(this, type), 5000);
    }

}
