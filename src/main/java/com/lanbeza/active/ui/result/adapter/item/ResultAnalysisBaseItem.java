package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemResultAnalysisBinding;
import com.lanbeza.active.utils.Utils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.evlavan.views.FreeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * One card of the ride's analysis tab: a title, up to five "title / value" pairs, a switch that
 * changes a chart's x axis between distance and time, and a bottom area the subclass fills with
 * its chart(s). T is the card's own series type, U the second series it is drawn over (usually
 * altitude).
 */
public abstract class ResultAnalysisBaseItem<T, U> extends FreeLayout {
    public static final String AXIS_DISTANCE = "distance";
    public static final String AXIS_TIME = "time";

    public ItemResultAnalysisBinding binding;
    /** Lines first, then scatter points on top (gear levels over the altitude profile). */
    protected CombinedChart.DrawOrder[] drawOrders = new CombinedChart.DrawOrder[]{
            CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER};

    /** The x axis now shown: "distance" or "time". */
    protected String axisKey;
    protected ArrayList<T> list;
    protected ArrayList<U> list2;
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public ResultAnalysisBaseItem(Context context, int typeCode, String defaultAxisKey) {
        super(context);
        this.axisKey = defaultAxisKey;
        binding = ItemResultAnalysisBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        binding.subTitle1.setText(App.get("Avg"));
        binding.subTitle2.setText(App.get("Max"));
        binding.subTitle3.setVisibility(View.GONE);
        binding.subText3.setVisibility(View.GONE);
        binding.subTitle4.setVisibility(View.GONE);
        binding.subText4.setVisibility(View.GONE);
        binding.subTitle5.setVisibility(View.GONE);
        binding.subText5.setVisibility(View.GONE);

        if (isSwitchEnabled()) {
            binding.switchLayout.setVisibility(View.VISIBLE);
            binding.switchText.setText(getAxisTitle(axisKey));
            binding.switchLayout.setOnClickListener(v -> {
                axisKey = AXIS_DISTANCE.equalsIgnoreCase(axisKey) ? AXIS_TIME : AXIS_DISTANCE;
                binding.switchText.setText(getAxisTitle(axisKey));
                onSwitchListener(axisKey);
            });
        } else {
            binding.switchLayout.setVisibility(View.GONE);
        }

        // The arrow folds the chart area away and back.
        binding.arrowIcon.setOnClickListener(v -> binding.bottomLayout.setVisibility(
                binding.bottomLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));
    }

    public void setList(ArrayList<T> list) {
        this.list = list;
    }

    public void setList(ArrayList<T> list, ArrayList<U> list2) {
        this.list = list;
        this.list2 = list2;
    }

    public void setList(ArrayList<T> list, ArrayList<U> list2, String value) {
        setList(list, list2);
    }

    public void setList(ArrayList<T> list, ArrayList<U> list2, String value1, String value2) {
        setList(list, list2);
    }

    /** The first chart of the card, null when the card has none. */
    protected abstract CombinedChart getChart();

    /** A second chart below the first, null when there is none. */
    protected abstract CombinedChart getChart2();

    /** Called when the rider switches the x axis; key is "distance" or "time". */
    protected abstract void onSwitchListener(String key);

    /** Cards that cannot change their x axis return false: they show no switch. */
    public boolean isSwitchEnabled() {
        return true;
    }

    public void runOnBgThread(Runnable runnable) {
        new Thread(runnable).start();
    }

    public void updateUiItem(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            uiHandler.post(runnable);
        }
    }

    public int getColor(int colorRes) {
        return ContextCompat.getColor(getContext(), colorRes);
    }

    private static String getAxisTitle(String key) {
        return AXIS_TIME.equalsIgnoreCase(key) ? App.get("Time(H:M:S)") : App.get("Distance(km)");
    }

    /**
     * Labels the x axis of the card's charts: distances (x in km) in the rider's unit, or ride
     * times (x in ms from the start) as h:mm:ss.
     */
    public void initXAxisLabelCustom(String key) {
        axisKey = key;
        binding.switchText.setText(getAxisTitle(key));
        IAxisValueFormatter formatter = AXIS_TIME.equalsIgnoreCase(key) ? new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return formatRideTime((long) value);
            }
        } : new IAxisValueFormatter() {
            private final DecimalFormat df = new DecimalFormat("##0.#");

            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                return df.format(Utils.convertKM(value));
            }
        };
        if (getChart() != null) {
            getChart().getXAxis().setValueFormatter(formatter);
        }
        if (getChart2() != null) {
            getChart2().getXAxis().setValueFormatter(formatter);
        }
    }

    /** 3725000 ms gives "1:02:05", 65000 ms "0:01:05". */
    static String formatRideTime(long ms) {
        long seconds = Math.max(0, ms / 1000);
        return String.format(Locale.ENGLISH, "%d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }

    /**
     * The look all analysis charts share: no legend or description, labels under the x axis,
     * the card's own series on the left axis and the altitude profile on the right one.
     */
    public void setDefaultChartStyle(CombinedChart chart) {
        if (chart == null) {
            return;
        }
        int textColor = getColor(R.color.light_blue_grey);
        chart.getDescription().setEnabled(false);
        chart.getLegend().setEnabled(false);
        chart.setNoDataText("");
        chart.setDrawGridBackground(false);
        chart.setDrawBorders(false);
        chart.setScaleEnabled(false);
        chart.setPinchZoom(false);
        chart.setDoubleTapToZoomEnabled(false);
        chart.setTouchEnabled(true);

        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setTextColor(textColor);
        xAxis.setLabelCount(5);
        xAxis.setAvoidFirstLastClipping(true);

        YAxis left = chart.getAxisLeft();
        left.setEnabled(true);
        left.setDrawGridLines(true);
        left.setGridColor(Color.argb(60, 255, 255, 255));
        left.setDrawAxisLine(false);
        left.setTextColor(textColor);
        left.setLabelCount(5);

        YAxis right = chart.getAxisRight();
        right.setEnabled(true);
        right.setDrawGridLines(false);
        right.setDrawAxisLine(false);
        right.setTextColor(textColor);
        right.setLabelCount(5);
    }

    /** The right (altitude) axis; a flat profile still gets a range of 10. */
    public void setRightYAxisMinMaxRange(CombinedChart chart, float min, float max) {
        if (max <= min) {
            max = min + 10f;
        }
        chart.getAxisRight().setAxisMinimum(min);
        chart.getAxisRight().setAxisMaximum(max);
    }

    /** The left axis, with 10% headroom over the maximum (at least 1). */
    public void setLeftYAxisMinMaxRange(CombinedChart chart, float min, float max) {
        float top = max + Math.max(1f, (max - min) * 0.1f);
        chart.getAxisLeft().setAxisMinimum(min);
        chart.getAxisLeft().setAxisMaximum(top);
    }

    /** The left axis for temperatures, which may lie below 0: 2 degrees of margin each side. */
    public void setLeftTempYAxisMinMaxRange(CombinedChart chart, float min, float max) {
        if (min > max) {
            min = 0;
            max = 0;
        }
        chart.getAxisLeft().setAxisMinimum(min - 2f);
        chart.getAxisLeft().setAxisMaximum(max + 2f);
    }

    /**
     * The filled altitude profile (right axis) that most cards draw their own series over.
     */
    protected LineDataSet altitudeDataSet(List<Entry> entries, float altMin) {
        LineDataSet dataSet = new LineDataSet(entries, App.get("Altitude"));
        dataSet.setDrawCircles(false);
        dataSet.setDrawFilled(true);
        dataSet.setFillColor(getColor(R.color.analysis_line_color));
        dataSet.setColor(getColor(R.color.analysis_line_color));
        dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        dataSet.setDrawValues(false);
        dataSet.setHighlightEnabled(false);
        dataSet.setFillFormatter(new AltFillFormatter(altMin));
        return dataSet;
    }

    /** A plain line of the card's own series on the left axis. */
    protected LineDataSet seriesDataSet(List<Entry> entries, String label, int color) {
        LineDataSet dataSet = new LineDataSet(entries, label);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        dataSet.setDrawCircles(false);
        dataSet.setColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setDrawValues(false);
        return dataSet;
    }

    /**
     * Adds an entry unless its x repeats the last one's (samples recorded while standing still
     * share one distance).
     */
    protected static void addDistinctX(List<Entry> entries, Entry entry) {
        if (entries.isEmpty() || entries.get(entries.size() - 1).getX() != entry.getX()) {
            entries.add(entry);
        }
    }

    /**
     * Metres between two drawn samples under which a series is held flat instead of interpolated:
     * the ride's length spread over the 3000 samples the charts use, at least 1 m.
     */
    public float getDistanceLevel() {
        return (float) Math.max(1.0, App.totalDistance / 3000.0);
    }
}
