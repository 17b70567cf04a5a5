/*
 * Draws one month into an inflated binding: weekLayout gets seven weekday labels and dateLayout
 * gets rows of seven equal cells. build() discards and recreates every view whenever the year, the
 * month or the week start changes, so dayViews holds only the cells of the month on screen.
 * Stickers live in their own map, so they survive the rebuild done by setFirstDayMonday but are
 * cleared by setMonth. setSticker writes the map and, when that day exists, the live cell as well.
 * A tap turns a cell back into a Date for the listener.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.databinding.ViewCalendarBinding;
import com.evlavan.utils.MonitorUtils;

import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * A month as a grid of days under a row of weekday names, each day a StickerDateView that can
 * carry a sticker for what was done that day. The week starts on Sunday unless set to Monday.
 */
public class CalendarView extends LinearLayout {
    public interface OnDateClickListener {
        void onDateClick(Date date);
    }

    public ViewCalendarBinding binding;
    private int year;
    /** 1 to 12. */
    private int month;
    private boolean firstDayMonday = false;
    /**
     * Cells of the shown month, keyed by day of month from 1 to the month's length; refilled by
     * each build().
     */
    private final Map<Integer, StickerDateView> dayViews = new HashMap<>();
    /**
     * Sticker drawable by day of month. It may hold a day the month lacks, such as 31 in February,
     * which is kept but never drawn.
     */
    private final Map<Integer, Integer> stickers = new HashMap<>();
    private OnDateClickListener onDateClickListener;

    public CalendarView(Context context) {
        super(context);
        init(context);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        binding = ViewCalendarBinding.inflate(LayoutInflater.from(context));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        Calendar now = Calendar.getInstance();
        year = now.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so one is added to keep month in 1 to 12.
        month = now.get(Calendar.MONTH) + 1;
        build();
    }

    public void setFirstDayMonday(boolean firstDayMonday) {
        this.firstDayMonday = firstDayMonday;
        // Rebuilding keeps the stickers map, so the stickers reappear in their new columns.
        build();
    }

    public void setOnDateClickListener(OnDateClickListener listener) {
        this.onDateClickListener = listener;
    }

    /** Shows month (1 to 12) of year, without stickers. */
    public void setMonth(int year, int month) {
        this.year = year;
        this.month = month;
        // Stickers belong to one month, so they are dropped before the new month is drawn.
        stickers.clear();
        build();
    }

    public int getYear() {
        return year;
    }

    public int getMonth() {
        return month;
    }

    /** Puts a sticker (a drawable, 0 for none) on a day of the month shown. */
    public void setSticker(int dayOfMonth, int drawableRes) {
        stickers.put(dayOfMonth, drawableRes);
        // A day outside this month has no cell, but its sticker is still stored.
        StickerDateView view = dayViews.get(dayOfMonth);
        if (view != null) {
            view.setSticker(drawableRes);
        }
    }

    public int getSticker(int dayOfMonth) {
        Integer sticker = stickers.get(dayOfMonth);
        return sticker == null ? 0 : sticker;
    }

    /** The day's cell, null for a day the month does not have. */
    public StickerDateView getDayView(int dayOfMonth) {
        return dayViews.get(dayOfMonth);
    }

    private void build() {
        Context context = getContext();
        binding.weekLayout.removeAllViews();
        binding.dateLayout.removeAllViews();
        dayViews.clear();

        // getShortWeekdays is indexed by Calendar.DAY_OF_WEEK, from 1 (Sunday) to 7 (Saturday);
        // index 0 is not used.
        String[] names = new DateFormatSymbols().getShortWeekdays();
        for (int i = 0; i < 7; i++) {
            // Maps column i to a weekday index. A Sunday start gives i + 1. A Monday start gives
            // (i + 1) % 7 + 1: 2 to 7 for i = 0 to 5, and 1 (Sunday) for i = 6.
            int dayOfWeek = firstDayMonday ? (i + 1) % 7 + 1 : i + 1;
            TextView name = new TextView(context);
            name.setText(names[dayOfWeek]);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.LTGRAY);
            name.setTextSize(12);
            // Width 0 with weight 1 splits the row into seven equal columns.
            binding.weekLayout.addView(name, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }

        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so the date is midnight on day 1 and
        // getActualMaximum depends only on the year and month set.
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Column of day 1, counting Sunday as 0.
        int firstColumn = calendar.get(Calendar.DAY_OF_WEEK) - 1;
        if (firstDayMonday) {
            // Shifts to a Monday start: Sunday moves from 0 to 6 and Monday from 1 to 0.
            firstColumn = (firstColumn + 6) % 7;
        }
        int cellHeight = MonitorUtils.dp2px(context, 44);
        LinearLayout row = null;
        int cells = firstColumn + days;
        // Rounds up to whole weeks. Example: a 31-day month starting on a Saturday, with Sunday
        // first, has firstColumn 6 and cells 37, so rows = (37 + 6) / 7 = 6, which gives 42 cells
        // with 5 blanks at the end.
        int rows = (cells + 6) / 7;
        for (int cell = 0; cell < rows * 7; cell++) {
            if (cell % 7 == 0) {
                row = new LinearLayout(context);
                row.setOrientation(HORIZONTAL);
                binding.dateLayout.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellHeight));
            }
            // Cells before firstColumn give a day below 1 and cells past the month give a day
            // above days; both become blank spacers that keep the columns aligned.
            int day = cell - firstColumn + 1;
            if (day < 1 || day > days) {
                row.addView(new View(context), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
                continue;
            }
            StickerDateView view = new StickerDateView(context);
            view.setDate(String.valueOf(day));
            Integer sticker = stickers.get(day);
            // Stickers are restored from the map here, which is how they survive a rebuild.
            view.setSticker(sticker == null ? 0 : sticker);
            final int dayOfMonth = day;
            view.setOnClickListener(v -> {
                if (onDateClickListener != null) {
                    Calendar clicked = Calendar.getInstance();
                    clicked.clear();
                    // year and month are read when the cell is tapped. They always match the
                    // cell's month because every change rebuilds the cells, and clear() makes the
                    // Date midnight of that day.
                    clicked.set(year, month - 1, dayOfMonth);
                    onDateClickListener.onDateClick(clicked.getTime());
                }
            });
            dayViews.put(day, view);
            row.addView(view, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }
}
