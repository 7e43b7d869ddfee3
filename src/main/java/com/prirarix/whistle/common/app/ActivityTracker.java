package com.prirarix.whistle.common.app;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.prirarix.whistle.common.http.StatisticClient;

/**
 * Keeps the application's top activity and its foreground state; each stay in the foreground is
 * handed to StatisticClient as one usage session.
 */
public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    final WhistleApplication application;
    int startedCount;

    ActivityTracker(WhistleApplication application) {
        this.application = application;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        application.topActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedCount++ == 0) {
            application.status = WhistleApplication.ApplicationStatus.FOREGROUND;
            StatisticClient.getInstance().startTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        application.topActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (--startedCount == 0) {
            application.status = WhistleApplication.ApplicationStatus.BACKGROUND;
            StatisticClient.getInstance().onAppBackground(null);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (application.topActivity == activity) {
            application.topActivity = null;
        }
    }
}
