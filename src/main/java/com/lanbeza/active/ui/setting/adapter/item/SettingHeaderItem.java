/*
 * Drives the header card of the settings screen: a Bluetooth-off banner, a spinning loading image,
 * and either an add-device caption or the current device's image, name, UUID, firmware and battery
 * level. One rotation animation is built in init and reused by every setLoading call. setDevice
 * stores the device that setBatteryIcon later checks. setDevice should therefore run before
 * setBatteryIcon, or the battery icon stays hidden. showCaption and setDevice switch between the
 * no-device and device layouts.
 */
package com.lanbeza.active.ui.setting.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.annotation.Nullable;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemSettingHeaderBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.base.Profile;
import com.evlavan.views.FreeLayout;

public class SettingHeaderItem extends FreeLayout {
    public ItemSettingHeaderBinding binding;
    private boolean isLoading = false;
    private RotateAnimation animation;
    private Profile profile;
    private Device device;

    public SettingHeaderItem(Context context) {
        super(context);
        init(context);
    }

    public SettingHeaderItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingHeaderItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Both pivots at 0.5 relative to the view make it spin around its own centre. A repeat
        // count of -1 is Animation.INFINITE. The linear interpolator keeps one full turn at a
        // steady 2250 ms.
        animation = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF , 0.5f);
        animation.setRepeatCount(-1);
        animation.setDuration(2250);
        animation.setInterpolator(new LinearInterpolator());

        binding = ItemSettingHeaderBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), -1, -2);

        binding.uuidTitle.setText(i18N.get("UUID"));
        binding.firmwareTitle.setText(i18N.get("FirmwareVersion"));
        binding.bluetoothText.setText(i18N.get("B_BTnotconnect"));
    }

    public void setBluetoothOpen(boolean isOpen) {
        // Bluetooth off shows the banner and also stops the spinner. Bluetooth on only hides the
        // banner and leaves the loading state as it was.
        if (!isOpen) {
            binding.bluetoothLayout.setVisibility(VISIBLE);
            setLoading(false);
        } else {
            binding.bluetoothLayout.setVisibility(GONE);
        }
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
        if (isLoading) {
            binding.loadingImage.setVisibility(VISIBLE);
            binding.loadingImage.startAnimation(animation);
        } else {
            // INVISIBLE rather than GONE keeps the image's space, so the layout does not shift
            // when loading toggles. clearAnimation stops the endless rotation.
            binding.loadingImage.setVisibility(INVISIBLE);
            binding.loadingImage.clearAnimation();
        }
    }

    public void showCaption() {
        binding.mobileImage.setImageResource(R.drawable.img_bryton_add_device);
        binding.deviceLayout.setVisibility(GONE);
        binding.noDeviceLayout.setVisibility(VISIBLE);
        binding.noDeviceText.setText(i18N.get("M_AddUuidNote"));
    }

    public void setDevice(Device device) {
        this.device = device;
        binding.noDeviceLayout.setVisibility(GONE);
        binding.deviceLayout.setVisibility(VISIBLE);
        // A null device blanks the texts and hides the battery icon. The titles set in init
        // remain.
        if (device == null) {
            binding.mobileImage.setImageResource(R.drawable.unknown_device);
            binding.deviceNameText.setText("");
            binding.uuidText.setText("");
            binding.firmwareText.setText("");
            binding.batteryIcon.setVisibility(GONE);
        } else {
            // A known but disconnected device shows the unknown-device image and a not-connected
            // message in place of its firmware.
            binding.mobileImage.setImageResource(device.isConnected ? device.deviceImage : R.drawable.unknown_device);
            binding.deviceNameText.setText(device.deviceName);
            binding.uuidTitle.setText(i18N.get("UUID"));
            binding.uuidText.setText(device.uuid);
            binding.firmwareTitle.setText(i18N.get("FirmwareVersion"));
            binding.firmwareText.setText(device.isConnected ? device.firmware : i18N.get("M_NoConnectedDev"));
        }
    }

    public void setBatteryIcon(int iconId) {
        // The icon is visible only for a stored, connected device and a nonzero resource id. For
        // example, iconId 0 always hides it, even when connected.
        binding.batteryIcon.setVisibility(device != null && device.isConnected && iconId != 0 ? VISIBLE : GONE);
        binding.batteryIcon.setImageResource(iconId);
    }
}
