/*
 * Shows one month of rides. The year and month fields are set from the intent, defaulting to the
 * current month. search() labels the month, resets the totals and asks the view model for the
 * rides from the month's first second to one second before the next month starts. When the list
 * LiveData delivers, the view model prepares the list and showMonth() places one sticker per day
 * entry and sums the totals. The previous and next buttons change the two fields, rolling across
 * year ends, and call search() again. Tapping a day opens the week screen at the start of that
 * day's week.
 */
package com.lanbeza.active.ui.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityCalendarMonthBinding;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.vm.calendar.CalendarMonthViewModel;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The month calendar: the days of one month with a sticker on each day with rides, and the
 * month's number of rides, distance and time. A day opens its week.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CalendarMonthActivity extends Hilt_CalendarMonthActivity<ActivityCalendarMonthBinding, CalendarMonthViewModel> {
    public static final String EXTRA_YEAR = "year";
    public static final String EXTRA_MONTH = "month";

    private int year;
    /** 1 to 12. */
    private int month;

    public static Intent createIntent(Context context, int year, int month) {
        return new Intent(context, CalendarMonthActivity.class)
                .putExtra(EXTRA_YEAR, year)
                .putExtra(EXTRA_MONTH, month);
    }

    @Override
    protected CalendarMonthViewModel createViewModel() {
        return new ViewModelProvider(this).get(CalendarMonthViewModel.class);
    }

    @Override
    protected ActivityCalendarMonthBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCalendarMonthBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Calendar now = Calendar.getInstance();
        year = getIntent().getIntExtra(EXTRA_YEAR, now.get(Calendar.YEAR));
        // Calendar.MONTH counts from 0, so adding 1 keeps the field in the 1 to 12 range the rest
        // of the class expects; March is 2 in Calendar and stored as 3.
        month = getIntent().getIntExtra(EXTRA_MONTH, now.get(Calendar.MONTH) + 1);
        binding.calendarView.setFirstDayMonday(App.isFirstDayMonday());

        // Null deliveries are ignored. prepareDataToView must run before showMonth(), because
        // showMonth() reads the per-day entries the view model builds from this list.
        viewModel.getListLiveData().observe(this, list -> {
            if (list == null) {
                return;
            }
            viewModel.prepareDataToView(list);
            showMonth();
        });
        search();
    }

    private void search() {
        binding.yearText.setText(String.valueOf(year));
        // getMonths() is indexed from 0, so month must stay within 1 to 12 here; the click
        // handlers keep it there.
        binding.monthText.setText(new DateFormatSymbols().getMonths()[month - 1]);
        binding.calendarView.setMonth(year, month);
        // Passing an empty list shows zero rides, distance and time until the query answers, so
        // the previous month's totals are not left on screen.
        showTotals(new ArrayList<>());
        // For December, monthStart(year, 13) calls set(year, 12, 1), which the lenient Calendar
        // rolls to 1 January of year + 1; subtracting one second makes the range end at the last
        // second of 31 December.
        viewModel.searchRepo(monthStart(year, month), monthStart(year, month + 1) - 1);
    }

    private void showMonth() {
        ArrayList<CalendarMonthViewModel.MonthActivity> days = viewModel.getMonthActivityList(year, month);
        // The grid is set to the current fields again before the stickers for this month's day
        // entries are placed on it.
        binding.calendarView.setMonth(year, month);
        for (CalendarMonthViewModel.MonthActivity day : days) {
            binding.calendarView.setSticker(day.dateOfMonth, day.getSticker());
        }
        showTotals(days);
    }

    private void showTotals(ArrayList<CalendarMonthViewModel.MonthActivity> days) {
        int rides = 0;
        float distance = 0;
        int duration = 0;
        for (CalendarMonthViewModel.MonthActivity day : days) {
            // Rides and runs are counted together in the single activities figure.
            rides += day.rideNumber + day.runNumber;
            distance += day.distance;
            duration += day.duration;
        }
        binding.activitiesText.setText(String.valueOf(rides));
        binding.distanceText.setText(ResultAdapter.formatDistance(distance));
        binding.distanceUnitText.setText(Utils.getUnitByKM());
        // The durations are summed as int seconds and formatted by secondsToTime.
        binding.timeText.setText(TimeUtilByLee.secondsToTime(duration));
    }

    /** The first day of month (1 to 12, 13 for January of the next year) 00:00:00, in seconds. */
    static int monthStart(int year, int month) {
        // clear() drops the current time of day and other fields, so the result is exactly local
        // midnight of the first day rather than carrying the current hour.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        // Milliseconds are divided down to seconds and cast to int, the unit searchRepo receives
        // here.
        return (int) (calendar.getTimeInMillis() / 1000L);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_Calendar"));
        binding.activitiesTitle.setText(i18N.get("Activities"));
        binding.timeTitle.setText(i18N.get("Time"));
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
        binding.prevIcon.setOnClickListener(v -> {
            // month is decremented first; from January it becomes 0, which wraps to December of
            // the previous year before the new search.
            if (--month < 1) {
                month = 12;
                year--;
            }
            search();
        });
        binding.nextIcon.setOnClickListener(v -> {
            // Stepping forward from December gives 13, which wraps to January of the next year.
            if (++month > 12) {
                month = 1;
                year++;
            }
            search();
        });
        // getFirstDayTimeStampByWeek returns seconds, so the value is multiplied by 1000 because
        // CalendarWeekActivity takes milliseconds.
        binding.calendarView.setOnDateClickListener(date ->
                startActivity(CalendarWeekActivity.createIntent(activity,
                        TimeUtilByLee.getFirstDayTimeStampByWeek(date) * 1000L)));
    }
}
