// Stand-in for Umeng's MobclickAgent: Umeng's server can't be had, so in debug mode each event and
// page visit is written to Android's log, under the app key of AnalyticsConfig.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class MobclickAgent {
    static volatile boolean debugMode;

    private MobclickAgent() {
    }

    public static void setDebugMode(boolean debugMode) {
        MobclickAgent.debugMode = debugMode;
    }

    static void log(String text) {
        if (debugMode) {
            Log.d("MobclickAgent", AnalyticsConfig.appKey + ": " + text);
        }
    }

    public static void onEvent(Context context, String eventId) {
        log("event " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> params) {
        log("event " + eventId + " " + params);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> params, int value) {
        log("event " + eventId + " " + params + " value " + value);
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }
}
