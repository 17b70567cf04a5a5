package com.lanbeza.active.ui.calendar.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lanbeza.active.databinding.ItemCalendarYearGanttBinding;
import com.lanbeza.active.vm.calendar.CalendarYearViewModel;

import java.text.DateFormatSymbols;
import java.util.List;

/**
 * The year calendar's head: the year shown (with buttons to step a year back and on), one bar per
 * month for the distance ridden in it, and the year's totals.
 */
public class CalendarYearGanttItem extends CalendarGanttItem {
    public ItemCalendarYearGanttBinding binding;
    private float[] monthDistances = new float[12];
    private long totalDuration;

    public CalendarYearGanttItem(Context context) {
        super(context);
        init(context);
    }

    public CalendarYearGanttItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        binding = ItemCalendarYearGanttBinding.inflate(LayoutInflater.from(context));
        initHead(binding, binding.progress1, binding.progress2, binding.progress3,
                binding.progress4, binding.progress5, binding.progress6, binding.progress7,
                binding.progress8, binding.progress9, binding.progress10, binding.progress11, binding.progress12);
        String[] months = new DateFormatSymbols().getShortMonths();
        for (int i = 0; i < 12; i++) {
            // A month's first letter keeps twelve labels inside the bars' width.
            bars[i].setText(months[i].isEmpty() ? String.valueOf(i + 1) : months[i].substring(0, 1));
        }
        setYearActivityList(null);
    }

    public void setYear(int year) {
        binding.yearText.setText(String.valueOf(year));
    }

    /** The months' totals (null or empty for none). */
    public void setYearActivityList(List<CalendarYearViewModel.YearActivity> list) {
        monthDistances = new float[12];
        float totalDistance = 0;
        totalDuration = 0;
        int count = 0;
        if (list != null) {
            for (CalendarYearViewModel.YearActivity month : list) {
                if (month.month < 1 || month.month > 12) {
                    continue;
                }
                monthDistances[month.month - 1] += month.distance;
                totalDistance += month.distance;
                totalDuration += month.duration;
                count += month.rideNumber + month.runNumber;
            }
        }
        showTotals(monthDistances, totalDistance, count, totalDuration);
    }

    public long getTotalDuration() {
        return totalDuration;
    }
}
