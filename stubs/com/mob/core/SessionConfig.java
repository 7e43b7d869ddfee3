// Stand-in for Mob's session settings, which Mob's server hands out: here fixed defaults, plus the
// time the app last went to the background.
package com.mob.core;

public final class SessionConfig {
    /** SystemClock.elapsedRealtime() of the last stop, 0 while the app is in the foreground. */
    static volatile long lastStopTime;

    private SessionConfig() {
    }

    public static boolean isPageViewEnabled() {
        return true;
    }

    public static boolean isTopTimeEnabled() {
        return true;
    }

    /** Milliseconds between two checks of the lock loop. */
    public static long getLockInterval() {
        return 60000;
    }

    /** Seconds the report loop waits before each pass. */
    public static long getReportInterval() {
        return 30;
    }

    /** Seconds between two passes of the report loop. */
    public static long getLoopInterval() {
        return 60;
    }

    public static void setLastStopTime(long time) {
        lastStopTime = time;
    }

    public static long getLastStopTime() {
        return lastStopTime;
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
