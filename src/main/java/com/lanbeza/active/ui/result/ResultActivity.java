/*
 * Shows the user's activity records as a one-week Gantt strip that starts on a Sunday, above a
 * scrolling list of recent records, with calendar and notification shortcuts in the menu. onCreate
 * works out the starting Sunday, registers a receiver for sync-finished and announcement
 * broadcasts, starts a background load through the view model, and attaches LiveData observers
 * that update the empty-state text, the bell icon and the Gantt strip. Between onResume and
 * onPause the screen also observes the records query from the database. Each change is stored on
 * the view model and debounced through a Handler, which a second later re-queries the shown week
 * and either fills the adapter or shows the no-data text. startDate and isFront are shared by the
 * click listeners, the receiver and the Handler.
 */
package com.lanbeza.active.ui.result;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.R;
import com.lanbeza.active.api.Resource;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityResultBinding;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.ui.calendar.CalendarWeekActivity;
import com.lanbeza.active.ui.calendar.CalendarYearActivity;
import com.lanbeza.active.ui.notification.NotificationActivity;
import com.lanbeza.active.ui.result.adapter.ResultAdapter;
import com.lanbeza.active.ui.result.adapter.item.ResultGanttItem;
import com.lanbeza.active.ui.tutorial.TutorialActivity;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.result.ResultViewModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint(BaseActivity.class)
public class ResultActivity extends Hilt_ResultActivity<ActivityResultBinding, ResultViewModel> {

    static final String TAG = "ResultActivity";

    private ResultAdapter resultAdapter;
    /**
     * Midnight of the Sunday that starts the week shown in the Gantt strip. The prev/next arrows
     * move it by exactly seven days, and the Handler and the week-calendar click read it.
     */
    private Date startDate;

    private ImageView menuCalendarIcon;
    private ImageView menuNotificationIcon;

    /**
     * True only between onResume and onPause. The receiver uses it so that a background sync shows
     * a progress dialog only while this screen is in front.
     */
    private boolean isFront = false;
    boolean isGetPng = false;
    boolean isFirstLoad = true;

    @Override
    protected ResultViewModel createViewModel() {
        // Scoping the provider to this activity returns the same ResultViewModel across
        // configuration changes, so the list and the default text survive rotation.
        return new ViewModelProvider(this).get(ResultViewModel.class);
    }

    @Override
    protected ActivityResultBinding createViewBinding(LayoutInflater inflater) {
        return ActivityResultBinding.inflate(inflater);
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void onCreate() {
        // The receiver is registered here and unregistered in onDestroy, so it stays live for the
        // activity's whole lifetime, including while the screen is paused.
        super.onCreate();

        /**
         * 註冊新增或刪除活動紀錄的廣播類別
         */
        registerGattReceiver();

        //打 getAnnouncement
        getAnnouncement();

        /**
         * 初始化開始抓取所有資料日期
         */
        Date now = new Date();
        //設置開始時間
        Calendar calendar = Calendar.getInstance();
        // The hour, minute and second are cleared so that the week boundary falls at the start of
        // the day before the loop below walks back to Sunday.
        calendar.setTime(now);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        //直到現在日期所在的禮拜日
        while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
            //退一天
            calendar.add(Calendar.DATE, -1);
        }
        // The loop above steps back one day at a time until Sunday: from a Wednesday it goes back
        // three days, and on a Sunday it does not run. startDate is therefore always a Sunday with
        // the time set to 00:00:00.
        startDate = calendar.getTime();


        // The returned views are kept in fields because the unread-count observer swaps the bell
        // image and setListeners attaches click handlers to them.
        menuCalendarIcon = addMenu(R.drawable.icon_calendar);
        menuNotificationIcon = addMenu(R.drawable.icon_notifications_no_dot);
        // The result arrives through getNotificationUnReadCountLive, which observeViewModel
        // watches to choose the bell image with or without a dot.
        viewModel.checkNotificationUnReadCount();


        initResultList();

        Log.d(TAG, "取得server 活動清單 [進入首頁] 將文字改為[載入中]");
        // While the first load runs, the view model's current default text is shown. Later
        // observers may replace it with the "noRecent" text.
        binding.resultNoData.setVisibility(View.VISIBLE);
        binding.resultNoData.setText(viewModel.defaultNoResultTxt);

        // The load runs off the main thread and reports back only through LiveData. Observers
        // attached just after still receive the latest value, because LiveData delivers its
        // current value to each new active observer.
        runOnBgThread(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "縮圖流程: 進入Result 頁onCreate() : 呼叫loadResultList()");
                viewModel.loadResultList();
            }
        });
        observeViewModel();

        viewModel.checkLiveTrackIdOver24Hour();

        checkIsShowTutorial();

        dismissProgressDialog();

        checkBlePermission();
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate. unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered, so the two calls must
        // stay balanced.
        super.onDestroy();
        /**
         * 取消註冊新增或刪除活動紀錄的廣播類別
         */
        unregisterGattReceiver();
    }

    public void registerGattReceiver() {
        final IntentFilter intentFilter = makeGattUpdateIntentFilter();
        // RECEIVER_NOT_EXPORTED stops other apps from delivering these broadcasts, so only this
        // app's own senders reach the receiver.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, intentFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    public void unregisterGattReceiver() {
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Dispatches on the action string. The case labels must match the four actions added in
     * makeGattUpdateIntentFilter, because an action with no case is silently ignored.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.d(TAG, " onReceive action: " + action);
            switch (action) {
                case "com.lanbeza.active.SERVICE_UPLOAD_ACTIVITIES_ALL_SUCCESS":
                    Log.d(TAG, " 從機器同步Fit 到app 完成: ");
                    // When the screen is not in front, the list still reloads but no dialog is
                    // shown. The list observer's dismissProgressDialog closes the dialog once data
                    // arrives.
                    if(isFront)showProgressDialog("");
                    viewModel.loadResultList();
                    break;
                case "com.lanbeza.active.getAnnouncement":
                    String announcementResult = intent.getStringExtra("com.lanbeza.active.getAnnouncementResult");
                    if (announcementResult != null && !announcementResult.isEmpty()) {
                        // The new-announcement check needs the chosen device, which is read
                        // synchronously, so it runs on a background thread. The version check
                        // below runs right away on the receiver's thread. Both are skipped when
                        // the result extra is null or empty.
                        runOnBgThread(() -> {
                            //檢查是否有新公告
                            DeviceManagerEntity choiceDeviceManager = viewModel.getChoiceDeviceSync();
                            checkNewAnnouncement(announcementResult, choiceDeviceManager);
                        });

                        //檢查是否有新版本
                        checkNewAppVersion(announcementResult);
                    }
                    break;
                case "com.lanbeza.active.announcementPopup":
                    String popupMsg = intent.getStringExtra("com.lanbeza.active.announcementPopupMsg");
                    if (popupMsg != null && !popupMsg.isEmpty()) {
                        try {
                            // A popup message that is not valid JSON only prints the stack trace,
                            // and no popup is shown.
                            JSONObject jsonObject = new JSONObject(popupMsg);
                            NotificationConstantsUtil.showAnnouncementPopup(activity, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.lanbeza.active.newAppVersionHint":
                    // When the extra is missing, hintType defaults to false.
                    boolean hintType = intent.getBooleanExtra("com.lanbeza.active.newAppVersionHintType", false);
                    String hintMsg = intent.getStringExtra("com.lanbeza.active.newAppVersionHintMsg");
                    if (hintMsg != null && !hintMsg.isEmpty()) {
                        try {
                            JSONObject jsonObject = new JSONObject(hintMsg);
                            NotificationConstantsUtil.showNewAppVersionHintWithNote(activity, hintType, jsonObject);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Static because it depends on no instance state. Each action listed here needs a matching
     * case in mGattUpdateReceiver.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_UPLOAD_ACTIVITIES_ALL_SUCCESS");
        intentFilter.addAction("com.lanbeza.active.getAnnouncement");
        intentFilter.addAction("com.lanbeza.active.announcementPopup");
        intentFilter.addAction("com.lanbeza.active.newAppVersionHint");
        return intentFilter;
    }


    /**
     * 檢查是否需要顯示教學頁
     */
    private void checkIsShowTutorial() {
        // When the stored flag is true, the tutorial opens on top of this screen, sliding in from
        // the bottom while this screen stays still (R.anim.none).
        boolean appFirstInNeedShowTutorial = (boolean) ProfileUtil.getInstance().get("app_first_in_need_show_tutorial");
        if (appFirstInNeedShowTutorial) {
            Intent intent = TutorialActivity.createIntent(activity);
            startActivity(intent);
            overridePendingTransition(R.anim.trans_bottom_in, R.anim.none);
        }
    }

    /**
     * Every observer uses this activity as lifecycle owner, so each is removed automatically when
     * the activity is destroyed and receives values only while the activity is at least started.
     */
    private void observeViewModel() {

        //鈴鐺是否顯示有未讀狀態觀察
        viewModel.getNotificationUnReadCountLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Any positive unread count shows the dotted bell. Zero or a negative count
                // restores the plain icon.
                if (integer > 0) {
                    Log.d(TAG, "onChanged: 有未讀通知: " + integer);
                    menuNotificationIcon.setImageResource(R.drawable.icon_notifications);
                } else {
                    menuNotificationIcon.setImageResource(R.drawable.icon_notifications_no_dot);
                }
            }
        });

        /**
         * 觀察清單更新
         */
        viewModel.getLiveResultList().observe(this, new Observer<Resource<List<ActivityEntity>>>() {
            @Override
            public void onChanged(Resource<List<ActivityEntity>> listResource) {
                // A missing resource or missing data means there is nothing to show, so the
                // empty-state text switches to "noRecent" and is pushed to the TextView at once.
                if(listResource == null || listResource.data == null) {
                    Log.d(TAG, "縮圖流程: onChanged: List 更新 無 data");
                    viewModel.defaultNoResultTxt = i18N.get("noRecent");
                    binding.resultNoData.setText(viewModel.defaultNoResultTxt);
                }else {
                    Log.d(TAG, "縮圖流程: List 更新 onChanged: size -> " + listResource.data.size());
                }
                // A null list is stored as an empty one, so the list refresh finds no records.
                viewModel.activityEntityList = listResource == null || listResource.data == null ? new ArrayList<>() : listResource.data;

                // This closes the progress dialog opened by a sync broadcast or by a return from
                // the edit or detail screens.
                dismissProgressDialog();
            }
        });

        viewModel.getActivityCountsNextLive().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A true value means the view model has another page to fetch, so the paging
                // continues one page per signal until it stops sending true.
                if (aBoolean) {
                    viewModel.getActivityFileByPageRun();
                }
            }
        });

        viewModel.getListLiveData().observe(this, new Observer<List<ActivityEntity>>() {
            @Override
            public void onChanged(List<ActivityEntity> activityEntities) {

                if (activityEntities != null) {
                    // prepareDataToView fills viewModel.weekDaysActivityList. A copy of that list
                    // is handed to the Gantt strip inside post, so later changes to the view
                    // model's list do not alter what the strip holds.
                    viewModel.prepareDataToView(activityEntities);
                    List<DayActivity> weekDaysActivityList = viewModel.weekDaysActivityList;
                    ResultGanttItem resultGanttItem = binding.resultGanttItem;
                    post(() -> {
                        resultGanttItem.setStartDate(startDate);
                        resultGanttItem.setDayActivityList(new ArrayList<>(weekDaysActivityList));
                        binding.resultActionItem.setIsEdit(true);
                    });
                }
            }
        });

        //狀態:當前要顯示清單狀態
        viewModel.getActivityListCountLive().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer status) {
                // Status -1 (error), 1 and 3 switch the stored text to "noRecent", but only 3 also
                // sets it on the TextView right away. With -1 or 1 the new text appears only when
                // the Handler next shows the empty state. Status 2 leaves the text alone. Status 4
                // sets the text only when getTop100Data is empty.
                if (status == -1) {
                    Log.d(TAG, "取得server 活動清單 [發生error] > 狀態:" + status + ", 將文字改為[看來您這個月很忙碌，抽空出去騎車吧]");
                    viewModel.defaultNoResultTxt = i18N.get("noRecent");
                } else if (status == 1) {
                    Log.d(TAG, "取得server 活動清單 [timeStamp為0，更新筆數為0] > 狀態:" + status + ", 將文字改為[看來您這個月很忙碌，抽空出去騎車吧]");
                    viewModel.defaultNoResultTxt = i18N.get("noRecent");
                } else if (status == 2) {
                    Log.d(TAG, "取得server 活動清單 [timeStamp為0，更新筆數不為0] > 狀態:" + status + ", 文字不改動");
                } else if (status == 3) {
                    Log.d(TAG, "取得server 活動清單 [timeStamp不為0, 第二次後，更新筆數為0] > 狀態:" + status + ", 將文字改為[看來您這個月很忙碌，抽空出去騎車吧]，並直接setText");
                    viewModel.defaultNoResultTxt = i18N.get("noRecent");
                    binding.resultNoData.setText(viewModel.defaultNoResultTxt);
                } else if (status == 4) {
                    Log.d(TAG, "取得server 活動清單 [timeStamp不為0, 第二次後，更新筆數不為0] > 狀態:" + status + ", 文字不改動");
                    if (viewModel.getTop100Data().size() == 0) {
                        viewModel.defaultNoResultTxt = i18N.get("noRecent");
                        binding.resultNoData.setText(viewModel.defaultNoResultTxt);
                    }
                }
            }
        });

        viewModel.getLiveAccountErrorResponse().observe(this, new Observer<AccountErrorVo>() {
            @Override
            public void onChanged(AccountErrorVo accountErrorVo) {
                // Errors with no message are ignored. The token-expiry dialog appears only for
                // code 401 together with that exact message text, and every other account error is
                // ignored here.
                if (accountErrorVo != null && accountErrorVo.getMessage() != null && !accountErrorVo.getMessage().isEmpty()) {
                    if (accountErrorVo.getCode() == 401 && accountErrorVo.getMessage().equals("You must be logged in to do this.")) {
                        showTokenExpireDialog();
                    }
                }
            }
        });

    }

    private void initResultList() {
        // The adapter starts empty and is filled later by setTop100Data through swapItems.
        // setListeners dereferences resultAdapter, so this field must be set before setListeners
        // runs.
        binding.resultList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        resultAdapter = new ResultAdapter(this, new ArrayList<>(), viewModel);
        binding.resultList.setAdapter(resultAdapter);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_Result"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {

        menuCalendarIcon.setOnClickListener(v -> {
            Intent intent = CalendarYearActivity.createIntent(activity);
            startActivity(intent);
        });

        menuNotificationIcon.setOnClickListener(v -> {
            Intent intent = NotificationActivity.createIntent(activity);
            startActivity(intent);
        });

        // Tapping the strip opens the week calendar at the displayed week, passing startDate as
        // epoch milliseconds.
        binding.resultGanttItem.binding.progressLayout.setOnClickListener(v -> {
            Intent intent = CalendarWeekActivity.createIntent(activity, startDate.getTime());
            startActivity(intent);
        });

        // After the edit or detail screen returns RESULT_OK, the list is reloaded with a progress
        // dialog, and the list observer dismisses that dialog. Any other result code leaves the
        // screen as it is.
        resultAdapter.setOnResultItemClickListener(new ResultAdapter.OnResultItemClickListener() {
            @Override
            public void onEditClick() {
                Intent intent = ResultEditActivity.createIntent(activity);
                startActivityForResult(intent, (requestCode, resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        Log.d(TAG, "長按活動紀錄進入編輯頁: 刪除成功回來 呼叫get server");
                        showProgressDialog("");
                        viewModel.loadResultList();
                    }
                });
            }

            @Override
            public void onResultItemClick(int position, DayActivity dayActivity) {
                Intent intent = ResultInfoActivity.createIntent(activity, dayActivity);
                startActivityForResult(intent, (requestCode, resultCode, data) -> {
                    if (resultCode == RESULT_OK) {
                        Log.d(TAG, "詳細頁: 刪除成功回來 呼叫get server");
                        showProgressDialog("");
                        viewModel.loadResultList();
                    }
                });
            }
        });

        // Same reload-on-RESULT_OK path as the adapter's edit click, started from the action bar's
        // edit icon.
        binding.resultActionItem.binding.editIcon.setOnClickListener(v -> {
            Intent intent = ResultEditActivity.createIntent(activity);
            startActivityForResult(intent, (requestCode, resultCode, data) -> {
                if (resultCode == RESULT_OK) {
                    showProgressDialog("");
                    viewModel.loadResultList();
                }
            });
        });

        /**
         * 上一週
         */
        binding.resultGanttItem.binding.prevIcon.setOnClickListener(v -> {
            // 1000L * 60 * 60 * 24 * 7 = 604,800,000 ms, exactly seven days. The L suffix keeps
            // the product in long arithmetic. The week query's results come back through
            // getListLiveData, whose observer redraws the strip.
            startDate = new Date(startDate.getTime() - 1000L * 60 * 60 * 24 * 7);

            viewModel.searchRepo(TimeUtilByLee.getFirstDayTimeStampByWeek(startDate), TimeUtilByLee.getLastDayTimeStampByWeek(startDate));
        });

        /**
         * 下一週
         */
        binding.resultGanttItem.binding.nextIcon.setOnClickListener(v -> {
            // Mirror of the previous-week arrow: it adds the same 604,800,000 ms and queries the
            // new week's first-day and last-day timestamps.
            startDate = new Date(startDate.getTime() + 1000L * 60 * 60 * 24 * 7);

            viewModel.searchRepo(TimeUtilByLee.getFirstDayTimeStampByWeek(startDate), TimeUtilByLee.getLastDayTimeStampByWeek(startDate));
        });

        binding.resultList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // The label follows the first visible row. Rows that are not DayActivity leave the
                // month text unchanged.
                AdvancedLinearLayoutManager layoutManager = (AdvancedLinearLayoutManager) binding.resultList.getLayoutManager();
                int firstVisiblePositionItem = layoutManager.findFirstVisibleItemPosition();
                // findFirstVisibleItemPosition returns -1 when no item is laid out, for example
                // while the list is empty or hidden.
                if (firstVisiblePositionItem == -1) {
                    return;
                }

                //無紀錄不計算
                if (resultAdapter.getCount() == 0) {
                    return;
                }

                Object object = resultAdapter.getItem(firstVisiblePositionItem);

                if (object instanceof DayActivity) {
                    DayActivity dayActivity = (DayActivity) object;
                    // The pattern gives an abbreviated month name and a four-digit year in the
                    // default locale. The formatter is created on each scroll event that reaches a
                    // DayActivity row.
                    SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
                    binding.resultActionItem.binding.monthText.setText(sdf.format(dayActivity.getDate()));
                }
            }
        });

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ResultActivity.class);
    }

    private void setData(Date date) {
        // Fetches the given week's day list from the view model, then posts the strip update to
        // the UI thread. The strip is given a copy of the list, as in the getListLiveData
        // observer.
        List<DayActivity> weekDaysActivityList = viewModel.getListByWeek(date);
        ResultGanttItem resultGanttItem = binding.resultGanttItem;

        post(() -> {
            resultGanttItem.setStartDate(date);
            resultGanttItem.setDayActivityList(new ArrayList<>(weekDaysActivityList));

            SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
            binding.resultActionItem.setIsEdit(true);
        });
    }

    //負責Handler 的 Msg
    private Handler updateResultListHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // This Handler is built while the activity is being constructed, so it uses the main
            // thread's looper, which lets handleMessage change views directly. Message 1 is the
            // debounced list refresh sent by activityListFromDbObserver.
            switch (msg.what) {
                case 1:
                    // Drops any copy of message 1 still queued, so a single refresh covers every
                    // update that came in before it.
                    updateResultListHandler.removeMessages(1);

                    if (viewModel.activityEntityList.size() > 0) {
                        Log.d(TAG, "取得server 活動清單 [將結果存到DB]: prepareActivityListToDb: " + new Date());
                    }

                    // The shown week is re-queried from startDate, so the Gantt strip also
                    // reflects the latest records.
                    viewModel.searchRepo(TimeUtilByLee.getFirstDayTimeStampByWeek(startDate), TimeUtilByLee.getLastDayTimeStampByWeek(startDate));

                    // The list and action bar are shown only when getTop100Data has rows.
                    // Otherwise both are hidden and the "noRecent" text takes their place.
                    if (viewModel.getTop100Data().size() != 0) {
                        //有紀錄才更新清單
                        binding.resultActionItem.setVisibility(View.VISIBLE);
                        binding.resultList.setVisibility(View.VISIBLE);

                        Log.d(TAG, "取得server 活動清單 [DB有紀錄] > 隱藏文字: " + viewModel.defaultNoResultTxt);
                        //有內容就隱藏文字
                        binding.resultNoData.setVisibility(View.GONE);
                        setTop100Data();
                    } else {
                        //無法顯示清單
                        binding.resultActionItem.setVisibility(View.GONE);
                        binding.resultList.setVisibility(View.GONE);

                        //再從無資料文字狀態改為顯示文字狀態
                        viewModel.defaultNoResultTxt = i18N.get("noRecent");
                        //無內容顯示文字
                        binding.resultNoData.setText(viewModel.defaultNoResultTxt);

                        //無內容顯示文字
                        binding.resultNoData.setVisibility(View.VISIBLE);
                        Log.d(TAG, "取得server 活動清單 [DB沒有紀錄] > 顯示文字: " + viewModel.defaultNoResultTxt);
                    }

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissProgressDialog();
                        }
                    });

                    break;
            }

            // Returning true tells the Handler the message was handled, for message 1 and for any
            // other value alike.
            return true;
        }
    });


    /**
     * 負責更新清單
     */
    Observer<List<ActivityEntity>> activityListFromDbObserver = activityEntityList -> {

        Log.d(TAG, "縮圖流程: List 更新 筆數: " + activityEntityList.size());

        // The list is stored first so that the Handler reads the newest records when the delayed
        // message fires.
        viewModel.activityEntityList = activityEntityList;

        //延遲1秒，合併連續的更新
        updateResultListHandler.removeMessages(1);
        // Example: updates at 0 ms, 300 ms and 700 ms each cancel the pending message, so only one
        // refresh runs, at 1700 ms.
        updateResultListHandler.sendEmptyMessageDelayed(1, 1000);
    };

    private void setTop100Data() {
        // The same list object is passed to the adapter and to the static App.resultList, so both
        // refer to one list instance.
        ArrayList<Object> top100Data = viewModel.getTop100Data();

        Log.d(TAG, "縮圖流程: 更新清單(setTop100Data)筆數: " + top100Data.size());

        resultAdapter.swapItems(top100Data);

        /**
         * Global
         */
        App.resultList = top100Data;

        if (top100Data.size() > 0) {
            Log.d(TAG, "取得server 活動清單 [從DB取得清單顯示]: activityListFromDbObserver: " + new Date());
        }
    }

    @Override
    protected void onResumeCall() {
        super.onResumeCall();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set before the database observer is attached, so a sync broadcast that arrives from here
        // on may show the progress dialog.
        isFront = true;

        // The database is observed only while the screen is in front. Attaching the observer again
        // on resume makes LiveData deliver its current value, which schedules the debounced
        // refresh.
        observeActivityListFromDb();
    }

    @Override
    protected void onPause() {
        super.onPause();

        isFront = false;

        // Removing the observer on pause stops database changes from scheduling refreshes while
        // another screen is on top.
        removeObserverActivityListFromDb();
    }

    private void observeActivityListFromDb() {
        // Both registration paths return early if the observer field is null, which keeps them
        // symmetric.
        if (activityListFromDbObserver == null) {
            return;
        }
        Log.d(TAG, "縮圖流程: 註冊observe: ");
        // Uses the same argument, 50, as the removal in removeObserverActivityListFromDb. The two
        // calls must stay in step so that the observer added here is the one removed on pause.
        viewModel.getActivityListFromDb(50).observe(this, activityListFromDbObserver);
    }

    private void removeObserverActivityListFromDb() {
        if (activityListFromDbObserver == null) {
            return;
        }
        Log.d(TAG, "縮圖流程: 移除註冊observe: ");
        viewModel.getActivityListFromDb(50).removeObserver(activityListFromDbObserver);
    }

}
