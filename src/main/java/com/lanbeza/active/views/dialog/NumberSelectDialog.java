/*
 * Shows a full-screen translucent dialog where the user picks a decimal value with two scrolling
 * columns, one for the whole part and one for the fraction, and returns it as text with a unit.
 * The constructors parse the starting value, build both padded string lists and the layout, then
 * call setView to fill and scroll the columns and setListener to wire up scrolling and saving. The
 * adapters' selectedPosition fields are the shared state: scroll callbacks update them, and the
 * save button reads them to build the result.
 */
package com.lanbeza.active.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.R;
import com.lanbeza.active.utils.GestureUtils;
import com.lanbeza.active.utils.ShapeUtils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.evlavan.utils.LogUtils;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;

public class NumberSelectDialog extends Dialog {
    private PopupLayout popupLayout;

    private Activity activity;

    /**
     * One adapter and one list per column; each list starts and ends with an empty string, so
     * adapter position 1 is the first real value.
     */
    private NumberAdapter integerAdapter, floatAdapter;
    private ArrayList<String> integers, floats;

    /**
     * Start-up selections as adapter positions (value index plus one because of the leading
     * blank), applied in setView.
     */
    private int selectedIntegerPosition, selectedFloatPosition;

    private OnSaveClickListener onSaveClickListener;

    private String unit;
    /**
     * True when the starting value separated number and unit with "-" instead of a space; the
     * saved string reuses the same separator.
     */
    private boolean isDash = false;

    /**
     * Defaults maxFloat to 1, giving a single fraction digit from 0 to 9.
     */
    public NumberSelectDialog(Context context, String title, String unit, int maxInteger, int minInteger, String selectedValue) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        initNumberSelectDialog(context, title, unit, maxInteger, minInteger, selectedValue, 1);
    }

    /**
     * maxFloat 1 or less gives fractions 0-9, 2 gives zero-padded 00-99, and larger values give
     * unpadded 0-99.
     */
    public NumberSelectDialog(Context context, String title, String unit, int maxInteger, int minInteger, String selectedValue, int maxFloat) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        initNumberSelectDialog(context, title, unit, maxInteger, minInteger, selectedValue, maxFloat);
    }

    private void initNumberSelectDialog(Context context, String title, String unit, int maxInteger, int minInteger, String selectedValue, int maxFloat) {
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
        integers = new ArrayList<>();
        floats = new ArrayList<>();
        this.unit = unit;

        // If parsing below fails, the whole part starts at the middle of the range (min 100, max
        // 250 gives 175) and the fraction at 0.
        int selectedIntegers = (maxInteger + minInteger) / 2, selectedFloats = 0;

        try {
            // Expects text like "170.5 cm" or "170.5-cm": the part before the separator is split
            // at the dot. If there is no fraction, numbers[1] throws after the whole part has
            // already been set, so only the fraction falls back to 0.
            isDash = selectedValue.contains("-");
            String[] value = selectedValue.split(isDash ? "-" : " ");
            String[] numbers = value[0].split("\\.");
            selectedIntegers = Integer.parseInt(numbers[0]);
            selectedFloats = Integer.parseInt(numbers[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        selectedIntegerPosition = 0;
        integers.add("");
        // maxInteger is exclusive: min 100 and max 250 list 100 to 249 between the two blank pads.
        for (int i = minInteger; i < maxInteger; i++) {
            if (selectedIntegers == i) {
                // Position is the list size before adding, so with min 100 a start value of 170
                // gives 1 + 70 = 71. A value outside the range leaves the position at 0, the
                // leading blank.
                selectedIntegerPosition = integers.size();
                LogUtils.v("selectedIntegerPosition", "selectedIntegerPosition currentInteger -> " + selectedIntegers);
                LogUtils.v("selectedIntegerPosition", "selectedIntegerPosition i -> " + i);
                LogUtils.v("selectedIntegerPosition", "set selectedIntegerPosition -> " + selectedIntegerPosition);
            }
            integers.add(String.valueOf(i));
        }
        integers.add("");

        selectedFloatPosition = 0;
        floats.add("");
        // Any maxFloat above 1 switches the fraction column to 100 entries.
        int max = maxFloat <= 1 ? 10 : 100;
        for (int i = 0; i < max; i++) {
            if (selectedFloats == i) {
                selectedFloatPosition = floats.size();
            }
            // Only maxFloat exactly 2 pads single digits, so 5 appears as "05" and saves as
            // "170.05".
            if (maxFloat == 2 && i < 10) {
                floats.add("0" + String.valueOf(i));
            } else {
                floats.add(String.valueOf(i));
            }
        }
        floats.add("");

        popupLayout = new PopupLayout(context, maxFloat);
        setContentView(popupLayout);
        popupLayout.titleText.setText(title);
        popupLayout.unitText.setText(unit);

        // Blocks only the back key. Tapping the dimmed backdrop still dismisses through the click
        // listener set in setListener.
        setCancelable(false);

        setView();
        setListener();
    }

    private void setView() {
        integerAdapter = new NumberAdapter(activity, integers);
        popupLayout.integerList.setAdapter(integerAdapter);
        floatAdapter = new NumberAdapter(activity, floats);
        popupLayout.floatList.setAdapter(floatAdapter);

        // Both columns stay hidden until they have been scrolled to the starting selection, so the
        // jump from the top is not seen.
        popupLayout.integerList.setVisibility(View.INVISIBLE);
        popupLayout.floatList.setVisibility(View.INVISIBLE);

        // The delay runs on the Looper of the thread that built the dialog, so construction must
        // happen on a Looper thread such as the main thread.
        new Handler().postDelayed(() -> {
            integerAdapter.setSelectedPosition(selectedIntegerPosition);
            // Scrolls to the row after the selection, so that in a 180dp list of 60dp rows the
            // selection can sit in the middle band between the two green lines.
            popupLayout.integerList.scrollToPosition(selectedIntegerPosition + 1);

            floatAdapter.setSelectedPosition(selectedFloatPosition);
            popupLayout.floatList.scrollToPosition(selectedFloatPosition + 1);
            // A second 250 ms wait gives the scroll time to settle before the columns are shown.
            new Handler().postDelayed(() -> {
                popupLayout.integerList.setVisibility(View.VISIBLE);
                popupLayout.floatList.setVisibility(View.VISIBLE);
            }, 250);
        }, 250);
    }

    private void setListener() {
        // Fires only for taps on the dimmed backdrop, because the inner popup box is clickable and
        // consumes taps inside it.
        popupLayout.setOnClickListener(view -> dismiss());
        popupLayout.saveButton.setOnClickListener(view -> {
            // Reads the two highlighted items, so integer 170 and fraction "5" give "170.5".
            String value = integerAdapter.getItem(integerAdapter.selectedPosition) + "." + floatAdapter.getItem(floatAdapter.selectedPosition);
            if (onSaveClickListener != null)
                onSaveClickListener.onSave(value + (isDash ? "-" : " ") + unit);
            dismiss();
        });
        // The 60 matches the row height. The callback receives the adapter position that the
        // scroll settled on.
        GestureUtils.setOnSelectorScrollListener(popupLayout.integerList, 60, position -> {
            Log.d("NumberSelectDialog", "position: " + position);
            Log.d("NumberSelectDialog", "floatAdapter.selectedPosition: " + floatAdapter.selectedPosition);
            // When the whole-number column lands on its first value while the fraction shows its
            // first entry, the fraction is moved to its second entry ("1" or "01"). Scrolling
            // therefore does not leave the lowest value with a zero fraction selected.
            if (position == 1 && floatAdapter.selectedPosition == 1) {
                selectedFloatPosition = 2;
                floatAdapter.setSelectedPosition(selectedFloatPosition);
                popupLayout.floatList.scrollToPosition(selectedFloatPosition + 1);
            }
            integerAdapter.setSelectedPosition(position);
        });
        GestureUtils.setOnSelectorScrollListener(popupLayout.floatList, 60, position -> {
            // A second report of the first fraction row while it is already selected moves the
            // selection to the second row instead. Any other position is taken as it is.
            if (position == 1 && floatAdapter.selectedPosition == 1) {
                selectedFloatPosition = 2;
                floatAdapter.setSelectedPosition(selectedFloatPosition);
                popupLayout.floatList.scrollToPosition(selectedFloatPosition + 1);
            } else
                floatAdapter.setSelectedPosition(position);
        });
    }

    public void showPopup() {
        show();
    }

    public NumberSelectDialog setOnSaveClickListener(OnSaveClickListener onSaveClickListener) {
        this.onSaveClickListener = onSaveClickListener;
        return this;
    }

    /**
     * Builds the view tree: a dimmed full-screen backdrop around a centred 280x300dp box holding
     * the title, the two columns with green guide lines, the dot, the unit and the two buttons.
     */
    private class PopupLayout extends FreeLayout {
        private TextView titleText, unitText, saveButton, cancelButton;
        /**
         * Width in dp given to each column and its guide lines when there are two fraction digits,
         * so both columns are equally wide.
         */
        private int decimalCount2Width = 90;

        private RecyclerView integerList, floatList;


        public PopupLayout(Context context, int maxFloat) {
            super(context);
            setFreeLayoutFF();
            setBackgroundColor(0xaa000000);

            FreeLayout popupLayout = (FreeLayout) addFreeView(new FreeLayout(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
            popupLayout.setBackgroundColor(0xff333c4b);
            popupLayout.setClickable(true);
            setWidthInDp(popupLayout, 280);
            setHeightInDp(popupLayout, 300);
            ShapeUtils.getRoundedCorner(popupLayout, 8);

            titleText = (TextView) popupLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
            titleText.setTextSize(17);
            titleText.setTextColor(0xffffffff);
            // Placeholder only; initNumberSelectDialog replaces it with the caller's title, as it
            // does for the "cm" of unitText.
            titleText.setText("Height");
            setMarginInDp(titleText, 16, 16, 0, 0);

            integerList = (RecyclerView) popupLayout.addFreeView(new RecyclerView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, titleText, new int[]{RelativeLayout.BELOW});
            integerList.setItemAnimator(new DefaultItemAnimator());
            integerList.setLayoutManager(new AdvancedLinearLayoutManager(context));
            setWidthInDp(integerList, maxFloat == 2 ? decimalCount2Width : 140);
            setHeightInDp(integerList, 180);
            setMarginInDp(integerList, 16, 21 ,0, 0);

            // The guide lines are 1dp-high views aligned to the list's top-left and pushed down
            // 60dp and 120dp, which marks out the middle of the three 60dp rows.
            View topLine = popupLayout.addFreeView(new RecyclerView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, integerList, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_START});
            topLine.setBackgroundColor(getResources().getColor(R.color.main_green));
            setWidthInDp(topLine, maxFloat == 2 ? decimalCount2Width : 140);
            setHeightInDp(topLine, 1);
            setMarginInDp(topLine, 0, 60, 0, 0);

            View bottomLine = popupLayout.addFreeView(new RecyclerView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, integerList, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_START});
            bottomLine.setBackgroundColor(getResources().getColor(R.color.main_green));
            setWidthInDp(bottomLine, maxFloat == 2 ? decimalCount2Width : 140);
            setHeightInDp(bottomLine, 1);
            setMarginInDp(bottomLine, 0, 120, 0, 0);

            // Sized and offset like the middle row (60dp tall, 60dp down), so the dot lines up
            // with the selected numbers.
            TextView dotText = (TextView) popupLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, integerList, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.END_OF});
            dotText.setTextColor(0xffffffff);
            dotText.setTextSize(34);
            dotText.setText(".");
            dotText.setGravity(Gravity.CENTER);
            setWidthInDp(dotText, 23);
            setHeightInDp(dotText, 60);
            setMarginInDp(dotText, 0, 60, 0, 0);

            // Placed below the title like integerList and to the right of the dot, so both columns
            // share the same top edge and row bands.
            floatList = (RecyclerView) popupLayout.addFreeView(new RecyclerView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, titleText, new int[]{RelativeLayout.BELOW}, dotText, new int[]{RelativeLayout.END_OF});
            floatList.setItemAnimator(new DefaultItemAnimator());
            floatList.setLayoutManager(new AdvancedLinearLayoutManager(context));
            setWidthInDp(floatList, maxFloat == 2 ? decimalCount2Width : 48);
            setHeightInDp(floatList, 180);
            setMarginInDp(floatList, 0, 21 ,0, 0);

            topLine = popupLayout.addFreeView(new RecyclerView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, floatList, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_START});
            topLine.setBackgroundColor(getResources().getColor(R.color.main_green));
            setWidthInDp(topLine, maxFloat == 2 ? decimalCount2Width : 48);
            setHeightInDp(topLine, 1);
            setMarginInDp(topLine, 0, 60, 0, 0);

            bottomLine = popupLayout.addFreeView(new RecyclerView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, floatList, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.ALIGN_START});
            bottomLine.setBackgroundColor(getResources().getColor(R.color.main_green));
            setWidthInDp(bottomLine, maxFloat == 2 ? decimalCount2Width : 48);
            setHeightInDp(bottomLine, 1);
            setMarginInDp(bottomLine, 0, 120, 0, 0);

            unitText = (TextView) popupLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, floatList, new int[]{RelativeLayout.ALIGN_TOP, RelativeLayout.END_OF});
            setHeightInDp(unitText, 60);
            unitText.setTextSize(15);
            unitText.setTextColor(0xffffffff);
            unitText.setText("cm");
            unitText.setGravity(Gravity.CENTER);
            // Uses the same 60dp offset and height as the dot, so the unit sits level with the
            // selected row.
            setMarginInDp(unitText, 14, 60, 0, 0);

            saveButton = (TextView) popupLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, floatList, new int[]{RelativeLayout.BELOW}, unitText, new int[]{RelativeLayout.ALIGN_END});
            saveButton.setTextSize(14);
            saveButton.setTextColor(getResources().getColor(R.color.main_green));
            saveButton.setText("SAVE");
            setMarginInDp(saveButton, 0, 24, 0, 0);

            // Placed to the left of the save button, which is aligned to the unit's right edge, so
            // both buttons sit at the bottom right.
            cancelButton = (TextView) popupLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, integerList, new int[]{RelativeLayout.BELOW}, saveButton, new int[]{RelativeLayout.START_OF});
            cancelButton.setTextSize(14);
            cancelButton.setTextColor(getResources().getColor(R.color.main_green));
            cancelButton.setText("CANCEL");
            setMarginInDp(cancelButton, 0, 24, 20, 0);
            // The literal labels above are replaced with localized strings looked up by key.
            cancelButton.setText(i18N.get("B_Cancel"));
            saveButton.setText(i18N.get("B_Save"));
        }
    }

    /**
     * Paints each string into a MenuText row, with the highlighted row drawn larger and brighter.
     */
    private class NumberAdapter extends FreeRecyclerViewAdapter<String> {
        /**
         * Starts at 1, the first real value after the leading blank.
         */
        private int selectedPosition = 1;

        public NumberAdapter(Activity activity, ArrayList<String> datas) {
            super(activity, datas);
        }

        @Override
        public View initView(int viewType) {
            return new MenuText(activity);
        }

        @Override
        public void setView(int position, int viewType, View view) {
            MenuText menuText = (MenuText) view;
            String data = getItem(position);
            menuText.setText(data);

            // Selected row: white at 34sp. Other rows: dim blue-grey at 28sp.
            menuText.setTextColor(selectedPosition == position ? 0xffffffff : 0xff3b475d);
            menuText.setTextSize(selectedPosition == position ? 34 : 28);
        }

        /**
         * Refreshes the old row and the new row, each passed by its item string, so setView
         * repaints both with the correct highlight.
         */
        public void setSelectedPosition(int position) {
            notifyItem(getItem(selectedPosition));
            selectedPosition = position;
            notifyItem(getItem(position));
        }

        @Override
        public int getViewType(int position) {
            return 0;
        }
    }

    /**
     * One list row: a full-width 60dp-tall frame with single-line bold text centred in it.
     */
    private class MenuText extends FreeLayout {
        private TextView textView;

        public MenuText(Context context) {
            super(context);
            FreeLayout freeLayout = (FreeLayout) addFreeView(new FreeLayout(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            // This fixed 60dp height is the row height that the guide lines, the dot offset and
            // the scroll listener's 60 all depend on.
            setHeightInDp(freeLayout, 60);

            textView = (TextView) addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{CENTER_IN_PARENT});
            textView.setTextColor(0xffffffff);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
            textView.setTextSize(34);
            textView.setSingleLine();
        }

        public void setText(String text) {
            textView.setText(text);
        }

        public void setTextColor(int color) {
            textView.setTextColor(color);
        }

        public void setTextSize(int size) {
            textView.setTextSize(size);
        }
    }

    /**
     * Receives the formatted result, whole part, dot, fraction, separator and unit, just before
     * the dialog dismisses.
     */
    public interface OnSaveClickListener {
        void onSave(String v);
    }
}
