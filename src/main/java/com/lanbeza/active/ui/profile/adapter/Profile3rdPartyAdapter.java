/*
 * Binds each Sync in the list to a ProfileSyncItem row and passes row taps to a single listener
 * set by the activity. Every position uses view type 0 and the same row view. An item that is not
 * a Sync gets no data and no click handler.
 */
package com.lanbeza.active.ui.profile.adapter;

import android.app.Activity;
import android.view.View;

import com.lanbeza.active.ui.profile.adapter.item.ProfileSyncItem;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.Sync;

import java.util.ArrayList;

/**
 * The third-party services of Profile3rdPartyActivity. The list is the view model's own list of
 * Sync objects; rows of any other type are left empty.
 */
public class Profile3rdPartyAdapter extends FreeRecyclerViewAdapter<Object> {

    public interface OnSyncClickListener {
        void onSyncClick(Sync sync);
    }

    /**
     * May stay null, and taps are then ignored. It is read at tap time, so setting it after
     * binding still works.
     */
    private OnSyncClickListener onSyncClickListener;

    public Profile3rdPartyAdapter(Activity activity, ArrayList<Object> items) {
        super(activity, items);
    }

    public void setOnSyncClickListener(OnSyncClickListener listener) {
        this.onSyncClickListener = listener;
    }

    @Override
    public View initView(int viewType) {
        return new ProfileSyncItem(activity);
    }

    @Override
    public int getViewType(int position) {
        // All rows share one type, so initView always builds a ProfileSyncItem.
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        Object item = getItem(position);
        if (!(item instanceof Sync)) {
            return;
        }
        Sync sync = (Sync) item;
        ProfileSyncItem syncItem = (ProfileSyncItem) view;
        syncItem.setSync(sync);
        // The handler is set again on every bind, so a recycled row reports the Sync now at its
        // position rather than the one it showed before.
        syncItem.binding.itemLayout.setOnClickListener(v -> {
            if (onSyncClickListener != null) {
                onSyncClickListener.onSyncClick(sync);
            }
        });
    }
}
