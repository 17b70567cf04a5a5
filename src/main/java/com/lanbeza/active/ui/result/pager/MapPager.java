/*
 * Puts the ride's track image under the shared stats styles. The image set through
 * setMapViewBitmat decides, through hasPicture, whether the parent's getShareBitmap returns a
 * picture or null.
 */
package com.lanbeza.active.ui.result.pager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.PagerMapBinding;
import com.lanbeza.active.utils.i18N;

/**
 * The share screen's map page: the ride's track as a map image with the ride's numbers over it.
 */
public class MapPager extends ShareStylePager {
    public PagerMapBinding binding;
    private Bitmap mapBitmap;

    public MapPager(Activity activity, String distance, String speed, String time, String altitude) {
        super(activity, distance, speed, time, altitude);
        // The layout has to be inflated before initStyles, which takes the style views and the
        // picture area out of it.
        binding = PagerMapBinding.inflate(LayoutInflater.from(activity));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        binding.shareButton.setText(i18N.get("B_shareactivity"));
        initStyles(binding.upperLayout, new RelativeLayout[]{binding.style1, binding.style2, binding.style3, binding.style4},
                binding.styleTitle, binding.styleList);
    }

    /** The map image made from the ride's track. */
    public void setMapViewBitmat(Bitmap bitmap) {
        // The bitmap is kept so that hasPicture can tell whether one was set; passing null clears
        // it.
        this.mapBitmap = bitmap;
        binding.mapView.setImageBitmap(bitmap);
    }

    /**
     * getShareBitmap returns null until a map bitmap is set.
     */
    @Override
    protected boolean hasPicture() {
        return mapBitmap != null;
    }

    public void setOnShareBtnClick(View.OnClickListener listener) {
        binding.shareButton.setOnClickListener(listener);
    }
}
