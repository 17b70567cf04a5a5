package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.Balance;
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
 * Left/right power balance card: the left and the right share (in %) over the ride, with the
 * average of each side. Samples whose right share is 0 carry no balance (the view model gives
 * both sides 0 then) and are left out of the averages.
 */
public class ResultAnalysisBalanceItem extends ResultAnalysisBaseItem<Balance, Altitude> {
    private CombinedChart chart;
    private final List<Entry> leftByDistance = new ArrayList<>();
    private final List<Entry> rightByDistance = new ArrayList<>();
    private final List<Entry> leftByTime = new ArrayList<>();
    private final List<Entry> rightByTime = new ArrayList<>();
    float avgLeft;
    float avgRight;

    public ResultAnalysisBalanceItem(Context context) {
        super(context, 4103, "distance");
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    @Override
    public void setList(ArrayList<Balance> balanceList) {
        super.setList(balanceList);
        binding.indexText.setText(App.get("L/R Balance"));
        binding.subTitle1.setText(App.get("Left Balance"));
        binding.subTitle2.setText(App.get("Right Balance"));

        leftByDistance.clear();
        rightByDistance.clear();
        leftByTime.clear();
        rightByTime.clear();
        float totalLeft = 0;
        float totalRight = 0;
        int count = 0;
        for (Balance balance : balanceList) {
            addDistinctX(leftByDistance, new Entry(balance.distance, balance.left));
            addDistinctX(rightByDistance, new Entry(balance.distance, balance.right));
            leftByTime.add(new Entry(balance.time, balance.left));
            rightByTime.add(new Entry(balance.time, balance.right));
            if (balance.right != 0) {
                totalLeft += balance.left;
                totalRight += balance.right;
                count++;
            }
        }
        avgLeft = count == 0 ? 0 : totalLeft / count;
        avgRight = count == 0 ? 0 : totalRight / count;

        DecimalFormat df = new DecimalFormat("##0.#");
        binding.subText1.setText(df.format(avgLeft) + "%");
        binding.subText2.setText(df.format(avgRight) + "%");
        drawLine(axisKey);
    }

    private void drawLine(String key) {
        initXAxisLabelCustom(key);
        boolean byTime = AXIS_TIME.equalsIgnoreCase(key);
        LineData lineData = new LineData();
        lineData.addDataSet(seriesDataSet(byTime ? leftByTime : leftByDistance, App.get("Left Balance"),
                getColor(R.color.main_green)));
        lineData.addDataSet(seriesDataSet(byTime ? rightByTime : rightByDistance, App.get("Right Balance"),
                getColor(R.color.main_yellow)));
        CombinedData data = new CombinedData();
        data.setData(lineData);

        setDefaultChartStyle(chart);
        chart.getAxisRight().setEnabled(false);
        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setAxisMaximum(100);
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
