/*
 * Inflates the bike row layout into a FreeLayout and fills it from a BikeSetting. setBikeSetting
 * returns the item, so creating and filling it can be chained.
 */
package com.lanbeza.active.ui.setting.adapter.item;

import android.content.Context;
import android.view.LayoutInflater;

import com.lanbeza.active.databinding.ItemSettingBikeSettingBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.BikeSetting;
import com.evlavan.views.FreeLayout;

/**
 * One bike of the three-bike list: its icon, name (or "Bike N" while it has none), the profile
 * hint and its cycling type.
 */
public class SettingBikeSettingItem extends FreeLayout {
    public ItemSettingBikeSettingBinding binding;

    public SettingBikeSettingItem(Context context) {
        super(context);
        binding = ItemSettingBikeSettingBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), -1, -2);
    }

    public SettingBikeSettingItem setBikeSetting(BikeSetting bikeSetting) {
        // An icon of 0 leaves whatever image the layout already shows.
        if (bikeSetting.icon != 0) {
            binding.typeIcon.setImageResource(bikeSetting.icon);
        }
        // bikeNum counts from 0, so bike 0 with no name shows the "Bike" text followed by 1, with
        // no space added.
        String name = bikeSetting.name == null || bikeSetting.name.isEmpty()
                ? i18N.get("Bike") + (bikeSetting.bikeNum + 1) : bikeSetting.name;
        binding.nameText.setText(name);
        binding.profileText.setText(i18N.get("Profile"));
        binding.cyclingTypeText.setText(i18N.get(bikeSetting.type));
        return this;
    }
}
