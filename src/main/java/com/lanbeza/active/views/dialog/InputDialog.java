package com.lanbeza.active.views.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanbeza.active.utils.i18N;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;
import com.evlavan.views.FreeTextButton;

/**
 * A centred box that asks for one line of text: a title, an optional message, the input field and
 * cancel/confirm buttons. Confirm hands the trimmed text to the listener and closes the box.
 * <p>
 * setClickListenerNotNull makes confirm refuse empty text: it shows a "cannot be empty" toast on
 * the given activity, does not call the listener and keeps the box open.
 * setClickListenerNotNullAndStay does the same and also keeps the box open after a confirm the
 * listener accepted, so the caller dismisses it when its work is done.
 */
public class InputDialog extends Dialog {

    private final FreeLayout dialogLayout;
    private final TextView titleText;
    private final TextView messageText;
    private final EditText inputEdit;
    private final FreeTextButton confirmButton;
    private final FreeTextButton cancelButton;

    private OnInputConfirmListener onInputConfirmListener;
    /**
     * Where the empty-input toast is shown; null when empty input is allowed.
     */
    private Activity notNullActivity;
    private boolean stayAfterConfirm = false;

    public InputDialog(Context context) {
        super(context, android.R.style.Theme_Translucent_NoTitleBar);
        FreeLayout root = new FreeLayout(context);
        root.setFreeLayoutFF();
        root.setBackgroundColor(0xAA000000);

        dialogLayout = (FreeLayout) root.addFreeView(new FreeLayout(context), 650, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_IN_PARENT});
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFF333C4B);
        background.setCornerRadius(MonitorUtils.dp2px(context, 8));
        dialogLayout.setBackground(background);
        root.setPaddingInDp(dialogLayout, 24, 20, 24, 12);

        titleText = (TextView) dialogLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
        titleText.setTextColor(0xFFFFFFFF);
        titleText.setTextSize(17f);
        titleText.setTypeface(titleText.getTypeface(), Typeface.BOLD);
        titleText.setVisibility(View.GONE);

        messageText = (TextView) dialogLayout.addFreeView(new TextView(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, titleText, new int[]{RelativeLayout.BELOW});
        messageText.setTextColor(0x99FFFFFF);
        messageText.setTextSize(15f);
        messageText.setVisibility(View.GONE);
        root.setMarginInDp(messageText, 0, 12, 0, 0);

        inputEdit = (EditText) dialogLayout.addFreeView(new EditText(context), FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT, messageText, new int[]{RelativeLayout.BELOW});
        inputEdit.setTextColor(0xFFFFFFFF);
        inputEdit.setHintTextColor(0x66FFFFFF);
        inputEdit.setTextSize(16f);
        inputEdit.setSingleLine();
        inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
        root.setMarginInDp(inputEdit, 0, 12, 0, 0);

        confirmButton = (FreeTextButton) dialogLayout.addFreeView(new FreeTextButton(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_END}, inputEdit, new int[]{RelativeLayout.BELOW});
        confirmButton.setTextColor(0xFF00D343);
        confirmButton.setTextSize(14f);
        confirmButton.setText(i18N.get("B_Confirm"));
        root.setMarginInDp(confirmButton, 0, 24, 0, 0);
        root.setPaddingInDp(confirmButton, 10, 10, 10, 10);

        cancelButton = (FreeTextButton) dialogLayout.addFreeView(new FreeTextButton(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT, inputEdit, new int[]{RelativeLayout.BELOW}, confirmButton, new int[]{RelativeLayout.START_OF});
        cancelButton.setTextColor(0xFF00D343);
        cancelButton.setTextSize(14f);
        cancelButton.setText(i18N.get("B_Cancel"));
        root.setMarginInDp(cancelButton, 0, 24, 16, 0);
        root.setPaddingInDp(cancelButton, 10, 10, 10, 10);

        setContentView(root);
        confirmButton.setOnClickListener(v -> confirm());
        cancelButton.setOnClickListener(v -> dismiss());
        // The keyboard comes up with the box.
        if (getWindow() != null) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    /**
     * What confirm does with the text in the field.
     */
    private void confirm() {
        String input = inputEdit.getText().toString().trim();
        if (notNullActivity != null && input.isEmpty()) {
            Toast.makeText(notNullActivity, i18N.get("NotbeEmpty"), Toast.LENGTH_SHORT).show();
            return;
        }
        if (onInputConfirmListener != null) {
            onInputConfirmListener.onInputConfirm(input);
        }
        if (!stayAfterConfirm) {
            dismiss();
        }
    }

    public InputDialog setTitle(String title) {
        titleText.setText(title);
        titleText.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        return this;
    }

    public InputDialog setMessage(String message) {
        messageText.setText(message);
        messageText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        return this;
    }

    /**
     * The grey text shown while the field is empty; it is not part of the input.
     */
    public InputDialog setHint(String hint) {
        inputEdit.setHint(hint);
        return this;
    }

    /**
     * Text put in the field to start with, with the cursor after it.
     */
    public InputDialog setDefaultInput(String input) {
        inputEdit.setText(input);
        inputEdit.setSelection(inputEdit.getText().length());
        return this;
    }

    /**
     * An android.text.InputType value, such as TYPE_CLASS_NUMBER.
     */
    public InputDialog setInputType(int inputType) {
        inputEdit.setInputType(inputType);
        return this;
    }

    public InputDialog setOnInputConfirmListener(OnInputConfirmListener onInputConfirmListener) {
        this.onInputConfirmListener = onInputConfirmListener;
        return this;
    }

    /**
     * Confirm refuses empty text, with a toast on activity.
     */
    public InputDialog setClickListenerNotNull(Activity activity) {
        notNullActivity = activity;
        stayAfterConfirm = false;
        return this;
    }

    /**
     * Confirm refuses empty text, with a toast on activity, and the box stays open after an
     * accepted confirm.
     */
    public InputDialog setClickListenerNotNullAndStay(Activity activity) {
        notNullActivity = activity;
        stayAfterConfirm = true;
        return this;
    }

    @Override
    public void show() {
        super.show();
        inputEdit.requestFocus();
    }

    public interface OnInputConfirmListener {
        void onInputConfirm(String input);
    }
}
