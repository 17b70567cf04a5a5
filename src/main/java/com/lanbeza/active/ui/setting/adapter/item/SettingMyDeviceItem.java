/*
 * Turns the menu row into an expandable device list: tapping the row shows or hides a section with
 * one entry per device and a manage entry beneath them, flipping the arrow icon. init builds the
 * section once, as a vertical list plus a management view placed below it by a RelativeLayout
 * rule. setDevices rebuilds only the list. Device and manage taps go to OnDeviceClickListener,
 * which can be set at any time because each callback reads the field when clicked and ignores the
 * tap while it is null.
 */
package com.lanbeza.active.ui.setting.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ViewDeviceBinding;
import com.lanbeza.active.databinding.ViewDeviceManagementBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Device;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;

public class SettingMyDeviceItem extends SettingMenuItem{
    private LinearLayout deviceLayout;
    private DeviceManagementText deviceManagementText;
    private OnDeviceClickListener onDeviceClickListener;

    public SettingMyDeviceItem(Context context) {
        super(context);
        init();
    }

    public SettingMyDeviceItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SettingMyDeviceItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after SettingMenuItem's constructor has inflated the binding, so moreLayout already
     * exists.
     */
    private void init() {
        deviceLayout = new LinearLayout(getContext());
        // The list needs an id because the BELOW rule for the management view refers to it by id.
        deviceLayout.setId(ViewCompat.generateViewId());
        deviceLayout.setOrientation(LinearLayout.VERTICAL);
        binding.moreLayout.addView(deviceLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        deviceManagementText = new DeviceManagementText(getContext());
        deviceManagementText.setId(ViewCompat.generateViewId());
        binding.moreLayout.addView(deviceManagementText, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        ((RelativeLayout.LayoutParams)deviceManagementText.getLayoutParams()).addRule(RelativeLayout.BELOW, deviceLayout.getId());
        deviceManagementText.setOnClickListener(view -> {
            if (onDeviceClickListener != null) {
                onDeviceClickListener.onManageClick();
            }
        });

        binding.baseLayout.setOnClickListener(view -> {
            // isShown also accounts for hidden ancestors, so a visible section collapses and a
            // hidden one expands.
            if (binding.moreLayout.isShown()) {
                binding.arrowIcon.setImageResource(R.drawable.icon_downward_arrow_gy);
                binding.moreLayout.setVisibility(GONE);
            } else {
                binding.arrowIcon.setImageResource(R.drawable.icon_upward_arrow_gy);
                binding.moreLayout.setVisibility(VISIBLE);
            }
        });
    }

    public SettingMyDeviceItem setDevices(ArrayList<Device> devices) {
        // Reapplies the localized manager label on every refresh.
        deviceManagementText.refreshText();
        // Old rows are removed first, so repeated calls do not duplicate entries. An empty list
        // leaves only the manage entry.
        deviceLayout.removeAllViews();
        for (Device device : devices) {
            DeviceText deviceText = new DeviceText(getContext());
            deviceText.setDevice(device);
            deviceLayout.addView(deviceText);
            // Each row's lambda captures its own device, so a tap reports the device of the row
            // that was tapped.
            deviceText.setOnClickListener(view -> {
                if (onDeviceClickListener != null) {
                    onDeviceClickListener.onDeviceClick(device);
                }
            });
        }
        return this;
    }

    public SettingMyDeviceItem setOnDeviceClickListener(OnDeviceClickListener onDeviceClickListener) {
        this.onDeviceClickListener = onDeviceClickListener;
        return this;
    }

    /**
     * A single row in the device list, showing the device name and uuid.
     */
    private class DeviceText extends FreeLayout{
        private ViewDeviceBinding binding;

        public DeviceText(Context context) {
            super(context);
            binding = ViewDeviceBinding.inflate(LayoutInflater.from(context));
            addFreeView(binding.getRoot(), -1, -2);
        }

        public void setDevice(Device device) {
            binding.deviceNameText.setText(device.deviceName);
            binding.firmwareText.setText(device.uuid);
            // The chosen device is shown in the main green. All others use the normal text colour,
            // which is reset explicitly for each row.
            if (device.isChosen) {
                binding.deviceNameText.setTextColor(getResources().getColor(R.color.main_green));
                binding.firmwareText.setTextColor(getResources().getColor(R.color.main_green));
            } else {
                binding.deviceNameText.setTextColor(getResources().getColor(R.color.txt_color));
                binding.firmwareText.setTextColor(getResources().getColor(R.color.txt_color));
            }
        }
    }

    private class DeviceManagementText extends FreeLayout{
        private ViewDeviceManagementBinding binding;

        public DeviceManagementText(Context context) {
            super(context);
            binding = ViewDeviceManagementBinding.inflate(LayoutInflater.from(context));
            binding.uuidText.setText(i18N.get("F_DeviceManager"));
            addFreeView(binding.getRoot(), -1, -2);
        }

        public void refreshText() {
            binding.uuidText.setText(i18N.get("F_DeviceManager"));
        }
    }

    /**
     * Receives taps from the device rows and from the manage entry.
     */
    public interface OnDeviceClickListener {
        void onDeviceClick(Device device);

        void onManageClick();
    }

}
