/*
 * Reads and changes the Wi-Fi hotspot state by calling hidden WifiManager methods through
 * reflection, and maps security mode names to key-management indexes. getWifiApState turns the
 * integer the platform returns into the WIFI_AP_STATE enum, and isWifiApEnabled compares the
 * result with ENABLED. The configuration and disable helpers pass reflection exceptions on to the
 * caller.
 */
package com.prirarix.whistle.module.browser.utils;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

import com.prirarix.whistle.common.utils.AppLogger;

import java.lang.reflect.Method;

public final class WifiApUtils {
    //wifi热点状态常量
    public enum WIFI_AP_STATE {
        //wifi关闭中
        @SuppressWarnings("unused")
        WIFI_AP_STATE_DISABLING,
        //wifi关闭
        @SuppressWarnings("unused")
        WIFI_AP_STATE_DISABLED,
        //wifi开启中
        @SuppressWarnings("unused")
        WIFI_AP_STATE_ENABLING,
        //wifi开启
        WIFI_AP_STATE_ENABLED,
        //wifi开启失败
        @SuppressWarnings("unused")
        WIFI_AP_STATE_FAILED
    }

    //判断 Wifi 热点是否开启
    public static boolean isWifiApEnabled(Context context) {
        // Any reflection failure maps to FAILED and so reads as not enabled.
        return getWifiApState(context) == WIFI_AP_STATE.WIFI_AP_STATE_ENABLED;
    }

    private static WIFI_AP_STATE getWifiApState(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        try {
            // getMethod finds a public method by name; if the device lacks it, the
            // NoSuchMethodException is caught below.
            Method method = wifiManager.getClass().getMethod("getWifiApState");
            int tmp = (Integer) method.invoke(wifiManager);
            // Values of 10 and above are shifted down to the 0..4 enum range, so 13 becomes index 3,
            // WIFI_AP_STATE_ENABLED. An index outside the range throws, which is caught below and
            // returned as FAILED.
            if (tmp >= 10) {
                tmp = tmp - 10;
            }
            // getEnumConstants returns the constants in declaration order, so an index picks the
            // constant at that position.
            return WIFI_AP_STATE.class.getEnumConstants()[tmp];
        } catch (Exception e) {
            e.printStackTrace();
            return WIFI_AP_STATE.WIFI_AP_STATE_FAILED;
        }
    }

    //获取热点配置
    public static WifiConfiguration getWifiApConfiguration(Context context) throws Exception {
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        Method method = wifiManager.getClass().getMethod("getWifiApConfiguration");
        // Returns whatever the hidden call returns; a lookup or invocation failure reaches the
        // caller as an exception.
        return (WifiConfiguration) method.invoke(wifiManager);

    }

    //关闭wifi热点
    public static boolean disableWifiAp(Context context) throws Exception {//close wifi ap first
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);

        AppLogger.debug("wifi_ap", ":关闭wifi");
        // Turns the hotspot off by passing false with a throwaway WPA-PSK config, then switches
        // station Wi-Fi back on. The returned flag comes only from the hotspot call, not from
        // setWifiEnabled.
        Method method = wm.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
        WifiConfiguration conf = new WifiConfiguration();
        conf.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);

        boolean retValue = (Boolean) method.invoke(wm, conf, false);
        wm.setWifiEnabled(true);
        return retValue;
    }

    /**
     * Maps a mode name to a position in WifiConfiguration.KeyMgmt.strings. wpa-psk and wpa2-psk
     * give the index of WPA2_PSK in that array, or 4 when that entry is absent; open gives 0 and
     * any other name gives 4. Matching is case-sensitive, and a null securityMod throws
     * NullPointerException.
     */
    public static int getKeyMgmtIndex(String securityMod) {
        int keyMgmtIndex;

        if (securityMod.equals("wpa2-psk") || securityMod.equals("wpa-psk")) {
            for (keyMgmtIndex = 0; keyMgmtIndex < WifiConfiguration.KeyMgmt.strings.length;  keyMgmtIndex++) {
                if (WifiConfiguration.KeyMgmt.strings[keyMgmtIndex].equals("WPA2_PSK")) {
                    return keyMgmtIndex;
                }
            }
            // 未找到时默认为4
            keyMgmtIndex = 4;
        } else {
            keyMgmtIndex = securityMod.equals("open") ? 0 : 4;
        }
        return keyMgmtIndex;
    }
}
