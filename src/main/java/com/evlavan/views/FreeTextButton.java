package com.evlavan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

/**
 * A clickable text: a FreeTextView with centred text that takes clicks.
 */
public class FreeTextButton extends FreeTextView {

    public FreeTextButton(Context context) {
        super(context);
        init();
    }

    public FreeTextButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setClickable(true);
        setFocusable(true);
    }
}
