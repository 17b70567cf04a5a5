/*
 * Holds a mixed list and picks each row's type from the item's class: a Device gets a device row,
 * a String gets a title row, and anything else gets the add row. One isEdit flag governs every
 * device row. It shows the select icon and turns a tap from a report to the listener into a
 * single-choice toggle of Device.isSelected. Those flags live on the Device objects themselves,
 * which getCheckedDevice scans. The list passed in is copied, so later changes to the caller's
 * list reach the adapter only through swapItems.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemSettingDeviceAddBinding;
import com.lanbeza.active.databinding.ItemSettingDeviceTitleBinding;
import com.lanbeza.active.ui.setting.adapter.item.SettingDeviceItem;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.Device;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of devices: the paired ones (device manager) or the ones a scan found (pairing). A tap
 * on a device reports it; in edit mode a tap marks it instead (one device at a time), and the
 * marked device is getCheckedDevice(). Besides Device items the list may hold a String (a title
 * row) and TYPE_ADD (the add-device row).
 */
public class SettingDeviceAdapter extends FreeRecyclerViewAdapter<Object> {
    /**
     * Any item that is neither a Device nor a String maps to TYPE_ADD, so an object of any other
     * kind in the list produces the add row.
     */
    public static final int TYPE_DEVICE = 0x1001;
    public static final int TYPE_TITLE = 0x1002;
    public static final int TYPE_ADD = 0x1003;

    public interface OnActionClickListener {
        void onEditChange(boolean isEdit);

        void onDeviceItemSelected(Device device);

        void onDeviceAddClick();
    }

    private OnActionClickListener onActionClickListener;
    private boolean isEdit = false;

    public SettingDeviceAdapter(Activity activity, List<Object> items) {
        // A null list becomes an empty one; any other list is copied, so the adapter owns its list
        // while sharing the Device objects with the caller.
        super(activity, items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    public void swapItems(List<Object> items) {
        super.swapItems(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public boolean isEdit() {
        return isEdit;
    }

    public void setEditable(boolean isEdit) {
        // Same as setEditable(isEdit, false): the mode changes and rows redraw, but onEditChange
        // is not called.
        setEditable(isEdit, false);
    }

    /**
     * Enters or leaves edit mode; with notifyListener the listener hears the new mode.
     */
    public void setEditable(boolean isEdit, boolean notifyListener) {
        this.isEdit = isEdit;
        // Redraws so each device row's select icon follows the new mode; the tap handlers read
        // isEdit when tapped, so they follow the new mode either way.
        notifyDataSetChanged();
        if (notifyListener && onActionClickListener != null) {
            onActionClickListener.onEditChange(isEdit);
        }
    }

    /**
     * The device marked in edit mode, or null.
     */
    public Device getCheckedDevice() {
        // Returns the first Device in list order whose isSelected is set; non-Device items are
        // skipped.
        for (Object o : getItems()) {
            if (o instanceof Device && ((Device) o).isSelected) {
                return (Device) o;
            }
        }
        return null;
    }

    @Override
    public View initView(int viewType) {
        switch (viewType) {
            case TYPE_TITLE:
                return ItemSettingDeviceTitleBinding.inflate(LayoutInflater.from(activity)).getRoot();
            case TYPE_ADD:
                return ItemSettingDeviceAddBinding.inflate(LayoutInflater.from(activity)).getRoot();
            default:
                return new SettingDeviceItem(activity);
        }
    }

    @Override
    public int getViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Device) {
            return TYPE_DEVICE;
        }
        if (item instanceof String) {
            return TYPE_TITLE;
        }
        // Also reached for a null item, because instanceof is false for null, so a null entry gets
        // the add row.
        return TYPE_ADD;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        Object item = getItem(position);
        switch (viewType) {
            case TYPE_TITLE:
                ItemSettingDeviceTitleBinding.bind(view).titleText.setText((String) item);
                break;
            case TYPE_ADD:
                ItemSettingDeviceAddBinding add = ItemSettingDeviceAddBinding.bind(view);
                add.newDeviceAdd.setText(i18N.get("AddDevice"));
                view.setOnClickListener(v -> {
                    if (onActionClickListener != null) {
                        onActionClickListener.onDeviceAddClick();
                    }
                });
                break;
            default: {
                Device device = (Device) item;
                SettingDeviceItem deviceItem = (SettingDeviceItem) view;
                deviceItem.setDevice(device);
                // The select icon is visible only in edit mode; outside it the row shows no
                // selection control.
                deviceItem.binding.selectIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
                deviceItem.setOnClickListener(v -> {
                    if (isEdit) {
                        // The new state is read before every flag is cleared, so tapping the
                        // marked device unmarks it. For example, with A marked, a tap on B gives
                        // select = true, clears A and B, then sets B, leaving only B marked.
                        boolean select = !device.isSelected;
                        for (Object o : getItems()) {
                            if (o instanceof Device) {
                                ((Device) o).isSelected = false;
                            }
                        }
                        device.isSelected = select;
                        // Redraws every row, because the device that lost its mark may be anywhere
                        // in the list.
                        notifyDataSetChanged();
                    } else if (onActionClickListener != null) {
                        onActionClickListener.onDeviceItemSelected(device);
                    }
                });
                break;
            }
        }
    }
}
