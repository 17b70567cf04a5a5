/*
 * Shows the settings menu for the chosen device and sends each tap to its own settings screen. The
 * device list comes from view model LiveData. Feature levels are read from DeviceRepository on a
 * worker thread, and getTypes turns them into the ordered item type codes the adapter shows. A
 * receiver, registered in onCreate and removed in onDestroy, handles the app's broadcasts:
 * Bluetooth state, upload progress, battery, firmware and device connection. Most of these change
 * adapter state or start a menu rebuild. The isSpt fields are shared state: the worker thread
 * writes them and getTypes reads them on the UI thread.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.EasyBaseFragmentActivity;
import com.lanbeza.active.databinding.ActivitySettingBinding;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.fwupdate.FirmwareUtil;
import com.lanbeza.active.fwupdate.UpdateFW;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.NotificationService;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.ui.setting.adapter.SettingAdapter;
import com.lanbeza.active.ui.setting.adapter.item.SettingMenuItem;
import com.lanbeza.active.utils.BatteryIconUtil;
import com.lanbeza.active.utils.BleUtil;
import com.lanbeza.active.utils.ContactUtil;
import com.lanbeza.active.utils.DeviceBusyStatusUtil;
import com.lanbeza.active.utils.DeviceBusyStatusUtil.DeviceStatus;
import com.lanbeza.active.utils.DeviceImageUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.GpsMenuUtil;
import com.lanbeza.active.utils.LogStateUtil;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.NotificationDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.base.SettingIniGridData;
import com.lanbeza.active.vm.setting.SettingViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The type parameters fix the view binding and view model that createViewBinding and
 * createViewModel must return. The annotation lets Hilt inject into this screen, with
 * SyncBLEActivity named as the base it builds on.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingActivity extends Hilt_SettingActivity<ActivitySettingBinding, SettingViewModel> {
    static final String TAG = "SettingActivity";

    private SettingAdapter settingAdapter;
    private SettingAdapter.OnActionClickListener settingAdapterClickListener;
    /**
     * Set to true only when the user confirms the notification permission dialog. The launcher
     * callback or onStart clears it, whichever runs first, so the follow-up step runs at most once
     * per prompt.
     */
    private boolean mIsToOpenNotifyPermission = false;
    /**
     * Name of the chosen device from the latest device-list emission, passed to the Wi-Fi screen.
     * It stays "" until some entity is marked chosen.
     */
    private String mModelName = "";
    /**
     * Feature levels filled by checkSettingSptFeatureMode, where 0 means unsupported.
     * isSptBikeSetting takes 0, 1 or 2 in the switch below, and any value above 1 also adds 4114
     * in getTypes.
     */
    private Integer isSptBikeSetting = 0;
    private Integer isSptAutoSyncFit = 0;
    private Integer isSptCalAlt = 0, isSptNavigation = 0;
    /**
     * Starts at 1, so the data-page item 4113 is listed before any features are read. getTypes
     * lists it only for 1 or 2, and onDataPageSettingClick opens a different screen for each of
     * those.
     */
    private Integer gridSettingMode = 1;
    // 有新韌體時顯示韌體更新項目
    private boolean isShowFirmwareUpdateItem = false;
    /**
     * viewModel keeps copies of both values: isSptFwUpdateByUsb as is, and isSptFwUpdate as a
     * boolean (above 0). The firmware and USB screens are launched with those copies.
     */
    private Integer isSptFwUpdate = 0, isSptFwUpdateByUsb = 0;
    private Integer isSptMapUpdateByUsb = 0;
    private Integer isSptWifi = 0;
    /**
     * Both must equal exactly 1, not just be above 0. Auto pause adds 4101, and GPS adds 4104 only
     * while the device log state is stopped.
     */
    private Integer isSptAutoPause = 0, isSptGps=0;
    private Integer isSptSetting = 0;
    /**
     * Above 0 sends bike and general settings to the Config screens instead of the plain ones.
     * resetSettingFeature does not clear it.
     */
    private Integer isSettingMenuWithConfig = 0;
    /**
     * Seeded once from the BLE central in onCreate. After that only ACTION_BLUETOOTH_STATE_CHANGE
     * changes it, and it gates item 4112 and the adapter's Bluetooth display.
     */
    private boolean isBluetoothOpen = false;

    /**
     * Registered in onCreate because registerForActivityResult must run before the activity
     * reaches STARTED.
     */
    private ActivityResultLauncher<String> requestPermissionLauncher;

    @Override
    protected SettingViewModel createViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it survives
        // configuration changes.
        return new ViewModelProvider(this).get(SettingViewModel.class);
    }

    @Override
    protected ActivitySettingBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Starts empty. checkSettingSptFeatureMode fills the list later, and it always runs from
        // onResume through changeShowFwUpdateMenu.
        ArrayList<Integer> types = new ArrayList<>();
        binding.settingList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        settingAdapter = new SettingAdapter(this, types);
        binding.settingList.setAdapter(settingAdapter);
        // Read once here; later changes come only through the Bluetooth state broadcast.
        isBluetoothOpen = BleUtil.getInstance().central.isBluetoothEnabled();
        settingAdapter.setIsBluetoothOpen(isBluetoothOpen);
        settingAdapter.setDevices(viewModel.devices);
        // The saved value is a numeric string. 0 marks new firmware, the same value
        // changeShowFwUpdateMenu writes to the header when an update exists; it writes 4 when
        // there is none.
        if(ProfileUtil.getInstance().get("FirmwareVersionNew")!=null  && !TextUtils.isEmpty((String)ProfileUtil.getInstance().get("FirmwareVersionNew"))){
            int newState = Integer.parseInt((String) ProfileUtil.getInstance().get("FirmwareVersionNew"));
            settingAdapter.setHeaderFirmwareVersionNew(newState);
            isShowFirmwareUpdateItem = (newState == 0); // 0 為有新版韌體
            checkSettingSptFeatureMode();
        }
        // Paired with unregisterGattReceiver in onDestroy. Registering again without that call
        // would leave a second registration of the same receiver.
        registerGattReceiver();
        observeViewModel();
        // Relies on setListeners having already assigned settingAdapterClickListener, because a
        // granted result calls its onNotificationClick.
        requestPermissionLauncher = registerForActivityResult(new ActivityResultContracts.RequestPermission(), new ActivityResultCallback<Boolean>() {
            @Override
            public void onActivityResult(Boolean isGranted) {
                // The prompt usually only pauses this activity, so onStart does not run; the
                // follow-up runs here unless onStart has already handled it.
                if (isGranted && mIsToOpenNotifyPermission) {
                    settingAdapterClickListener.onNotificationClick();
                }
                mIsToOpenNotifyPermission = false;
            }
        });

        checkBlePermission();
    }

    /**
     * Builds the item type codes in display order; the order of add calls is the order of rows in
     * the adapter. Example: autoSyncFit 0, a chosen connected device with mbDevExist true,
     * Bluetooth on, grid mode 1, other levels 0 and the contact menu off. That gives [4097, 4098,
     * 4103, 4112, 4113, 4116, 4131, 4120, 4121, 4128].
     */
    private ArrayList<Integer> getTypes() {
        ArrayList<Integer> types = new ArrayList<>();
        // 4097, 4098, 4131, 4121 and 4128 are added unconditionally, so the list is never shorter
        // than five entries.
        types.add(4097);
        types.add(4098);
        // Only one of 4099 and 4103 can appear. 4099 needs support above 0; 4103 needs support
        // equal to 0 plus a connected device.
        if(isSptAutoSyncFit > 0) {
            //有支援這功能要顯示
            types.add(4099);
        }
        if (isSptAutoPause == 1) {
            // 有支援這功能要顯示
            types.add(4101);
        }
        //check新韌體版本得到是否有新韌體
        if(isShowFirmwareUpdateItem) {
            types.add(4102);
        }
        // nowConnectedDevice is set only from the device-list observer. mbDevExist is a static
        // flag on BleService, so both have to agree for connection-only items.
        if(isSptAutoSyncFit == 0 && viewModel.nowConnectedDevice != null &&  BleService.mbDevExist) {
            //有選裝置且有藍牙連線且該品號不支援上傳功能要顯示
            types.add(4103);
        }
        if(isSptGps==1 && App.nowDevLogState == LogStateUtil.STATE_STOP){
            types.add(4104);
        }
        if(isSptBikeSetting > 0) {
            //有支援這功能要顯示
            types.add(4105);
        }
        if(isBluetoothOpen && viewModel.nowConnectedDevice != null &&  BleService.mbDevExist){
            //開藍牙有選裝置且有藍牙連線要顯示
            types.add(4112);
        }
        if (gridSettingMode == 1||gridSettingMode == 2) {
            // 有支援這功能要顯示
            types.add(4113);
        }
        // Unlike the items around it, this one needs no BleService.mbDevExist, only a chosen
        // connected device and bike level 2.
        if(viewModel.nowConnectedDevice != null && isSptBikeSetting > 1) { // 新機型設定版
            types.add(4114);
        }
        if(isSptSetting > 0 && viewModel.nowConnectedDevice != null &&  BleService.mbDevExist){
            //有選裝置且有藍牙連線要顯示
            types.add(4115);
        }
        if (viewModel.nowConnectedDevice != null && BleService.mbDevExist) {
            //有選裝置且有藍牙連線要顯示
            types.add(4116);
        }
        if(isSptWifi > 0) {
            // 有支援這功能要顯示
            types.add(4117);
        }
        if(isSptNavigation > 0) {
            // 有支援這功能要顯示
            types.add(4118);
        }
        types.add(4131);

        // Three sources are checked in turn: the saved profile flag, then the build flag, then the
        // region check. 4130 is added at most once, and the later checks run only when the earlier
        // ones are false.
        if ((Boolean) ProfileUtil.getInstance().get("show_contact_support_menu")) {
            types.add(4130);
        } else {
            if (BuildConfig.FORCE_SHOW_CONTACT_SUPPORT) {
                types.add(4130);
            } else {
                if (ContactUtil.isAppRegionShowContactMenu()) {
                    types.add(4130);
                }
            }
        }

        if(viewModel.nowConnectedDevice != null && BleService.mbDevExist){
            //有選裝置且有藍牙連線要顯示
            types.add(4120);
        }
        types.add(4121);
        types.add(4128);
        return types;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Beyond the badge, this always ends in checkSettingSptFeatureMode, so each resume
        // re-reads features and rebuilds the menu.
        changeShowFwUpdateMenu();
        setTitle(i18N.get("F_Settings"));
        // 如果有在上傳，才顯示轉圈；沒在上傳就關閉轉圈
        if(App.getInstance().nowSyncingFitUploadState && (viewModel.uploadIndex <= viewModel.uploadCount || viewModel.progress != 100)) {
            settingAdapter.showDeviceLoading(true);
        } else {
            settingAdapter.showDeviceLoading(false);
            viewModel.cancelRxProgress();
        }
    }

    /**
     * Returns the feature levels to their field defaults after a disconnect, with gridSettingMode
     * back to 1. isSptMapUpdateByUsb and isSettingMenuWithConfig keep their values. The adapter is
     * not rebuilt here; the new values take effect at the next getTypes call.
     */
    private void resetSettingFeature() {
        //reset功能
        isSptBikeSetting = 0;
        isSptAutoSyncFit = 0;
        isSptCalAlt = 0; isSptNavigation = 0;
        gridSettingMode = 1;
        isSptFwUpdate = 0; isSptFwUpdateByUsb = 0;
        isSptWifi = 0;
        isSptAutoPause = 0; isSptGps = 0;
        isSptSetting = 0;
    }

    /**
     * Runs every repository lookup on a new thread and posts all adapter work back with
     * runOnUiThread. The fields are assigned first, so the getTypes call on this thread and the
     * runnables posted later all see the new levels.
     */
    private void checkSettingSptFeatureMode() {
        new Thread(() -> {
            isSptAutoSyncFit = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.AutoSyncFit);
            Log.d(TAG, "checkSptBikeSettingMode: isSptAutoSyncFit: " + isSptAutoSyncFit);
            isSptCalAlt =  DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.CalAlt);
            isSptBikeSetting =  DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.BikeSetting);
            isSptNavigation =  DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Navigation);
            isSptFwUpdate = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.FwUpdate);
            isSptFwUpdateByUsb = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.UsbImgDownload);
            isSptMapUpdateByUsb = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.UsbMapDownlaod);
            isSptSetting = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting);
            isSptWifi = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Wifi);
            isSptAutoPause = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.AutoPause);
            gridSettingMode = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Grid);
            isSptGps = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.GPS);
            isSettingMenuWithConfig = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.SettingMenuWithConfig);
            // These copies are what the firmware update and USB sync screens receive when they are
            // launched.
            viewModel.isSptFwUpdateByUsb = isSptFwUpdateByUsb;
            viewModel.isSptFwUpdate = isSptFwUpdate > 0;

            // Navigation is looked up again, this time as a boolean. The three profile flags are
            // only ever set to "true" here and are never cleared by this code.
            boolean isNavigation = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Navigation) != 0;
            boolean isLiveTrack = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.LiveTrack) != 0;
            boolean isGroupRide = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.GroupRide) != 0;
            if (isNavigation) {
                ProfileUtil.getInstance().set("setting_spt_navigation", "true");
            }
            if (isLiveTrack) {
                ProfileUtil.getInstance().set("setting_spt_live_track", "true");
            }
            if (isGroupRide) {
                ProfileUtil.getInstance().set("setting_spt_group_ride", "true");
            }

            // Built on the worker thread from the levels just read, and captured by the switch
            // runnables below.
            ArrayList<Integer> types = getTypes();
            //有支援這功能要顯示
            if(isSptAutoSyncFit > 0) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 設定Auto Sync Track等開關的初始狀態
                        checkSettingSwitch();
                        // 同步開啟狀態
                        checkAutoSyncOpen();
                    }
                });
            }

            /** 新舊品號差異:
             * 0: 不支援
             * 1: 舊品號 (EX: Rider 420)
             * 2: 新品號 (EX: Rider 750)
             */
            ProfileUtil.getInstance().set("setting_bike_type", isSptBikeSetting);
            // Each case swaps in the same list. Case 1 also queues two base commands (27 and 40)
            // on the view model and starts the settings sync before the swap. A value with no case
            // swaps nothing, but the final runnable still rebuilds the list.
            switch (isSptBikeSetting) {
                case 0:
                    Log.d(TAG, "checkSptBikeSettingMode: 0: 不支援");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            settingAdapter.swapItems(types);
                        }
                    });
                    break;

                case 1:
                    Log.d(TAG, "checkSptBikeSettingMode: 1: 支援舊機種(2台 Bike) Ex: Rider 420");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            viewModel.addReq(viewModel.getBaseCmdJsonArray(27, 0, 0));
                            viewModel.addReq(viewModel.getBaseCmdJsonArray(40, 0, 0));
                            viewModel.startSyncSettings();
                            settingAdapter.swapItems(types);
                        }
                    });
                    break;
                case 2:
                    Log.d(TAG, "checkSptBikeSettingMode: 2: 支援新機種(3台 Bike)  Ex: Rider 750");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            settingAdapter.swapItems(types);
                        }
                    });

                    break;
            }
            // Posted after the switch runnable, so it runs after it on the main thread. It calls
            // getTypes again there, so the final list reflects the field values at that moment.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 重新刷新顯示項目
                    ArrayList<Integer> types = getTypes();
                    settingAdapter.clearItems();
                    settingAdapter.addItems(types);
                    settingAdapter.notifyDataSetChanged();
                    checkSettingSwitch();

                    // The battery broadcast saves batteryIconId as a string. Reading it back
                    // restores the header icon after the rebuild.
                    if(ProfileUtil.getInstance().get("batteryIconId")!=null  && !ProfileUtil.getInstance().get("batteryIconId").equals("")){
                        int batteryIconId = Integer.parseInt((String)ProfileUtil.getInstance().get("batteryIconId"));
                        settingAdapter.setBatteryIcon(batteryIconId);
                    }
                }
            });
        }).start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterGattReceiver();
        //停止更新上傳進度
        viewModel.cancelRxProgress();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Handles a return after the activity was stopped, such as after a permission or settings
        // screen. The flag is cleared first so this block runs once per prompt.
        if (mIsToOpenNotifyPermission) {
            mIsToOpenNotifyPermission = false;
            // Checks the runtime permission again; if it is still missing, the confirm dialog is
            // shown again and nothing else happens.
            if (checkAndroid13Notifications()) {
                if (isAllowedToCheckNotifications()) {
                    // Opens the notification settings screen only if listener access is already
                    // granted, after a one-second wait on a worker thread. The start itself goes
                    // through runOnUiThread.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startActivity(SettingNotificationActivity.createIntent(activity));
                                }
                            });

                        }
                    }).start();
                }
            }
        }
    }

    /** 檢查自動上傳是否開啟 */
    private void checkAutoSyncOpen() {
        viewModel.checkAutoSyncOpen();
    }

    /**
     * Returns true below API 33 or when POST_NOTIFICATIONS is already granted. Otherwise it shows
     * the dialog and returns false at once. The user's answer arrives later through
     * requestPermissionLauncher, or through onStart.
     */
    private boolean checkAndroid13Notifications() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                ConfirmDialog.showSelf(activity, i18N.get("B_OK"), i18N.get("B_Cancel"), "",
                        i18N.get("M_Permission_Notification"),
                        (dialog, which) -> {
                            if(which == AlertDialog.BUTTON_POSITIVE) {
                                mIsToOpenNotifyPermission = true;
                                requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS);
                                return;
                            } else if (which == AlertDialog.BUTTON_NEGATIVE) {
                                dismissProgressDialog();
                                return;
                            }
                        });
                return false;
            }
        }
        return true;
    }


    private boolean isAllowedToCheckNotifications() {
        // The secure setting holds the enabled notification listener components joined by colons,
        // or null when none are set. A substring match on NotificationService's class name counts
        // as granted.
        String flat = Settings.Secure.getString(this.getContentResolver(), "enabled_notification_listeners");
        return flat != null && flat.contains(NotificationService.class.getName());
    }

    private void checkSettingSwitch() {
        // Both switches take their state from saved profile values, so they show the last stored
        // choice after each rebuild.
        Boolean isTurnOn = (Boolean)ProfileUtil.getInstance().get("setting_auto_sync_activity");
        settingAdapter.setActivityAutoSync(isTurnOn);
        Boolean isAltitudeCalibrationOn = (Boolean)ProfileUtil.getInstance().get("setting_auto_altitude");
        settingAdapter.setAltitudeAutoCalibration(isAltitudeCalibrationOn);
    }

    /**
     * Turning the switch on stores the flag and asks the view model for the device file list;
     * turning it off only stores the flag.
     */
    private void setActivityAutoSync(Boolean isTurnOn) {
        ProfileUtil.getInstance().set("setting_auto_sync_activity", isTurnOn);
        if(isTurnOn){
            viewModel.getFileList();
        }
    }

    private void setAltitudeAutoCalibration(Boolean isTurnOn) {
        ProfileUtil.getInstance().set("setting_auto_altitude", isTurnOn);
    }

    public void registerGattReceiver() {
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. All actions in the
        // filter are the app's own strings.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterGattReceiver() {
        // Unregistering a receiver that is not registered throws IllegalArgumentException, so this
        // relies on the registration in onCreate.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void initText() {
        // Fills App's key-to-label table: some labels come localized through i18N and others are
        // fixed text. The title is set here and again in onResume.
        App.put("SETTINGS", i18N.get("F_Settings"));
        App.put("GPS+Glonass", "GPS+Glonass");
        App.put("GPS+Beidou", "GPS+Beidou");
        App.put("GPS+Gal+QZ", "GPS+Gal+QZ");
        App.put("Power Saving", "Power Saving");
        App.put("Off", "Off");
        App.put("UUID", "UUID");
        App.put("Firmware Version", "Firmware Version");
        App.put("My Device", i18N.get("MyDevices"));
        App.put("Activity Auto Sync", i18N.get("AutoSyncTrack"));
        App.put("Altitude Auto Calibration", i18N.get("F_AutoAltitude"));
        App.put("Auto Pause", i18N.get("AutoPause"));
        App.put("Firmware Update", i18N.get("firmwareUpdate"));
        App.put("Confirm", i18N.get("B_Confirm"));
        App.put("Cancel", i18N.get("B_Cancel"));
        App.put("New firmware available", "New firmware available");
        App.put("Download to the device now?", "Download to the device now?");
        App.put("Bluetooth Sync", i18N.get("F_BTSync"));
        App.put("GPS System", i18N.get("GPS"));
        App.put("Bike Settings", i18N.get("F_Bikesetting"));
        App.put("Notifications", i18N.get("F_Notification"));
        App.put("Data Page Settings", i18N.get("F_GridSetting"));
        App.put("Sensors", i18N.get("F_sensors"));
        App.put("General Settings", i18N.get("F_General"));
        App.put("Alt. Calibration", i18N.get("F_Altitude_sub"));
        App.put("Wifi", "Wi-Fi");
        App.put("Voice Navigation Settings", i18N.get("VoiceNavSettings"));
        App.put("Maps", i18N.get("B_Maps"));
        App.put("Error Code Index", i18N.get("Setting_FAQ"));
        App.put("App Language", i18N.get("Language"));
        App.put("About Bryton Active", i18N.get("F_About"));
        setTitle(i18N.get("F_Settings"));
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
        // A single listener object, kept in a field so the permission launcher callback can call
        // onNotificationClick through it.
        settingAdapterClickListener = new SettingAdapter.OnActionClickListener() {
            @Override
            public void onMapClick() {
            }

            @Override
            public void onDeviceClick(Device model) {
                viewModel.chooseDeviceAndDisConnectOther(model);
            }

            @Override
            public void onDeviceManageClick() {
                // A RESULT_OK return from device management only sets viewModel.isAddNewDevice;
                // other results change nothing.
                startActivityForResult(SettingManageDeviceActivity.createIntent(activity), new EasyBaseFragmentActivity.OnActivityResultCall() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // 從裝置管理返回
                        if (resultCode == Activity.RESULT_OK) {
                            viewModel.isAddNewDevice = true;
                        }
                    }
                });
            }

            @Override
            public void onUploadClick(Device device) {
                // Returns silently when auto sync is unsupported or the device is not connected.
                // When connected, recording, a group ride or a server transfer shows a dialog and
                // stops; any other status opens the upload screen.
                if (isSptAutoSyncFit <= 0) { // 不支援
                    return;
                }
                if(device.isConnected) {
                    //取得裝置目前的狀態
                    DeviceStatus nowDeviceStatus = DeviceBusyStatusUtil.getNowDeviceStatus();
                    //確認不是錄影狀態
                    if(nowDeviceStatus.equals(DeviceStatus.Recording)) {
                        // is recording
                        ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceRecording"), i18N.get("B_OK"));
                        return;
                    } else if (nowDeviceStatus.equals(DeviceStatus.RunningGroupRide)) {
                        ConfirmDialog.showSelfSingle(activity, i18N.get("StopGRFrist"), i18N.get("B_OK"));
                        return;
                    } else if (nowDeviceStatus.equals(DeviceStatus.SendServerEeToDev)) {
                        // Server Ee to Device
                        ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceBusy"), i18N.get("B_OK"));
                        return;
                    }
                    startActivity(SettingUploadActivity.createIntent(activity, device));
                }
            }

            @Override
            public void onAutoSyncChanged(boolean isChecked) {
                setActivityAutoSync(isChecked);
            }

            @Override
            public void onAltitudeCalibrationChanged(boolean isChecked) {
                setAltitudeAutoCalibration(isChecked);
            }

            @Override
            public void onFirmwareUpdateClick(Device device) {
                // 檢查狀態
                if (checkForFWUpdate()){
                    startActivity(SettingFirmwareUpdateActivity.createIntent(activity,
                            viewModel.nowConnectedDevice != null ? viewModel.nowConnectedDevice : device, viewModel.isSptFwUpdateByUsb, viewModel.isSptFwUpdate));
                }
            }

            @Override
            public void onBluetoothClick() {
                // Passes an empty Device, so the upload screen opens without a specific device.
                startActivity(SettingUploadActivity.createIntent(activity, new Device()));
            }

            @Override
            public void onGPSClick() {
                // Loads the version 1 GPS menu. The chosen text goes to
                // settingAdapter.setGpsSystem, and the matching ID is only logged.
                String[] gps_menu_items = GpsMenuUtil.loadGpsMenuByVersion(1).toArray(new String[0]);
                new SelectPopupDialog(SettingActivity.this.activity).
                        setOnMenuItemClickListener(position -> {
                            Log.d(TAG, "onGPSClick -> 選擇的項目: " + gps_menu_items[position] + ", 對應ID: " + GpsMenuUtil.itemDesc2Id(gps_menu_items[position]));
                            settingAdapter.setGpsSystem(gps_menu_items[position]);
                        }).
                        showPopup(gps_menu_items);
            }

            @Override
            public void onSensorClick() {
                startActivity(SettingSensorActivity.createIntent(activity));
            }

            @Override
            public void onBikeSettingClick() {
                // 根據 isSettingMenuWithConfig 決定 setting activity
                if (isSettingMenuWithConfig > 0) {
                    // 進入 Config 設定頁
                    startActivity(SettingBikeSetting460Activity.createIntent(activity, null));
                } else {
                    startActivity(SettingBikeSettingActivity.createIntent(activity));
                }
            }

            @Override
            public void onNotificationClick() {
                // Two stages: the Android 13 runtime permission, then notification listener
                // access. Without the permission this returns, and the flow resumes through the
                // launcher callback or onStart.
                if (!checkAndroid13Notifications()) { // android 13 以上的通知權限
                    return;
                }
                if (!isAllowedToCheckNotifications()) {
                    // 檢查 Notification Listener Service 是否允許監聽
                    startActivity(new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS));
                } else {
                    startActivity(SettingNotificationActivity.createIntent(activity));
                }
            }

            @Override
            public void onDataPageSettingClick() {
                // Mode 2 opens the bike data page screen with the mode, and mode 1 opens the
                // generic one with empty grid data. Any other mode does nothing, and getTypes does
                // not list the item for those modes anyway.
                if (gridSettingMode == 2) {
                    startActivity(SettingBikeDataPageActivity.createIntent(activity, gridSettingMode));
                    return;
                }
                if (gridSettingMode == 1) {
                    startActivity(SettingDataPageActivity.createIntent(activity, new SettingIniGridData()));
                    return;
                }
            }

            @Override
            public void onGeneralSettingClick() {
                // 根據 isSettingMenuWithConfig 決定 setting activity
                if (isSettingMenuWithConfig > 0) {
                    //進入 Config 設定頁
                    startActivity(SettingGeneralSetting460Activity.createIntent(activity));
                } else {
                    startActivity(SettingGeneralSettingActivity.createIntent(activity));
                }
            }

            @Override
            public void onAltitudeCalibrationClick() {
                startActivity(SettingAltitudeCalibrationActivity.createIntent(activity));
            }

            @Override
            public void onWifiClick() {
                // 如果狀態不是停止(錄影中),提醒
                if (App.nowDevLogState != LogStateUtil.STATE_STOP) {
                    ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceRecording"), i18N.get("B_OK"));
                } else {
                    // 再看看WiFi有沒有正在使用
                    Object devEnterWifi = ProfileUtil.getInstance().get("dev_enter_leave_wifi_page_state");
                    // The instanceof check covers a missing or non-Integer profile value, which
                    // falls through to opening the Wi-Fi screen.
                    if(devEnterWifi instanceof Integer && ((Integer) devEnterWifi) == 1) {
                        ConfirmDialog.showSelf(activity, "", i18N.get("Wifiusing")); // 有人在用wifi
                    } else {
                        startActivity(SettingWifiActivity.createIntent(activity, mModelName));
                    }
                }
            }

            @Override
            public void onVoiceSettingClick() {
                startActivity(SettingVoiceSettingActivity.createIntent(activity));
            }

            @Override
            public void onFaqClick() {
                startActivity(SettingFaqActivity.createIntent(activity));
            }

            @Override
            public void onLanguageClick() {
                startActivityForResult(SettingLanguageActivity.createIntent(activity, "app_language"), new EasyBaseFragmentActivity.OnActivityResultCall() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        // the screens read their texts when made: the app opens again on the Result tab in the chosen language
                        if (resultCode == RESULT_OK) {
                            // NEW_TASK with CLEAR_TASK removes every activity in the task, this
                            // one included, before the Result screen starts.
                            startActivity(ResultActivity.createIntent(activity).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
                        }
                    }
                });
            }

            @Override
            public void onAboutClick() {
                startActivity(SettingAboutActivity.createIntent(activity));
            }

            @Override
            public void onUsbSyncActivityClick(Device device) {
                // Same device choice as the firmware update: the connected device first, otherwise
                // the tapped one.
                startActivity(SettingUsbSyncActActivity.createIntent(activity,
                        viewModel.nowConnectedDevice != null ? viewModel.nowConnectedDevice : device, viewModel.isSptFwUpdateByUsb));
            }

            @Override
            public void onContactSport() {
                startActivity(SettingContactSportActivity.createIntent(activity));
            }

            @Override
            public void onAutoPauseChanged(boolean isChecked) {}
        };
        settingAdapter.setOnActionClickListener(settingAdapterClickListener);

        settingAdapter.setOnViewSetListener(new SettingAdapter.OnViewSetListener() {
            @Override
            public void onViewSet(int type, View view) {
                // Only 4101 and 4104 get extra binding, and only when the view is a
                // SettingMenuItem; every other type is left as the adapter made it.
                switch (type){
                    case 4101:
                        if (view instanceof SettingMenuItem) {
                            SettingMenuItem str = (SettingMenuItem) view;
                            bindAutoPauseBtn(str.binding.toggleButton, -1, null);
                        }
                        break;
                    case 4104:
                        if (view instanceof SettingMenuItem) {
                            SettingMenuItem str = (SettingMenuItem) view;
                            bindGPSItem(str, -1);
                        }
                        break;

                }
            }
        });
    }

    @Override
    protected void onResumeCall() {
        super.onResumeCall();
        // Redraws every row so per-item state such as the switches and the battery is shown again
        // after the base class's resume handling.
        settingAdapter.notifyDataSetChanged();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingActivity.class);
    }

    /** 當按下更新韌體，check 裝置是否可以進入Fw更新 */
    private boolean checkForFWUpdate() {
        // Blocks on activity sync, a group ride or a server transfer, each with its own dialog.
        // Unlike onUploadClick, recording alone does not block here.
        DeviceStatus nowDeviceStatus = DeviceBusyStatusUtil.getNowDeviceStatus();
        if(nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SyncActivity)) {
            //正在讀檔
            ConfirmDialog.showSelfSingle(activity, i18N.get("M_ReadDevice"), i18N.get("B_OK"));
            return false;
        } else if (nowDeviceStatus.equals(DeviceStatus.RunningGroupRide)) {
            ConfirmDialog.showSelfSingle(activity, i18N.get("StopGRFrist"), i18N.get("B_OK"));
            return false;
        } else if (nowDeviceStatus.equals(DeviceStatus.SendServerEeToDev)) {
            ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceBusy"), i18N.get("B_OK"));
            return false;
        }
        return true;
    }

    private void observeViewModel() {
        viewModel.getDeviceListLiveData().observe(this, new Observer<List<DeviceManagerEntity>>() {
            @Override
            public void onChanged(List<DeviceManagerEntity> deviceManagerEntities) {
                // list and devices are the same object. The delayed runnable captures devices, so
                // it sees exactly the list handed to the adapter.
                ArrayList<Device> list = new ArrayList<>();
                List<Device> devices = list;
                boolean hasChosenDevice = false;
                // Cleared before each rebuild. If no entity is both chosen and connected it stays
                // null, which hides the connection-only items at the next getTypes call.
                viewModel.nowConnectedDevice = null;
                for (DeviceManagerEntity entity : deviceManagerEntities) {
                    Device model = new Device();
                    model.macAddress = entity.getMacAddress();
                    model.deviceName = entity.getDevName();
                    model.firmware = entity.getDevVersion();
                    model.uuid = entity.getDevUuid();
                    model.capability = entity.getCapability();
                    model.isChosen = entity.isChoices();
                    // The connected flag on the model comes from BleUtil. nowConnectedDevice, by
                    // contrast, is decided by the entity's own isConnected below.
                    model.isConnected = BleUtil.getInstance().isDeviceAlreadyConnected(model.macAddress);
                    model.deviceImage = DeviceImageUtil.getDeviceImage(entity.getDevName()); //根據設備名稱取得圖片資源
                    list.add(model);
                    // After the loop this holds the name of the chosen device.
                    if (entity.isChoices()) {
                        mModelName = model.deviceName;
                        hasChosenDevice = true;
                    }
                    // nowConnectedDevice is cleared before this loop and assigned here. If no
                    // entity is both chosen and connected, it stays null.
                    if (entity.isChoices() && entity.isConnected()) {
                        viewModel.nowConnectedDevice = model; // 存目前連線裝置
                    }
                }

                // The raw List cast hands the Device list to setDevices without a generic type
                // check.
                settingAdapter.setDevices((List) devices);

                // 沒有選擇的裝置時，預設選擇第一個
                if (devices.size() > 0 && !hasChosenDevice) {
                    viewModel.getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Device defaultDevice = devices.get(0);
                            defaultDevice.isChosen = true;
                            viewModel.chooseDeviceAndDisConnectOther(defaultDevice);
                    }},100);
                }

            }
        });
        viewModel.getReadDeviceInfoResultLiveData().observe(this, new Observer<Device>() {
            @Override
            public void onChanged(Device device) {
                // Each device-info read result goes straight to the view model to update the
                // chosen device's state.
                viewModel.chooseDeviceAndUpdateState(device);
            }
        });

    }

    private void changeToNoConnectView() {
        // Does nothing when the adapter has no chosen device; otherwise it marks that device
        // disconnected and passes it to viewModel.updateDeviceState.
        Device chosenDevice = settingAdapter.getChosenDevice();
        if (chosenDevice != null) {
            chosenDevice.isConnected = false;
            viewModel.updateDeviceState(chosenDevice);
        }
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        // Each of the ten actions added here has a case in mGattUpdateReceiver. An action added
        // without a case would reach default and be ignored.
        final IntentFilter intentFilter = new IntentFilter();
        // 上傳檔案進度返回
        intentFilter.addAction("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS");
        // 檔案列表
        intentFilter.addAction("com.lanbeza.active.SERVICE_FILE_LIST");
        // 電池
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_BATTERY");
        // 讀取裝置資訊
        intentFilter.addAction("com.lanbeza.active.SERVICE_READ_DEVICE_INFO");
        // 監控藍芽開關
        intentFilter.addAction("com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE");
        // 裝置連線/斷線
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT");
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        // 收到公告
        intentFilter.addAction("com.lanbeza.active.announcementPopup");
        // 新版App提示
        intentFilter.addAction("com.lanbeza.active.newAppVersionHint");
        // 裝置有新韌體
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEV_HAS_NEW_FW_UPDATE");
        return intentFilter;
    }

    private void checkFirmwareUpdate(Device device) {
        // 格式化設備信息字串 - Uuid, Firmware, Model Name, Capability
        String deviceInfoString = String.format("UD%s.IV%s.MN%s.CP%s.",
                device.uuid,  // 設備 UUID
                device.firmware,   // 固件版本
                device.deviceName, // 設備名稱(品號)
                device.capability // 設備能力
        );
        UpdateFW.OnUpdateStateListener listener = new UpdateFW.OnUpdateStateListener() {
            @Override
            public void fwUpdateState(UpdateFW.UPDATEFW updatefw) {
                // Only two results act. No_Files_Update sets the header to 4 and hides item 4102;
                // Download_Files_Finished, while mbDevExist is true, sets 0, shows 4102 and
                // prompts. Both rebuild the menu, and other states are ignored.
                if (updatefw == UpdateFW.UPDATEFW.No_Files_Update) {
                    // 没有新的韌體更新
                    settingAdapter.setHeaderFirmwareVersionNew(4);
                    settingAdapter.notifyDataSetChanged();
                    isShowFirmwareUpdateItem = false;
                    checkSettingSptFeatureMode();
                } else if(updatefw == UpdateFW.UPDATEFW.Download_Files_Finished && BleService.mbDevExist) {
                    // 有新的韌體更新，檔案已下載
                    settingAdapter.setHeaderFirmwareVersionNew(0);
                    settingAdapter.notifyDataSetChanged();
                    isShowFirmwareUpdateItem = true;
                    checkSettingSptFeatureMode();
                    // 提示更新
                     NotificationDialog.showSelf(activity,
                             i18N.get("TT_UpdateRiderDevice"),
                             R.drawable.img_nf_rider_new_firmware,
                             i18N.get("M_UpdateRiderDevice"), i18N.get("B_AboutUpdates"),
                             false, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Log.e(TAG, "viewModel.device: " + (viewModel.nowConnectedDevice != null ? viewModel.nowConnectedDevice.uuid : null));
                            // Falls back to an empty Device when nothing is connected, so the
                            // update screen always opens from this prompt.
                            startActivity(SettingFirmwareUpdateActivity.createIntent(activity,
                                    viewModel.nowConnectedDevice == null ? new Device() : viewModel.nowConnectedDevice, viewModel.isSptFwUpdateByUsb, viewModel.isSptFwUpdate));
                        }
                    },new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                        }
                    });
                }
            }
            @Override
            public void latestVersion(String firmwareVersion) {
                // Stored app-wide in App.serverLatestVersion so other screens can read the newest
                // server version.
                App.serverLatestVersion = firmwareVersion;
                Log.d(TAG, "latestVersion: " + firmwareVersion);
            }
        };
        // The folder path is set on UpdateFW before the device string is passed in, and the
        // listener above receives the outcome.
        String dirPath = FirmwareUtil.CreateFirmwareFolder(this);
        UpdateFW updateFW = new UpdateFW(listener);
        updateFW.dirPath = dirPath;
        updateFW.setDeviceInfoString(deviceInfoString);
    }

    private void changeShowFwUpdateMenu() {
        // 有新韌體時顯示韌體更新項目
        if(App.getInstance().devHasNewFwUpdate) {
            settingAdapter.setHeaderFirmwareVersionNew(0);
            settingAdapter.notifyDataSetChanged();
            isShowFirmwareUpdateItem = true;
            // Prompts once: the flag is cleared before the dialog shows, and only while the app is
            // active. A later resume with the flag still set shows the badge but no dialog.
            if(App.getInstance().isNeedCheckFwUpdate && App.getInstance().isActive()) { // 只提示一次更新
                App.getInstance().isNeedCheckFwUpdate = false;
                NotificationDialog.showSelf(activity,
                        i18N.get("TT_UpdateRiderDevice").toUpperCase(),
                        R.drawable.img_nf_rider_new_firmware,
                        i18N.get("M_UpdateRiderDevice"), i18N.get("B_AboutUpdates"),
                        false, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.e(TAG, "viewModel.device: " + (viewModel.nowConnectedDevice != null ? viewModel.nowConnectedDevice.uuid : null));
                                // With no connected device the tap does nothing and the dialog
                                // stays open.
                                if(viewModel.nowConnectedDevice != null) { // 有連線裝置才進入韌體更新
                                    NotificationDialog.dismissDialog();
                                    startActivity(SettingFirmwareUpdateActivity.createIntent(activity,
                                            viewModel.nowConnectedDevice, viewModel.isSptFwUpdateByUsb, viewModel.isSptFwUpdate));
                                }
                            }
                        },new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                            }
                        });
            }
        } else {
            // 沒有就直接關閉
            settingAdapter.setHeaderFirmwareVersionNew(4);
            settingAdapter.notifyDataSetChanged();
            isShowFirmwareUpdateItem = false;
        }
        // Both branches end here so that getTypes rebuilds the list with the new
        // isShowFirmwareUpdateItem, adding or removing 4102.
        checkSettingSptFeatureMode();// 刷新功能表
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread and can touch the adapter
     * directly.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG, "mGattUpdateReceiver onReceive action: " + action);
            switch (action) {
                case "com.lanbeza.active.newAppVersionHint":
                    // The type flag and the JSON note go together to the app-version hint. Missing
                    // or empty text skips it, and malformed JSON is only printed.
                    boolean isUpdated = intent.getBooleanExtra("com.lanbeza.active.newAppVersionHintType", false);
                    String appVersionHintMsgString = intent.getStringExtra("com.lanbeza.active.newAppVersionHintMsg");
                    if (appVersionHintMsgString != null && !appVersionHintMsgString.isEmpty()) {
                        try {
                            JSONObject json = new JSONObject(appVersionHintMsgString);
                            NotificationConstantsUtil.showNewAppVersionHintWithNote(activity, isUpdated, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.lanbeza.active.SERVICE_DEV_HAS_NEW_FW_UPDATE":
                    intent.getBooleanExtra("com.lanbeza.active.SERVICE_BOOLEAN_EXTRA_DATA", false);
                    // The menu follows App.getInstance().devHasNewFwUpdate, read inside
                    // changeShowFwUpdateMenu.
                    changeShowFwUpdateMenu();
                    break;
                case "com.lanbeza.active.announcementPopup":
                    String Msg_String = intent.getStringExtra("com.lanbeza.active.announcementPopupMsg");
                    if (Msg_String != null && !Msg_String.isEmpty()) {
                        try {
                            JSONObject json = new JSONObject(Msg_String);
                            NotificationConstantsUtil.showAnnouncementPopup(activity, json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE":
                    // Compared with BluetoothAdapter's states. The default 0 and the turning
                    // states match neither branch, so isBluetoothOpen keeps its value, but the
                    // list is still rebuilt.
                    int state = intent.getIntExtra("com.lanbeza.active.ACTION_BLUETOOTH_STATE_CHANGE_EXTRA_DATA", 0);
                    Log.d(TAG, "ACTION_BLUETOOTH_STATE_CHANGE: state = " + state);
                    if (state == BluetoothAdapter.STATE_ON) {
                        // 藍牙已開啟
                        isBluetoothOpen = true;
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        // 藍牙已關閉
                        isBluetoothOpen = false;
                        // Turning Bluetooth off also clears the firmware badge to 4, since no
                        // device can be reached.
                        settingAdapter.setHeaderFirmwareVersionNew(4);
                    }

                    ArrayList<Integer> types = getTypes();
                    settingAdapter.clearItems();
                    settingAdapter.addItems(types);
                    settingAdapter.setIsBluetoothOpen(isBluetoothOpen);
                    settingAdapter.notifyDataSetChanged();
                    break;
                case "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL":
                    // A dropped peripheral clears the firmware badge but leaves the menu items
                    // until the next rebuild.
                    settingAdapter.setHeaderFirmwareVersionNew(4);
                    settingAdapter.notifyDataSetChanged();
                    break;
                case "com.lanbeza.active.SERVICE_FILE_LIST":
                    // Expects a JSON object whose "result" array holds the files waiting to
                    // upload. A non-empty array shows the spinner and starts progress updates, an
                    // empty one hides it, and a missing "result" changes nothing.
                    String fileListString = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                    try {
                        JSONObject jsonObj = new JSONObject(fileListString);
                        if(jsonObj.has("result")) {
                            JSONArray result = jsonObj.getJSONArray("result");
                            if(result.length() > 0) {
                                settingAdapter.showDeviceLoading(true);
                                viewModel.getRxProgress();
                            } else {
                                settingAdapter.showDeviceLoading(false);
                            }
                            Log.d(TAG, "檢查有沒有資料要上傳  -> 有" + result.length() + "筆資料需要上傳");
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "fileListObject json result error ", e);
                    }
                    break;
                case "com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS":
                    // The float progress is cut to an int, so 57.9 becomes 57. The index is stored
                    // plus one, making it 1-based, and onResume compares that value with
                    // uploadCount.
                    int progress = (int)intent.getFloatExtra("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS_VALUE", 0);
                    int uploadCount = intent.getIntExtra("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS_TOTAL_COUNT", 0);
                    int uploadIndex = intent.getIntExtra("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS_NOW_INDEX", 0);
                    boolean isComplete = intent.getBooleanExtra("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_COMPLETE", false);
                    viewModel.progress = progress;
                    viewModel.uploadCount = uploadCount;
                    viewModel.uploadIndex = uploadIndex + 1;
                    // 依據上傳個數來判斷是否顯示轉圈
                    if(viewModel.uploadCount > 0) {
                        if(isComplete) {
                            settingAdapter.showDeviceLoading(false);
                            viewModel.cancelRxProgress();
                            Log.d(TAG,  "上傳完畢");
                        } else {
                            settingAdapter.showDeviceLoading(true);
                        }
                    } else {
                        // 如果上傳個數沒有就,關閉轉圈
                        settingAdapter.showDeviceLoading(false);
                        viewModel.cancelRxProgress();
                    }
                    Log.d(TAG,  "上傳進度  -> (isComplete: " + isComplete);
                    Log.d(TAG,  "上傳進度  -> (" + viewModel.uploadIndex + " / " + uploadCount + "), progress: " + progress + ", uploadIndex: " + viewModel.uploadIndex + ", uploadCount: " + viewModel.uploadCount);
                    break;
                // 電池電量
                case "com.lanbeza.active.SERVICE_DEVICE_BATTERY":
                    String batteryInfo = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                    try {
                        JSONObject batteryInfoObject = new JSONObject(batteryInfo);
                        // Only item 0 carries a battery level. A missing total or grid becomes -1
                        // before it reaches BatteryIconUtil.
                        if(batteryInfoObject.has("item")) {
                            int item = batteryInfoObject.getInt("item");
                            if(item == 0) {
                                // 電量格數回傳
                                int gridNums, total;
                                if(batteryInfoObject.has("total")) {
                                    total = batteryInfoObject.getInt("total");
                                } else {
                                    total = -1;
                                }
                                if(batteryInfoObject.has("grid")) {
                                    gridNums = batteryInfoObject.getInt("grid");
                                } else {
                                    gridNums = -1;
                                }
                                // The icon changes only when the grid count changes; a repeat of 3
                                // grids does nothing. The new icon ID is saved as a string and
                                // restored after each menu rebuild.
                                if(gridNums != viewModel.batteryGridNum) {
                                    viewModel.batteryGridNum = gridNums;
                                    int battType =  BatteryIconUtil.getBatteryIcon(gridNums, total);
                                    settingAdapter.setBatteryIcon(battType);
                                    ProfileUtil.getInstance().set("batteryIconId", String.valueOf(battType));
                                }
                            }
                        }
                    } catch (JSONException e) {
                        Log.e(TAG, "fileListObject json result error ", e);
                    }
                    break;
                case "com.lanbeza.active.SERVICE_READ_DEVICE_INFO":
                    // 讀完裝置資訊後刷新功能表
                    checkSettingSptFeatureMode();
                    break;
                case "com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT":
                    int connectOrDisconnect = intent.getIntExtra("com.lanbeza.active.SERVICE_INT_EXTRA_DATA",0);
                    // 0 means disconnected. Any other value does nothing here. The reset levels
                    // take effect at the next getTypes call, since the list is not rebuilt.
                    if(connectOrDisconnect == 0) {
                        //斷線
                        //重置設備功能鍵值，來監測新裝置所提供的功能
                        resetSettingFeature();
                        settingAdapter.showDeviceLoading(false);
                        break;
                    }
                    break;
                default:
                    break;
            }
        }
    };
}
