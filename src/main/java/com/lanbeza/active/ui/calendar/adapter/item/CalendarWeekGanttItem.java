package com.lanbeza.active.ui.calendar.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemCalendarWeekGanttBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.DayActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * The week calendar's head: the week shown (with buttons to step a week back and on), one bar per
 * weekday for the distance ridden that day, and the week's totals.
 */
public class CalendarWeekGanttItem extends CalendarGanttItem {
    public ItemCalendarWeekGanttBinding binding;
    private float[] dayDistances = new float[7];
    private int totalDuration;

    public CalendarWeekGanttItem(Context context) {
        super(context);
        init(context);
    }

    public CalendarWeekGanttItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = ItemCalendarWeekGanttBinding.inflate(LayoutInflater.from(context));
        initHead(binding, binding.progress1, binding.progress2, binding.progress3,
                binding.progress4, binding.progress5, binding.progress6, binding.progress7);
        String[] labels = App.isFirstDayMonday()
                ? new String[]{"Monday", "TuesDay", "Wednesday", "Thursday", "Friday", "Saturday", "Sunday"}
                : new String[]{"Sunday", "Monday", "TuesDay", "Wednesday", "Thursday", "Friday", "Saturday"};
        for (int i = 0; i < 7; i++) {
            bars[i].setText(i18N.get(labels[i]));
        }
        setDayActivityList(null);
    }

    /** The first day of the week shown; the label runs to six days later. */
    public void setStartDate(Date date) {
        String format = App.profile != null && App.profile.timeUnit != null ? App.profile.timeUnit.getDateFormat() : "yyyy/MM/dd";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(date);
        endCalendar.add(Calendar.DAY_OF_MONTH, 6);
        Date end = endCalendar.getTime();
        binding.weekText.setText(sdf.format(date) + " - " + sdf.format(end));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        binding.yearText.setText(String.valueOf(calendar.get(Calendar.YEAR)));
    }

    /** The week's rides (null or empty for none). */
    public void setDayActivityList(List<DayActivity> list) {
        dayDistances = new float[7];
        float totalDistance = 0;
        totalDuration = 0;
        if (list != null) {
            for (DayActivity ride : list) {
                // Column of the ride's weekday: Sunday 0 .. Saturday 6, or Monday 0 .. Sunday 6.
                int column = ride.getDayOfWeek() - 1;
                if (App.isFirstDayMonday()) {
                    column = (column + 6) % 7;
                }
                dayDistances[column] += (float) ride.distance;
                totalDistance += (float) ride.distance;
                totalDuration += ride.duration;
            }
        }
        showTotals(dayDistances, totalDistance, list == null ? 0 : list.size(), totalDuration);
    }

    public int getTotalDuration() {
        return totalDuration;
    }
}
