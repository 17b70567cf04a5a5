/*
 * Renders one bike's block of settings: a numbered header with an on/off switch, then rows for
 * speed source, weight, wheel diameter, overview and sensors, each forwarding its tap to the
 * adapter's listener. Only setBikeSetting installs the row listeners, so rows react to taps once
 * it has run. It can be called again on the same view, because each call overwrites every text,
 * state and listener. Weight and wheel sizes arrive as separate arguments, not from the
 * BikeSetting, and are labelled in metric or imperial units depending on AppUnitUtil.
 */
package com.lanbeza.active.ui.setting.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemSettingBikeOldSettingBinding;
import com.lanbeza.active.ui.setting.adapter.SettingBikeSettingAdapter;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.BikeSetting;
import com.evlavan.views.FreeLayout;

public class SettingBikeOldSettingItem extends FreeLayout {
    public ItemSettingBikeOldSettingBinding binding;
    public SettingBikeSettingAdapter.OnSettingClickListener onSettingClickListener;
    private BikeSetting bikeSetting;

    /**
     * The listener is stored after init, which is harmless because it is read only inside the
     * click callbacks.
     */
    public SettingBikeOldSettingItem(Context context, SettingBikeSettingAdapter.OnSettingClickListener onSettingClickListener) {
        super(context);
        init(context);
        this.onSettingClickListener = onSettingClickListener;
    }

    private void init(Context context) {
        binding = ItemSettingBikeOldSettingBinding.inflate(LayoutInflater.from(context));
        // -1 and -2 are the values of Android's LayoutParams.MATCH_PARENT and WRAP_CONTENT.
        addFreeView(binding.getRoot(), -1, -2);
    }

    public SettingBikeOldSettingItem setBikeSetting(int position, BikeSetting bikeSetting, boolean isOpen, int wheel, int weight) {
        this.bikeSetting = bikeSetting;
        // The header number is one-based: position 0 shows the "Bike" text followed by 1.
        binding.nameItem.categoryText.setText(i18N.get("Bike") + (position + 1));
        binding.nameItem.toggleButton.setVisibility(VISIBLE);
        // Removing the old listener first stops the setChecked call below from firing onSwitchOpen
        // for a state that comes from the data rather than from the user.
        binding.nameItem.toggleButton.setOnCheckedChangeListener(null);
        binding.nameItem.toggleButton.setChecked(isOpen);
        binding.nameItem.toggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The position is captured from this bind, so rebinding must replace the listener,
                // as the lines above do.
                onSettingClickListener.onSwitchOpen(position, isChecked);
            }
        });
        binding.nameItem.nextIcon.setVisibility(GONE);
        binding.nameItem.divider.setVisibility(VISIBLE);
        binding.speedPriorityItem.categoryText.setText(i18N.get("F_SpdSource"));
        binding.speedPriorityItem.valueText.setText(bikeSetting.speedPriority);
        binding.speedPriorityItem.nextIcon.setVisibility(VISIBLE);
        binding.speedPriorityItem.divider.setVisibility(VISIBLE);
        binding.speedPriorityItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSettingClickListener.onSpeedClick(bikeSetting, position);
            }
        });
        binding.weightItem.categoryText.setText(i18N.get("BikeWeight"));
        binding.weightItem.valueText.setTextColor(getResources().getColor(R.color.light_grey_text));
        if (AppUnitUtil.isAppUnitMetric()) {
            binding.weightItem.valueText.setText(weight + " " + i18N.get("kg"));
        } else {
            binding.weightItem.valueText.setText(weight + " " + i18N.get("lb"));
        }
        binding.weightItem.divider.setVisibility(VISIBLE);
        binding.weightItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The weight and wheel callbacks get no position argument, so the bike index
                // travels inside the BikeSetting by overwriting its bikeNum just before the call.
                bikeSetting.bikeNum = position;
                onSettingClickListener.onWeightClick(bikeSetting, weight);
            }
        });
        binding.wheelDiameterItem.categoryText.setText(i18N.get("BikeWheel"));
        binding.wheelDiameterItem.valueText.setTextColor(getResources().getColor(R.color.light_grey_text));
        if (AppUnitUtil.isAppUnitMetric()) {
            binding.wheelDiameterItem.valueText.setText(wheel + " " + i18N.get("mm"));
        } else {
            binding.wheelDiameterItem.valueText.setText(wheel + " " + i18N.get("in"));
        }
        binding.wheelDiameterItem.divider.setVisibility(VISIBLE);
        binding.wheelDiameterItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                bikeSetting.bikeNum = position;
                onSettingClickListener.onWheelClick(bikeSetting, wheel);
            }
        });
        binding.summaryItem.categoryText.setText(i18N.get("Overview"));
        // The value is blanked so that no text from an earlier binding stays on a reused view.
        binding.summaryItem.valueText.setText("");
        binding.summaryItem.nextIcon.setVisibility(VISIBLE);
        binding.summaryItem.divider.setVisibility(VISIBLE);
        binding.summaryItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSettingClickListener.onOverviewClick(bikeSetting, position);
            }
        });
        binding.peripheralsItem.categoryText.setText(i18N.get("F_sensors"));
        binding.peripheralsItem.valueText.setText("");
        binding.peripheralsItem.nextIcon.setVisibility(VISIBLE);
        binding.peripheralsItem.divider.setVisibility(VISIBLE);
        binding.peripheralsItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                onSettingClickListener.onPeripheralsClick(bikeSetting, position);
            }
        });

        // Returns this so the caller can bind and add the view in one expression.
        return this;
    }
}
