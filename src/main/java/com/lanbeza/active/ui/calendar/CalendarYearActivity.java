/*
 * Shows one year of rides totalled per month. The year is kept in the view model's year field and
 * is set from the intent, or to the current year if the intent has none. search() labels the head,
 * queries from 1 January to one second before the next 1 January and redraws. The LiveData
 * observer prepares each delivered list and redraws. The same month list feeds both the bar head
 * and the month rows. The year can step back without limit but cannot step past the current year.
 * Tapping a month opens the month calendar for it.
 */
package com.lanbeza.active.ui.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbeza.active.R;
import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityCalendarYearBinding;
import com.lanbeza.active.ui.calendar.adapter.CalendarYearAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.calendar.CalendarYearViewModel;

import java.util.ArrayList;
import java.util.Calendar;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The year calendar: the rides of one year added up per month, as bars and as a list of months.
 * A month opens the month calendar.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CalendarYearActivity extends Hilt_CalendarYearActivity<ActivityCalendarYearBinding, CalendarYearViewModel> {
    public static final String EXTRA_YEAR = "year";

    private CalendarYearAdapter adapter;

    public static Intent createIntent(Context context) {
        return new Intent(context, CalendarYearActivity.class);
    }

    public static Intent createIntent(Context context, int year) {
        return createIntent(context).putExtra(EXTRA_YEAR, year);
    }

    @Override
    protected CalendarYearViewModel createViewModel() {
        return new ViewModelProvider(this).get(CalendarYearViewModel.class);
    }

    @Override
    protected ActivityCalendarYearBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCalendarYearBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Without the extra, the current year is shown.
        viewModel.year = getIntent().getIntExtra(EXTRA_YEAR, Calendar.getInstance().get(Calendar.YEAR));

        binding.calenderList.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CalendarYearAdapter(this, new ArrayList<>());
        binding.calenderList.setAdapter(adapter);

        viewModel.getListLiveData().observe(this, list -> {
            if (list == null) {
                return;
            }
            viewModel.prepareDataToView(list);
            showYear();
        });
        search();
    }

    /** Asks the database for the rides of the year shown. */
    private void search() {
        binding.calendarYearGanttItem.setYear(viewModel.year);
        // The range runs from yearStart(year) to yearStart(year + 1) - 1, which is the last second
        // of 31 December, local time.
        viewModel.searchRepo(yearStart(viewModel.year), yearStart(viewModel.year + 1) - 1);
        // This redraws straight away from the view model's current list; the query's answer
        // redraws again through the observer.
        showYear();
    }

    private void showYear() {
        // One list drives both views, so the bars and the rows always show the same months.
        ArrayList<CalendarYearViewModel.YearActivity> months = viewModel.getListByYear();
        binding.calendarYearGanttItem.setYearActivityList(months);
        adapter.swapItems(months);
    }

    /** 1 January 00:00:00 of year, local time, in seconds. */
    static int yearStart(int year) {
        Calendar calendar = Calendar.getInstance();
        // clear() resets the time fields, so the result is midnight rather than the current time
        // of day.
        calendar.clear();
        calendar.set(year, Calendar.JANUARY, 1);
        return (int) (calendar.getTimeInMillis() / 1000L);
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
        binding.calendarYearGanttItem.binding.prevIcon.setOnClickListener(v -> {
            // There is no lower bound, so earlier years can be browsed indefinitely.
            viewModel.year--;
            search();
        });
        binding.calendarYearGanttItem.binding.nextIcon.setOnClickListener(v -> {
            // No year after the current one has rides to show.
            if (viewModel.year < Calendar.getInstance().get(Calendar.YEAR)) {
                viewModel.year++;
                search();
            }
        });
        adapter.setOnMonthClickListener(month ->
                startActivity(CalendarMonthActivity.createIntent(activity, month.year, month.month)));
    }
}
