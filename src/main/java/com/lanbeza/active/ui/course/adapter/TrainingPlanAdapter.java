/*
 * Draws the training plan as a list of mixed objects. getViewType maps each object to a row: a
 * TrainingPlan becomes a workout row, an Integer is used directly as the view type, and anything
 * else becomes the add-workout row. The month row and the day row draw nothing from their item.
 * Instead they read the chosen day, month start and month plans that setMonthPlan stores. That
 * method redraws every row, so the caller updates state through it. Every click is passed on
 * through OnActionClickListener; the adapter itself changes no state when one happens.
 */
package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemTrainingPlanActionBinding;
import com.lanbeza.active.databinding.ItemTrainingPlanDetailBinding;
import com.lanbeza.active.databinding.ItemWorkoutActionBinding;
import com.lanbeza.active.databinding.ViewMonthPickBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.view.CalendarView;
import com.lanbeza.active.views.view.StickerDateView;
import com.lanbeza.active.vm.base.TrainingPlan;

import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The training plan calendar: a month row (arrows, month name, the days with a dot on planned
 * days and the chosen day marked), a row with the chosen day and an add button, then the
 * workouts planned on that day, or an "add workout" row (4100) when there are none.
 */
public class TrainingPlanAdapter extends FreeRecyclerViewAdapter<Object> {

    /**
     * These values are the view types, and are also the Integer items the caller puts in the list
     * for the month and day rows.
     */
    public static final int TYPE_MONTH = 4097;
    public static final int TYPE_DAY_ACTION = 4098;
    public static final int TYPE_WORKOUT = 4099;
    public static final int TYPE_EMPTY = 4100;

    private OnActionClickListener onActionClickListener;
    /**
     * These defaults (now, now, an empty list) let the rows bind before setMonthPlan is first
     * called.
     */
    private Date currentDate = new Date();
    private Date monthStart = new Date();
    private ArrayList<TrainingPlan> monthPlans = new ArrayList<>();

    public TrainingPlanAdapter(Activity activity, ArrayList<Object> items) {
        super(activity, items);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * The chosen day, the first day of the month shown, and the workouts planned in that month.
     */
    public void setMonthPlan(Date currentDate, Date monthStart, ArrayList<TrainingPlan> monthPlans) {
        this.currentDate = currentDate;
        this.monthStart = monthStart;
        // A null list becomes an empty one, so the sticker loop in setMonthRow needs no null
        // check.
        this.monthPlans = monthPlans == null ? new ArrayList<>() : monthPlans;
        // A full redraw is needed because the month row, the day row and every workout row's date
        // text all read these fields.
        notifyDataSetChanged();
    }

    @Override
    public View initView(int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The month row is built in code: a vertical layout with the month picker above a
        // CalendarView, both kept in a MonthRow tag.
        if (viewType == TYPE_MONTH) {
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            ViewMonthPickBinding monthPick = ViewMonthPickBinding.inflate(inflater);
            layout.addView(monthPick.getRoot());
            CalendarView calendarView = new CalendarView(activity);
            // The first weekday is read only when the row is created, so a recycled month row
            // keeps the setting it was built with.
            calendarView.setFirstDayMonday(App.isFirstDayMonday());
            layout.addView(calendarView);
            layout.setTag(new MonthRow(monthPick, calendarView));
            return layout;
        } else if (viewType == TYPE_DAY_ACTION) {
            ItemTrainingPlanActionBinding binding = ItemTrainingPlanActionBinding.inflate(inflater);
            binding.getRoot().setTag(binding);
            return binding.getRoot();
        } else if (viewType == TYPE_WORKOUT) {
            ItemTrainingPlanDetailBinding binding = ItemTrainingPlanDetailBinding.inflate(inflater);
            binding.getRoot().setTag(binding);
            return binding.getRoot();
        }
        // Used for TYPE_EMPTY and for any view type not matched above.
        ItemWorkoutActionBinding binding = ItemWorkoutActionBinding.inflate(inflater);
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    @Override
    public int getViewType(int position) {
        Object item = getItem(position);
        if (item instanceof TrainingPlan) {
            return TYPE_WORKOUT;
        } else if (item instanceof Integer) {
            // The Integer's value becomes the view type. For example, 4098 gives the day row. An
            // Integer that matches no type gets the fallback row in initView and setView.
            return (Integer) item;
        }
        // Any other object, including a null item (instanceof is false for null), becomes the
        // add-workout row.
        return TYPE_EMPTY;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        if (viewType == TYPE_MONTH) {
            setMonthRow((MonthRow) view.getTag());
        } else if (viewType == TYPE_DAY_ACTION) {
            ItemTrainingPlanActionBinding binding = (ItemTrainingPlanActionBinding) view.getTag();
            // Formats the chosen day with the default locale: short day name, day number, short
            // month and four-digit year.
            binding.monthText.setText(new SimpleDateFormat("EEE, d MMM yyyy").format(currentDate));
            binding.addIcon.setOnClickListener(v -> {
                if (onActionClickListener != null) onActionClickListener.onAddClick();
            });
        } else if (viewType == TYPE_WORKOUT) {
            ItemTrainingPlanDetailBinding binding = (ItemTrainingPlanDetailBinding) view.getTag();
            TrainingPlan plan = (TrainingPlan) getItem(position);
            // Uses the shared workout-row binding from MyWorkoutAdapter. The lines after it then
            // override the date and the icons, so they must stay after this call.
            MyWorkoutAdapter.bindWorkoutRow(activity, binding, plan, null);
            // Shows the chosen day, not the plan's own dates.
            binding.dateText.setText(new SimpleDateFormat("d MMM").format(currentDate));
            binding.selectIcon.setVisibility(View.GONE);
            binding.moreIcon.setVisibility(View.VISIBLE);
            binding.moreIcon.setOnClickListener(v -> {
                if (onActionClickListener != null) onActionClickListener.onMoreClick(plan);
            });
            view.setOnClickListener(v -> {
                // The reported position is the plan's index in the whole item list, found with
                // indexOf. It therefore counts the month and day rows before it, and it is the
                // first match by equals.
                if (onActionClickListener != null) onActionClickListener.onWorkoutClick(getItems().indexOf(plan), plan);
            });
        } else {
            ItemWorkoutActionBinding binding = (ItemWorkoutActionBinding) view.getTag();
            // The text is the "ADD WORKOUT" key from App with a "+ " prefix.
            binding.title.setText("+ " + App.get("ADD WORKOUT"));
            view.setOnClickListener(v -> {
                if (onActionClickListener != null) onActionClickListener.onAddClick();
            });
        }
    }

    /**
     * Gets the year and a 1-based month from monthStart. For example, a monthStart in March gives
     * Calendar.MONTH 2, so monthOfYear is 3 and the name shown is getMonths()[2]. The picker's
     * clicks are only reported; the caller is expected to answer with setMonthPlan.
     */
    private void setMonthRow(MonthRow row) {
        Calendar month = Calendar.getInstance();
        month.setTime(monthStart);
        int year = month.get(Calendar.YEAR);
        int monthOfYear = month.get(Calendar.MONTH) + 1;
        row.monthPick.yearText.setText(String.valueOf(year));
        row.monthPick.monthText.setText(new DateFormatSymbols().getMonths()[monthOfYear - 1]);
        row.monthPick.monthText.setOnClickListener(v -> {
            if (onActionClickListener != null) onActionClickListener.onMonthClick();
        });
        row.monthPick.prevIcon.setOnClickListener(v -> {
            if (onActionClickListener != null) onActionClickListener.onPrevMonthClick();
        });
        row.monthPick.nextIcon.setOnClickListener(v -> {
            if (onActionClickListener != null) onActionClickListener.onNextMonthClick();
        });

        // The month is set before the stickers, which are then added day by day to that month's
        // grid.
        row.calendarView.setMonth(year, monthOfYear);
        Calendar day = Calendar.getInstance();
        // Every date of every plan that falls in the shown year and month gets a check sticker.
        // Dates in other months are skipped, and several plans on one day give that day the same
        // single sticker.
        for (TrainingPlan plan : monthPlans) {
            for (Date date : plan.plans) {
                day.setTime(date);
                if (day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) + 1 == monthOfYear) {
                    row.calendarView.setSticker(day.get(Calendar.DAY_OF_MONTH), R.drawable.icon_check_gr);
                }
            }
        }
        // The chosen day is highlighted only when it lies in the shown month.
        if (currentDate != null) {
            day.setTime(currentDate);
            if (day.get(Calendar.YEAR) == year && day.get(Calendar.MONTH) + 1 == monthOfYear) {
                StickerDateView selected = row.calendarView.getDayView(day.get(Calendar.DAY_OF_MONTH));
                // getDayView can return null, so the highlight is skipped when there is no view
                // for the day.
                if (selected != null) {
                    selected.setSelected(true);
                    selected.setBackgroundResource(R.drawable.round_corner_green_8dp);
                }
            }
        }
        row.calendarView.setOnDateClickListener(date -> {
            if (onActionClickListener != null) onActionClickListener.onDayClick(date);
        });
    }

    /**
     * Holds the two parts of the code-built month row, so setMonthRow can reach them through the
     * tag.
     */
    private static class MonthRow {
        final ViewMonthPickBinding monthPick;
        final CalendarView calendarView;

        MonthRow(ViewMonthPickBinding monthPick, CalendarView calendarView) {
            this.monthPick = monthPick;
            this.calendarView = calendarView;
        }
    }

    /**
     * Each click the adapter reports; the caller decides what changes and then calls setMonthPlan.
     */
    public interface OnActionClickListener {
        void onMonthClick();

        void onPrevMonthClick();

        void onNextMonthClick();

        void onDayClick(Date date);

        void onAddClick();

        void onMoreClick(TrainingPlan item);

        void onWorkoutClick(int position, TrainingPlan item);
    }
}
