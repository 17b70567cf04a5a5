/*
 * Lets the user pick a height on two wheels, one for feet and one for inches from 0 to 11, kept
 * within the caller's inch range. The choice goes to the save listener as text.
 */
package com.lanbeza.active.views.dialog;

import android.content.Context;
import android.widget.NumberPicker;

import com.lanbeza.active.utils.i18N;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Picks a height in feet and inches, between minInch and maxInch inches. Save reports it as
 * feet'inches", for example 5'9". The start value is read from selectedValue in that same form;
 * otherwise the middle of the range.
 */
public class FeetSelectDialog extends PickerDialog {

    private final NumberPicker feetPicker;
    private final NumberPicker inchPicker;
    private final int minInch;
    private final int maxInch;
    private OnSaveClickListener onSaveClickListener;

    public FeetSelectDialog(Context context, int maxInch, int minInch, String selectedValue) {
        super(context);
        setTitleText(i18N.get("Height"));
        this.minInch = minInch;
        this.maxInch = maxInch;
        // With minInch 48 and maxInch 84 this gives 66, which the wheels show as 5 and 6.
        int selected = (maxInch + minInch) / 2;
        if (selectedValue != null) {
            // The first digits-apostrophe-digits run wins: 5'9" gives 5*12+9 = 69. A value with
            // feet only, such as 6', does not match and keeps the middle.
            Matcher matcher = Pattern.compile("(\\d+)\\s*'\\s*(\\d+)").matcher(selectedValue);
            if (matcher.find()) {
                selected = Integer.parseInt(matcher.group(1)) * 12 + Integer.parseInt(matcher.group(2));
            }
        }
        selected = Math.max(minInch, Math.min(maxInch, selected));
        feetPicker = addPicker(minInch / 12, maxInch / 12, selected / 12, null);
        addLabel("'");
        inchPicker = addPicker(0, 11, selected % 12, null);
        addLabel("\"");
    }

    public FeetSelectDialog setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
        return this;
    }

    @Override
    protected void onSave() {
        if (onSaveClickListener != null) {
            // The two wheels can form heights outside the range, so the total is clamped again:
            // with minInch 50, picking 4 and 0 gives 48, which is saved as 4'2".
            int total = Math.max(minInch, Math.min(maxInch, feetPicker.getValue() * 12 + inchPicker.getValue()));
            onSaveClickListener.onSave(total / 12 + "'" + total % 12 + "\"");
        }
    }

    public interface OnSaveClickListener {
        void onSave(String value);
    }
}
