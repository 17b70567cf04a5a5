/*
 * Builds a two-row zone header in code inside a root 200 units high. The top row has an icon, a
 * bold title after it, an arrow at the end and a type text just before the arrow. The bottom row
 * has a toggle button at the start and a value text at the end. setData fills the icon and texts,
 * while the public fields let callers adjust the arrow, type, value and toggle directly.
 */
package com.lanbeza.active.ui.profile.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.evlavan.views.FreeLayout;
import com.evlavan.views.FreeTextView;

public class ProfileZoneTitleView extends FreeLayout {

    private ImageView iconImage;
    private FreeTextView titleText;
    /**
     * Public so callers can change the arrow, texts and toggle after construction.
     */
    public ImageView arrowImage;
    public FreeTextView typeText;
    public FreeTextView valueText;
    public ToggleTextButton toggleButton;

    public ProfileZoneTitleView(Context context) {
        super(context);
        init(context);
    }

    public ProfileZoneTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ProfileZoneTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        FreeLayout rootLayout = (FreeLayout) addFreeView(
                new FreeLayout(context), ViewGroup.LayoutParams.MATCH_PARENT, 200);
        // Start padding is 40 and end padding is 20, so the rows' contents sit inside those
        // insets.
        setPadding(rootLayout, 40, 0, 20, 0);

        FreeLayout titleLayout = (FreeLayout) rootLayout.addFreeView(new FreeLayout(context),
                ViewGroup.LayoutParams.MATCH_PARENT, 100);

        iconImage = (ImageView) titleLayout.addFreeView(new ImageView(context), 60, 60, new int[]{RelativeLayout.CENTER_VERTICAL});

        // Centred vertically in the top row and placed right after the icon.
        titleText = (FreeTextView) titleLayout.addFreeView(new FreeTextView(context),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, iconImage, new int[]{RelativeLayout.END_OF});
        titleText.setTextSizeFitResolution(40);
        titleText.setTextColor(Color.WHITE);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        setMargin(titleText, 20, 0, 0, 0);

        // Pinned to the end of the top row with a default next-arrow drawable.
        arrowImage = (ImageView) titleLayout.addFreeView(new ImageView(context), 40, 40, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END});
        arrowImage.setImageResource(R.drawable.icon_next_wt);

        // Anchored to the start of the arrow, so the type text always ends just before it.
        typeText = (FreeTextView) titleLayout.addFreeView(new FreeTextView(context),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, arrowImage, new int[]{RelativeLayout.START_OF});
        typeText.setTextSizeFitResolution(40);
        typeText.setTextColor(Color.WHITE);
        typeText.setTypeface(typeText.getTypeface(), Typeface.BOLD);

        // Placed below the title row; each row is 100 units high, which fills the 200-unit root.
        FreeLayout valueLayout = (FreeLayout) rootLayout.addFreeView(new FreeLayout(context),
                ViewGroup.LayoutParams.MATCH_PARENT, 100, titleLayout, new int[]{RelativeLayout.BELOW});

        // Sits at the start of the bottom row, centred vertically.
        toggleButton = (ToggleTextButton) valueLayout.addFreeView(new ToggleTextButton(context),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});

        valueText = (FreeTextView) valueLayout.addFreeView(new FreeTextView(context),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END});
        valueText.setTextSizeFitResolution(40);
        valueText.setTextColor(Color.WHITE);
        valueText.setTypeface(valueText.getTypeface(), Typeface.BOLD);
    }

    /**
     * icon must be a drawable resource id. Titles and texts replace what was shown before, and the
     * toggle button is set up through its public field.
     */
    public void setData(int icon, String title, String type, String toggleText, String value) {
        iconImage.setImageResource(icon);
        titleText.setText(title);
        typeText.setText(type);
        valueText.setText(value);
    }

}
