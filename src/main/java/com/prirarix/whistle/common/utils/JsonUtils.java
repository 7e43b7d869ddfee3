package com.prirarix.whistle.common.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json helpers that swallow JSONException: a failed put leaves the object as it was, and a
 * missing key or a null object gives the default.
 */
public final class JsonUtils {

    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void putString(JSONObject object, String key, String value) {
        put(object, key, value);
    }

    public static void putInt(JSONObject object, String key, int value) {
        put(object, key, value);
    }

    public static void putDouble(JSONObject object, String key, double value) {
        put(object, key, value);
    }

    /** Null when the object is null or has no such key. */
    public static String getString(JSONObject object, String key) {
        return object == null || object.isNull(key) ? null : object.optString(key);
    }

    public static int getInt(JSONObject object, String key, int defaultValue) {
        return object == null ? defaultValue : object.optInt(key, defaultValue);
    }

    public static long getLong(JSONObject object, String key, long defaultValue) {
        return object == null ? defaultValue : object.optLong(key, defaultValue);
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }
}
