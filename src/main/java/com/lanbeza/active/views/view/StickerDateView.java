/*
 * Stacks two full-size children in a RelativeLayout: the sticker image first, then the date text,
 * so the text draws on top of the sticker and both are centred. The sticker id is also kept in a
 * field, so getSticker can report it without reading the image. CalendarView fills each day's cell
 * through setDate and setSticker.
 */
package com.lanbeza.active.views.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A date (a day or a month number) over a sticker that says what was done then: ride, run,
 * both, or nothing (no sticker).
 */
public class StickerDateView extends RelativeLayout {
    public ImageView stickerImage;
    public TextView dateText;
    /**
     * The last drawable id passed to setSticker; 0 means no sticker.
     */
    private int sticker = 0;

    public StickerDateView(Context context) {
        super(context);
        init(context);
    }

    public StickerDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public StickerDateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        stickerImage = new ImageView(context);
        // FIT_CENTER scales the sticker to the cell and keeps its proportions.
        stickerImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(stickerImage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        dateText = new TextView(context);
        dateText.setGravity(Gravity.CENTER);
        dateText.setTextColor(Color.WHITE);
        dateText.setTextSize(13);
        // Added after the image, so it is drawn over it.
        addView(dateText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setDate(String date) {
        dateText.setText(date);
    }

    public String getDate() {
        return dateText.getText().toString();
    }

    /** A drawable resource, or 0 for no sticker. */
    public void setSticker(int drawableRes) {
        sticker = drawableRes;
        // 0 is not a resource id, so it clears the image instead of loading one.
        if (drawableRes == 0) {
            stickerImage.setImageDrawable(null);
        } else {
            stickerImage.setImageResource(drawableRes);
        }
    }

    public int getSticker() {
        return sticker;
    }
}
