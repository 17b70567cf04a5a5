package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemSettingNotificationBinding;
import com.lanbeza.active.vm.base.NotificationSetting;

import java.util.List;

/**
 * The phone notifications the device may show: a String item is a subtitle, a
 * NotificationSetting item an app (or the phone's calls and messages) with its switch.
 */
public class SettingNotificationAdapter extends SettingSubtitledAdapter {
    public interface OnActionClickListener {
        void onCheckedChanged(NotificationSetting setting, boolean isChecked);
    }

    private OnActionClickListener onActionClickListener;

    public SettingNotificationAdapter(Activity activity, List<Object> items) {
        super(activity, items);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    @Override
    protected View initRow(LayoutInflater inflater) {
        return ItemSettingNotificationBinding.inflate(inflater).getRoot();
    }

    @Override
    protected void setRow(View view, Object item) {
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
