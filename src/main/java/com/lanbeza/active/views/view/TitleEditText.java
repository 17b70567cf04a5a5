/*
 * Builds a settings row with a bold title at the start and a right-aligned, single-line input at
 * the end, plus a hidden unit label, check icon, clear icon and bottom divider. Each of the three
 * constructors runs init, which creates every child. The children are public fields, so callers
 * restyle, fill or reveal them directly. setTitle and setInputType pass values on to the title and
 * the input. The only behaviour wired here is the clear icon emptying the input.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.views.FreeLayout;

/**
 * 標題與輸入框顯示
 */
public class TitleEditText extends FreeLayout {

    /**
     * Public so screens can change the label's text or style after construction; it starts as
     * "Current".
     */
    public TextView titleText;
    public EditText editText;
    public TextView unitText;
    /**
     * Both icons start GONE; only deleteIcon gets a click handler here, so showing okIcon has no
     * effect beyond display.
     */
    public ImageView okIcon, deleteIcon;
    public View divider;

    public TitleEditText(Context context) {
        super(context);
        init(context);
    }

    public TitleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Every child hangs off this inner layout rather than the row itself, so the row's padding
        // and its vertical centring apply to all children at once.
        FreeLayout mainLayout = (FreeLayout) addFreeView(new FreeLayout(context),
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        setBackgroundColor(getResources().getColor(R.color.l1_dark));
        // Padding is in dp (20 start, 4 top, 15 end, 4 bottom), so the inset stays the same
        // physical size on every screen density.
        setPaddingInDp(mainLayout, 20, 4, 15, 4);

        titleText = (TextView) mainLayout.addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        titleText.setTextColor(getResources().getColor(R.color.white));
        titleText.setTextSize(17);
        // Passing the current typeface keeps its family and only adds bold.
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setText("Current");

        FreeLayout inputLayout = (FreeLayout) mainLayout.addFreeView(new FreeLayout(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL, RelativeLayout.ALIGN_PARENT_END});
        // The title keeps between the start and the input group (wrapping if need be), so a long hint does not run over it.
        RelativeLayout.LayoutParams titleParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        titleParams.addRule(RelativeLayout.ALIGN_PARENT_START);
        titleParams.addRule(RelativeLayout.START_OF, inputLayout.getId());
        // inputLayout now points at a nested group inside the end-aligned one; the title's
        // START_OF rule has already captured the outer group's id, so this reassignment does not
        // move the title.
        inputLayout = (FreeLayout) inputLayout.addFreeView(new FreeLayout(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});

        editText = (EditText) inputLayout.addFreeView(new EditText(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        editText.setTextColor(0xFFA2A2A2);
        editText.setHintTextColor(0xFFA2A2A2);
        editText.setTextSize(17);
        editText.setHint("Enter Current Password");
        // END gravity pushes the typed text and the hint against the end edge, next to the unit
        // label and icons.
        editText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        // Replacing the default background also removes the EditText underline, so the field
        // blends into the row colour.
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setSingleLine();

        // Placed END_OF the input so a unit such as "kg" follows the typed value; it is GONE until
        // a caller shows it.
        unitText = (TextView) inputLayout.addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, editText, new int[]{RelativeLayout.END_OF});
        unitText.setTextColor(0xFFA2A2A2);
        unitText.setTextSize(17);
        unitText.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        unitText.setBackgroundColor(Color.TRANSPARENT);
        unitText.setSingleLine();
        unitText.setVisibility(View.GONE);
        // The 2 dp bottom padding nudges the unit text upward relative to the input text.
        setPaddingInDp(unitText, 10, 0, 0, 2);

        okIcon = (ImageView) inputLayout.addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, editText, new int[]{RelativeLayout.END_OF});
        setWidthInDp(okIcon, 24);
        setHeightInDp(okIcon, 24);
        okIcon.setImageResource(R.drawable.icon_check_gr);
        okIcon.setVisibility(View.GONE);

        deleteIcon = (ImageView) inputLayout.addFreeView(new ImageView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_VERTICAL}, editText, new int[]{RelativeLayout.END_OF});
        setWidthInDp(deleteIcon, 24);
        setHeightInDp(deleteIcon, 24);
        deleteIcon.setImageResource(R.drawable.icon_cancel_gy);
        deleteIcon.setVisibility(View.GONE);

        // Anchored to the row's bottom edge; 1 dp tall and hidden until a caller wants a
        // separator.
        divider = addFreeView(new View(context), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
        setHeightInDp(divider, 1);
        divider.setBackgroundColor(0xFF333C4B);
        divider.setVisibility(GONE);

        // Must run last, because the listener attaches to deleteIcon, which exists only after the
        // lines above.
        setListener();
    }

    /**
     * 設定標題
     * @param title 標題
     * @param value 未使用
     */
    public void setTitle(String title, String value) {
        // Only the label changes; the input keeps whatever the user has typed.
        titleText.setText(title);
    }

    /**
     * 設定輸入類型
     * @param type 輸入類型
     */
    public void setInputType(int type) {
        // Passed straight to the EditText, e.g. a text class with the password variation masks the
        // characters.
        editText.setInputType(type);
    }

    //===== 事件 =====

    private void setListener() {
        deleteIcon.setOnClickListener(v -> {
            // Clears the input but keeps focus and input type; reachable only once a caller makes
            // deleteIcon visible.
            editText.setText("");
        });
    }

}
