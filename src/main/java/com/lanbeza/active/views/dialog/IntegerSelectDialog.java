package com.lanbeza.active.views.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.widget.NumberPicker;

/**
 * Picks a whole number from minInteger up to maxInteger - 1, with its unit shown beside the wheel.
 * Save reports the number, a space and the unit: 190 with "bpm" gives "190 bpm" (with an empty
 * unit, "190 "). The start value is the leading number of selectedValue; when it has none, the
 * middle of the range.
 */
public class IntegerSelectDialog extends PickerDialog {

    private final NumberPicker picker;
    private final String unit;
    private OnSaveClickListener onSaveClickListener;

    public IntegerSelectDialog(Context context, String title, String unit, int maxInteger, int minInteger, String selectedValue) {
        super(context);
        this.unit = unit == null ? "" : unit;
        setTitleText(title);
        int selected = leadingInt(selectedValue, (maxInteger + minInteger) / 2);
        picker = addPicker(minInteger, maxInteger - 1, selected, null);
        if (!TextUtils.isEmpty(unit)) addLabel(unit);
    }

    public IntegerSelectDialog setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
        return this;
    }

    @Override
    protected void onSave() {
        if (onSaveClickListener != null) {
            onSaveClickListener.onSave(picker.getValue() + " " + unit);
        }
    }

    public interface OnSaveClickListener {
        void onSave(String value);
    }
}
