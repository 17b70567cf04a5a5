package com.evlavan.views.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

import com.evlavan.easyclass.model.Res;

/**
 * A plain message box with one confirm button.
 */
public class EasyAlertDialog {

    /**
     * Shows message over activity and returns the dialog, or null while the activity is
     * finishing (a finishing activity cannot show windows).
     */
    public static Dialog showSlef(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) return null;
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(Res.string.dialog_confirm_button, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }
}
