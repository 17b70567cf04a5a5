package com.lanbeza.active.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.ProgressDialog;

import java.util.Calendar;
import java.util.Date;

/**
 * The common base of every screen: a FragmentActivity with result callbacks, a progress dialog,
 * main-thread posting, the keyboard, a last known location and a date-time picker.
 */
public class EasyBaseFragmentActivity extends FragmentActivity {

    /**
     * Log tag: the simple name of the running screen's class.
     */
    protected final String TAG = getClass().getSimpleName();

    /**
     * Request codes handed out for callback results; kept inside 16 bits and away from the small
     * codes screens pick themselves.
     */
    private static final int FIRST_CALLBACK_REQUEST_CODE = 0x7000;
    private static final int LAST_CALLBACK_REQUEST_CODE = 0x7FFF;

    /**
     * This screen, for code that needs the Activity from inside listeners and inner classes.
     */
    public Activity activity = this;
    /**
     * This screen as a Context.
     */
    public Context mContext = this;
    /**
     * The last known location, refreshed by updateLocation(); null until one is known.
     */
    public Location mLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SparseArray<OnActivityResultCall> resultCalls = new SparseArray<>();
    private int nextRequestCode = FIRST_CALLBACK_REQUEST_CODE;
    private ProgressDialog progressDialog;

    /**
     * Receives the result of an activity started with startActivityForResult(..., call).
     */
    public interface OnActivityResultCall {
        void onActivityResult(int requestCode, int resultCode, Intent data) throws Exception;
    }

    /**
     * Receives the date and time picked in showDateTimePick.
     */
    public interface OnDateTimePickListener {
        void onDateTimePick(Date date);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        activity = this;
        mContext = this;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        onResumeCall();
    }

    /**
     * Runs at the end of every onResume, the first one included.
     */
    protected void onResumeCall() {
    }

    //===== results =====

    /**
     * Starts intent and hands its result to call. Each call gets its own request code.
     */
    public void startActivityForResult(Intent intent, OnActivityResultCall call) {
        int requestCode = nextRequestCode;
        // Skip codes still waiting for a result.
        while (resultCalls.get(requestCode) != null) {
            requestCode = requestCode >= LAST_CALLBACK_REQUEST_CODE ? FIRST_CALLBACK_REQUEST_CODE : requestCode + 1;
        }
        nextRequestCode = requestCode >= LAST_CALLBACK_REQUEST_CODE ? FIRST_CALLBACK_REQUEST_CODE : requestCode + 1;
        startActivityForResult(intent, requestCode, null, call);
    }

    /**
     * Starts intent with the caller's request code and options, and hands its result to call.
     * The callback replaces any earlier one waiting on the same request code.
     */
    public void startActivityForResult(Intent intent, int requestCode, Bundle options, OnActivityResultCall call) {
        resultCalls.put(requestCode, call);
        startActivityForResult(intent, requestCode, options);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OnActivityResultCall call = resultCalls.get(requestCode);
        if (call != null) {
            resultCalls.remove(requestCode);
            try {
                call.onActivityResult(requestCode, resultCode, data);
            } catch (Exception e) {
                Log.e(TAG, "onActivityResult callback failed", e);
            }
        }
    }

    //===== progress dialog =====

    /**
     * Shows the screen's progress dialog, with title as its text unless title is empty.
     */
    public Dialog showProgressDialog(String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }
        if (title != null && !title.isEmpty()) {
            progressDialog.setText(title);
        }
        if (!isFinishing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    public void dismissProgressDialog() {
        if (progressDialog != null) {
            if (progressDialog.isShowing() && !isDestroyed()) {
                progressDialog.dismiss();
            }
            progressDialog = null;
        }
    }

    //===== threads =====

    /**
     * Runs r on the main thread after the current message.
     */
    public void post(Runnable r) {
        handler.post(r);
    }

    public void postDelayed(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //===== keyboard =====

    /**
     * Closes the soft keyboard of the given activity's focused view (or its window).
     */
    public void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager == null) return;
        View view = activity.getCurrentFocus();
        if (view == null) view = activity.getWindow().getDecorView();
        manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    //===== dialogs =====

    /**
     * Asks the user to confirm message. listener gets BUTTON_POSITIVE (-1) on confirm and
     * BUTTON_NEGATIVE (-2) on cancel.
     */
    public void showCheckDialog(String message, DialogInterface.OnClickListener listener) {
        ConfirmDialog.showSelf(this, message, listener);
    }

    /**
     * Shows message with a single OK button that just closes it.
     */
    public void showSimpleDialog(String message) {
        ConfirmDialog.showSelfSingle(this, message);
    }

    /**
     * Lets the user pick a date and then a time, starting from now, and hands the result to
     * listener (seconds and milliseconds zero). Cancelling either picker picks nothing.
     */
    public void showDateTimePick(OnDateTimePickListener listener) {
        final Calendar calendar = Calendar.getInstance();
        new DatePickerDialog(this, (datePicker, year, month, day) -> {
            calendar.set(year, month, day);
            new TimePickerDialog(this, (timePicker, hour, minute) -> {
                calendar.set(Calendar.HOUR_OF_DAY, hour);
                calendar.set(Calendar.MINUTE, minute);
                calendar.set(Calendar.SECOND, 0);
                calendar.set(Calendar.MILLISECOND, 0);
                if (listener != null) listener.onDateTimePick(calendar.getTime());
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), DateFormat.is24HourFormat(this)).show();
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    //===== location =====

    /**
     * Sets mLocation to the newest last known fix of any provider. Without location permission, or
     * with no fix yet, mLocation keeps its previous value.
     */
    public void updateLocation() {
        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (manager == null) return;
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            try {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                Log.w(TAG, "updateLocation: " + provider + ": " + e.getMessage());
            }
        }
        if (best != null) {
            mLocation = best;
        }
    }
}
