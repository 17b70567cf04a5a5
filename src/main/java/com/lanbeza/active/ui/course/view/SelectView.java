/*
 * Builds a vertical view with a title line over a horizontal strip of equally wide text choices,
 * and tracks one selected index. setSelections rebuilds the strip and resets the selection to the
 * first choice. A tap calls select, which restyles every choice through refresh and then hands the
 * chosen text to the listener. getSelection reads the text back from the child at the selected
 * index, so the child views are the only store of the choice strings, and every setter returns the
 * view so calls can be chained.
 */
package com.lanbeza.active.ui.course.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.R;

/**
 * A titled row of choices, one of which is selected. Used by the workout plan editor for the
 * intensity target, the target type and the duration type: a tap selects a choice and reports its
 * text to the listener.
 */
public class SelectView extends LinearLayout {

    public interface OnSelectClickListener {
        void onSelect(String selection);
    }

    private final TextView titleText;
    private final LinearLayout choiceLayout;
    private OnSelectClickListener onSelectClickListener;
    /**
     * Index into choiceLayout's children; it starts at 0 even when there are no choices, which is
     * why getSelection checks it against the child count.
     */
    private int selectedIndex = 0;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        int pad = dp(12);
        setPadding(pad, pad, pad, pad);
        titleText = new TextView(context);
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        addView(titleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        choiceLayout = new LinearLayout(context);
        choiceLayout.setOrientation(HORIZONTAL);
        // The strip is a fixed 40 dp tall, and each choice fills that height through MATCH_PARENT.
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, dp(40));
        lp.topMargin = dp(8);
        addView(choiceLayout, lp);
    }

    public SelectView setTitle(String title) {
        titleText.setText(title);
        return this;
    }

    /** Replaces the choices; the first one starts selected. */
    public SelectView setSelections(String... selections) {
        choiceLayout.removeAllViews();
        selectedIndex = 0;
        for (int i = 0; i < selections.length; i++) {
            // A final copy per pass lets each click lambda select its own position.
            final int index = i;
            TextView choice = new TextView(getContext());
            choice.setText(selections[i]);
            choice.setGravity(Gravity.CENTER);
            choice.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            choice.setOnClickListener(v -> select(index));
            // Width 0 with weight 1 splits the strip evenly, so three choices each get a third of
            // the width, less the gaps.
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Only the gaps between choices get 6 dp; the last choice has no end margin, so the
            // strip ends flush with the padding.
            lp.setMarginEnd(i + 1 < selections.length ? dp(6) : 0);
            choiceLayout.addView(choice, lp);
        }
        // Without this, the new children would have no background until the first tap.
        refresh();
        return this;
    }

    public SelectView setOnSelectClickListener(OnSelectClickListener listener) {
        this.onSelectClickListener = listener;
        return this;
    }

    public String getSelection() {
        // With no choices this returns null instead of indexing past the last child.
        if (selectedIndex >= choiceLayout.getChildCount())
            return null;
        return ((TextView) choiceLayout.getChildAt(selectedIndex)).getText().toString();
    }

    private void select(int index) {
        // refresh runs before the listener, so the listener sees the new styling, and a tap on the
        // choice already selected is still reported.
        selectedIndex = index;
        refresh();
        if (onSelectClickListener != null)
            onSelectClickListener.onSelect(getSelection());
    }

    private void refresh() {
        for (int i = 0; i < choiceLayout.getChildCount(); i++) {
            TextView choice = (TextView) choiceLayout.getChildAt(i);
            boolean selected = i == selectedIndex;
            choice.setSelected(selected);
            choice.setBackgroundResource(selected ? R.drawable.round_corner_green_8dp : R.drawable.round_corner_gray_8dp);
            choice.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private int dp(int value) {
        // applyDimension returns a float and the cast truncates it: 6 dp at density 1.5 gives 9.0,
        // which becomes 9 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
