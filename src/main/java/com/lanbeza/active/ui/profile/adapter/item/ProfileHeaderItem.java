/*
 * Shows a profile header row in a FreeLayout built from code. init inflates the binding, adds its
 * root and shapes the headshot image once. setProfile then writes the name and picks one image
 * source from the profile.
 */
package com.lanbeza.active.ui.profile.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemProfileHeaderBinding;
import com.lanbeza.active.utils.ShapeUtils;
import com.lanbeza.active.vm.base.Profile;
import com.bumptech.glide.Glide;
import com.evlavan.views.FreeLayout;

public class ProfileHeaderItem extends FreeLayout {

    public ItemProfileHeaderBinding binding;

    /**
     * Holds the last profile passed to setProfile.
     */
    private Profile profile;

    public ProfileHeaderItem(Context context) {
        super(context);
        init(context);
    }

    public ProfileHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileHeaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        binding = ItemProfileHeaderBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Runs once at construction, so the shaping applies to every image set later.
        ShapeUtils.getOval(binding.headshotImage);
    }

    public void setProfile(Profile profile) {
        this.profile = profile;

        // profile must be non-null, because its fields are read directly.
        binding.nameText.setText(profile.name);
        // The first non-null source wins, in the order URI, then bitmap, then base64 string. If
        // all three are null, the image and its padding stay as they were. Padding is cleared only
        // in the branches that set an image, so the picture fills the view.
        if(profile.headshotUri != null) {
            binding.headshotImage.setPaddingRelative(0, 0, 0, 0);
            binding.headshotImage.setImageURI(profile.headshotUri);
        } else if(profile.headshotBitmap != null) {
            binding.headshotImage.setPaddingRelative(0, 0, 0, 0);
            binding.headshotImage.setImageBitmap(profile.headshotBitmap);
        } else if(profile.headshotBase64 != null) {
            binding.headshotImage.setPaddingRelative(0, 0, 0, 0);
            // Glide is given the application instance, so this load follows the application's
            // lifecycle rather than that of a screen.
            Glide.with(App.getInstance())
                    .load(profile.headshotBase64)
                    .into(binding.headshotImage);
        }
    }

}
