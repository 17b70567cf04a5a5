/*
 * Wraps an inflated "about me" menu row in a FreeLayout so it can be created from code. Each
 * constructor runs init, which inflates the binding and adds its root. Callers then fill the row
 * with setContent and can shift it down with setPaddingTop.
 */
package com.lanbeza.active.ui.profile.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanbeza.active.databinding.ItemProfileAboutMeMenuBinding;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

public class ProfileAboutMeMenuItem extends FreeLayout {

    /**
     * Public so that callers can reach the row's child views directly.
     */
    public ItemProfileAboutMeMenuBinding binding;

    public ProfileAboutMeMenuItem(Context context) {
        super(context);
        init(context);
    }

    public ProfileAboutMeMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileAboutMeMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent, then attached through addFreeView at full width and content
        // height.
        binding = ItemProfileAboutMeMenuBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setPaddingTop(int top) {
        // Replaces all four paddings, so any left, right or bottom padding is reset to zero. The
        // top value is in dp, for example 12 means 12 dp converted to pixels.
        binding.getRoot().setPadding(0, MonitorUtils.dp2px(getContext(), top), 0, 0);
    }

    public void setContent(String title, String content) {
        // Every call forces the arrow visible and the content text white, overriding any earlier
        // change to either.
        binding.arrowIcon.setVisibility(View.VISIBLE);
        binding.contentText.setTextColor(Color.WHITE);
        binding.titleText.setText(title);
        binding.contentText.setText(content);
    }

}
