/*
 * Shows the laps in a list through a LapAdapter that is created once, by init. A null lap list is
 * stored as an empty one, both in the constructor and in setData. setData calls init itself, so it
 * may come first.
 */
package com.lanbeza.active.ui.result.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbeza.active.databinding.PagerLapBinding;
import com.lanbeza.active.ui.result.adapter.LapAdapter;
import com.lanbeza.active.vm.result.ResultInfoViewModel;

import java.util.ArrayList;

/**
 * The ride's laps tab: one folding card per lap.
 */
public class LapPager extends RelativeLayout {
    public PagerLapBinding binding;
    private final Activity activity;
    private ArrayList<ResultInfoViewModel.ResultLap> laps;
    private LapAdapter adapter;

    public LapPager(Activity activity, ArrayList<ResultInfoViewModel.ResultLap> laps) {
        super(activity);
        this.activity = activity;
        // A null list becomes empty so that init and swapItems always get a list.
        this.laps = laps != null ? laps : new ArrayList<>();
        binding = PagerLapBinding.inflate(LayoutInflater.from(activity));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Runs only once; a later call keeps the adapter and list it already set.
     */
    public void init() {
        if (adapter != null) {
            return;
        }
        binding.lapList.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new LapAdapter(activity, laps);
        binding.lapList.setAdapter(adapter);
    }

    /**
     * After a first init the adapter is built with the new list and then gets the same list again
     * from swapItems.
     */
    public void setData(ArrayList<ResultInfoViewModel.ResultLap> laps) {
        this.laps = laps != null ? laps : new ArrayList<>();
        init();
        adapter.swapItems(this.laps);
    }

    /**
     * Null until init or setData has run.
     */
    public LapAdapter getAdapter() {
        return adapter;
    }
}
