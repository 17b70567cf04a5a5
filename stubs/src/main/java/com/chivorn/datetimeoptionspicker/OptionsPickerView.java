// Stand-in for the option picker library com.chivorn:datetimeoptionspicker (not served by any
// registry): a small working two-column option picker in a dialog, with the members the app
// calls (Builder with its texts and listener, setPicker, show, isShowing, dismiss) and the
// selection setter the library also has.
package com.chivorn.datetimeoptionspicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.chivorn.datetimeoptionspicker.model.IPickerViewData;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the first-level options in one wheel and the second-level options of the chosen first
 * option in another; the submit button reports both positions to the listener, cancel just
 * closes. An option shows its IPickerViewData text, else its toString().
 */
public class OptionsPickerView<T> {
    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String submitText = "OK";
        private String cancelText = "Cancel";
        private boolean outSideCancelable = true;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setSubmitText(String text) {
            this.submitText = text;
            return this;
        }

        public Builder setCancelText(String text) {
            this.cancelText = text;
            return this;
        }

        public Builder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        public <T> OptionsPickerView<T> build() {
            return new OptionsPickerView<>(this);
        }
    }

    private final Builder builder;
    private final Dialog dialog;
    private final NumberPicker wheel1;
    private final NumberPicker wheel2;
    private final Button submitButton;
    private final Button cancelButton;
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items = new ArrayList<>();

    private OptionsPickerView(Builder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
        dialog.setCancelable(builder.outSideCancelable);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        cancelButton = new Button(context);
        cancelButton.setText(builder.cancelText);
        submitButton = new Button(context);
        submitButton.setText(builder.submitText);
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(submitButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);

        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheels.setGravity(Gravity.CENTER);
        wheel1 = new NumberPicker(context);
        wheel2 = new NumberPicker(context);
        wheels.addView(wheel1, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        wheels.addView(wheel2, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(wheels);
        dialog.setContentView(root);

        wheel1.setOnValueChangedListener((picker, oldVal, newVal) -> fillSecondWheel(newVal, 0));
        cancelButton.setOnClickListener(v -> dismiss());
        submitButton.setOnClickListener(v -> {
            int o1 = wheel1.getValue();
            int o2 = wheel2.getValue();
            dismiss();
            if (builder.listener != null) {
                // The third position passed to the listener is always 0 in this stub, which has
                // only two wheels, unlike the library, whose picker can also show a third level
                // and reports that wheel's position.
                builder.listener.onOptionsSelect(o1, o2, 0, v);
            }
        });
    }

    /** The options: first level, and for each of them its second level. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items == null ? new ArrayList<>() : options1Items;
        this.options2Items = options2Items == null ? new ArrayList<>() : options2Items;
        wheel1.setDisplayedValues(null);
        wheel1.setMinValue(0);
        int max = Math.max(0, this.options1Items.size() - 1);
        wheel1.setMaxValue(max);
        wheel1.setDisplayedValues(this.options1Items.isEmpty() ? null : texts(this.options1Items));
        wheel1.setValue(0);
        fillSecondWheel(0, 0);
    }

    private void fillSecondWheel(int option1, int option2) {
        List<T> second = option1 >= 0 && option1 < options2Items.size() ? options2Items.get(option1) : null;
        if (second == null) {
            second = new ArrayList<>();
        }
        wheel2.setDisplayedValues(null);
        wheel2.setMinValue(0);
        wheel2.setMaxValue(Math.max(0, second.size() - 1));
        wheel2.setDisplayedValues(second.isEmpty() ? null : texts(second));
        wheel2.setValue(option2 >= 0 && option2 < second.size() ? option2 : 0);
    }

    private static <T> String[] texts(List<T> items) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < items.size(); i++) {
            T item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        return texts;
    }

    public void show() {
        dialog.show();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
