package com.evlavan.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evlavan.utils.MonitorUtils;

/**
 * A RelativeLayout that lays out views in code with sizes in "free" units: the screen's portrait
 * width is FREE_WIDTH (720) units wide, so a 360-unit view is half the screen wide on any phone.
 * MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their usual meaning.
 * <p>
 * addFreeView gives every view without an id a generated one, so later views can be placed
 * relative to it. An anchor must be added before the views placed against it.
 * The *InDp helpers work in dp instead and may be used on any view that already has layout
 * params, not only on children of this layout.
 */
public class FreeLayout extends RelativeLayout {

    /**
     * Number of free units across the screen's short side.
     */
    public static final int FREE_WIDTH = 720;

    public FreeLayout(Context context) {
        super(context);
    }

    public FreeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FreeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //===== free units =====

    /**
     * Pixels for a length in free units (margins and padding may be negative).
     */
    static int toPixel(Context context, int freeSize) {
        return Math.round(toPixelF(context, freeSize));
    }

    static float toPixelF(Context context, float freeSize) {
        return freeSize * MonitorUtils.getScreenWidth(context) / FREE_WIDTH;
    }

    /**
     * Pixels for a view size in free units; MATCH_PARENT and WRAP_CONTENT stay as they are.
     */
    private int size(int freeSize) {
        if (freeSize == ViewGroup.LayoutParams.MATCH_PARENT || freeSize == ViewGroup.LayoutParams.WRAP_CONTENT) {
            return freeSize;
        }
        return px(freeSize);
    }

    private int px(int freeSize) {
        return toPixel(getContext(), freeSize);
    }

    private int dp(float dp) {
        return MonitorUtils.dp2px(getContext(), dp);
    }

    //===== adding views =====

    public View addFreeView(View view, int width, int height) {
        return addFreeView(view, width, height, null, null, null, null, null);
    }

    public View addFreeView(View view, int width, int height, int[] parentRules) {
        return addFreeView(view, width, height, parentRules, null, null, null, null);
    }

    public View addFreeView(View view, int width, int height, View anchor, int[] anchorRules) {
        return addFreeView(view, width, height, null, anchor, anchorRules, null, null);
    }

    public View addFreeView(View view, int width, int height, int[] parentRules, View anchor, int[] anchorRules) {
        return addFreeView(view, width, height, parentRules, anchor, anchorRules, null, null);
    }

    public View addFreeView(View view, int width, int height, View anchor1, int[] anchorRules1, View anchor2, int[] anchorRules2) {
        return addFreeView(view, width, height, null, anchor1, anchorRules1, anchor2, anchorRules2);
    }

    private View addFreeView(View view, int width, int height, int[] parentRules,
                             View anchor1, int[] anchorRules1, View anchor2, int[] anchorRules2) {
        ensureId(view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size(width), size(height));
        if (parentRules != null) {
            for (int rule : parentRules) {
                params.addRule(rule);
            }
        }
        addAnchorRules(params, anchor1, anchorRules1);
        addAnchorRules(params, anchor2, anchorRules2);
        addView(view, params);
        return view;
    }

    private static void addAnchorRules(RelativeLayout.LayoutParams params, View anchor, int[] rules) {
        if (anchor == null || rules == null) return;
        ensureId(anchor);
        for (int rule : rules) {
            params.addRule(rule, anchor.getId());
        }
    }

    private static void ensureId(View view) {
        if (view.getId() == View.NO_ID) {
            view.setId(View.generateViewId());
        }
    }

    /**
     * Adds view to a LinearLayout (usually one placed in this layout), sized in free units.
     */
    public View addFreeLinearView(LinearLayout parent, View view, int width, int height) {
        ensureId(view);
        parent.addView(view, new LinearLayout.LayoutParams(size(width), size(height)));
        return view;
    }

    /**
     * Makes this layout fill its parent in both directions ("fill, fill"), as a dialog or screen
     * root.
     */
    public void setFreeLayoutFF() {
        ViewGroup.LayoutParams params = getLayoutParams();
        if (params == null) {
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            setLayoutParams(params);
        }
    }

    //===== margins, padding and sizes =====

    /**
     * Margins in free units. The view must already be in a layout with margin params.
     */
    public void setMargin(View view, int left, int top, int right, int bottom) {
        applyMargin(view, px(left), px(top), px(right), px(bottom));
    }

    /**
     * Padding in free units.
     */
    public void setPadding(View view, int left, int top, int right, int bottom) {
        view.setPadding(px(left), px(top), px(right), px(bottom));
    }

    public void setMarginInDp(View view, int left, int top, int right, int bottom) {
        applyMargin(view, dp(left), dp(top), dp(right), dp(bottom));
    }

    public void setPaddingInDp(View view, int left, int top, int right, int bottom) {
        view.setPadding(dp(left), dp(top), dp(right), dp(bottom));
    }

    public void setWidthInDp(View view, int width) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = dp(width);
        view.setLayoutParams(params);
    }

    public void setHeightInDp(View view, int height) {
        setHeightInDp(view, (float) height);
    }

    public void setHeightInDp(View view, float height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = dp(height);
        view.setLayoutParams(params);
    }

    private static void applyMargin(View view, int left, int top, int right, int bottom) {
        MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
