/*
 * Base of the wheel dialogs. The constructor builds a dimmed backdrop with a fixed-width panel
 * holding a title, an empty horizontal row and save/cancel buttons. A subclass then sets the title
 * and fills the row by calling addPicker and addLabel in the order the items should appear. It
 * also implements onSave to read its own wheels.
 */
package com.lanbeza.active.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.utils.i18N;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

/**
 * The shared frame of the wheel pickers (IntegerSelectDialog, FeetSelectDialog,
 * MonthSelectDialog): a title, a row of wheels with an optional unit, and cancel/save buttons.
 * Save calls onSave() and closes the box; cancel and outside taps only close it.
 */
abstract class PickerDialog extends Dialog {

    protected final Context context;
    /**
     * Kept as a field because addPicker and addLabel use its addFreeLinearView and margin helpers
     * after the constructor has run.
     */
    private final FreeLayout root;
    private final TextView titleText;
    /**
     * Wheels and labels land in this row, left to right, in the order they are added.
     */
    private final LinearLayout pickerLayout;

    PickerDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        root = new FreeLayout(context);
        root.setFreeLayoutFF();
        root.setBackgroundColor(0xAA000000);

        FreeLayout popupLayout = (FreeLayout) root.addFreeView(new FreeLayout(context), 650, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF333C4B);
        background.setCornerRadius(MonitorUtils.dp2px(context, 8));
        popupLayout.setBackground(background);
        root.setPaddingInDp(popupLayout, 16, 16, 16, 12);
        // Taps inside the box must not reach the backdrop, which closes it.
        popupLayout.setClickable(true);

        titleText = (TextView) popupLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setTextSize(17);
        titleText.setTextColor(0xFFFFFFFF);

        pickerLayout = (LinearLayout) popupLayout.addFreeView(new LinearLayout(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_HORIZONTAL}, titleText, new int[]{RelativeLayout.BELOW});
        pickerLayout.setOrientation(LinearLayout.HORIZONTAL);
        pickerLayout.setGravity(Gravity.CENTER_VERTICAL);
        root.setMarginInDp(pickerLayout, 0, 16, 0, 0);

        // Save is pinned to the end edge, and cancel sits on its start side in the same row, 16dp
        // apart.
        TextView saveButton = (TextView) popupLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT,
                new int[]{RelativeLayout.ALIGN_PARENT_END}, pickerLayout, new int[]{RelativeLayout.BELOW});
        saveButton.setTextSize(14);
        saveButton.setTextColor(0xFF00D343);
        saveButton.setText(i18N.get("B_Save"));
        root.setMarginInDp(saveButton, 0, 16, 0, 0);
        root.setPaddingInDp(saveButton, 10, 10, 10, 10);

        TextView cancelButton = (TextView) popupLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT,
                pickerLayout, new int[]{RelativeLayout.BELOW}, saveButton, new int[]{RelativeLayout.START_OF});
        cancelButton.setTextSize(14);
        cancelButton.setTextColor(0xFF00D343);
        cancelButton.setText(i18N.get("B_Cancel"));
        root.setMarginInDp(cancelButton, 0, 16, 16, 0);
        root.setPaddingInDp(cancelButton, 10, 10, 10, 10);

        setContentView(root);
        root.setOnClickListener(v -> dismiss());
        cancelButton.setOnClickListener(v -> dismiss());
        // onSave runs while the wheels still hold the user's choice; dismiss follows even when the
        // subclass has no listener to call.
        saveButton.setOnClickListener(v -> {
            onSave();
            dismiss();
        });
    }

    /**
     * Reports the picked value to the caller's listener.
     */
    protected abstract void onSave();

    /**
     * A null or "" title hides the title line.
     */
    protected void setTitleText(String title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }

    /**
     * Adds a wheel over min..max (both included) showing value, clamped into the range.
     * labels, when given, are shown instead of the numbers (one per value).
     */
    protected NumberPicker addPicker(int min, int max, int value, String[] labels) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        // Math.max keeps the range from inverting: IntegerSelectDialog with equal bounds passes
        // max = min - 1, which gives a one-value wheel instead.
        picker.setMaxValue(Math.max(min, max));
        // The labels are set before setValue, and NumberPicker needs at least one label per value
        // in the range or it throws.
        if (labels != null) picker.setDisplayedValues(labels);
        // For example, with min 1 and max 12, a value of 15 shows 12 and a value of 0 shows 1.
        picker.setValue(Math.max(min, Math.min(max, value)));
        // Without wrapping, scrolling stops at the ends instead of rolling from max back to min.
        picker.setWrapSelectorWheel(false);
        // Blocking focus to the wheel's inner text field keeps the soft keyboard from coming up
        // for typing.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        root.addFreeLinearView(pickerLayout, picker, FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
        // An 8dp margin on each side separates each wheel from its neighbours.
        root.setMarginInDp(picker, 8, 0, 8, 0);
        return picker;
    }

    /**
     * Adds a text after the wheels added so far.
     */
    protected void addLabel(String text) {
        TextView label = new TextView(context);
        label.setTextSize(15);
        label.setTextColor(0xFFFFFFFF);
        label.setText(text);
        root.addFreeLinearView(pickerLayout, label, FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
    }

    /**
     * The leading whole number of text ("190 bpm" gives 190), or fallback when there is none.
     */
    static int leadingInt(String text, int fallback) {
        if (text == null) return fallback;
        // The match is anchored at the start after optional spaces and allows a minus: "-3 kg"
        // gives -3, and "abc 5" gives fallback.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("^\\s*(-?\\d+)").matcher(text);
        if (!matcher.find()) return fallback;
        try {
            return Integer.parseInt(matcher.group(1));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * Same as show(); no other setup is done here.
     */
    public void showPopup() {
        show();
    }
}
