// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// a chart showing line and scatter data together, drawn in the order it is given.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;

/**
 * Draws line and scatter data sets in the order setDrawOrder keeps, ignoring a null or empty
 * order.
 */
public class CombinedChart extends BarLineChartBase<CombinedData> implements LineDataProvider {

    public enum DrawOrder {BAR, BUBBLE, LINE, CANDLE, SCATTER}

    protected DrawOrder[] mDrawOrder = new DrawOrder[]{DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER};

    public CombinedChart(Context context) {
        super(context);
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public LineData getLineData() {
        return mData == null ? null : mData.getLineData();
    }

    public ScatterData getScatterData() {
        return mData == null ? null : mData.getScatterData();
    }

    public void setDrawOrder(DrawOrder[] order) {
        if (order == null || order.length <= 0) return;
        mDrawOrder = order;
    }

    @Override
    protected void drawData(Canvas canvas) {
        // Only LINE and SCATTER draw; the library also draws bar, bubble and candle data.
        for (DrawOrder order : mDrawOrder) {
            if (order == DrawOrder.LINE && getLineData() != null) {
                for (LineDataSet set : getLineData().getDataSets()) drawDataSet(canvas, set);
            } else if (order == DrawOrder.SCATTER && getScatterData() != null) {
                for (ScatterDataSet set : getScatterData().getDataSets()) drawDataSet(canvas, set);
            }
        }
    }
}
