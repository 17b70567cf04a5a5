package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;

import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.Power;
import com.lanbeza.active.vm.base.analysis.Altitude;

import java.util.ArrayList;

/**
 * Power card: the watt line over the altitude profile, with the average and the highest sampled
 * power (samples without power count as 0, as the view model fills them).
 */
public class ResultAnalysisPowerItem extends ResultAnalysisChartItem<Power, Altitude> {
    private final Series power = new Series();

    public ResultAnalysisPowerItem(Context context) {
        super(context, 4102, "distance");
    }

    /**
     * The two lists are paired by index, one power point per altitude point.
     */
    @Override
    public void setList(ArrayList<Power> powerList, ArrayList<Altitude> altitudeList) {
        super.setList(powerList, altitudeList);
        binding.indexText.setText(App.get("Power(watt)"));
        setSeriesOverAltitude(power, powerList, altitudeList, p -> power.add(p.distance, p.time, p.watt));
        int count = power.byTime.size();
        float avg = count == 0 ? 0 : power.total / count;

        binding.subText1.setText(String.valueOf(Math.round(avg)));
        binding.subText2.setText(String.valueOf(Math.round(power.max)));
        draw(axisKey);
    }

    @Override
    protected void draw(String key) {
        drawOverAltitude(key, power, App.get("Power"));
    }
}
