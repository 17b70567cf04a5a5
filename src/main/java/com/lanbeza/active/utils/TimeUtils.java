/*
 * Converts between clock strings ("H:M:S"), millisecond durations, "yyyy/MM/dd" dates and "time
 * since" labels built from i18N.get calls. The methods share no state beyond the DAY and WEEK
 * constants. Each date method creates its own SimpleDateFormat, so results follow the device's
 * default time zone and locale.
 */
package com.lanbeza.active.utils;

import android.text.TextUtils;

import com.google.android.gms.common.util.Strings;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {

    public static long DAY = 24 * 60 * 60 * 1000;
    /**
     * The product is evaluated in int and then widened: 604,800,000 is below Integer.MAX_VALUE, so
     * it does not overflow.
     */
    public static long WEEK = 7 * 24 * 60 * 60 * 1000;

    /**
     * Needs at least three colon-separated integer fields, otherwise it throws; the L suffixes
     * keep the sums in long. "01:02:03" gives 3,600,000 + 120,000 + 3,000 = 3,723,000.
     */
    public static long timeTosMs(String time) {
        String[] timeConvert = time.split(":");
        return Integer.parseInt(timeConvert[0]) * 60 * 60 * 1000L +
                Integer.parseInt(timeConvert[1]) * 60 * 1000L +
                Integer.parseInt(timeConvert[2]) * 1000L;
    }

    /**
     * Pads each field to at least two digits, so "1:2:3" becomes "01:02:03"; hours above 99 keep
     * all their digits.
     */
    public static String timeToString(String time) {
        DecimalFormat df = new DecimalFormat("00");
        String[] timeConvert = time.split(":");
        int hour = Integer.parseInt(timeConvert[0]);
        int Min = Integer.parseInt(timeConvert[1]);
        int sec = Integer.parseInt(timeConvert[2]);
        StringBuilder s = new StringBuilder(df.format(hour));
        s.append(":").append(df.format(Min)).append(":").append(df.format(sec));
        return s.toString();
    }

    /**
     * Hours are not wrapped at 24: 90,061,000 ms gives 25 h, 1 min and 1 s, shown as "25:01:01".
     */
    public static String msToTime(long ms) {
        DecimalFormat df = new DecimalFormat("00");
        DecimalFormat df3 = new DecimalFormat("00");
        StringBuilder sbDate = new StringBuilder(256);
        long ss = ((ms % 60000) / 1000);
        long mm = ((ms % 3600000) / 60000);
        sbDate.append(df3.format(ms / 3600000));
        sbDate.append(":");
        sbDate.append(df.format(mm));
        sbDate.append(":");
        sbDate.append(df.format(ss));
        return sbDate.toString();
    }

    public static Date getDate(String time){
        // Blank or slash-free input, input that does not split into exactly three parts, and
        // unparsable input all fall back to the current time.
        if (Strings.isEmptyOrWhitespace(time)||!time.contains("/")) {
            return new Date();
        }
        String[] dateArray = time.split("/");
        DateFormat dFormat = new SimpleDateFormat("yyyy/MM/dd");
        Date date = new Date();
        if (dateArray.length == 3) {
            try {
                date = dFormat.parse(time);
                if (date == null)
                    date = new Date();
            } catch (ParseException e) {
                e.printStackTrace();
                date = new Date();
            }
        }
        return date;
    }
    public static String msToDate(long ms) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
        return dateFormat.format(ms);
    }
    public static String msToDateMin(long ms) {
        DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        return dateFormat.format(ms);
    }

    public static String hmsToMSTime(String oldTime) {
        // Null is treated as midnight. When the hour field is "00" the hours are dropped, so
        // "00:05:09" becomes "05:09"; otherwise the full HH:mm:ss is kept. Unparsable input is
        // returned unchanged.
        oldTime = oldTime == null ? "00:00:00" : oldTime;
        try {
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = dateFormat.parse(oldTime);
            dateFormat = new SimpleDateFormat("mm:ss");
            if (!TextUtils.isEmpty(oldTime) && oldTime.substring(0,2).equals("00"))
                return dateFormat.format(date);
            else
                return new SimpleDateFormat("HH:mm:ss").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return oldTime;
        }
    }

    /**
     * Round-trips through parse and format to zero-pad the fields; null becomes "00:00:00" and
     * unparsable input comes back as given.
     */
    public static String hmsToHMSTime(String oldTime) {
        oldTime = oldTime == null ? "00:00:00" : oldTime;
        try {
            DateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
            Date date = dateFormat.parse(oldTime);

            if (!TextUtils.isEmpty(oldTime))
                return new SimpleDateFormat("HH:mm:ss").format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  oldTime;
    }

    public static  String getDisplayLast(long pTimer) {

        // Both operands are truncated to whole seconds before subtracting.
        long nSec = (System.currentTimeMillis() / 1000) - (pTimer / 1000);


        // From one hour up, seconds are dropped: 3,725 s gives 62 min, shown as 1 h 2 min.
        if (nSec > 3599) {

            long nMin = nSec / 60;

            long nH = nMin / 60;
            long nM = nMin % 60;
            return i18N.get("Updatetimes") + " " + nH + " " + i18N.get("h") + " " + nM + i18N.get("UnitMins");
        } else if (nSec > 59) {
            long nMin = nSec / 60;
            long nS = nSec % 60;

            return i18N.get("Updatetimes") + " " + nMin + " " + i18N.get("UnitMins") + " " + nS + i18N.get("UnitSecs");
        } else {
            return i18N.get("Updatetimes") + nSec + i18N.get("UnitSecs");
        }

    }

    /**
     * Splits minutes into hours once the value exceeds 59: 135 gives 2 h 15 min.
     */
    public static String getDisplayLastUpdateTimeString(int nMinsDelay) {
        if (nMinsDelay > 59) {
            int nH = nMinsDelay / 60;
            int nM = nMinsDelay % 60;

            return i18N.get("Updatetimes") + " " + nH + " " + i18N.get("h") + " " + nM + i18N.get("UnitMins");
        } else {
            return i18N.get("Updatetimes") + " " + nMinsDelay + i18N.get("UnitMins");
        }

    }

    /**
     * True only when the string parses as yyyy/MM/dd to an instant strictly before now; today's
     * date parses to midnight and so counts. Parse errors give false.
     */
    public static boolean checkBirthday(String birthday) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");

        try {
            Date dt = format.parse(birthday);
            return dt.before(new Date());
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
    }
}
