/*
 * Shows the signed-in user's profile as a list of menu rows, and keeps the row set and the stored
 * max heart rate in step with the connected watch. onCreate builds an empty adapter, loads the
 * profile from the database, wires the view-model observers and registers a receiver for service
 * broadcasts; setView then fills the rows. setView first picks rows from the cached device name
 * and BleService.mbDevExist, then a background thread asks DeviceRepository which features the
 * device supports and swaps the rows again on the UI thread. Setting-command replies arriving
 * through the receiver drive the sync handshake and apply max-heart-rate results.
 */
package com.lanbeza.active.ui.profile;

import com.lanbeza.active.base.SyncBLEActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.EasyBaseFragmentActivity;
import com.lanbeza.active.databinding.ActivityProfileBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.account.LoginActivity;
import com.lanbeza.active.ui.profile.adapter.ProfileAdapter;
import com.lanbeza.active.ui.profile.adapter.item.ProfileMenuItem;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.PopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Profile;
import com.lanbeza.active.vm.profile.ProfileViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt generates Hilt_ProfileActivity as a subclass of SyncBLEActivity, and this class extends
 * that generated base so that injection runs as part of creation.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class ProfileActivity extends Hilt_ProfileActivity<ActivityProfileBinding, ProfileViewModel> {
    static final String TAG = "ProfileActivity";

    private ImageView menuMoreIcon;
    private ProfileAdapter profileAdapter;
    /**
     * Setting-feature result from the latest background query in setView, read by getType when the
     * phase-2 build flag is off; it starts at 0, so Zones stays hidden until a query returns a
     * positive value.
     */
    private int mIsSptSettingCmd = 0;
    /**
     * Last max heart rate sent through setMHR; it is saved as profile_mhr only when the device
     * acknowledges it, because the acknowledgement carries no value of its own.
     */
    private int editMhr = 0;

    @Override
    protected ProfileViewModel createViewModel() {
        return new ViewModelProvider(this).get(ProfileViewModel.class);
    }

    @Override
    protected ActivityProfileBinding createViewBinding(LayoutInflater inflater) {
        return ActivityProfileBinding.inflate(inflater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver stays active for the whole life of
        // the activity.
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        menuMoreIcon = addMenu(R.drawable.icon_more);

        ArrayList<Integer> list =  new ArrayList<Integer>();

        binding.profileList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        // Starts with no rows; setView supplies the real row types once the adapter is attached.
        profileAdapter = new ProfileAdapter(this, list);
        binding.profileList.setAdapter(profileAdapter);
        viewModel.loadUserProfileFromDb();
        observeViewModel();
        // Registered before setView, so connect and read-info broadcasts that call setView again
        // find the adapter ready; RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from
        // inside the app.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        setView();
        checkBlePermission();
    }

    /**
     * Builds the ordered row types for the adapter, and any value of zero or less counts as
     * unsupported. Example: isSptDeviceName 1, PROFILE_SYNC_PHASE_2 false and mIsSptSettingCmd 0
     * give 4097, 4098, 4099, 4100, 4102; with the flag true, 4101 is inserted before 4102.
     */
    private ArrayList<Integer> getType(int isSptDeviceName){
        final ArrayList<Integer> list =  new ArrayList<Integer>();
        list.add(4097); // User profile
        if (isSptDeviceName > 0) {
            list.add(4098); // Device name
        }
        list.add(4099); // Units
        list.add(4100); // About me

        // With the build flag on, Zones is listed whatever the device supports; otherwise it
        // depends on the last Setting-feature result.
        if( BuildConfig.PROFILE_SYNC_PHASE_2){
            list.add(4101); // Zones
            Log.d(TAG, "TYPE_ZONES");
        }
        else {
            if (mIsSptSettingCmd > 0) {
                list.add(4101); // Zones
                Log.d(TAG, "TYPE_ZONES");
            }
        }
        list.add(4102); // Connected 3rd party
        return list;
    }

    /**
     * Applies rows in two passes: at once from cached state so the list is not empty, then again
     * after the blocking feature queries finish.
     */
    private void setView() {
        // The device-name row is shown from the cache only when a name is stored and BleService
        // reports a device present; that name also seeds mStopWatchName.
        if( (TextUtils.isEmpty((String) ProfileUtil.getInstance().get("device_name")) == false) &&
                (BleService.mbDevExist == true)) {
            String deviceName = (String) ProfileUtil.getInstance().get("device_name");
            viewModel.mStopWatchName.setValue(deviceName);
            ArrayList<Integer> list = getType(1);
            profileAdapter.swapItems(list);
            profileAdapter.notifyDataSetChanged();
        }
        else {
            ArrayList<Integer> list = getType(0);
            profileAdapter.swapItems(list);
        }
        // The feature queries block until they have a result, so they run off the UI thread, and
        // their results are applied through runOnUiThread because the adapter and view model are
        // touched there.
        new Thread(() -> {
            // 先取得 設定UUID 是否支援来完成 MeHR 的取得 同步等待取得结果
            int isSptSettingCmd = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting);
            int isSptDeviceName = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.DeviceName);
            // Written before posting, so getType, called on the UI thread, sees the new value when
            // it decides on the Zones row.
            mIsSptSettingCmd = isSptSettingCmd;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Without Setting support the list is rebuilt with getType(0), so the
                    // device-name row is dropped even when DeviceName is supported.
                    if( isSptSettingCmd > 0 ){
                        final ArrayList<Integer> list = getType(isSptDeviceName);
                        profileAdapter.swapItems(list);
                        if( isSptDeviceName > 0 ){
                            // Queues a request built by getBaseCmdJsonArray with these arguments;
                            // the sync itself starts here only when the stored connect-ready flag
                            // is true, otherwise the request is only queued.
                            viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 5));

                            boolean bConnectReadyToSendGetUserName = (boolean) ProfileUtil.getInstance().get("connect_ready_to_send_get_user_name");
                            if( bConnectReadyToSendGetUserName == true ){
                                Log.d(TAG, "開始取得 userName CMD: " );
                                viewModel.startSyncSettings();
                            }
                        }
                    }
                    else {
                        final ArrayList<Integer> list = getType(0);
                        profileAdapter.swapItems(list);
                    }
                }
            });
        }).start();
    }

    @Override
    protected void initFont() { }

    @Override
    protected void initText() {
        // Stores display strings in App under fixed English keys mapped to their localized i18N
        // text; the zones label joins two translations with an ampersand.
        App.put("PROFILE", i18N.get("Profile"));
        App.put("Change Password", i18N.get("ChangePassword"));
        App.put("Log Out", i18N.get("F_Logout"));
        App.put("Profile Name", i18N.get("ProfileName"));
        App.put("Name My Device", i18N.get("DeviceName"));
        App.put("Metric (km,kg)", i18N.get("Metric"));
        App.put("Imperial (mi,lb)", i18N.get("Imperial"));
        App.put("My Device", i18N.get("MyDevices"));
        App.put("Units", i18N.get("Unit"));
        App.put("About Me", i18N.get("firmwareUpdate"));
        App.put("HR & PW Zones", i18N.get("HeartRateZone") + "&" + i18N.get("PowerZone"));
        App.put("Connected 3rd Party", i18N.get("F_3rdLink"));
        setTitle(i18N.get("Profile"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        // The menu indices follow the order of the three labels passed to showPopup: 0 change
        // password, 1 delete account, 2 log out.
        menuMoreIcon.setOnClickListener(v -> {
            new PopupDialog(activity)
                    .setOnMenuItemClickListener(item -> {
                        if (item == 0) {
                            startActivity(ProfileChangePasswordActivity.createIntent(activity));
                        } else if (item == 1) {
                            startActivity(ProfileDeleteAccountActivity.createIntent(activity));
                        } else if (item == 2) {
                            // Local logout clears view-model data and the cached device name, then
                            // starts LoginActivity with NEW_TASK and CLEAR_TASK so the existing
                            // back stack is discarded.
                            openLoading();
                            viewModel.AfterLogoutClearData();
                            ProfileUtil.getInstance().removeKey("device_name");
                            closeLoading();
                            Intent intent = LoginActivity.createIntent(activity)
                                    .addCategory(Intent.CATEGORY_HOME);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            startActivity(intent);
                            // App.profile is replaced with a fresh Profile so later screens do not
                            // read the previous user's values.
                            App.profile = new Profile();
                            finish();
                        }
                    })
                    .showPopup(i18N.get("ChangePassword"), i18N.get("B_DeleteAccount"), i18N.get("F_Logout"));
        });

        profileAdapter.setOnActionClickListener(new ProfileAdapter.OnActionClickListener() {
            @Override
            public void onHeadshotClick() {

            }

            @Override
            public void onNameEditClick() {

            }

            @Override
            public void onMyDeviceClick() {
                // Copies the current LiveData name into the profile model held by the view model.
                viewModel.profile.device = viewModel.mStopWatchName.getValue();
            }

            @Override
            public void onUnitsClick() {
                // Persists the unit id derived from the selected unit string and mirrors the same
                // string into the profile's time unit.
                ProfileUtil.getInstance().set("app_unit_id", AppUnitUtil.getIdByUnitString(viewModel.mUnit.getValue()));
                viewModel.profile.timeUnit.unit = viewModel.mUnit.getValue();
            }

            @Override
            public void onAboutMeClick() {
                // Only a RESULT_OK return redraws the list, so edits made in About Me appear.
                startActivityForResult(ProfileAboutMeActivity.createIntent(activity), new EasyBaseFragmentActivity.OnActivityResultCall() {
                    @Override
                    public void onActivityResult(int requestCode, int resultCode, Intent data) {
                        if (RESULT_OK == resultCode) {
                            profileAdapter.notifyDataSetChanged();
                        }
                    }
                });
            }

            @Override
            public void onZonesClick() {
                startActivity(ProfileZonesActivity.createIntent(activity));
            }

            @Override
            public void on3rdPartyClick() {
                startActivity(Profile3rdPartyActivity.createIntent(activity, "profile"));
            }

            @Override
            public void setMHR(int mhr) {
                // Kept so that processCmdMhrResult can save it when the device acknowledges the
                // set command.
                editMhr = mhr;
                viewModel.setMhrBaseToDev(mhr);
            }
        });

        profileAdapter.setOnViewSetListener(new ProfileAdapter.OnViewSetListener() {
            @Override
            public void onViewSet(int type, View view, ProfileAdapter.OnActionClickListener listener) {
                // Only the device-name row (4098) and the units row (4099) need binding from the
                // activity, and only when their view is a ProfileMenuItem.
                if (type == 4098) {
                    if (view instanceof ProfileMenuItem) {
                        bindStopWatchName((ProfileMenuItem) view, listener);
                    }
                } else if (type == 4099) {
                    if (view instanceof ProfileMenuItem) {
                        bindUnit((ProfileMenuItem) view, listener);
                    }
                }
            }
        });
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // Handles the five actions registered in makeGattUpdateIntentFilter; each action not
            // matched by a case is ignored.
            final String action = intent.getAction();
            switch (action) {
                case "com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT": {
                    // The extra defaults to 0, so a broadcast without it also rebuilds the rows.
                    int result = intent.getIntExtra("com.lanbeza.active.SERVICE_INT_EXTRA_DATA", 0);
                    if (result == 0) {
                        setView();
                    }
                }
                break;
                case "com.lanbeza.active.SERVICE_READ_DEVICE_INFO": {
                    setView();
                }
                break;
                case "com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN": {
                    String result = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                    try {
                        // A malformed reply throws JSONException, which is caught below, so the
                        // reply is ignored.
                        JSONObject returnObj = new JSONObject(result);
                        if (returnObj.has("cmd")) {
                            int nCmd = returnObj.getInt("cmd");
                            // For the command-47 reply, an absent or false devSptFeature starts
                            // the settings sync at once; when it is true only a log is written
                            // here, and the sync starts once the command-71 acknowledgement
                            // arrives.
                            if( (nCmd == 47) ){
                                boolean bDeviceSupportFeaturesForNewApp = returnObj.has("devSptFeature")
                                        && returnObj.getBoolean("devSptFeature");
                                if( bDeviceSupportFeaturesForNewApp == true ){
                                    Log.d(TAG, "表示 new app version is 2 ，要下 CMD 71 告訴機器 app 支援的 feature: " );

                                }
                                else {
                                    Log.d(TAG, "表示 new app version 是 1 進行UUID檢查: " );
                                    viewModel.startSyncSettings();
                                }
                            }
                            else if( (nCmd == 71 ) &&
                                    (returnObj.has("ack")) ){
                                // The sync starts only when ack equals 10; other ack values are
                                // ignored.
                                int nAckValue = returnObj.getInt("ack");
                                if( nAckValue == 10 ){
                                    Log.d(TAG, "告訴 app 支援的 feature 給機器成功: " );
                                    // 告訴 app 支援的 feature 給機器成功，接著要進行UUID檢查:
                                    viewModel.startSyncSettings();
                                }
                            }
                            else if( nCmd == 34 ){
                                // MHR: the reply to setMhrBaseToDev or getMhrBaseFromDev.
                                processCmdMhrResult(returnObj);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
                case "com.lanbeza.active.announcementPopup":
                    String announcementPopupMsg = intent.getStringExtra("com.lanbeza.active.announcementPopupMsg");
                    // Null or empty messages skip the popup; otherwise the parsed JSON goes to
                    // NotificationConstantsUtil.
                    if(announcementPopupMsg != null && !announcementPopupMsg.isEmpty()) {
                        try {
                            JSONObject announcementPopup = new JSONObject(announcementPopupMsg);
                            NotificationConstantsUtil.showAnnouncementPopup(activity, announcementPopup);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.lanbeza.active.newAppVersionHint":
                    // updateForce is false when the extra is missing.
                    boolean updateForce = intent.getBooleanExtra("com.lanbeza.active.newAppVersionHintType", false);
                    String strPopupMsg = intent.getStringExtra("com.lanbeza.active.newAppVersionHintMsg");
                    if( strPopupMsg != null && (strPopupMsg.isEmpty() == false)) {
                        try {
                            JSONObject popupMsg = new JSONObject(strPopupMsg);
                            NotificationConstantsUtil.showNewAppVersionHintWithNote(activity, updateForce, popupMsg);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    private void observeViewModel() {
        viewModel.getAccountUserProfileLiveData().observe(this, new Observer<AccountUserProfile>() {
            @Override
            public void onChanged(AccountUserProfile accountUserProfile) {
                // Nickname and avatar overwrite the profile only when non-empty, so a blank value
                // keeps the cached one; row 4097 is redrawn for any non-null profile.
                if (accountUserProfile != null) {
                    if (accountUserProfile.getNickName() != null && !accountUserProfile.getNickName().isEmpty()) {
                        viewModel.profile.name = accountUserProfile.getNickName();
                    }
                    if (accountUserProfile.getAvatar() != null && !accountUserProfile.getAvatar().getImage().isEmpty()) {
                        viewModel.profile.headshotBase64 = accountUserProfile.getAvatar().getImage();
                    }
                    profileAdapter.notifyItem(4097);
                }
            }
        });

        viewModel.isLogoutSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                if (aBoolean) {
                    viewModel.AfterLogoutClearData();
                    ProfileUtil.getInstance().removeKey("device_name");
                    closeLoading();
                    Intent intent = LoginActivity.createIntent(activity)
                            .addCategory(Intent.CATEGORY_HOME);
                    // Unlike the menu logout, only NEW_TASK is set here, and finish removes this
                    // screen from the stack.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    App.profile = new Profile();
                    finish();
                } else {
                    // A false result only closes the loading dialog.
                    closeLoading();
                }
            }
        });

        viewModel.getLiveAccountErrorResponse().observe(this, new Observer<AccountErrorVo>() {
            @Override
            public void onChanged(AccountErrorVo accountErrorVo) {
                // Loading is closed for every error, including those with no message to show.
                closeLoading();
                String msg = accountErrorVo.getMessage();
                if (msg != null && !msg.isEmpty()) {
                    // Only a 401 carrying exactly this message opens the token-expiry dialog; any
                    // other non-empty message becomes a toast.
                    if (accountErrorVo.getCode() == 401 && msg.equals("You must be logged in to do this.")) {
                        showTokenExpireDialog();
                    } else {
                        ToastUtil.showToast(ProfileActivity.this, msg);
                    }
                }
            }
        });
    }

    /**
     * The actions listed here must match the cases in mGattUpdateReceiver, since an action not
     * added to the filter is never delivered to it.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT");
        intentFilter.addAction("com.lanbeza.active.SERVICE_READ_DEVICE_INFO");
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        intentFilter.addAction("com.lanbeza.active.announcementPopup");
        intentFilter.addAction("com.lanbeza.active.newAppVersionHint");
        return intentFilter;
    }

    private void openLoading() {
        // An empty message shows the progress dialog with no text.
        showProgressDialog("");
    }

    private void closeLoading() {
        dismissProgressDialog();
    }

    public static Intent createIntent(Context context) {
        // Explicit intent with no extras; the screen loads everything it needs itself.
        return new Intent(context, ProfileActivity.class);
    }

    /**
     * Takes the command-34 reply: a reply with ack is a set acknowledgement, and one with item 0
     * and baseValue is a read result; ack wins when both keys are present. Example: ack 10 after
     * setMHR(185) stores 185 as profile_mhr, while item 0 with baseValue 190 shows 190 in the
     * adapter and stores it.
     */
    private void processCmdMhrResult(final JSONObject returnObj) {
        try {
            if( returnObj.has("ack")) {         // 表示設定 app 设定值返回
                int nAckValue = returnObj.getInt("ack");
                if( nAckValue == 10 ){  // 表示設定 app 返回成功
                    Log.d(TAG, "收到MHR 結果: 表示設定給機器的MHR成功 " + returnObj.toString() );
                    ProfileUtil.getInstance().set("profile_mhr", editMhr);
                }
            }
            else if( returnObj.has("item")) {
                // Only item 0 is handled, and without baseValue nothing changes.
                int nGetItemNo = returnObj.getInt("item");
                if( nGetItemNo == 0 ){
                    if( returnObj.has("baseValue" ) ) {
                        int nGetBaseValue = returnObj.getInt("baseValue");
                        Log.d(TAG, "收到MHR 結果: " + returnObj.toString());
                        profileAdapter.setMhr(nGetBaseValue);
                        profileAdapter.notifyDataSetChanged();
                        ProfileUtil.getInstance().set("profile_mhr", nGetBaseValue);
                    }
                }
            }
        } catch (JSONException e) {
            // A parse error is logged and leaves the stored value and the adapter unchanged,
            // because every getInt runs before any write.
            e.printStackTrace();
        }
    }
}
