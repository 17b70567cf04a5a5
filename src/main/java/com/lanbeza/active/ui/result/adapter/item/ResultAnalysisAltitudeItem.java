package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;

import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Altitude card: the ride's elevation profile, with the elevation gain and loss of the ride.
 */
public class ResultAnalysisAltitudeItem extends ResultAnalysisChartItem<Altitude, Altitude> {

    public ResultAnalysisAltitudeItem(Context context) {
        super(context, 4100, "distance");
    }

    @Override
    public void setList(ArrayList<Altitude> altitudeList) {
        super.setList(altitudeList);
        binding.indexText.setText(App.get("Altitude(m)"));
        setAltitudes(altitudeList, altitudeList.size());
        draw(axisKey);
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

    @Override
    protected void draw(String key) {
        initXAxisLabelCustom(key);
        LineDataSet dataSet = altitudeDataSet(altitude.get(key), altMin);
        dataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        showOnLeftAxis(lines(dataSet), altMin, altMax > altMin ? altMax : altMin + 10f);
    }
}
