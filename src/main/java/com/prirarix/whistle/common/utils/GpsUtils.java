package com.prirarix.whistle.common.utils;

import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.prirarix.whistle.common.app.WhistleApplication;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network and location facts about the device, read through the application context.
 */
public final class GpsUtils {
    /** getNetworkType for no connection. */
    static final int NETWORK_NONE = -1;
    /** getNetworkType for Wi-Fi; mobile networks give TelephonyManager's network type. */
    static final int NETWORK_WIFI = -101;

    private static Context context() {
        return WhistleApplication.getInstance();
    }

    public static int getNetworkType() {
        NetworkInfo info = ((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : info.getSubtype();
    }

    /** "wifi", "2g", "3g", "4g", "none" or "unknown". */
    public static String getNetworkTypeName(int type) {
        switch (type) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_NONE:
                return "none";
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2g";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "3g";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4g";
            default:
                return "unknown";
        }
    }

    private static WifiInfo wifiInfo() {
        return ((WifiManager) context().getApplicationContext().getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
    }

    /** The device's address on the current Wi-Fi, dotted. */
    public static String getNetAddress() {
        int ip = wifiInfo().getIpAddress();
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >>> 24);
    }

    /** Name of the current Wi-Fi without the quotes Android adds. */
    public static String getSsid() {
        String ssid = wifiInfo().getSSID();
        return ssid == null ? "" : ssid.replace("\"", "");
    }

    public static String getBssid() {
        String bssid = wifiInfo().getBSSID();
        return bssid == null ? "" : bssid;
    }

    /** The first IPv4 address of an interface other than loopback, "" when there is none. */
    public static String getIpAddress() {
        try {
            for (NetworkInterface face : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(face.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /** Resolves the URL's host; must run off the main thread. "" when it cannot be resolved. */
    public static String getIpFromUrl(String url) {
        try {
            return InetAddress.getByName(Uri.parse(url).getHost()).getHostAddress();
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean isGpsEnabled(Context context) {
        return ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
    }
}
