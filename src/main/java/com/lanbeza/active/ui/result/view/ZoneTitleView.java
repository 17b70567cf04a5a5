/*
 * Builds a full-width heading row in code, with a 20dp icon followed by bold white title text 8dp
 * to its right. It uses the same 15dp side padding as ZoneProgressBar rows, so headings line up
 * with the rows under them. setData sets the icon resource and the text together.
 */
package com.lanbeza.active.ui.result.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evlavan.utils.MonitorUtils;

/**
 * The heading of one zone section in the time-in-zone card: an icon and a title on one line.
 */
public class ZoneTitleView extends LinearLayout {
    public ImageView iconImage;
    public TextView titleText;

    public ZoneTitleView(Context context) {
        super(context);
        init(context);
    }

    public ZoneTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Set here so that a parent calling addView without its own params gives the heading full
        // width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = MonitorUtils.dp2px(context, 15);
        setPadding(padding, 0, padding, 0);

        iconImage = new ImageView(context);
        int size = MonitorUtils.dp2px(context, 20);
        addView(iconImage, new LayoutParams(size, size));

        titleText = new TextView(context);
        titleText.setTextColor(Color.WHITE);
        titleText.setTextSize(14);
        // Keeps the TextView's current typeface family and only adds the bold style.
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.leftMargin = MonitorUtils.dp2px(context, 8);
        addView(titleText, lp);
    }

    public void setData(int icon, String title) {
        iconImage.setImageResource(icon);
        titleText.setText(title);
    }
}
