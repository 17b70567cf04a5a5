/*
 * Draws both rings in onDraw from two clamped percentages. Each setter stores its value and calls
 * invalidate so the view redraws. The rings fit the largest centered square: the outer ring is
 * inset by half the stroke and the inner ring a further 1.8 strokes.
 */
package com.lanbeza.active.ui.setting.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.lanbeza.active.R;

/**
 * Two concentric progress rings: the outer one for the whole job (for example files done out of
 * all), the inner one for the current part. Progress is in percent, 0 to 100; values outside are
 * clamped. Each ring is a grey track with a green arc from 12 o'clock, clockwise.
 */
public class CircleProgressView extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint innerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int outerProgress = 0;
    private int innerProgress = 0;

    public CircleProgressView(Context context) {
        super(context);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircleProgressView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // An 8 dp stroke converted to pixels, for example 16 px at density 2.
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(Color.DKGRAY);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(stroke);
        outerPaint.setStrokeCap(Paint.Cap.ROUND);
        outerPaint.setColor(getResources().getColor(R.color.main_green));
        // The inner arc copies the outer paint (style, width, round cap and colour) and only
        // lowers alpha to 160 of 255.
        innerPaint.set(outerPaint);
        innerPaint.setAlpha(160);
    }

    public int getOuterProgress() {
        return outerProgress;
    }

    public void setOuterProgress(int progress) {
        outerProgress = clamp(progress);
        invalidate();
    }

    public void setInnerProgress(int progress) {
        innerProgress = clamp(progress);
        invalidate();
    }

    private static int clamp(int progress) {
        // For example, 150 becomes 100 and -5 becomes 0.
        return Math.max(0, Math.min(100, progress));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        // Half the stroke is added because the stroke is drawn centered on the oval and must stay
        // inside the square. For example, a 200 x 100 view with a 16 px stroke gives size 100 and
        // a rect from 58, 8 to 142, 92.
        float left = (getWidth() - size) / 2f + stroke / 2f;
        float top = (getHeight() - size) / 2f + stroke / 2f;
        // Set again on every draw, which also undoes the inset applied further down.
        rect.set(left, top, left + size - stroke, top + size - stroke);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        // Canvas angles start at 3 o'clock and run clockwise, so -90 starts at 12 o'clock; 25
        // percent sweeps 90 degrees.
        canvas.drawArc(rect, -90, 360f * outerProgress / 100f, false, outerPaint);
        float gap = stroke * 1.8f;
        // Insetting by 1.8 strokes leaves 0.8 stroke of empty space between the two rings.
        rect.inset(gap, gap);
        canvas.drawArc(rect, 0, 360, false, trackPaint);
        canvas.drawArc(rect, -90, 360f * innerProgress / 100f, false, innerPaint);
    }
}
