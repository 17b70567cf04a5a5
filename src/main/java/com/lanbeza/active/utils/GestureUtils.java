package com.lanbeza.active.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch helpers: a vertical drag on a bottom panel, and a snapping number column.
 */
public class GestureUtils {

    public interface OnDragListener {
        /** isUp is true for a drag upwards, false for one downwards. */
        void onDrag(boolean isUp);
    }

    public interface OnSelectListener {
        /** position is the adapter position of the row in the middle of the three shown. */
        void onSelect(int position);
    }

    /**
     * Reports each vertical drag on the view: when the finger lifts after moving further than the
     * touch slop, the listener hears whether it went up or down. Shorter touches (taps) are not
     * reported. The view takes the whole gesture.
     */
    @SuppressLint("ClickableViewAccessibility")
    public static void dragBottomLayout(Activity activity, View view, OnDragListener listener) {
        final int slop = ViewConfiguration.get(activity).getScaledTouchSlop();
        final float[] downY = new float[1];
        view.setOnTouchListener((v, event) -> {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downY[0] = event.getRawY();
                    return true;
                case MotionEvent.ACTION_UP:
                    float dy = event.getRawY() - downY[0];
                    if (Math.abs(dy) > slop && listener != null) {
                        listener.onDrag(dy < 0);
                    }
                    return true;
                default:
                    return true;
            }
        });
    }

    /**
     * Makes a list of equal rows (itemHeightDp each, three rows shown) snap to whole rows: when a
     * scroll settles, the list moves to the nearest row boundary and the listener hears the
     * position of the middle row, which is the top row's position plus one (the lists carry a
     * blank row at each end).
     */
    public static void setOnSelectorScrollListener(RecyclerView recyclerView, int itemHeightDp, OnSelectListener listener) {
        final float itemHeight = itemHeightDp * recyclerView.getResources().getDisplayMetrics().density;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || itemHeight <= 0) {
                    return;
                }
                int offset = rv.computeVerticalScrollOffset();
                int top = Math.round(offset / itemHeight);
                int snapBy = Math.round(top * itemHeight) - offset;
                if (snapBy != 0) {
                    // The snap scroll ends in another idle state, which then reports the row.
                    rv.smoothScrollBy(0, snapBy);
                    return;
                }
                if (listener != null) {
                    listener.onSelect(top + 1);
                }
            }
        });
    }
}
