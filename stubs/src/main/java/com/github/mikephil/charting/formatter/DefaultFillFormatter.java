// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// fills down to the axis minimum (or to 0 when the axis spans it).
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class DefaultFillFormatter implements IFillFormatter {
    @Override
    public float getFillLinePosition(ILineDataSet dataSet, LineDataProvider dataProvider) {
        YAxis axis = dataProvider.getAxis(dataSet.getAxisDependency());
        float max = axis.getAxisMaximum();
        float min = axis.getAxisMinimum();
        if (dataSet.getYMax() > 0 && dataSet.getYMin() < 0) return 0f;
        return dataSet.getYMin() >= 0 ? min : max;
    }
}
