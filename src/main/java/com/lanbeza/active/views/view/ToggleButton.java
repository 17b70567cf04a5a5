package com.lanbeza.active.views.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;

import com.evlavan.views.FreeLayout;

/**
 * An on/off switch in a FreeLayout. It behaves like a CompoundButton: the listener gets the inner
 * switch and the new state, whether the user flipped it or setChecked changed it.
 */
public class ToggleButton extends FreeLayout {

    private static final int COLOR_ON = 0xFF00D343;
    private static final int COLOR_OFF = 0xFF8A94A6;

    private Switch switchButton;

    public ToggleButton(Context context) {
        super(context);
        init(context);
    }

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToggleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        switchButton = (Switch) addFreeView(new Switch(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        int[][] states = {{android.R.attr.state_checked}, {}};
        switchButton.setThumbTintList(new ColorStateList(states, new int[]{COLOR_ON, 0xFFFFFFFF}));
        switchButton.setTrackTintList(new ColorStateList(states, new int[]{COLOR_ON, COLOR_OFF}));
        // A tap anywhere on the layout flips the switch.
        setOnClickListener(v -> switchButton.toggle());
    }

    public boolean isChecked() {
        return switchButton.isChecked();
    }

    public void setChecked(boolean checked) {
        switchButton.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
        switchButton.setOnCheckedChangeListener(listener);
    }
}
