/*
 * Draws one zone row: the zone name and range on top, and below them a rounded bar filled to the
 * zone's share, followed by fixed-width time and percent columns. setData clamps the share to 0..1
 * and stores it in this view's field. The same call sets the texts and the bar colour, then
 * invalidates the private Bar, whose onDraw reads the share from the outer view. getTime and
 * getPercent give back what setData stored, with the percent already clamped.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.utils.TimeUtils;
import com.evlavan.utils.MonitorUtils;

import java.util.Locale;

/**
 * One zone row of the time-in-zone card: the zone name and its range above, then a bar filled to
 * the zone's share of the ride, the time spent in it and the share in percent.
 */
public class ZoneProgressBar extends LinearLayout {
    public TextView zoneText;
    public TextView rangeText;
    public TextView timeText;
    public TextView percentText;
    private Bar bar;

    /**
     * Stored as passed, in milliseconds.
     */
    private long time;
    /**
     * Always kept within 0..1 by setData. Bar.onDraw multiplies its width by this value.
     */
    private float percent;

    public ZoneProgressBar(Context context) {
        super(context);
        init(context);
    }

    public ZoneProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        // Set here so that a parent calling addView without its own params lays the row out at
        // full width.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = MonitorUtils.dp2px(context, 15);
        setPadding(padding, 0, padding, 0);

        LinearLayout top = new LinearLayout(context);
        top.setOrientation(HORIZONTAL);
        top.setGravity(Gravity.CENTER_VERTICAL);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        zoneText = text(context, 12, Color.WHITE);
        top.addView(zoneText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        rangeText = text(context, 12, Color.LTGRAY);
        LayoutParams rangeLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rangeLp.leftMargin = MonitorUtils.dp2px(context, 8);
        top.addView(rangeText, rangeLp);

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams bottomLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomLp.topMargin = MonitorUtils.dp2px(context, 4);
        addView(bottom, bottomLp);
        bar = new Bar(context);
        // Width 0 with weight 1 makes the bar take whatever width is left after the fixed 70dp
        // time column and 50dp percent column.
        bottom.addView(bar, new LayoutParams(0, MonitorUtils.dp2px(context, 10), 1));
        timeText = text(context, 12, Color.WHITE);
        timeText.setGravity(Gravity.END);
        bottom.addView(timeText, new LayoutParams(MonitorUtils.dp2px(context, 70), LayoutParams.WRAP_CONTENT));
        percentText = text(context, 12, Color.WHITE);
        percentText.setGravity(Gravity.END);
        bottom.addView(percentText, new LayoutParams(MonitorUtils.dp2px(context, 50), LayoutParams.WRAP_CONTENT));
    }

    private static TextView text(Context context, int size, int color) {
        TextView view = new TextView(context);
        view.setTextSize(size);
        view.setTextColor(color);
        return view;
    }

    /**
     * percent is the zone's share as a fraction (0.25 fills a quarter of the bar and shows
     * "25%"); time is in milliseconds.
     */
    public void setData(String zone, String range, long time, float percent, int color) {
        this.time = time;
        // Out-of-range input is clamped: 1.3 fills the whole bar and shows "100%", and −0.2 shows
        // an empty bar and "0%".
        this.percent = Math.max(0f, Math.min(1f, percent));
        zoneText.setText(zone);
        rangeText.setText(range);
        timeText.setText(TimeUtils.msToTime(time));
        // Uses the clamped value; 0.254 becomes 25.4, which rounds to 25 and shows "25%". The %%
        // prints a literal percent sign.
        percentText.setText(String.format(Locale.ENGLISH, "%d%%", Math.round(this.percent * 100)));
        bar.color = color;
        // Bar reads color and percent only in onDraw, so without this redraw the old fill would
        // stay.
        bar.invalidate();
    }

    public long getTime() {
        return time;
    }

    public float getPercent() {
        return percent;
    }

    private class Bar extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        int color = Color.GRAY;

        Bar(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // A corner radius of half the height gives the bar fully rounded ends.
            float radius = getHeight() / 2f;
            // The dark track is always drawn across the full width first, so the unfilled part
            // stays visible.
            paint.setColor(0xFF3A3F4B);
            rect.set(0, 0, getWidth(), getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
            paint.setColor(color);
            // Only the width scales with percent; for example, a 200px-wide bar at 0.25 is filled
            // to 50px from the left.
            rect.set(0, 0, getWidth() * percent, getHeight());
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }
}
