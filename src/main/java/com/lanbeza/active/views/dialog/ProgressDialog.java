/*
 * Shows an indeterminate spinner in a small rounded panel centred on a lightly dimmed full-window
 * backdrop, with an optional text line below it set through setText. The panel wraps its content,
 * so its width follows the text.
 */
package com.lanbeza.active.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

/**
 * A modal spinner over a dimmed screen, with an optional line of text under it. Back and outside
 * taps do not close it; the screen that opened it dismisses it.
 */
public class ProgressDialog extends Dialog {

    private final TextView messageText;

    public ProgressDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        FreeLayout root = new FreeLayout(context);
        root.setFreeLayoutFF();
        // This dim is lighter, 0x66, than the 0xAA used by the other dialogs here.
        root.setBackgroundColor(0x66000000);

        FreeLayout panel = (FreeLayout) root.addFreeView(new FreeLayout(context),
                FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF333C4B);
        background.setCornerRadius(MonitorUtils.dp2px(context, 8));
        panel.setBackground(background);
        root.setPaddingInDp(panel, 24, 20, 24, 20);

        ProgressBar progressBar = (ProgressBar) panel.addFreeView(new ProgressBar(context),
                FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
        progressBar.setIndeterminate(true);
        // The spinner is fixed at 48dp square, so the panel is never narrower than 48dp plus its
        // 24dp side paddings.
        root.setWidthInDp(progressBar, 48);
        root.setHeightInDp(progressBar, 48);

        messageText = (TextView) panel.addFreeView(new TextView(context),
                FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL},
                progressBar, new int[]{RelativeLayout.BELOW});
        messageText.setTextColor(0xFFFFFFFF);
        messageText.setTextSize(15);
        messageText.setGravity(Gravity.CENTER);
        // The line is hidden from the start, so a dialog never given text shows only the spinner.
        messageText.setVisibility(View.GONE);
        root.setMarginInDp(messageText, 0, 12, 0, 0);

        setContentView(root);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }

    /**
     * The text under the spinner; an empty text hides the line.
     */
    public ProgressDialog setText(String text) {
        // A null or "" text hides the line again and any other text shows it: setText("Saving")
        // followed by setText(null) leaves only the spinner.
        messageText.setText(text);
        messageText.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        return this;
    }
}
