/*
 * Lets the user set a ground altitude and send it to the connected device, prefilling the value
 * from the most recent location fix. onCreate asks for location permission, registers a broadcast
 * receiver and asks BleService to start its location manager. onResume, and location-change
 * broadcasts until one altitude has been applied, copy the "alt" value of the shared
 * App.recentGetLatLngInfoObj into the field. The field and viewModel.meter are kept in step by a
 * text watcher and the up/down buttons. The Calibrate button checks device presence and busy state
 * before calling sendAltitudeToDevice, and a post-data broadcast with file type 1 shows the
 * success dialog.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingAltitudeCalibrationBinding;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.DeviceBusyStatusUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.setting.SettingAltitudeCalibrationViewModel;

import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;
import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("MissingPermission")
@AndroidEntryPoint(BaseActivity.class)
public class SettingAltitudeCalibrationActivity extends Hilt_SettingAltitudeCalibrationActivity<ActivitySettingAltitudeCalibrationBinding, SettingAltitudeCalibrationViewModel> implements pub.devrel.easypermissions.EasyPermissions.PermissionCallbacks {
    static final String TAG = "SettingAltitudeCalibrationActivity";

    private Location mLastLocation;

    private static final int RC_LOCATION = 20;
    private LocationManager mLocationManager = null;
    private static final int LOCATION_INTERVAL = 1000;
    private static final float LOCATION_DISTANCE = 10;

    private String locationProvider = "";
    /**
     * Stays true until an altitude from the cached fix has been written into the field; while it
     * is true, each location-change broadcast re-reads the cache.
     */
    private boolean isFirstData = true;

    @Override
    protected SettingAltitudeCalibrationViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingAltitudeCalibrationViewModel.class);
    }

    @Override
    protected ActivitySettingAltitudeCalibrationBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingAltitudeCalibrationBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The location manager is started below whether or not permission is already held;
        // onRequestPermissionsResult starts it again once coarse location is granted.
        methodRequiresTwoPermission();
        // Registered here and unregistered in onDestroy, so broadcasts reach this screen only
        // while it exists.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        // 找 location
        callServiceInitLocManger();
    }

    @Override
    protected void onResume() {
        super.onResume();
        DebugUtil.log(8L, TAG, "checkRecentGetLatLngInfo - onResume");
        // Runs on every resume regardless of isFirstData, so a typed value is overwritten whenever
        // the cache holds an altitude.
        checkRecentGetLatLngInfo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch discards any such failure.
        try {
            unregisterReceiver(mGattUpdateReceiver);
        } catch (Exception ignore) {}
    }

    @Override
    protected void initText() {
        // Each English key is paired with an i18N string and then read back through App.get for
        // the title, hint and button.
        App.put("Alt. Calibration", i18N.get("AltCalibration"));
        App.put("Auto Calibration", i18N.get("F_AutoAltitude"));
        App.put("OK", i18N.get("B_OK"));
        App.put("Please make sure you are at ground level for more accurate altitude calibration.", i18N.get("M_InputAltNote"));
        App.put("Calibrate", i18N.get("B_Calibrate"));
        setTitle(App.get("Alt. Calibration"));
        // Hidden, so the auto-calibration listener set below cannot be reached from this screen.
        binding.autoCalibrationItem.setVisibility(View.GONE);
        binding.meterText.setText(String.valueOf(viewModel.meter));
        binding.unitText.setText(Utils.getUnitByM());
        binding.hintText.setText(App.get("Please make sure you are at ground level for more accurate altitude calibration."));
        binding.calibrateButton.setText(App.get("Calibrate"));
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        binding.autoCalibrationItem.setOnClickListener(view -> {
            startActivity(SettingAutoCalibrationActivity.createIntent(activity));
        });

        binding.meterText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                try {
                    viewModel.meter = Integer.parseInt(editable.toString());
                } catch (Exception e) {
                    // The watcher is detached around setText so the reset does not re-enter this
                    // callback.
                    binding.meterText.removeTextChangedListener(this);
                    binding.meterText.setText("0");
                    viewModel.meter = 0;
                    binding.meterText.addTextChangedListener(this);
                }
            }
        });

        binding.upIcon.setOnClickListener(view -> {
            // setText below also fires afterTextChanged, which parses the same number back into
            // meter.
            viewModel.meter++;
            binding.meterText.setText(String.valueOf(viewModel.meter));
        });

        binding.downIcon.setOnClickListener(view -> {
            viewModel.meter--;
            binding.meterText.setText(String.valueOf(viewModel.meter));
        });

        binding.calibrateButton.setOnClickListener(view -> {

            // Static flag on BleService; with no device, a dialog is shown and nothing is sent.
            if (!BleService.mbDevExist) {
                ConfirmDialog.showSelf(activity,i18N.get("M_NoConnectedDev"), "");
                return;
            }
            // The busy states are checked in order; any status other than these three lets the
            // send go ahead.
            DeviceBusyStatusUtil.DeviceStatus nowDeviceStatus = DeviceBusyStatusUtil.getNowDeviceStatus();

            if (nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SyncActivity)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("M_ReadDevice"), i18N.get("B_OK"));
            } else if (nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.RunningGroupRide)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("StopGRFrist"), i18N.get("B_OK"));
            } else if (nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SendServerEeToDev)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceBusy"), i18N.get("B_OK"));
            } else {
                // Reads the field rather than viewModel.meter; the watcher normally keeps the two
                // equal. An empty field sends nothing.
                String inputMetersText = binding.meterText.getText().toString();
                if (!inputMetersText.isEmpty()) {
                    Integer inputMeters = Integer.valueOf(inputMetersText);
                    viewModel.sendAltitudeToDevice(inputMeters);
                }
            }
        });
    }

    /**
     * Intent for opening this screen from elsewhere.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingAltitudeCalibrationActivity.class);
    }

    private void setAltitudeToEditText(double altitude) {

        // Converts metres with Utils.convertM and truncates toward zero, so a converted 123.9
        // becomes 123. Setting the text also runs the watcher, which parses the same value.
        viewModel.meter = (int) Utils.convertM((float) altitude);
        binding.meterText.setText(String.valueOf((int) Utils.convertM((float) altitude)));
    }

    /**
     * EasyPermissions calls this again once every RC_LOCATION permission is granted, and
     * hasPermissions is then true, so no dialog appears. When permission is missing, an
     * explanation dialog comes first. Positive starts the system request; negative closes the
     * screen after 500 ms.
     */
    @AfterPermissionGranted(RC_LOCATION)
    private void methodRequiresTwoPermission() {
        String[] perms = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            ConfirmDialog.showSelf(this, i18N.get("M_Permission_LocationforNavig"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(which==DialogInterface.BUTTON_POSITIVE){
                        dialog.dismiss();
                        EasyPermissions.requestPermissions(SettingAltitudeCalibrationActivity.this, i18N.get("M_Permission_LocationforNavig"), RC_LOCATION, perms);
                    }else if(which==DialogInterface.BUTTON_NEGATIVE) {
                        runOnUiThreadDelay(()-> SettingAltitudeCalibrationActivity.this.finish(), 500L);
                    }
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwarding to EasyPermissions lets it call onPermissionsGranted/onPermissionsDenied and
        // the annotated method above.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
        for (int i = 0; i < permissions.length; i++) {
            if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                // 0 is PackageManager.PERMISSION_GRANTED; a granted coarse location starts the
                // service's location manager.
                if (grantResults[i] == 0) {
                    callServiceInitLocManger();
                    break;
                }
            }
        }
        // The screen cannot work without both location permissions, so it closes if either is
        // still missing after the request.
        if (!EasyPermissions.hasPermissions(this, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)) {
            this.finish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        // Denial of any requested permission closes the screen.
        this.finish();
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        // The two actions match the two cases handled in mGattUpdateReceiver.
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        // 定位
        intentFilter.addAction("com.lanbeza.active.SERVICE_ONLOCATION_CHANGE");
        return intentFilter;
    }


    private void callServiceInitLocManger() {
        Intent intent = new Intent(this, BleService.class);
        // Action string BleService is started with; this screen only uses the fixes the service
        // later caches and broadcasts.
        intent.setAction("com.lanbeza.activeinitLocationManager");
        // From API 26 the service is started with startForegroundService, which on those versions
        // requires the service to call startForeground soon after.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            startForegroundService(intent);
        } else {
            startService(intent);
        }
    }

    private void checkRecentGetLatLngInfo() {
        // JSONObject.length counts keys, so an empty object is skipped like null.
        if (App.recentGetLatLngInfoObj != null && App.recentGetLatLngInfoObj.length() > 0) {
            if (App.recentGetLatLngInfoObj.has("alt")) {
                try {
                    // getDouble throws if "alt" is not numeric. isFirstData then stays true, so
                    // the next location broadcast tries again.
                    setAltitudeToEditText(App.recentGetLatLngInfoObj.getDouble("alt"));
                    isFirstData = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Handles device post-data results and location updates sent by BleService.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "com.lanbeza.active.SERVICE_POST_DATA":
                    final int fileType = intent.getIntExtra("com.lanbeza.active.SERVICE_POST_FILE_TYPE", 0);
                    // File type 1 is taken as the calibration reply and shows the success message.
                    // The dialog's click handler does nothing beyond the dialog's own handling.
                    if (fileType == 1) {

                        ConfirmDialog.showSelf(SettingAltitudeCalibrationActivity.this.activity, i18N.get("B_OK"), "", "", i18N.get("M_CalibrateSuccess"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });

                    }
                    break;

                case "com.lanbeza.active.SERVICE_ONLOCATION_CHANGE":
                    // Once a cached altitude has been applied, later location broadcasts leave the
                    // field alone until the next onResume.
                    if(isFirstData){
                        DebugUtil.log(8L, TAG, "checkRecentGetLatLngInfo - mGattUpdateReceiver");
                        checkRecentGetLatLngInfo();
                    }

                    break;
            }
        }
    };
}
