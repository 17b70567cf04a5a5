package com.lanbeza.active.views.layoutmanager;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical LinearLayoutManager that survives a layout pass against an adapter whose notify calls
 * did not match its data (RecyclerView's "Inconsistency detected" error): the pass is logged and
 * skipped, and the next notify lays the list out again.
 */
public class AdvancedLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "AdvancedLinearLayoutManager";

    public AdvancedLinearLayoutManager(Context context) {
        super(context, RecyclerView.VERTICAL, false);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e(TAG, "onLayoutChildren: " + e.getMessage());
        }
    }
}
