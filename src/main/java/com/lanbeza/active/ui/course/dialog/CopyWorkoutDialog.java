/*
 * Keeps the shown year and month and the ticked days as dialog state. The arrows move the month
 * and call showMonth, which redraws the calendar and then marks the picked days again through
 * markPicked. A day tap toggles that day in pickedDates and redraws the marks. OK hands a sorted
 * copy of the picks to the listener after closing.
 */
package com.lanbeza.active.ui.course.dialog;

import android.app.Activity;
import android.view.LayoutInflater;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ViewMonthPickBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.view.CalendarView;
import com.lanbeza.active.views.view.StickerDateView;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * A month calendar to tick the days a workout is copied to. The arrows change the month and the
 * ticks are kept across months. OK reports the ticked days (local midnight, in date order) and
 * closes; Cancel closes without copying.
 */
public class CopyWorkoutDialog extends WorkoutDialogFrame {

    private final ViewMonthPickBinding monthPickBinding;
    private final CalendarView calendarView;
    /** Ticked days as local midnight. */
    private final ArrayList<Date> pickedDates = new ArrayList<>();
    private OnDatePickListener onDatePickListener;
    /**
     * The shown year and month; month runs from 1 to 12.
     */
    private int year;
    private int month;

    /**
     * monthDate picks the month shown first.
     */
    public CopyWorkoutDialog(Activity activity, Date monthDate) {
        super(activity, false);
        setTitleText(i18N.get("B_CopytoMultipleDates"));

        Calendar c = Calendar.getInstance();
        // A null monthDate opens on the current month.
        c.setTime(monthDate == null ? new Date() : monthDate);
        year = c.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added here. For example, January gives 1.
        month = c.get(Calendar.MONTH) + 1;

        monthPickBinding = ViewMonthPickBinding.inflate(LayoutInflater.from(activity));
        contentLayout.addView(monthPickBinding.getRoot());
        calendarView = new CalendarView(activity);
        contentLayout.addView(calendarView);

        monthPickBinding.prevIcon.setOnClickListener(v -> {
            // Stepping back from January wraps to December of the year before. The next arrow
            // below does the reverse, from December to January of the year after.
            month--;
            if (month < 1) {
                month = 12;
                year--;
            }
            showMonth();
        });
        monthPickBinding.nextIcon.setOnClickListener(v -> {
            month++;
            if (month > 12) {
                month = 1;
                year++;
            }
            showMonth();
        });
        calendarView.setOnDateClickListener(date -> {
            // The toggle compares with Date.equals, which works only because the calendar's click
            // dates and the dates markPicked builds are both local midnight.
            if (pickedDates.contains(date)) {
                pickedDates.remove(date);
            } else {
                pickedDates.add(date);
            }
            markPicked();
        });

        addButton(i18N.get("B_Cancel"), v -> dismiss());
        addButton(i18N.get("B_OK"), v -> {
            // Sorting a copy leaves pickedDates in tap order and gives the listener the days in
            // date order.
            ArrayList<Date> dates = new ArrayList<>(pickedDates);
            Collections.sort(dates);
            dismiss();
            if (onDatePickListener != null) {
                onDatePickListener.onDatePick(dates);
            }
        });
        // Draws the first month once all views and listeners are in place.
        showMonth();
    }

    public CopyWorkoutDialog setOnDatePickListener(OnDatePickListener onDatePickListener) {
        this.onDatePickListener = onDatePickListener;
        return this;
    }

    public void showPopup() {
        show();
    }

    private void showMonth() {
        monthPickBinding.yearText.setText(String.valueOf(year));
        // The 1-based month is turned back into an index into the month names. For example, 3
        // gives getMonths()[2].
        monthPickBinding.monthText.setText(new DateFormatSymbols().getMonths()[month - 1]);
        calendarView.setMonth(year, month);
        markPicked();
    }

    private void markPicked() {
        Calendar c = Calendar.getInstance();
        // Tries days 1 to 31. getDayView returns null for days the shown month lacks, such as the
        // 31st in April, and those are skipped.
        for (int day = 1; day <= 31; day++) {
            StickerDateView view = calendarView.getDayView(day);
            if (view == null) {
                continue;
            }
            // Clearing first zeroes the time fields, so the Date built is local midnight and can
            // equal a stored pick.
            c.clear();
            c.set(year, month - 1, day);
            boolean picked = pickedDates.contains(c.getTime());
            // A resource id of 0 is used for days that are not picked, so a day that is unticked
            // loses its check.
            calendarView.setSticker(day, picked ? R.drawable.icon_check_gr : 0);
            view.setSelected(picked);
        }
    }

    public interface OnDatePickListener {
        void onDatePick(List<Date> dates);
    }
}
