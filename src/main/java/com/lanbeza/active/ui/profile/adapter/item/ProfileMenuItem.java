/*
 * Wraps an inflated menu row (icon, title, content) in a FreeLayout built from code. Each
 * constructor inflates it through init, and setContent fills all three parts at once.
 */
package com.lanbeza.active.ui.profile.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbeza.active.databinding.ItemProfileMenuBinding;
import com.evlavan.views.FreeLayout;

public class ProfileMenuItem extends FreeLayout {

    /**
     * Public so that callers can reach the row's child views directly.
     */
    public ItemProfileMenuBinding binding;

    public ProfileMenuItem(Context context) {
        super(context);
        init(context);
    }

    public ProfileMenuItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileMenuItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        binding = ItemProfileMenuBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * icon must be a drawable resource id, since it goes to setImageResource.
     */
    public void setContent(int icon, String title, String content) {
        binding.menuIcon.setImageResource(icon);
        binding.titleText.setText(title);
        binding.contentText.setText(content);
    }

}
