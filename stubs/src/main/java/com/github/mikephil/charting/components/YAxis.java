// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// a y axis (left or right) with the width its labels need.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

public class YAxis extends AxisBase {
    private boolean mInverted = false;
    protected float mSpacePercentTop = 10f;
    protected float mSpacePercentBottom = 10f;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private AxisDependency mAxisDependency;
    protected float mMinWidth = 0.f;
    protected float mMaxWidth = Float.POSITIVE_INFINITY;

    public enum YAxisLabelPosition {OUTSIDE_CHART, INSIDE_CHART}

    public enum AxisDependency {LEFT, RIGHT}

    public YAxis() {
        super();
        this.mAxisDependency = AxisDependency.LEFT;
        this.mYOffset = 0f;
    }

    public YAxis(AxisDependency position) {
        super();
        this.mAxisDependency = position;
        this.mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public boolean isInverted() {
        return mInverted;
    }

    public float getSpaceTop() {
        return mSpacePercentTop;
    }

    public float getSpaceBottom() {
        return mSpacePercentBottom;
    }

    public void setMinWidth(float minWidth) {
        mMinWidth = minWidth;
    }

    /** Width of the longest label plus the x offset on both sides, within min/max width (dp). */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        String label = getLongestLabel();
        float width = (float) Utils.calcTextWidth(p, label) + getXOffset() * 2f;
        float minWidth = mMinWidth > 0.f ? Utils.convertDpToPixel(mMinWidth) : 0f;
        float maxWidth = mMaxWidth > 0.f && mMaxWidth != Float.POSITIVE_INFINITY ? Utils.convertDpToPixel(mMaxWidth) : Float.POSITIVE_INFINITY;
        return Math.max(minWidth, Math.min(width, maxWidth > 0.0 ? maxWidth : width));
    }

    /** True when the labels sit outside the chart and so take width from it. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && getLabelPosition() == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Adds the top and bottom space (percent of the range) to whichever end is not custom. */
    @Override
    public void calculate(float dataMin, float dataMax) {
        float min = dataMin;
        float max = dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
        }
        range = Math.abs(max - min);
        float lo = mCustomAxisMin ? mAxisMinimum : (min - (range / 100f) * getSpaceBottom());
        float hi = mCustomAxisMax ? mAxisMaximum : (max + (range / 100f) * getSpaceTop());
        if (hi == lo) hi = lo + 1f;
        mAxisMinimum = lo;
        mAxisMaximum = hi;
        computeAxisValues(lo, hi);
    }
}
