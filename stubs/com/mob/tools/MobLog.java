// Stand-in for Mob's MobLog: writes to Android's log.
package com.mob.tools;

import android.util.Log;

public final class MobLog {
    private static final String TAG = "MobLog";
    private static final MobLog instance = new MobLog();

    private MobLog() {
    }

    public static MobLog getInstance() {
        return instance;
    }

    public void w(Throwable t) {
        Log.w(TAG, t);
    }

    public void d(Throwable t) {
        Log.d(TAG, "", t);
    }
}
