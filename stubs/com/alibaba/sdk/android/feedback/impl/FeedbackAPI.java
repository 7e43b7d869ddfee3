// Stand-in for Alibaba's feedback service: that service and its page can't be had, so opening the
// page opens Android's send screen (a chooser) instead, with the app key as subject and the extra
// info the app set as text, for the person to write the feedback in an app of their choice.
package com.alibaba.sdk.android.feedback.impl;

import android.app.Application;
import android.content.Intent;

import org.json.JSONObject;

public final class FeedbackAPI {
    static volatile Application application;
    static volatile String appKey;
    static volatile JSONObject appExtInfo;

    private FeedbackAPI() {
    }

    public static void init(Application application, String appKey, String appSecret) {
        FeedbackAPI.application = application;
        FeedbackAPI.appKey = appKey;
    }

    public static void setAppExtInfo(JSONObject appExtInfo) {
        FeedbackAPI.appExtInfo = appExtInfo;
    }

    /** Does nothing before init. */
    public static void openFeedbackActivity() {
        if (application == null) {
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, "feedback " + appKey)
                .putExtra(Intent.EXTRA_TEXT, String.valueOf(appExtInfo));
        application.startActivity(Intent.createChooser(send, null).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
