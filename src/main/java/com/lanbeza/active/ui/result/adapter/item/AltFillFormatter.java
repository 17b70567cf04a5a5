package com.lanbeza.active.ui.result.adapter.item;

import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/**
 * Fills an altitude line down to the ride's lowest altitude (in the unit the chart shows) rather
 * than down to 0, so a ride high in the mountains still shows its profile.
 */
public class AltFillFormatter implements IFillFormatter {
    private final float minAltitude;

    public AltFillFormatter(float minAltitude) {
        this.minAltitude = minAltitude;
    }

    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        return minAltitude;
    }
}
