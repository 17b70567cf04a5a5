/*
 * Shows and edits the user's profile (name, avatar, ID, birthday, gender, height, weight) in a
 * list whose rows are chosen by integer item types, and keeps it in step with a connected device.
 * Profile data is loaded from the database through the view model. When the loaded profile asks
 * for it, or a broadcast reports empty profile fields, a worker thread checks device setting
 * support, queues device requests and starts a sync. The static App.syncingProfileDbAndDevice flag
 * marks a sync in progress. It is set before requests are queued and cleared, along with the
 * spinner, by phase-2 completion, a failed read, a finished database update or some comparison
 * results. Row edits write both profile copies held by the view model, then call the matching
 * update method.
 */
package com.lanbeza.active.ui.profile;

import com.lanbeza.active.base.SyncBLEActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountAvatarVo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.databinding.ActivityProfileAboutMeBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.photo.PhotoActivity;
import com.lanbeza.active.ui.profile.adapter.ProfileAboutMeAdapter;
import com.lanbeza.active.ui.profile.adapter.item.ProfileAboutMeMenuItem;
import com.lanbeza.active.ui.setting.DebugActivity;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.Base64Util;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.profile.ProfileAboutMeViewModel;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Binds the about-me layout to ProfileAboutMeViewModel. The adapter field is created in onCreate
 * and must exist before setListeners, loadUserId or any refresh helper runs, because each of them
 * calls it.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class ProfileAboutMeActivity extends Hilt_ProfileAboutMeActivity<ActivityProfileAboutMeBinding, ProfileAboutMeViewModel> {
    static final String TAG = ProfileAboutMeActivity.class.getSimpleName();
    private ProfileAboutMeAdapter profileAboutMeAdapter;

    @Override
    protected ProfileAboutMeViewModel createViewModel() {
        // Scoped to this activity, so the same view model instance survives configuration changes
        // and is shared by every observer registered in observeViewModel.
        return new ViewModelProvider(this).get(ProfileAboutMeViewModel.class);
    }

    @Override
    protected ActivityProfileAboutMeBinding createViewBinding(LayoutInflater inflater) {
        return ActivityProfileAboutMeBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Registered here and unregistered in onDestroy. The actions it listens for come from
        // makeGattUpdateIntentFilter.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());

        binding.profileList.setItemAnimator(new DefaultItemAnimator());
        binding.profileList.setLayoutManager(new AdvancedLinearLayoutManager(this));

        // These are the initial row types in display order. When PROFILE_SYNC_PHASE_2 is off,
        // checkSptSettingCmd may later swap this list for a three-row list or for this same
        // eight-row list.
        ArrayList<Integer> list = new ArrayList<>();
        list.add(4097);
        list.add(4098);
        list.add(4099);
        list.add(4100);
        list.add(4101);
        list.add(4102);
        list.add(4103);
        list.add(4105);

        profileAboutMeAdapter = new ProfileAboutMeAdapter(this, list);
        binding.profileList.setAdapter(profileAboutMeAdapter);

        // The user ID comes from ProfileUtil, not from the database load, so its row is filled at
        // once. The database profile arrives later through the LiveData observed in
        // observeViewModel.
        loadUserId();
        viewModel.loadUserProfileFromDb();

        observeViewModel();
    }

    /**
     * 圖形化介面: 註銷廣播接收器
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. A receiver left registered after the activity
        // is destroyed would keep a reference to it.
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * 圖形化介面 廣播接收器
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                // An empty field reported from the device side starts the same device read that a
                // database profile flagged with aboutMePageNeedReadDevice starts.
                case "com.lanbeza.active.profileFieldHasNullOrEmpty": {
                    //1. 開始: 讀取device profile
                    boolean profileFieldNullOrEmptyFeature = intent.getBooleanExtra("com.lanbeza.active.profileFieldHasNullOrEmptyState", false);
                    checkSptSettingCmd();
                }
                break;
                case "com.lanbeza.active.SERVICE_PROFILE_SYNC_PHASE_2_APP_TO_DEV_COMPLETE": {
                    // Phase-2 (app to device) sync is done. Clearing the shared flag lets a later
                    // sync start, and this hides the spinner shown by checkSptSettingCmd.
                    App.syncingProfileDbAndDevice = false;
                    dismissProgressDialog();
                }
                break;
            }
        }
    };

    private static IntentFilter makeGattUpdateIntentFilter() {
        // The actions added here are exactly the cases onReceive handles. An action added in one
        // place has to be added in the other.
        final IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("com.lanbeza.active.profileFieldHasNullOrEmpty");
        intentFilter.addAction("com.lanbeza.active.SERVICE_PROFILE_SYNC_PHASE_2_APP_TO_DEV_COMPLETE");

        return intentFilter;
    }

    /**
     * 取得SPT的Setting CMD
     */
    private void checkSptSettingCmd() {
        Log.d(TAG, "[about me sync]: 準備讀device profile資料");
        // The feature query runs on a new worker thread, off the main thread. Every adapter and
        // view model step is posted back with runOnUiThread. Results other than 0 and 1 do
        // nothing.
        new Thread(() -> {
            int featureSupport = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting);
            switch (featureSupport) {
                case 0: {//code 0 : 不支援 Ex: Rdier530
                    Log.d(TAG, "checkSptSettingCmd: 0: 不支援 Ex: Rdier530");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // With PROFILE_SYNC_PHASE_2 on, the row list stays as built in
                            // onCreate. Otherwise only types 4097 to 4099 remain, so the rows from
                            // 4100 on are dropped.
                            if (!BuildConfig.PROFILE_SYNC_PHASE_2) {
                                ArrayList<Integer> list = new ArrayList<>();
                                list.add(4097);
                                list.add(4098);
                                list.add(4099);
                                profileAboutMeAdapter.swapItems(list);
                            }
                        }
                    });
                }
                break;
                case 1: {//支援: 開始讀取
                    Log.d(TAG, "checkSptSettingCmd: 1: 支援: Rider 420");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When PROFILE_SYNC_PHASE_2 is off, this restores all eight row types,
                            // undoing an earlier three-row swap.
                            if (!BuildConfig.PROFILE_SYNC_PHASE_2) {
                                ArrayList<Integer> list = new ArrayList<>();
                                list.add(4097);
                                list.add(4098);
                                list.add(4099);
                                list.add(4100);
                                list.add(4101);
                                list.add(4102);
                                list.add(4103);
                                list.add(4105);
                                profileAboutMeAdapter.swapItems(list);
                            }
                            Log.d(TAG, "[about me sync]: checkSptSettingCmd: 1: 支援: Rider 420 以上機種 準備讀device profile資料 App.syncingProfileDbAndDevice = " + App.syncingProfileDbAndDevice);
                            // The shared flag blocks a second sync while one is running, for
                            // example when both the database observer and the broadcast call this
                            // method. It is set before the requests are queued, so a repeated call
                            // is ignored until one of the observers or the receiver clears it.
                            if (!App.syncingProfileDbAndDevice) {
                                showProgressDialog("");//顯示旋轉動畫
                                App.syncingProfileDbAndDevice = true;
                                // Requests are queued in this order: command 30 with third
                                // argument 3, 2, 0, then 1, then command 83 when GET_PROFILE_TIME
                                // is on. startSyncSettings is called only after all of them are
                                // added.
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 3));
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 2));
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 0));
                                viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 1));
                                if (DeviceSupportFeature.GET_PROFILE_TIME) {
                                    Log.d(TAG, "[about me sync]: 讀device profile timestamp ");
                                    viewModel.addReq(viewModel.getBaseCmdJsonArray(83, 0, null));
                                }
                                viewModel.startSyncSettings();
                            }
                        }
                    });
                }
                break;
            }
        }).start();
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initText() {
        //文字多國語系設定
        App.put("ABOUT ME", i18N.get("Name"));
        App.put("Take  Photo", i18N.get("TakeAPhoto"));
        App.put("Choose from camera roll", i18N.get("CameraRoll"));
        App.put("Profile Name", i18N.get("AboutMe"));
        App.put("Male", i18N.get("Male"));
        App.put("Female", i18N.get("Female"));
        App.put("Height", i18N.get("Height"));
        App.put("Weight", i18N.get("Weight"));
        App.put("User ID", i18N.get("ID"));
        App.put("User Name", i18N.get("BikeSName"));
        App.put("Date Of Birth", i18N.get("Birthday"));
        App.put("Gender", i18N.get("Gender"));
        App.put("This data is used to data calculation, such as calories, heart rate, power for your activity recorded by Bryton. Don’t worry, we won’t sell your data.", i18N.get("M_AboutMeData"));
        // The title uses the same AboutMe string that the Profile Name key is mapped to above.
        setTitle(i18N.get("AboutMe"));
    }

    @Override
    protected void initColor() {
        //顏色設定
        int bgColorBlack = R.color.bg_dark_primary;
        binding.getRoot().setBackgroundResource(bgColorBlack);
    }

    @Override
    protected void setListeners() {
        //listener設定
        profileAboutMeAdapter.setOnActionClickListener(new ProfileAboutMeAdapter.OnActionClickListener() {
            @Override
            public void onHeadshotClick() {
                // Popup positions: 0 is the take-a-photo entry, and any other position is treated
                // as the camera roll entry.
                ArrayList<String> list = new ArrayList<>();
                list.add(i18N.get("TakeAPhoto"));
                list.add(i18N.get("CameraRoll"));
                new SelectPopupDialog(activity).setOnMenuItemClickListener(position -> {
                    if (position == 0) {
                        // From API 33 (TIRAMISU), permissions are requested first, and the request
                        // code picks the intent in afterPermissionGet: 4100 for capture, 4099 for
                        // the picker. Older versions open PhotoActivity with 4098 for the photo
                        // entry or 4097 for the camera roll.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            methodRequiresTwoPermission(4100);
                        } else {
                            // The callback acts only on RESULT_OK, so a cancelled capture leaves
                            // the avatar untouched. Each headshot path refreshes row 4097 after
                            // encoding the image.
                            startActivityForResult(PhotoActivity.createIntent(activity, 4098, true), (requestCode, resultCode, data) -> {
                                if (resultCode == RESULT_OK) {
                                    Bitmap bitmap = getPhotoResult(data);
                                    processHeadShot(bitmap);
                                    profileAboutMeAdapter.notifyItem(4097);
                                }
                            });
                        }
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            methodRequiresTwoPermission(4099);
                        } else {
                            startActivityForResult(PhotoActivity.createIntent(activity, 4097, true), (requestCode, resultCode, data) -> {
                                if (resultCode == RESULT_OK) {
                                    Bitmap bitmap = getPhotoResult(data);
                                    processHeadShot(bitmap);
                                    profileAboutMeAdapter.notifyItem(4097);
                                }
                            });
                        }
                    }
                }).showPopup(list);
            }

            @Override
            public void onUserNameClick() {
                // The hint shows the current name. Input is checked in order: empty text or a
                // debug keyword changes nothing (SHOW_DEBUG_DIALOG also opens DebugActivity).
                // Next, the literal test_score opens the rating prompt. Any other text becomes the
                // new nickname.
                new InputDialog(activity).setTitle(i18N.get("M_DefaultName")).setHint(viewModel.profile.name).setOnInputConfirmListener(content -> {
                    int isDebugFeatureType = DebugUtil.isDebugFeature(content);
                    if (content.isEmpty() || isDebugFeatureType != DebugUtil.NONE_DEBUG) {
                        if (isDebugFeatureType == DebugUtil.SHOW_DEBUG_DIALOG) {
                            Intent intent = new Intent(ProfileAboutMeActivity.this, DebugActivity.class);
                            startActivity(intent);
                        }
                    } else if (content.equals("test_score")) {
                        openScoreDialog();
                    } else {
                        // The nickname goes into accountUserProfile only when that object exists,
                        // but updateNickname and the in-memory name change run either way.
                        if (viewModel.accountUserProfile != null) {
                            viewModel.accountUserProfile.setNickName(content);
                        }

                        //將更改的nickName 設給DB
                        viewModel.updateNickname();
                        //修改內存的Name
                        viewModel.profile.name = content;
                        profileAboutMeAdapter.notifyItem(4098);
                    }
                }).show();
            }

            @Override
            public void onUserIdClick() {
                // Copies the shown user ID as plain text and confirms with a toast. Nothing
                // happens if the clipboard service is unavailable.
                String copy = viewModel.profile.id;
                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("label", copy);
                if (clipboard != null && clip != null) {
                    clipboard.setPrimaryClip(clip);
                    ToastUtil.showToast(activity, i18N.get("Copied"));
                }
            }

            @Override
            public void onDateOfBirthClick() {
                // ensureAccountUserProfile lets the edit proceed when the database had no profile.
                // The value held in mBirthday is then copied into both profile objects before
                // updateBirthday runs.
                ensureAccountUserProfile();
                viewModel.profile.dateOfBirth = viewModel.mBirthday.getValue();
                viewModel.accountUserProfile.setBirthday(viewModel.mBirthday.getValue());
                viewModel.updateBirthday();
            }

            @Override
            public void onGenderClick() {
                ensureAccountUserProfile();
                viewModel.profile.gender = viewModel.mGender.getValue();
                // The account profile stores gender as the string's index in viewModel.Genders,
                // while the display copy keeps the string itself.
                viewModel.accountUserProfile.setGender(viewModel.findIdxInStringArray(viewModel.mGender.getValue(), viewModel.Genders));
                viewModel.updateGender();
            }

            @Override
            public void onHeightClick() {
                ensureAccountUserProfile();
                // Metric: mHeight holds a number followed by a space and a unit, e.g. 175 then the
                // unit. Splitting on the space gives 175.0f, which is kept as 175.0 for display,
                // stored as centimeters, and converted to inches for Height_I.
                if (AppUnitUtil.isAppUnitMetric()) {
                    String[] sArray = viewModel.mHeight.getValue().split(" ");//有帶單位 需要將單位抓掉
                    float f = Float.parseFloat(sArray[0]);
                    viewModel.profile.height = String.valueOf(f);
                    viewModel.accountUserProfile.setHeight(f);
                    viewModel.accountUserProfile.setHeight_I(AppUnitUtil.centimeterToInch(f));
                } else {
                    float fFeet;
                    float fInch;
                    // Imperial: a value such as 5'11" loses its double quote, then splits on the
                    // apostrophe into 5 and 11. mHeight must hold both parts. Both are truncated
                    // to int, so the display copy becomes 5'11", and the centimeter and inch
                    // fields both derive from the same feet and inch pair.
                    String hFoot = viewModel.mHeight.getValue().replace("\"", "");
                    String[] sArray = hFoot.split("'");
                    fFeet = Float.parseFloat(sArray[0]);
                    fInch = Float.parseFloat(sArray[1]);
                    viewModel.profile.height = String.valueOf((int) fFeet + "'" + (int) fInch + "\"");
                    float h = AppUnitUtil.inchToCentimeter(AppUnitUtil.feetAndInchToInch((int) fFeet, (int) fInch));
                    float h_i = AppUnitUtil.feetAndInchToInch((int) fFeet, (int) fInch);
                    viewModel.accountUserProfile.setHeight(h);
                    viewModel.accountUserProfile.setHeight_I(h_i);
                }
                //將更改的height 設給DB
                viewModel.updateHeight();
            }

            @Override
            public void onWeightClick() {
                ensureAccountUserProfile();
                // mWeight holds a number, a space and a unit. For 72.25, the display copy becomes
                // 72.2, because DecimalFormat rounds half-even to one decimal, while the unrounded
                // 72.25 is stored. In metric the value is kilograms and is converted to pounds.
                // Otherwise it is pounds and is converted to kilograms.
                DecimalFormat df1 = new DecimalFormat("###.0");//小數點位數
                float w;
                String[] sArray = viewModel.mWeight.getValue().split(" ");//有帶單位 需要將單位抓掉
                w =Float.parseFloat(sArray[0]);
                viewModel.profile.weight = df1.format(w);
                if (AppUnitUtil.isAppUnitMetric()) {
                    viewModel.accountUserProfile.setWeight(w);
                    viewModel.accountUserProfile.setWeight_I(AppUnitUtil.kilogramToLb(w));
                } else {
                    viewModel.accountUserProfile.setWeight(AppUnitUtil.lbToKilogram(w));
                    viewModel.accountUserProfile.setWeight_I(w);
                }
                //將更改的weight 設給DB
                viewModel.updateWeight();
            }
        });

        profileAboutMeAdapter.setOnViewSetListener(new ProfileAboutMeAdapter.OnViewSetListener() {
            @Override
            public void onViewSet(int itemType, View itemView, ProfileAboutMeAdapter.OnActionClickListener listener) {
                //Listener
                if (itemType == 4101) {
                    if (itemView instanceof ProfileAboutMeMenuItem) {
                        bindGender((ProfileAboutMeMenuItem) itemView, listener);
                    }
                } else if (itemType == 4100) {
                    if (itemView instanceof ProfileAboutMeMenuItem) {
                        bindBirthday((ProfileAboutMeMenuItem) itemView, listener);
                    }
                } else if (itemType == 4102) {
                    if (itemView instanceof ProfileAboutMeMenuItem) {
                        bindHeight((ProfileAboutMeMenuItem) itemView, listener);
                    }
                } else if (itemType == 4103) {
                    if (itemView instanceof ProfileAboutMeMenuItem) {
                        bindWeight((ProfileAboutMeMenuItem) itemView, listener);
                    }
                }
            }
        });

    }

    @Override
    public void finish() {
        // Every finish reports RESULT_OK to the caller, including one reached by pressing back.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 觀察viewModel並有監聽事件
     */
    private void observeViewModel() {
        //將DB的profile資料載入此頁面並顯示
        viewModel.getLoadProfileLiveDataForProfilePage().observe(this, new Observer<AccountUserProfile>() {
            @Override
            public void onChanged(AccountUserProfile accountUserProfile) {
                //點開About me頁看DB顯示排序如下:
                //1. 開始: 讀原本DB資料並顯示
                Log.d(TAG, "[about me sync]: 已取得DB profile資料，UI顯示");
                if (null != accountUserProfile) {
                    refreshAllFieldsUi(accountUserProfile);
                    //2. 接著: 開始讀出device profile資料並顯示
                    if (accountUserProfile.aboutMePageNeedReadDevice) {
                        checkSptSettingCmd();
                    }
                }
            }
        });
        //device profile所有資料已讀完
        viewModel.getProfileAlreadyGetLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isAlreadyGet) {
                Log.d(TAG, "[about me sync]: 讀取device profile所有資料完畢，同步的動作狀態: " + App.syncingProfileDbAndDevice);
                // The read-state reset runs before the comparison. A false value ends the sync and
                // hides the spinner.
                if (isAlreadyGet) {
                    viewModel.initProfileAlreadyGetFieldSet();
                    //讀完所有資料後即呼叫做比較device profile vs DB profile
                    viewModel.compareDeviceAndLocal();
                } else {
                    App.syncingProfileDbAndDevice = false;
                    dismissProgressDialog();
                }
            }
        });
        //將機器讀取的資料設給DB完畢
        viewModel.getUpdateProfileSuccessForAboutMeLive().observe(this, new Observer<Boolean>() {
            // With PROFILE_SYNC_PHASE_2 on, writing device data to the database does not end the
            // sync here. The sync ends through the completion broadcast or the comparison observer
            // instead.
            @Override
            public void onChanged(Boolean updateComplete) {
                Log.d(TAG, "[about me sync]: 將機器讀取的資料設給DB 結束，同步的動作狀態: " +App.syncingProfileDbAndDevice );
                if (!BuildConfig.PROFILE_SYNC_PHASE_2)
                {
                    App.syncingProfileDbAndDevice = false;
                    dismissProgressDialog();
                }
            }
        });
        // compareStatus 0, 2 and 3 end the sync and hide the spinner. Any other status leaves both
        // for a later event. A result without compareStatus throws JSONException, which is only
        // printed, so the spinner stays.
        viewModel.getCompareAppAndDevProfileLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject comparisonResult) {
                Log.d(TAG, "[about me sync]: 比較之後的結果回到about me 頁最後行為: ");
                try {
                    if (null != comparisonResult) {
                        int compareStatus = comparisonResult.getInt("compareStatus");
                        switch (compareStatus) {
                            case 0:
                            case 3: {
                                App.syncingProfileDbAndDevice = false;
                                dismissProgressDialog();
                            }
                            break;
                            case 2: {
                                App.syncingProfileDbAndDevice = false;
                                dismissProgressDialog();
                            }
                            break;
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        });
    }

    private void loadUserId() {
        // Casts the value stored under userId to String and refreshes row 4099 so the ID shows
        // before the database profile arrives.
        viewModel.profile.id = (String) ProfileUtil.getInstance().get("userId");
        profileAboutMeAdapter.notifyItem(4099);
    }

    /**
     * Lets edits proceed before any database profile has loaded. refreshAllFieldsUi replaces this
     * object with the loaded profile when one arrives.
     */
    private void ensureAccountUserProfile() {
        if (viewModel.accountUserProfile == null) {
            viewModel.accountUserProfile = new AccountUserProfile();
        }
    }

    private void processHeadShot(Uri headShotUri) {
        // Decodes the image at the URI and stores it as a JPEG data URI, tagged with the current
        // time in milliseconds. If the file cannot be opened, the image becomes the bare prefix
        // with no data. Unlike the Bitmap overload, this one expects accountUserProfile to exist
        // already.
        AccountAvatarVo accountAvatarVo = new AccountAvatarVo();
        accountAvatarVo.setTag((double) new Date().getTime());
        String encodeStr = "";
        try {
            encodeStr = Base64Util.encodeImage(BitmapFactory.decodeStream(getContentResolver().openInputStream(headShotUri)));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        accountAvatarVo.setImage("data:image/jpeg;base64," + encodeStr);
        viewModel.accountUserProfile.setAvatar(accountAvatarVo);
        viewModel.updateAvatar();
    }

    private void processHeadShot(Bitmap bitmap) {
        // Every headshot path in this file ends here. The bitmap is Base64-encoded behind a JPEG
        // data URI prefix and tagged with the epoch milliseconds as a double. accountUserProfile
        // is created when absent, then updateAvatar saves it.
        AccountAvatarVo accountAvatarVo = new AccountAvatarVo();
        accountAvatarVo.setTag((double) new Date().getTime());

        accountAvatarVo.setImage("data:image/jpeg;base64," + Base64Util.encodeImage(bitmap));
        if (viewModel.accountUserProfile == null) {
            viewModel.accountUserProfile = new AccountUserProfile();
        }
        viewModel.accountUserProfile.setAvatar(accountAvatarVo);
        //將更改的headshotBase64 設給DB
        viewModel.updateAvatar();
    }


    public static Intent createIntent(Context context) {
        // Builds the explicit intent callers use to open this screen.
        return new Intent(context, ProfileAboutMeActivity.class);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Log.d(TAG, "按下 onBackPressed: ");
    }

    public void onBackAction() {
        // Saves the whole about-me profile only when one has been loaded or created by an edit.
        if (viewModel.accountUserProfile != null) {
            viewModel.updateAboutMe();
        }
    }

    public void methodRequiresTwoPermission(int type) {
        // The type doubles as the permission request code, so onRequestPermissionsResult can route
        // back to afterPermissionGet with the same value. With both permissions already held, this
        // proceeds at once. Otherwise an explanation dialog appears, and the system request starts
        // only when the dialog is confirmed.
        String[] perms = new String[]{
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.CAMERA"
        };
        if (EasyPermissions.hasPermissions(this, perms)) {
            afterPermissionGet(type);
        } else {
            // Do not have permissions, request them now
            ConfirmDialog.showSelf(activity, i18N.get("B_OK"), "", i18N.get("M_PhotoRequest"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(activity, perms, type);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Rechecks both permissions instead of reading grantResults, so a partial grant does not
        // proceed. Other request codes only reach the superclass.
        if ((requestCode == 4099 || requestCode == 4100)
                && EasyPermissions.hasPermissions(this, "android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA")) {
            afterPermissionGet(requestCode);
        }
    }

    public void afterPermissionGet(int type) {
        if (type == 4099) {
            // The system photo picker returns a content URI. The stream is closed in finally even
            // if decoding throws.
            Intent photoPickerIntent = new Intent(android.provider.MediaStore.ACTION_PICK_IMAGES);
            startActivityForResult(photoPickerIntent, 4099, null, (requestCode, resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    Uri headShotUri = data.getData();
                    InputStream inputStream = activity.getContentResolver().openInputStream(headShotUri);
                    Bitmap selectedImage;
                    try {
                        selectedImage = BitmapFactory.decodeStream(inputStream);
                    } finally {
                        if (inputStream != null) {
                            try {
                                inputStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    processHeadShot(selectedImage);
                    profileAboutMeAdapter.notifyItem(4097);
                }
            });
        } else if (type == 4100) {
            // Without an output URI, ACTION_IMAGE_CAPTURE returns only a small thumbnail bitmap
            // under the data extra, and that thumbnail becomes the avatar.
            Intent takePictureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            startActivityForResult(takePictureIntent, 4100, null, (requestCode, resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    Bundle extras = data.getExtras();

                    Bitmap selectedImage = (Bitmap) extras.get("data");
                    processHeadShot(selectedImage);
                    profileAboutMeAdapter.notifyItem(4097);
                }
            });
        }
    }

    private void openScoreDialog() {
        // Requests a rating token from the Play library and launches the in-app rating flow only
        // if that request succeeds. The completion callback fires whether or not the user rated,
        // so it only logs.
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We got the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task2 -> {
                    Log.d(TAG, "評論完成: ");
                });
            }
        });
    }

    private void refreshAllFieldsUi(AccountUserProfile accountUserProfile) {
        Log.d(TAG, "[about me sync]: 更新UI顯示");
        if (null != accountUserProfile) {
            // The loaded profile becomes the view model's working copy, so later edits change it
            // directly. Name and avatar keep their previous values when the database copy has
            // none.
            viewModel.accountUserProfile = accountUserProfile;
            if (accountUserProfile.getNickName() != null && !accountUserProfile.getNickName().isEmpty()) {
                viewModel.profile.name = accountUserProfile.getNickName();
            }
            if (accountUserProfile.getAvatar() != null && accountUserProfile.getAvatar().getImage() != null && !accountUserProfile.getAvatar().getImage().isEmpty()) {
                viewModel.profile.headshotBase64 = accountUserProfile.getAvatar().getImage();
            }
            profileAboutMeAdapter.notifyItem(4097);
            profileAboutMeAdapter.notifyItem(4098);
            //性別: 0 = 女, 1 = 男
            if (accountUserProfile.getGender() == 0) {
                viewModel.profile.gender = i18N.get("Female");
            } else if (accountUserProfile.getGender() == 1) {
                viewModel.profile.gender = i18N.get("Male");
            }
            viewModel.mGender.postValue(viewModel.profile.gender);
            if (accountUserProfile.getBirthday() != null && !accountUserProfile.getBirthday().isEmpty()) {
                viewModel.profile.dateOfBirth = accountUserProfile.getBirthday();
                viewModel.mBirthday.postValue(viewModel.profile.dateOfBirth);
            }
            // Metric uses getHeight directly. Otherwise getHeight_I is turned into a feet-and-inch
            // string that carries its own marks, so no unit is appended to it.
            viewModel.profile.height = AppUnitUtil.isAppUnitMetric() ? String.valueOf(accountUserProfile.getHeight()) : AppUnitUtil.inchToFeetAndInch(accountUserProfile.getHeight_I());
            viewModel.mHeight.postValue(viewModel.profile.height + " " + (AppUnitUtil.isAppUnitMetric() ? Utils.getUnitByCM() : ""));
            // %.1f rounds half-up to one decimal, so a stored 72.25 shows as 72.3. Metric reads
            // getWeight, and imperial reads getWeight_I.
            viewModel.profile.weight = String.format("%.1f", AppUnitUtil.isAppUnitMetric() ? accountUserProfile.getWeight() : accountUserProfile.getWeight_I());
            viewModel.mWeight.postValue(viewModel.profile.weight + " " + Utils.getUnitByKG());
        }
    }
}
