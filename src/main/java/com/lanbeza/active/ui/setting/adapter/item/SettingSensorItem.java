/*
 * Displays one sensor row: its name, a radio prefix with its id, a status icon that pulses while
 * connecting, and a signal-strength icon that is visible only in adding mode. Only the
 * two-argument constructor sets isAdding, and setSensor reads it.
 */
package com.lanbeza.active.ui.setting.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.annotation.Nullable;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemSettingSensorBinding;
import com.lanbeza.active.vm.base.Sensor;
import com.lanbeza.active.vm.base.SensorType;
import com.evlavan.views.FreeLayout;

public class SettingSensorItem extends FreeLayout {

    public ItemSettingSensorBinding binding;
    private boolean isAdding = false;
    private Animation animation;


    public SettingSensorItem(Context context) {
        super(context);
        init(context);
    }

    public SettingSensorItem(Context context, boolean isAdding) {
        super(context);
        init(context);
        // The flag is set after init, which does not read it.
        this.isAdding = isAdding;
    }

    public SettingSensorItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingSensorItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = ItemSettingSensorBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), -1, -2);

        // Fading alpha from 0 to 1 over 500 ms and then reversing, without end, gives a pulse of
        // 1000 ms per full cycle.
        animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        animation.setRepeatCount(-1);
        animation.setRepeatMode(Animation.REVERSE);
    }

    public SettingSensorItem setSensor(Sensor sensor) {
        binding.nameText.setText(sensor.name);
        // hwType 0 gives the ANT+ prefix and any other value gives Bluetooth+. For example, hwType
        // 0 with id 123 shows "ANT+ 123".
        binding.typeIdText.setText((sensor.hwType == 0 ? "ANT+ " : "Bluetooth+ ") + sensor.id);
        // Status is compared ignoring case. "connecting" pulses the normal icon, "unconnected"
        // shows the static off icon, and any other status shows the static normal icon. The
        // clearAnimation calls stop a pulse left over from an earlier binding.
        if (sensor.status.equalsIgnoreCase("connecting")) {
            binding.sensorIcon.startAnimation(animation);
            binding.sensorIcon.setImageResource(SensorType.getSensorIconByType(sensor.type));
        } else if (sensor.status.equalsIgnoreCase("unconnected")) {
            binding.sensorIcon.clearAnimation();
            binding.sensorIcon.setImageResource(SensorType.getSensorOffIconByType(sensor.type));
        } else {
            binding.sensorIcon.clearAnimation();
            binding.sensorIcon.setImageResource(SensorType.getSensorIconByType(sensor.type));
        }

        if (isAdding) {
            binding.signalIcon.setVisibility(VISIBLE);
        } else {
            binding.signalIcon.setVisibility(GONE);
        }
        // Signal levels 1 to 4 pick a matching icon. Any other value leaves whatever image the
        // icon already had.
        switch (sensor.signal) {
            case 4:
                binding.signalIcon.setImageResource(R.drawable.icon_sensor_signal_strength_l_4);
                break;
            case 3:
                binding.signalIcon.setImageResource(R.drawable.icon_sensor_signal_strength_l_3);
                break;
            case 2:
                binding.signalIcon.setImageResource(R.drawable.icon_sensor_signal_strength_l_2);
                break;
            case 1:
                binding.signalIcon.setImageResource(R.drawable.icon_sensor_signal_strength_l_1);
                break;
        }

        return this;
    }

}
