/*
 * A row view that inflates ItemSyncBinding into itself and fills icon, name and link mark from a
 * Sync on each setSync call. The binding is public so the adapter can attach its click handler to
 * itemLayout.
 */
package com.lanbeza.active.ui.profile.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemSyncBinding;
import com.lanbeza.active.vm.base.Sync;
import com.evlavan.views.FreeLayout;

/**
 * One third-party service row: its icon and name, and a mark that shows whether it is linked.
 */
public class ProfileSyncItem extends FreeLayout {

    public ItemSyncBinding binding;

    public ProfileSyncItem(Context context) {
        super(context);
        init(context);
    }

    public ProfileSyncItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileSyncItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // The layout is inflated without a parent, then added by addFreeView at full width and
        // content height.
        binding = ItemSyncBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setSync(Sync sync) {
        binding.syncImage.setImageResource(sync.icon);
        binding.syncText.setText(sync.appName);
        // All three views are set on every call, so a recycled row keeps nothing from the Sync it
        // showed before.
        binding.checkIcon.setImageResource(sync.isChecked ? R.drawable.icon_selected : R.drawable.icon_to_select);
    }
}
