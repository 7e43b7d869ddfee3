package com.prirarix.whistle.common.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.utils.WhistleUtils;

/** Values kept across restarts, by key, in the app's shared preferences. */
public final class CacheUtils {

    private CacheUtils() {
    }

    private static SharedPreferences prefs() {
        return WhistleApplication.getInstance().getSharedPreferences("whistle_cache", Context.MODE_PRIVATE);
    }

    public static String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        prefs().edit().putString(key, value).commit();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).commit();
    }

    public static int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        prefs().edit().putInt(key, value).commit();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).commit();
    }

    // Keeps a value as JSON, to be read back with getString.
    public static void save(String key, Object value) {
        putString(key, WhistleUtils.GSON.toJson(value));
    }

    public static void remove(String key) {
        prefs().edit().remove(key).commit();
    }
}
