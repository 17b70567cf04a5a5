package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;

import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.Cadence;
import com.lanbeza.active.vm.base.analysis.Altitude;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Cadence card: the rpm line over the altitude profile, with the ride's average cadence (from the
 * ride summary) and the highest sampled cadence.
 */
public class ResultAnalysisCadenceItem extends ResultAnalysisChartItem<Cadence, Altitude> {
    private final Series cadence = new Series();

    public ResultAnalysisCadenceItem(Context context) {
        super(context, 4099, "distance");
    }

    /**
     * The two lists are paired by index (the view model adds one cadence point per altitude
     * point). avgCadence is the summary's average, "-" when the ride has none.
     */
    @Override
    public void setList(ArrayList<Cadence> cadenceList, ArrayList<Altitude> altitudeList, String avgCadence) {
        super.setList(cadenceList, altitudeList);
        binding.indexText.setText(App.get("Cadence(rpm)"));
        setSeriesOverAltitude(cadence, cadenceList, altitudeList, c -> cadence.add(c.distance, c.time, c.rpm));

        binding.subText1.setText(avgCadence == null ? "-" : avgCadence);
        binding.subText2.setText(new DecimalFormat("##0.##").format(cadence.max));
        draw(axisKey);
    }

    @Override
    protected void draw(String key) {
        drawOverAltitude(key, cadence, App.get("Cadence"));
    }
}
