package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.Power;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.evlavan.utils.MonitorUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Power card: the watt line over the altitude profile, with the average and the highest sampled
 * power (samples without power count as 0, as the view model fills them).
 */
public class ResultAnalysisPowerItem extends ResultAnalysisBaseItem<Power, Altitude> {
    private CombinedChart chart;
    private final List<Entry> powerByDistance = new ArrayList<>();
    private final List<Entry> altitudeByDistance = new ArrayList<>();
    private final List<Entry> powerByTime = new ArrayList<>();
    private final List<Entry> altitudeByTime = new ArrayList<>();
    float avg;
    float max;
    float altMin;
    float altMax;

    public ResultAnalysisPowerItem(Context context) {
        super(context, 4102, "distance");
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    /**
     * The two lists are paired by index, one power point per altitude point.
     */
    @Override
    public void setList(ArrayList<Power> powerList, ArrayList<Altitude> altitudeList) {
        super.setList(powerList, altitudeList);
        binding.indexText.setText(App.get("Power(watt)"));

        powerByDistance.clear();
        altitudeByDistance.clear();
        powerByTime.clear();
        altitudeByTime.clear();
        max = 0;
        float total = 0;
        float min = Float.MAX_VALUE;
        float top = -Float.MAX_VALUE;
        int count = Math.min(powerList.size(), altitudeList.size());
        for (int i = 0; i < count; i++) {
            Power power = powerList.get(i);
            Altitude altitude = altitudeList.get(i);
            float meter = Utils.convertM(altitude.meter);
            total += power.watt;
            max = Math.max(max, power.watt);
            min = Math.min(min, meter);
            top = Math.max(top, meter);
            addDistinctX(powerByDistance, new Entry(power.distance, power.watt));
            addDistinctX(altitudeByDistance, new Entry(altitude.distance, meter));
            powerByTime.add(new Entry(power.time, power.watt));
            altitudeByTime.add(new Entry(altitude.time, meter));
        }
        avg = count == 0 ? 0 : total / count;
        altMin = count == 0 ? 0 : min;
        altMax = count == 0 ? 0 : top;

        binding.subText1.setText(String.valueOf(Math.round(avg)));
        binding.subText2.setText(String.valueOf(Math.round(max)));
        drawLine(axisKey);
    }

    private void drawLine(String key) {
        initXAxisLabelCustom(key);
        boolean byTime = AXIS_TIME.equalsIgnoreCase(key);
        LineData lineData = new LineData();
        lineData.addDataSet(altitudeDataSet(byTime ? altitudeByTime : altitudeByDistance, altMin));
        lineData.addDataSet(seriesDataSet(byTime ? powerByTime : powerByDistance, App.get("Power"),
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
