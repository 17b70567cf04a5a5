package com.evlavan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

/**
 * An EditText whose text size can be given in FreeLayout units. Built in code, it starts without
 * the theme's padding, so its text fits the height it is given in those units.
 */
public class FreeEditText extends EditText {

    public FreeEditText(Context context) {
        super(context);
        setPadding(0, 0, 0, 0);
    }

    public FreeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text size in FreeLayout units, so it keeps its share of the screen width.
     */
    public void setTextSizeFitResolution(int size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, FreeLayout.toPixelF(getContext(), size));
    }
}
