/*
 * Shows one wheel of month names from the default locale, starting at the given month, and reports
 * the picked month number to the save listener.
 */
package com.lanbeza.active.views.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import com.lanbeza.active.utils.i18N;

import java.text.DateFormatSymbols;

/**
 * Picks a month of the year by name. Months run from 1 (January) to 12, in and out.
 */
public class MonthSelectDialog extends PickerDialog {

    private final NumberPicker picker;
    private OnSaveClickListener onSaveClickListener;

    public MonthSelectDialog(Context context, int month) {
        super(context);
        setTitleText(i18N.get("Month"));
        String[] names = new String[12];
        // getMonths returns 13 entries, the last one empty, so only the first 12 are copied to
        // match the 1 to 12 wheel; addPicker clamps an out-of-range start month.
        System.arraycopy(new DateFormatSymbols().getMonths(), 0, names, 0, 12);
        picker = addPicker(1, 12, month, names);
    }

    public MonthSelectDialog setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
        return this;
    }

    @Override
    protected void onSave() {
        if (onSaveClickListener != null) {
            onSaveClickListener.onSave(picker.getValue());
        }
    }

    public interface OnSaveClickListener {
        void onSave(int month);
    }
}
