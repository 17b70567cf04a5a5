/*
 * getViewType chooses the form of each row and setView draws it; shownValue maps a few keys to
 * display words. setView clears each row's listeners before binding, because a row view may still
 * carry the listeners of the entry it showed before.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.setting.GridINISettingData;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.view.TitleTextView;

import java.util.ArrayList;

/**
 * The other settings of the device's settings file on the data page screen, one TitleTextView
 * each, titled App.get("&lt;section&gt;_&lt;key&gt;"): the heart rate bases (HRZone) are numbers
 * edited in place (reported when the entry is done), the System switches show on/off or the
 * recording mode and the trip counters offer a reset; a tap on those is reported.
 */
public class GridINIDataSettingAdapter extends FreeRecyclerViewAdapter<GridINISettingData> {
    private OnActionClickListener onActionClickListener;

    public interface OnActionClickListener {
        void onDataItemClick(GridINISettingData data);

        void onEditDataValue(GridINISettingData data, String newValue);
    }

    public GridINIDataSettingAdapter(Activity activity, ArrayList<GridINISettingData> items) {
        super(activity, items);
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    @Override
    public View initView(int viewType) {
        return new TitleTextView(activity);
    }

    @Override
    public int getViewType(int position) {
        // Only the section decides the form, so every HRZone entry is edited in place.
        return "HRZone".equals(getItem(position).getSectionName()) ? 1 : 0;
    }

    /**
     * Key "SecondMode" with value "1" shows record_by_seconds, and any other value shows
     * smart_record. Any key starting with "Bike1Trip" shows the reset word whatever its value.
     * Other keys show their value, with null shown as empty.
     */
    private static String shownValue(GridINISettingData data) {
        String key = data.getKey();
        String value = data.getValue();
        if (key.startsWith("Bike1Trip")) {
            return App.get("reset");
        }
        if (key.equals("SecondMode")) {
            return App.get("1".equals(value) ? "record_by_seconds" : "smart_record");
        }
        if (key.equals("SmartPause_Bike")) {
            return App.get("1".equals(value) ? "on" : "off");
        }
        return value == null ? "" : value;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        TitleTextView row = (TitleTextView) view;
        GridINISettingData data = getItem(position);
        row.categoryText.setText(App.get(data.getSectionName() + "_" + data.getKey()));
        row.divider.setVisibility(View.VISIBLE);
        row.toggleButton.setVisibility(View.GONE);
        // Both listeners are cleared first, and only the branch for this view type sets one again.
        row.setOnClickListener(null);
        row.editText.setOnEditorActionListener(null);
        if (viewType == 1) {
            row.valueText.setVisibility(View.GONE);
            row.nextIcon.setVisibility(View.GONE);
            row.editText.setVisibility(View.VISIBLE);
            row.unitText.setVisibility(View.VISIBLE);
            row.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
            row.editText.setSelectAllOnFocus(true);
            row.editText.setText(data.getValue() == null ? "" : data.getValue());
            row.unitText.setText(" " + App.get("bpm"));
            // Reports the typed text on the keyboard's Done action or an Enter key-down. Key-up is
            // not counted, so one Enter reports once. Returning true only then leaves other editor
            // actions to default handling.
            row.editText.setOnEditorActionListener((v, actionId, event) -> {
                boolean done = actionId == EditorInfo.IME_ACTION_DONE
                        || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
                if (done && onActionClickListener != null) {
                    onActionClickListener.onEditDataValue(data, v.getText().toString());
                }
                return done;
            });
        } else {
            row.editText.setVisibility(View.GONE);
            row.unitText.setVisibility(View.GONE);
            row.valueText.setVisibility(View.VISIBLE);
            row.nextIcon.setVisibility(View.VISIBLE);
            row.valueText.setText(shownValue(data));
            row.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onDataItemClick(data);
                }
            });
        }
    }
}
