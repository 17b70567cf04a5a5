/*
 * Builds a settings row with a category label on the start side and a value group on the end side,
 * optionally led by an icon and followed by an arrow icon. The value group holds a read-only value
 * text, a hidden editable field with its unit, and a hidden ToggleButton; callers choose which
 * ones to show through the public fields. init creates every child once from each constructor, and
 * setCategoryValue and setValue fill the texts. The divider is added with no position rule, so
 * onSizeChanged moves it to the bottom edge whenever the row is resized.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

/**
 * title + value + icon
 */
public class TitleTextView extends FreeLayout {

    public TextView categoryText;
    public TextView valueText;
    /**
     * Holds an EditText, but is typed as TextView, so callers must cast it to use EditText-only
     * methods.
     */
    public TextView editText;
    public TextView unitText;
    public ToggleButton toggleButton;
    /**
     * nextIcon sits after the value group, as in a row that opens another screen; icon leads the
     * category. Both start GONE.
     */
    public ImageView nextIcon, icon;
    public View divider;

    public TitleTextView(Context context) {
        super(context);
        init(context);
    }

    public TitleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setBackgroundColor(getResources().getColor(R.color.l1_dark));

        FreeLayout mainLayout = (FreeLayout) addFreeView(new FreeLayout(context),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        setPaddingInDp(mainLayout, 20, 4, 15, 4);

        icon = (ImageView) mainLayout.addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        // A default image that stays hidden until a caller sets visibility, usually after choosing
        // its own image.
        icon.setImageResource(R.drawable.icon_sensor_hr);
        icon.setVisibility(GONE);
        setWidthInDp(icon, 30);
        setHeightInDp(icon, 30);

        categoryText = (TextView) mainLayout.addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, icon, new int[]{RelativeLayout.END_OF});
        categoryText.setTextColor(getResources().getColor(R.color.white));
        categoryText.setTextSize(17);
        categoryText.setTypeface(categoryText.getTypeface(), Typeface.BOLD);
        // A wrapped category breaks at its soft hyphens (the joints of long German words) and shows the hyphen.
        categoryText.setHyphenationFrequency(android.text.Layout.HYPHENATION_FREQUENCY_NORMAL);
        categoryText.setText("category");

        FreeLayout contentLayout = (FreeLayout) mainLayout.addFreeView(new FreeLayout(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END});
        // Adds start padding to the value group so that a wrapped category keeps a gap before the
        // values.
        setPadding(contentLayout, 30, 0, 0, 0);
        // The category takes the width the value group leaves, so a long one wraps instead of running into it
        // (from the start edge when the icon is gone).
        RelativeLayout.LayoutParams categoryParams = (RelativeLayout.LayoutParams) categoryText.getLayoutParams();
        categoryParams.addRule(RelativeLayout.START_OF, contentLayout.getId());
        categoryParams.alignWithParent = true;
        // Nesting the value views in their own group lets nextIcon anchor END_OF the whole group,
        // whichever of its children is showing.
        FreeLayout valueLayout = (FreeLayout) contentLayout.addFreeView(new FreeLayout(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});

        valueText = (TextView) valueLayout.addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        valueText.setTextColor(getResources().getColor(R.color.white));
        valueText.setTextSize(17);
        // One line keeps the value from growing the row's height; longer text is cut off instead
        // of wrapped.
        valueText.setMaxLines(1);

        editText = (EditText) valueLayout.addFreeView(new EditText(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        editText.setTextColor(getResources().getColor(R.color.white));
        // While the field is empty, the hint is what gets measured, so with WRAP_CONTENT it sets
        // the field's width to about six characters.
        editText.setHint("9999.9");
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        editText.setTextSize(17);
        editText.setMaxLines(1);
        // With no background drawable, the field loses its underline and the drawable's padding,
        // and so lines up with valueText.
        editText.setBackground(null);
        editText.setVisibility(GONE);

        unitText = (TextView) valueLayout.addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, editText, new int[]{RelativeLayout.END_OF});
        unitText.setTextColor(getResources().getColor(R.color.white));
        unitText.setTextSize(17);
        // Up to two lines, so a long unit wraps once rather than widening the value group without
        // limit.
        unitText.setMaxLines(2);
        unitText.setVisibility(GONE);
        setPaddingInDp(unitText, 0, 0, 0, 2);

        // Shares valueLayout with valueText, so callers typically show one and hide the other to
        // avoid overlap.
        toggleButton = (ToggleButton) valueLayout.addFreeView(new ToggleButton(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        toggleButton.setVisibility(GONE);

        nextIcon = (ImageView) contentLayout.addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, valueLayout, new int[]{RelativeLayout.END_OF});
        nextIcon.setImageResource(R.drawable.icon_next_wt);
        nextIcon.setVisibility(GONE);
        setWidthInDp(nextIcon, 20);
        setHeightInDp(nextIcon, 20);

        // No rule is given, so the divider starts at the top; onSizeChanged later supplies its
        // topMargin.
        divider = addFreeView(new View(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setHeightInDp(divider, 1);
        divider.setBackgroundColor(0xFF333C4B);
        divider.setVisibility(GONE);
    }

    /**
     * Sets the category label and the read-only value together; the editable field is left
     * untouched.
     */
    public void setCategoryValue(String categoryValue, String text) {
        categoryText.setText(categoryValue);
        valueText.setText(text);
    }

    /**
     * Changes only valueText; editText and unitText stay as they are.
     */
    public void setValue(String value) {
        valueText.setText(value);
    }

    //===== 事件 =====

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posting defers the change until after the current layout pass, since requestLayout
        // during one may be ignored.
        post(() -> {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams)divider.getLayoutParams();
            // Puts the divider on the last 1 dp of the row, e.g. a 150 px row with dp2px returning
            // 3 gives topMargin 147, filling rows 147–149.
            p.topMargin = getHeight() - MonitorUtils.dp2px(getContext(), 1.0F);
            requestLayout();
        });
    }

}
