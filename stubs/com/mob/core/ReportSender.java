// Stand-in for Mob's ReportSender, which uploads logs to Mob's server: no such server is here, so
// each log is written to Android's log.
package com.mob.core;

import android.util.Log;

import java.util.HashMap;

public final class ReportSender {
    private static final ReportSender instance = new ReportSender();

    private ReportSender() {
    }

    public static ReportSender getInstance() {
        return instance;
    }

    /** Sends log, stamped with time. */
    public void send(long time, HashMap<String, Object> log) {
        Log.i("MobReport", time + " " + log);
    }
}
