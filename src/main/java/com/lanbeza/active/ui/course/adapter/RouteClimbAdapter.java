package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemRouteAddBinding;
import com.lanbeza.active.databinding.ItemRouteClimbBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.RouteClimb;

import java.util.ArrayList;

/**
 * The climbs of a route. A null item is the "add" row (the route detail keeps one first); each
 * climb row shows its number, where it starts, its length and its gain; a tap edits it and the
 * delete button removes it.
 */
public class RouteClimbAdapter extends FreeRecyclerViewAdapter<RouteClimb> {
    private static final int TYPE_ADD = 0;
    private static final int TYPE_CLIMB = 1;

    private OnActionClickListener onActionClickListener;

    public interface OnActionClickListener {
        void onAddClick();

        void onEditClick(RouteClimb item);

        void onDeleteClick(RouteClimb item);
    }

    public RouteClimbAdapter(Activity activity, ArrayList<RouteClimb> list) {
        super(activity, list);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * The climbs, without the add row.
     */
    public ArrayList<RouteClimb> getAllRouteClimbs() {
        ArrayList<RouteClimb> climbs = new ArrayList<>();
        for (RouteClimb climb : getItems()) {
            if (climb != null) {
                climbs.add(climb);
            }
        }
        return climbs;
    }

    /**
     * The length of all climbs together, in their distance unit.
     */
    public float getDistance() {
        float distance = 0;
        for (RouteClimb climb : getAllRouteClimbs()) {
            distance += climb.distance;
        }
        return distance;
    }

    /**
     * The gain of all climbs together, in their altitude unit.
     */
    public float getAltitude() {
        float altitude = 0;
        for (RouteClimb climb : getAllRouteClimbs()) {
            altitude += climb.altitude;
        }
        return altitude;
    }

    @Override
    public View initView(int viewType) {
        if (viewType == TYPE_ADD) {
            ItemRouteAddBinding binding = ItemRouteAddBinding.inflate(LayoutInflater.from(activity));
            binding.getRoot().setTag(binding);
            return binding.getRoot();
        }
        ItemRouteClimbBinding binding = ItemRouteClimbBinding.inflate(LayoutInflater.from(activity));
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) == null ? TYPE_ADD : TYPE_CLIMB;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        if (viewType == TYPE_ADD) {
            ItemRouteAddBinding binding = (ItemRouteAddBinding) view.getTag();
            binding.addText.setText(i18N.get("B_Add"));
            binding.itemLayout.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onAddClick();
                }
            });
            return;
        }
        ItemRouteClimbBinding binding = (ItemRouteClimbBinding) view.getTag();
        RouteClimb item = getItem(position);
        // Climbs are numbered from 1, whether or not an add row comes first.
        int number = getAllRouteClimbs().indexOf(item) + 1;
        binding.indexText.setText(String.valueOf(number));
        binding.startText.setText(RoutePointAdapter.formatDistance(item.start, item.startUnit));
        binding.distanceText.setText(RoutePointAdapter.formatDistance(item.distance, item.distanceUnit));
        binding.altitudeText.setText(RoutePointAdapter.formatDistance(item.altitude, item.altitudeUnit));
        binding.itemLayout.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onEditClick(item);
            }
        });
        binding.deleteIcon.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onDeleteClick(item);
            }
        });
    }
}
