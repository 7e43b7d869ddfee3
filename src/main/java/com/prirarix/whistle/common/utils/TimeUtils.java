package com.prirarix.whistle.common.utils;

import com.prirarix.whistle.R;

import java.util.Date;

/**
 * Groups times for the time bars of the received notice list.
 */
public final class TimeUtils {

    public enum TimeSortedType {
        TODAY(R.string.time_bar_today),
        YESTERDAY(R.string.time_bar_yesterday),
        EARLIER(R.string.time_bar_earlier);

        private final int textResId;

        TimeSortedType(int textResId) {
            this.textResId = textResId;
        }

        public int getTextResId() {
            return textResId;
        }
    }

    /** The group of a time in milliseconds, by the day boundaries MessageTimeUtils uses. */
    public static TimeSortedType getTimeSortedType(long time) {
        Date date = new Date(time);
        if (MessageTimeUtils.isToday(date)) {
            return TimeSortedType.TODAY;
        }
        return MessageTimeUtils.isYesterday(date) ? TimeSortedType.YESTERDAY : TimeSortedType.EARLIER;
    }
}
