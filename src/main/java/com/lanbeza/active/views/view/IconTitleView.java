/*
 * Builds a three-part row in a FreeLayout: an icon at the start, a next arrow at the end and a
 * title stretched between them. The arrow's image is set here, but the icon stays empty until
 * setIconTitle supplies a drawable id and the text. The child views are private, so setIconTitle
 * is the only way to fill the row.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.views.FreeLayout;

/**
 * A menu row: an icon, a title after it and a next arrow at the end.
 */
public class IconTitleView extends FreeLayout {

    private ImageView iconImage;
    private TextView titleText;
    private ImageView nextIcon;

    public IconTitleView(Context context) {
        super(context);
        init(context);
    }

    public IconTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public IconTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(0xFF232A36);

        // Both end views are created before the title, because the title is anchored to them on
        // both sides.
        iconImage = (ImageView) addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_START});
        setWidthInDp(iconImage, 30);
        setHeightInDp(iconImage, 30);

        nextIcon = (ImageView) addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END});
        nextIcon.setImageResource(R.drawable.icon_next_wt);
        setWidthInDp(nextIcon, 20);
        setHeightInDp(nextIcon, 20);

        // MATCH_PARENT between END_OF the icon and START_OF the arrow makes the title fill exactly
        // the gap between them.
        titleText = (TextView) addFreeView(new TextView(context),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                iconImage, new int[]{RelativeLayout.END_OF}, nextIcon, new int[]{RelativeLayout.START_OF});
        ((LayoutParams) titleText.getLayoutParams()).addRule(RelativeLayout.CENTER_VERTICAL);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(17);
        // At most two lines, so a long title wraps once instead of making the row grow without
        // limit.
        titleText.setMaxLines(2);
        // The margins keep the text 12 dp from the icon and 8 dp from the arrow.
        setMarginInDp(titleText, 12, 0, 8, 0);

        setPaddingInDp(this, 20, 14, 15, 14);
    }

    /**
     * Sets the icon (a drawable resource id) and the title.
     */
    public void setIconTitle(int icon, String title) {
        iconImage.setImageResource(icon);
        titleText.setText(title);
    }
}
