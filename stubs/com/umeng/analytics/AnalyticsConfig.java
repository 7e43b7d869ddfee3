// Stand-in for Umeng's AnalyticsConfig: keeps the app key that MobclickAgent's events are counted under.
package com.umeng.analytics;

import android.content.Context;

public final class AnalyticsConfig {
    static volatile String appKey;

    private AnalyticsConfig() {
    }

    public static void setAppkey(Context context, String appKey) {
        AnalyticsConfig.appKey = appKey;
    }
}
