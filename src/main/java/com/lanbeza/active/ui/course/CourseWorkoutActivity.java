/*
 * Shows a workout screen with two ViewPager pages: a training-plan page at index 0 and a
 * my-workout page at index 1, with the toolbar icons switched to match the current page. onCreate
 * builds the pagers, starts the view-model loads and then registers the observers, which merge the
 * server, default and debug workout lists and push them into the pagers. Account data read from
 * the database, or a test-mode account, starts a trainingPeaks sync; a 401 reply leads to a token
 * refresh and a new account fetch. Sending plans to a device runs on a background thread that
 * checks connection, feature support and busy status before the send dialog opens.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.Services;
import com.lanbeza.active.api.account.vo.Trainingpeaks;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseWorkoutBinding;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.course.dialog.DeleteWorkoutDialog;
import com.lanbeza.active.ui.course.pager.MyWorkoutPager;
import com.lanbeza.active.ui.course.pager.TrainingPlanPager;
import com.lanbeza.active.utils.DeviceBusyStatusUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.ViewPagerAdapter;
import com.lanbeza.active.views.dialog.BottomPopupDialog;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.PopupDialog;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.lanbeza.active.vm.course.CourseWorkoutViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt generates Hilt_CourseWorkoutActivity on top of BaseActivity. The two type arguments fix the
 * binding and view-model types returned by createViewBinding and createViewModel below.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseWorkoutActivity extends Hilt_CourseWorkoutActivity<ActivityCourseWorkoutBinding, CourseWorkoutViewModel> {
    static final String TAG = "CourseWorkoutActivity";

    /**
     * Created by addMenu in onCreate. The sync icon is shown only on page 0, while sort and delete
     * are shown only on page 1.
     */
    private ImageView menuSyncIcon, menuSortIcon, menuDeleteIcon;
    /**
     * Page 1 of the ViewPager. The sort and delete menus, the debounced refresh handler and the
     * list observers all work through its myWorkoutAdapter.
     */
    private MyWorkoutPager myWorkoutPager;
    /**
     * Page 0 of the ViewPager. It receives only the server workouts, and downLoadToDevice takes
     * the plans it sends from here.
     */
    private TrainingPlanPager trainingPlanPager;
    /**
     * The handler always resets these to the whole adapter range. For 12 items that is 0..11, so
     * 12 rows are refreshed.
     */
    private int firstVisiblePosition=0,lastVisiblePosition=0;
    /**
     * Debounces list refreshes: message what=1 is rescheduled on each decode-and-save event.
     */
    private Handler updateRouteImageHandler;
    /**
     * Set either from the database account or from the test-mode account. The refresh-token
     * observer and the upload observer both read it.
     */
    private Trainingpeaks trainingPeaks;
    private AccountUserProfile accountUserProfile;
    /**
     * Assigned on the background thread started by checkAllDeviceSptWorkout, and read by the
     * training-plan tab click. A value of 0 or less counts as unsupported, so any tap before the
     * thread finishes gets the not-supported dialog.
     */
    int isSptWorkoutPlan;
    /**
     * Holds the database LiveData observed in loadAccountInfo, outside test mode.
     */
    LiveData<AccountUserInfo> accountLiveData;


    @Override
    protected CourseWorkoutViewModel createViewModel() {
        // Scoped to this activity, so the same view model instance is returned for as long as the
        // activity's ViewModelStore lives.
        return new ViewModelProvider(this).get(CourseWorkoutViewModel.class);
    }

    @Override
    protected ActivityCourseWorkoutBinding createViewBinding(LayoutInflater inflater) {
        return ActivityCourseWorkoutBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Network error
        if (!NetworkUtil.isNetworkConnect(this)) {
            ConfirmDialog.showSelfSingle(activity, i18N.get("M_NoInternet"));
        }

        // This handler refreshes the rows of the my-workout list. It is posted with a
        // delay from the decode-and-save observer.
        updateRouteImageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                // What 1 is the only message handled. Pending copies are dropped first, so a
                // queued duplicate cannot cause a second refresh.
                if(message.what == 1) {
                    updateRouteImageHandler.removeMessages(1);
                    firstVisiblePosition = 0;
                    // With an empty adapter this gives last = -1, so the range count becomes 0.
                    lastVisiblePosition = myWorkoutPager.myWorkoutAdapter.getItemCount() - 1;
                    myWorkoutPager.myWorkoutAdapter.notifyItemRangeChanged(firstVisiblePosition,(lastVisiblePosition-firstVisiblePosition)+1);
                    Log.d(TAG,"updateRouteImageHandler -> firstVisiblePosition: "+firstVisiblePosition+", 更新幾筆: "
                            +((lastVisiblePosition-firstVisiblePosition)+1)+", getItemCount: "+myWorkoutPager.myWorkoutAdapter.getItemCount());
                }
                // Returning true tells the Handler the message was consumed, so the Handler's own
                // handleMessage is not called.
                return true;
            }
        });

        menuSyncIcon = addMenu(R.drawable.icon_send_to_device);
        menuSortIcon = addMenu(R.drawable.icon_sortby);
        menuDeleteIcon = addMenu(R.drawable.icon_delete);

        // Both pagers get the list held in viewModel.workouts at this moment. Later updates arrive
        // through updateWorkoutList, because the observers reassign viewModel.workouts rather than
        // fill this list.
        trainingPlanPager = new TrainingPlanPager(this, viewModel.workouts);
        myWorkoutPager = new MyWorkoutPager(this, viewModel.workouts, viewModel);

        // The order of this list sets the page indices that the tab listener and onPageSelected
        // test: 0 is the training plan, 1 is my workout.
        ArrayList<View> pages = new ArrayList<>();
        pages.add(trainingPlanPager);
        pages.add(myWorkoutPager);

        ViewPagerAdapter pagerAdapter = new ViewPagerAdapter(this, pages);
        binding.viewPager.setAdapter(pagerAdapter);

        // Tab selection and icon visibility are set directly to match page 1, the page the screen
        // opens on.
        binding.trainingPlanTab.setSelected(false);
        binding.myWorkoutTab.setSelected(true);

        menuSyncIcon.setVisibility(View.GONE);
        menuSortIcon.setVisibility(View.VISIBLE);
        menuDeleteIcon.setVisibility(View.VISIBLE);
        binding.viewPager.setCurrentItem(1, true);

        // Both loads are asynchronous. Their results come through the observers registered in
        // observeViewModel, and they are merged whichever arrives first.
        viewModel.getWorkoutList();
        viewModel.getDefaultWorkouts();

        // Paired with unregisterBLEReceiver in onDestroy.
        viewModel.registerBLEReceiver(this);
        observeViewModel();
        loadAccountInfo();
        myWorkoutPager.updateZoneList(App.accountUserProfile);
        // Starts the background check that later fills isSptWorkoutPlan for the training-plan tab.
        checkAllDeviceSptWorkout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.unregisterBLEReceiver(this);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initText() {
        // Stores the localized strings under English keys. downLoadToDevice reads the sync hint
        // and title back with App.get.
        App.put("The workouts in 7 days will be synced to the device.", i18N.get("SyncWtoD7"));
        App.put("Sync Weekly Plans to Device", i18N.get("SyncWtoD"));
        App.put("ADD WORKOUT", i18N.get("T_AddWorkout"));
        App.put("Cancel", i18N.get("B_Cancel"));

        setTitle(i18N.get("T_Workout"));
        binding.trainingPlanTab.textView.setText(i18N.get("WorkoutPlan"));
        binding.myWorkoutTab.textView.setText(i18N.get("T_MyWorkout"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        // The device checks run on a worker thread. The send dialog opens only after they all
        // pass.
        menuSyncIcon.setOnClickListener(v -> checkSptWorkout());

        // The menu index follows the order of the labels passed to showPopup: 0 is added date, 1
        // name, 2 duration, 3 source.
        menuSortIcon.setOnClickListener(v -> new PopupDialog(activity).setOnMenuItemClickListener(i -> {
            if (i == 0) {
                myWorkoutPager.myWorkoutAdapter.sortByAddedDate();
            } else if (i == 1) {
                myWorkoutPager.myWorkoutAdapter.sortByName();
            } else if (i == 2) {
                myWorkoutPager.myWorkoutAdapter.sortByDuration();
            } else if (i == 3) {
                myWorkoutPager.myWorkoutAdapter.sortBySource();
            }
        }).showPopup(
                i18N.get("B_AddedDate"), i18N.get("B_Name"), i18N.get("B_Duration"), i18N.get("B_Source")
        ));

        // The plans are removed from the adapter at once, whatever the server result. The progress
        // dialog opened here is closed by the delete-result observer.
        menuDeleteIcon.setOnClickListener(v -> new DeleteWorkoutDialog(activity).setOnActionClickListener(trainingPlans -> {
            openLoading();
            viewModel.deleteWorkoutList(trainingPlans);
            myWorkoutPager.myWorkoutAdapter.deleteTrainingPlans(trainingPlans);
        }).showPopup(myWorkoutPager.myWorkoutAdapter.getAllTrainingPlansFilterDefault()));

        // The training-plan tab is gated by isSptWorkoutPlan, so when it is unsupported the page
        // does not change. Click listeners run on the main thread, so runOnUiThread runs the
        // Runnable at once.
        View.OnClickListener tabSelectListener = view -> {
            if (view.equals(binding.trainingPlanTab)) {
                if(isSptWorkoutPlan <= 0){      //當前裝置不支援
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ConfirmDialog.showSelfSingle(CourseWorkoutActivity.this, i18N.get("M_DeviceNotSupport"));
                        }
                    }) ;
                }else{      //有支援顯示
                    menuSyncIcon.setVisibility(View.VISIBLE);
                    menuSortIcon.setVisibility(View.GONE);
                    menuDeleteIcon.setVisibility(View.GONE);

                    binding.viewPager.setCurrentItem(0, true);
                }
            } else if (view.equals(binding.myWorkoutTab)) {
                menuSyncIcon.setVisibility(View.GONE);
                menuSortIcon.setVisibility(View.VISIBLE);
                menuDeleteIcon.setVisibility(View.VISIBLE);

                binding.viewPager.setCurrentItem(1, true);
            }
        };

        binding.trainingPlanTab.setOnClickListener(tabSelectListener);
        binding.myWorkoutTab.setOnClickListener(tabSelectListener);

        // Fires on swipes as well as on setCurrentItem calls. All icons and tab states are cleared
        // first and only those for the new page are turned back on, so no combination from the
        // previous page is left behind.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                menuSyncIcon.setVisibility(View.GONE);
                menuSortIcon.setVisibility(View.GONE);
                menuDeleteIcon.setVisibility(View.GONE);

                binding.trainingPlanTab.setSelected(false);
                binding.myWorkoutTab.setSelected(false);

                if (position == 0) {
                    menuSyncIcon.setVisibility(View.VISIBLE);
                    binding.trainingPlanTab.setSelected(true);
                } else if (position == 1) {
                    menuSortIcon.setVisibility(View.VISIBLE);
                    menuDeleteIcon.setVisibility(View.VISIBLE);

                    binding.myWorkoutTab.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Only logs when the server user-info result arrives. The follow-up work comes from the
        // database observer in loadAccountInfo.
        viewModel.isUserInfoSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "[workout 同步] 從server 取得user info 回來 -> 待驗證 前面已先註冊觀察者: 或可避免TrainingPeaks一次同步多筆 loadAccountInfo");
            }
        });
    }


    /**
     * In test mode the account comes from PlanTripUtil, the method returns without touching the
     * database, and a sync starts only when that account is non-null. Otherwise each emission of
     * the database LiveData that carries a trainingpeaks service starts a sync.
     */
    private void loadAccountInfo() {
        Log.d(TAG,"[workout 同步] 從DB讀取user info 檢查是否開啟trainingPeaks 同步 ");
        Log.d(TAG, "[workout debug] loadAccountInfo: 取得services trainingPeaks 物件，準備同步trainingPeaks");
        if (BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
            trainingPeaks = PlanTripUtil.getTestModeTrainingpeaks();
            if (trainingPeaks != null) {
                Log.d(TAG, "[workout 同步]  測試模式 開始同步TrainingPeaks");
                syncTrainingPeaksWorkout();
            }
            return;
        }
        accountLiveData = viewModel.getUserInfoFromDb();
        // Bound to this activity's lifecycle. It receives the current row and every later change
        // while the activity is started.
        accountLiveData.observe(this, new Observer<AccountUserInfo>() {
            @Override
            public void onChanged(AccountUserInfo accountUserInfo) {
                Log.d(TAG, "[workout 同步]  讀完DB的user info  開始同步TrainingPeaks");
                // A null row means no stored account, so no sync is started.
                if (accountUserInfo == null) {
                    return;
                }
                Services services = accountUserInfo.getServices();
                if (services != null) {
                    trainingPeaks = services.getTrainingpeaks();
                    if (trainingPeaks != null) {
                        Log.d(TAG, "呼叫 syncTrainingPeaksWorkout: " );
                        syncTrainingPeaksWorkout();
                    }
                }
            }
        });
    }

    /**
     * check All Device
     */
    private void checkAllDeviceSptWorkout(){
        // The repository call blocks, so it runs off the main thread. Its result is stored in the
        // field for the tab listener.
        new Thread(() -> {
            isSptWorkoutPlan = DeviceRepository.getInstance().deviceFeatureSupportSyncForAllDevices(FeatureUtil.FeatureType.WorkoutPlan);
        }).start();
    }

    /**
     * 檢查當前裝置是否支援Sync Plans
     */
    private void checkSptWorkout() {
        new Thread(() -> {
            // This local shadows the field. It holds support for the connected device only, while
            // the field covers all devices.
            int isSptWorkoutPlan = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.WorkoutPlan);
            // The connection test comes first, so a device that is both unconnected and
            // unsupported shows the no-connected-device dialog.
            if(!DeviceRepository.getInstance().isDeviceAlreadyConnectedSync()){
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog.showSelfSingle(CourseWorkoutActivity.this, i18N.get("M_NoConnectedDev"));
                    }
                });
            }else if(isSptWorkoutPlan <= 0){      //當0: 不支援   1: 支援
                Log.d(TAG, "checkSptWorkoutPlan: "+"0: 不支援");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ConfirmDialog.showSelfSingle(CourseWorkoutActivity.this, i18N.get("M_NotSupportThisDev"));
                    }
                });
            }else{      //有支援顯示
                // The busy status is read on the main thread. Each of the three busy states shows
                // its own dialog, and only the remaining states go on to the send dialog.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DeviceBusyStatusUtil.DeviceStatus nowDeviceStatus = DeviceBusyStatusUtil.getNowDeviceStatus();
                        if(nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SyncActivity)){
                            ConfirmDialog.showSelfSingle(activity, i18N.get("M_ReadDevice"), i18N.get("B_OK"));
                        }else if(nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.RunningGroupRide)){
                            ConfirmDialog.showSelfSingle(activity, i18N.get("StopGRFrist"), i18N.get("B_OK"));
                        }else if(nowDeviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SendServerEeToDev)) {
                            ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceBusy"), i18N.get("B_OK"));
                        }else{      //正常狀況，沒有忙碌
                            downLoadToDevice();
                        }
                    }
                });
            }
        }).start();
    }


    private void downLoadToDevice() {
        // The item listener ignores the index it receives. It always sends the recent plans taken
        // from the training-plan page.
        BottomPopupDialog bottomPopupDialog = new BottomPopupDialog(activity);
        bottomPopupDialog.setOnMenuItemClickListener(index -> {
            ArrayList<TrainingPlan> recentPlans = trainingPlanPager.getRecentPlans();
            // With no recent plans nothing is sent and no progress dialog appears.
            if (recentPlans.size() > 0) {
                showProgressDialog("");
                viewModel.sendWorkoutEventToFirebase(FirebaseCustomUtil.WORKOUT_SOURCE_CALENDAR, FirebaseCustomUtil.WORKOUT_SOURCE_CALENDAR, FirebaseCustomUtil.BRYTON_WORKOUT_DOWNLOAD);
                // The progress dialog opened above is dismissed in onComplete, after the done
                // dialog is shown.
                viewModel.sendWorkoutsToDevice(recentPlans, new CourseWorkoutViewModel.SyncListener() {
                    @Override
                    public void onComplete() {
                        ConfirmDialog.showSelfSingle(activity, i18N.get("workoutToDev"), i18N.get("B_Done"));
                        dismissProgressDialog();
                    }
                });
            }
        }).setHint(App.get("The workouts in 7 days will be synced to the device."));
        // Connectivity is read off the main thread, so the dialog only appears once the check
        // returns. Menu item 0 is disabled when no device is connected.
        new Thread(() -> {
            Boolean deviceConnected = viewModel.isDeviceConnected();
            activity.runOnUiThread(() -> {
                bottomPopupDialog.showPopup(App.get("Sync Weekly Plans to Device"));
                if (!deviceConnected) {
                    bottomPopupDialog.disableMenu(0);
                }
            });
        }).start();
    }

    private void syncTrainingPeaksWorkout() {
        // Starts the trainingPeaks fetch with the stored access token. A result goes to the upload
        // observer, and a 401 goes to the refresh-token observer.
        viewModel.syncTrainingPeaks(trainingPeaks.getAccessToken());
    }

    /**
     * Builds an explicit Intent for this activity. Callers pass it to startActivity.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, CourseWorkoutActivity.class);
    }



    private void openLoading() {
        showProgressDialog("");
    }
    private void closeLoading() {
        dismissProgressDialog();
    }

    private void observeViewModel() {
        // Handles only a successful refresh named "trainingpeaks". In test mode loadAccountInfo
        // runs again with the test account; otherwise the user info is requested from the server.
        viewModel.getToken2ServerLiveData().observe(this, new Observer<Connect3rdPartyRepository.Token2ServerResult>() {
            @Override
            public void onChanged(Connect3rdPartyRepository.Token2ServerResult token2ServerResult) {
                if (token2ServerResult != null) {
                    if (token2ServerResult.result() && token2ServerResult.name().equals("trainingpeaks")) {
                        Log.d(TAG, "[workout debug][workout 同步] refresh trainingpeaks token 完成: ");
                        if (BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
                            Log.d(TAG, "[workout debug][workout 同步] 測試模式 refresh trainingpeaks token 完成: 執行loadAccountInfo()");
                            loadAccountInfo();
                        }
                        else {
                            Log.d(TAG,"[TP同步][workout debug][workout 同步]  refresh trainingpeaks token 完成: 向server 取得user info");
                            viewModel.getUserInfo();
                        }
                    }
                }
            }
        });
        viewModel.getTrainingPeaksNeedRefreshToken().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                Log.d(TAG, "[TP同步][workout 同步] 取得trainingPeaks 清單401，需要呼叫refresh token: ");
                // Uses the account stored in trainingPeaks. A null or empty refresh token means no
                // refresh is requested, so the sync chain stops here.
                String refreshToken = trainingPeaks.getRefreshToken();
                if (refreshToken != null && !refreshToken.isEmpty()) {
                    viewModel.refreshTrainingPeaksToken(refreshToken);
                }
            }
        });
        viewModel.getLiveAccountErrorResponse().observe(this, new Observer<AccountErrorVo>() {
            @Override
            public void onChanged(AccountErrorVo accountErrorVo) {
                // Only a 401 with exactly this message text opens the token-expire dialog. Any
                // other error is ignored here.
                if (accountErrorVo.getMessage() != null && !accountErrorVo.getMessage().isEmpty()) {
                    if (accountErrorVo.getCode() == 401 && accountErrorVo.getMessage().equals("You must be logged in to do this.")) {
                        showTokenExpireDialog();
                    }
                }
            }
        });
        viewModel.getTrainingPeaksResultLiveData().observe(this, new Observer<ArrayList<TrainingPlan>>() {
            @Override
            public void onChanged(ArrayList<TrainingPlan> trainingPlans) {
                Log.d(TAG, "[TP同步][workout debug][workout 同步] 取得trainingPeaks 清單完成 筆數: " + trainingPlans.size());
                // Uploads the fetched plans with the same access token used for the fetch. With
                // zero plans the upload is still called with an empty list.
                viewModel.uploadTrainingPeaksWorkouts(trainingPeaks.getAccessToken(), trainingPlans);
            }
        });

        //從後端拿到預產生的3筆workout
        viewModel.getDefaultWorkoutListLiveData().observe(this, workouts -> {
            // Stored so that the workout-list observer can append the defaults too. Each observer
            // rebuilds the list from both fields, so the arrival order does not matter; for
            // example 5 workouts and 3 defaults give 8 rows either way.
            viewModel.defaultWorkouts = workouts;
            Log.d(TAG, "[workout debug][workout 同步] 取得完3筆預設workout結果，更新UI workouts.size(): "+viewModel.workouts.size()+", defaultWorkouts.size(): "+viewModel.defaultWorkouts.size());

            ArrayList<TrainingPlan> trainingPlans = new ArrayList<>();
            trainingPlans.addAll(viewModel.workouts);
            trainingPlans.addAll(viewModel.defaultWorkouts);
            myWorkoutPager.updateWorkoutList(trainingPlans);
        });

        viewModel.getTrainingPlanListResultLiveData().observe(CourseWorkoutActivity.this, trainingPlans -> {
            Log.d(TAG, "[TP同步][workout debug][workout 同步] 取得完bryton workout list 結果，更新UI workouts.size(): "+viewModel.workouts.size()+", trainingPlans.size(): "+trainingPlans.size());
            // Replaces viewModel.workouts with the new result. Server workouts come first and
            // defaults after them in my-workout, while the training-plan page gets server workouts
            // only.
            viewModel.workouts = (ArrayList<TrainingPlan>) trainingPlans;

            ArrayList<TrainingPlan> workouts = new ArrayList<>();
            workouts.addAll(viewModel.workouts);
            workouts.addAll(viewModel.defaultWorkouts);
            myWorkoutPager.updateWorkoutList(workouts);
            trainingPlanPager.updateWorkoutList(viewModel.workouts);
        });

        viewModel.getDebugTrainingPlanListResultLiveData().observe(CourseWorkoutActivity.this, new Observer<List<TrainingPlan>>() {
            @Override
            public void onChanged(List<TrainingPlan> trainingPlans) {
                // Debug workouts are listed first, before the server and default workouts. The
                // training-plan page again receives only the server workouts.
                viewModel.debugWorkouts = (ArrayList<TrainingPlan>) trainingPlans;
                Log.d(TAG, "[workout debug][workout 同步] 測試模式下，取得完目前APP登錄帳號的bryton workout list 結果，更新UI workouts.size(): "+viewModel.workouts.size()+", defaultWorkouts.size(): "+viewModel.defaultWorkouts.size()+", debugWorkouts.size(): "+viewModel.debugWorkouts.size());

                ArrayList<TrainingPlan> workouts = new ArrayList<>();
                workouts.addAll(viewModel.debugWorkouts);   //測試用個人帳號
                workouts.addAll(viewModel.workouts);
                workouts.addAll(viewModel.defaultWorkouts);
                myWorkoutPager.updateWorkoutList(workouts);
                trainingPlanPager.updateWorkoutList(viewModel.workouts);
            }
        });

        viewModel.getGetWorkoutDecodeJsonSaveLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Each event cancels the pending refresh and schedules a new one in 3000 ms. A
                // burst of saves therefore triggers one full-list refresh 3 s after the last save.
                updateRouteImageHandler.removeMessages(1);
                updateRouteImageHandler.sendEmptyMessageDelayed(1,3000);
            }
        });
        viewModel.getWorkoutDeleteResultLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Closes the progress dialog opened by the delete action. On failure only a toast
                // is shown; the rows already removed from the adapter are not put back.
                closeLoading();
                if(!aBoolean){
                    ToastUtil.showToast(CourseWorkoutActivity.this, "failed to delete");
                }
            }
        });
    }
}
