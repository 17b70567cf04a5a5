package com.lanbeza.active.ui.profile.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemProfileAboutMeHeaderBinding;
import com.lanbeza.active.utils.ShapeUtils;
import com.lanbeza.active.vm.base.Profile;
import com.bumptech.glide.Glide;
import com.evlavan.views.FreeLayout;

/**
 * Header row of the About Me page: the headshot with an edit mark. A tap on the headshot (wired by
 * the adapter) lets the user take or pick a new photo.
 */
public class ProfileAboutMeHeaderItem extends FreeLayout {

    public ItemProfileAboutMeHeaderBinding binding;

    private Profile profile;

    public ProfileAboutMeHeaderItem(Context context) {
        super(context);
        init(context);
    }

    public ProfileAboutMeHeaderItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileAboutMeHeaderItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        binding = ItemProfileAboutMeHeaderBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ShapeUtils.getOval(binding.headshotImage);
    }

    /**
     * The image sources are tried as in ProfileHeaderItem: uri, then bitmap, then base64; when all
     * three are null the placeholder stays.
     */
    public void setProfile(Profile profile) {
        this.profile = profile;
        if (profile.headshotUri != null) {
            binding.headshotImage.setPaddingRelative(0, 0, 0, 0);
            binding.headshotImage.setImageURI(profile.headshotUri);
        } else if (profile.headshotBitmap != null) {
            binding.headshotImage.setPaddingRelative(0, 0, 0, 0);
            binding.headshotImage.setImageBitmap(profile.headshotBitmap);
        } else if (profile.headshotBase64 != null) {
            binding.headshotImage.setPaddingRelative(0, 0, 0, 0);
            Glide.with(App.getInstance())
                    .load(profile.headshotBase64)
                    .into(binding.headshotImage);
        }
    }
}
