/*
 * Places a wrap-content title and an arrow icon side by side in a FreeLayout, with the arrow
 * anchored just after the title so it follows the title's length. Both views are public; callers
 * set the text through titleText.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.views.FreeLayout;

/**
 * A title with a downward arrow after it, marking a field that opens a list of choices.
 */
public class DropdownTitleView extends FreeLayout {

    public TextView titleText;
    public ImageView arrowIcon;

    public DropdownTitleView(Context context) {
        super(context);
        init(context);
    }

    public DropdownTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DropdownTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // The title is created first so it can be passed as the anchor of the arrow's END_OF rule.
        titleText = (TextView) addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(15);

        arrowIcon = (ImageView) addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL},
                titleText, new int[]{RelativeLayout.END_OF});
        arrowIcon.setImageResource(R.drawable.icon_downward_arrow_gy);
        setWidthInDp(arrowIcon, 16);
        setHeightInDp(arrowIcon, 16);
        // A 4 dp start margin separates the arrow from the end of the text.
        setMarginInDp(arrowIcon, 4, 0, 0, 0);
    }
}
