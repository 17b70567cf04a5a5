/*
 * Builds a two-segment pill switch in which a green rounded background marks the selected label. A
 * click anywhere on the view flips the public isLeft flag, moves the green background to the other
 * label and reports the newly selected label's text to an optional listener. The left label starts
 * selected, matching isLeft's initial true. setToggleContent sets both labels.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.views.FreeLayout;

public class ToggleView extends FreeLayout {

    public TextView leftText;
    public TextView rightText;
    /**
     * The highlight is updated only in the click handler, so assigning this flag directly changes
     * what the next click does but not what is shown.
     */
    public boolean isLeft = true;
    private OnToggleChangedListener onToggleChangedListener;

    public ToggleView(Context context) {
        super(context);
        init(context);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        FreeLayout mainLayout = (FreeLayout) addFreeView(new FreeLayout(context), LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        mainLayout.setBackgroundResource(R.drawable.round_corner_gray);
        // The 24 dp height is shared by both labels, which use MATCH_PARENT height to fill the
        // pill.
        setHeightInDp(mainLayout, 24);

        leftText = (TextView) mainLayout.addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, new int[]{RelativeLayout.CENTER_VERTICAL});
        leftText.setTextColor(Color.WHITE);
        leftText.setTextSize(12);
        // Starting with the left label highlighted matches isLeft being true.
        leftText.setBackgroundResource(R.drawable.round_corner_green);
        setPaddingInDp(leftText, 20, 4, 20, 4);

        rightText = (TextView) mainLayout.addFreeView(new TextView(context),
                LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, new int[]{RelativeLayout.CENTER_VERTICAL}, leftText, new int[]{RelativeLayout.END_OF});
        rightText.setTextColor(Color.WHITE);
        rightText.setTextSize(12);
        setPaddingInDp(rightText, 20, 4, 20, 4);
        // The -10 dp start margin pulls the right label 10 dp over the left one, so the two
        // rounded segments meet with no visible gap.
        setMarginInDp(rightText, -10, 0, 0, 0);

        setListener();
    }

    public void setToggleContent(String left, String right) {
        leftText.setText(left);
        rightText.setText(right);
    }

    //===== 事件 =====

    private void setListener() {
        // Set on the whole view, so a click on either label toggles; it does not pick the touched
        // side.
        setOnClickListener(v -> {
            if (isLeft) {
                isLeft = false;
                leftText.setBackgroundColor(Color.TRANSPARENT);
                rightText.setBackgroundResource(R.drawable.round_corner_green);
            } else {
                isLeft = true;
                leftText.setBackgroundResource(R.drawable.round_corner_green);
                rightText.setBackgroundColor(Color.TRANSPARENT);
            }
            // Runs after the flip, so the reported text is the new selection, e.g. starting on the
            // left, one click reports rightText's text.
            if (onToggleChangedListener != null)
                onToggleChangedListener.onToggleChanged((isLeft) ? leftText.getText().toString() : rightText.getText().toString());
        });
    }

    /**
     * Pass null to stop notifications; the handler checks for null before each call.
     */
    public void setOnToggleChangedListener(OnToggleChangedListener onToggleChangedListener) {
        this.onToggleChangedListener = onToggleChangedListener;
    }

    /**
     * Receives the selected label's text, so callers compare strings rather than a side index.
     */
    public interface OnToggleChangedListener {
        void onToggleChanged(String selected);
    }

}
