/*
 * Draws one pedal's power phase as two concentric arcs over a crank image, and shows the two angle
 * ranges as text beneath it. init builds everything once: a 120dp square box that stacks the image
 * and the private Arcs view at the same size, then four text views. setValue stores the four
 * angles in this view's fields and invalidates Arcs, whose onDraw reads those fields directly.
 * setCircleStyle writes the arc colours into Arcs and colours the value texts to match. sweep
 * turns a start/end pair into a clockwise sweep, so ranges that cross the top still draw
 * correctly.
 */
package com.lanbeza.active.ui.result.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavan.utils.MonitorUtils;

import java.util.Locale;

/**
 * One pedal's power phase: a crank circle with the power phase arc (start to end angle, 0° at
 * the top, clockwise) and the peak power phase arc drawn over it, and both ranges as text.
 */
public class PowerPhaseView extends LinearLayout {
    /**
     * Inner class instance; its onDraw reads start, end, peakStart and peakEnd from this outer
     * view, so it only shows what setValue last stored.
     */
    private Arcs arcs;
    private ImageView circleImage;
    public TextView phaseTitle;
    public TextView phaseText;
    public TextView peakTitle;
    public TextView peakText;

    /**
     * Kept in degrees exactly as passed. They are not normalised here; sweep handles wrap-around
     * and negative differences at draw time.
     */
    private float start, end, peakStart, peakEnd;

    public PowerPhaseView(Context context) {
        super(context);
        init(context);
    }

    public PowerPhaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // The image and the arc view both use this one square size, so the arcs line up with the
        // crank image.
        int size = MonitorUtils.dp2px(context, 120);

        RelativeLayout circleLayout = new RelativeLayout(context);
        addView(circleLayout, new LayoutParams(size, size));
        circleImage = new ImageView(context);
        circleImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        circleLayout.addView(circleImage, new RelativeLayout.LayoutParams(size, size));
        arcs = new Arcs(context);
        // Added after the image, so the arcs are drawn on top of it.
        circleLayout.addView(arcs, new RelativeLayout.LayoutParams(size, size));

        phaseTitle = text(context, 11, Color.LTGRAY);
        phaseText = text(context, 14, Color.WHITE);
        peakTitle = text(context, 11, Color.LTGRAY);
        peakText = text(context, 14, Color.WHITE);
        addView(phaseTitle);
        addView(phaseText);
        addView(peakTitle);
        addView(peakText);
        // Fills the texts with "0° - 0°" before any real data arrives.
        setValue(0, 0, 0, 0);
    }

    private static TextView text(Context context, int size, int color) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        return view;
    }

    /**
     * The crank image and the colours of the power phase arc and of the peak arc.
     */
    public void setCircleStyle(int drawable, int phaseColor, int peakColor) {
        circleImage.setImageResource(drawable);
        arcs.phaseColor = phaseColor;
        arcs.peakColor = peakColor;
        phaseText.setTextColor(phaseColor);
        peakText.setTextColor(peakColor);
        // Needed because Arcs reads its colours only in onDraw; without it, the old colours stay
        // until something else redraws.
        arcs.invalidate();
    }

    public void setText(String phaseTitle, String peakTitle) {
        this.phaseTitle.setText(phaseTitle);
        this.peakTitle.setText(peakTitle);
    }

    /**
     * Angles in degrees, e.g. a phase from 350° to 200° runs clockwise through the top.
     */
    public void setValue(float start, float end, float peakStart, float peakEnd) {
        this.start = start;
        this.end = end;
        this.peakStart = peakStart;
        this.peakEnd = peakEnd;
        // Math.round on a float gives an int, which %d needs; for example, 349.6 shows as 350.
        // Locale.ENGLISH keeps the digits ASCII on every device locale.
        phaseText.setText(String.format(Locale.ENGLISH, "%d° - %d°", Math.round(start), Math.round(end)));
        peakText.setText(String.format(Locale.ENGLISH, "%d° - %d°", Math.round(peakStart), Math.round(peakEnd)));
        arcs.invalidate();
    }

    /** Clockwise sweep from a to b in degrees, 0 to 360. */
    static float sweep(float a, float b) {
        // Java's % keeps the sign of the dividend, so a negative difference is shifted up by 360.
        // Example: a=350, b=200 gives (−150) % 360 = −150, and −150 + 360 = 210°. Equal angles, or
        // angles a whole turn apart, give 0, so no arc is drawn for them.
        float s = (b - a) % 360f;
        return s < 0 ? s + 360f : s;
    }

    private class Arcs extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int phaseColor = Color.GREEN;
        int peakColor = Color.YELLOW;

        Arcs(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The stroke is one twelfth of the width. With a 360px box, that is 30px.
            float stroke = getWidth() / 12f;
            // The stroke is centred on the oval's path, so an inset of one stroke leaves half a
            // stroke of margin at the box edge.
            float inset = stroke;
            rect.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // Canvas angles start at 3 o'clock; crank angles start at the top.
            paint.setStrokeWidth(stroke);
            paint.setColor(phaseColor);
            // Example: a crank start of 0° becomes −90° on the canvas, which is the top.
            canvas.drawArc(rect, start - 90f, sweep(start, end), false, paint);
            // Moving in by 1.5 strokes on each side leaves a half-stroke gap between the outer
            // ring's inner edge and the peak ring's outer edge.
            rect.inset(stroke * 1.5f, stroke * 1.5f);
            paint.setColor(peakColor);
            canvas.drawArc(rect, peakStart - 90f, sweep(peakStart, peakEnd), false, paint);
        }
    }
}
