/*
 * Shows the user's heart-rate and power training zones from the stored profile, and reads the
 * paired device's profile over BLE when that profile asks for it. onCreate registers a broadcast
 * receiver, has the view model load the profile from the database and wires the LiveData
 * observers; the profile observer fills the view model's zone lists through refreshAllFieldsUi and
 * then either starts a device read (checkSptSettingCmd) or closes the progress dialog. A device
 * read queues commands on the view model and starts a sync, and later observers and broadcasts end
 * it by clearing the static flag App.syncingProfileDbAndDevice and dismissing the dialog. That
 * flag is the shared state that keeps a second sync from starting while one runs. The ZoneView is
 * added to the layout after a short delay, and its controls are bound 150 ms after that.
 */
package com.lanbeza.active.ui.profile;

import dagger.hilt.android.AndroidEntryPoint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEActivity;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.databinding.ActivityProfileZoneBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.profile.view.ZoneView;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.profile.ProfileViewZoneModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that hosts a single ZoneView built in onCreate; every listener and helper below reads or
 * updates that view, so it must exist before any of them run.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class ProfileZonesActivity  extends Hilt_ProfileZonesActivity<ActivityProfileZoneBinding, ProfileViewZoneModel> {
    //region Create
    private ZoneView zoneView;

    @Override
    protected ProfileViewZoneModel createViewModel() {
        // ViewModelProvider(this) scopes the view model to this activity, so it outlives
        // configuration changes and the observers below share one instance.
        return new ViewModelProvider(this).get(ProfileViewZoneModel.class);
    }

    @Override
    protected ActivityProfileZoneBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityProfileZoneBinding.inflate(layoutInflater);
    }

    @Override
    protected void initFont() {

    }


    @Override
    protected void onCreate() {
        // The receiver is registered here and unregistered in onDestroy, so broadcasts are handled
        // only while this activity exists.
        super.onCreate();
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        // LiveData hands its latest value to an observer as it becomes active, so a profile loaded
        // before observeViewModel runs still reaches the observer.
        viewModel.loadUserProfileFromDb();
        observeViewModel();
        zoneView = new ZoneView(activity);
        // The dialog stays up until one of the sync paths dismisses it: an unsupported device, a
        // profile that needs no device read, a finished or failed read, or a comparison result.
        showProgressDialog("");
        // The nested delays add zoneView to the layout first and call bindCtrls 150 ms later, so
        // the bindings always run on a view that is already attached.
        postDelayed(() -> {
            binding.zoneLayout.addView(zoneView);
            postDelayed(this::bindCtrls, 150);
        }, 10);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mGattUpdateReceiver);
    }
    //endregion

    //region BLE
    private static IntentFilter makeGattUpdateIntentFilter() {
        // Both custom actions added here are the only ones the receiver's switch handles; any
        // other action would fall through it unhandled.
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.profileFieldHasNullOrEmpty");
        intentFilter.addAction("com.lanbeza.active.SERVICE_PROFILE_SYNC_PHASE_2_APP_TO_DEV_COMPLETE");
        return intentFilter;
    }

    /**
     * Listens for two app broadcasts: a profile with empty fields triggers a device read check,
     * and phase-2 completion ends the sync.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "com.lanbeza.active.profileFieldHasNullOrEmpty":
                    intent.getBooleanExtra("com.lanbeza.active.profileFieldHasNullOrEmptyState", false);
                    // Each such broadcast runs the same support check that the profile observer
                    // uses, so the sync guard in checkSptSettingCmd prevents a duplicate run.
                    checkSptSettingCmd();
                    break;
                case "com.lanbeza.active.SERVICE_PROFILE_SYNC_PHASE_2_APP_TO_DEV_COMPLETE":
                    // 同步完畢  停止同步的動作
                    App.syncingProfileDbAndDevice = false;
                    // This is how the sync ends in builds where BuildConfig.PROFILE_SYNC_PHASE_2
                    // is true, because the update observer below then skips its own cleanup.
                    dismissProgressDialog();
                    break;
            }
        }
    };

    /**
     * Asks the repository, on a worker thread, whether the device supports the Setting feature,
     * then returns to the UI thread to act on the answer. Status 0 only dismisses the dialog,
     * status 1 starts a profile read, and any other value does nothing, so the dialog stays open.
     */
    private void checkSptSettingCmd() {
        Log.d("ActivityBase", "[zone sync]: 準備讀device profile資料");
        new Thread(() -> {
            // The repository call blocks until it has an answer, which is why it runs on its own
            // thread instead of the UI thread.
            int status = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting);
            switch (status) {
                case 0:
                    // 不支援 Ex: Rdier530
                    Log.d("ActivityBase","checkSptSettingCmd: 0: 不支援 Ex: Rdier530");
                    // Dialogs and the view model are touched only on the UI thread, so every
                    // outcome is posted back with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });
                    break;
                case 1:
                    // 支援: Rider 420 以上機種
                    Log.d("ActivityBase","checkSptSettingCmd: 1: 支援: Rider 420");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Log.d("ActivityBase","[zone sync]: checkSptSettingCmd: 1: 支援: Rider 420 以上機種 準備讀device profile資料 App.syncingProfileDbAndDevice = "+App.syncingProfileDbAndDevice);
                            // Drops the request while another sync is marked running. For example,
                            // a broadcast and the profile observer can both call this method, and
                            // only the first of them queues commands.
                            if (!App.syncingProfileDbAndDevice){
                                showProgressDialog("");
                                App.syncingProfileDbAndDevice = true;
                                // 請device送出 User Profile 資料
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(34, 0, 0));
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(34, 0, 1));
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(33, 0, 0));
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(33, 0, 1));
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(35, 0, 0));
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(35, 0, 1));
                                // The timestamp read is queued only when the device feature flag
                                // allows it, and it passes null as the last argument.
                                if (DeviceSupportFeature.GET_PROFILE_TIME) {
                                    Log.d("ActivityBase", "[zone sync]: 讀device profile timestamp ");
                                    viewModel.addReq(viewModel.getBaseCmdJsonArray(83, 0, null));
                                }
                                // Starts the sync only after the whole queue is built, so every
                                // request above belongs to one run.
                                viewModel.startSyncSettings();
                            }
                        }
                    });
                    break;

            }
        }).start();
    }
    //endregion

    //region UI Title / List Title
    private void bindCtrls() {
        // Maps the label shown on each title view to a mode code: 1 for MHR and 2 for LTHR on
        // heart rate, 3 for MAP and 4 for FTP on power, and 0 when the label matches neither.
        // These same codes come back as val in the onValueChanged callbacks below.
        SyncBLEActivity.OnGetZoneModeListener onGetModeListener = new SyncBLEActivity.OnGetZoneModeListener() {
            @Override
            public int OnGetHeartRateMode() {
                if (isMHRShowing()) return 1;
                if (isLTHRShowing()) return 2;
                return 0;
            }

            @Override
            public int OnGetPowerMode() {
                if (isMAPShowing()) return 3;
                if (isFTPShowing()) return 4;
                return 0;
            }
        };

        // Heart Rate | Title TextView
        bindMaxBPM(zoneView, zoneView.heartRateTitleView.valueText,
                onGetModeListener, new SyncBLEActivity.OnValueChangedListener() {
                    @Override
                    public void onValueChanged(View view, Object val) {
                        // Only Integer values are handled; any other value leaves the title
                        // unchanged.
                        if (val instanceof Integer) {
                            int zone = (int) val;
                            // Code 1 shows the max heart rate and its zones, and code 2 shows the
                            // LTHR ones; 0 shows nothing new.
                            if (zone == 1) {
                                zoneView.heartRateTitleView.valueText.setText(viewModel.getMaxHeartRateText());
                                zoneView.showHeartRateBpm(viewModel.getMaxHeartRate());
                            }
                            else if (zone == 2) {
                                zoneView.heartRateTitleView.valueText.setText(viewModel.getMaxLTHRText());
                                zoneView.showHeartRateBpm(viewModel.getMaxLTHR());
                            }
                        }
                    }
                });
        // Power | Title TextView
        bindMaxPower(zoneView, zoneView.powerTitleView.valueText,
                onGetModeListener, new SyncBLEActivity.OnValueChangedListener() {
                    @Override
                    public void onValueChanged(View view, Object val) {
                        // Same pattern for power: code 3 selects MAP values, code 4 selects FTP
                        // values, and any other code is ignored.
                        if (val instanceof Integer) {
                            int zone = (int) val;
                            if (zone == 3) {
                                zoneView.powerTitleView.valueText.setText(viewModel.getMaxMAPText());
                                zoneView.showPowerWatt(viewModel.getMaxMAP());
                            }
                            else if (zone == 4) {
                                zoneView.powerTitleView.valueText.setText(viewModel.getMaxFTPText());
                                zoneView.showPowerWatt(viewModel.getMaxFTP());
                            }
                        }
                    }
                });
        // All zone list
        bindZoneList(zoneView, onGetModeListener, new SyncBLEActivity.OnValueChangedListener() {
            @Override
            public void onValueChanged(View view, Object val) {
                // Refreshes only the zone list for the given mode code, without touching the title
                // text.
                if (val instanceof Integer) {
                    int zone = (int) val;
                    if (zone == 1)
                        zoneView.showHeartRateBpm(viewModel.getHeartRateList());
                    else if (zone == 2)
                        zoneView.showHeartRateBpm(viewModel.getLTHRList());
                    else if (zone == 3)
                        zoneView.showPowerWatt(viewModel.getMAPList());
                    else if (zone == 4)
                        zoneView.showPowerWatt(viewModel.getFTPList());
                }
            }
        });
    }
    //endregion

    //region i18n / Style
    @Override
    protected void initText() {
        // Fills App's string table keyed by English text, which the toolbar title and popups read
        // with App.get. MHR, LTHR and FTP map to themselves, so a label chosen from a popup equals
        // the literal checked in the is...Showing helpers.
        App.put("ZONES", i18N.get("T_ZONES"));
        App.put("MHR", "MHR");
        App.put("LTHR", "LTHR");
        App.put("FTP", "FTP");
        App.put("Heart Rate", i18N.get("HeartRate"));
        App.put("bpm", i18N.get("bpm"));
        App.put("Power", i18N.get("F_Power"));
        App.put("watt", i18N.get("watts"));
        App.put("The zone data will be synced to the paired device. Power/Heart Rate Graphical Data will present color according to below setting.",
                i18N.get("M_ZoneData"));
        App.put("Heart Rate Base", i18N.get("HeartRate"));
        App.put("Power Base", i18N.get("F_Power"));

        // Toolbar
        setTitle(App.get("ZONES"));
    }

    @Override
    protected void initColor() {
        // Only the root background color is set here.
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }
    //endregion

    //region Listeners
    private boolean isMHRShowing() {
        // The mode is read from the label text itself, so it is exactly "MHR" only when the popup
        // or some other code has written that text.
        return zoneView.heartRateTitleView.typeText.getText().equals("MHR");
    }
    private boolean isLTHRShowing() {
        return zoneView.heartRateTitleView.typeText.getText().equals("LTHR");
    }

    private boolean isMAPShowing() {
        return zoneView.powerTitleView.typeText.getText().equals("MAP");
    }
    private boolean isFTPShowing() {
        return zoneView.powerTitleView.typeText.getText().equals("FTP");
    }

    @Override
    protected void setListeners() {
        // The heart-rate popup lists MHR then LTHR, so pos 0 selects MHR and pos 1 selects LTHR.
        // After the label is set, the matching max value and zone list are shown, and
        // zoneView.isBpm() keeps the current bpm or percent display.
        zoneView.heartRateTitleView.typeText.setOnClickListener(view -> {
            ArrayList<String> titles = new ArrayList<>();
            titles.add(App.get("MHR"));
            titles.add(App.get("LTHR"));
            new SelectPopupDialog(activity).setOnMenuItemClickListener(pos -> {
                zoneView.heartRateTitleView.typeText.setText(titles.get(pos));
                if (isMHRShowing()) {
                    zoneView.heartRateTitleView.valueText.setText(viewModel.getMaxHeartRateText());
                    zoneView.showHeartRateBpm(zoneView.isBpm(), viewModel.getMaxHeartRate(), viewModel.getHeartRateList());
                }
                else if (isLTHRShowing()) {
                    zoneView.heartRateTitleView.valueText.setText(viewModel.getMaxLTHRText());
                    zoneView.showHeartRateBpm(zoneView.isBpm(), viewModel.getMaxLTHR(), viewModel.getLTHRList());
                }
            }).showPopup(titles);
        });
        // The power popup lists only FTP, so pos 0 is its only choice and the FTP branch runs
        // after it. The MAP branch runs only if the label already reads MAP.
        zoneView.powerTitleView.typeText.setOnClickListener(view -> {
            ArrayList<String> titles = new ArrayList<>();
            titles.add(App.get("FTP"));
            new SelectPopupDialog(activity).setOnMenuItemClickListener(pos -> {
                zoneView.powerTitleView.typeText.setText(titles.get(pos));
                if (isMAPShowing()) {
                    zoneView.powerTitleView.valueText.setText(viewModel.getMaxMAPText());
                    zoneView.showPowerWatt(zoneView.isWatt(), viewModel.getMaxMAP(), viewModel.getMAPList());
                }
                else if (isFTPShowing()) {
                    zoneView.powerTitleView.valueText.setText(viewModel.getMaxFTPText());
                    zoneView.showPowerWatt(zoneView.isWatt(), viewModel.getMaxFTP(), viewModel.getFTPList());
                }
            }).showPopup(titles);
        });
        // The toggle's text picks the unit: "%" passes false for a percent display, and any other
        // text passes true for absolute bpm. The max value and list follow the current MHR or LTHR
        // label.
        zoneView.heartRateTitleView.toggleButton.setOnToggleTextChangedListener(s -> {
            if (isMHRShowing())
                zoneView.showHeartRateBpm(!s.equals("%"), viewModel.getMaxHeartRate(), viewModel.getHeartRateList());
            else if (isLTHRShowing())
                zoneView.showHeartRateBpm(!s.equals("%"), viewModel.getMaxLTHR(), viewModel.getLTHRList());
        });
        // Same rule for power: "%" gives a percent display, and any other text gives watts for the
        // current MAP or FTP label.
        zoneView.powerTitleView.toggleButton.setOnToggleTextChangedListener(s -> {
            if (isMAPShowing())
                zoneView.showPowerWatt(!s.equals("%"), viewModel.getMaxMAP(), viewModel.getMAPList());
            else if (isFTPShowing())
                zoneView.showPowerWatt(!s.equals("%"), viewModel.getMaxFTP(), viewModel.getFTPList());
        });
    }
    //endregion

    //region Intent-Results
    public static Intent createIntent(Context context) {
        // FLAG_ACTIVITY_SINGLE_TOP reuses this activity when it is already on top of the task
        // instead of stacking a second copy.
        return new Intent(context, ProfileZonesActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
    }
    //endregion

    //region Observe Live Data
    private void observeViewModel() {
        // Each profile loaded from the database is drawn first, and only then is the device read
        // decided, so the stored zones appear even if the read fails or is skipped.
        viewModel.getLoadProfileLiveDataForProfilePage().observe(this, new Observer<AccountUserProfile>() {
            @Override
            public void onChanged(AccountUserProfile accountUserProfile) {
                //啟動同步的流程時 收到此行為  自動向device要資料
                Log.d("ActivityBase","[zone sync]: 已取得DB profile資料，UI顯示");
                refreshAllFieldsUi(accountUserProfile);
                // After the stored profile is shown, a device read starts only when the profile
                // asks for it; otherwise nothing is left to wait for.
                if (accountUserProfile.aboutMePageNeedReadDevice) {
                    checkSptSettingCmd();
                } else {
                    dismissProgressDialog();
                }
            }
        });
        // When true, the collected field set is reset and the device profile is compared with the
        // local one; the flag and dialog are left for a later observer or broadcast to clear. When
        // false, the sync ends here.
        viewModel.getProfileZoneListAlreadyGetLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean done) {
                Log.d("ActivityBase","[zone sync]: 讀取device profile所有資料完畢，同步的動作狀態: "+App.syncingProfileDbAndDevice);
                if (done) {
                    viewModel.initProfileAlreadyGetFieldSet();
                    viewModel.compareDeviceAndLocal();
                } else {
                    App.syncingProfileDbAndDevice = false;
                    dismissProgressDialog();
                }
            }
        });
        // Acts only in builds where BuildConfig.PROFILE_SYNC_PHASE_2 is false. It repeats the
        // steps of actionUpdateProfileSuccessForZonePage and also dismisses the dialog.
        viewModel.getUpdateProfileSuccessForZonePageLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean done) {
                Log.d("ActivityBase","[zone sync]: 將機器讀取的資料設給DB 結束，同步的動作狀態: "+App.syncingProfileDbAndDevice);
                if (!BuildConfig.PROFILE_SYNC_PHASE_2) {
                    ArrayList<Float> maxHrZoneList = viewModel.mHeartRates.getValue();
                    if (maxHrZoneList != null && maxHrZoneList.size() > 0) {
                        // Sets the first zone value to zero and reposts the same list so observers
                        // see the change. For example, [120.0, 135.0, ...] becomes [0.0, 135.0,
                        // ...], and the log text reads "[0.0,135.0,...,]" with a trailing comma.
                        maxHrZoneList.set(0,(float)0);
                        viewModel.mHeartRates.postValue(maxHrZoneList);
                        String maxHrZoneListStr = "[";
                        for (Float hr :maxHrZoneList) {
                            maxHrZoneListStr += hr + ",";
                        }
                        maxHrZoneListStr += "]";
                        Log.d("ActivityBase","0721 Profile: zone區間頁 更新DB後的 MHR  zone: "+maxHrZoneListStr);
                    }
                    ArrayList<Float> lthrZoneList = viewModel.mLTHRs.getValue();
                    if (lthrZoneList != null && lthrZoneList.size() > 0) {
                        lthrZoneList.set(0,(float)0);
                        viewModel.mLTHRs.postValue(lthrZoneList);
                        String lthrZoneListStr = "[";
                        for (Float lthr :lthrZoneList) {
                            lthrZoneListStr += lthr + ",";
                        }
                        lthrZoneListStr += "]";
                        Log.d("ActivityBase","0721 Profile: zone區間頁 更新DB後的 LTHR  zone: "+lthrZoneListStr);
                    }
                    ArrayList<Float> ftpZoneList = viewModel.mFTPs.getValue();
                    if (ftpZoneList != null && ftpZoneList.size() > 0) {
                        ftpZoneList.set(0,(float)0);
                        viewModel.mFTPs.postValue(ftpZoneList);
                        String ftpZoneListStr = "[";
                        for (Float ftp :ftpZoneList) {
                            ftpZoneListStr += ftp + ",";
                        }
                        ftpZoneListStr += "]";
                        Log.d("ActivityBase","0721 Profile: zone區間頁 更新DB後的 FTP  zone: "+ftpZoneListStr);
                    }
                    // 同步完畢  停止同步的動作
                    App.syncingProfileDbAndDevice = false;
                    dismissProgressDialog();
                }
            }
        });
        // A null result is ignored. Compare status 0, 2 or 3 ends the sync, while any other status
        // leaves the flag set and the dialog open. A missing compareStatus key throws a
        // JSONException, which is only printed.
        viewModel.getCompareAppAndDevProfileLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject jsonObject) {
                Log.d("ActivityBase","[zone sync]: 比較之後的結果回到zone 頁最後行為: ");
                if (jsonObject != null) {
                    try {
                        int compareStatus = jsonObject.getInt("compareStatus");
                        switch (compareStatus) {
                            case 0:
                            case 2:
                            case 3:
                                App.syncingProfileDbAndDevice = false;
                                dismissProgressDialog();
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }
    //endregion
    @Override
    public void onBackPressed() {
        // Only logs after the default back handling; no zones are saved here.
        super.onBackPressed();
        Log.d("ActivityBase", "按下 onBackPressed: ");
    }

    /**
     * Saves the zones only after a profile has been shown, since this class sets
     * viewModel.accountUserProfile only in refreshAllFieldsUi, and only for a profile with zones.
     */
    public void onBackAction() {
        if (viewModel.accountUserProfile != null){
            viewModel.updateZone();
        }
    }
    //region Methods
    private void actionUpdateProfileSuccessForZonePage() {
        Log.d("ActivityBase","0721 Profile:zone區間頁 將機器讀取的資料設給DB 完 (關閉syncingProfileDbAndDevice)");
        ArrayList<Float> maxHrZoneList = viewModel.mHeartRates.getValue();
        if (maxHrZoneList != null && maxHrZoneList.size() > 0) {
            // The first entry of each list is set to zero, and the list is posted back as the same
            // object, so its observers fire on the main thread.
            maxHrZoneList.set(0,(float)0);
            viewModel.mHeartRates.postValue(maxHrZoneList);
            String maxHrZoneListStr = "[";
            for (Float hr :maxHrZoneList) {
                maxHrZoneListStr += hr + ",";
            }
            maxHrZoneListStr += "]";
            Log.d("ActivityBase","0721 Profile: zone區間頁 更新DB後的 MHR  zone: "+maxHrZoneListStr);
        }
        ArrayList<Float> lthrZoneList = viewModel.mLTHRs.getValue();
        if (lthrZoneList != null && lthrZoneList.size() > 0) {
            lthrZoneList.set(0,(float)0);
            viewModel.mLTHRs.postValue(lthrZoneList);
            String lthrZoneListStr = "[";
            for (Float lthr :lthrZoneList) {
                lthrZoneListStr += lthr + ",";
            }
            lthrZoneListStr += "]";
            Log.d("ActivityBase","0721 Profile: zone區間頁 更新DB後的 LTHR  zone: "+lthrZoneListStr);
        }
        ArrayList<Float> ftpZoneList = viewModel.mFTPs.getValue();
        if (ftpZoneList != null && ftpZoneList.size() > 0) {
            ftpZoneList.set(0,(float)0);
            viewModel.mFTPs.postValue(ftpZoneList);
            String ftpZoneListStr = "[";
            for (Float ftp :ftpZoneList) {
                ftpZoneListStr += ftp + ",";
            }
            ftpZoneListStr += "]";
            Log.d("ActivityBase","0721 Profile: zone區間頁 更新DB後的 FTP  zone: "+ftpZoneListStr);
        }
        // 同步完畢  停止同步的動作
        App.syncingProfileDbAndDevice = false;
    }
    /**
     * Rebuilds the max-value texts and the FTP, MHR and LTHR zone lists from the profile's zone
     * arrays. In each array, element 0 is the maximum, and every other non-negative element is a
     * percentage of it; negative entries are copied as they are. Nothing changes when the profile
     * or its zones are null, and each non-empty array must hold at least 14 entries for the index
     * picks below.
     */
    private void refreshAllFieldsUi(AccountUserProfile accountUserProfile) {
        Log.d("ActivityBase","[zone sync]: 更新UI顯示");
        if (accountUserProfile != null && accountUserProfile.getZones() != null) {
            viewModel.accountUserProfile = accountUserProfile;
            ArrayList<Integer> mFtp = accountUserProfile.getZones().getFtp();
            if (mFtp != null && mFtp.size() > 0){
                int maxFtp = mFtp.get(0);
                // Shows the maximum with its translated unit, for example "250 " plus the watts
                // text. postValue delivers it later on the main thread.
                viewModel.mMaxFTP.postValue(String.valueOf(maxFtp) + " " + i18N.get("watts"));

                ArrayList<Float> countMFtp = new ArrayList<Float>();
                for (Integer maxFT: mFtp) {
                    if (maxFT >= 0) {
                        // The product is divided as integers before the float cast, so the
                        // fraction is dropped. For example, with maxFtp 250 and entry 55,
                        // 250*55/100 is 13750/100, which gives 137 and becomes 137.0, not 137.5.
                        // Element 0 is also scaled here, but it is never picked.
                        countMFtp.add((float) (maxFtp * maxFT / 100));
                    }else {
                        countMFtp.add((float) maxFT);
                    }
                }
                ArrayList<Float> realMFTPsZoneData = new ArrayList<Float>();
                // Only the odd indices 1, 3, …, 13 are kept, giving seven zone values in order.
                float realMFTPsZoneData_0 = countMFtp.get(1);
                float realMFTPsZoneData_1 = countMFtp.get(3);
                float realMFTPsZoneData_2 = countMFtp.get(5);
                float realMFTPsZoneData_3 = countMFtp.get(7);
                float realMFTPsZoneData_4 = countMFtp.get(9);
                float realMFTPsZoneData_5 = countMFtp.get(11);
                float realMFTPsZoneData_6 = countMFtp.get(13);
                realMFTPsZoneData.add(realMFTPsZoneData_0);
                realMFTPsZoneData.add(realMFTPsZoneData_1);
                realMFTPsZoneData.add(realMFTPsZoneData_2);
                realMFTPsZoneData.add(realMFTPsZoneData_3);
                realMFTPsZoneData.add(realMFTPsZoneData_4);
                realMFTPsZoneData.add(realMFTPsZoneData_5);
                realMFTPsZoneData.add(realMFTPsZoneData_6);
                // A 15th entry, at index 14, is appended when present, giving eight values;
                // shorter arrays give seven.
                if (countMFtp.size() >= 15){
                    float realMFTPsZoneData_8 = countMFtp.get(14);
                    realMFTPsZoneData.add(realMFTPsZoneData_8);
                }
                viewModel.mFTPs.postValue(realMFTPsZoneData);
            }
            ArrayList<Integer> mMHr = accountUserProfile.getZones().getMhr();
            if (mMHr != null && mMHr.size() > 0) {
                // Same conversion as FTP, using the max heart rate at index 0 and the bpm unit
                // text.
                int maxHr = mMHr.get(0);
                viewModel.mMaxHeartRate.postValue(String.valueOf(maxHr) + " " + i18N.get("bpm"));
                ArrayList<Float> countMHr = new ArrayList<Float>();
                for (Integer maxHR: mMHr) {

                    if (maxHR >= 0) {
                        // Integer percentage again. For example, maxHr 190 and entry 60 give
                        // 11400/100, which is 114.0.
                        countMHr.add((float) (maxHr * maxHR / 100));
                    }else {
                        countMHr.add((float) maxHR);
                    }
                }
                ArrayList<Float> realHrZoneData = new ArrayList<Float>();
                float realHrZoneData_0 = countMHr.get(1);
                float realHrZoneData_1 = countMHr.get(3);
                float realHrZoneData_2 = countMHr.get(5);
                float realHrZoneData_3 = countMHr.get(7);
                float realHrZoneData_4 = countMHr.get(9);
                float realHrZoneData_5 = countMHr.get(11);
                float realHrZoneData_6 = countMHr.get(13);
                realHrZoneData.add(realHrZoneData_0);
                realHrZoneData.add(realHrZoneData_1);
                realHrZoneData.add(realHrZoneData_2);
                realHrZoneData.add(realHrZoneData_3);
                realHrZoneData.add(realHrZoneData_4);
                realHrZoneData.add(realHrZoneData_5);
                realHrZoneData.add(realHrZoneData_6);
                // Index 14 is added only for arrays of at least 15 entries, as for FTP.
                if (countMHr.size() >= 15){
                    float realHrZoneData_8 = countMHr.get(14);
                    realHrZoneData.add(realHrZoneData_8);
                }
                viewModel.mHeartRates.postValue(realHrZoneData);
            }
            ArrayList<Integer> mLTHr = accountUserProfile.getZones().getLthr();
            if (mLTHr != null && mLTHr.size() > 0){
                // LTHR follows the same layout, with the threshold at index 0 and percentages
                // after it, shown in bpm.
                int maxLTHr = mLTHr.get(0);
                viewModel.mMaxLTHR.postValue(String.valueOf(maxLTHr) + " " + i18N.get("bpm"));
                ArrayList<Float> countLTHr = new ArrayList<Float>();
                for (Integer maxLthr: mLTHr) {

                    if (maxLthr >= 0) {
                        // For example, a threshold of 170 and an entry of 85 give 14450/100, which
                        // is 144.0.
                        countLTHr.add((float) (maxLTHr * maxLthr / 100));
                    }else {
                        countLTHr.add((float) maxLthr);
                    }
                }
                ArrayList<Float> realLTHRZoneData = new ArrayList<Float>();
                float realLTHRZoneData_0 = countLTHr.get(1);
                float realLTHRZoneData_1 = countLTHr.get(3);
                float realLTHRZoneData_2 = countLTHr.get(5);
                float realLTHRZoneData_3 = countLTHr.get(7);
                float realLTHRZoneData_4 = countLTHr.get(9);
                float realLTHRZoneData_5 = countLTHr.get(11);
                float realLTHRZoneData_6 = countLTHr.get(13);
                realLTHRZoneData.add(realLTHRZoneData_0);
                realLTHRZoneData.add(realLTHRZoneData_1);
                realLTHRZoneData.add(realLTHRZoneData_2);
                realLTHRZoneData.add(realLTHRZoneData_3);
                realLTHRZoneData.add(realLTHRZoneData_4);
                realLTHRZoneData.add(realLTHRZoneData_5);
                realLTHRZoneData.add(realLTHRZoneData_6);
                // The optional eighth value comes from index 14, as in the other two lists.
                if (countLTHr.size() >= 15){
                    float realLTHRZoneData_8 = countLTHr.get(14);
                    realLTHRZoneData.add(realLTHRZoneData_8);
                }
                viewModel.mLTHRs.postValue(realLTHRZoneData);
            }
        }
    }
    //endregion
}
