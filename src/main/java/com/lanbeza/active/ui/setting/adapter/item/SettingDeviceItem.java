/*
 * Shows one device as a selectable row: its name, a second line with the uuid or, when that is
 * null, the MAC address, and an icon that reflects the selection. setDevice copies the device's
 * isSelected flag through the overridden setSelected, which keeps the field, the View state and
 * the icon in step.
 */
package com.lanbeza.active.ui.setting.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemSettingDeviceBinding;
import com.lanbeza.active.vm.base.Device;
import com.evlavan.views.FreeLayout;

public class SettingDeviceItem extends FreeLayout {
    public ItemSettingDeviceBinding binding;
    private boolean isSelected = false;

    public SettingDeviceItem(Context context) {
        super(context);
        init(context);
    }

    public SettingDeviceItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingDeviceItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = ItemSettingDeviceBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), -1, -2);
    }

    public SettingDeviceItem setDevice(Device device) {
        binding.deviceNameText.setText(device.deviceName);
        // A null uuid falls back to the MAC address, so the second line is never filled from a
        // null uuid.
        binding.firmwareText.setText(device.uuid == null ? device.macAddress : device.uuid);
        setSelected(device.isSelected);
        return this;
    }

    @Override
    public void setSelected(boolean selected) {
        // Calling super keeps View's built-in selected state matching the field that isSelected
        // returns.
        super.setSelected(selected);
        this.isSelected = selected;
        // The icon swaps between the selected and to-select drawables on every call, including
        // repeated calls with the same value.
        binding.selectIcon.setImageResource(isSelected ? R.drawable.icon_selected : R.drawable.icon_to_select);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }
}
