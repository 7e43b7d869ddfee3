package com.prirarix.whistle.module.stepcount;

import java.util.Calendar;

/** Day boundaries of the step counts. */
public final class StepTimeUtils {

    private StepTimeUtils() {
    }

    /** Today's midnight, local time, in ms. */
    public static long getTodayTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
