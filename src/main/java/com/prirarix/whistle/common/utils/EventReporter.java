/*
 * Static wrapper over Umeng's MobclickAgent. Each event id gets the prefix "ws_" and is logged
 * before it is sent. The map helpers build event parameters from the application's current domain
 * together with an app name or app type.
 */
package com.prirarix.whistle.common.utils;

import android.content.Context;

import com.prirarix.whistle.common.app.WhistleApplication;
import com.prirarix.whistle.common.entity.AppBean;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public abstract class EventReporter {
    private static final String TAG = EventReporter.class.getSimpleName();

    static {
        // Runs once when the class is first loaded, before any event is sent through it.
        MobclickAgent.setDebugMode(true);
    }

    public static void countEventWithParams(Context context, String eventId, Map<String, String> map) {
        AppLogger.info(TAG, "onCountEvent " + eventId + "    map:" + map);
        MobclickAgent.onEvent(context, "ws_" + eventId, map);
    }

    public static void countEvent(Context context, String eventId) {
        AppLogger.info(TAG, "onCountEvent " + eventId);
        MobclickAgent.onEvent(context, "ws_" + eventId);
    }

    public static void durationEvent(Context context, String eventId, Map<String, String> map, int duration) {
        AppLogger.info(TAG, "onDurationEvent " + eventId + "   du:" + duration + "    map:" + map);
        // The duration is passed to onEventValue as the event's numeric value.
        MobclickAgent.onEventValue(context, "ws_" + eventId, map, duration);
    }

    /**
     * Example: domain "a" and app "b" give {domain=a, appname=b, domain_app=a_b}.
     */
    public static Map<String, String> commonParams(String appName) {
        HashMap params = new HashMap();
        String domain = WhistleApplication.getInstance().getDomain();
        params.put("domain", domain);
        params.put("appname", appName);
        params.put("domain_app", domain + "_" + appName);
        return params;
    }

    public static Map<String, String> domainParams() {
        HashMap params = new HashMap();
        params.put("domain", WhistleApplication.getInstance().getDomain());
        return params;
    }

    public static Map<String, String> appParams(AppBean appBean) {
        return commonParams(appBean.getApp_name());
    }

    /**
     * Extends commonParams with the type and a domain-prefixed type; for example, domain a and
     * type game add app_type=game and domain_app_type=a_game.
     */
    public static Map<String, String> appTypeParams(AppBean appBean, String appType) {
        String domain = WhistleApplication.getInstance().getDomain();
        Map<String, String> commonParams = commonParams(appBean.getApp_name());
        commonParams.put("app_type", appType);
        commonParams.put("domain_app_type", domain + "_" + appType);
        return commonParams;
    }
}
