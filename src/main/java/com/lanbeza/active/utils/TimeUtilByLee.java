package com.lanbeza.active.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time helpers of the ride lists. Timestamps are Unix seconds.
 */
public class TimeUtilByLee {

    /** Now in Unix seconds. */
    public static int getCurrentUtcTime() {
        return (int) (System.currentTimeMillis() / 1000L);
    }

    /** 3725 gives "01:02:05"; hours go past 24 ("25:00:00"). Negative values count as 0. */
    public static String secondsToTime(int seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }

    /** The date and time of a Unix time in seconds, "yyyy/MM/dd HH:mm". */
    public static String getAllDate(long seconds) {
        return new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date(seconds * 1000L));
    }

    /** The date and hour of a Unix time in seconds, "yyyyMMdd_HH", as used in default ride names. */
    public static String getDateHour(long seconds) {
        return new SimpleDateFormat("yyyyMMdd_HH", Locale.US).format(new Date(seconds * 1000L));
    }

    /** Sunday 00:00:00 of the week (Sunday to Saturday) that holds the date, in seconds. */
    public static int getFirstDayTimeStampByWeek(Date date) {
        return (int) (weekStart(date).getTimeInMillis() / 1000L);
    }

    /** Saturday 23:59:59 of the week (Sunday to Saturday) that holds the date, in seconds. */
    public static int getLastDayTimeStampByWeek(Date date) {
        Calendar calendar = weekStart(date);
        calendar.add(Calendar.DATE, 7);
        return (int) (calendar.getTimeInMillis() / 1000L) - 1;
    }

    private static Calendar weekStart(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            calendar.add(Calendar.DATE, -1);
        }
        return calendar;
    }
}
