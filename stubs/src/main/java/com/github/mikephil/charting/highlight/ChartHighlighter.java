// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// maps a touch point to the nearest value: the x value under the point, then, among the data
// sets with highlighting on, the entry nearest to the point on screen.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes"})
public class ChartHighlighter implements IHighlighter {
    protected final BarLineChartBase<?> mChart;

    public ChartHighlighter(BarLineChartBase<?> chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        ChartData<?> data = mChart.getData();
        if (data == null || data.getEntryCount() == 0) return null;
        float xVal = mChart.getValueXForPixel(x);
        List<Highlight> candidates = new ArrayList<>();
        if (data instanceof CombinedData) {
            List<ChartData> all = ((CombinedData) data).getAllData();
            for (int i = 0; i < all.size(); i++) addCandidates(all.get(i), i, xVal, candidates);
        } else {
            addCandidates(data, 0, xVal, candidates);
        }
        Highlight closest = null;
        float best = Float.MAX_VALUE;
        for (Highlight h : candidates) {
            float d = (float) Math.hypot(x - h.getXPx(), y - h.getYPx());
            if (d < best) {
                best = d;
                closest = h;
            }
        }
        // Returns the nearest candidate however far it lies from the touch point; the library's
        // highlighter returns null when none lies within the chart's maximum highlight distance.
        return closest;
    }

    private void addCandidates(ChartData<?> data, int dataIndex, float xVal, List<Highlight> out) {
        for (int i = 0; i < data.getDataSetCount(); i++) {
            DataSet<?> set = data.getDataSetByIndex(i);
            if (set == null || !set.isHighlightEnabled() || set.getEntryCount() == 0) continue;
            Entry e = set.getEntryForXValue(xVal, Float.NaN);
            if (e == null) continue;
            MPPointF px = mChart.getPixelForValues(e.getX(), e.getY(), set.getAxisDependency());
            Highlight h = new Highlight(e.getX(), e.getY(), px.x, px.y, i, set.getAxisDependency());
            h.setDataIndex(dataIndex);
            out.add(h);
        }
    }
}
