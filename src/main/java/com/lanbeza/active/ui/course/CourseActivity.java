/*
 * Runs the course hub screen, which shows entries for routes, workout plans, navigation, live
 * track and group ride, and turns launch extras into imports. Device-dependent entries are shown
 * or hidden by a feature query that runs on a worker thread. A file launch parses a FIT or GPX
 * file on a worker thread, asks for a route name, then saves and uploads the route through
 * CourseViewModel; a share-route launch downloads the shared route after a name prompt. Results
 * return to the UI thread through runOnUiThread or through the LiveData observed in
 * observeViewModel, which also close the progress dialog the imports open. A broadcast receiver,
 * registered in onCreate and unregistered in onDestroy, refreshes the entries on device connect or
 * disconnect and finishes the group-ride loading flow.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseBinding;
import com.lanbeza.active.repo.course.BrytonRouteRepositoryHandler;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.BrytonErrorCodeUtil;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.FileUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.PhoneSpaceSizeUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.vm.course.CourseViewModel;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint(BaseActivity.class)
public class CourseActivity extends Hilt_CourseActivity<ActivityCourseBinding, CourseViewModel> {
    public static final String DATA_PASSED = "data_passed";
    /**
     * File format codes carried in the FILE_FORMAT extra and copied to the view model's mFileFmt.
     * onCreate imports only FILE_FIT and FILE_GPX; any other value, including a missing extra read
     * as FILE_UNKNOW, gets the generic not-supported dialog.
     */
    public static final int FILE_FIT = 1;
    public static final String FILE_FORMAT = "file_fmt";
    public static final int FILE_GPX = 2;
    public static final String FILE_NAME = "filename";
    public static final int FILE_UNKNOW = 0;
    /**
     * Launch modes read from the LAUNCH_FROM extra. onCreate handles 1 (file import), 3 (shared
     * route) and 4 (click the group ride entry). Mode 2 is left to decideShowFunctionItem, which
     * opens the group code page once device support is known. Mode 0, or a missing extra, does
     * nothing extra.
     */
    public static final String LAUNCH_FROM = "launch_from";
    public static final int LAUNCH_FROM_APP_LINK = 2;
    public static final int LAUNCH_FROM_APP_LINK_SHARE_ROUTE = 3;
    public static final int LAUNCH_FROM_FILE = 1;
    public static final int LAUNCH_FROM_GR_START = 4;
    public static final int LAUNCH_FROM_NORMAL = 0;
    static final String TAG = "CourseActivity";
    /**
     * Name prompt of the share-route and GPX imports, kept so that the upload observer can close
     * it after a successful upload. The FIT prompt built in showSetNameDialog is never stored
     * here.
     */
    private InputDialog inputDialog;
    /**
     * Device feature results, written by the worker in decideShowFunctionItem and read on the UI
     * thread right after. 0 means no support; for group ride, any value above 0 counts as support.
     */
    private Integer isSptLiveTrack = 0;
    private Integer isSptGroupRide = 0;
    private Integer isSptNavigation = 0;
    /**
     * Receives only the actions registered in registerGroupRideReceiver. Registered actions with
     * no case in the switch, such as GROUP_RIDE_IS_END, reach default and do nothing.
     */
    private final BroadcastReceiver mGroupRideDataReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(CourseActivity.TAG, "mGroupRideDataReceiver action: " + action);
            switch (action) {
                case "com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL":
                case "com.lanbeza.active.ACTION_CONNECTED_PERIPHERAL":
                    // A device joining or leaving changes which features are supported, so the
                    // entries are recomputed from a fresh query.
                    CourseActivity.this.decideShowFunctionItem();
                    return;
                case "com.lanbeza.active.announcementPopup":
                    String popupMsg = intent.getStringExtra("com.lanbeza.active.announcementPopupMsg");
                    // The popup payload is a JSON string. A missing or empty extra shows nothing,
                    // and malformed JSON is only logged.
                    if (popupMsg != null && !popupMsg.isEmpty()) {
                        try {
                            JSONObject popupJson = new JSONObject(popupMsg);
                            NotificationConstantsUtil.showAnnouncementPopup(CourseActivity.this.activity, popupJson);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_ERROR":
                    // Closes the loading dialog that the group ride entry opens when fetching the
                    // ride info fails.
                    CourseActivity.this.dismissProgressDialog();
                    return;
                case "com.lanbeza.active.newAppVersionHint":
                    // hintType reads as false when the extra is missing. The hint is shown only
                    // when its message is non-empty JSON.
                    boolean hintType = intent.getBooleanExtra("com.lanbeza.active.newAppVersionHintType", false);
                    String hintMsg = intent.getStringExtra("com.lanbeza.active.newAppVersionHintMsg");
                    if (hintMsg != null && !hintMsg.isEmpty()) {
                        try {
                            JSONObject hintJson = new JSONObject(hintMsg);
                            NotificationConstantsUtil.showNewAppVersionHintWithNote(CourseActivity.this.activity, hintType, hintJson);
                            return;
                        } catch (JSONException e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    return;
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT":
                    DebugUtil.log(32L, CourseActivity.TAG, "團騎流程0426: 7.取得團騎聊天紀錄成功 -> CourseActivity 收到");
                    CourseActivity.this.dismissProgressDialog();
                    // Only a fetch started from this page's group ride entry sets this static
                    // flag, so results started elsewhere just close the dialog. Clearing the flag
                    // before opening the page keeps a repeated broadcast from opening the info
                    // page twice.
                    if (BleService.isClickGrMenuOrConfirmDialogFromCoursePage) {
                        BleService.isClickGrMenuOrConfirmDialogFromCoursePage = false;
                        CourseActivity courseActivity = CourseActivity.this;
                        courseActivity.startActivity(CourseGroupTrackInfoActivity.createIntent(courseActivity.activity));
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    };

    @Override
    protected void initColor() {
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected CourseViewModel createViewModel() {
        // Scoped to this activity, so the same view model instance survives configuration changes.
        return new ViewModelProvider(this).get(CourseViewModel.class);
    }

    @Override
    protected ActivityCourseBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs first so that the share-route and upload observers exist before the imports below
        // can post results, and so the background profile load starts early.
        observeViewModel();
        String tag = TAG;
        // Storage figures are only logged; they don't change the import.
        Log.d(tag, "Available Internal free Space: " + PhoneSpaceSizeUtil.getAvailableInternalMemorySize() + " / " + PhoneSpaceSizeUtil.getTotalInternalMemorySize());
        if (PhoneSpaceSizeUtil.externalMemoryAvailable()) {
            Log.d(tag, "Available External free Space: " + PhoneSpaceSizeUtil.getAvailableExternalMemorySize() + " / " + PhoneSpaceSizeUtil.getTotalExternalMemorySize());
        }
        Intent intent = getIntent();
        // A missing LAUNCH_FROM extra reads as LAUNCH_FROM_NORMAL.
        this.viewModel.mLaunchFrom = intent.getIntExtra(LAUNCH_FROM, LAUNCH_FROM_NORMAL);
        boolean isGpxImport = false;
        if (this.viewModel.mLaunchFrom == LAUNCH_FROM_FILE) {
            // Writing the mode back as normal means later reads of this same Intent object no
            // longer see a file launch.
            intent.putExtra(LAUNCH_FROM, LAUNCH_FROM_NORMAL);
            this.viewModel.mPassedFilename = intent.getStringExtra(FILE_NAME);
            if (this.viewModel.mPassedFilename != null) {
                // This progress dialog stays open until the import reaches a name prompt or an
                // error dialog. showNotSupportDlg closes it only when its button is pressed.
                showProgressDialog("");
                this.viewModel.mFileFmt = intent.getIntExtra(FILE_FORMAT, FILE_UNKNOW);
                int fileFmt = this.viewModel.mFileFmt;
                if (fileFmt == FILE_FIT) {
                    handleFitFile(intent);
                } else if (fileFmt == FILE_GPX) {
                    handleGPXFile(intent);
                    // A GPX import checks the network itself when the name is confirmed, so this
                    // flag only suppresses the early no-internet warning below. FIT imports still
                    // get that warning.
                    isGpxImport = true;
                } else {
                    showNotSupportDlg(FILE_UNKNOW);
                }
            } else {
                showNotSupportDlg(FILE_UNKNOW);
            }
        } else if (this.viewModel.mLaunchFrom == LAUNCH_FROM_APP_LINK_SHARE_ROUTE) {
            // Extras set by createIntentForShareRoute. A null or empty URL skips the prompt, and
            // nothing is imported.
            final String shareRouteUrl = intent.getStringExtra("shareRouteUrl");
            this.viewModel.mPassedFilename = intent.getStringExtra("name");
            if (shareRouteUrl != null && !shareRouteUrl.isEmpty()) {
                InputDialog dialog = new InputDialog(this.activity).setTitle(i18N.get("importRouteName")).setHint(this.viewModel.mPassedFilename).setClickListenerNotNullAndStay(this.activity).setOnInputConfirmListener(new InputDialog.OnInputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        // The prompt is closed before the network check, so with no connection it
                        // is already gone when the warning shows.
                        inputDialog.dismiss();
                        // An empty name falls back to the shared route's name from the "name"
                        // extra, which can itself be null.
                        if (input.isEmpty()) {
                            input = CourseActivity.this.viewModel.mPassedFilename;
                        }
                        if (!NetworkUtil.isNetworkConnect(CourseActivity.this.activity)) {
                            ConfirmDialog.showSelfSingle(CourseActivity.this.activity, i18N.get("M_NoInternet"));
                            return;
                        }
                        CourseActivity.this.showProgressDialog("");
                        final String inputFinal = input;
                        CourseActivity.this.runOnBgThread(new Runnable() {
                            @Override
                            public void run() {
                                // The download runs on a background thread. The progress dialog
                                // shown above is closed by the share-route file observer in
                                // observeViewModel.
                                CourseActivity.this.viewModel.getPlanTripFileFromShare(shareRouteUrl, inputFinal);
                            }
                        });
                    }
                });
                this.inputDialog = dialog;
                dialog.show();
            }
        } else if (this.viewModel.mLaunchFrom == LAUNCH_FROM_GR_START) {
            Log.d("susan", "自動執行按下GR功能以後執行的動作");
            // performClick runs the group ride click listener from setListeners, including its
            // login and saved-ride checks, as if the user had tapped the entry.
            this.binding.groupTrackItemView.performClick();
        }
        // Warns once on open when offline, except for GPX imports.
        if (!NetworkUtil.isNetworkConnect(this) && !isGpxImport) {
            ConfirmDialog.showSelfSingle(this.activity, i18N.get("M_NoInternet"));
        }
        // Paired with unRegisterGroupRideReceiver in onDestroy.
        registerGroupRideReceiver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unRegisterGroupRideReceiver();
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_Course"));
        this.binding.routesTitle.setText(i18N.get("Route"));
        this.binding.trainingTitle.setText(i18N.get("Training"));
        this.binding.trackingTitle.setText(i18N.get("Tracking"));
        this.binding.myRouteItemView.setIconTitle(R.drawable.icon_route, i18N.get("F_MyRoute"));
        // The workout plan entry is always made visible here, unlike the entries that
        // decideShowFunctionItem toggles.
        this.binding.workoutPlanItemView.setVisibility(View.VISIBLE);
        this.binding.workoutPlanItemView.setIconTitle(R.drawable.icon_workout_calendar, i18N.get("WorkoutPlan"));
        checkBlePermission();
    }

    /**
     * Runs the repository's Sync feature queries on a new thread and applies the results on the UI
     * thread. Live track and group ride are checked with the all-devices query; navigation uses
     * deviceFeatureSupportSync. It is called by the connect and disconnect broadcasts and by the
     * navigation menu observer.
     */
    private void decideShowFunctionItem() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CourseActivity.this.isSptLiveTrack = DeviceRepository.getInstance().deviceFeatureSupportSyncForAllDevices(FeatureUtil.FeatureType.LiveTrack);
                CourseActivity.this.isSptGroupRide = DeviceRepository.getInstance().deviceFeatureSupportSyncForAllDevices(FeatureUtil.FeatureType.GroupRide);
                CourseActivity.this.isSptNavigation = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Navigation);
                // Views may only be changed on the UI thread, so the query results are applied
                // through runOnUiThread.
                CourseActivity.this.activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (CourseActivity.this.isSptNavigation.intValue() == 0) {
                            CourseActivity.this.binding.navigationItemView.setVisibility(View.GONE);
                        } else {
                            CourseActivity.this.binding.navigationItemView.setVisibility(View.VISIBLE);
                        }
                        // Worked cases: live 0 and group 0 hide the whole connect section. Live 0
                        // with group 1 shows only group ride. Live 1 with group 0 shows only live
                        // track. Both nonzero show both entries.
                        if (CourseActivity.this.isSptLiveTrack.intValue() == 0 && CourseActivity.this.isSptGroupRide.intValue() == 0) {
                            CourseActivity.this.binding.layoutConnect.setVisibility(View.GONE);
                        } else if (CourseActivity.this.isSptLiveTrack.intValue() == 0) {
                            CourseActivity.this.binding.layoutConnect.setVisibility(View.VISIBLE);
                            CourseActivity.this.binding.liveTrackItemView.setVisibility(View.GONE);
                            CourseActivity.this.binding.groupTrackItemView.setVisibility(View.VISIBLE);
                        } else if (CourseActivity.this.isSptGroupRide.intValue() == 0) {
                            CourseActivity.this.binding.layoutConnect.setVisibility(View.VISIBLE);
                            CourseActivity.this.binding.liveTrackItemView.setVisibility(View.VISIBLE);
                            CourseActivity.this.binding.groupTrackItemView.setVisibility(View.GONE);
                        } else {
                            CourseActivity.this.binding.layoutConnect.setVisibility(View.VISIBLE);
                            CourseActivity.this.binding.liveTrackItemView.setVisibility(View.VISIBLE);
                            CourseActivity.this.binding.groupTrackItemView.setVisibility(View.VISIBLE);
                        }
                        // This check runs on every call, and every connect, disconnect or
                        // navigation-menu change makes a call. LAUNCH_FROM 2 is reset to normal
                        // once read, so the group code page or the not-supported dialog follows
                        // a link launch only once.
                        if (CourseActivity.this.getIntent() != null && CourseActivity.this.getIntent().getIntExtra(CourseActivity.LAUNCH_FROM, CourseActivity.LAUNCH_FROM_NORMAL) == CourseActivity.LAUNCH_FROM_APP_LINK) {
                            CourseActivity.this.getIntent().putExtra(CourseActivity.LAUNCH_FROM, CourseActivity.LAUNCH_FROM_NORMAL);
                            // The code page opens only for a positive group ride result with a
                            // shareGroupId extra. With support but no id, nothing happens. With no
                            // support, a not-supported dialog is shown.
                            if (CourseActivity.this.isSptGroupRide.intValue() > 0) {
                                if (CourseActivity.this.getIntent().getStringExtra("shareGroupId") != null) {
                                    CourseActivity courseActivity = CourseActivity.this;
                                    String shareGroupId = courseActivity.getIntent().getStringExtra("shareGroupId");
                                    courseActivity.startActivity(CourseGroupTrackCodeActivity.createIntent(courseActivity.activity, shareGroupId));
                                    return;
                                }
                                return;
                            }
                            ConfirmDialog.showSelfSingle(CourseActivity.this.activity, "GR: " + i18N.get("M_DeviceNotSupport"), i18N.get("B_OK"));
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    protected void setListeners() {
        this.binding.navigationItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseActivity.this.startActivity(CourseNavigationActivity.createIntent(CourseActivity.this));
            }
        });
        this.binding.myRouteItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseActivity courseActivity = CourseActivity.this;
                courseActivity.startActivity(CourseMyRoutesActivity.createIntent(courseActivity));
            }
        });
        this.binding.workoutPlanItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseActivity courseActivity = CourseActivity.this;
                courseActivity.startActivity(CourseWorkoutActivity.createIntent(courseActivity));
            }
        });
        this.binding.liveTrackItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseActivity courseActivity = CourseActivity.this;
                courseActivity.startActivity(CourseLiveTrackActivity.createIntent(courseActivity));
            }
        });
        this.binding.groupTrackItemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CourseActivity courseActivity = CourseActivity.this;
                // isAgreeStartGR is set before the login check, so it is true even when the click
                // returns early.
                courseActivity.isAgreeStartGR = true;
                // Without a saved user id and login token, the click does nothing and shows
                // nothing.
                if (ProfileUtil.getInstance().getPrefString("userId").isEmpty() || ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken").isEmpty()) {
                    return;
                }
                String groupRideId = ProfileUtil.getInstance().getPrefString("groupRideId");
                // With a saved group ride id, the ride info is fetched and this flag is set; the
                // receiver's GROUP_RIDE_DOWNLOAD_HISTORY_RESULT case reads the flag to open the
                // info page. With no saved id, the code entry page opens instead.
                if (!groupRideId.isEmpty()) {
                    BleService.isClickGrMenuOrConfirmDialogFromCoursePage = true;
                    courseActivity.showProgressDialog(i18N.get("M_Loading"));
                    BleService.getGroupRideInfo(groupRideId, courseActivity, courseActivity.getFilesDir());
                    return;
                }
                courseActivity.startActivity(new Intent(CourseGroupTrackCodeActivity.createIntent(courseActivity)));
            }
        });
    }

    private void observeViewModel() {
        // The profile load writes a static App field on a background thread; nothing here waits
        // for it.
        runOnBgThread(new Runnable() {
            @Override
            public void run() {
                Log.d("susan", "讀取user profile，給workout 長條圖表高度比例使用: ");
                App.accountUserProfile = CourseActivity.this.viewModel.getUserProfileFromDbSync();
            }
        });
        this.viewModel.getLiveIsShowTrackTitle().observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean bool) {
                CourseActivity.this.binding.trackingTitle.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
            }
        });
        this.viewModel.getLiveIsShowNavigationMenu().observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean bool) {
                // decideShowFunctionItem, called below, sets navigationItemView again from the
                // device query. Once its worker finishes, that result overrides the visibility set
                // here.
                CourseActivity.this.binding.navigationItemView.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                if (bool.booleanValue()) {
                    CourseActivity.this.binding.navigationItemView.setIconTitle(R.drawable.icon_navig, i18N.get("navigation"));
                } else {
                    // When navigation is hidden, the route entry is forced visible.
                    CourseActivity.this.binding.myRouteItemView.setVisibility(View.VISIBLE);
                }
                CourseActivity.this.decideShowFunctionItem();
            }
        });
        this.viewModel.getLiveIsShowLiveTrackMenu().observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean bool) {
                CourseActivity.this.binding.liveTrackItemView.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                if (bool.booleanValue()) {
                    CourseActivity.this.binding.liveTrackItemView.setIconTitle(R.drawable.icon_live_track, i18N.get("B_LiveTrack"));
                }
            }
        });
        this.viewModel.getLiveIsShowGroupTrackMenu().observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean bool) {
                CourseActivity.this.binding.groupTrackItemView.setVisibility(bool.booleanValue() ? View.VISIBLE : View.GONE);
                if (bool.booleanValue()) {
                    CourseActivity.this.binding.groupTrackItemView.setIconTitle(R.drawable.icon_group_track, i18N.get("B_GroupTrack"));
                }
            }
        });
        this.viewModel.getIsPlanTripUploadLiveData().observe(this, new Observer<Boolean>() {
            public void onChanged(Boolean bool) {
                // Any value, true or false, closes the progress dialog. Only a successful upload
                // dismisses the stored name prompt.
                if (bool.booleanValue()) {
                    ConfirmDialog.showSelf(CourseActivity.this.activity, i18N.get("B_Createroute"), i18N.get("UploadSuccess"));
                    if (CourseActivity.this.inputDialog != null) {
                        CourseActivity.this.inputDialog.dismiss();
                    }
                } else {
                    ConfirmDialog.showSelf(CourseActivity.this.activity, i18N.get("B_Createroute"), i18N.get("UploadFailed"));
                }
                CourseActivity.this.dismissProgressDialog();
            }
        });
        this.viewModel.getGetShareRouteFileLiveData().observe(this, new Observer<JSONObject>() {
            public void onChanged(JSONObject jsonObject) {
                CourseActivity.this.dismissProgressDialog();
                try {
                    // Codes 200 to 299 count as success; for example, 201 shows the create-success
                    // dialog. Other codes show the localized Fail title with " [share code]".
                    // JSON_PARSE_ERROR adds its message, and shows nothing if the message is
                    // absent. When funType is present it appears in parentheses: 404 with funType
                    // x gives "[share 404 (x) ]". Without a code, only a message, if present, is
                    // shown.
                    if (jsonObject.has("code")) {
                        int code = jsonObject.getInt("code");
                        if (code >= 200 && code < 300) {
                            ConfirmDialog.showSelfSingle(CourseActivity.this.activity, i18N.get("M_CreateSuccess"));
                        } else if (code == BrytonErrorCodeUtil.JSON_PARSE_ERROR) {
                            if (jsonObject.has("message")) {
                                String message = jsonObject.getString("message");
                                ConfirmDialog.showSelf(CourseActivity.this.activity, i18N.get("Fail") + " [share " + code + "]", message);
                            }
                        } else if (jsonObject.has("funType")) {
                            String funType = jsonObject.getString("funType");
                            ConfirmDialog.showSelf(CourseActivity.this.activity, i18N.get("Fail") + " [share " + code + " (" + funType + ") ]", "");
                        } else {
                            ConfirmDialog.showSelf(CourseActivity.this.activity, i18N.get("Fail") + " [share " + code + "]", "");
                        }
                    } else if (jsonObject.has("message")) {
                        String message = jsonObject.getString("message");
                        ConfirmDialog.showSelf(CourseActivity.this.activity, i18N.get("Fail") + " [share]", message);
                    }
                } catch (JSONException e) {
                }
            }
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseActivity.class);
    }

    /**
     * Sets only shareGroupId. decideShowFunctionItem uses it only when the caller also sets
     * LAUNCH_FROM to LAUNCH_FROM_APP_LINK.
     */
    public static Intent createIntent(Context context, String shareGroupId) {
        return new Intent(context, CourseActivity.class).putExtra("shareGroupId", shareGroupId);
    }

    /**
     * Callers also set LAUNCH_FROM to LAUNCH_FROM_APP_LINK_SHARE_ROUTE; without it, onCreate
     * ignores these extras.
     */
    public static Intent createIntentForShareRoute(Context context, String shareRouteUrl, String name) {
        return new Intent(context, CourseActivity.class).putExtra("shareRouteUrl", shareRouteUrl).putExtra("name", name);
    }

    private void showNotSupportDlg(int fileFmt) {
        // "-1" marks that there is no error code, so the message gets no suffix.
        showNotSupportDlg(fileFmt, "-1");
    }

    private void showNotSupportDlg(int fileFmt, String customErrorCode) {
        // While the activity is finishing no dialog is shown, so the progress dialog is not closed
        // by this path.
        if (this.activity.isFinishing()) {
            return;
        }
        // Example: FILE_GPX with code "005" gives the localized GPX import error followed by " -
        // 005". FILE_UNKNOW, or any other value, uses the generic format error.
        String message = fileFmt == FILE_FIT ? i18N.get("importFITError") : fileFmt == FILE_GPX ? i18N.get("importGPXError") : i18N.get("importFormalError");
        if (!customErrorCode.equals("-1")) {
            message = message + " - " + customErrorCode;
        }
        ConfirmDialog.showSelfSingle(this.activity, message, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                CourseActivity.this.dismissProgressDialog();
            }
        });
    }

    /**
     * Reads the file from the Intent's content Uri on a new thread, parses it through the view
     * model, and passes the parsed JSON to afterParserGpxAction, which shows the name prompt or an
     * error. When the points lack elevation, getElevations runs first and its callbacks finish the
     * flow.
     */
    private void handleGPXFile(final Intent intent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Uri data = intent.getData();
                boolean showError = false;
                try {
                    // A read failure is only logged. mFileData then keeps whatever it held before,
                    // and the empty check below catches null or empty text.
                    InputStream inputStream = CourseActivity.this.getContentResolver().openInputStream(data);
                    CourseActivity.this.viewModel.mFileData = FileUtil.convertStreamToString(inputStream);
                    // drop a leading byte order mark
                    CourseViewModel courseViewModel = CourseActivity.this.viewModel;
                    // The length test keeps a text that is only the mark, one character long,
                    // unchanged.
                    courseViewModel.mFileData = courseViewModel.mFileData.length() > 1 && CourseActivity.this.viewModel.mFileData.substring(0, 1).contains("\ufeff") ? CourseActivity.this.viewModel.mFileData.substring(1) : CourseActivity.this.viewModel.mFileData;
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Reading nothing counts as a parse error: mFileData is reset to empty and the
                // error dialog path runs.
                if (CourseActivity.this.viewModel.mFileData == null || CourseActivity.this.viewModel.mFileData.isEmpty()) {
                    CourseActivity.this.viewModel.mFileData = "";
                    CourseActivity.this.afterParserGpxAction(true, null, null);
                    return;
                }
                try {
                    final JSONObject jsonTotal = CourseActivity.this.viewModel.gpxContextParser(CourseActivity.this.viewModel.mFileData);
                    // Written before the null check, so a null parse result throws inside
                    // writeJsonFile and ends in the 001 dialog of the catch below.
                    CourseActivity.this.writeJsonFile("/gpx_import.json", jsonTotal);
                    if (jsonTotal != null) {
                        if (jsonTotal.has("pointsHasNoEle") && jsonTotal.getBoolean("pointsHasNoEle")) {
                            if (jsonTotal.has("pointsTotalArray")) {
                                JSONArray jsonArray = jsonTotal.getJSONArray("pointsTotalArray");
                                CourseActivity.this.viewModel.getElevations(jsonTotal, jsonArray, new BrytonRouteRepositoryHandler() {
                                    @Override
                                    public void onComplete(JSONObject jsonOutObject) {
                                        // The abstract is built from the original jsonTotal, while
                                        // the completed jsonOutObject from the callback is what
                                        // gets saved.
                                        JSONObject jsonInfo = CourseActivity.this.viewModel.getAbstract(jsonTotal);
                                        boolean abstractMissing = jsonInfo == null;
                                        if (jsonInfo != null) {
                                            Log.d(CourseActivity.TAG, "is going to handle gpx file");
                                        }
                                        CourseActivity.this.afterParserGpxAction(abstractMissing, jsonOutObject, jsonInfo);
                                    }

                                    @Override
                                    public void onFail(final int code) {
                                        CourseActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Elevation errors get a "00" prefix: code 3 shows "
                                                // - 003", and code 12 shows " - 0012".
                                                CourseActivity.this.showNotSupportDlg(FILE_GPX, "00" + code);
                                            }
                                        });
                                    }
                                });
                            }
                        } else {
                            JSONObject jsonInfo = CourseActivity.this.viewModel.getAbstract(jsonTotal);
                            if (jsonInfo != null) {
                                Log.d(CourseActivity.TAG, "is going to handle gpx file");
                            } else {
                                showError = true;
                            }
                            CourseActivity.this.afterParserGpxAction(showError, jsonTotal, jsonInfo);
                        }
                    }
                } catch (Exception e) {
                    // Any parse or JSON error lands here as code 001. The dialog is posted to the
                    // UI thread because this code runs on the worker.
                    CourseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            CourseActivity.this.showNotSupportDlg(FILE_GPX, "001");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Writes the JSON text to a file in the app files directory, replacing any existing file. A
     * leading slash in outfile still resolves inside that directory. Write errors are only logged.
     */
    private void writeJsonFile(String outfile, JSONObject jsonObject) {
        String content = jsonObject.toString();
        try {
            File file = new File(App.getInstance().getFilesDir(), outfile);
            FileWriter fileWriter = new FileWriter(file);
            BufferedWriter bufferedWriter = new BufferedWriter(fileWriter);
            bufferedWriter.write(content);
            bufferedWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("Grad Debug", "writeJsonFile() failed.");
        }
    }

    /**
     * Switches to the UI thread on every call, because it is called from the import worker and
     * from the getElevations callback.
     */
    private void afterParserGpxAction(final boolean showError, final JSONObject jsonTotalFinal, final JSONObject jsonInfoFinal) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (showError) {
                    CourseActivity.this.showNotSupportDlg(FILE_GPX);
                    return;
                }
                // On success the progress dialog closes before the name prompt opens. On error,
                // showNotSupportDlg leaves it open until its button is pressed.
                CourseActivity.this.dismissProgressDialog();
                if (CourseActivity.this.viewModel.mPassedFilename != null && !CourseActivity.this.viewModel.mPassedFilename.isEmpty()) {
                    // Example: "ride.gpx" becomes "ride". Every occurrence is removed, so
                    // "a.gpx.b" becomes "a.b".
                    CourseActivity.this.viewModel.mPassedFilename = CourseActivity.this.viewModel.mPassedFilename.replace(".gpx", "");
                }
                // Stored in inputDialog so that the upload observer in observeViewModel can close
                // it. Unlike the share-route prompt, it is not dismissed before the network check.
                CourseActivity.this.inputDialog = new InputDialog(CourseActivity.this.activity).setTitle(i18N.get("importRouteName")).setHint(CourseActivity.this.viewModel.mPassedFilename).setClickListenerNotNullAndStay(CourseActivity.this.activity).setOnInputConfirmListener(new InputDialog.OnInputConfirmListener() {
                    @Override
                    public void onInputConfirm(String input) {
                        if (input.isEmpty()) {
                            input = CourseActivity.this.viewModel.mPassedFilename;
                        }
                        if (!NetworkUtil.isNetworkConnect(CourseActivity.this.activity)) {
                            ConfirmDialog.showSelfSingle(CourseActivity.this.activity, i18N.get("M_NoInternet"));
                            return;
                        }
                        // The event is sent before saving, so it is recorded even when saving or
                        // uploading fails.
                        CourseActivity.this.viewModel.sendPlantripEventToFirebase(input);
                        CourseActivity.this.showProgressDialog("");
                        final String inputFinal = input;
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // saveAsFitFile must succeed before uploadFitData runs, and a
                                // failed save counts as an error with no upload. Example: save
                                // true and upload false give an error, and the error only closes
                                // the progress dialog. On success this code leaves the dialog
                                // open, and the upload observer in observeViewModel closes it on
                                // any value.
                                final boolean uploadErrorFinal = CourseActivity.this.viewModel.saveAsFitFile(inputFinal + ".fit", jsonTotalFinal) ? !CourseActivity.this.viewModel.uploadFitData(inputFinal, jsonInfoFinal) : true;
                                CourseActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (uploadErrorFinal) {
                                            CourseActivity.this.dismissProgressDialog();
                                        }
                                    }
                                });
                            }
                        }).start();
                    }
                });
                CourseActivity.this.inputDialog.show();
            }
        });
    }

    /**
     * Decodes the file named by mPassedFilename on a new thread. A result with a points field goes
     * to the name prompt together with its abstract. A null result, or one without points, goes to
     * the prompt with null data, which makes showSetNameDialog decode the file as an activity
     * instead.
     */
    private void handleFitFile(Intent intent) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Log.d(CourseActivity.TAG, "is going to handle fit file");
                final JSONObject jsonTotalFinal = CourseActivity.this.viewModel.getDetailFromFitFile(CourseActivity.this.viewModel.mPassedFilename);
                if (jsonTotalFinal != null && jsonTotalFinal.has("points")) {
                    final JSONObject jsonInfoFinal = CourseActivity.this.viewModel.getAbstract(jsonTotalFinal);
                    // A missing abstract counts as an error, so the FIT format dialog appears
                    // instead of the prompt.
                    final boolean showError = jsonInfoFinal == null;
                    if (jsonInfoFinal != null) {
                        Log.d(CourseActivity.TAG, "is going to handle fit file");
                    }
                    CourseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (showError) {
                                CourseActivity.this.showNotSupportDlg(FILE_FIT);
                            } else {
                                CourseActivity.this.dismissProgressDialog();
                                CourseActivity.this.showSetNameDialog(jsonTotalFinal, jsonInfoFinal);
                            }
                        }
                    });
                    return;
                }
                Log.d(CourseActivity.TAG, "表示用plantrip decode 失敗或缺少points 欄位，有可能是bryton activity 故用activity decode 試試看: ");
                Log.d(CourseActivity.TAG, "jsonTotal: " + jsonTotalFinal);
                CourseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        CourseActivity.this.showSetNameDialog(null, null);
                    }
                });
            }
        }).start();
    }

    /**
     * The network check runs before the progress dialog, so an offline confirm shows only the
     * warning. This prompt is not stored in inputDialog, so the upload observer cannot close it.
     */
    private void showSetNameDialog(final JSONObject jsonTotalFinal, final JSONObject jsonInfoFinal) {
        new InputDialog(this.activity).setTitle(i18N.get("importRouteName")).setHint(this.viewModel.mPassedFilename).setOnInputConfirmListener(new InputDialog.OnInputConfirmListener() {
            @Override
            public void onInputConfirm(String input) {
                if (!NetworkUtil.isNetworkConnect(CourseActivity.this.activity)) {
                    ConfirmDialog.showSelfSingle(CourseActivity.this.activity, i18N.get("M_NoInternet"));
                    return;
                }
                CourseActivity.this.showProgressDialog("");
                // An empty name falls back to mPassedFilename, the file name taken from the launch
                // extras.
                if (input.isEmpty()) {
                    input = CourseActivity.this.viewModel.mPassedFilename;
                }
                CourseActivity.this.viewModel.sendPlantripEventToFirebase(input);
                final String inputFinal = input;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (jsonInfoFinal != null) {
                            // Same save-then-upload rule as the GPX prompt: a failed save or
                            // upload only closes the progress dialog.
                            final boolean uploadErrorFinal = CourseActivity.this.viewModel.saveAsFitFile(inputFinal + ".fit", jsonTotalFinal) ? !CourseActivity.this.viewModel.uploadFitData(inputFinal, jsonInfoFinal) : true;
                            CourseActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (uploadErrorFinal) {
                                        CourseActivity.this.dismissProgressDialog();
                                    }
                                }
                            });
                            return;
                        }
                        // not a plan trip fit: decode it as an activity and re-encode it as a plan trip
                        CourseActivity.this.viewModel.decodeActivityFit("", "", CourseActivity.this.viewModel.mPassedFilename);
                        CourseActivity.this.viewModel.activity2PlanTripEncodeToFit(inputFinal);
                    }
                }).start();
            }
        }).show();
    }

    /**
     * Registered as not exported, so broadcasts from other apps don't reach the receiver.
     */
    public void registerGroupRideReceiver() {
        IntentFilter intentFilter = new IntentFilter("com.lanbeza.active.GROUP_RIDE_IS_END");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_ERROR");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT");
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_CONNECT_CHECK_SPT_GROUP_RIDE_STATE");
        intentFilter.addAction("com.lanbeza.active.ACTION_CONNECTED_PERIPHERAL");
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        intentFilter.addAction("com.lanbeza.active.announcementPopup");
        intentFilter.addAction("com.lanbeza.active.newAppVersionHint");
        ContextCompat.registerReceiver(this, this.mGroupRideDataReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unRegisterGroupRideReceiver() {
        // unregisterReceiver throws if the receiver isn't registered; it relies on the
        // registration at the end of onCreate.
        unregisterReceiver(this.mGroupRideDataReceiver);
    }
}
