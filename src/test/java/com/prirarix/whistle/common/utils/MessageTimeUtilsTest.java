package com.prirarix.whistle.common.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The time labels that the notice lists show beside each message. */
@RunWith(RobolectricTestRunner.class)
public class MessageTimeUtilsTest {

    private static long at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute);
        return calendar.getTimeInMillis();
    }

    @Test
    public void labelsTodayYesterdayThisYearAndEarlierYears() {
        MessageTimeUtils.refreshToday();
        Calendar now = Calendar.getInstance();
        long today = at(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                now.get(Calendar.DAY_OF_MONTH), 9, 5);
        assertEquals("09:05", MessageTimeUtils.formatRelativeDate(MessageTimeUtils.splitDateParts(today)));

        long yesterday = today - 24 * 3600 * 1000L;
        assertEquals("昨天 09:05",
                MessageTimeUtils.formatRelativeDate(MessageTimeUtils.splitDateParts(yesterday)));

        assertArrayEquals(new String[] {"03-04", "10:20", "09"},
                MessageTimeUtils.splitDateParts(at(2009, 3, 4, 10, 20)));
        assertEquals("09-03-04 10:20",
                MessageTimeUtils.formatRelativeDate(MessageTimeUtils.splitDateParts(at(2009, 3, 4, 10, 20))));
        assertEquals("09-03-04 10:20", MessageTimeUtils.formatDateTime(at(2009, 3, 4, 10, 20)));
    }
}
