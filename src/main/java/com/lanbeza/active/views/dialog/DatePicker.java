package com.lanbeza.active.views.dialog;

import android.app.Activity;
import android.app.DatePickerDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Opens the system date picker on a date written yyyy/MM/dd (today when it is missing or
 * unreadable). The listener gets the month 0-based, as DatePickerDialog reports it.
 */
public class DatePicker {

    public static DatePickerDialog show(Activity activity, DatePickerDialog.OnDateSetListener listener, String date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null && !date.isEmpty()) {
            try {
                SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.US);
                format.setLenient(false);
                calendar.setTime(format.parse(date));
            } catch (ParseException e) {
                // Keep today.
            }
        }
        DatePickerDialog dialog = new DatePickerDialog(activity, listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (!activity.isFinishing()) {
            dialog.show();
        }
        return dialog;
    }
}
