package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.Cadence;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.evlavan.utils.MonitorUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Cadence card: the rpm line over the altitude profile, with the ride's average cadence (from the
 * ride summary) and the highest sampled cadence.
 */
public class ResultAnalysisCadenceItem extends ResultAnalysisBaseItem<Cadence, Altitude> {
    private CombinedChart chart;
    private final List<Entry> cadenceByDistance = new ArrayList<>();
    private final List<Entry> altitudeByDistance = new ArrayList<>();
    private final List<Entry> cadenceByTime = new ArrayList<>();
    private final List<Entry> altitudeByTime = new ArrayList<>();
    float max;
    float altMin;
    float altMax;

    public ResultAnalysisCadenceItem(Context context) {
        super(context, 4099, "distance");
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    /**
     * The two lists are paired by index (the view model adds one cadence point per altitude
     * point). avgCadence is the summary's average, "-" when the ride has none.
     */
    @Override
    public void setList(ArrayList<Cadence> cadenceList, ArrayList<Altitude> altitudeList, String avgCadence) {
        super.setList(cadenceList, altitudeList);
        binding.indexText.setText(App.get("Cadence(rpm)"));

        cadenceByDistance.clear();
        altitudeByDistance.clear();
        cadenceByTime.clear();
        altitudeByTime.clear();
        max = 0;
        float min = Float.MAX_VALUE;
        float top = -Float.MAX_VALUE;
        int count = Math.min(cadenceList.size(), altitudeList.size());
        for (int i = 0; i < count; i++) {
            Cadence cadence = cadenceList.get(i);
            Altitude altitude = altitudeList.get(i);
            float meter = Utils.convertM(altitude.meter);
            max = Math.max(max, cadence.rpm);
            min = Math.min(min, meter);
            top = Math.max(top, meter);
            addDistinctX(cadenceByDistance, new Entry(cadence.distance, cadence.rpm));
            addDistinctX(altitudeByDistance, new Entry(altitude.distance, meter));
            cadenceByTime.add(new Entry(cadence.time, cadence.rpm));
            altitudeByTime.add(new Entry(altitude.time, meter));
        }
        altMin = count == 0 ? 0 : min;
        altMax = count == 0 ? 0 : top;

        DecimalFormat df = new DecimalFormat("##0.##");
        binding.subText1.setText(avgCadence == null ? "-" : avgCadence);
        binding.subText2.setText(df.format(max));
        drawLine(axisKey);
    }

    private void drawLine(String key) {
        initXAxisLabelCustom(key);
        boolean byTime = AXIS_TIME.equalsIgnoreCase(key);
        LineData lineData = new LineData();
        lineData.addDataSet(altitudeDataSet(byTime ? altitudeByTime : altitudeByDistance, altMin));
        lineData.addDataSet(seriesDataSet(byTime ? cadenceByTime : cadenceByDistance, App.get("Cadence"),
                getColor(R.color.analysis_front_line_color)));
        CombinedData data = new CombinedData();
        data.setData(lineData);

        setDefaultChartStyle(chart);
        setRightYAxisMinMaxRange(chart, altMin, altMax);
        setLeftYAxisMinMaxRange(chart, 0, max);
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
