/*
 * Shows a centred notice over a dimmed backdrop and keeps at most one of them tracked in a static
 * field. showSelf first closes the tracked notice, then builds a new one, wires the caller's click
 * and dismiss listeners, records it and shows it. The static field is cleared by dismissDialog or
 * by the notice's own dismiss wrapper, whichever runs first. The cancelable field mirrors
 * setCancelable so the backdrop tap handler can read it.
 */
package com.lanbeza.active.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

/**
 * A notice with a picture: title, image, message and one action button, plus a close icon. The
 * action button does not close the notice by itself; the caller closes it with dismissDialog()
 * when its action goes ahead. Only one notice is shown at a time.
 */
public class NotificationDialog extends Dialog {

    /**
     * The notice last shown through showSelf, or null once it is closed; every instance shares
     * this field.
     */
    private static NotificationDialog dialog;

    private final TextView titleText;
    private final ImageView image;
    private final TextView messageText;
    private final TextView actionButton;
    /**
     * A copy of the cancelable flag, kept by the setCancelable override, because the backdrop
     * listener needs to read it.
     */
    private boolean cancelable = true;

    public NotificationDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        FreeLayout root = new FreeLayout(context);
        root.setFreeLayoutFF();
        root.setBackgroundColor(0xAA000000);

        FreeLayout dialogLayout = (FreeLayout) root.addFreeView(new FreeLayout(context), 650, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF333C4B);
        background.setCornerRadius(MonitorUtils.dp2px(context, 8));
        dialogLayout.setBackground(background);
        root.setPaddingInDp(dialogLayout, 20, 16, 20, 20);
        // Making the panel clickable stops taps inside it from reaching root, whose listener would
        // close the notice.
        dialogLayout.setClickable(true);

        ImageView closeImage = (ImageView) dialogLayout.addFreeView(new ImageView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_END});
        closeImage.setImageResource(R.drawable.icon_cancel_gy);
        root.setWidthInDp(closeImage, 24);
        root.setHeightInDp(closeImage, 24);

        titleText = (TextView) dialogLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, closeImage, new int[]{RelativeLayout.BELOW});
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(17f);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setGravity(Gravity.CENTER_HORIZONTAL);

        image = (ImageView) dialogLayout.addFreeView(new ImageView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL}, titleText, new int[]{RelativeLayout.BELOW});
        // With a fixed 120dp height and adjusted bounds, the image width follows the image's
        // aspect ratio.
        image.setAdjustViewBounds(true);
        root.setHeightInDp(image, 120);
        root.setMarginInDp(image, 0, 16, 0, 0);

        messageText = (TextView) dialogLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, image, new int[]{RelativeLayout.BELOW});
        messageText.setTextColor(0x99FFFFFF);
        messageText.setTextSize(15f);
        messageText.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setMarginInDp(messageText, 0, 16, 0, 0);

        actionButton = (TextView) dialogLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, messageText, new int[]{RelativeLayout.BELOW});
        actionButton.setTextColor(0xFFFFFFFF);
        actionButton.setTextSize(15f);
        actionButton.setGravity(Gravity.CENTER);
        GradientDrawable buttonBackground = new GradientDrawable();
        buttonBackground.setColor(0xFF00D343);
        // A 100dp radius is far more than half this button's height, so both ends come out fully
        // rounded.
        buttonBackground.setCornerRadius(MonitorUtils.dp2px(context, 100));
        actionButton.setBackground(buttonBackground);
        root.setPaddingInDp(actionButton, 16, 10, 16, 10);
        root.setMarginInDp(actionButton, 0, 20, 0, 0);

        setContentView(root);
        // The close icon ignores cancelable, so it closes even a notice that back and backdrop
        // taps cannot.
        closeImage.setOnClickListener(v -> dismiss());
        // Outside taps close the notice only when it is cancelable (see setCanceledOnTouchOutside).
        root.setOnClickListener(v -> {
            if (cancelable) dismiss();
        });
    }

    @Override
    public void setCancelable(boolean flag) {
        // super keeps the back-key behaviour, and the copied field drives the backdrop tap
        // handler.
        super.setCancelable(flag);
        cancelable = flag;
    }

    /**
     * Shows a notice over activity, replacing one already shown. cancelable says whether back and
     * outside taps close it; the close icon always does. onDismissListener runs however it closes.
     */
    public static NotificationDialog showSelf(Activity activity, String title, int imageRes, String message, String buttonText,
                                              boolean cancelable, View.OnClickListener onClickListener,
                                              DialogInterface.OnDismissListener onDismissListener) {
        // Any tracked notice is closed first; its own dismiss wrapper then finds the field already
        // null and leaves it alone.
        dismissDialog();
        NotificationDialog newDialog = new NotificationDialog(activity);
        newDialog.titleText.setText(title);
        newDialog.image.setImageResource(imageRes);
        newDialog.messageText.setText(message);
        newDialog.actionButton.setText(buttonText);
        newDialog.actionButton.setOnClickListener(onClickListener);
        newDialog.setCancelable(cancelable);
        // The field is cleared only if it still points at this notice, so an older notice closing
        // late cannot drop a newer one from tracking. The caller's listener runs in every case.
        newDialog.setOnDismissListener(d -> {
            if (dialog == newDialog) dialog = null;
            if (onDismissListener != null) onDismissListener.onDismiss(d);
        });
        // The notice is recorded even when the activity is finishing and it is not shown.
        // dismissDialog later clears it without calling dismiss, because isShowing is false.
        dialog = newDialog;
        if (!activity.isFinishing()) {
            newDialog.show();
        }
        return newDialog;
    }

    /**
     * Closes the notice shown by showSelf, if any.
     */
    public static void dismissDialog() {
        if (dialog != null) {
            NotificationDialog shown = dialog;
            // The field is cleared before dismiss, so the dismiss wrapper sees it already null.
            dialog = null;
            if (shown.isShowing()) shown.dismiss();
        }
    }
}
