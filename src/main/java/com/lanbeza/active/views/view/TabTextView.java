/*
 * Draws a tab as a FreeLayout with a centred label and a thin indicator along the bottom. The
 * selected look follows the View's selected state: the setSelected override passes the state to
 * the base class, then updateState recolours the label and shows or hides the bar. init ends with
 * updateState(false), so every new tab starts with the unselected look until setSelected(true) is
 * called.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavan.views.FreeLayout;

/**
 * One tab of a tab bar: a centred label with a bar under it. setSelected(true) turns the label
 * green and shows the bar; setSelected(false) greys the label and hides the bar.
 */
public class TabTextView extends FreeLayout {

    /**
     * Used for both the selected label and the bar, so the two always match.
     */
    private static final int COLOR_SELECTED = 0xFF00D343;
    private static final int COLOR_UNSELECTED = 0xFF8A94A6;

    public TextView textView;
    private View indicator;

    public TabTextView(Context context) {
        super(context);
        init(context);
    }

    public TabTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        textView = (TextView) addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        textView.setTextSize(14);
        textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        textView.setGravity(Gravity.CENTER);
        textView.setMaxLines(1);
        setPaddingInDp(textView, 8, 12, 8, 12);

        indicator = addFreeView(new View(context),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
        indicator.setBackgroundColor(COLOR_SELECTED);
        // setHeightInDp fixes the bar at 2 dp thick across the full width of the tab.
        setHeightInDp(indicator, 2);

        updateState(false);
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public void setSelected(boolean selected) {
        // The base call comes first, so isSelected() and the drawable state agree with the colours
        // set next.
        super.setSelected(selected);
        updateState(selected);
    }

    private void updateState(boolean selected) {
        // setSelected may run from the View constructor, before init.
        if (textView == null || indicator == null) return;
        textView.setTextColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        // INVISIBLE, unlike GONE, keeps the bar's space in the layout when the tab is not
        // selected.
        indicator.setVisibility(selected ? VISIBLE : INVISIBLE);
    }
}
