package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.evlavan.utils.MonitorUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Altitude card: the ride's elevation profile, with the elevation gain and loss of the ride.
 */
public class ResultAnalysisAltitudeItem extends ResultAnalysisBaseItem<Altitude, Altitude> {
    private CombinedChart chart;
    private ArrayList<Altitude> altitudeList = new ArrayList<>();
    private final List<Entry> distanceEntries = new ArrayList<>();
    private final List<Entry> timeEntries = new ArrayList<>();
    float altMin;
    float altMax;

    public ResultAnalysisAltitudeItem(Context context) {
        super(context, 4100, "distance");
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    @Override
    public void setList(ArrayList<Altitude> altitudeList) {
        super.setList(altitudeList);
        this.altitudeList = altitudeList;
        binding.indexText.setText(App.get("Altitude(m)"));

        distanceEntries.clear();
        timeEntries.clear();
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Altitude altitude : altitudeList) {
            float meter = Utils.convertM(altitude.meter);
            min = Math.min(min, meter);
            max = Math.max(max, meter);
            addDistinctX(distanceEntries, new Entry(altitude.distance, meter));
            timeEntries.add(new Entry(altitude.time, meter));
        }
        altMin = altitudeList.isEmpty() ? 0 : min;
        altMax = altitudeList.isEmpty() ? 0 : max;
        drawLine(axisKey);
    }

    /**
     * gain and loss are metres as text (as the summary gives them); "-" or other text that is not
     * a number is shown as it is.
     */
    public void setText(String gain, String loss) {
        binding.subTitle1.setText(App.get("Elevation Gain"));
        binding.subTitle2.setText(App.get("Elevation Loss"));
        binding.subText1.setText(format(gain));
        binding.subText2.setText(format(loss));
    }

    private static String format(String meters) {
        if (meters == null) {
            return "-";
        }
        try {
            return new DecimalFormat("##0.#").format(Utils.convertM(Double.parseDouble(meters))) + " " + Utils.getUnitByM();
        } catch (NumberFormatException e) {
            return meters;
        }
    }

    private void drawLine(String key) {
        initXAxisLabelCustom(key);
        List<Entry> entries = AXIS_TIME.equalsIgnoreCase(key) ? timeEntries : distanceEntries;
        LineDataSet dataSet = altitudeDataSet(entries, altMin);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        LineData lineData = new LineData();
        lineData.addDataSet(dataSet);
        CombinedData data = new CombinedData();
        data.setData(lineData);

        setDefaultChartStyle(chart);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(altMin);
        chart.getAxisLeft().setAxisMaximum(altMax > altMin ? altMax : altMin + 10f);
        chart.setData(data);
    }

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
        drawLine(key);
    }
}
