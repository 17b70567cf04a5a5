/*
 * Assembles the dialog's views by hand in the constructor: a full-screen root in a dim colour, a
 * centred rounded box, the title, a content area and a right-aligned button row. It then makes the
 * root the content view. Subclasses fill contentLayout and call setTitleText and addButton. The
 * scrolling flag decides whether the content sits inside a ScrollView. The root's click listener
 * closes the dialog, while the box takes its own taps.
 */
package com.lanbeza.active.ui.course.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

/**
 * The frame the workout dialogs share: a box over a dimmed screen with a title, a content area
 * and text buttons at the bottom. Tapping outside the box closes it.
 */
abstract class WorkoutDialogFrame extends Dialog {

    /**
     * Kept so subclasses can create their own child views.
     */
    protected final Context context;
    protected final FreeLayout root;
    protected final TextView titleText;
    protected final LinearLayout contentLayout;
    private final LinearLayout buttonLayout;

    WorkoutDialogFrame(Context context, boolean scrolling) {
        // A translucent theme without a title bar lets the root cover the screen, so the root's
        // semi-transparent black is what dims the screen behind.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        root = new FreeLayout(context);
        root.setFreeLayoutFF();
        root.setBackgroundColor(0xAA000000);

        LinearLayout box = (LinearLayout) root.addFreeView(new LinearLayout(context), 680, FreeLayout.LayoutParams.WRAP_CONTENT,
                new int[]{RelativeLayout.CENTER_IN_PARENT});
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF333C4B);
        background.setCornerRadius(MonitorUtils.dp2px(context, 8));
        box.setBackground(background);
        // A clickable box consumes the taps that land on it, so only taps on the dim area reach
        // the root's dismiss listener.
        box.setClickable(true);
        // The 40 dp top and bottom margins keep a tall box away from the screen edges.
        root.setMarginInDp(box, 0, 40, 0, 40);
        root.setPaddingInDp(box, 16, 16, 16, 8);

        titleText = (TextView) root.addFreeLinearView(box, new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setTextSize(17);
        titleText.setTextColor(0xFFFFFFFF);

        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // When scrolling is false, the content goes straight into the box and does not scroll.
        if (scrolling) {
            ScrollView scrollView = new ScrollView(context);
            // Wrapping height with a weight: a long list shrinks to the space left by the buttons.
            box.addView(scrollView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            scrollView.addView(contentLayout, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        } else {
            box.addView(contentLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        root.setMarginInDp(contentLayout, 0, 12, 0, 0);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        // END gravity packs the buttons against the right edge, so the first button added ends up
        // leftmost.
        buttonLayout.setGravity(android.view.Gravity.END);
        box.addView(buttonLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        root.setOnClickListener(v -> dismiss());
    }

    protected void setTitleText(String title) {
        titleText.setText(title);
    }

    /** Adds a green text button at the bottom right, after the ones added before. */
    protected TextView addButton(String text, View.OnClickListener listener) {
        TextView button = (TextView) root.addFreeLinearView(buttonLayout, new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
        button.setTextSize(14);
        button.setTextColor(0xFF00D343);
        button.setText(text);
        root.setPaddingInDp(button, 12, 12, 12, 12);
        button.setOnClickListener(listener);
        return button;
    }
}
