package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.PCO;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.evlavan.utils.MonitorUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Platform centre offset card: where on each pedal the rider pushed (mm off centre), as left and
 * right points over the ride, with each side's average.
 */
public class ResultAnalysisPCOItem extends ResultAnalysisBaseItem<PCO, Altitude> {
    private CombinedChart chart;
    private final List<Entry> leftByDistance = new ArrayList<>();
    private final List<Entry> rightByDistance = new ArrayList<>();
    private final List<Entry> leftByTime = new ArrayList<>();
    private final List<Entry> rightByTime = new ArrayList<>();
    float avgLeft;
    float avgRight;
    float min;
    float max;

    public ResultAnalysisPCOItem(Context context) {
        super(context, 4105, "distance");
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    @Override
    public void setList(ArrayList<PCO> pcoList) {
        super.setList(pcoList);
        binding.indexText.setText(App.get("PCO"));
        binding.subTitle1.setText(App.get("Left Avg"));
        binding.subTitle2.setText(App.get("Right Avg"));

        leftByDistance.clear();
        rightByDistance.clear();
        leftByTime.clear();
        rightByTime.clear();
        float totalLeft = 0;
        float totalRight = 0;
        min = 0;
        max = 0;
        for (PCO pco : pcoList) {
            addDistinctX(leftByDistance, new Entry(pco.distance, pco.left));
            addDistinctX(rightByDistance, new Entry(pco.distance, pco.right));
            leftByTime.add(new Entry(pco.time, pco.left));
            rightByTime.add(new Entry(pco.time, pco.right));
            totalLeft += pco.left;
            totalRight += pco.right;
            min = Math.min(min, Math.min(pco.left, pco.right));
            max = Math.max(max, Math.max(pco.left, pco.right));
        }
        avgLeft = pcoList.isEmpty() ? 0 : totalLeft / pcoList.size();
        avgRight = pcoList.isEmpty() ? 0 : totalRight / pcoList.size();

        DecimalFormat df = new DecimalFormat("##0.#");
        binding.subText1.setText(df.format(avgLeft) + " mm");
        binding.subText2.setText(df.format(avgRight) + " mm");
        drawDots(axisKey);
    }

    private void drawDots(String key) {
        initXAxisLabelCustom(key);
        boolean byTime = AXIS_TIME.equalsIgnoreCase(key);
        ScatterDataSet left = new ScatterDataSet(byTime ? leftByTime : leftByDistance, App.get("踩踏施力偏移-左(mm)"));
        left.setColor(getColor(R.color.main_green));
        left.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        left.setDrawValues(false);
        ScatterDataSet right = new ScatterDataSet(byTime ? rightByTime : rightByDistance, App.get("踩踏施力偏移-右(mm)"));
        right.setColor(getColor(R.color.main_yellow));
        right.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        right.setDrawValues(false);
        ScatterData scatterData = new ScatterData();
        scatterData.addDataSet(left);
        scatterData.addDataSet(right);
        CombinedData data = new CombinedData();
        data.setData(scatterData);

        setDefaultChartStyle(chart);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(min - 2f);
        chart.getAxisLeft().setAxisMaximum(max + 2f);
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
        drawDots(key);
    }
}
