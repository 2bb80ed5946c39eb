/*
 * Converts epoch milliseconds to display strings and back, creating a new SimpleDateFormat on
 * every call, so the static methods share no formatter between threads.
 */
package com.lorvilor.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class DateUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * A post time: "刚刚", "5分钟前", "3小时前", "2天前", then the date.
     */
    public static String formatTime(long time) {
        long ago = System.currentTimeMillis() - time;
        if (ago < MINUTE) return "刚刚";
        if (ago < HOUR) return ago / MINUTE + "分钟前";
        if (ago < DAY) return ago / HOUR + "小时前";
        // Integer division floors each unit, e.g. 89 minutes gives 1 hour; from 30 days on, the
        // plain date is shown.
        if (ago < 30 * DAY) return ago / DAY + "天前";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(time);
    }

    /**
     * A message time: "HH:mm" today, "MM-dd" this year, else "yyyy-MM-dd".
     */
    public static String format(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        // Compares the calendar year first and then the day of year, so yesterday in the same year
        // shows MM-dd and any other year shows the full date.
        String pattern = now.get(Calendar.YEAR) != then.get(Calendar.YEAR) ? "yyyy-MM-dd"
                : now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR) ? "MM-dd" : "HH:mm";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; 0 when neither fits.
     */
    public static long parseDate(String date) {
        if (date == null) return 0;
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd"}) {
            try {
                // The longer pattern is tried first because DateFormat.parse ignores trailing
                // text, so trying yyyy-MM-dd first would silently drop the time of a full
                // timestamp.
                return new SimpleDateFormat(pattern, Locale.CHINA).parse(date).getTime();
            } catch (ParseException e) {
                // next pattern
            }
        }
        return 0;
    }

    /**
     * Whole days from start to end.
     */
    public static long daysBetween(long start, long end) {
        // Truncates toward zero, so 47 hours is 1 day and a negative span gives a negative count.
        return (end - start) / DAY;
    }
}
