package com.evlavan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A TextView whose text size can be given in FreeLayout units.
 */
public class FreeTextView extends TextView {

    public FreeTextView(Context context) {
        super(context);
    }

    public FreeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text size in FreeLayout units, so it keeps its share of the screen width.
     */
    public void setTextSizeFitResolution(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FreeLayout.toPixelF(getContext(), size));
    }
}
