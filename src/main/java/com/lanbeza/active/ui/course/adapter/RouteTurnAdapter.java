/*
 * Shows each turn from the binding kept as the row's tag: the direction field is used directly as
 * an image resource, with -1 hiding the icon, then the instruction and distance are filled. A long
 * press passes the turn to the listener's onDeleteClick, and deletePoint takes a turn off the list
 * through the base adapter's removeItem.
 */
package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemRouteTurnBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.RouteTurn;

import java.util.ArrayList;

/**
 * The turns of a route: maneuver icon, instruction and the distance to the next turn. A long
 * press on a turn hands it to the listener.
 */
public class RouteTurnAdapter extends FreeRecyclerViewAdapter<RouteTurn> {
    private OnActionClickListener onActionClickListener;

    public interface OnActionClickListener {
        void onDeleteClick(RouteTurn item);
    }

    public RouteTurnAdapter(Activity activity, ArrayList<RouteTurn> list) {
        super(activity, list);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * Takes the turn off the list.
     */
    public void deletePoint(RouteTurn item) {
        removeItem(item);
    }

    @Override
    public View initView(int viewType) {
        ItemRouteTurnBinding binding = ItemRouteTurnBinding.inflate(LayoutInflater.from(activity));
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        ItemRouteTurnBinding binding = (ItemRouteTurnBinding) view.getTag();
        RouteTurn item = getItem(position);
        // INVISIBLE rather than GONE keeps the icon's space, so the text lines up with rows that
        // have an icon.
        if (item.direction != -1) {
            binding.directionIcon.setImageResource(item.direction);
            binding.directionIcon.setVisibility(View.VISIBLE);
        } else {
            binding.directionIcon.setVisibility(View.INVISIBLE);
        }
        binding.addressText.setText(item.instruction);
        // For example 1.456 with unit "km" shows "1.46 km"; an empty or null unit leaves just
        // "1.46".
        binding.distanceText.setText(RoutePointAdapter.formatDistance(item.distance, item.unit));
        // The press is consumed only when a listener takes it.
        binding.itemLayout.setOnLongClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onDeleteClick(item);
                return true;
            }
            return false;
        });
    }
}
