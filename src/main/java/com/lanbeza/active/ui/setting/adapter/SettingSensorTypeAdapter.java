/*
 * Lists the sensor types as rows that all share one layout, each showing an icon and a localized
 * name looked up from the type's code, and hands the tapped type to the registered listener. The
 * adapter works on its own copy of the list, so later changes to the caller's list leave the rows
 * alone, and a null list gives an empty one.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemSettingSensorTypeBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.SensorType;

import java.util.ArrayList;
import java.util.List;

/**
 * The sensor types a device can pair, each with its icon and name; a tap picks the type.
 */
public class SettingSensorTypeAdapter extends FreeRecyclerViewAdapter<SensorType> {

    public interface OnActionClickListener {
        void onSensorTypeClick(SensorType sensorType);
    }

    /**
     * Null until set; taps are ignored until then.
     */
    private OnActionClickListener onActionClickListener;

    public SettingSensorTypeAdapter(Activity activity, List<SensorType> items) {
        super(activity, items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * Copies the list the same way the constructor does, so null clears the rows.
     */
    public void swapItems(List<SensorType> items) {
        super.swapItems(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    @Override
    public View initView(int viewType) {
        return ItemSettingSensorTypeBinding.inflate(LayoutInflater.from(activity)).getRoot();
    }

    @Override
    public int getViewType(int position) {
        // Every row uses the same layout, so all positions report type 0.
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        SensorType type = getItem(position);
        ItemSettingSensorTypeBinding binding = ItemSettingSensorTypeBinding.bind(view);
        binding.typeIcon.setImageResource(SensorType.getSensorIconByType(type.type));
        binding.typeText.setText(SensorType.getSensorI18NString(type.type));
        // Set again on every bind, so a recycled view reports the type now at its position, not
        // the one it showed before.
        view.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onSensorTypeClick(type);
            }
        });
    }
}
