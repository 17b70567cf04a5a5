// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// the scatter data of a chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class ScatterData extends ChartData<ScatterDataSet> {
    public ScatterData() {
        super();
    }

    public ScatterData(ScatterDataSet... dataSets) {
        super(dataSets);
    }

    public ScatterData(List<ScatterDataSet> dataSets) {
        super(dataSets);
    }
}
