/*
 * Backs the ride-results screens by forwarding LiveData and sync calls to injected repositories
 * and turning ActivityEntity rows into DayActivity view objects. FIT files are requested in three
 * ways: for the first listed activity, in pages of ten, or for one visible item, guarded by a
 * duplicate check, a memory check and a process-count check. getActivityFileByPage sets the paging
 * counters, and each getActivityFileByPageRun call uses them. Date-range queries go from
 * searchRepo into queryStartAndEndTsObj, which switchMap turns into listLiveData. getTop100Data
 * also stores its list in the static App.dayActivityList, which other code can read.
 */
package com.lanbeza.active.vm.result;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanbeza.active.api.Resource;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.base.SingleLiveEvent;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.DayActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class ResultViewModel extends BaseViewModel {
    static final String TAG = "ResultViewModel";
    /**
     * Upper limit on totalMemory/maxMemory for getActivityFileByView; at or above it the download
     * is skipped. For example, 192 MB used of a 256 MB maximum gives 0.75, so the download is
     * skipped.
     */
    static final double MIN_FREE_MEMORY = 0.75;
    /**
     * Compared with the stored name by equals; on a match, displayActivityName shows "bike" plus a
     * date-hour string instead.
     */
    private static final String DEFAULT_ACTIVITY_NAME = "new activity";

    /**
     * This field and the three injected ones below are filled by ResultViewModel_MembersInjector
     * after the base-class fields have been injected.
     */
    @Inject
    LiveTrackRepository liveTrackRepository;

    @Inject
    NotificationRepository notificationRepository;

    @Inject
    ActivityRepository activityRepository;

    @Inject
    DeviceRepository deviceRepository;

    /**
     * Stays null until checkNotificationUnReadCount runs, so that call must come before anything
     * observes this getter.
     */
    private LiveData<Integer> notificationUnReadCountLive;

    @Inject
    public ResultViewModel() {
    }


    public MutableLiveData<Boolean> getActivityCountsNextLive() {
        return activityRepository.getActivityCountsNextLive();
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return activityRepository.getLiveAccountErrorResponse();
    }

    /**
     * Page size used by getActivityFileByPage and getActivityFileByPageRun; the four counters
     * below carry the paging state between those calls.
     */
    private int default_page_num = 10;
    /**
     * Total number of pages, rounded up.
     */
    private int getActivityRunCount = 0;
    /**
     * Size of the final page, from 1 to default_page_num.
     */
    private int getActivityLastCount = 0;

    /**
     * Index of the first entry of the next page to request.
     */
    private int getActivityRunIndex = 0;
    /**
     * Added to the page size to set the loop's upper bound, and advanced together with
     * getActivityRunIndex.
     */
    private int getActivityRunOffset = 0;

    public LiveData<Resource<List<ActivityEntity>>> getLiveResultList() {
        return liveResultList;
    }

    public LiveData<Integer> getNotificationUnReadCountLive() {
        return notificationUnReadCountLive;
    }

    public LiveData<List<ActivityEntity>> getActivityListFromDb(int limitNum) {
        return activityRepository.getActivityListFromDb(limitNum);
    }

    public LiveData<List<ActivityEntity>> getListLiveData() {
        return listLiveData;
    }

    public SingleLiveEvent<Integer> getActivityListCountLive() {
        return activityRepository.getActivityListCountLive();
    }

    /**
     * Empty anonymous subclass; the getActivityFile methods read its current value and do nothing
     * when it holds no data.
     */
    private LiveData<Resource<List<ActivityEntity>>> liveResultList = new LiveData<Resource<List<ActivityEntity>>>() {
    };

    /**
     * Replaces the LiveData reference on each call, so observers attached to the earlier instance
     * do not move to the new one.
     */
    public void checkNotificationUnReadCount() {
        notificationUnReadCountLive = notificationRepository.getUnReadCount();
    }

    /**
     * 從Server上同步Activity資料
     */
    public void loadResultList() {
        Log.d(TAG, " 從機器同步Fit 到app 完成: 呼叫loadResultList()");
        activityRepository.getActivityListFromServer();
    }

    /**
     * Requests the FIT file only for the first entry of the list.
     */
    public void getActivityFile() {
        Resource<List<ActivityEntity>> resource = liveResultList.getValue();
        List<ActivityEntity> list = resource == null ? null : resource.data;
        if (list != null && list.size() > 0) {
            ActivityEntity one = list.get(0);
            activityRepository.getActivityFile(one.get_id(), one.getLocalStartTime());
        }
    }

    public void getActivityFileByPage() {
        Resource<List<ActivityEntity>> resource = liveResultList.getValue();
        List<ActivityEntity> list = resource == null ? null : resource.data;
        if (list != null && list.size() > 0) {
            getActivityRunIndex = 0;
            // For 23 activities: 23 % 10 = 3, so there are 3 pages and the last holds 3. For 20
            // activities there are 2 pages and the last holds 10.
            getActivityRunCount = (list.size() % default_page_num == 0) ? list.size() / default_page_num : list.size() / default_page_num + 1;
            getActivityLastCount = (list.size() % default_page_num == 0) ? default_page_num : list.size() % default_page_num;
            // Starts the first page; each later page needs another getActivityFileByPageRun call.
            getActivityFileByPageRun();
        }
    }

    public void getActivityFileByPageRun() {
        Resource<List<ActivityEntity>> resource = liveResultList.getValue();
        List<ActivityEntity> list = resource == null ? null : resource.data;
        if (list == null) {
            return;
        }
        // True until the index reaches the last page. With 3 pages, indexes 0 and 10 give pages 0
        // and 1 (full), and index 20 gives page 2 (partial).
        if (getActivityRunIndex / default_page_num != getActivityRunCount - 1) {
            // Set to the number of files this batch requests.
            activityRepository.uploadFit2ServerTotalNum = default_page_num;
            for (int i = getActivityRunIndex; i < getActivityRunOffset + default_page_num; i++) {
                ActivityEntity one = list.get(i);
                activityRepository.getActivityFile(one.get_id(), one.getLocalStartTime());
            }
            // Only full pages move the counters forward; the final-page branch leaves them
            // unchanged.
            getActivityRunIndex = getActivityRunIndex + default_page_num;
            getActivityRunOffset = getActivityRunOffset + default_page_num;
        } else {
            activityRepository.uploadFit2ServerTotalNum = getActivityLastCount;
            for (int i = getActivityRunIndex; i < getActivityRunOffset + getActivityLastCount; i++) {
                ActivityEntity one = list.get(i);
                activityRepository.getActivityFile(one.get_id(), one.getLocalStartTime());
            }
        }
    }

    //下載Fit 檔案,記憶體不足或同時處理數量過多時略過
    public void getActivityFileByView(DayActivity dayActivity) {
        // An id already in this shared set has a download in progress, so the request is dropped.
        if (App.gettingActivityFitSet.contains(dayActivity._id)) {
            Log.d(TAG, "縮圖流程: getActivityFileByView 取得Fit 檔案中(已在gettingActivityFitSet清單裡) : 略過");
            return;
        } else {
            long totalMem = Runtime.getRuntime().totalMemory();
            long maxMem = Runtime.getRuntime().maxMemory();
            // Share of the maximum heap the runtime has already claimed, compared with
            // MIN_FREE_MEMORY.
            double percent = (double) totalMem / (double) maxMem;
            if (percent >= MIN_FREE_MEMORY) {
                Log.d(TAG, "縮圖流程: [1]記憶體不足***********************");
                Log.d(TAG, "縮圖流程: totalMem" + totalMem + " maxMem:" + maxMem + " percent:" + percent);
            }


            // Both limits must hold: fewer than five FIT jobs running, and the heap ratio below
            // 0.75.
            if (activityRepository.getFitProcessCount() < 5 && percent < MIN_FREE_MEMORY) {
                Log.d(TAG, "縮圖流程: getActivityFileByView 取得中清單還沒有 加入清單並開始下載Fit ");
                // The id is added before the request starts, so a repeat call for the same id
                // returns early at the check above.
                App.gettingActivityFitSet.add(dayActivity._id);
                activityRepository.getActivityFile(dayActivity._id, dayActivity.localStartTime, dayActivity);
            } else {
                Log.d(TAG, "縮圖流程: getActivityFileByView FitProcessCount >= 5 或記憶體不足，暫時掠過 ");
                // Cleared on skip so the DayActivity is not left marked as generating an image.
                dayActivity.isGenImageIng = false;
            }
        }
    }

    public boolean isActivityFileExist(Long localStartTime) {
        String root = App.getInstance().getFilesDir() + File.separator;
        String subFolder = "/activity";
        String filename = ParserUtil.fileIdToFormatString(localStartTime) + ".fit";
        // Builds filesDir/<userId>/activity/<formatted start time>.fit. isActivityPngExist builds
        // the same path with /png and .png.
        String path = root + ProfileUtil.getInstance().getPrefString("userId") + subFolder + File.separator + filename;
        File file = new File(path);
        return file.exists();
    }

    public boolean isActivityPngExist(Long localStartTime) {
        String root = App.getInstance().getFilesDir() + File.separator;
        String subFolder = "/png";
        String filename = ParserUtil.fileIdToFormatString(localStartTime) + ".png";
        String path = root + ProfileUtil.getInstance().getPrefString("userId") + subFolder + File.separator + filename;
        File file = new File(path);
        return file.exists();
    }


    public List<ActivityEntity> activityEntityList = new ArrayList<>();
    /**
     * Text shown when there are no results; it starts as the localized loading message.
     */
    public String defaultNoResultTxt = i18N.get("M_Loading");

    public ArrayList<DayActivity> getListByWeek(Date startDate) {
        // six days after the start date
        final Date endDate = new Date(startDate.getTime() + 518400000L);
        ArrayList<DayActivity> tempList = new ArrayList<DayActivity>();
        for (ActivityEntity item : activityEntityList) {
            Long displayLocalStartTime = Utils.getDisplayLocalStartTime(item);
            // Start times are in seconds and are multiplied by 1000 to compare with Date
            // milliseconds. Both ends are inclusive, so an activity exactly at endDate is kept.
            if (!(startDate.getTime() <= displayLocalStartTime * 1000L && (displayLocalStartTime * 1000L) <= endDate.getTime())) {
                continue;
            }
            // Distance goes from meters to kilometers, and missing distance or moving time becomes
            // 0.
            DayActivity data = new DayActivity(
                    item.get_id(),
                    displayLocalStartTime * 1000L,
                    displayLocalStartTime,
                    0,
                    DayActivity.TYPE_RIDE,
                    displayActivityName(item),
                    item.getSummary().getTotalDistance() != null ? DistanceUtil.distanceMeteor2Km(item.getSummary().getTotalDistance().doubleValue()) : 0.0,
                    item.getSummary().getTotalMovingTime() != null ? item.getSummary().getTotalMovingTime().intValue() : 0,
                    item.getSummary().getTotalAscent().doubleValue(),
                    item.getMapImage());
            // Entries without a positive start time are built but not added.
            if (displayLocalStartTime > 0) {
                tempList.add(data);
            }
        }

        return tempList;
    }

    /**
     * Uses all of activityEntityList with no date filter. Distance is divided by 1000 directly
     * rather than converted through DistanceUtil.
     */
    public ArrayList<Object> getTop100Data() {
        ArrayList<DayActivity> tempList = new ArrayList<DayActivity>();
        for (ActivityEntity item : activityEntityList) {
            Long displayLocalStartTime = Utils.getDisplayLocalStartTime(item);
            DayActivity data = new DayActivity(
                    item.get_id(),
                    displayLocalStartTime * 1000L,
                    displayLocalStartTime,
                    0,
                    DayActivity.TYPE_RIDE,
                    displayActivityName(item),
                    item.getSummary().getTotalDistance() != null ? item.getSummary().getTotalDistance().doubleValue() / 1000.0 : 0.0,
                    item.getSummary().getTotalMovingTime() != null ? item.getSummary().getTotalMovingTime().intValue() : 0,
                    item.getSummary().getTotalAscent().doubleValue(),
                    item.getMapImage());
            if (displayLocalStartTime > 0) {
                tempList.add(data);
            }
        }

        //save to App
        App.dayActivityList = tempList;



        SimpleDateFormat sdf = new SimpleDateFormat("MMM yyyy");
        ArrayList<Object> sourceList = new ArrayList<>();
        // Every entry is appended in its original order, whether or not it is in the same month as
        // the previous one.
        for (int i = 0; i < tempList.size(); i++) {
            if (sourceList.isEmpty()) {
                sourceList.add(tempList.get(i));
            } else {
                boolean checkSameDate = tempList.get(i).isSameMonth((DayActivity) sourceList.get(sourceList.size() - 1));

                if (checkSameDate) {
                    sourceList.add(tempList.get(i));
                } else {
                    sourceList.add(tempList.get(i));
                }
            }
        }

        return sourceList;
    }

    private String displayActivityName(ActivityEntity item) {
        Long displayLocalStartTime = Utils.getDisplayLocalStartTime(item);
        String _name = item.getName();
        // equals is called on the stored name, so the name must be non-null.
        if (_name.equals(DEFAULT_ACTIVITY_NAME)) {
            _name = "bike" + TimeUtilByLee.getDateHour(displayLocalStartTime);
        }
        return _name;
    }


    //檢查一下有沒有Live track id過24hr
    public void checkLiveTrackIdOver24Hour() {
        // Reads the stored group id as a String; the server check runs only when it is non-empty.
        String liveTrackId = (String) ProfileUtil.getInstance().get("live_track_group_id");
        if (!liveTrackId.isEmpty()) {
            liveTrackRepository.getCurrentForCheckOver24Hour();
        }
    }

    private final MutableLiveData<JSONObject> queryStartAndEndTsObj = new MutableLiveData<>();
    /**
     * Each new value of queryStartAndEndTsObj swaps the source to a new database range query, so
     * observers of listLiveData only ever see the latest range.
     */
    private final LiveData<List<ActivityEntity>> listLiveData = Transformations.switchMap(queryStartAndEndTsObj,
            new Function<JSONObject, LiveData<List<ActivityEntity>>>() {
                @Override
                public LiveData<List<ActivityEntity>> apply(JSONObject userInput) {
                    int startTimestamp = 0;
                    int endTimestamp = 0;
                    try {
                        startTimestamp = userInput.getInt("startTimestamp");
                        endTimestamp = userInput.getInt("endTimestamp");
                    } catch (JSONException e) {
                        // If a key is missing, the bounds remain 0 and the query still runs.
                        e.printStackTrace();
                    }
                    return activityRepository.getActivityListStartAndEndTimeFromDb(startTimestamp, endTimestamp);
                }
            });

    /**
     * Wraps the two bounds in a JSONObject to trigger the switchMap above; setValue requires the
     * main thread.
     */
    public void searchRepo(int startTimestamp, int endTimestamp) {
        JSONObject temp = new JSONObject();
        try {
            temp.put("startTimestamp", startTimestamp);
            temp.put("endTimestamp", endTimestamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        this.queryStartAndEndTsObj.setValue(temp);
    }

    public List<DayActivity> weekDaysActivityList;

    /**
     * Performs the same conversion as getListByWeek without the date filter, and replaces
     * weekDaysActivityList with a new list on every call.
     */
    public void prepareDataToView(List<ActivityEntity> activityEntityList) {
        weekDaysActivityList = new ArrayList<>();
        for (ActivityEntity item : activityEntityList) {
            Long displayLocalStartTime = Utils.getDisplayLocalStartTime(item);
            DayActivity data = new DayActivity(
                    item.get_id(),
                    displayLocalStartTime * 1000L,
                    displayLocalStartTime,
                    0,
                    DayActivity.TYPE_RIDE,
                    displayActivityName(item),
                    item.getSummary().getTotalDistance() != null ? DistanceUtil.distanceMeteor2Km(item.getSummary().getTotalDistance().doubleValue()) : 0.0,
                    item.getSummary().getTotalMovingTime() != null ? item.getSummary().getTotalMovingTime().intValue() : 0,
                    item.getSummary().getTotalAscent().doubleValue(),
                    item.getMapImage());
            if (displayLocalStartTime > 0) {
                weekDaysActivityList.add(data);
            }
        }
    }

    /**
     * Returns the chosen device directly from the repository instead of through LiveData.
     */
    public DeviceManagerEntity getChoiceDeviceSync() {
        return deviceRepository.loadDeviceIsChoice();
    }

}
