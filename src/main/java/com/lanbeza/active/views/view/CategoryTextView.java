/*
 * Lays out a label-and-value row in a FreeLayout: the value is pinned to the end on a single line
 * and the category fills the room before it. Both TextViews are public so callers can restyle
 * them, and setCategoryValue fills the two in one call.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavan.views.FreeLayout;

/**
 * One line of a summary table: a category name at the start and its value at the end.
 */
public class CategoryTextView extends FreeLayout {

    public TextView categoryText;
    public TextView valueText;

    public CategoryTextView(Context context) {
        super(context);
        init(context);
    }

    public CategoryTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CategoryTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The value is created first so it can be passed as the anchor of the category's START_OF
        // rule.
        valueText = (TextView) addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END});
        valueText.setTextColor(0xFFFFFFFF);
        valueText.setTextSize(15);
        valueText.setGravity(Gravity.END);
        // A single line keeps the value from wrapping; only the category wraps when space runs
        // short.
        valueText.setMaxLines(1);

        // The category takes the room left of the value and wraps there.
        categoryText = (TextView) addFreeView(new TextView(context),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_START},
                valueText, new int[]{RelativeLayout.START_OF});
        categoryText.setTextColor(0xFF8A94A6);
        categoryText.setTextSize(15);
        // The end margin keeps even wrapped category text 8 dp clear of the value.
        setMarginInDp(categoryText, 0, 0, 8, 0);

        setPaddingInDp(this, 20, 6, 20, 6);
    }

    public void setCategoryValue(String category, String value) {
        categoryText.setText(category);
        valueText.setText(value);
    }
}
