package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemRoutePointBinding;
import com.lanbeza.active.vm.base.RoutePoint;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * The points of a route. A null item is the "add" row (the route detail puts one first); the
 * others show their icon by type (0 to 6 the points of interest: peak, general, food, emergency,
 * check point, meeting point, drink; 7 start, 8 way point, 9 end), name and distance, with a
 * delete button.
 */
public class RoutePointAdapter extends RouteAddRowAdapter<RoutePoint, ItemRoutePointBinding, RoutePointAdapter.OnActionClickListener> {

    public interface OnActionClickListener extends OnAddClickListener {
        void onDeleteClick(int position, RoutePoint routePoint);
    }

    public RoutePointAdapter(Activity activity, ArrayList<RoutePoint> list) {
        super(activity, list);
    }

    /**
     * The points, without the add row.
     */
    public ArrayList<RoutePoint> getAllRoutePoints() {
        return withoutAddRow();
    }

    @Override
    protected ItemRoutePointBinding inflateItem(LayoutInflater inflater) {
        return ItemRoutePointBinding.inflate(inflater);
    }

    @Override
    protected void setItemView(int position, ItemRoutePointBinding binding, RoutePoint item) {
        binding.typeIcon.setImageResource(getTypeIcon(item.type));
        binding.nameText.setText(item.name);
        binding.distanceText.setText(formatDistance(item.distance, item.unit));
        binding.deleteIcon.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                int current = getItems().indexOf(item);
                onActionClickListener.onDeleteClick(current >= 0 ? current : position, item);
            }
        });
    }

    static String formatDistance(float distance, String unit) {
        return new DecimalFormat("0.##").format(distance) + (unit == null || unit.isEmpty() ? "" : " " + unit);
    }

    private static int getTypeIcon(int type) {
        switch (type) {
            case 0:
                return R.drawable.on_map_icon_peak;
            case 2:
                return R.drawable.on_map_icon_food;
            case 3:
                return R.drawable.on_map_icon_emergency;
            case 4:
                return R.drawable.on_map_icon_check_point;
            case 5:
                return R.drawable.on_map_icon_meeting_point;
            case 6:
                return R.drawable.on_map_icon_water;
            case 7:
                return R.drawable.icon_on_map_start_point;
            case 9:
                return R.drawable.icon_on_map_end_point;
            default:
                return R.drawable.on_map_icon_general;
        }
    }
}
