/*
 * Builds the settings screen from a list of Integer row types, where each item's value is also its
 * view type. State such as the device list, battery icon, loading flag and switch values lives in
 * fields. Each setter stores its value and calls notifyType, which re-binds only the rows of the
 * types that show it. setView reads those fields, looks up the chosen device once per bind, and
 * wires each row's tap or switch to OnActionClickListener through bindRow or bindToggle. It then
 * hands the view to OnViewSetListener.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.setting.adapter.item.SettingHeaderItem;
import com.lanbeza.active.ui.setting.adapter.item.SettingMenuItem;
import com.lanbeza.active.ui.setting.adapter.item.SettingMyDeviceItem;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.Device;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The settings menu. Each item is a row type; the order of the list is the order on screen. The
 * header shows the chosen device; the other rows open a screen or switch a setting through the
 * OnActionClickListener. After this adapter has bound a row, the OnViewSetListener may bind it
 * further (the auto-pause switch and the GPS row are bound to the device there).
 */
public class SettingAdapter extends FreeRecyclerViewAdapter<Integer> {
    /**
     * Each constant is both a list item and its view type. initView gives the header and my-device
     * types their own views and every other value a SettingMenuItem.
     */
    public static final int TYPE_HEADER = 0x1001;
    public static final int TYPE_MY_DEVICE = 0x1002;
    public static final int TYPE_AUTO_SYNC = 0x1003;
    public static final int TYPE_ALTITUDE_AUTO_CALIBRATION = 0x1004;
    public static final int TYPE_AUTO_PAUSE = 0x1005;
    public static final int TYPE_FIRMWARE_UPDATE = 0x1006;
    public static final int TYPE_BLUETOOTH_SYNC = 0x1007;
    public static final int TYPE_GPS = 0x1008;
    public static final int TYPE_BIKE_SETTING = 0x1009;
    public static final int TYPE_NOTIFICATION = 0x1010;
    public static final int TYPE_DATA_PAGE = 0x1011;
    public static final int TYPE_SENSOR = 0x1012;
    public static final int TYPE_GENERAL_SETTING = 0x1013;
    public static final int TYPE_ALTITUDE_CALIBRATION = 0x1014;
    public static final int TYPE_WIFI = 0x1015;
    public static final int TYPE_VOICE_SETTING = 0x1016;
    public static final int TYPE_MAPS = 0x1017;
    public static final int TYPE_FAQ = 0x1018;
    public static final int TYPE_APP_LANGUAGE = 0x1019;
    public static final int TYPE_ABOUT = 0x1020;
    public static final int TYPE_CONTACT_SUPPORT = 0x1022;
    public static final int TYPE_USB_SYNC = 0x1023;

    /** Header value for "a new firmware is available" (setHeaderFirmwareVersionNew). */
    public static final int FIRMWARE_NEW = 0;
    /**
     * The starting state, so the mark stays hidden until setHeaderFirmwareVersionNew receives
     * FIRMWARE_NEW.
     */
    public static final int FIRMWARE_NONE = 4;

    /**
     * Called at the end of every setView with the row's type and view, after this adapter's own
     * binding, so whatever it sets stays.
     */
    public interface OnViewSetListener {
        void onViewSet(int type, View view);
    }

    /**
     * Every call into this listener is guarded by a null check, so rows can be bound before a
     * listener is set.
     */
    public interface OnActionClickListener {
        void onMapClick();

        void onDeviceClick(Device model);

        void onDeviceManageClick();

        void onUploadClick(Device device);

        void onAutoSyncChanged(boolean isChecked);

        void onAltitudeCalibrationChanged(boolean isChecked);

        void onFirmwareUpdateClick(Device device);

        void onBluetoothClick();

        void onGPSClick();

        void onSensorClick();

        void onBikeSettingClick();

        void onNotificationClick();

        void onDataPageSettingClick();

        void onGeneralSettingClick();

        void onAltitudeCalibrationClick();

        void onWifiClick();

        void onVoiceSettingClick();

        void onFaqClick();

        void onLanguageClick();

        void onAboutClick();

        void onUsbSyncActivityClick(Device device);

        void onContactSport();

        void onAutoPauseChanged(boolean isChecked);
    }

    private OnViewSetListener onViewSetListener;
    private OnActionClickListener onActionClickListener;
    /**
     * Starts true, so the header shows Bluetooth as on until setIsBluetoothOpen says otherwise.
     */
    private boolean isBluetoothOpen = true;
    private boolean isDeviceLoading = false;
    private List<Device> devices = new ArrayList<>();
    private int firmwareVersionNew = FIRMWARE_NONE;
    private int batteryIcon = 0;
    /**
     * Null until set; a null value, like altitudeAutoCalibration's, binds the switch as off.
     */
    private Boolean activityAutoSync;
    private Boolean altitudeAutoCalibration;
    private String gpsSystem = "";

    public SettingAdapter(Activity activity, ArrayList<Integer> types) {
        super(activity, types);
    }

    public void setOnViewSetListener(OnViewSetListener onViewSetListener) {
        this.onViewSetListener = onViewSetListener;
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    public void setIsBluetoothOpen(boolean isBluetoothOpen) {
        this.isBluetoothOpen = isBluetoothOpen;
        notifyType(TYPE_HEADER);
    }

    /**
     * Copies into a new list, dropping null input and any element that is not a Device, so later
     * changes to the caller's list do not reach the adapter. Re-binds both rows that show devices.
     */
    public void setDevices(List devices) {
        this.devices = new ArrayList<>();
        if (devices != null) {
            for (Object o : devices) {
                if (o instanceof Device) {
                    this.devices.add((Device) o);
                }
            }
        }
        notifyType(TYPE_HEADER);
        notifyType(TYPE_MY_DEVICE);
    }

    /**
     * Returns the adapter's own list, not a copy.
     */
    public List<Device> getDevices() {
        return devices;
    }

    /**
     * The chosen device, or null when none is.
     */
    public Device getChosenDevice() {
        // If several devices are flagged isChosen, the first in list order wins. setView calls
        // this on each bind, so it reflects the latest setDevices.
        for (Device device : devices) {
            if (device.isChosen) {
                return device;
            }
        }
        return null;
    }

    /** FIRMWARE_NEW shows the new-firmware mark in the header; any other value hides it. */
    public void setHeaderFirmwareVersionNew(int state) {
        this.firmwareVersionNew = state;
        notifyType(TYPE_HEADER);
    }

    public void setBatteryIcon(int iconId) {
        this.batteryIcon = iconId;
        notifyType(TYPE_HEADER);
    }

    /** The header's sync spinner. */
    public void showDeviceLoading(boolean isLoading) {
        this.isDeviceLoading = isLoading;
        notifyType(TYPE_HEADER);
    }

    public void setActivityAutoSync(Boolean isTurnOn) {
        this.activityAutoSync = isTurnOn;
        notifyType(TYPE_AUTO_SYNC);
    }

    public void setAltitudeAutoCalibration(Boolean isTurnOn) {
        this.altitudeAutoCalibration = isTurnOn;
        notifyType(TYPE_ALTITUDE_AUTO_CALIBRATION);
    }

    public void setGpsSystem(String gpsSystem) {
        // Null is stored as an empty string, so the GPS row then shows no value text.
        this.gpsSystem = gpsSystem == null ? "" : gpsSystem;
        notifyType(TYPE_GPS);
    }

    /**
     * Neither this nor addItems notifies the RecyclerView, so the rows on screen change only after
     * a later notify call.
     */
    public void clearItems() {
        getItems().clear();
    }

    public void addItems(Collection<Integer> types) {
        getItems().addAll(types);
    }

    /**
     * Re-binds every position holding that type, duplicates included; a type not in the list
     * updates nothing. The Integer from the list unboxes, so the comparison is by value.
     */
    private void notifyType(int type) {
        ArrayList<Integer> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i) == type) {
                notifyItemChanged(i);
            }
        }
    }

    @Override
    public View initView(int type) {
        switch (type) {
            case TYPE_HEADER:
                return new SettingHeaderItem(activity);
            case TYPE_MY_DEVICE:
                return new SettingMyDeviceItem(activity);
            default:
                return new SettingMenuItem(activity);
        }
    }

    @Override
    public int getViewType(int position) {
        return getItem(position);
    }

    @Override
    public void setView(int position, int type, View view) {
        // Looked up once per bind and captured by the click handlers below, so each handler acts
        // on the device that was chosen when the row was last bound.
        Device chosen = getChosenDevice();
        switch (type) {
            case TYPE_HEADER: {
                SettingHeaderItem item = (SettingHeaderItem) view;
                // An empty list shows the caption. With devices present but none chosen, setDevice
                // receives null.
                if (devices.isEmpty()) {
                    item.showCaption();
                } else {
                    item.setDevice(chosen);
                }
                item.setBatteryIcon(batteryIcon);
                // The new-firmware mark needs all three: FIRMWARE_NEW, a chosen device, and that
                // device connected.
                item.binding.newIcon.setVisibility(firmwareVersionNew == FIRMWARE_NEW && chosen != null && chosen.isConnected ? View.VISIBLE : View.GONE);
                item.setLoading(isDeviceLoading);
                // Turning Bluetooth off also stops the spinner, so this comes after setLoading.
                item.setBluetoothOpen(isBluetoothOpen);
                // A tap on the device starts a manual sync of its rides.
                item.binding.deviceLayout.setOnClickListener(v -> {
                    if (onActionClickListener != null && chosen != null) {
                        onActionClickListener.onUploadClick(chosen);
                    }
                });
                break;
            }
            case TYPE_MY_DEVICE: {
                SettingMyDeviceItem item = (SettingMyDeviceItem) view;
                // The row text is the chosen device's name, empty when none is chosen. The item
                // gets its own copy of the list.
                item.setContent(R.drawable.icon_my_device, App.get("My Device"), chosen == null ? "" : chosen.deviceName);
                item.setDevices(new ArrayList<>(devices));
                item.setOnDeviceClickListener(new SettingMyDeviceItem.OnDeviceClickListener() {
                    @Override
                    public void onDeviceClick(Device device) {
                        if (onActionClickListener != null) {
                            onActionClickListener.onDeviceClick(device);
                        }
                    }

                    @Override
                    public void onManageClick() {
                        if (onActionClickListener != null) {
                            onActionClickListener.onDeviceManageClick();
                        }
                    }
                });
                break;
            }
            case TYPE_AUTO_SYNC:
                // Boolean.TRUE.equals treats a null setting as off without unboxing null.
                bindToggle((SettingMenuItem) view, App.get("Activity Auto Sync"), Boolean.TRUE.equals(activityAutoSync),
                        isChecked -> onActionClickListener.onAutoSyncChanged(isChecked));
                break;
            case TYPE_ALTITUDE_AUTO_CALIBRATION:
                bindToggle((SettingMenuItem) view, App.get("Altitude Auto Calibration"), Boolean.TRUE.equals(altitudeAutoCalibration),
                        isChecked -> onActionClickListener.onAltitudeCalibrationChanged(isChecked));
                break;
            case TYPE_AUTO_PAUSE:
                bindToggle((SettingMenuItem) view, App.get("Auto Pause"), false,
                        isChecked -> onActionClickListener.onAutoPauseChanged(isChecked));
                break;
            case TYPE_FIRMWARE_UPDATE:
                // chosen may be null here, and onFirmwareUpdateClick receives it as is.
                bindRow((SettingMenuItem) view, R.drawable.icon_new_firmware, App.get("Firmware Update"), "",
                        () -> onActionClickListener.onFirmwareUpdateClick(chosen));
                break;
            case TYPE_BLUETOOTH_SYNC:
                bindRow((SettingMenuItem) view, R.drawable.icon_send_to_device, App.get("Bluetooth Sync"), "",
                        () -> onActionClickListener.onBluetoothClick());
                break;
            case TYPE_GPS:
                bindRow((SettingMenuItem) view, R.drawable.icon_navig, App.get("GPS System"), gpsSystem,
                        () -> onActionClickListener.onGPSClick());
                break;
            case TYPE_BIKE_SETTING:
                bindRow((SettingMenuItem) view, R.drawable.icon_maintenance, App.get("Bike Settings"), "",
                        () -> onActionClickListener.onBikeSettingClick());
                break;
            case TYPE_NOTIFICATION:
                bindRow((SettingMenuItem) view, R.drawable.icon_notifications, App.get("Notifications"), "",
                        () -> onActionClickListener.onNotificationClick());
                break;
            case TYPE_DATA_PAGE:
                bindRow((SettingMenuItem) view, R.drawable.icon_more, App.get("Data Page Settings"), "",
                        () -> onActionClickListener.onDataPageSettingClick());
                break;
            case TYPE_SENSOR:
                bindRow((SettingMenuItem) view, R.drawable.icon_sensor_speed, App.get("Sensors"), "",
                        () -> onActionClickListener.onSensorClick());
                break;
            case TYPE_GENERAL_SETTING:
                bindRow((SettingMenuItem) view, R.drawable.icon_units, App.get("General Settings"), "",
                        () -> onActionClickListener.onGeneralSettingClick());
                break;
            case TYPE_ALTITUDE_CALIBRATION:
                bindRow((SettingMenuItem) view, R.drawable.icon_route, App.get("Alt. Calibration"), "",
                        () -> onActionClickListener.onAltitudeCalibrationClick());
                break;
            case TYPE_WIFI:
                bindRow((SettingMenuItem) view, R.drawable.icon_send_to_device, App.get("Wifi"), "",
                        () -> onActionClickListener.onWifiClick());
                break;
            case TYPE_VOICE_SETTING:
                bindRow((SettingMenuItem) view, R.drawable.icon_navig, App.get("Voice Navigation Settings"), "",
                        () -> onActionClickListener.onVoiceSettingClick());
                break;
            case TYPE_MAPS:
                bindRow((SettingMenuItem) view, R.drawable.icon_route_file, App.get("Maps"), "",
                        () -> onActionClickListener.onMapClick());
                break;
            case TYPE_FAQ:
                bindRow((SettingMenuItem) view, R.drawable.icon_about_me, App.get("Error Code Index"), "",
                        () -> onActionClickListener.onFaqClick());
                break;
            case TYPE_APP_LANGUAGE:
                bindRow((SettingMenuItem) view, R.drawable.icon_units, App.get("App Language"), "",
                        () -> onActionClickListener.onLanguageClick());
                break;
            case TYPE_ABOUT:
                bindRow((SettingMenuItem) view, R.drawable.icon_about_me, App.get("About Bryton Active"), "",
                        () -> onActionClickListener.onAboutClick());
                break;
            case TYPE_CONTACT_SUPPORT:
                bindRow((SettingMenuItem) view, R.drawable.icon_email_address, i18N.get("B_Support"), "",
                        () -> onActionClickListener.onContactSport());
                break;
            case TYPE_USB_SYNC:
                // Unlike firmware update, USB sync never passes null: a new Device is passed when
                // none is chosen.
                bindRow((SettingMenuItem) view, R.drawable.icon_route_uploading, i18N.get("B_USBSync"), "",
                        () -> onActionClickListener.onUsbSyncActivityClick(chosen == null ? new Device() : chosen));
                break;
            default:
                break;
        }
        // Runs for every type, the default case included, after all the binding above.
        if (onViewSetListener != null) {
            onViewSetListener.onViewSet(type, view);
        }
    }

    private interface Toggle {
        void onChanged(boolean isChecked);
    }

    /**
     * Makes a SettingMenuItem a plain tap row. The switch loses its listener before it is hidden,
     * and a tap runs onClick only while a listener is set; for TYPE_WIFI, for example, that is
     * onWifiClick.
     */
    private void bindRow(SettingMenuItem item, int icon, String title, String content, Runnable onClick) {
        item.binding.toggleButton.setOnCheckedChangeListener(null);
        item.binding.toggleButton.setVisibility(View.GONE);
        item.binding.contentLayout.setVisibility(View.VISIBLE);
        item.setContent(icon, title, content);
        item.binding.baseLayout.setOnClickListener(v -> {
            if (onActionClickListener != null) {
                onClick.run();
            }
        });
    }

    /**
     * Makes a SettingMenuItem a switch row. The row itself stops taking taps, every switch row
     * uses the same icon, and a change reaches toggle only while OnActionClickListener is set.
     */
    private void bindToggle(SettingMenuItem item, String title, boolean checked, Toggle toggle) {
        item.setContent(R.drawable.icon_send_to_device, title, "");
        item.showToggleButton();
        item.binding.baseLayout.setOnClickListener(null);
        // The listener is set after the state, so binding does not report a change.
        item.binding.toggleButton.setOnCheckedChangeListener(null);
        item.binding.toggleButton.setChecked(checked);
        item.binding.toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (onActionClickListener != null) {
                toggle.onChanged(isChecked);
            }
        });
    }
}
