package com.lanbeza.active.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;

import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

/**
 * A bar that fills upward from the bottom, with a label under it (a day of a week chart).
 * setProgress takes a fraction: 0 is empty, 1 is full; values outside are clamped.
 */
public class VerticalProgressBar extends FreeLayout {

    private static final int COLOR_TRACK = 0xFF333C4B;
    private static final int COLOR_PROGRESS = 0xFF00D343;

    private TextView labelText;
    private Bar bar;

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
        // A day's whole name shrinks to fit a narrow column instead of being cut.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(labelText, 7, 11, 1, TypedValue.COMPLEX_UNIT_SP);
        setMarginInDp(labelText, 0, 4, 0, 0);

        bar = (Bar) addFreeView(new Bar(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, new int[]{RelativeLayout.CENTER_HORIZONTAL},
                labelText, new int[]{RelativeLayout.ABOVE});
        setWidthInDp(bar, 8);
        // Keeps a visible bar when the view is given no height of its own.
        bar.setMinimumHeight(MonitorUtils.dp2px(context, 60));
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
        bar.progress = progress;
        bar.invalidate();
    }

    /**
     * The track with its filled part at the bottom.
     */
    private static class Bar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private float progress = 0f;

        Bar(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int width = getWidth();
            int height = getHeight();
            paint.setColor(COLOR_TRACK);
            canvas.drawRect(0, 0, width, height, paint);
            paint.setColor(COLOR_PROGRESS);
            canvas.drawRect(0, height - height * progress, width, height, paint);
        }
    }
}
