package com.lanbeza.active.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavan.views.FreeLayout;

/**
 * A bar that fills upward from the bottom, with a label under it (a day of a week chart).
 * setProgress takes a fraction: 0 is empty, 1 is full; values outside are clamped.
 */
public class VerticalProgressBar extends FreeLayout {

    private static final int COLOR_TRACK = 0xFF333C4B;
    private static final int COLOR_PROGRESS = 0xFF00D343;

    private TextView labelText;
    private FreeLayout trackLayout;
    private View progressView;
    private float progress = 0f;

    public VerticalProgressBar(Context context) {
        super(context);
        init(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public VerticalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        labelText = (TextView) addFreeView(new TextView(context),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
        labelText.setTextColor(0xFF8A94A6);
        labelText.setTextSize(11);
        labelText.setGravity(Gravity.CENTER);
        labelText.setMaxLines(1);
        setMarginInDp(labelText, 0, 4, 0, 0);

        trackLayout = (FreeLayout) addFreeView(new FreeLayout(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, new int[]{RelativeLayout.CENTER_HORIZONTAL},
                labelText, new int[]{RelativeLayout.ABOVE});
        trackLayout.setBackgroundColor(COLOR_TRACK);
        setWidthInDp(trackLayout, 8);

        progressView = trackLayout.addFreeView(new View(context),
                LayoutParams.MATCH_PARENT, 0, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
        progressView.setBackgroundColor(COLOR_PROGRESS);
    }

    public void setText(String text) {
        labelText.setText(text);
    }

    /**
     * Fraction of the bar to fill. NaN (for example 0/0 from an empty week) counts as 0.
     */
    public void setProgress(float progress) {
        if (Float.isNaN(progress) || progress < 0f) progress = 0f;
        if (progress > 1f) progress = 1f;
        this.progress = progress;
        updateProgressHeight(trackLayout.getHeight());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        int trackHeight = trackLayout.getHeight();
        int wanted = Math.round(trackHeight * progress);
        if (progressView.getLayoutParams().height != wanted) {
            // The track's height is only known after layout; the fill follows it.
            post(() -> updateProgressHeight(trackLayout.getHeight()));
        }
    }

    private void updateProgressHeight(int trackHeight) {
        LayoutParams params = (LayoutParams) progressView.getLayoutParams();
        int height = Math.round(trackHeight * progress);
        if (params.height != height) {
            params.height = height;
            progressView.setLayoutParams(params);
        }
    }
}
