package com.lanbeza.active.ui.profile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.RelativeLayout;

import com.evlavan.views.FreeLayout;
import com.evlavan.views.FreeTextView;

/**
 * A two-option switch showing both texts side by side, for example "bpm" and "%". One side is
 * selected at a time. The right side is selected at first, matching ZoneView, which starts in its
 * relative ("%") mode. A tap anywhere on the button selects the other side and reports the text of
 * the side now selected.
 */
public class ToggleTextButton extends FreeLayout {

    private static final int COLOR_SELECTED = 0xFF00D343;
    private static final int COLOR_UNSELECTED = 0xFF3A3F4B;

    public interface OnToggleTextChangedListener {
        void onToggleTextChanged(String text);
    }

    private FreeTextView leftText;
    private FreeTextView rightText;
    private boolean isLeftSelected = false;
    private OnToggleTextChangedListener onToggleTextChangedListener;

    public ToggleTextButton(Context context) {
        super(context);
        init(context);
    }

    public ToggleTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToggleTextButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        leftText = (FreeTextView) addFreeView(new FreeTextView(context), 110, 60,
                new int[]{RelativeLayout.CENTER_VERTICAL});
        rightText = (FreeTextView) addFreeView(new FreeTextView(context), 110, 60,
                new int[]{RelativeLayout.CENTER_VERTICAL}, leftText, new int[]{RelativeLayout.END_OF});
        for (FreeTextView textView : new FreeTextView[]{leftText, rightText}) {
            textView.setTextSizeFitResolution(32);
            textView.setGravity(Gravity.CENTER);
            textView.setTextColor(Color.WHITE);
            textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
        }
        setOnClickListener(v -> toggle());
        leftText.setOnClickListener(v -> toggle());
        rightText.setOnClickListener(v -> toggle());
        updateStyle();
    }

    /**
     * Sets the texts of the two sides; the selection stays where it is.
     */
    public void setText(String left, String right) {
        leftText.setText(left);
        rightText.setText(right);
    }

    public void setOnToggleTextChangedListener(OnToggleTextChangedListener listener) {
        this.onToggleTextChangedListener = listener;
    }

    /**
     * The text of the selected side.
     */
    public String getSelectedText() {
        return (isLeftSelected ? leftText : rightText).getText().toString();
    }

    public void toggle() {
        isLeftSelected = !isLeftSelected;
        updateStyle();
        if (onToggleTextChangedListener != null) {
            onToggleTextChangedListener.onToggleTextChanged(getSelectedText());
        }
    }

    private void updateStyle() {
        leftText.setBackground(background(isLeftSelected, true));
        rightText.setBackground(background(!isLeftSelected, false));
    }

    private GradientDrawable background(boolean selected, boolean left) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(selected ? COLOR_SELECTED : COLOR_UNSELECTED);
        float r = 12f * getResources().getDisplayMetrics().density;
        drawable.setCornerRadii(left
                ? new float[]{r, r, 0, 0, 0, 0, r, r}
                : new float[]{0, 0, r, r, r, r, 0, 0});
        return drawable;
    }
}
