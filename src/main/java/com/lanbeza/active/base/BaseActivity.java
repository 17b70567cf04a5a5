/*
 * Gives the app's screens a shared shell: each subclass supplies a view binding and a view model,
 * and the binding's root is placed inside a common layout with a title bar, menu slots and a
 * bottom tab bar used by four top-level pages. onCreate fixes the order: the content is set first,
 * which also creates the shared layout, then the view model, the subclass init hooks, the tab
 * wiring, listeners and finally two broadcast receivers. The larger receiver reacts to BleService
 * actions about GROUP_RIDE_* state, location permission, handshakes, profile mismatches and
 * reviews. Since every live screen registers its own copy, most cases first check that this
 * screen's class is on top of the task. Other helpers turn announcement and app-version JSON into
 * popups, notifications and broadcasts, keep one progress dialog per screen, request location and
 * Bluetooth permissions, and start BleService with action intents.
 */
package com.lanbeza.active.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewbinding.ViewBinding;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivityBaseBinding;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.AlarmReceiver;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.account.LoginActivity;
import com.lanbeza.active.ui.course.CourseActivity;
import com.lanbeza.active.ui.course.CourseGroupTrackCodeActivity;
import com.lanbeza.active.ui.course.CourseGroupTrackDetailActivity;
import com.lanbeza.active.ui.course.CourseGroupTrackInfoActivity;
import com.lanbeza.active.ui.course.CourseGroupTrackQuickReplyActivity;
import com.lanbeza.active.ui.notification.NotificationActivity;
import com.lanbeza.active.ui.photo.PhotoData;
import com.lanbeza.active.ui.photo.PhotoLoader;
import com.lanbeza.active.ui.profile.ProfileActivity;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.ui.setting.SettingActivity;
import com.lanbeza.active.utils.BleUtil;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.LocationUtils;
import com.lanbeza.active.utils.NumberFormatUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SettingConfigUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.ProgressDialog;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.vm.base.Profile;
import com.gogolook.developmode.BasicDevelopMode;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.evlavan.utils.MonitorUtils;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Subclasses provide BINDING and VM through createViewBinding and createViewModel. Both public
 * fields stay null until onCreate assigns them.
 */
public abstract class BaseActivity<BINDING extends ViewBinding, VM extends BaseViewModel> extends EasyBaseFragmentActivity {
    public BINDING binding;
    /**
     * Inflated by the first setContentView call. Everything that touches the shared title bar,
     * tabs or menu dereferences it, so those calls are valid only after setContentView has run.
     */
    protected ActivityBaseBinding baseBinding;
    /**
     * Assigned from createViewModel in onCreate before the receivers are registered. Several
     * broadcast cases and the announcement helpers call into it.
     */
    public VM viewModel;
    /**
     * One dialog per screen. It is created on the first showProgressDialog and set back to null by
     * dismissProgressDialog, so each show after a dismiss builds a fresh instance.
     */
    private ProgressDialog progressDialog;
    /**
     * Shared by showStartDialog and showGroupErrorDialog: while either dialog is up the other is
     * refused, and each of their buttons sets it back to false. It is per instance, so screens in
     * the back stack track it separately.
     */
    public boolean isShowingDialog = false;
    /**
     * Set to true only by the confirm button of showStartDialog; nothing in this class sets it
     * back to false.
     */
    public boolean isAgreeStartGR = false;
    private static final int RC_LOCATION = 30;
    private static final int RC_SCAN_AND_LOCATION = 23; //LOCATION和BLUETOOTH_CONNECT都要
    /**
     * Its result branch schedules a repeating AlarmManager wakeup aimed at AlarmReceiver.
     */
    private static final int RC_START_GR = 40;
    String getAnnouncementResult;
    LocalBroadcastManager mLocalBroadcastManager;
    /**
     * Per-instance guard for the handshake-timeout notice. Only that notice's button clears it, so
     * repeated timeout broadcasts show nothing new while it is open.
     */
    public boolean isTimeoutShowingDialog = false;

    public BaseActivity() {
    }


    /**
     * Registered with LocalBroadcastManager, so only in-process local broadcasts reach it. Its
     * single action makes every live BaseActivity that registered it finish.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 收到廣播，關 app
            if (intent.getAction().equals("com.lanbeza.activecloseApp")) {
                finish();
            }
        }
    };

    //============ Override ==========
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default uncaught-exception handler is process-wide, so each newly created screen
        // replaces the previous one's handler; the one in effect belongs to the most recently
        // created activity.
        Thread.setDefaultUncaughtExceptionHandler(new ActivityExceptionHandler(this));
        // setContentView is overridden below. This call first inflates the shared base layout and
        // then places the subclass root inside its contentLayout, which is why baseBinding is
        // usable from here on.
        binding = createViewBinding(LayoutInflater.from(this));
        setContentView(binding.getRoot());

        // Created before the init hooks, so initData and the hooks after it can already use
        // viewModel.
        viewModel = createViewModel();

        // Subclasses can rely on this order: data, then text, colour and font, then the shared tab
        // and back-arrow setup, then their own listeners.
        initData();
        initText();
        initColor();
        initFont();
        // This is the no-argument overload, not the lifecycle method. A subclass that overrides it
        // without calling super loses the tab bar and back-arrow wiring.
        onCreate();
        setListeners();
        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out. Each screen instance
        // registers its own receiver, so one broadcast reaches every live BaseActivity in the back
        // stack.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);

        // Kept in a field so onDestroy unregisters through the same LocalBroadcastManager
        // instance.
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
        mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, mIntentFilter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Records the short manifest name of the screen that just became visible, for example
        // "CourseActivity", on the App instance.
        App.getInstance().currentPageName = getCurrentPageName();

    }

    /**
     * Called once from onCreate. The returned binding's root becomes the content of the shared
     * layout.
     */
    protected abstract BINDING createViewBinding(LayoutInflater layoutInflater);

    /**
     * Called once, right after the content is set. The result is stored in viewModel.
     */
    protected abstract VM createViewModel();

    protected abstract void initText();

    protected abstract void initColor();

    /**
     * The only init hook with an empty default. It runs after viewModel exists and before
     * initText.
     */
    protected void initData() {
    }

    protected abstract void initFont();

    protected abstract void setListeners();

    /**
     * Sets all four tab icons to their grey variant and hides the tab bar. Then, only for the four
     * top-level screens, it hides the back arrow, shows the tab bar and swaps in the green icon of
     * the matching tab. Every other screen keeps the back arrow and has no tab bar.
     */
    protected void onCreate() {
        baseBinding.resultTab.setImageResource(R.drawable.icon_tab_bar_result_gy);
        baseBinding.courseTab.setImageResource(R.drawable.icon_tabbar_course_gy);
        baseBinding.profileTab.setImageResource(R.drawable.icon_tabbar_profile_gy);
        baseBinding.settingTab.setImageResource(R.drawable.icon_tabbar_settings_gy);
        baseBinding.tabbarLayout.setVisibility(View.GONE);
        if (this instanceof ResultActivity) {
            baseBinding.backIcon.setVisibility(View.GONE);
            baseBinding.tabbarLayout.setVisibility(View.VISIBLE);
            baseBinding.resultTab.setImageResource(R.drawable.icon_tabbar_result_gn);
        } else if (this instanceof CourseActivity) {
            baseBinding.backIcon.setVisibility(View.GONE);
            baseBinding.tabbarLayout.setVisibility(View.VISIBLE);
            baseBinding.courseTab.setImageResource(R.drawable.icon_tab_bar_course_gn);
        } else if (this instanceof ProfileActivity) {
            baseBinding.backIcon.setVisibility(View.GONE);
            baseBinding.tabbarLayout.setVisibility(View.VISIBLE);
            baseBinding.profileTab.setImageResource(R.drawable.icon_tab_bar_profile_gn);
        } else if (this instanceof SettingActivity) {
            baseBinding.backIcon.setVisibility(View.GONE);
            baseBinding.tabbarLayout.setVisibility(View.VISIBLE);
            baseBinding.settingTab.setImageResource(R.drawable.icon_tab_bar_settings_gn);
        }
        // The arrow defers to onBackPressed, so a subclass that overrides it gets the same
        // behaviour from the arrow and from the system back key.
        baseBinding.backIcon.setOnClickListener(v -> {
            onBackPressed();
        });
        // Each tab compares this screen's short manifest name with its target, so tapping the
        // current page's tab does nothing. FLAG_ACTIVITY_CLEAR_TOP closes the screens above an
        // existing instance of the target instead of stacking another copy on top.
        baseBinding.resultTab.setOnClickListener(v -> {
            if (!getCurrentPageName().equals("ResultActivity")) {
                Intent targetIntent = ResultActivity.createIntent(this);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(targetIntent);
            }
        });

        baseBinding.courseTab.setOnClickListener(v -> {
            if (!getCurrentPageName().equals("CourseActivity")) {
                Intent targetIntent = CourseActivity.createIntent(this);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(targetIntent);
            }
        });
        baseBinding.profileTab.setOnClickListener(v -> {
            if (!getCurrentPageName().equals("ProfileActivity")) {
                Intent targetIntent = ProfileActivity.createIntent(this);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(targetIntent);
            }
        });
        baseBinding.settingTab.setOnClickListener(v -> {
            if (!getCurrentPageName().equals("SettingActivity")) {
                Intent targetIntent = SettingActivity.createIntent(this);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(targetIntent);
            }
        });

    }

    /**
     * Returns the last dot-separated part of the manifest activity name. For example,
     * "com.lanbeza.active.ui.result.ResultActivity" becomes "ResultActivity". It is empty if
     * the lookup fails, and then the tab guards never match, so a tap always navigates.
     */
    private String getCurrentPageName() {
        String currentPageName = "";
        PackageManager packageManager = activity.getPackageManager();
        try {
            ActivityInfo activityInfo = packageManager.getActivityInfo(activity.getComponentName(), 0);
            String[] splitName = activityInfo.name.split("\\.");
            if (splitName.length > 0) {
                currentPageName = splitName[splitName.length - 1];
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return currentPageName;
    }

    /**
     * Recurses into directories and returns true only when every delete() call it reaches returns
     * true; a null argument returns true. The child's result is combined after its call has run,
     * so one failure does not stop the remaining children from being visited.
     */
    public static boolean deleteFile(File dir) {
        boolean flag = true;
        if (dir != null) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    boolean success = deleteFile(new File(dir, children[i]));
                    flag = success && flag;
                }
            } else {
                flag = dir.delete();
            }
        }
        return flag;
    }

    /**
     * Delegates to onBackPressed, the same target the shared back arrow uses.
     */
    public void onBackButtonPress() {
        onBackPressed();
    }

    @Override
    public void setTitle(int resId) {
        setTitle(getResources().getString(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        baseBinding.titleText.setText(title.toString().toUpperCase());
    }

    public ImageView getBackIcon() {
        return baseBinding.backIcon;
    }

    protected void setActionbarVisibility(int visibility) {
        baseBinding.actionbarLayout.setVisibility(visibility);
    }

    public void setActionbarAlphaVisibility(int visibility) {
        baseBinding.actionbarAlphaView.setVisibility(visibility);
    }

    @Override
    public void setContentView(View view) {
        // The first call builds the shared frame and hands it to the real Activity.setContentView.
        // Later calls keep that frame and only swap what sits inside contentLayout.
        if (baseBinding == null) {
            baseBinding = ActivityBaseBinding.inflate(LayoutInflater.from(this));
            super.setContentView(baseBinding.getRoot());
        }
        // Clearing first makes a second call replace the previous content instead of adding to it;
        // -1 is MATCH_PARENT for both width and height.
        baseBinding.contentLayout.removeAllViews();
        baseBinding.contentLayout.addView(view, new RelativeLayout.LayoutParams(-1, -1));
    }

    /**
     * Appends an icon to the title bar's menuLayout. It is added with WRAP_CONTENT params, which
     * are then changed in place to 54 x 24 dp with 15 dp start and end padding before the next
     * layout pass. Each call appends another item.
     */
    protected ImageView addMenu(int res) {
        ImageView ret = new ImageView(this);
        ret.setImageResource(res);
        baseBinding.menuLayout.addView(ret,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ret.getLayoutParams();
        params.width = MonitorUtils.dp2px(this, 54);
        params.height = MonitorUtils.dp2px(this, 24);
        ret.setPaddingRelative(MonitorUtils.dp2px(this, 15), 0, MonitorUtils.dp2px(this, 15), 0);
        return ret;
    }

    /**
     * Appends a white 16 sp text item with wrap-content size and 15 dp start and end padding.
     * Callers attach their click listener to the returned view, and nothing here removes earlier
     * items.
     */
    protected TextView addMenu(String label) {
        TextView ret = new TextView(this);
        ret.setTextColor(0xffffffff);
        ret.setTextSize(16);
        ret.setText(label);
        baseBinding.menuLayout.addView(ret,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) ret.getLayoutParams();
        ret.setPaddingRelative(MonitorUtils.dp2px(this, 15), 0, MonitorUtils.dp2px(this, 15), 0);
        return ret;
    }

    /**
     * Sleeps on a fresh thread for delay milliseconds, then posts r to the main thread. If the
     * wait throws, for example on interrupt, the error is logged and r never runs.
     */
    public void runOnUiThreadDelay(final Runnable r, final long delay) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(delay);
                    runOnUiThread(r);
                } catch (Exception e) {
                    Log.e("ActivityBase", "runOnUiThreadDelay error->" + e.toString());
                }
            }
        }).start();
    }

    /**
     * Starts a new unmanaged thread for each call; nothing here joins or cancels it.
     */
    public void runOnBgThread(Runnable r) {
        new Thread(r).start();
    }

    @Override
    public Dialog showProgressDialog(String title) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(activity);
        }
        if (!TextUtils.isEmpty(title)) {
            progressDialog.setText(title);
        }
        if (!activity.isFinishing()) {
            progressDialog.show();
        }
        return progressDialog;
    }

    @Override
    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            Context baseContext = ((ContextWrapper) progressDialog.getContext()).getBaseContext();
            if (baseContext instanceof Activity) {
                Activity activity = (Activity) baseContext;
                if (!activity.isFinishing()) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                        if (!activity.isDestroyed()) {
                            dismissWithExceptionHandling(progressDialog);
                        }
                    } else {
                        dismissWithExceptionHandling(progressDialog);
                    }
                }
            } else {
                dismissWithExceptionHandling(progressDialog);
            }
            progressDialog = null;
        }
    }

    /**
     * Any exception thrown by dismiss() is discarded without logging.
     */
    public void dismissWithExceptionHandling(ProgressDialog dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }

    /**
     * Reads the photo list extra and loads only its first entry, so the intent must carry a
     * non-empty "data_path_arraylist".
     */
    public Bitmap getPhotoResult(Intent data) {
        ArrayList<PhotoData> pathArrayList = data.getParcelableArrayListExtra("data_path_arraylist");
        PhotoLoader loader = new PhotoLoader(this);
        return loader.loadBitmap(pathArrayList.get(0).path, false);
    }

    /**
     * The shared isShowingDialog flag blocks this dialog while the start dialog or an earlier
     * error dialog is up, and a null message becomes empty. Retry shows the loading dialog and
     * re-runs loadGroupRideData; the download success and error cases in mGattUpdateReceiver
     * dismiss that loading dialog.
     */
    public void showGroupErrorDialog(String errorStr) {
        if (!isShowingDialog && !activity.isFinishing()) {
            isShowingDialog = true;
            if (errorStr == null) {
                errorStr = "";
            }
            new AlertDialog.Builder(activity)
                    .setTitle(i18N.get("T_GRDownloadFail") + "(60003)")
                    .setMessage(errorStr)
                    .setPositiveButton(i18N.get("Retry"), (dialog, which) -> {
                        isShowingDialog = false;
                        showProgressDialog(i18N.get("M_Loading"));
                        loadGroupRideData();
                    })
                    .setNegativeButton(i18N.get("B_Cancel"), (dialog, which) -> {
                        isShowingDialog = false;
                    })
                    .create()
                    .show();
        }
    }

    /**
     * Passes the id stored under the "groupRideSearchId" preference, this screen and the files
     * directory to BleService.getGroupRideInfo.
     */
    public void loadGroupRideData() {
        BleService.getGroupRideInfo(ProfileUtil.getInstance().getPrefString("groupRideSearchId"), activity, getFilesDir());
    }

    //通知
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("ActivityBase", activity + " -> onReceive action: " + action);
            switch (action) {
                // Both location cases lead to the same check: if the permissions are held,
                // BleService starts location setup; otherwise a dialog asks first. The boolean
                // extra in the second case is only logged.
                case "com.lanbeza.active.SERVICE_LOCAION_NEED": {
                    methodRequiresTwoPermission();
                    break;
                }
                case "com.lanbeza.active.SERVICE_CMD_LAT_LNG_NEED_PERMISSION": {
                    boolean needRequestPermission = intent.getBooleanExtra("com.lanbeza.active.SERVICE_BOOLEAN_EXTRA_DATA", false);
                    Log.d("ActivityBase", "看這邊 SERVICE_CMD_LAT_LNG_NEED_PERMISSION: needRequestPermission = " + needRequestPermission);
                    methodRequiresTwoPermission();
                    break;
                }
                // Acts only on the top screen and only while BleService.isStartFromDevCmd75 is
                // false. On CourseActivity with the course-page flag set it clears the flag and
                // opens the info page, and on CourseActivity without it it asks through
                // showStartDialog. The code page finishes and opens the info page, the info,
                // detail and quick-reply pages do nothing, and any other screen asks.
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS": {
                    //還在app前景的話,就關閉progress dialog
                    if (isActivityInForeground(activity.getClass()) && !BleService.isStartFromDevCmd75) {
                        dismissProgressDialog();

                        //如果是進入CourseActivity,按著開始按鈕
                        if (activity instanceof CourseActivity && BleService.isClickGrMenuOrConfirmDialogFromCoursePage) {
                            //要導航到GR 的第一頁 //之gr info
                            BleService.isClickGrMenuOrConfirmDialogFromCoursePage = false;
                            startActivity(CourseGroupTrackInfoActivity.createIntent(App.getInstance()));
                            DebugUtil.log(32L, "ActivityBase", "團騎流程0612 APP在前景 CourseActivity-> Group Ride Info 從server 下載成功，" +
                                    " UI 在Group Ride Course 首頁 準備進入Info 頁面, ");

                        } else if (activity instanceof CourseActivity) {
                            DebugUtil.log(32L, "ActivityBase", "團騎流程0612 APP在前景 CourseActivity-> Group Ride Info 從server 下載成功，" +
                                    "不是典籍選單 UI 在Group Ride Course 首頁 準備進入Info 頁面, ");
                            showStartDialog();

                        }else if (activity instanceof CourseGroupTrackCodeActivity){
                            DebugUtil.log(32L, "ActivityBase", "團騎流程0612 -> 成員清單取得完成 UI 在Group Ride Code 頁面， 哪頁: " + String.valueOf(activity.getClass()));
                            // The code page finishes before the info page starts, so back from the
                            // info page skips the code page.
                            activity.finish();
                            startActivity(CourseGroupTrackInfoActivity.createIntent(App.getInstance()));
                        }
                        else if (activity instanceof CourseGroupTrackInfoActivity || activity instanceof CourseGroupTrackDetailActivity || activity instanceof CourseGroupTrackQuickReplyActivity) {
                            //不用做事
                            DebugUtil.log(32L, "ActivityBase", "團騎流程0612 -> 成員清單取得完成 UI 在Group Ride Info 或 Detail 或罐頭訊息頁面， 哪頁: " + String.valueOf(activity.getClass()));
                        } else {
                            //提示開啟GR
                            DebugUtil.log(32L, "ActivityBase", "團騎流程0612 -> 成員清單取得完成 UI 在非Group Ride 頁面，且App 在前景，跳詢問視窗讓User 決定是否開啟GR, 哪頁: " + String.valueOf(activity.getClass()));
                            showStartDialog();
                        }
                    }
                    break;
                }
                // The loading dialog is dismissed on every registered screen. The error dialog
                // appears only on the top screen when no start or error dialog is already up
                // there; it gets an empty message, and the device's extra string is shown as a
                // toast instead.
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_ERROR": {
                    dismissProgressDialog();
                    if (isActivityInForeground(activity.getClass())) {
                        if (!isShowingDialog) {
                            //有可能也沒有在顯示dialog
                            DebugUtil.log(32L, "ActivityBase", "團騎流程0426: 團騎資料下載error: 畫面上沒有顯示ShowingDialog  顯示錯誤的Dialog -> " + activity.getLocalClassName());
                            String dataFromDevice = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                            showGroupErrorDialog("");
                            ToastUtil.showToast(activity, dataFromDevice);
                            //如果是進入CourseActivity,按著開始按鈕
                            if (BleService.isClickGrMenuOrConfirmDialogFromCoursePage) {
                                BleService.isClickGrMenuOrConfirmDialogFromCoursePage = false;
                            }
                        } else {
                            DebugUtil.log(32L, "ActivityBase", "團騎流程0426: 團騎資料下載error: 畫面上已顯示ShowingDialog  -> " + activity.getLocalClassName());
                        }
                    }

                    break;
                }
                // This case has no top-screen check, so each registered screen calls
                // BleService.sendGroupRideCmd.
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT": {
                    BleService.sendGroupRideCmd(activity);
                    break;
                }
                // Top screen only: clears the stored data in GroupRideRepository, then shows the
                // expiry notice tagged (60004), whose OK button dismisses any loading dialog.
                case "com.lanbeza.active.GROUP_RIDE_IS_END": {
                    if (isActivityInForeground(activity.getClass())) {
                        GroupRideRepository.getInstance().reSetData(); //清除原本JSON
                        new AlertDialog.Builder(activity)
                                .setMessage(i18N.get("M_GRExpire") + "(60004)")
                                .setPositiveButton(i18N.get("B_OK"), (dialog, which) -> {
                                    dismissProgressDialog();
                                })
                                .create()
                                .show();
                    }
                    break;
                }
                // When App reports the app as not active, every registered screen calls
                // loadGroupRideData without prompting. In the foreground only the top screen
                // reacts. The info, detail and quick-reply pages send the command directly; any
                // other page asks through showStartDialog and starts the download at once, without
                // waiting for the answer.
                case "com.lanbeza.active.GROUP_RIDE_IS_NOT_END": {
                    //APP 確認團騎有效

                    if (!App.getInstance().isActive()) {
                        DebugUtil.log(32L, "ActivityBase", "團騎流程0426 -> 檢查團騎未過期， UI 在非Group Ride 頁面，且App 在背景，跑團騎自動流程 , 哪頁: " + String.valueOf(activity.getClass()));
                        loadGroupRideData();
                    } else {
                        //APP在前景
                        if (isActivityInForeground(activity.getClass())) {
                            if ((activity instanceof CourseGroupTrackInfoActivity || activity instanceof CourseGroupTrackDetailActivity || activity instanceof CourseGroupTrackQuickReplyActivity)) {
                                DebugUtil.log(32L, "ActivityBase", "團騎流程0426 -> 檢查團騎未過期 UI 在Group Ride Info 或 Detail 或罐頭訊息頁面，直接下團騎CMD 給裝置, 哪頁: " + String.valueOf(activity.getClass()));
                                BleService.sendGroupRideCmd(activity);
                            } else {
                                //詢問是否開始
                                DebugUtil.log(32L, "ActivityBase", "團騎流程0426 -> 檢查團騎未過期 UI 在非Group Ride 頁面，且App 在前景，跳詢問視窗讓User 決定是否開啟GR, 哪頁: " + String.valueOf(activity.getClass()));
                                showStartDialog();
                                //下載資料
                                loadGroupRideData();
                            }
                        }
                    }
                    break;
                }
                case "com.lanbeza.active.GROUP_RIDE_IS_NOT_START": {
                    Log.d("ActivityBase", "團騎流程0426 -> Group Ride 還沒開始 BaseActivity");
                    break;
                }
                // Shown when App reports the app as active and the extra is true, with no
                // top-screen check. which == -1 is DialogInterface.BUTTON_POSITIVE, so only the OK
                // button opens the notification page.
                case "com.lanbeza.active.SERVICE_UPLOAD_ACTIVITIES_HAS_BEFORE_2016": {
                    //在前景的話提示並跳到通知頁
                    boolean dataFromDevice = intent.getBooleanExtra("com.lanbeza.active.SERVICE_BOOLEAN_EXTRA_DATA", false);
                    if (App.getInstance().isActive() && dataFromDevice) {
                        ConfirmDialog.showSelf(activity, i18N.get("B_OK"), i18N.get("B_Later"), "", i18N.get("M_WrongActivityDate"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (which == -1) {
                                    startActivity(NotificationActivity.createIntent(activity));
                                }
                            }
                        });
                    }
                    break;
                }
                // Only the top screen starts the Play review flow, and only when the extra is
                // true.
                case "com.lanbeza.active.SERVICE_NEED_SHOW_REVIEW_DIALOG": {
                    boolean dataFromDevice = intent.getBooleanExtra("com.lanbeza.active.SERVICE_BOOLEAN_EXTRA_DATA", false);
                    if (isActivityInForeground(activity.getClass())) {
                        if (dataFromDevice) {
                            Log.d("ActivityBase", activity.getLocalClassName() + " 在前景 -> SERVICE_NEED_SHOW_REVIEW_DIALOG: 上傳次數達成，需開啟評分視窗");
                            openScoreDialog();
                        }
                    }
                    break;
                }

                case "com.lanbeza.active.SERVICE_GET_FILE_LIST_OVER_5_SECS": {
                    intent.getBooleanExtra("com.lanbeza.active.SERVICE_GET_FILE_LIST_OVER_5_SECS_SHOW_HINT", false);
                    break;
                }
                // If the top screen is the info, detail or quick-reply page, it returns to
                // CourseActivity with CLEAR_TOP and finishes itself. Other screens ignore this
                // action.
                case "com.lanbeza.active.SERVICE_GROUP_RIDE_INTERRUPT": {
                    if (isActivityInForeground(activity.getClass())) {
                        if (activity instanceof CourseGroupTrackInfoActivity || activity instanceof CourseGroupTrackDetailActivity || activity instanceof CourseGroupTrackQuickReplyActivity) {
                            //回到course 首頁
                            DebugUtil.log(32L, "ActivityBase", "團騎流程0426 -> Group Ride 機器按結束或是機器斷線，且目前在GR相關畫面 ，UI 回到Course 首頁 , 哪頁: " + String.valueOf(activity.getClass()));
                            startActivity(CourseActivity.createIntent(activity).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                            activity.finish();
                        }
                    }
                    break;
                }
                // Not limited to the top screen: each registered screen whose guard is clear shows
                // its own copy of the notice. The button is the only place the guard is cleared,
                // so a later timeout can show the notice again.
                case "com.lanbeza.active.SERVICE_DEVICE_HANDSHAKE_TIMEOUT": {
                    if (!isTimeoutShowingDialog) {
                        isTimeoutShowingDialog = true;
                        ConfirmDialog.showSelfSingle(BaseActivity.this, i18N.get("M_BleConnectFailApp"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //關閉此次handshake 逾時提示,要等到重連時再度開啟
                                isTimeoutShowingDialog = false;
                            }
                        });

                    }
                    break;
                }
                // -1 and -2 are DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE. Positive
                // pushes the app's profile to the device and negative pulls the device's profile
                // into the app, each as a BleService action started through startBleService.
                case "com.lanbeza.active.alertProfileFromDeviceDifferent": {
                    if (isActivityInForeground(activity.getClass())) {
                        ConfirmDialog.showSelf(activity, i18N.get("B_SyncApp"), i18N.get("B_SyncDevice"), "", i18N.get("M_ProfileSettingSyncConfirmation"), (dialog, which) -> {
                            if (which == -1) {
                                //以APP的資料寫回機器
                                ToastUtil.showToast(activity, "以APP的資料寫回機器");
                                syncAppProfileToDevice();
                            } else if (which == -2) {
                                //以機器的資料寫回APP
                                ToastUtil.showToast(activity, "用機器的資料寫回APP");
                                syncDeviceProfileToApp();
                            }
                        });
                    }
                    break;
                }
                // The extra must be a JSON object string with a "code" field; a missing field or a
                // parse failure shows nothing. Code 701 shows the download-failure title tagged
                // (60005). Any other code, for example 12, shows the localized "Fail" text
                // followed by " [gr 12]".
                case "com.lanbeza.active.SERVICE_GR_FIT_DECODE_ERROR": {
                    String jsonErrorNote = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                    if (jsonErrorNote != null && !jsonErrorNote.isEmpty() && isActivityInForeground(activity.getClass())) {
                        Log.d("ActivityBase", activity.getLocalClassName() + " 在前景 -> GR 下載Fit 給機器 decode 失敗");
                        try {
                            JSONObject errorJson = new JSONObject(jsonErrorNote);
                            if (errorJson.has("code")) {
                                int errorCode = errorJson.getInt("code");
                                if (errorCode == 701) {
                                    //T_GRDownloadFail
                                    ConfirmDialog.showSelf(activity, i18N.get("T_GRDownloadFail") + "(60005)", "");
                                } else {
                                    ConfirmDialog.showSelf(activity, i18N.get("Fail") + " [gr " + errorCode + "]" , "");
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                case "com.lanbeza.active.SERVICE_LIVE_TRACK_MANUAL_START_STATE": {
                    intent.getBooleanExtra("com.lanbeza.active.SERVICE_LIVE_TRACK_MANUAL_STATE_DATA", false);
                    break;
                }
                // Hands the group id and credential from the extras to
                // viewModel.deleteLiveTrackGroup. There is no top-screen check, so every
                // registered screen's view model receives the call.
                case "com.lanbeza.active.SERVICE_LIVE_TRACK_DELETE_DATA": {
                    String groupid = intent.getStringExtra("live_track_delete_id");
                    String targetCred = intent.getStringExtra("live_track_delete_cred");
                    viewModel.deleteLiveTrackGroup(groupid,targetCred);
                    break;
                }
                // Rounds the handshake time to NumberFormatUtil's default digit count and shows it
                // as a toast only in DEBUG_MODE builds and only on the top screen.
                case "com.lanbeza.active.HANDSHAKE_RECEIVE_TIME": {
                    double timeCost = intent.getDoubleExtra("com.lanbeza.active.SERVICE_DOUBLE_EXTRA_DATA", 0);
                    timeCost = NumberFormatUtil.doubleValueFormatDigit(timeCost, NumberFormatUtil.DEFAULT_DIGIT_NUMBER);
                    if (BuildConfig.DEBUG_MODE) {
                        if (isActivityInForeground(activity.getClass())) {
                            ToastUtil.showToast(activity, "收到Handshake 的秒數：" + timeCost);
                        }
                    }
                    break;
                }
            }
        }
    };


    /**
     * Every action the GATT receiver handles must be listed here; a case added to the switch
     * without a matching addAction never fires.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_LOCAION_NEED");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_IS_END");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_ERROR");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS");
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT");
        intentFilter.addAction("com.lanbeza.active.SERVICE_CMD_LAT_LNG_NEED_PERMISSION");
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_HANDSHAKE_TIMEOUT");
        intentFilter.addAction("com.lanbeza.active.SERVICE_GET_FILE_LIST_OVER_5_SECS");
        intentFilter.addAction("com.lanbeza.active.SERVICE_UPLOAD_ACTIVITIES_HAS_BEFORE_2016");
        intentFilter.addAction("com.lanbeza.active.SERVICE_NEED_SHOW_REVIEW_DIALOG");
        intentFilter.addAction("com.lanbeza.active.SERVICE_GR_FIT_DECODE_ERROR");
        intentFilter.addAction("com.lanbeza.active.alertProfileFromDeviceDifferent");
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_CONNECT_CHECK_SPT_GROUP_RIDE_STATE");
        intentFilter.addAction("com.lanbeza.active.SERVICE_GROUP_RIDE_INTERRUPT");  //斷線或是機器結束
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_IS_NOT_END");
        intentFilter.addAction("com.lanbeza.active.HANDSHAKE_RECEIVE_TIME");
        intentFilter.addAction("com.lanbeza.active.SERVICE_LIVE_TRACK_MANUAL_START_STATE");
        intentFilter.addAction("com.lanbeza.active.SERVICE_LIVE_TRACK_DELETE_DATA");
        return intentFilter;
    }

    /**
     * Uses the same isShowingDialog guard as the error dialog and is skipped while the screen is
     * finishing. Confirm sets isAgreeStartGR, sets
     * BleService.isClickGrMenuOrConfirmDialogFromCoursePage when this is CourseActivity, and opens
     * the info page only when the "groupRideId" preference is non-empty. Cancel only clears the
     * guard.
     */
    public void showStartDialog() {
        Log.d("ActivityBase", "showStartDialog: 提醒使用者開始騎乘 Group Ride");
        if (!isShowingDialog && !this.isFinishing()) {
            isShowingDialog = true;
            new AlertDialog.Builder(this)
                    .setMessage(i18N.get("GRStartReadytoGR"))
                    .setPositiveButton(i18N.get("B_Confirm"), (dialog, which) -> {
                        isShowingDialog = false;
                        isAgreeStartGR = true;
                        //如果是進入CourseActivity,按著開始按鈕
                        if (activity instanceof CourseActivity) {
                            BleService.isClickGrMenuOrConfirmDialogFromCoursePage = true;
                        }
                        //groupRideId不為空，才進開始頁
                        if (!ProfileUtil.getInstance().getPrefString("groupRideId").isEmpty()) {
                            startActivity(CourseGroupTrackInfoActivity.createIntent(activity));
                        }
                    }).setNegativeButton(i18N.get("B_Cancel"),
                            (dialog, which) -> {
                                isShowingDialog = false;
                            }).create().show();
        }
    }


    /**
     * If both location permissions are held, BleService starts location setup at once. Otherwise a
     * confirm dialog shows first, and its button launches the system request with RC_LOCATION,
     * whose result arrives in onRequestPermissionsResult.
     */
    private void methodRequiresTwoPermission() {
        String[] perms = {"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
        if (EasyPermissions.hasPermissions(this, perms)) {
            afterLocPermissionGranted();
        } else {
            ConfirmDialog.showSelf(activity, i18N.get("B_OK"), "", i18N.get("M_CollectLocation"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ActivityCompat.requestPermissions(activity, perms, RC_LOCATION);
                }
            });
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case RC_SCAN_AND_LOCATION:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    viewModel.checkHasDeviceConnect();
                }
                break;
            case RC_LOCATION: //需要定位權限
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    afterLocPermissionGranted();
                } else {
                    afterLocPermissionReject();
                }
                break;
            case RC_START_GR: {
                Log.d("ActivityBase", "團騎流程0426 -> 加上權限了");
                // Schedules an RTC_WAKEUP alarm that first fires 5000 ms from now and repeats
                // every 5000 ms, delivered as a service PendingIntent for AlarmReceiver with
                // action "CLOCK_IN". The request code and intent are the same each time, so
                // running this branch again replaces the earlier alarm.
                AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
                Intent intent = new Intent(activity, AlarmReceiver.class);
                intent.setAction("CLOCK_IN"); // 定义唯一的Action
                PendingIntent sender = PendingIntent.getService(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                long firstime = System.currentTimeMillis();
                am.setRepeating(AlarmManager.RTC_WAKEUP, firstime + 5000, 5000, sender);
                Log.d("ActivityBase", "團騎流程0426 -> Group Ride 還沒開始 alex設下鬧鐘:" + new Date(BleService.GRstartTime));

                break;
            }
        }
    }

    /**
     * Starts BleService with the "com.lanbeza.activeinitLocationManager" action through
     * startBleService.
     */
    private void afterLocPermissionGranted() {
        Intent intent = new Intent(BaseActivity.this, BleService.class);
        intent.setAction("com.lanbeza.activeinitLocationManager");
        startBleService(intent);
    }

    /**
     * Refusal only resets App.nowAskingLocPermissionState to false and logs the outcome.
     */
    private void afterLocPermissionReject() {
        App.getInstance().nowAskingLocPermissionState = false;
        Log.d("ActivityBase", "onReceive: SURPRISE_ME_DISTANCE -> 已拒絕位置權限");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }
        unregisterReceiver(mGattUpdateReceiver);
    }


    /**
     * Holds the one action mBroadcastReceiver checks, so both strings must change together.
     */
    private static IntentFilter mIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.activecloseApp");
        return intentFilter;
    }

    /**
     * From API 26 the service is started with startForegroundService, which then requires the
     * service to call startForeground promptly; older versions use startService. Both calls go
     * through the application context.
     */
    private void startBleService(Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            App.getInstance().startForegroundService(intent);
        } else {
            App.getInstance().startService(intent);
        }
    }

    /**
     * The static App flag is cleared before the fetch, so other screens skip it until something
     * sets the flag again. The view model call runs on a new background thread.
     */
    public void getAnnouncement() {
        if (App.isAppNeedGetAnnouncement) {
            App.isAppNeedGetAnnouncement = false;
            runOnBgThread(new Runnable() {
                @Override
                public void run() {
                    viewModel.getAnnouncement();
                }
            });
        }
    }

    /**
     * Stores the "deviceReleaseNote" object under "device_release_note_from_announcement". When
     * the key is absent or the response is not valid JSON, an empty object is stored and
     * overwrites any earlier note.
     */
    public void checkDeviceReleaseNote(String response) {
        JSONObject deviceReleaseNoteObject = new JSONObject();
        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("deviceReleaseNote")) {
                deviceReleaseNoteObject = obj.getJSONObject("deviceReleaseNote");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("ActivityBase", "viewModel.device-deviceReleaseNoteObject: " + deviceReleaseNoteObject.toString());
        ProfileUtil.getInstance().set("device_release_note_from_announcement", deviceReleaseNoteObject);
    }

    public void checkNewAppVersion(String response) {

        try {
            JSONObject obj = new JSONObject(response);
            if (obj.has("AppVersion")) {
                JSONObject appVersionObject = obj.getJSONObject("AppVersion");
                if (appVersionObject.has("Android")) {
                    JSONObject androidObject = appVersionObject.getJSONObject("Android");
                    String type = "";
                    if (androidObject.has("type")) {
                        type = androidObject.getString("type");
                    }
                    if (androidObject.has("ver")) {
                        String ver = androidObject.getString("ver");
                        if (!ver.isEmpty()) {
                            String[] versionArray = ver.split("\\.");
                            if (versionArray.length > 3) {
                                if (Integer.parseInt(versionArray[3]) > 403) {
                                    App.isHaveNewVersion = true;
                                    insertNewAppVersion2Notification(androidObject);
                                    if (type.toLowerCase().equals("important")) {
                                        broadcastNewAppVersion("com.lanbeza.active.newAppVersionHint", true, androidObject.toString());
                                    } else {
                                        broadcastNewAppVersion("com.lanbeza.active.newAppVersionHint", false, androidObject.toString());
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void checkNewAnnouncement(String response) {
        checkNewAnnouncement(response, null);
    }

    /**
     * Each top-level key other than "AppVersion" and "support" is an announcement object. It
     * qualifies when os lists android, it is not expired, its key is not in the stored list, its
     * region matches when region is checked, its uuid list fits the chosen device and androidVer
     * is at most 403. Of all qualifying announcements only the one with the greatest key in string
     * order is acted on.
     */
    public void checkNewAnnouncement(String response, DeviceManagerEntity choiceDevice) {
        int hasAndroid = 0;
        int dateHasOver = 0;
        boolean isContainHasNotHint = false;
        boolean hasRegionLimit = false;
        boolean isAfterFirstTWN = false;
        boolean isDeviceUuidMatch = false;
        boolean isUnderCurrentVersion = false;
        boolean hasPopupFormat = false;
        boolean hasNotificationFormat = false;
        JSONObject selectedObj;
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        try {
            JSONObject obj = new JSONObject(response);
            JSONArray keyArray = obj.names();
            Map<String, JSONObject> map = new HashMap<>();
            if (keyArray != null && keyArray.length() > 0) {
                for (int i = 0; i < keyArray.length(); i++) {
                    // Every flag is reset for each key so one announcement's result cannot carry
                    // over into the next.
                    hasAndroid = 0;
                    dateHasOver = 0;
                    isContainHasNotHint = false;
                    hasRegionLimit = false;
                    isAfterFirstTWN = false;
                    isDeviceUuidMatch = false;
                    isUnderCurrentVersion = false;
                    String key = keyArray.getString(i);
                    if (!key.equals("AppVersion")) {
                        if (key.equals("support")) {
                            // The "support" entry is an array rather than an announcement and is
                            // stored on App as it is.
                            App.announcementSupportList = obj.getJSONArray(key);
                        } else {
                            JSONObject objectByKey = obj.getJSONObject(key);
                            if (objectByKey.has("os")) {
                                JSONArray osArray = objectByKey.getJSONArray("os");
                                for (int osIndex = 0; osIndex < osArray.length(); osIndex++) {
                                    if (osArray.getString(osIndex).toLowerCase().equals("android")) {
                                        hasAndroid = 1;
                                    }
                                }
                            }
                            // The expiry is parsed as local midnight of that day, so an
                            // announcement already counts as expired throughout its expiry date.
                            // An unparsable date leaves it unexpired and without expiresTime,
                            // which insertAnnouncement2Notification then treats as 0.
                            if (objectByKey.has("expires")) {
                                String expiresString = objectByKey.getString("expires");
                                try {
                                    Date expireDate = df.parse(expiresString);
                                    if (expireDate.compareTo(new Date()) < 0) {
                                        dateHasOver = 1;
                                    } else {
                                        objectByKey.put("expiresTime", expireDate.getTime());
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The stored value is a JSON array string of keys; a matching key
                            // excludes this announcement. A missing, empty or malformed value
                            // excludes none.
                            String alreadyHintKeys = (String) ProfileUtil.getInstance().get("announcement_key_has_not_hint");
                            try {
                                JSONArray hintsKeysArray;
                                if (alreadyHintKeys != null && !alreadyHintKeys.isEmpty()) {
                                    hintsKeysArray = new JSONArray(alreadyHintKeys);
                                } else {
                                    hintsKeysArray = new JSONArray();
                                }
                                for (int hintsIndex = 0; hintsIndex < hintsKeysArray.length(); hintsIndex++) {
                                    if (hintsKeysArray.getString(hintsIndex).equals(key)) {
                                        isContainHasNotHint = true;
                                    }
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // 有地區限制時，須符合目前國家
                            if (!(boolean) ProfileUtil.getInstance().get("show_contact_support_menu")) {
                                if (objectByKey.has("region")) {
                                    hasRegionLimit = true;
                                    String nowCountry = BasicDevelopMode.getInstance().getCountry();
                                    JSONArray regionArray = objectByKey.getJSONArray("region");
                                    if (regionArray.length() == 0) {
                                        isAfterFirstTWN = true;
                                    } else {
                                        for (int i1 = 0; i1 < regionArray.length(); i1++) {
                                            if (regionArray.getString(i1).toLowerCase().equals(nowCountry)) {
                                                isAfterFirstTWN = true;
                                            }
                                        }
                                    }
                                }
                            }
                            // A uuid list limits the announcement to devices whose uuid starts
                            // with one of its entries; for example device uuid "ABCD1234" matches
                            // entry "ABCD". With no chosen device or an empty device uuid it never
                            // matches, and without the field any device qualifies.
                            if (objectByKey.has("uuid")) {
                                if (choiceDevice != null && choiceDevice.getDevUuid() != null && !choiceDevice.getDevUuid().isEmpty()) {
                                    String choiceDeviceUuid = choiceDevice.getDevUuid();
                                    JSONArray uuidArray = objectByKey.getJSONArray("uuid");
                                    for (int i2 = 0; i2 < uuidArray.length(); i2++) {
                                        String modelNum = uuidArray.getString(i2);
                                        if (choiceDeviceUuid.substring(0, 4).equals(modelNum)) {
                                            isDeviceUuidMatch = true;
                                        }
                                    }
                                } else {
                                    isDeviceUuidMatch = false;
                                }
                            } else {
                                //此欄位為空時預設就是為可發送
                                isDeviceUuidMatch = true;
                            }
                            // Qualifies when androidVer is 403 or less, for example 400 or 403 but
                            // not 404. A missing field skips the check.
                            if (objectByKey.has("androidVer")) {
                                int minVersion = objectByKey.getInt("androidVer");
                                if (403 >= minVersion) {
                                    isUnderCurrentVersion = true;
                                }

                            } else {
                                //欄位為空表示不進行版本判斷
                                isUnderCurrentVersion = true;
                            }
                            // The key is copied into each accepted object so
                            // insertAnnouncement2Notification can read it later.
                            if (hasAndroid != 0 && dateHasOver == 0 && !isContainHasNotHint && (!hasRegionLimit || isAfterFirstTWN)
                                    && isDeviceUuidMatch && isUnderCurrentVersion) {
                                //如果是不再提醒的内容将不在显示 hasNotHintList
                                objectByKey.put("key", key);
                                map.put(key, objectByKey);
                            }
                        }
                    }
                }
                // Both branches order the accepted announcements by key in descending string
                // order, one with streams on API 24 and up and the other with
                // TreeMap.descendingMap. Only the first element is used, so with keys "b-2" and
                // "a-9" the "b-2" announcement is selected.
                if (map.size() > 0) {
                    JSONArray jsonArray = new JSONArray();
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Map<String, JSONObject> reverseSortedMap = new LinkedHashMap<>();
                        map.entrySet().stream().sorted(Collections.reverseOrder(Map.Entry.comparingByKey()))
                                .forEachOrdered(x -> reverseSortedMap.put(x.getKey(), x.getValue()));
                        reverseSortedMap.forEach((k, v) -> jsonArray.put(reverseSortedMap.get(k)));
                    } else {
                        for (Map.Entry<String, JSONObject> entry : new TreeMap<>(map).descendingMap().entrySet()) {
                            jsonArray.put(entry.getValue());
                        }
                    }

                    if (jsonArray.length() > 0) {
                        selectedObj = jsonArray.getJSONObject(0);
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            } else {
                return;
            }


            // The "format" array decides what happens to the selected announcement: "popup" sends
            // a broadcast and "notification" stores it through the view model, both matched in any
            // letter case. Both can apply; with neither, nothing happens.
            if (selectedObj.has("format")) {
                JSONArray formatArray = selectedObj.getJSONArray("format");
                for (int formatIndex = 0; formatIndex < formatArray.length(); formatIndex++) {
                    String formatString = formatArray.getString(formatIndex);
                    if (formatString.toLowerCase().equals("popup")) {
                        hasPopupFormat = true;
                    } else if (formatString.toLowerCase().equals("notification")) {
                        hasNotificationFormat = true;
                    }
                }
            }

            if (hasPopupFormat) {
                //有勾選需要發送feed廣播才發送
                broadcastAnnouncementPopup("com.lanbeza.active.announcementPopup", selectedObj.toString());
            }

            if (hasNotificationFormat) {
                //有勾選需要發送最新消息才發送
                insertAnnouncement2Notification(selectedObj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The part of the key before the first hyphen is parsed as yyyyMMdd for the notification time.
     * A key without a hyphen, or with an unparsable prefix such as "abc-1", uses the current time.
     * expiresTime comes from checkNewAnnouncement and stays 0 when the announcement had no valid
     * expiry.
     */
    private void insertAnnouncement2Notification(JSONObject selectedObj) {
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
        Date updateDate = null;
        String key = "";
        long expiresTime = 0;
        try {
            if (selectedObj.has("key")) {
                key = selectedObj.getString("key");
            }
            if (!key.isEmpty()) {
                String[] keyArray = key.split("-");
                if (keyArray.length > 1) {
                    String updateDataString = keyArray[0];
                    try {
                        updateDate = df.parse(updateDataString);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (selectedObj.has("expiresTime")) {
                expiresTime = selectedObj.getLong("expiresTime");
            }
            viewModel.insertNotification(key, selectedObj.toString(), updateDate != null ? updateDate.getTime() : System.currentTimeMillis(), expiresTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses "date" in yyyy/MM/dd form as the time, falling back to now, and passes
     * "M_AppVersionUpdate", the "ver" string and -1 as the expiry to the view model.
     */
    private void insertNewAppVersion2Notification(JSONObject selectedObj) {
        SimpleDateFormat df = new SimpleDateFormat("yyyy/MM/dd");
        Date updateDate = null;
        String explainString = "";
        try {
            if (selectedObj.has("date")) {
                String dateString = selectedObj.getString("date");
                try {
                    updateDate = df.parse(dateString);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            }
            if (selectedObj.has("note")) {
                explainString = selectedObj.getString("note");
            }
            String verString = "";
            if (selectedObj.has("ver")) {
                verString = selectedObj.getString("ver");
            }
            viewModel.insertAppVersionNotification("M_AppVersionUpdate", verString, updateDate != null ? updateDate.getTime() : System.currentTimeMillis(), -1);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sent with Context.sendBroadcast rather than the LocalBroadcastManager used for closing
     * screens, so its receivers must be registered with the system.
     */
    private void broadcastAnnouncementPopup(String broadcastMessage, String keyJsonObjStr) {
        Intent signUpIntent = new Intent(broadcastMessage);
        signUpIntent.putExtra("com.lanbeza.active.announcementPopupMsg", keyJsonObjStr);
        App.getInstance().sendBroadcast(signUpIntent);
    }

    /**
     * The extras carry the important flag and the Android version object as JSON text.
     */
    private void broadcastNewAppVersion(String broadcastMessage, boolean isImportant, String keyJsonObjStr) {
        Intent signUpIntent = new Intent(broadcastMessage);
        signUpIntent.putExtra("com.lanbeza.active.newAppVersionHintType", isImportant);
        signUpIntent.putExtra("com.lanbeza.active.newAppVersionHintMsg", keyJsonObjStr);
        App.getInstance().sendBroadcast(signUpIntent);
    }

    @AfterPermissionGranted(23)
    protected void checkBlePermission() {
        new Thread(
                () -> {
                    DeviceManagerEntity entityFinal = DeviceRepository.getInstance().loadDeviceIsChoice();
                    if (entityFinal != null && !BleUtil.getInstance().hasBlePermission && !App.checkBlePermission) {
                        App.checkBlePermission = true;
                        String[] perms;
                        if (LocationUtils.isSorAbove()) {
                            perms = new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
                        } else {
                            perms = new String[]{"android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};
                        }
                        EasyPermissions.requestPermissions(this, i18N.get("WantToConnectDev"), RC_SCAN_AND_LOCATION, perms);
                    }
                }
        ).start();


    }

    //open  Score
    private void openScoreDialog() {
        ReviewManager manager = ReviewManagerFactory.create(this);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                // We can get the ReviewInfo object
                ReviewInfo reviewInfo = task.getResult();
                Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                flow.addOnCompleteListener(task1 -> {
                    // The flow has finished. The API does not indicate whether the user
                    // reviewed or not, or even whether the review dialog was shown. Thus, no
                    // matter the result, we continue our app flow.
                    ProfileUtil.getInstance().set("is_review_flow_complete", true); //記錄評分以完成
                    Log.d("ActivityBase", activity.getLocalClassName() + " -> 評論完成: ");
                });
            }
        });
    }

    /**
     * Compares the top activity of the single task returned by getRunningTasks(1) with the given
     * class's canonical name, ignoring case. A null or empty task list gives false. The match is
     * by class, so any instance of that class on top counts.
     */
    public boolean isActivityInForeground(Class activityContext) {
        ActivityManager manager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks = manager.getRunningTasks(1);
        if (runningTasks == null) {
            return false;
        } else {
            return runningTasks.size() > 0 && runningTasks.get(0).topActivity.getClassName().toString().
                    equalsIgnoreCase(activityContext.getCanonicalName().toString());
        }
    }

    /**
     * The single button clears data through the view model, removes the "device_name" preference,
     * replaces App.profile with a new Profile and opens LoginActivity with CLEAR_TOP.
     */
    public void showTokenExpireDialog() {
        Log.d("ActivityBase", activity.getClass() + "showTokenExpireDialog()");
        ConfirmDialog.showSelfSingle(activity, i18N.get("M_TokenExpire"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.AfterLogoutClearData();
                ProfileUtil.getInstance().removeKey("device_name");
                App.profile = new Profile();

                Intent targetIntent = LoginActivity.createIntent(activity);
                targetIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(targetIntent);
            }
        });
    }

    /**
     * Each sync direction is a BleService command carried only by the intent action and started
     * through startBleService.
     */
    private void syncAppProfileToDevice() {
        Intent loginIntent = new Intent(BaseActivity.this, BleService.class);
        loginIntent.setAction("com.lanbeza.active.syncAppProfileToDevice");
        startBleService(loginIntent);
    }

    private void syncDeviceProfileToApp() {
        Intent loginIntent = new Intent(BaseActivity.this, BleService.class);
        loginIntent.setAction("com.lanbeza.active.syncDeviceProfileToApp");
        startBleService(loginIntent);
    }

    /**
     * Shorthand for modes that need no edit value or unit; it passes empty strings for both.
     */
    protected void decideMenuItemMode(TitleTextView menuItem, String menuTitle, String menuValue, int visibility, SettingConfigUtil.ActionType mode) {
        decideMenuItemMode(menuItem, menuTitle, menuValue, "", "", visibility, mode);
    }

    /**
     * Visibility, title, value and a visible divider are set in every mode. The switch then shows
     * the next arrow for NextPage and PopUp, the toggle for Switch, and the number field plus unit
     * for Edit. A mode without a case here leaves those sub-views as they were.
     */
    protected void decideMenuItemMode(TitleTextView menuItem, String menuTitle,
                                      String menuValue, String editValue, String unitValue, int visibility, SettingConfigUtil.ActionType mode) {
        menuItem.setVisibility(visibility);
        menuItem.categoryText.setText(menuTitle);
        menuItem.divider.setVisibility(View.VISIBLE);
        menuItem.valueText.setText(menuValue);
        switch (mode) {
            case NextPage:
            case PopUp:
                menuItem.nextIcon.setVisibility(View.VISIBLE);
                menuItem.toggleButton.setVisibility(View.GONE);
                menuItem.valueText.setVisibility(View.VISIBLE);
                menuItem.editText.setVisibility(View.GONE);
                menuItem.unitText.setVisibility(View.GONE);
                break;
            case Switch:
                menuItem.nextIcon.setVisibility(View.GONE);
                menuItem.toggleButton.setVisibility(View.VISIBLE);
                menuItem.valueText.setVisibility(View.GONE);
                menuItem.editText.setVisibility(View.GONE);
                menuItem.unitText.setVisibility(View.GONE);
                break;
            case Edit:
                menuItem.nextIcon.setVisibility(View.GONE);
                menuItem.toggleButton.setVisibility(View.GONE);
                menuItem.valueText.setVisibility(View.VISIBLE);
                menuItem.editText.setVisibility(View.VISIBLE);
                // Edit mode limits input to TYPE_CLASS_NUMBER and selects all text on focus, so
                // typing replaces the shown value. The unit gets a leading space, so "kg" shows as
                // " kg".
                menuItem.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                menuItem.editText.setSelectAllOnFocus(true);
                menuItem.editText.setText(editValue);
                menuItem.unitText.setVisibility(View.VISIBLE);
                menuItem.unitText.setText(" " + unitValue);
                break;
        }
    }
}
