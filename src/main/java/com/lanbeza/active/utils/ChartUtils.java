package com.lanbeza.active.utils;

import android.graphics.Color;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.lanbeza.active.vm.base.analysis.Altitude;

import java.util.ArrayList;

/**
 * The shared look of the course altitude charts, and the altitude range of a profile.
 */
public class ChartUtils {

    private static final int TEXT_COLOR = Color.rgb(155, 155, 155);
    private static final int GRID_COLOR = Color.rgb(224, 224, 224);

    /**
     * No description, legend or right axis; x labels along the bottom at whole steps (the charts
     * index their entries 0, 1, 2...); horizontal grid lines on the left axis only. Zooming is
     * off (a caller may turn horizontal zoom back on) and the touch setting is left as the caller
     * set it. Called again before each redraw, so it only sets, never adds.
     */
    public static void setDefaultChartStyle(CombinedChart chart) {
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setNoDataText("");
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setHighlightPerDragEnabled(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(true);
        xAxis.setAxisLineColor(GRID_COLOR);
        xAxis.setTextColor(TEXT_COLOR);
        xAxis.setGranularity(1f);
        xAxis.setLabelCount(4);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis left = chart.getAxisLeft();
        left.setEnabled(true);
        left.setDrawGridLines(true);
        left.setGridColor(GRID_COLOR);
        left.setDrawAxisLine(false);
        left.setTextColor(TEXT_COLOR);
        left.setLabelCount(5);

        chart.getAxisRight().setEnabled(false);
    }

    /** Highest altitude in meters; 0 for an empty list. */
    public static float getMaxAltitude(ArrayList<Altitude> altitudeList) {
        if (altitudeList == null || altitudeList.isEmpty()) {
            return 0;
        }
        float max = -Float.MAX_VALUE;
        for (Altitude altitude : altitudeList) {
            max = Math.max(max, altitude.meter);
        }
        return max;
    }

    /** Lowest altitude in meters; 0 for an empty list. */
    public static float getMinAltitude(ArrayList<Altitude> altitudeList) {
        if (altitudeList == null || altitudeList.isEmpty()) {
            return 0;
        }
        float min = Float.MAX_VALUE;
        for (Altitude altitude : altitudeList) {
            min = Math.min(min, altitude.meter);
        }
        return min;
    }
}
