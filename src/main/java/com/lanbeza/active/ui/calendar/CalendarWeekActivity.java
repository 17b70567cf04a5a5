/*
 * Shows one week of rides. The time passed in the intent, or the current time if there is none, is
 * snapped to the first day of its week and kept in startDate, the only week state. search() labels
 * the head, queries the rides between the week's first-day and last-day timestamps and redraws
 * immediately from what the view model holds. The LiveData observer prepares each new list and
 * redraws both the bars and the grouped list. The previous and next buttons move startDate by
 * seven days and snap it again. Coming back from a ride's detail screen with RESULT_OK reloads the
 * rides from the server.
 */
package com.lanbeza.active.ui.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbeza.active.R;
import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityCalendarWeekBinding;
import com.lanbeza.active.ui.calendar.adapter.CalendarWeekAdapter;
import com.lanbeza.active.ui.result.ResultInfoActivity;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.calendar.CalendarWeekViewModel;

import java.util.ArrayList;
import java.util.Date;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The week calendar: the rides of one week (Sunday to Saturday) as bars per day and as a list
 * grouped by day. A ride opens its detail screen; a change made there shows on return.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CalendarWeekActivity extends Hilt_CalendarWeekActivity<ActivityCalendarWeekBinding, CalendarWeekViewModel> {
    public static final String EXTRA_START_TIME = "startTime";
    /**
     * One week in milliseconds. A step of exactly 168 hours can land an hour away from midnight
     * across a daylight-saving change, which is why each step is snapped back to the week's first
     * day.
     */
    private static final long WEEK_MS = 7L * 24 * 60 * 60 * 1000;

    private Date startDate;
    private CalendarWeekAdapter adapter;

    /** weekStartMs: any time in the week to show, in milliseconds (the home screen passes its Sunday). */
    public static Intent createIntent(Context context, long weekStartMs) {
        return new Intent(context, CalendarWeekActivity.class).putExtra(EXTRA_START_TIME, weekStartMs);
    }

    @Override
    protected CalendarWeekViewModel createViewModel() {
        return new ViewModelProvider(this).get(CalendarWeekViewModel.class);
    }

    @Override
    protected ActivityCalendarWeekBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCalendarWeekBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        long start = getIntent().getLongExtra(EXTRA_START_TIME, System.currentTimeMillis());
        // getFirstDayTimeStampByWeek returns seconds; multiplying by 1000 turns it back into a
        // Date, so any time within the week maps to that week's first day.
        startDate = new Date(TimeUtilByLee.getFirstDayTimeStampByWeek(new Date(start)) * 1000L);

        binding.calenderList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; showWeek() swaps in the day headings and rides.
        adapter = new CalendarWeekAdapter(this, new ArrayList<>());
        binding.calenderList.setAdapter(adapter);

        viewModel.getListLiveData().observe(this, list -> {
            if (list == null) {
                return;
            }
            // The list must be prepared before showWeek() reads the per-week lists from the view
            // model.
            viewModel.prepareDataToView(list);
            showWeek();
        });
        search();
    }

    private void search() {
        binding.calendarWeekGanttItem.setStartDate(startDate);
        viewModel.searchRepo(TimeUtilByLee.getFirstDayTimeStampByWeek(startDate), TimeUtilByLee.getLastDayTimeStampByWeek(startDate));
        // This draws at once with whatever the view model already holds for the new startDate; the
        // query's answer redraws through the observer.
        showWeek();
    }

    private void showWeek() {
        binding.calendarWeekGanttItem.setDayActivityList(viewModel.getListByWeek(startDate));
        adapter.swapItems(viewModel.getDayListByWeek(startDate));
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_Calendar"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void setListeners() {
        binding.calendarWeekGanttItem.binding.prevIcon.setOnClickListener(v -> {
            // Starts from the current week's first day minus seven days, then snaps the result to
            // the week boundary.
            startDate = new Date(TimeUtilByLee.getFirstDayTimeStampByWeek(new Date(startDate.getTime() - WEEK_MS)) * 1000L);
            search();
        });
        binding.calendarWeekGanttItem.binding.nextIcon.setOnClickListener(v -> {
            startDate = new Date(TimeUtilByLee.getFirstDayTimeStampByWeek(new Date(startDate.getTime() + WEEK_MS)) * 1000L);
            search();
        });
        // A rename or delete there is on the server: its list is read into the database, which this week and the
        // Result tab show.
        adapter.setOnRideClickListener(ride -> startActivityForResult(ResultInfoActivity.createIntent(activity, ride),
                (requestCode, resultCode, data) -> {
                    // Only RESULT_OK reloads; backing out of the detail screen leaves the week as
                    // shown.
                    if (resultCode == RESULT_OK) {
                        viewModel.loadFromServer();
                    }
                }));
    }
}
