// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// a chart with a left and a right y axis. Values map to pixels linearly inside the content
// area (the view less the y axis label widths and the x axis label height); touches highlight
// the nearest value; drawing is a plain rendering of lines, fills and points.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.ChartHighlighter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

@SuppressWarnings({"rawtypes", "unchecked"})
public abstract class BarLineChartBase<T extends ChartData<? extends DataSet<? extends Entry>>> extends Chart<T> {
    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected boolean mHighlightPerDragEnabled = true;
    protected boolean mDrawGridBackground = false;
    protected Paint mGridBackgroundPaint;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mHighlighter = new ChartHighlighter(this);
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
    }

    @Override
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        calcMinMax();
    }

    @Override
    protected void calcMinMax() {
        if (mData == null || mData.getEntryCount() == 0) return;
        mXAxis.calculate(mData.getXMin(), mData.getXMax());
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    /** The area the values are drawn in, in view pixels. */
    public RectF getContentRect() {
        // MPAndroidChart takes the content area from its view port handler, which also leaves room
        // for the legend and a minimum offset; this stub leaves room for neither.
        Paint p = new Paint();
        float left = mExtraLeftOffset + (mAxisLeft.needsOffset() ? mAxisLeft.getRequiredWidthSpace(p) : 0f);
        float right = mExtraRightOffset + (mAxisRight.needsOffset() ? mAxisRight.getRequiredWidthSpace(p) : 0f);
        float top = mExtraTopOffset;
        float bottom = mExtraBottomOffset;
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float h = mXAxis.mLabelHeight + mXAxis.getYOffset();
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom += h;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top += h;
        }
        return new RectF(left, top, Math.max(left, getWidth() - right), Math.max(top, getHeight() - bottom));
    }

    public MPPointF getPixelForValues(float x, float y, YAxis.AxisDependency axis) {
        RectF c = getContentRect();
        YAxis yAxis = getAxis(axis);
        float xRange = mXAxis.mAxisMaximum - mXAxis.mAxisMinimum;
        float yRange = yAxis.mAxisMaximum - yAxis.mAxisMinimum;
        float px = c.left + (xRange == 0f ? 0f : (x - mXAxis.mAxisMinimum) / xRange * c.width());
        float fy = yRange == 0f ? 0f : (y - yAxis.mAxisMinimum) / yRange;
        if (yAxis.isInverted()) fy = 1f - fy;
        float py = c.bottom - fy * c.height();
        return MPPointF.getInstance(px, py);
    }

    public float getValueXForPixel(float px) {
        RectF c = getContentRect();
        if (c.width() <= 0f) return mXAxis.mAxisMinimum;
        return mXAxis.mAxisMinimum + (px - c.left) / c.width() * (mXAxis.mAxisMaximum - mXAxis.mAxisMinimum);
    }

    /** The entry nearest to the touch point, or null. */
    public Entry getEntryByTouchPoint(float x, float y) {
        Highlight h = getHighlightByTouchPoint(x, y);
        if (h != null) return mData.getEntryForHighlight(h);
        return null;
    }

    // This setter and the next three ignore their argument, so the chart never zooms by gesture;
    // in MPAndroidChart they switch scaling, pinch zoom and double-tap zoom.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    // Ignored here; MPAndroidChart draws a border around the content area when this is on.
    public void setDrawBorders(boolean enabled) {
    }

    /** A tap, or a drag when per-drag highlighting is on, selects the value under the finger. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // MPAndroidChart hands touches to its chart touch listener for dragging, scaling and
        // flinging; this stub only highlights values.
        super.onTouchEvent(event);
        if (!mTouchEnabled || mData == null) return false;
        int action = event.getActionMasked();
        boolean select = (action == MotionEvent.ACTION_DOWN && mHighLightPerTapEnabled)
                || (action == MotionEvent.ACTION_MOVE && mHighlightPerDragEnabled);
        if (select) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h != null && (mLastHighlighted == null || !h.equalTo(mLastHighlighted))) {
                highlightValue(h, true);
            }
        }
        if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_CANCEL);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            super.onDraw(canvas);
            return;
        }
        calcMinMax();
        RectF c = getContentRect();
        if (mDrawGridBackground) canvas.drawRect(c, mGridBackgroundPaint);
        // Unlike MPAndroidChart, this draws no legend, description, limit lines, axis lines or x
        // grid lines.
        drawAxes(canvas, c);
        drawData(canvas);
        drawHighlights(canvas, c);
    }

    private void drawAxes(Canvas canvas, RectF c) {
        mPaint.setStyle(Paint.Style.FILL);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mPaint.setTextSize(mXAxis.getTextSize());
            mPaint.setColor(mXAxis.getTextColor());
            mPaint.setTextAlign(Paint.Align.CENTER);
            boolean top = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
            float y = top ? c.top - mXAxis.getYOffset() : c.bottom + mXAxis.getYOffset() + mXAxis.mLabelHeight;
            for (int i = 0; i < mXAxis.mEntries.length; i++) {
                MPPointF p = getPixelForValues(mXAxis.mEntries[i], 0f, YAxis.AxisDependency.LEFT);
                canvas.drawText(mXAxis.getFormattedLabel(i), p.x, y, mPaint);
            }
        }
        drawYAxis(canvas, c, mAxisLeft, true);
        drawYAxis(canvas, c, mAxisRight, false);
    }

    private void drawYAxis(Canvas canvas, RectF c, YAxis axis, boolean left) {
        if (!axis.isEnabled()) return;
        for (int i = 0; i < axis.mEntries.length; i++) {
            MPPointF p = getPixelForValues(mXAxis.mAxisMinimum, axis.mEntries[i], axis.getAxisDependency());
            if (axis.isDrawGridLinesEnabled()) {
                mPaint.setColor(axis.getGridColor());
                mPaint.setStrokeWidth(axis.getGridLineWidth());
                canvas.drawLine(c.left, p.y, c.right, p.y, mPaint);
            }
            if (axis.isDrawLabelsEnabled()) {
                mPaint.setTextSize(axis.getTextSize());
                mPaint.setColor(axis.getTextColor());
                mPaint.setTextAlign(left ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = left ? c.left - axis.getXOffset() : c.right + axis.getXOffset();
                canvas.drawText(axis.getFormattedLabel(i), x, p.y, mPaint);
            }
        }
    }

    /** Draws the line and scatter data sets; subclasses decide the order. */
    protected void drawData(Canvas canvas) {
        for (DataSet set : mData.getDataSets()) drawDataSet(canvas, set);
    }

    protected void drawDataSet(Canvas canvas, DataSet<? extends Entry> set) {
        if (set == null || !set.isVisible() || set.getEntryCount() == 0) return;
        List<? extends Entry> values = set.getValues();
        if (set instanceof LineDataSet) {
            LineDataSet line = (LineDataSet) set;
            // Segments are always straight; the line data set's cubic or stepped mode is ignored.
            Path path = new Path();
            MPPointF first = null, last = null;
            for (Entry e : values) {
                MPPointF p = getPixelForValues(e.getX(), e.getY(), set.getAxisDependency());
                if (first == null) {
                    first = p;
                    path.moveTo(p.x, p.y);
                } else {
                    path.lineTo(p.x, p.y);
                }
                last = p;
            }
            if (line.isDrawFilledEnabled() && this instanceof LineDataProvider) {
                float fillY = line.getFillFormatter().getFillLinePosition(line, (LineDataProvider) this);
                MPPointF base = getPixelForValues(0f, fillY, set.getAxisDependency());
                Path fill = new Path(path);
                fill.lineTo(last.x, base.y);
                fill.lineTo(first.x, base.y);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(line.getFillColor());
                mPaint.setAlpha(line.getFillAlpha());
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(line.getColor());
            mPaint.setStrokeWidth(line.getLineWidth());
            canvas.drawPath(path, mPaint);
            if (line.isDrawCirclesEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(line.getCircleColor());
                for (Entry e : values) {
                    MPPointF p = getPixelForValues(e.getX(), e.getY(), set.getAxisDependency());
                    // Half the radius MPAndroidChart draws for the same circle radius.
                    canvas.drawCircle(p.x, p.y, line.getCircleRadius() / 2f, mPaint);
                }
            }
        } else if (set instanceof ScatterDataSet) {
            ScatterDataSet scatter = (ScatterDataSet) set;
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(scatter.getColor());
            float half = scatter.getScatterShapeSize() / 2f;
            for (Entry e : values) {
                MPPointF p = getPixelForValues(e.getX(), e.getY(), set.getAxisDependency());
                // Every shape other than CIRCLE is drawn as a square here.
                if (scatter.getScatterShape() == ScatterChart.ScatterShape.CIRCLE) canvas.drawCircle(p.x, p.y, half, mPaint);
                else canvas.drawRect(p.x - half, p.y - half, p.x + half, p.y + half, mPaint);
            }
        }
    }

    private void drawHighlights(Canvas canvas, RectF c) {
        if (!valuesToHighlight()) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) continue;
            MPPointF p = getPixelForValues(e.getX(), e.getY(), h.getAxis() == null ? YAxis.AxisDependency.LEFT : h.getAxis());
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(1f);
            // A fixed color and width; MPAndroidChart takes them from the data set and also draws
            // a horizontal highlight line by default.
            mPaint.setColor(Color.rgb(255, 187, 115));
            canvas.drawLine(p.x, c.top, p.x, c.bottom, mPaint);
            if (mMarker != null && mDrawMarkers) {
                mMarker.refreshContent(e, h);
                mMarker.draw(canvas, p.x, p.y);
            }
        }
    }
}
