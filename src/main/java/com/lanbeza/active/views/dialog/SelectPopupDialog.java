/*
 * Builds a dialog whose whole content is a FreeLayout root holding a scroll view, which holds a
 * vertical LinearLayout of text rows. The constructor sets up this shell once. Each showPopup call
 * clears menuLayout, adds one row per string and shows the dialog, so one instance can be reused
 * with different choices. The listener is read when a row is tapped, so it can be set before or
 * after showPopup, and a tapped row reports its index before it dismisses the dialog.
 */
package com.lanbeza.active.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A centred list of choices over a dimmed screen. Tapping a choice reports its index to the
 * listener and closes the list; tapping outside closes it without a choice.
 */
public class SelectPopupDialog extends Dialog {

    private final Context context;
    private final FreeLayout root;
    private final LinearLayout menuLayout;
    private OnMenuItemClickListener onMenuItemClickListener;

    public SelectPopupDialog(Context context) {
        // The translucent no-title theme lets the root's own background cover the screen instead
        // of a standard dialog frame.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        this.context = context;
        root = new FreeLayout(context);
        root.setFreeLayoutFF();
        root.setBackgroundColor(0xAA000000);

        // Centred and wrapping its content, the panel holds a short list in the middle; a long
        // list grows until the vertical margins set below stop it, and then it scrolls.
        ScrollView scrollView = (ScrollView) root.addFreeView(new ScrollView(context), 650, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF333C4B);
        background.setCornerRadius(MonitorUtils.dp2px(context, 8));
        scrollView.setBackground(background);
        root.setMarginInDp(scrollView, 0, 40, 0, 40);

        menuLayout = new LinearLayout(context);
        menuLayout.setOrientation(LinearLayout.VERTICAL);
        // MATCH_PARENT width makes each row span the whole panel, so its full width can be tapped.
        scrollView.addView(menuLayout, new ScrollView.LayoutParams(ScrollView.LayoutParams.MATCH_PARENT, ScrollView.LayoutParams.WRAP_CONTENT));
        root.setPaddingInDp(menuLayout, 0, 8, 0, 8);

        setContentView(root);
        // Clicks handled by the root, outside the list panel, close the dialog without calling the
        // listener.
        root.setOnClickListener(v -> dismiss());
    }

    public SelectPopupDialog setOnMenuItemClickListener(OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
        return this;
    }

    /**
     * Copies the varargs into an ArrayList so both overloads share one path; with no arguments the
     * panel shows no rows.
     */
    public void showPopup(String... menus) {
        showPopup(new ArrayList<>(Arrays.asList(menus)));
    }

    /**
     * Lists menus (replacing the rows of an earlier call) and shows the dialog.
     */
    public void showPopup(ArrayList<String> menus) {
        // Clearing first means a reused dialog never keeps rows from an earlier call.
        menuLayout.removeAllViews();
        for (int i = 0; i < menus.size(); i++) {
            TextView menuText = (TextView) root.addFreeLinearView(menuLayout, new TextView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            menuText.setText(menus.get(i));
            menuText.setTextSize(16);
            menuText.setTextColor(0xFFFFFFFF);
            menuText.setGravity(Gravity.CENTER_VERTICAL);
            menuText.setMinHeight(MonitorUtils.dp2px(context, 48));
            root.setPaddingInDp(menuText, 24, 8, 24, 8);
            // An effectively final copy is needed because the lambda cannot capture the changing
            // loop variable i; the third row always reports 2.
            int index = i;
            menuText.setOnClickListener(v -> {
                // The listener is optional; without one a tap only dismisses.
                if (onMenuItemClickListener != null) {
                    onMenuItemClickListener.onMenuItemClick(index);
                }
                dismiss();
            });
        }
        show();
    }

    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position);
    }
}
