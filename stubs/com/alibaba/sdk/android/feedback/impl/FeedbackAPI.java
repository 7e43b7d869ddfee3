// Stand-in for Alibaba's feedback service: that service and its page can't be had, so opening the
// page only writes the app key and the extra info the app set to Android's log.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.util.Log;

import org.json.JSONObject;

public final class FeedbackAPI {
    static volatile String appKey;
    static volatile JSONObject appExtInfo;

    private FeedbackAPI() {
    }

    public static void init(Application application, String appKey, String appSecret) {
        FeedbackAPI.appKey = appKey;
    }

    public static void setAppExtInfo(JSONObject appExtInfo) {
        FeedbackAPI.appExtInfo = appExtInfo;
    }

    public static void openFeedbackActivity() {
        Log.i("FeedbackAPI", "feedback page of " + appKey + " with " + appExtInfo);
    }
}
