package com.lanbeza.active.ui.calendar.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.lanbeza.active.R;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.view.VerticalProgressBar;
import com.evlavan.views.FreeLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * The head of the week and year calendars (their layouts share the view ids used here): one bar
 * per day or month for the distance ridden in it (the busiest one full height), and the period's
 * total distance, number of rides and time.
 */
public abstract class CalendarGanttItem extends FreeLayout {
    protected VerticalProgressBar[] bars;
    private float totalDistance;
    private int count;

    public CalendarGanttItem(Context context) {
        super(context);
    }

    public CalendarGanttItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    protected void initHead(ViewBinding binding, VerticalProgressBar... bars) {
        addFreeView(binding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        this.bars = bars;
        text(R.id.activity_title).setText(i18N.get("Activities"));
        text(R.id.time_title).setText(i18N.get("Time"));
        text(R.id.distance_unit_text).setText(Utils.getUnitByKM());
    }

    /** Sizes the bars by distances and shows the totals (duration in seconds). */
    protected void showTotals(float[] distances, float totalDistance, int count, long totalDuration) {
        this.totalDistance = totalDistance;
        this.count = count;
        float max = 0;
        for (float d : distances) {
            max = Math.max(max, d);
        }
        for (int i = 0; i < bars.length; i++) {
            bars[i].setProgress(max == 0 ? 0 : distances[i] / max);
        }
        DecimalFormat df = new DecimalFormat("##0.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        text(R.id.distance_text).setText(df.format(Utils.convertKM(totalDistance)));
        text(R.id.activity_text).setText(String.valueOf(count));
        text(R.id.hour_text).setText(String.valueOf(totalDuration / 3600));
        text(R.id.minute_text).setText(String.valueOf((totalDuration / 60) % 60));
    }

    private TextView text(int id) {
        return findViewById(id);
    }

    public float getTotalDistance() {
        return totalDistance;
    }

    public int getCount() {
        return count;
    }
}
