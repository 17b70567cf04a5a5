/*
 * Builds a generic settings menu row from its inflated layout: icon, title and content text, plus
 * an optional toggle, arrow direction and an extra section that starts hidden. Every setter
 * returns this, so callers configure a row in one chain, for example
 * setContent(...).showToggleButton(). SettingMyDeviceItem extends it and fills the hidden section.
 */
package com.lanbeza.active.ui.setting.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.annotation.Nullable;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemSettingMenuBinding;
import com.evlavan.views.FreeLayout;

public class SettingMenuItem extends FreeLayout {

    public ItemSettingMenuBinding binding;

    public SettingMenuItem(Context context) {
        super(context);
        init(context);
    }

    public SettingMenuItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SettingMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        binding = ItemSettingMenuBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), -1, -2);

        // The extra section stays hidden until a subclass shows it.
        binding.moreLayout.setVisibility(GONE);
    }

    public SettingMenuItem setPaddingTop(int value) {
        // The other three sides are passed as 0.
        setPaddingInDp(this, 0, value, 0, 0);
        return this;
    }

    public SettingMenuItem setPaddingLeft(int value) {
        setPaddingInDp(this, value, 0, 0, 0);
        return this;
    }

    public SettingMenuItem setContent(int menuIcon, String title, String content) {
        binding.menuIcon.setImageResource(menuIcon);
        binding.titleText.setText(title);
        binding.contentText.setText(content);
        return this;
    }

    public SettingMenuItem showToggleButton() {
        // The toggle takes the place of the content area, so both visibilities change together.
        binding.contentLayout.setVisibility(GONE);
        binding.toggleButton.setVisibility(VISIBLE);
        return this;
    }

    public SettingMenuItem showArrowDownIcon() {
        binding.arrowIcon.setImageResource(R.drawable.icon_downward_arrow_gy);
        return this;
    }

    public SettingMenuItem hideContentLayout() {
        // Hides both the content text area and the toggle, leaving only icon, title and arrow.
        binding.contentLayout.setVisibility(GONE);
        binding.toggleButton.setVisibility(GONE);
        return this;
    }

    public SettingMenuItem spaceLayout() {
        // Hides the row body and its divider line.
        binding.baseLayout.setVisibility(GONE);
        binding.viewLine.setVisibility(GONE);
        return this;
    }

}
