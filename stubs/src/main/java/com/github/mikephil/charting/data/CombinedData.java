// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// line and scatter data shown together; its data sets are those of both, line first.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public class CombinedData extends ChartData<DataSet<? extends Entry>> {
    private LineData mLineData;
    private ScatterData mScatterData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        notifyDataChanged();
    }

    public void setData(ScatterData data) {
        mScatterData = data;
        notifyDataChanged();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public ScatterData getScatterData() {
        return mScatterData;
    }

    /** The sub-data in drawing-index order (line, then scatter), leaving out those not set. */
    public List<ChartData> getAllData() {
        List<ChartData> data = new ArrayList<>();
        if (mLineData != null) data.add(mLineData);
        if (mScatterData != null) data.add(mScatterData);
        return data;
    }

    public ChartData getDataByIndex(int index) {
        List<ChartData> all = getAllData();
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    public int getDataIndex(ChartData data) {
        return getAllData().indexOf(data);
    }

    @Override
    public void notifyDataChanged() {
        if (mLineData != null) mLineData.notifyDataChanged();
        if (mScatterData != null) mScatterData.notifyDataChanged();
        calcMinMax();
    }

    @Override
    protected void calcMinMax() {
        if (mDataSets == null) mDataSets = new ArrayList<>();
        mDataSets.clear();
        for (ChartData data : getAllData()) mDataSets.addAll(data.getDataSets());
        super.calcMinMax();
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData data = getDataByIndex(highlight.getDataIndex());
        if (data == null) return null;
        DataSet set = data.getDataSetByIndex(highlight.getDataSetIndex());
        if (set == null) return null;
        // Returns the entry nearest to the highlight's x and y. The library's CombinedData returns
        // only an entry at exactly that x whose y equals the highlight's (or any entry at that x
        // when y is NaN), and otherwise null.
        return set.getEntryForXValue(highlight.getX(), highlight.getY());
    }
}
