package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemSettingNotificationBinding;
import com.lanbeza.active.databinding.ItemSettingSubtitleBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.NotificationSetting;

import java.util.ArrayList;
import java.util.List;

/**
 * The phone notifications the device may show: a String item is a subtitle, a
 * NotificationSetting item an app (or the phone's calls and messages) with its switch.
 */
public class SettingNotificationAdapter extends FreeRecyclerViewAdapter<Object> {
    public static final int TYPE_SUBTITLE = 0x1001;
    public static final int TYPE_APP = 0x1002;

    public interface OnActionClickListener {
        void onCheckedChanged(NotificationSetting setting, boolean isChecked);
    }

    private OnActionClickListener onActionClickListener;

    public SettingNotificationAdapter(Activity activity, List<Object> items) {
        super(activity, items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    public void swapItems(List<Object> items) {
        super.swapItems(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) instanceof String ? TYPE_SUBTITLE : TYPE_APP;
    }

    @Override
    public View initView(int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_SUBTITLE) {
            return ItemSettingSubtitleBinding.inflate(inflater).getRoot();
        }
        return ItemSettingNotificationBinding.inflate(inflater).getRoot();
    }

    @Override
    public void setView(int position, int viewType, View view) {
        Object item = getItem(position);
        if (viewType == TYPE_SUBTITLE) {
            ItemSettingSubtitleBinding.bind(view).titleText.setText((String) item);
            return;
        }
        NotificationSetting setting = (NotificationSetting) item;
        ItemSettingNotificationBinding binding = ItemSettingNotificationBinding.bind(view);
        if (setting.icon != null) {
            binding.appIcon.setImageDrawable(setting.icon);
        } else {
            binding.appIcon.setImageResource(setting.iconRes);
        }
        binding.titleText.setText(setting.name);
        // The listener is set after the state, so binding does not report a change.
        binding.enableToggleButton.setOnCheckedChangeListener(null);
        binding.enableToggleButton.setChecked(setting.isChecked);
        binding.enableToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setting.isChecked = isChecked;
            if (onActionClickListener != null) {
                onActionClickListener.onCheckedChanged(setting, isChecked);
            }
        });
    }
}
