/*
 * Lists a week's rides as a flat list of Objects in which DayActivity entries are rides and any
 * other object is a day heading. The view type is chosen per position by an instanceof check.
 * Headings show String.valueOf of the item, and rides reuse the shared result row filled by
 * ResultAdapter.bindRide. A ride tap goes to the listener the activity registers.
 */
package com.lanbeza.active.ui.calendar.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemCalendarTitleBinding;
import com.lanbeza.active.databinding.ItemResultBinding;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.DayActivity;

import java.util.ArrayList;

/**
 * The week calendar's list: a heading for each day with rides, then that day's rides. A tap on a
 * ride opens it.
 */
public class CalendarWeekAdapter extends FreeRecyclerViewAdapter<Object> {
    public static final int TYPE_TITLE = 0;
    public static final int TYPE_RIDE = 1;

    public interface OnRideClickListener {
        void onRideClick(DayActivity ride);
    }

    private OnRideClickListener onRideClickListener;

    public CalendarWeekAdapter(Activity activity, ArrayList<Object> list) {
        super(activity, list);
    }

    public void setOnRideClickListener(OnRideClickListener listener) {
        this.onRideClickListener = listener;
    }

    @Override
    public View initView(int viewType) {
        if (viewType == TYPE_TITLE) {
            return ItemCalendarTitleBinding.inflate(LayoutInflater.from(activity)).getRoot();
        }
        return ItemResultBinding.inflate(LayoutInflater.from(activity)).getRoot();
    }

    @Override
    public int getViewType(int position) {
        // Anything that is not a DayActivity becomes a heading, so a heading object's string form
        // is its label.
        return getItem(position) instanceof DayActivity ? TYPE_RIDE : TYPE_TITLE;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        Object item = getItem(position);
        if (viewType == TYPE_TITLE) {
            // String.valueOf prints "null" for a null entry rather than throwing.
            ItemCalendarTitleBinding.bind(view).title.setText(String.valueOf(item));
            return;
        }
        DayActivity ride = (DayActivity) item;
        ItemResultBinding binding = ItemResultBinding.bind(view);
        ResultAdapter.bindRide(activity, binding, ride);
        // These are hidden after bindRide, so they stay hidden whatever visibility bindRide gives
        // them.
        binding.selectIcon.setVisibility(View.GONE);
        binding.mapLayout.setVisibility(View.GONE);
        // The listener is read when the tap happens, so one set after binding still applies; with
        // no listener set, a tap does nothing.
        view.setOnClickListener(v -> {
            if (onRideClickListener != null) {
                onRideClickListener.onRideClick(ride);
            }
        });
    }
}
