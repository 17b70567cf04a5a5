/*
 * Turns PCO samples into two Series, one per pedal, and draws them as scatter dots against the
 * chosen x axis. setList resets both series and the shared lowest value, fills them in one pass
 * over the samples, writes both averages under the chart and then calls draw. draw only reads what
 * setList filled, so a draw before setList shows empty sets.
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.PCO;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Platform centre offset card: where on each pedal the rider pushed (mm off centre), as left and
 * right points over the ride, with each side's average.
 */
public class ResultAnalysisPCOItem extends ResultAnalysisChartItem<PCO, Altitude> {
    private final Series left = new Series();
    private final Series right = new Series();
    /**
     * Lowest offset over both pedals, used for the bottom of the left axis; it starts at 0, so it
     * is never above 0.
     */
    float min;

    public ResultAnalysisPCOItem(Context context) {
        super(context, 4105, "distance");
    }

    @Override
    public void setList(ArrayList<PCO> pcoList) {
        super.setList(pcoList);
        binding.indexText.setText(App.get("PCO"));
        binding.subTitle1.setText(App.get("Left Avg"));
        binding.subTitle2.setText(App.get("Right Avg"));

        left.clear();
        right.clear();
        // Reset before the loop so that a second setList does not keep the low point of an earlier
        // list.
        min = 0;
        for (PCO pco : pcoList) {
            left.add(pco.distance, pco.time, pco.left);
            right.add(pco.distance, pco.time, pco.right);
            min = Math.min(min, Math.min(pco.left, pco.right));
        }
        // Both averages divide by the number of samples, since each sample adds one value to each
        // side; an empty list gives 0 rather than a division by zero.
        float avgLeft = pcoList.isEmpty() ? 0 : left.total / pcoList.size();
        float avgRight = pcoList.isEmpty() ? 0 : right.total / pcoList.size();

        // At most one decimal and no trailing zero: 3.0 shows as "3 mm" and 2.46 as "2.5 mm".
        DecimalFormat df = new DecimalFormat("##0.#");
        binding.subText1.setText(df.format(avgLeft) + " mm");
        binding.subText2.setText(df.format(avgRight) + " mm");
        draw(axisKey);
    }

    @Override
    protected void draw(String key) {
        initXAxisLabelCustom(key);
        ScatterData scatterData = new ScatterData();
        scatterData.addDataSet(dots(left, key, App.get("踩踏施力偏移-左(mm)"), R.color.main_green));
        scatterData.addDataSet(dots(right, key, App.get("踩踏施力偏移-右(mm)"), R.color.main_yellow));
        CombinedData data = new CombinedData();
        data.setData(scatterData);
        // The axis gets 2 mm of room on each side of the data. For left values from -3 to 5 and
        // right values from -1 to 4, min is -3 and the top is 5, so the axis runs from -5 to 7.
        showOnLeftAxis(data, min - 2f, Math.max(left.max, right.max) + 2f);
    }

    /**
     * One dot set for a side, read from the series list that matches key, drawn as circles without
     * value labels.
     */
    private ScatterDataSet dots(Series series, String key, String label, int colorRes) {
        ScatterDataSet dataSet = new ScatterDataSet(series.get(key), label);
        dataSet.setColor(getColor(colorRes));
        dataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        dataSet.setDrawValues(false);
        return dataSet;
    }
}
