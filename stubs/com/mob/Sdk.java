// Stand-in for Mob's SDK entry (MobSDK): keeps the context that Mob's parts work on.
package com.mob;

import android.app.ActivityThread;
import android.app.Application;
import android.content.Context;

public final class Sdk {
    static Context context;

    private Sdk() {
    }

    public static void init(Context context) {
        Sdk.context = context.getApplicationContext();
    }

    /** The running application, else the context that init was given. */
    public static Context getContext() {
        Application application = ActivityThread.currentApplication();
        return application != null ? application : context;
    }
}
