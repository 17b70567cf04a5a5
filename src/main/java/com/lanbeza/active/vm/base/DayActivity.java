package com.lanbeza.active.vm.base;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * One ride as the lists and calendars show it. time is the start in ms; the date getters read it
 * in the phone's time zone.
 */
public class DayActivity implements Serializable {
    public static final int TYPE_RIDE = 0;
    public static final int TYPE_RUN = 1;

    public String _id = "";
    /** Start, ms. */
    public long time;
    /** Start, s (the app names its copies of the ride's files after it). */
    public long localStartTime;
    /** Seconds between local time and UTC at the start; the lists pass 0. */
    public int timeOffset;
    public int type = TYPE_RIDE;
    public String name = "";
    /** km */
    public double distance;
    /** s */
    public int duration;
    /** m */
    public double ascent;
    /** Local path of the map image, or null. */
    public String mapImage;
    /** Set while the map image is being made. */
    public transient boolean isGenImageIng;

    public DayActivity() {
    }

    public DayActivity(String _id, long time, long localStartTime, int timeOffset, int type, String name,
                       double distance, int duration, double ascent, String mapImage) {
        this._id = _id;
        this.time = time;
        this.localStartTime = localStartTime;
        this.timeOffset = timeOffset;
        this.type = type;
        this.name = name;
        this.distance = distance;
        this.duration = duration;
        this.ascent = ascent;
        this.mapImage = mapImage;
    }

    /**
     * Reads what encode() wrote. Missing keys keep their defaults; text that is not JSON gives an
     * empty ride.
     */
    public DayActivity(String encoded) {
        if (encoded == null) {
            return;
        }
        try {
            JSONObject obj = new JSONObject(encoded);
            _id = obj.optString("_id", "");
            time = obj.optLong("time");
            localStartTime = obj.optLong("localStartTime");
            timeOffset = obj.optInt("timeOffset");
            type = obj.optInt("type", TYPE_RIDE);
            name = obj.optString("name", "");
            distance = obj.optDouble("distance", 0);
            duration = obj.optInt("duration");
            ascent = obj.optDouble("ascent", 0);
            mapImage = obj.isNull("mapImage") ? null : obj.optString("mapImage", null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String encode() {
        JSONObject obj = new JSONObject();
        try {
            obj.put("_id", _id);
            obj.put("time", time);
            obj.put("localStartTime", localStartTime);
            obj.put("timeOffset", timeOffset);
            obj.put("type", type);
            obj.put("name", name);
            obj.put("distance", distance);
            obj.put("duration", duration);
            obj.put("ascent", ascent);
            obj.put("mapImage", mapImage == null ? JSONObject.NULL : mapImage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    public Date getDate() {
        return new Date(time);
    }

    private Calendar calendar() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        return calendar;
    }

    public int getYear() {
        return calendar().get(Calendar.YEAR);
    }

    /** 1 (January) to 12. */
    public int getMonth() {
        return calendar().get(Calendar.MONTH) + 1;
    }

    /** Day of the month, 1 to 31. */
    public int getDateByMonth() {
        return calendar().get(Calendar.DAY_OF_MONTH);
    }

    /** 1 (Sunday) to 7 (Saturday). */
    public int getDayOfWeek() {
        return calendar().get(Calendar.DAY_OF_WEEK);
    }

    /** Same year and month; false for null. */
    public boolean isSameMonth(DayActivity other) {
        return other != null && getYear() == other.getYear() && getMonth() == other.getMonth();
    }

    /** Same calendar day; false for null. */
    public boolean isSameDate(DayActivity other) {
        return isSameMonth(other) && getDateByMonth() == other.getDateByMonth();
    }

    /** The heading of this ride's day in a list, e.g. "Mon, 01 May 2023". */
    public String getDateForTitle() {
        return new SimpleDateFormat("EEE, dd MMM yyyy", Locale.getDefault()).format(getDate());
    }
}
