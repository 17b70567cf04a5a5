/*
 * Shows a yes/no box over a dimmed full-window backdrop: a fixed-width centred panel holding a
 * title, a message, a check box and two text buttons. showSelf builds it, fills the texts, stores
 * the listener and shows it unless the activity is finishing. Both buttons go through onButton,
 * which calls the listener with this dialog and the button constant before dismissing, so the
 * listener can still call isChecked(). The back key does not close the box, so among its own views
 * only the buttons close it.
 */
package com.lanbeza.active.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;
import com.evlavan.views.FreeTextButton;

/**
 * A confirm box with a check box under the message (for example "don't show again"). The
 * listener gets this dialog, so it can read isChecked(), and BUTTON_POSITIVE or BUTTON_NEGATIVE;
 * either button then closes the box.
 */
public class CheckboxConfirmDialog extends Dialog {

    private final TextView titleText;
    private final TextView messageText;
    private final CheckBox checkBox;
    private final FreeTextButton positiveButton;
    private final FreeTextButton negativeButton;
    /**
     * Null unless showSelf was given a listener; in that case a button tap only closes the box.
     */
    private DialogInterface.OnClickListener onClickListener;

    public CheckboxConfirmDialog(Context context) {
        // The translucent, title-less theme lets root fill the window and paint its own 0xAA000000
        // dim layer.
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        FreeLayout root = new FreeLayout(context);
        root.setFreeLayoutFF();
        root.setBackgroundColor(0xAA000000);

        // The panel has a fixed width of 650 and grows with its content; everything below is
        // stacked inside it.
        FreeLayout dialogLayout = (FreeLayout) root.addFreeView(new FreeLayout(context), 650, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF333C4B);
        background.setCornerRadius(MonitorUtils.dp2px(context, 8));
        dialogLayout.setBackground(background);
        root.setPaddingInDp(dialogLayout, 24, 20, 24, 12);

        titleText = (TextView) dialogLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(17f);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);

        messageText = (TextView) dialogLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, titleText, new int[]{RelativeLayout.BELOW});
        messageText.setTextColor(0x99FFFFFF);
        messageText.setTextSize(15f);
        root.setMarginInDp(messageText, 0, 12, 0, 0);

        // showSelf sets the check box text with plain setText, so unlike the other lines it stays
        // visible even when that text is empty.
        checkBox = (CheckBox) dialogLayout.addFreeView(new CheckBox(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, messageText, new int[]{RelativeLayout.BELOW});
        checkBox.setTextColor(0xFFFFFFFF);
        checkBox.setTextSize(14f);
        root.setMarginInDp(checkBox, 0, 12, 0, 0);

        positiveButton = (FreeTextButton) dialogLayout.addFreeView(new FreeTextButton(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_END}, checkBox, new int[]{RelativeLayout.BELOW});
        positiveButton.setTextColor(0xFF00D343);
        positiveButton.setTextSize(14f);
        root.setMarginInDp(positiveButton, 0, 20, 0, 0);
        root.setPaddingInDp(positiveButton, 10, 10, 10, 10);

        // The negative button sits on the start side of the positive button in the same row, so it
        // reads first; its 16dp end margin is the gap between the two.
        negativeButton = (FreeTextButton) dialogLayout.addFreeView(new FreeTextButton(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, checkBox, new int[]{RelativeLayout.BELOW}, positiveButton, new int[]{RelativeLayout.START_OF});
        negativeButton.setTextColor(0xFF00D343);
        negativeButton.setTextSize(14f);
        root.setMarginInDp(negativeButton, 0, 20, 16, 0);
        root.setPaddingInDp(negativeButton, 10, 10, 10, 10);

        setContentView(root);
        setCancelable(false);
        // Each button passes its own DialogInterface constant, so one listener can tell them
        // apart.
        positiveButton.setOnClickListener(v -> onButton(DialogInterface.BUTTON_POSITIVE));
        negativeButton.setOnClickListener(v -> onButton(DialogInterface.BUTTON_NEGATIVE));
    }

    /**
     * The listener runs before dismiss, while the box and its check box are still live; dismiss
     * runs whether or not a listener is set.
     */
    private void onButton(int which) {
        if (onClickListener != null) {
            onClickListener.onClick(this, which);
        }
        dismiss();
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    /**
     * Builds and shows the box. An empty title or message hides that line; an empty button text
     * hides that button. While activity is finishing nothing is shown, but the box is still
     * returned.
     */
    public static CheckboxConfirmDialog showSelf(Activity activity, String title, String message, String checkboxText,
                                                 String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        CheckboxConfirmDialog dialog = new CheckboxConfirmDialog(activity);
        // The listener is set straight on the field, since there is no setter, and it is in place
        // before show so the first tap reaches it.
        dialog.onClickListener = listener;
        setTextOrHide(dialog.titleText, title);
        setTextOrHide(dialog.messageText, message);
        dialog.checkBox.setText(checkboxText);
        setTextOrHide(dialog.positiveButton, positiveText);
        setTextOrHide(dialog.negativeButton, negativeText);
        // When the activity is finishing, the dialog is built and returned but never shown, so the
        // listener is never called.
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }

    /**
     * TextUtils.isEmpty counts both null and "" as empty; for example, a null negativeText hides
     * the negative button and leaves the positive one alone at the end.
     */
    private static void setTextOrHide(TextView textView, String text) {
        textView.setText(text);
        textView.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
