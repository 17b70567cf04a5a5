/*
 * Binds each month of the year calendar to a single row type. Each row shows the month number on a
 * sticker chosen by whether the month has rides, runs or both, the localized month name with its
 * year, and a one-line summary. The two static helpers build the sticker and the summary from a
 * YearActivity and can be used without an adapter. A row tap passes the month to the registered
 * listener.
 */
package com.lanbeza.active.ui.calendar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemCalendarMonthBinding;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.calendar.CalendarYearViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;

/**
 * The months of the year calendar, one row each: the month number on a ride sticker when it has
 * rides, its name, and its number of rides, distance and time. A tap opens the month.
 */
public class CalendarYearAdapter extends FreeRecyclerViewAdapter<CalendarYearViewModel.YearActivity> {
    public interface OnMonthClickListener {
        void onMonthClick(CalendarYearViewModel.YearActivity month);
    }

    private OnMonthClickListener onMonthClickListener;

    public CalendarYearAdapter(Activity activity, ArrayList<CalendarYearViewModel.YearActivity> list) {
        super(activity, list);
    }

    public void setOnMonthClickListener(OnMonthClickListener listener) {
        this.onMonthClickListener = listener;
    }

    @Override
    public View initView(int viewType) {
        return ItemCalendarMonthBinding.inflate(LayoutInflater.from(activity)).getRoot();
    }

    @Override
    public int getViewType(int position) {
        // Every row uses the same layout, so a single view type is enough.
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        CalendarYearViewModel.YearActivity month = getItem(position);
        ItemCalendarMonthBinding binding = ItemCalendarMonthBinding.bind(view);
        int rides = month.rideNumber + month.runNumber;
        // The sticker shows the month number, 1 to 12.
        binding.typeIcon.setDate(String.valueOf(month.month));
        binding.typeIcon.setSticker(getSticker(month));
        // getMonths() is indexed from 0, so month.month must be between 1 and 12 here.
        binding.monthText.setText(new DateFormatSymbols().getMonths()[month.month - 1] + " " + month.year);
        binding.contentText.setText(getContent(month));
        view.setOnClickListener(v -> {
            if (onMonthClickListener != null) {
                // The listener is read at tap time; with none set, the tap is ignored.
                onMonthClickListener.onMonthClick(month);
            }
        });
    }

    /** The same stickers as a day of the month view; none for a month without rides. */
    public static int getSticker(CalendarYearViewModel.YearActivity month) {
        // Both counts non-zero gives the mixed sticker. For example, 2 rides and 1 run give the
        // mixed sticker, 0 rides and 3 runs give the run sticker, and 0 of each falls through to
        // 0.
        if (month.rideNumber != 0 && month.runNumber != 0) {
            return R.drawable.icon_calendaractivity_multi_02;
        }
        if (month.rideNumber != 0) {
            return R.drawable.icon_calendaractivity_ride_02;
        }
        if (month.runNumber != 0) {
            return R.drawable.icon_calendaractivity_run_02_2;
        }
        return 0;
    }

    /** "3 Activities · 42.5 km · 01:30:00" ("1 Activity · …"). */
    public static String getContent(CalendarYearViewModel.YearActivity month) {
        // Only a total of exactly 1 uses the singular word, so 0 reads "0 Activities".
        int rides = month.rideNumber + month.runNumber;
        // The duration is cast to int seconds for secondsToTime, and the distance is shown in the
        // unit from Utils.getUnitByKM().
        return rides + " " + i18N.get(rides == 1 ? "Activity" : "Activities") + " · "
                + ResultAdapter.formatDistance(month.distance) + " " + Utils.getUnitByKM() + " · "
                + TimeUtilByLee.secondsToTime((int) month.duration);
    }
}
