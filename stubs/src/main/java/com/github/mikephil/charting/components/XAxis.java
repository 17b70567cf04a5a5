// Stand-in for the MPAndroidChart library (com.github.PhilJay:MPAndroidChart, not on Maven Central):
// the x axis, with its position and the label size the chart measured.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * X axis that also measures its longest label.
 */
public class XAxis extends AxisBase {
    public int mLabelWidth = 1;
    public int mLabelHeight = 1;
    private XAxisPosition mPosition = XAxisPosition.TOP;

    public enum XAxisPosition {TOP, BOTTOM, BOTH_SIDED, TOP_INSIDE, BOTTOM_INSIDE}

    public XAxis() {
        super();
        mYOffset = Utils.convertDpToPixel(4.f);
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    /**
     * Empty here; the library stores this flag for its renderer.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
    }

    @Override
    public void calculate(float dataMin, float dataMax) {
        super.calculate(dataMin, dataMax);
        Paint p = new Paint();
        p.setTextSize(mTextSize);
        if (mTypeface != null) p.setTypeface(mTypeface);
        String longest = getLongestLabel();
        mLabelWidth = Math.max(1, Utils.calcTextWidth(p, longest.isEmpty() ? "Q" : longest));
        mLabelHeight = Math.max(1, Utils.calcTextHeight(p, "Q"));
    }
}
