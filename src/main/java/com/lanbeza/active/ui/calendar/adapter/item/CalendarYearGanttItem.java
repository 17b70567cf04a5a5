package com.lanbeza.active.ui.calendar.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lanbeza.active.databinding.ItemCalendarYearGanttBinding;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.view.VerticalProgressBar;
import com.lanbeza.active.vm.calendar.CalendarYearViewModel;
import com.evlavan.views.FreeLayout;

import java.text.DateFormatSymbols;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;

/**
 * The year calendar's head: the year shown (with buttons to step a year back and on), one bar per
 * month for the distance ridden in it (the busiest month full height), and the year's total
 * distance, number of rides and time.
 */
public class CalendarYearGanttItem extends FreeLayout {
    public ItemCalendarYearGanttBinding binding;
    private VerticalProgressBar[] bars;
    private float[] monthDistances = new float[12];
    private float totalDistance;
    private long totalDuration;
    private int count;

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
        addFreeView(binding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bars = new VerticalProgressBar[]{binding.progress1, binding.progress2, binding.progress3,
                binding.progress4, binding.progress5, binding.progress6, binding.progress7,
                binding.progress8, binding.progress9, binding.progress10, binding.progress11, binding.progress12};
        binding.activityTitle.setText(i18N.get("Activities"));
        binding.timeTitle.setText(i18N.get("Time"));
        binding.distanceUnitText.setText(Utils.getUnitByKM());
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
        totalDistance = 0;
        totalDuration = 0;
        count = 0;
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
        float max = 0;
        for (float d : monthDistances) {
            max = Math.max(max, d);
        }
        for (int i = 0; i < 12; i++) {
            bars[i].setProgress(max == 0 ? 0 : monthDistances[i] / max);
        }
        DecimalFormat df = new DecimalFormat("##0.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        binding.distanceText.setText(df.format(Utils.convertKM(totalDistance)));
        binding.activityText.setText(String.valueOf(count));
        binding.hourText.setText(String.valueOf(totalDuration / 3600));
        binding.minuteText.setText(String.valueOf((totalDuration / 60) % 60));
    }

    /** km ridden in each month, January first. */
    public float[] getMonthDistances() {
        return monthDistances.clone();
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public int getCount() {
        return count;
    }
}
