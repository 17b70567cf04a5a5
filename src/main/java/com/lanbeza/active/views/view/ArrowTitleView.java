package com.lanbeza.active.views.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.views.FreeLayout;

import java.util.HashMap;

/**
 * The title row of a section that folds open and shut: a bold title with an arrow at the end.
 * The page sets the arrow and the section on click; cacheVisibility/getVisibility remember, per
 * page key and per view, whether the section was left open, for as long as the app runs.
 */
public class ArrowTitleView extends FreeLayout {

    /**
     * Section visibility by page key and view id.
     */
    private static final HashMap<String, Integer> visibilityCache = new HashMap<>();

    public TextView titleText;
    public ImageView arrowIcon;

    public ArrowTitleView(Context context) {
        super(context);
        init(context);
    }

    public ArrowTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ArrowTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        arrowIcon = (ImageView) addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END});
        arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
        setWidthInDp(arrowIcon, 20);
        setHeightInDp(arrowIcon, 20);

        titleText = (TextView) addFreeView(new TextView(context),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_START},
                arrowIcon, new int[]{RelativeLayout.START_OF});
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(17);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);

        setPaddingInDp(this, 20, 12, 16, 12);
    }

    /**
     * Remembers visibility as this view's section state on the page named key.
     */
    public void cacheVisibility(String key, int visibility) {
        visibilityCache.put(cacheKey(key), visibility);
    }

    /**
     * The section state cached for the page named key; GONE when none was cached.
     */
    public int getVisibility(String key) {
        Integer visibility = visibilityCache.get(cacheKey(key));
        return visibility != null ? visibility : GONE;
    }

    private String cacheKey(String key) {
        return key + "/" + getId();
    }
}
