/*
 * Formats message timestamps into chat-list labels. refreshToday stores "MM-dd" keys for yesterday
 * and the day before, mapped to 昨天 and 前天, and records today's key. splitDateParts turns a
 * timestamp into [MM-dd, HH:mm, yy], and formatRelativeDate uses that stored state to choose a
 * time only, a day label or a date. The isToday-style checks measure against a day start computed
 * for UTC+8, and formatDateTime chooses its pattern by calendar year.
 */
package com.prirarix.whistle.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public final class MessageTimeUtils {

    /**
     * Keys are "MM-dd" strings. The map is cleared and refilled on each refreshToday call.
     */
    private static Map<String, String> dateLabels = new HashMap<>();
    /**
     * This is the day key from the last refreshToday call. formatRelativeDate compares against
     * this value, not against today.
     */
    private static String lastDate = null;
    public static String today = null;

    private static SimpleDateFormat shortTimeFormat;
    static {
        // Runs when the class loads, so the labels exist before the first format call.
        // refreshToday does not use shortTimeFormat, which is only assigned in the next static
        // block.
        refreshToday();
    }

    static {
        shortTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 更新格式化日期
     */
    public static boolean refreshToday() {
        dateLabels.clear();

        // 更新语言标签
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        // Subtracting 86,400,000 ms from the current time gives yesterday's day key in the default
        // time zone. 48 hours back gives the key for the day before.
        String yesterday = formatter.format(new Date(System.currentTimeMillis() - 24 * 3600 * 1000));
        dateLabels.put(yesterday.intern(), "昨天");

        String dayBeforeYesterday = formatter.format(new Date(System.currentTimeMillis() - 48 * 3600 * 1000));
        dateLabels.put(dayBeforeYesterday.intern(), "前天");

        // 设置用于比较及输出的当前时间
        today = formatter.format(new Date(System.currentTimeMillis()));

        // Returns true on the first call and whenever the day key has changed since the previous
        // call. Otherwise it returns false.
        if (lastDate == null || !lastDate.equals(today)) {
            lastDate = today;
            return true;
        }

        return false;
    }

    /**
     * Floors the epoch time to UTC midnight, then shifts to midnight at UTC+8. For example, 10:00
     * local time is 02:00 UTC; the floor is 00:00 UTC, and minus 8 h gives 16:00 UTC of the
     * previous day, which is 00:00 local. At 02:00 local, which is 18:00 UTC the day before, the
     * floor plus 16 h again gives local midnight. Date.getHours uses the default zone.
     */
    private static long dayStartDate(Date date) {
        long millisecondsOfDay = 3600 * 24 * 1000L;
        long timeStart = date.getTime();
        timeStart = timeStart - timeStart % millisecondsOfDay;
        // 按东八区换算当天零点
        return date.getHours() < 8 ? timeStart + 16 * 3600 * 1000L : timeStart - 8 * 3600 * 1000L;
    }

    public static boolean isToday(Date date) {
        long timeStart = dayStartDate(new Date());
        // The window is half-open, [start, start + 24 h). isYesterday and isDayBeforeYesterday
        // move the same window back by one and two days.
        return date.getTime() >= timeStart && date.getTime() < timeStart + 3600 * 24 * 1000;
    }

    public static boolean isYesterday(Date date) {
        long timeStart = dayStartDate(new Date());
        return date.getTime() >= timeStart - 3600 * 1000 * 24 && date.getTime() < timeStart;
    }

    public static boolean isDayBeforeYesterday(Date date) {
        long timeStart = dayStartDate(new Date());
        return date.getTime() >= timeStart - 3600 * 1000 * 24 * 2 && date.getTime() < timeStart - 3600 * 1000 * 24;
    }

    public static boolean isThisYear(Date date) {
        Calendar calendar = Calendar.getInstance();
        // Date.getYear counts years from 1900, hence the + 1900.
        return calendar.get(Calendar.YEAR) == (date.getYear() + 1900);
    }

    /**
     * 将消息的时间分为 MM-dd、HH:mm、yy 三部分
     */
    public static String[] splitDateParts(long time) {
        String date = shortTimeFormat.format(new Date(time));
        if (TextUtils.isEmpty(date)) {
            date = shortTimeFormat.format(new Date());
        }

        date = date.replaceAll("&nbsp;&nbsp;", " ");

        String[] parts = new String[3];
        String[] dateParts = date.split(" ");
        // For a time of 14:03:22 on a "yyyy-MM-dd" date, parts[0] keeps what follows the first "-"
        // (MM-dd), and parts[1] cuts at the last ":" to give 14:03. parts[2] takes the year before
        // the first "-" and then drops its first two digits to leave yy.
        parts[0] = dateParts[0].substring(dateParts[0].indexOf("-") + 1);
        parts[1] = dateParts[1].substring(0, dateParts[1].lastIndexOf(":"));
        parts[2] = dateParts[0].substring(0, dateParts[0].indexOf("-"));
        parts[2] = parts[2].substring(2, parts[2].length());

        return parts;
    }

    /**
     * 今年内的时间格式为 MM-dd HH:mm，否则为 yy-MM-dd HH:mm
     */
    public static String formatDateTime(long timestamp) {
        Date date = new Date(timestamp);
        Calendar toDayCalendar = Calendar.getInstance();
        Calendar startCalendar = Calendar.getInstance();
        startCalendar.set(Calendar.YEAR, toDayCalendar.get(Calendar.YEAR));
        startCalendar.set(Calendar.MONTH, 0);
        startCalendar.set(Calendar.DAY_OF_MONTH, 1);
        startCalendar.set(Calendar.HOUR_OF_DAY, 0);
        startCalendar.set(Calendar.MINUTE, 0);
        startCalendar.set(Calendar.SECOND, 0);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.set(Calendar.YEAR, startCalendar.get(Calendar.YEAR) + 1);

        endCalendar.set(Calendar.MONTH, 0);
        endCalendar.set(Calendar.DAY_OF_MONTH, 1);
        endCalendar.set(Calendar.HOUR_OF_DAY, 0);
        endCalendar.set(Calendar.MINUTE, 0);
        endCalendar.set(Calendar.SECOND, 0);

        toDayCalendar.setTime(date);
        // Both bounds are exclusive: the window starts at 1 January 00:00:00 of the current year
        // and ends at 1 January 00:00:00 of the next year. A timestamp in this window prints as
        // "MM-dd HH:mm", and any other as "yy-MM-dd HH:mm".
        if (toDayCalendar.after(startCalendar) && toDayCalendar.before(endCalendar)) {
            return new SimpleDateFormat("MM-dd HH:mm").format(date);
        } else {
            return new SimpleDateFormat("yy-MM-dd HH:mm").format(date);
        }
    }
    /**
     * 格式化时间
     */
    public static String formatRelativeDate(String[] dateParts) {
        String theDate = dateParts[0];
        // A date equal to lastDate, which is today as of the last refresh, shows only HH:mm.
        if (theDate.equals(lastDate)) {
            return dateParts[1];
        } else if (dateLabels.containsKey(theDate.intern())) {
            // Yesterday or the day before shows as a label plus time, such as "昨天 14:03".
            return dateLabels.get(theDate.intern()) + " " + dateParts[1];
        } else {
            String sYear = dateParts[2];
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(System.currentTimeMillis());
            int year = calendar.get(Calendar.YEAR);
            // For older dates the year is dropped when the current year's digits end with the
            // two-digit yy part. Otherwise the result reads "yy-MM-dd HH:mm".
            return  (String.valueOf(year).endsWith(sYear) ? dateParts[0] : dateParts[2]+"-"+dateParts[0]) + " " + dateParts[1];
        }
    }
}
