/*
 * Lets the rider mark rides in a list that the caller owns and passes in. Taps and select-all
 * change that list in place, so the screen sees the marks without copying them. After each change
 * the rows are refreshed first and the listener is called after that, so it reads the new
 * selection.
 */
package com.lanbeza.active.ui.result.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemResultBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.DayActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The rides of the multi-select screen. A tap marks or unmarks a ride; the marked rides are kept
 * in the list the screen deletes from.
 */
public class ResultEditAdapter extends FreeRecyclerViewAdapter<Object> {
    private final List<DayActivity> selected;
    private Runnable onSelectionChangedListener;

    public ResultEditAdapter(Activity activity, ArrayList<Object> rides, List<DayActivity> selected) {
        super(activity, rides);
        this.selected = selected;
    }

    public void setOnSelectionChangedListener(Runnable listener) {
        this.onSelectionChangedListener = listener;
    }

    @Override
    public View initView(int viewType) {
        return ItemResultBinding.inflate(LayoutInflater.from(activity)).getRoot();
    }

    @Override
    public int getViewType(int position) {
        // Every row is a ride, so one view type is enough; the list must hold no heading strings.
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        DayActivity ride = (DayActivity) getItem(position);
        ItemResultBinding binding = ItemResultBinding.bind(view);
        ResultAdapter.bindRide(activity, binding, ride);
        binding.mapLayout.setVisibility(View.GONE);
        binding.selectIcon.setVisibility(View.VISIBLE);
        // Whether a ride is marked is decided by List.contains, so it rests on how DayActivity
        // compares.
        binding.selectIcon.setImageResource(selected.contains(ride) ? R.drawable.icon_selected : R.drawable.icon_to_select);
        view.setOnClickListener(v -> toggle(ride));
    }

    public void toggle(DayActivity ride) {
        if (selected.contains(ride)) {
            selected.remove(ride);
        } else {
            selected.add(ride);
        }
        // The row is redrawn before the listener runs, so its icon already matches the list.
        notifyItem(ride);
        changed();
    }

    /** Marks every ride, or unmarks them all when all are marked already. */
    public void toggleSelectAll() {
        // Only the sizes are compared: with 5 rides and 5 marked, the call clears all of them.
        // With 3 marked, it clears them and then marks all 5.
        boolean all = selected.size() == getCount();
        selected.clear();
        if (!all) {
            for (Object item : getItems()) {
                // Each item is cast to DayActivity, so any other kind of row would fail here.
                selected.add((DayActivity) item);
            }
        }
        notifyDataSetChanged();
        changed();
    }

    private void changed() {
        if (onSelectionChangedListener != null) {
            onSelectionChangedListener.run();
        }
    }
}
