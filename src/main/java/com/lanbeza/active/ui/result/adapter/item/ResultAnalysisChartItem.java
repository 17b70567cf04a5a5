package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.evlavan.utils.MonitorUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * A card with one chart (165dp high) as its whole bottom area, drawn again when the rider
 * switches the x axis.
 */
public abstract class ResultAnalysisChartItem<T, U> extends ResultAnalysisBaseItem<T, U> {
    protected final CombinedChart chart;
    /** The altitude profile in the rider's unit, and its lowest and highest point (0 without points). */
    protected final Series altitude = new Series();
    float altMin;
    float altMax;

    public ResultAnalysisChartItem(Context context, int typeCode, String defaultAxisKey) {
        super(context, typeCode, defaultAxisKey);
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    /** Draws the chart against the x axis key ("distance" or "time"). */
    protected abstract void draw(String key);

    @Override
    protected CombinedChart getChart() {
        return chart;
    }

    @Override
    protected CombinedChart getChart2() {
        return null;
    }

    @Override
    protected void onSwitchListener(String key) {
        draw(key);
    }

    /** One line of a card, by distance and by time, with its highest value (at least 0) and its sum. */
    protected static class Series {
        final List<Entry> byDistance = new ArrayList<>();
        final List<Entry> byTime = new ArrayList<>();
        float max;
        float total;

        void clear() {
            byDistance.clear();
            byTime.clear();
            max = 0;
            total = 0;
        }

        void add(float distance, long time, float value) {
            addDistinctX(byDistance, new Entry(distance, value));
            byTime.add(new Entry(time, value));
            max = Math.max(max, value);
            total += value;
        }

        List<Entry> get(String key) {
            return AXIS_TIME.equalsIgnoreCase(key) ? byTime : byDistance;
        }
    }

    /** Fills altitude from the first count points of altitudeList. */
    protected void setAltitudes(List<Altitude> altitudeList, int count) {
        altitude.clear();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (int i = 0; i < count; i++) {
            Altitude point = altitudeList.get(i);
            float meter = Utils.convertM(point.meter);
            min = Math.min(min, meter);
            max = Math.max(max, meter);
            altitude.add(point.distance, point.time, meter);
        }
        altMin = count == 0 ? 0 : min;
        altMax = count == 0 ? 0 : max;
    }

    /**
     * Fills series from samples and the altitude profile from altitudeList, paired by index (one
     * sample per altitude point; what either list has beyond the other is left out).
     */
    protected <S> void setSeriesOverAltitude(Series series, List<S> samples, List<Altitude> altitudeList, Consumer<S> add) {
        series.clear();
        int count = Math.min(samples.size(), altitudeList.size());
        for (int i = 0; i < count; i++) {
            add.accept(samples.get(i));
        }
        setAltitudes(altitudeList, count);
    }

    /** Draws series as a line over the altitude profile, the left axis from 0 to above its highest value. */
    protected void drawOverAltitude(String key, Series series, String label) {
        initXAxisLabelCustom(key);
        CombinedData data = lines(altitudeDataSet(altitude.get(key), altMin),
                seriesDataSet(series.get(key), label, getColor(R.color.analysis_front_line_color)));
        setDefaultChartStyle(chart);
        setRightYAxisMinMaxRange(chart, altMin, altMax);
        setLeftYAxisMinMaxRange(chart, 0, series.max);
        chart.setData(data);
    }

    /** Shows data with no right axis and the left axis from min to max. */
    protected void showOnLeftAxis(CombinedData data, float min, float max) {
        setDefaultChartStyle(chart);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(min);
        chart.getAxisLeft().setAxisMaximum(max);
        chart.setData(data);
    }

    /** A chart's data of line data sets. */
    protected static CombinedData lines(LineDataSet... dataSets) {
        LineData lineData = new LineData();
        for (LineDataSet dataSet : dataSets) {
            lineData.addDataSet(dataSet);
        }
        CombinedData data = new CombinedData();
        data.setData(lineData);
        return data;
    }
}
