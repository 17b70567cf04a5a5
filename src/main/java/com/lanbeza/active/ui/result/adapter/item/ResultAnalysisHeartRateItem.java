/*
 * Shows a heart-rate analysis card: one combined chart with bpm as a line on the left axis and
 * converted altitude as a filled area on the right axis. setList stores the lists, computes
 * average and maximum bpm plus the altitude range once, writes the summary, and draws the distance
 * view. onSwitchListener redraws for "distance" or "time". Each view builds its entry lists on the
 * first draw and reuses them on later switches. The entry lists, the stored source lists and the
 * min/max fields are shared state between setList and the two draw methods.
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.HeartRate;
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

public class ResultAnalysisHeartRateItem extends ResultAnalysisBaseItem<HeartRate, Altitude> {
    private CombinedChart chart;
    private float max = 0;
    float min = 999;
    /**
     * Altitude range for the right axis. setList finds it in raw meters, then passes it through
     * Utils.convertM so it matches the converted entries.
     */
    float alt_max = 0, alt_min = 999;
    float proportion;

    ArrayList<HeartRate> heartRateList;
    ArrayList<Altitude> altitudeList;
    /**
     * Cached entries for the distance view (lineEntryList for altitude, entryList for bpm) and the
     * time view (timeEntryList for altitude, heartEntryList for bpm).
     */
    List<Entry> lineEntryList = new ArrayList<>();
    List<Entry> entryList = new ArrayList<>();
    List<Entry> timeEntryList = new ArrayList<>();
    List<Entry> heartEntryList = new ArrayList<>();

    public ResultAnalysisHeartRateItem(Context context) {
        super(context, 4098, "distance");
        setView();
    }

    private void setView() {
        Context context = getContext();
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    /**
     * Axis labels are updated for every type. Only "distance" and "time", compared ignoring case,
     * rebuild the chart; any other value leaves the old data drawn.
     */
    private void drawLine(String type) {
        initXAxisLabelCustom(type);
        if (type.equalsIgnoreCase("distance")) {
            drawDisImage();
        } else if (type.equalsIgnoreCase("time")) {
            drawTimeImage();
        }
    }

    /**
     * lineEntryList being empty marks the first draw, so the loop fills both distance lists once
     * and later calls only restyle and reload the chart.
     */
    private void drawDisImage() {
        int length = 1;

        if (lineEntryList.size() == 0) {
            // Walks heartRateList and altitudeList by the same index, so the two lists are read in
            // step, one element of each per position.
            for (int i = 0; i < altitudeList.size(); i += length) {
                HeartRate hr = heartRateList.get(i);
                Entry entry = new Entry(hr.distance, hr.bpm);
                // skip points whose x repeats the previous one
                if (entryList.size() > 0) {
                    // Only the previous point is compared, so distances 0, 0, 5 keep the points at
                    // 0 and 5, while a value that repeats later with other values between is still
                    // added.
                    if (entryList.get(entryList.size() - 1).getX() != entry.getX()) {
                        entryList.add(entry);
                    }
                } else {
                    entryList.add(entry);
                }

                Altitude altitude = altitudeList.get(i);
                Entry atlEntry = new Entry(altitude.distance, Utils.convertM(altitude.meter));
                if (lineEntryList.size() > 0) {
                    if (lineEntryList.get(lineEntryList.size() - 1).getX() != atlEntry.getX()) {
                        lineEntryList.add(atlEntry);
                    }
                } else {
                    lineEntryList.add(atlEntry);
                }
            }
        }

        LineDataSet flag_dataSet = new LineDataSet(lineEntryList, App.get("Altitude"));
        flag_dataSet.setDrawCircles(false);
        flag_dataSet.setDrawFilled(true);
        flag_dataSet.setFillColor(getColor(R.color.analysis_line_color));
        flag_dataSet.setColor(getColor(R.color.analysis_line_color));
        flag_dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        flag_dataSet.setDrawValues(false);
        flag_dataSet.setHighlightEnabled(false);
        // The fill is given the converted altitude minimum, so the shaded area is measured from
        // the lowest altitude rather than from zero.
        flag_dataSet.setFillFormatter(new AltFillFormatter(alt_min));

        LineData lineData = new LineData();
        lineData.addDataSet(flag_dataSet);

        LineDataSet dataSet = new LineDataSet(entryList, App.get("Heart Rate"));
        dataSet.setDrawCircles(false);
        dataSet.setColor(getColor(R.color.analysis_front_line_color));
        dataSet.setLineWidth(1.0f);
        dataSet.setDrawValues(false);
        lineData.addDataSet(dataSet);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);

        setDefaultChartStyle(chart);
        setRightYAxisMinMaxRange(chart, alt_min, alt_max);
        // Heart rate uses the left axis from 0 to the largest bpm, and altitude uses the right
        // axis over its own range, so each series fills the chart height.
        setLeftYAxisMinMaxRange(chart, 0, max);

        chart.setData(combinedData);
    }

    /**
     * Same as the distance view, but x is each sample's time and no duplicate x values are
     * skipped.
     */
    private void drawTimeImage() {
        int length = 1;


        if (timeEntryList.size() == 0) {
            for (int i = 0; i < altitudeList.size(); i += length) {
                HeartRate hr = heartRateList.get(i);
                Entry entry = new Entry(hr.time, hr.bpm);
                heartEntryList.add(entry);

                Altitude altitude = altitudeList.get(i);
                Entry atlEntry = new Entry(altitude.time, Utils.convertM(altitude.meter));
                timeEntryList.add(atlEntry);
            }
        }

        LineDataSet flag_dataSet = new LineDataSet(timeEntryList, App.get("Altitude"));
        flag_dataSet.setDrawCircles(false);
        flag_dataSet.setDrawFilled(true);
        flag_dataSet.setFillColor(getColor(R.color.analysis_line_color));
        flag_dataSet.setColor(getColor(R.color.analysis_line_color));
        flag_dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        flag_dataSet.setDrawValues(false);
        flag_dataSet.setHighlightEnabled(false);
        flag_dataSet.setFillFormatter(new AltFillFormatter(alt_min));

        LineData lineData = new LineData();
        lineData.addDataSet(flag_dataSet);

        LineDataSet dataSet = new LineDataSet(heartEntryList, App.get("Heart Rate"));
        dataSet.setDrawCircles(false);
        dataSet.setColor(getColor(R.color.analysis_front_line_color));
        dataSet.setLineWidth(1.0f);
        dataSet.setDrawValues(false);
        lineData.addDataSet(dataSet);

        CombinedData combinedData = new CombinedData();
        combinedData.setData(lineData);

        setDefaultChartStyle(chart);
        setRightYAxisMinMaxRange(chart, alt_min, alt_max);
        setLeftYAxisMinMaxRange(chart, 0, max);

        chart.setData(combinedData);
    }

    @Override
    public void setList(ArrayList<HeartRate> heartRateList, ArrayList<Altitude> altitudeList) {
        this.heartRateList = heartRateList;
        this.altitudeList = altitudeList;
        binding.indexText.setText(App.get("Heart Rate(bpm)"));

        // statistics are computed only once
        if (max == 0) {
            for (int i = 0; i < altitudeList.size(); i++) {
                Altitude entry = altitudeList.get(i);
                if (entry.meter > alt_max)
                    alt_max = entry.meter;
                // Checking i == 0 makes the first altitude the starting minimum, instead of
                // relying on the 999 initial value.
                if (i == 0 || entry.meter < alt_min)
                    alt_min = entry.meter;
            }

            float total_bpm = 0;

            for (int i = 0; i < heartRateList.size(); i++) {
                HeartRate entry = heartRateList.get(i);
                total_bpm += entry.bpm;
                if (entry.bpm > max)
                    max = entry.bpm;
                if (entry.bpm < min)
                    min = entry.bpm;

            }

            // An empty heart-rate list leaves avg at 0 instead of dividing by zero.
            float avg = 0;
            if (heartRateList.size() != 0) {
                avg = total_bpm / heartRateList.size();
            }
            // The conversion runs after the scan, so the comparisons above work in raw meters and
            // only the final bounds are converted.
            alt_min = Utils.convertM(alt_min);
            alt_max = Utils.convertM(alt_max);



            // Example: bpm 100, 120 and 131 give a total of 351 and an average of 117.
            // Math.round(117.0) is 117, and 131 is passed as max.
            updateItem(Math.round(avg), max);
        }
        drawLine("distance");

    }

    private void updateItem(float avg, float max) {
        updateUiItem(new Runnable() {
            @Override
            public void run() {
                // The pattern prints whole numbers without decimals and keeps at most two digits
                // after the point, so 131.0 shows as 131 and 131.456 shows as 131.46.
                DecimalFormat formate = new DecimalFormat("##0.##");
                binding.subText1.setText(formate.format(avg));
                binding.subText2.setText(formate.format(max));
            }
        });
    }

    @Override
    protected CombinedChart getChart() {
        return chart;
    }

    @Override
    protected void onSwitchListener(String type) {
        drawLine(type);
    }

    @Override
    protected CombinedChart getChart2() {
        return null;
    }

}
