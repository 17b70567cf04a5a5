/*
 * Chooses a row type per item: an Integer item is used directly as its view type, a String becomes
 * a subtitle, and anything else becomes a Sensor row. The add-by-ID row runs a two-state form
 * within itself. Tapping its add layout swaps in the edit layout, and finishing or cancelling
 * clears the field and swaps back. The loading row is inflated but never filled. The item list is
 * copied on construction and in swapItems, and isAdding is fixed at construction and passed to
 * every sensor row.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanbeza.active.databinding.ItemSettingSensorAddBinding;
import com.lanbeza.active.databinding.ItemSettingSensorEditBinding;
import com.lanbeza.active.databinding.ItemSettingSensorLoadingBinding;
import com.lanbeza.active.databinding.ItemSettingSubtitleBinding;
import com.lanbeza.active.ui.setting.adapter.item.SettingSensorItem;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.Sensor;
import com.lanbeza.active.vm.base.SensorType;

import java.util.ArrayList;
import java.util.List;

/**
 * The sensor screens' list. Items: TYPE_ADD_SENSOR (4097, "add new sensor"), TYPE_ADD_BY_ID (4098,
 * "add sensor by id", which opens an input for the sensor's ID), TYPE_LOADING (4101, a spinner
 * while the device answers), a String (a subtitle) and Sensor rows. isAdding marks the scan list
 * of the add screen (rows show signal strength).
 */
public class SettingSensorAdapter extends FreeRecyclerViewAdapter<Object> {
    public static final int TYPE_ADD_SENSOR = 4097;
    public static final int TYPE_ADD_BY_ID = 4098;
    /**
     * Integer items are expected to be TYPE_ADD_SENSOR, TYPE_ADD_BY_ID or TYPE_LOADING. Any other
     * Integer picks the subtitle or sensor layout, and the cast in setView then throws.
     */
    public static final int TYPE_LOADING = 4101;
    public static final int TYPE_SUBTITLE = 4102;
    public static final int TYPE_SENSOR = 4103;

    public interface OnActionClickListener {
        void onSensorAddClick();

        void onSensorClick(Sensor sensor);

        /** The ID typed for a sensor to add. */
        void onSensorInput(String code);
    }

    /**
     * Fixed for the adapter's life; each SettingSensorItem receives it when created, so rebinding
     * never needs it.
     */
    private final boolean isAdding;
    private SensorType sensorType;
    private OnActionClickListener onActionClickListener;

    public SettingSensorAdapter(Activity activity, List<Object> items, boolean isAdding) {
        super(activity, items == null ? new ArrayList<>() : new ArrayList<>(items));
        this.isAdding = isAdding;
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /** The type being added; its icon marks the ID input. */
    public void setSensorType(SensorType sensorType) {
        // Does not redraw; the icon is applied the next time the add-by-ID row binds, and is left
        // unchanged while sensorType is null.
        this.sensorType = sensorType;
    }

    public void swapItems(List<Object> items) {
        super.swapItems(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    @Override
    public int getViewType(int position) {
        Object item = getItem(position);
        if (item instanceof Integer) {
            // An Integer item carries its own view type, so the value itself is returned.
            return (Integer) item;
        }
        if (item instanceof String) {
            return TYPE_SUBTITLE;
        }
        return TYPE_SENSOR;
    }

    @Override
    public View initView(int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        switch (viewType) {
            case TYPE_ADD_SENSOR:
                return ItemSettingSensorAddBinding.inflate(inflater).getRoot();
            case TYPE_ADD_BY_ID:
                return ItemSettingSensorEditBinding.inflate(inflater).getRoot();
            case TYPE_LOADING:
                return ItemSettingSensorLoadingBinding.inflate(inflater).getRoot();
            case TYPE_SUBTITLE:
                return ItemSettingSubtitleBinding.inflate(inflater).getRoot();
            default:
                // Any type not matched above, TYPE_SENSOR included, builds a sensor row.
                return new SettingSensorItem(activity, isAdding);
        }
    }

    @Override
    public void setView(int position, int viewType, View view) {
        Object item = getItem(position);
        switch (viewType) {
            case TYPE_ADD_SENSOR: {
                ItemSettingSensorAddBinding add = ItemSettingSensorAddBinding.bind(view);
                add.addNewSensorText.setText(i18N.get("AddSensor"));
                add.baseLayout.setOnClickListener(v -> {
                    if (onActionClickListener != null) {
                        onActionClickListener.onSensorAddClick();
                    }
                });
                break;
            }
            case TYPE_ADD_BY_ID:
                bindAddById(ItemSettingSensorEditBinding.bind(view));
                break;
            case TYPE_LOADING:
                // Nothing to fill; the spinner shows as inflated.
                break;
            case TYPE_SUBTITLE:
                ItemSettingSubtitleBinding.bind(view).titleText.setText((String) item);
                break;
            default: {
                Sensor sensor = (Sensor) item;
                SettingSensorItem sensorItem = (SettingSensorItem) view;
                sensorItem.setSensor(sensor);
                sensorItem.setOnClickListener(v -> {
                    if (onActionClickListener != null) {
                        onActionClickListener.onSensorClick(sensor);
                    }
                });
                break;
            }
        }
    }

    /**
     * Runs on every bind, rewriting the texts, input rules and the three listeners. Which of
     * addLayout and editLayout is visible is left as the row last had it.
     */
    private void bindAddById(ItemSettingSensorEditBinding edit) {
        edit.addSensorByIdText.setText(i18N.get("addAntId"));
        edit.inputEdit.setHint(i18N.get("InputSensorID"));
        edit.cancelButton.setText(i18N.get("B_Cancel"));
        // A numeric, single-line field with a Done action, so the editor listener below receives
        // IME_ACTION_DONE from the keyboard.
        edit.inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
        edit.inputEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edit.inputEdit.setSingleLine(true);
        if (sensorType != null) {
            edit.typeIcon.setImageResource(SensorType.getSensorIconByType(sensorType.type));
        }
        edit.addLayout.setOnClickListener(v -> {
            edit.addLayout.setVisibility(View.GONE);
            edit.editLayout.setVisibility(View.VISIBLE);
            edit.inputEdit.requestFocus();
        });
        edit.cancelButton.setOnClickListener(v -> {
            edit.inputEdit.setText("");
            edit.editLayout.setVisibility(View.GONE);
            edit.addLayout.setVisibility(View.VISIBLE);
        });
        edit.inputEdit.setOnEditorActionListener((v, actionId, event) -> {
            // A hardware Enter counts only on key down, so one press is not handled again on key
            // up.
            boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN;
            if (actionId == EditorInfo.IME_ACTION_DONE || enter) {
                // Trimmed but not checked, so an empty field reports an empty string; for example,
                // "  12 " is reported as "12".
                String code = edit.inputEdit.getText().toString().trim();
                if (onActionClickListener != null) {
                    onActionClickListener.onSensorInput(code);
                }
                // After reporting, the field is cleared and the form closes, so the next open
                // starts empty.
                edit.inputEdit.setText("");
                edit.editLayout.setVisibility(View.GONE);
                edit.addLayout.setVisibility(View.VISIBLE);
                // Consumes the action so the editor's default handling does not run as well.
                return true;
            }
            return false;
        });
    }
}
