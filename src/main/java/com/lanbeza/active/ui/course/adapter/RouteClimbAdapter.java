package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;

import com.lanbeza.active.databinding.ItemRouteClimbBinding;
import com.lanbeza.active.vm.base.RouteClimb;

import java.util.ArrayList;

/**
 * The climbs of a route. A null item is the "add" row (the route detail keeps one first); each
 * climb row shows its number, where it starts, its length and its gain; a tap edits it and the
 * delete button removes it.
 */
public class RouteClimbAdapter extends RouteAddRowAdapter<RouteClimb, ItemRouteClimbBinding, RouteClimbAdapter.OnActionClickListener> {

    public interface OnActionClickListener extends OnAddClickListener {
        void onEditClick(RouteClimb item);

        void onDeleteClick(RouteClimb item);
    }

    public RouteClimbAdapter(Activity activity, ArrayList<RouteClimb> list) {
        super(activity, list);
    }

    /**
     * The climbs, without the add row.
     */
    public ArrayList<RouteClimb> getAllRouteClimbs() {
        return withoutAddRow();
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
    protected ItemRouteClimbBinding inflateItem(LayoutInflater inflater) {
        return ItemRouteClimbBinding.inflate(inflater);
    }

    @Override
    protected void setItemView(int position, ItemRouteClimbBinding binding, RouteClimb item) {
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
