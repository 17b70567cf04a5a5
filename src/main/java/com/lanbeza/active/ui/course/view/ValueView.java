/*
 * Lays out a centred vertical column inside a FreeLayout: a small grey title over a row holding a
 * larger white value followed by a small grey unit. init builds all of it and each constructor
 * calls it after the superclass constructor, so the three public TextView fields are set before
 * any setValue call. The three-argument setValue fills all three texts, and the one-argument form
 * lets a caller refresh just the number.
 */
package com.lanbeza.active.ui.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.views.FreeLayout;

/**
 * A route figure: a small title over a large value with its unit after it, e.g. "Total distance"
 * over "12.3 km".
 */
public class ValueView extends FreeLayout {

    public TextView titleText;
    public TextView valueText;
    public TextView unitText;

    public ValueView(Context context) {
        super(context);
        init(context);
    }

    public ValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ValueView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The column is the only direct child and sits in the middle through the CENTER_IN_PARENT
        // rule; addFreeView returns the view it added, hence the cast.
        LinearLayout layout = (LinearLayout) addFreeView(new LinearLayout(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        setPaddingInDp(layout, 4, 6, 4, 6);

        titleText = (TextView) addFreeLinearView(layout, new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // setTextSize with a bare number is in sp, so the title is 12 sp against the value's 20
        // sp.
        titleText.setTextSize(12);
        titleText.setTextColor(getResources().getColor(R.color.light_grey_text));
        titleText.setGravity(Gravity.CENTER);

        LinearLayout valueLayout = (LinearLayout) addFreeLinearView(layout, new LinearLayout(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueLayout.setOrientation(LinearLayout.HORIZONTAL);
        // Bottom gravity lines the smaller unit text up with the foot of the larger value rather
        // than its top.
        valueLayout.setGravity(Gravity.BOTTOM);

        valueText = (TextView) addFreeLinearView(valueLayout, new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        valueText.setTextSize(20);
        valueText.setTextColor(getResources().getColor(R.color.white));

        unitText = (TextView) addFreeLinearView(valueLayout, new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        unitText.setTextSize(12);
        unitText.setTextColor(getResources().getColor(R.color.light_grey_text));
        // Margins in dp keep the unit apart from the value that precedes it in valueLayout.
        setMarginInDp(unitText, 4, 0, 0, 2);
    }

    /**
     * Each text is set as given, with no formatting, so callers pass the value already rounded and
     * the unit already chosen.
     */
    public void setValue(String title, String value, String unit) {
        titleText.setText(title);
        valueText.setText(value);
        unitText.setText(unit);
    }

    /** Changes the value only, keeping the title and unit. */
    public void setValue(String value) {
        valueText.setText(value);
    }
}
