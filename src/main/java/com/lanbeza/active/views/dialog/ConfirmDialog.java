/*
 * Builds a centred alert card with confirm and cancel buttons over a dimmed backdrop. Static
 * showSelf and showSelfSingle overloads share one instance per activity. Each overload reuses or
 * replaces that instance, sets the listener and button labels, and shows or hides the title,
 * message and cancel button according to whether their strings are empty. It then shows the dialog
 * unless the activity is finishing. Buttons report BUTTON_POSITIVE or BUTTON_NEGATIVE to the
 * listener before closing. dismiss clears the shared reference at once, fades the card out over
 * 250 ms and only then removes the window. Taps outside the card land on four transparent views
 * around it.
 */
package com.lanbeza.active.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.lanbeza.active.utils.ShapeUtils;
import com.lanbeza.active.utils.i18N;
import com.evlavan.views.FreeLayout;
import com.evlavan.views.FreeTextButton;
import com.evlavan.views.FreeTextView;

import java.util.ArrayList;

public class ConfirmDialog extends Dialog {

    /**
     * Shared instance used by every showSelf overload. It is replaced when a caller passes a
     * different activity, and cleared when it is dismissed.
     */
    private static ConfirmDialog dialog;

    private FreeLayout dialogLayout;
    private FreeTextView titleText;
    private FreeTextView alertText;
    private FreeTextButton confirmButton;
    private FreeTextButton cancelButton;
    /**
     * Receives this dialog and a DialogInterface button constant. It may be null, and then the
     * buttons only close the dialog.
     */
    private DialogInterface.OnClickListener mOnClickListener;
    private Animation showAnimation;
    private Animation dismissAnimation;
    /**
     * The four transparent views that surround the card, filled in init. Taps on them act as taps
     * outside the card.
     */
    private ArrayList<View> dismissViews = new ArrayList<>();
    /**
     * Compared by identity in showSelf to decide reuse. Its finishing state gates both show and
     * dismiss.
     */
    private Activity activity;
    /**
     * Passed to setMinWidth, so both buttons are at least 100 pixels wide even with short labels.
     */
    final int MIN_WIDTH = 100;
    /**
     * Mirrors the value last passed to setCanceledOnTouchOutside. Because init ends by passing
     * false, the surrounding views ignore taps until a caller enables this again.
     */
    boolean canceledOnTouchOutside = true;
    /**
     * Only the overload taking an isPositiveBtnClickDismiss argument writes this. Other overloads
     * keep whatever value the shared instance already holds, and the cancel button ignores it.
     */
    boolean isPositiveBtnClickDismiss = true;  //默认点击 confirmButton 退出

    /**
     * The context is cast to Activity, so passing any other Context throws ClassCastException.
     */
    public ConfirmDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        activity = (Activity) context;
        init();
    }

    private void init() {
        FreeLayout root = new FreeLayout(getContext());
        root.setFreeLayoutFF();
        root.setBackgroundColor(0xAA000000);

        // The card is centred in the full-screen root. The four catcher views added later are
        // placed relative to it.
        dialogLayout = (FreeLayout) root.addFreeView(new FreeLayout(getContext()), 650, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{FreeLayout.CENTER_IN_PARENT});
        dialogLayout.setBackgroundColor(0xFF333C4B);
        root.setPaddingInDp(dialogLayout, 24, 20, 24, 20);
        ShapeUtils.getRoundedCorner(dialogLayout, 8);
        titleText = (FreeTextView) dialogLayout.addFreeView(new FreeTextView(getContext()), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(17f);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setVisibility(View.GONE);

        alertText = (FreeTextView) dialogLayout.addFreeView(new FreeTextView(getContext()), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, titleText, new int[]{FreeLayout.BELOW});
        alertText.setTextColor(0x99FFFFFF);
        alertText.setTextSize(15f);
        dialogLayout.setMarginInDp(alertText, 0, 12, 0, 0);

        // Confirm is anchored to the right edge under the message and cancel is placed to its
        // left, so hiding cancel never moves confirm.
        confirmButton = (FreeTextButton) dialogLayout.addFreeView(new FreeTextButton(getContext()), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{FreeLayout.ALIGN_PARENT_RIGHT}, alertText, new int[]{FreeLayout.BELOW});
        confirmButton.setBackgroundColor(0x00000000);
        confirmButton.setTextColor(0xFF00D343);
        confirmButton.setTextSize(14f);
        confirmButton.setText(i18N.get("B_Confirm"));
        confirmButton.setMinWidth(MIN_WIDTH);
        dialogLayout.setMarginInDp(confirmButton, 0, 40, 0, 0);
        dialogLayout.setPadding(confirmButton, 20, 20, 20, 20);

        cancelButton = (FreeTextButton) dialogLayout.addFreeView(new FreeTextButton(getContext()), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, alertText, new int[]{FreeLayout.BELOW}, confirmButton, new int[]{FreeLayout.LEFT_OF});
        cancelButton.setBackgroundColor(0x00000000);
        cancelButton.setTextColor(0xFF00D343);
        cancelButton.setTextSize(14f);
        cancelButton.setText(i18N.get("B_Cancel"));
        cancelButton.setMinWidth(MIN_WIDTH);
        dialogLayout.setMarginInDp(cancelButton, 0, 40, 20, 0);
        dialogLayout.setPadding(cancelButton, 20, 20, 20, 20);

        // Each catcher fills the full band on one side of the card. Together the four cover the
        // whole backdrop around it, including the corners.
        View topView = root.addFreeView(new View(getContext()), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.MATCH_PARENT, dialogLayout, new int[]{FreeLayout.ABOVE});
        topView.setBackgroundColor(0x00000000);
        dismissViews.add(topView);

        View bottomView = root.addFreeView(new View(getContext()), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.MATCH_PARENT, dialogLayout, new int[]{FreeLayout.BELOW});
        bottomView.setBackgroundColor(0x00000000);
        dismissViews.add(bottomView);

        View rightView = root.addFreeView(new View(getContext()), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.MATCH_PARENT, dialogLayout, new int[]{FreeLayout.RIGHT_OF});
        rightView.setBackgroundColor(0x00000000);
        dismissViews.add(rightView);

        View leftView = root.addFreeView(new View(getContext()), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.MATCH_PARENT, dialogLayout, new int[]{FreeLayout.LEFT_OF});
        leftView.setBackgroundColor(0x00000000);
        dismissViews.add(leftView);

        for (View view : dismissViews) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The field is read at tap time, so later setCanceledOnTouchOutside calls take
                    // effect without rebuilding the views.
                    if (!canceledOnTouchOutside) {
                        return;
                    }
                    dismiss();
                }
            });
        }

        setContentView(root);
        setListener();
        setCancelable(false); /// no cancel on BACK button.
        // Goes through the override below, so canceledOnTouchOutside also becomes false here.
        setCanceledOnTouchOutside(false);
    }

    private void setListener() {
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    // The listener runs before the close. A showSelf call for the same activity
                    // from inside it reuses this instance, which the dismiss that follows then
                    // closes.
                    mOnClickListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_POSITIVE);
                }
                // When this is false, confirm leaves the dialog open and shared, so closing it
                // falls to the listener or to dismissSelf.
                if (isPositiveBtnClickDismiss) {
                    dismiss();
                }
            }
        });
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnClickListener != null) {
                    mOnClickListener.onClick(ConfirmDialog.this, DialogInterface.BUTTON_NEGATIVE);
                }
                // Cancel closes the dialog in every case, whatever isPositiveBtnClickDismiss
                // holds.
                dismiss();
            }
        });
    }

    /**
     * Returns this for chaining. Passing null leaves buttons that only close the dialog.
     */
    public ConfirmDialog setOnClickListener(DialogInterface.OnClickListener listener) {
        mOnClickListener = listener;
        return this;
    }

    public static void showSelf(Activity activity, String alertMessage) {
        // An empty title makes the four-argument overload hide the heading, leaving the message
        // with both Confirm and Cancel.
        showSelf(activity, "", alertMessage, null);
    }

    public static void showSelfSingle(Activity activity, String alertMessage) {
        // Empty negative text makes cancel INVISIBLE. It keeps its slot, so the single Confirm
        // button still sits at the right.
        showSelf(activity, i18N.get("B_Confirm"), "", alertMessage, null);
    }

    public static void showSelfSingle(Activity activity, String alertMessage, String buttonText) {
        // An empty or null buttonText falls back to the localised Confirm label.
        if (TextUtils.isEmpty(buttonText)) {
            showSelf(activity, i18N.get("B_Confirm"), "", alertMessage, null);
        } else {
            showSelf(activity, buttonText, "", alertMessage, null);
        }
    }

    public static void showSelfSingle(Activity activity, String alertMessage, DialogInterface.OnClickListener listener) {
        showSelf(activity, i18N.get("B_Confirm"), "", alertMessage, listener);
    }

    /**
     * This passes an empty negative text, so the overload it calls hides the cancel button and
     * only the OK button shows.
     */
    public static void showSelf(Activity activity, String titleMessage, String alertMessage) {
        showSelf(activity, i18N.get("B_OK"), "", titleMessage, alertMessage, null);
    }

    public static void showSelf(Activity activity, String alertMessage, DialogInterface.OnClickListener listener) {
        // Reuse happens only when the shared instance was built for this very activity. Any other
        // activity gets a fresh dialog, because a dialog belongs to the activity it was created
        // with.
        if (dialog != null) {
            if (dialog.activity != activity) {
                dialog = new ConfirmDialog(activity);
            }
        } else {
            dialog = new ConfirmDialog(activity);
        }
        // The listener and labels are set before the finishing check, so they change on the shared
        // instance even when nothing is shown.
        dialog.setOnClickListener(listener);
        dialog.confirmButton.setText(i18N.get("B_Confirm"));
        dialog.cancelButton.setText(i18N.get("B_Cancel"));
        dialog.cancelButton.setVisibility(View.VISIBLE);
        // Skipped for a finishing activity, so no window is shown for an activity that is going
        // away.
        if (!activity.isFinishing()) {
            dialog.titleText.setVisibility(View.GONE);
            // An empty or null message hides the view and clears its text, so text from an earlier
            // reuse cannot reappear.
            if (TextUtils.isEmpty(alertMessage)) {
                dialog.alertText.setVisibility(View.GONE);
                dialog.alertText.setText(null);
            } else {
                dialog.alertText.setVisibility(View.VISIBLE);
                dialog.alertText.setText(alertMessage);
            }
            dialog.show();
        }
    }

    /**
     * Shows the title and the message each only when non-empty, with both buttons at their
     * localised labels. For example, title "" and message "Saved" gives a body with no heading.
     */
    public static void showSelf(Activity activity, String titleMessage, String alertMessage, DialogInterface.OnClickListener listener) {
        if (dialog != null) {
            if (dialog.activity != activity) {
                dialog = new ConfirmDialog(activity);
            }
        } else {
            dialog = new ConfirmDialog(activity);
        }
        dialog.setOnClickListener(listener);
        dialog.confirmButton.setText(i18N.get("B_Confirm"));
        dialog.cancelButton.setText(i18N.get("B_Cancel"));
        dialog.cancelButton.setVisibility(View.VISIBLE);
        if (!activity.isFinishing()) {
            if (TextUtils.isEmpty(titleMessage)) {
                dialog.titleText.setVisibility(View.GONE);
                dialog.titleText.setText(null);
            } else {
                dialog.titleText.setVisibility(View.VISIBLE);
                dialog.titleText.setText(titleMessage);
            }
            if (TextUtils.isEmpty(alertMessage)) {
                dialog.alertText.setVisibility(View.GONE);
                dialog.alertText.setText(null);
            } else {
                dialog.alertText.setVisibility(View.VISIBLE);
                dialog.alertText.setText(alertMessage);
            }
            dialog.show();
        }
    }

    /**
     * Like the four-argument form, but isSingleButton sets cancel to GONE instead of the INVISIBLE
     * used by the empty-text overloads. Either way, confirm stays right-aligned.
     */
    public static void showSelf(Activity activity, String titleMessage, String alertMessage, boolean isSingleButton, DialogInterface.OnClickListener listener) {
        if (dialog != null) {
            if (dialog.activity != activity) {
                dialog = new ConfirmDialog(activity);
            }
        } else {
            dialog = new ConfirmDialog(activity);
        }
        dialog.setOnClickListener(listener);
        dialog.confirmButton.setText(i18N.get("B_Confirm"));
        dialog.cancelButton.setText(i18N.get("B_Cancel"));
        dialog.cancelButton.setVisibility(isSingleButton ? View.GONE : View.VISIBLE);
        if (!activity.isFinishing()) {
            if (TextUtils.isEmpty(titleMessage)) {
                dialog.titleText.setVisibility(View.GONE);
                dialog.titleText.setText(null);
            } else {
                dialog.titleText.setVisibility(View.VISIBLE);
                dialog.titleText.setText(titleMessage);
            }
            if (TextUtils.isEmpty(alertMessage)) {
                dialog.alertText.setVisibility(View.GONE);
                dialog.alertText.setText(null);
            } else {
                dialog.alertText.setVisibility(View.VISIBLE);
                dialog.alertText.setText(alertMessage);
            }
            dialog.show();
        }
    }

    /**
     * Takes caller-chosen button labels. An empty negativeText hides cancel but keeps its slot.
     * Returns the shared instance, whether built here or reused.
     */
    public static Dialog showSelf(Activity activity, String positiveText, String negativeText, String alertMessage, DialogInterface.OnClickListener listener) {
        if (dialog != null) {
            if (dialog.activity != activity) {
                dialog = new ConfirmDialog(activity);
            }
        } else {
            dialog = new ConfirmDialog(activity);
        }
        dialog.setOnClickListener(listener);
        dialog.confirmButton.setText(positiveText);
        dialog.cancelButton.setText(negativeText);
        dialog.cancelButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.INVISIBLE : View.VISIBLE);
        if (!activity.isFinishing()) {
            dialog.titleText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(alertMessage)) {
                dialog.alertText.setVisibility(View.GONE);
                dialog.alertText.setText(null);
            } else {
                dialog.alertText.setVisibility(View.VISIBLE);
                dialog.alertText.setText(alertMessage);
            }
            dialog.show();
        }
        return dialog;
    }

    public static Dialog showSelf(Activity activity, String positiveText, String negativeText, String titleMessage, String alertMessage, DialogInterface.OnClickListener listener) {
        if (dialog != null) {
            if (dialog.activity != activity) {
                dialog = new ConfirmDialog(activity);
            }
        } else {
            dialog = new ConfirmDialog(activity);
        }
        dialog.setOnClickListener(listener);
        dialog.confirmButton.setText(positiveText);
        dialog.cancelButton.setText(negativeText);
        dialog.cancelButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.INVISIBLE : View.VISIBLE);
        // Unlike the other overloads, this one skips when the shared dialog is already showing.
        // The title and message then stay as they were, though the listener and button labels
        // above are already replaced.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            if (TextUtils.isEmpty(titleMessage)) {
                dialog.titleText.setVisibility(View.GONE);
                dialog.titleText.setText(null);
            } else {
                dialog.titleText.setVisibility(View.VISIBLE);
                dialog.titleText.setText(titleMessage);
            }
            if (TextUtils.isEmpty(alertMessage)) {
                dialog.alertText.setVisibility(View.GONE);
                dialog.alertText.setText(null);
            } else {
                dialog.alertText.setVisibility(View.VISIBLE);
                dialog.alertText.setText(alertMessage);
            }
            dialog.show();
            Log.d("amap", "dialog.show()");
        }
        return dialog;
    }

    /**
     * With isPositiveBtnClickDismiss false, confirm reports BUTTON_POSITIVE but leaves the dialog
     * on screen.
     */
    public static Dialog showSelf(Activity activity, String positiveText, String negativeText, String alertMessage, boolean isPositiveBtnClickDismiss, DialogInterface.OnClickListener listener) {
        if (dialog != null) {
            if (dialog.activity != activity) {
                dialog = new ConfirmDialog(activity);
            }
        } else {
            dialog = new ConfirmDialog(activity);
        }
        dialog.isPositiveBtnClickDismiss = isPositiveBtnClickDismiss;
        dialog.setOnClickListener(listener);
        dialog.confirmButton.setText(positiveText);
        dialog.cancelButton.setText(negativeText);
        dialog.cancelButton.setVisibility(TextUtils.isEmpty(negativeText) ? View.INVISIBLE : View.VISIBLE);
        if (!activity.isFinishing()) {
            dialog.titleText.setVisibility(View.GONE);
            if (TextUtils.isEmpty(alertMessage)) {
                dialog.alertText.setVisibility(View.GONE);
                dialog.alertText.setText(null);
            } else {
                dialog.alertText.setVisibility(View.VISIBLE);
                dialog.alertText.setText(alertMessage);
            }
            dialog.show();
        }
        return dialog;
    }

    public static void dismissSelf() {
        // Does nothing when no shared dialog exists, for example after a button has already closed
        // it.
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    @Override
    public void show() {
        // The fade-in starts after super.show so the card is already attached. Each show replays
        // the same cached 500 ms animation object.
        super.show();
        dialogLayout.startAnimation(getShowAnimation());
    }

    @Override
    public void dismiss() {
        // A closing dialog is not reused: the next showSelf builds a fresh one instead of being
        // closed by this fade-out.
        if (dialog == this) dialog = null;
        // With a finishing activity, the method returns before animating, so nothing is faded or
        // removed here.
        if (activity.isFinishing()) return;
        dialogLayout.startAnimation(getDismissAnimation());
        // The 250 ms delay equals the fade-out length, so the window goes only after the card has
        // faded. The check inside repeats because the activity may start finishing during the
        // wait.
        dialogLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) return;
                ConfirmDialog.super.dismiss();
            }
        }, 250);
    }

    private Animation getShowAnimation() {
        // Built on first use and cached per instance. A newly created dialog builds its own.
        if (showAnimation != null) return showAnimation;
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(500);
        showAnimation = animation;
        return showAnimation;
    }

    private Animation getDismissAnimation() {
        if (dismissAnimation != null) return dismissAnimation;
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(250);
        dismissAnimation = animation;
        return dismissAnimation;
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        // Kept in sync with the platform flag because the catcher views read this field, not the
        // window setting.
        super.setCanceledOnTouchOutside(cancel);
        canceledOnTouchOutside = cancel;
    }
}
