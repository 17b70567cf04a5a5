/*
 * Gives the map and photo pages four stat overlays, a horizontal style chooser and a way to render
 * the picture area as a bitmap. A subclass inflates its layout and calls initStyles, which builds
 * each overlay from the four stat strings, fills the chooser and selects style 0. A tap in the
 * chooser calls setStyle, which shows only the chosen overlay and redraws the chooser marks from
 * selectedStyle. getShareBitmap draws the picture area with whatever overlay is visible, as long
 * as the subclass's hasPicture says a picture is set.
 */
package com.lanbeza.active.ui.result.pager;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.evlavan.utils.MonitorUtils;

import java.util.ArrayList;

/**
 * What the two share pages have in common: a picture area with the ride's numbers laid over it in
 * one of four styles, the style chooser and the share button. The picture area, numbers included,
 * is what gets shared.
 */
public abstract class ShareStylePager extends RelativeLayout {
    /**
     * The number of entries in the chooser; the subclasses pass four overlay layouts to match.
     */
    public static final int STYLE_COUNT = 4;

    protected final Activity activity;
    protected final String distance;
    protected final String speed;
    protected final String time;
    protected final String altitude;
    private RelativeLayout[] styleLayouts;
    private ViewGroup upperLayout;
    private int selectedStyle = 0;
    private StyleAdapter styleAdapter;

    protected ShareStylePager(Activity activity, String distance, String speed, String time, String altitude) {
        super(activity);
        this.activity = activity;
        // A null stat becomes an empty string, so every overlay can set its text without a null
        // check.
        this.distance = distance == null ? "" : distance;
        this.speed = speed == null ? "" : speed;
        this.time = time == null ? "" : time;
        this.altitude = altitude == null ? "" : altitude;
    }

    /** Called by the subclass once its layout is inflated. */
    protected void initStyles(ViewGroup upperLayout, RelativeLayout[] styleLayouts, TextView styleTitle, RecyclerView styleList) {
        // The stored views are read later by setStyle and getShareBitmap, so this must run before
        // either.
        this.upperLayout = upperLayout;
        this.styleLayouts = styleLayouts;
        styleTitle.setText(App.get("Stats Style"));
        for (int i = 0; i < styleLayouts.length; i++) {
            buildStyle(i, styleLayouts[i]);
        }
        // The chooser scrolls sideways and lists the style indexes 0 to 3.
        styleList.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        ArrayList<Integer> styles = new ArrayList<>();
        for (int i = 0; i < STYLE_COUNT; i++) {
            styles.add(i);
        }
        styleAdapter = new StyleAdapter(activity, styles);
        styleList.setAdapter(styleAdapter);
        // Starts with style 0, which also hides the other three overlays.
        setStyle(0);
    }

    /** Shows the numbers in style index (0 to 3). */
    public void setStyle(int index) {
        // Overlays are matched by index; an index with no layout hides them all.
        selectedStyle = index;
        for (int i = 0; i < styleLayouts.length; i++) {
            styleLayouts[i].setVisibility(i == index ? View.VISIBLE : View.GONE);
        }
        // notifyDataSetChanged rebinds every chooser cell, which moves the selected mark to the
        // new style.
        if (styleAdapter != null) {
            styleAdapter.notifyDataSetChanged();
        }
    }

    /** Whether the page has a picture to share yet. */
    protected abstract boolean hasPicture();

    /**
     * The picture area as it shows, numbers included; null while there is no picture. A page not
     * laid out yet is drawn at 720 × 720 px.
     */
    public Bitmap getShareBitmap() {
        if (!hasPicture()) {
            return null;
        }
        // A page already laid out is drawn at its shown size, so a 1080 × 1080 area gives a 1080 ×
        // 1080 bitmap.
        int width = upperLayout.getWidth();
        int height = upperLayout.getHeight();
        // An area with no size yet is measured and laid out at exactly 720 px each way, because a
        // bitmap cannot be created with a width or height of 0.
        if (width <= 0 || height <= 0) {
            width = 720;
            height = 720;
            upperLayout.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            upperLayout.layout(0, 0, width, height);
        }
        // ARGB_8888 keeps full colour and alpha for the white text and its shadow.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The overlays that are gone are not drawn, so only the chosen style appears in the
        // picture.
        upperLayout.draw(canvas);
        return bitmap;
    }

    private void buildStyle(int index, RelativeLayout layout) {
        // Clears the layout first so that building it again does not stack a second set of stats.
        layout.removeAllViews();
        int pad = MonitorUtils.dp2px(activity, 16);
        layout.setPadding(pad, pad, pad, pad);
        LinearLayout stats = new LinearLayout(activity);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Weight 1 splits a row into equal cells; weight 0 keeps each cell only as wide as its
        // text, for the left column.
        switch (index) {
            case 0:
                // one row along the bottom
                stats.setOrientation(LinearLayout.HORIZONTAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                addStat(stats, App.get("Distance"), distance, 1);
                addStat(stats, App.get("Avg. Speed"), speed, 1);
                addStat(stats, App.get("Ride Time"), time, 1);
                addStat(stats, App.get("Elevation Gain"), altitude, 1);
                break;
            case 1:
                // a column on the left
                stats.setOrientation(LinearLayout.VERTICAL);
                // The column is only as wide as its widest cell rather than the full width.
                lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.addRule(RelativeLayout.CENTER_VERTICAL);
                addStat(stats, App.get("Distance"), distance, 0);
                addStat(stats, App.get("Avg. Speed"), speed, 0);
                addStat(stats, App.get("Ride Time"), time, 0);
                addStat(stats, App.get("Elevation Gain"), altitude, 0);
                break;
            case 2:
                // the distance large in the middle, the rest under it
                stats.setOrientation(LinearLayout.VERTICAL);
                stats.setGravity(Gravity.CENTER_HORIZONTAL);
                lp.addRule(RelativeLayout.CENTER_IN_PARENT);
                // The distance alone is set at 40 sp in bold; the other three stats share one row
                // under it.
                TextView big = text(distance, 40, true);
                big.setGravity(Gravity.CENTER);
                stats.addView(big);
                LinearLayout row = new LinearLayout(activity);
                row.setOrientation(LinearLayout.HORIZONTAL);
                addStat(row, App.get("Avg. Speed"), speed, 1);
                addStat(row, App.get("Ride Time"), time, 1);
                addStat(row, App.get("Elevation Gain"), altitude, 1);
                stats.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                break;
            // Covers style 3 and any other index. The two inner rows keep LinearLayout's default
            // horizontal orientation, so each holds two cells side by side.
            default:
                // two by two at the top
                stats.setOrientation(LinearLayout.VERTICAL);
                lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
                LinearLayout first = new LinearLayout(activity);
                addStat(first, App.get("Distance"), distance, 1);
                addStat(first, App.get("Avg. Speed"), speed, 1);
                LinearLayout second = new LinearLayout(activity);
                addStat(second, App.get("Ride Time"), time, 1);
                addStat(second, App.get("Elevation Gain"), altitude, 1);
                stats.addView(first);
                stats.addView(second);
                break;
        }
        layout.addView(stats, lp);
    }

    /**
     * A cell is a title over a value, both built by text.
     */
    private void addStat(LinearLayout parent, String title, String value, int weight) {
        LinearLayout cell = new LinearLayout(activity);
        cell.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = text(title, 11, false);
        TextView valueView = text(value, 18, true);
        // With a weight of 1, each of the four cells in style 0 gets a quarter of the row.
        if (weight > 0) {
            // Side by side a cell is narrow: a title may take two lines (the values stay in line), a value
            // shrinks to stay on one.
            titleView.setMinLines(2);
            titleView.setGravity(Gravity.BOTTOM);
            valueView.setMaxLines(1);
            cell.setPaddingRelative(0, 0, MonitorUtils.dp2px(activity, 4), 0);
            // The value shrinks in 1 sp steps from 18 sp down to 10 sp until it fits on its one
            // line.
            TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(valueView, 10, 18, 1, TypedValue.COMPLEX_UNIT_SP);
        }
        cell.addView(titleView);
        cell.addView(valueView);
        // A weighted cell is given width 0 so that the weight alone decides its share of the row.
        LinearLayout.LayoutParams lp = weight > 0
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.bottomMargin = MonitorUtils.dp2px(activity, 4);
        parent.addView(cell, lp);
    }

    /**
     * The size is in sp, since the one-argument setTextSize takes sp.
     */
    private TextView text(String value, int size, boolean bold) {
        TextView view = new TextView(activity);
        view.setText(value);
        view.setTextSize(size);
        view.setTextColor(Color.WHITE);
        // A black shadow around the white text keeps it readable over a light map or photo.
        view.setShadowLayer(4, 0, 0, Color.BLACK);
        if (bold) {
            view.setTypeface(view.getTypeface(), Typeface.BOLD);
        }
        return view;
    }

    /** The four style choices, the chosen one marked. */
    private class StyleAdapter extends FreeRecyclerViewAdapter<Integer> {
        StyleAdapter(Activity activity, ArrayList<Integer> list) {
            super(activity, list);
        }

        /**
         * Every cell uses one view type: a square text cell 72 dp on each side.
         */
        @Override
        public View initView(int viewType) {
            TextView view = new TextView(activity);
            int size = MonitorUtils.dp2px(activity, 72);
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            view.setTextSize(18);
            return view;
        }

        @Override
        public int getViewType(int position) {
            return 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            // The style shows as a number from 1 to 4, and the cell for selectedStyle gets the
            // selected background.
            int style = getItem(position);
            ((TextView) view).setText(String.valueOf(style + 1));
            view.setBackgroundResource(style == selectedStyle ? R.drawable.rect_selected : R.drawable.rect_unselected);
            // The click calls setStyle, which changes the overlay and rebinds the chooser.
            view.setOnClickListener(v -> setStyle(style));
        }
    }
}
