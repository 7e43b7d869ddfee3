// Stand-in for Mob's ActivityTracker: hands the lifecycle of each activity, as Android's
// Application.ActivityLifecycleCallbacks report it, on to the trackers added to it.
package com.mob.tools.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    private static ActivityTracker instance;
    final Application application;
    final List<Tracker> trackers = new CopyOnWriteArrayList<Tracker>();

    private ActivityTracker(Application application) {
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    /** The tracker of the running application. */
    public static synchronized ActivityTracker getInstance(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (instance == null || instance.application != application) {
            instance = new ActivityTracker(application);
        }
        return instance;
    }

    public void addTracker(Tracker tracker) {
        trackers.add(tracker);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        for (Tracker tracker : trackers) {
            tracker.onCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (Tracker tracker : trackers) {
            tracker.onStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Tracker tracker : trackers) {
            tracker.onResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Tracker tracker : trackers) {
            tracker.onPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (Tracker tracker : trackers) {
            tracker.onStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Tracker tracker : trackers) {
            tracker.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (Tracker tracker : trackers) {
            tracker.onDestroyed(activity);
        }
    }

    public interface Tracker {
        void onCreated(Activity activity, Bundle savedInstanceState);

        void onStarted(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStopped(Activity activity);

        void onDestroyed(Activity activity);

        void onSaveInstanceState(Activity activity, Bundle outState);
    }
}
