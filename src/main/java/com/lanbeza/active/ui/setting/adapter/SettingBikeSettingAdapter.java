/*
 * Feeds a list of BikeSetting values into rows that all use one SettingBikeSettingItem type.
 * Binding a row gives it its BikeSetting, wires its base layout to the action listener with that
 * same BikeSetting, and only then hands the finished row to the view-set listener. Either listener
 * may be null; rows simply skip the missing callback.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.View;

import com.lanbeza.active.ui.setting.adapter.item.SettingBikeSettingItem;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.BikeSetting;

import java.util.ArrayList;

/**
 * The device's bikes, one SettingBikeSettingItem each. A tap on a bike goes to the action
 * listener; the view-set listener hears of every bound row (the screen attaches its observers
 * there). OnSettingClickListener is what the two-bike rows (SettingBikeOldSettingItem) report to.
 */
public class SettingBikeSettingAdapter extends FreeRecyclerViewAdapter<BikeSetting> {
    /**
     * The only view type, since getViewType returns it for every position; initView therefore
     * always builds a SettingBikeSettingItem.
     */
    public static final int TYPE_BIKE = 0;

    private OnActionClickListener onActionClickListener;
    private OnViewSetListener onViewSetListener;

    public interface OnActionClickListener {
        void onActionClick(BikeSetting item);
    }

    public interface OnViewSetListener {
        void onViewSet(int position, int type, SettingBikeSettingItem itemView);
    }

    public interface OnSettingClickListener {
        void onSwitchOpen(int bikeNum, boolean isOpen);

        void onSpeedClick(BikeSetting bikeSetting, int bikeNum);

        void onWeightClick(BikeSetting bikeSetting, int weight);

        void onWheelClick(BikeSetting bikeSetting, int wheel);

        void onOverviewClick(BikeSetting bikeSetting, int bikeNum);

        void onPeripheralsClick(BikeSetting bikeSetting, int bikeNum);
    }

    public SettingBikeSettingAdapter(Activity activity, ArrayList<BikeSetting> items) {
        super(activity, items);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    public void setOnViewSetListener(OnViewSetListener onViewSetListener) {
        this.onViewSetListener = onViewSetListener;
        // Redraws so that rows bound before this listener existed go through setView again and
        // reach it.
        notifyDataSetChanged();
    }

    @Override
    public View initView(int viewType) {
        return new SettingBikeSettingItem(activity);
    }

    @Override
    public int getViewType(int position) {
        return TYPE_BIKE;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        SettingBikeSettingItem item = (SettingBikeSettingItem) view;
        BikeSetting bikeSetting = getItem(position);
        item.setBikeSetting(bikeSetting);
        // The lambda captures this position's BikeSetting, so a recycled row that is rebound gets
        // a new listener holding its new item.
        item.binding.baseLayout.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onActionClickListener.onActionClick(bikeSetting);
            }
        });
        // Called last, after the item and click listener are in place, so the listener always
        // receives a fully bound row.
        if (onViewSetListener != null) {
            onViewSetListener.onViewSet(position, viewType, item);
        }
    }
}
