package com.prirarix.whistle.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirarix.whistle.common.app.WhistleApplication;

/** The user's app-wide choices (guides seen, update ignored), kept across restarts. */
public final class PreferenceCache {

    private PreferenceCache() {
    }

    private static SharedPreferences prefs() {
        return WhistleApplication.getInstance().getSharedPreferences("whistle_preference", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }
}
