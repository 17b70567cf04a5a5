/*
 * Runs the sync work behind a route-list screen as a small in-memory task queue, and holds helpers
 * for local plan-trip FIT and PNG files. Callers add tasks with addTask. runPendingTask starts the
 * first pending task through planTripRepository or connect3rdPartyRepository and marks it running.
 * setTaskDone removes that running task and starts the next, so each network reply is expected to
 * trigger the following step. Results come back through repository-owned LiveData that the getters
 * re-expose, while mTasksStatusChanged reports the queue size after most queue changes. A
 * 120-second Handler timer empties the queue. Other methods decode FIT files to JSON, encode and
 * upload routes, and log conversion events.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.Komoot;
import com.lanbeza.active.api.account.vo.Strava;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.course.entity.FileIdHistoryEntity;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.fit.BrytonActivity;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.BrytonRouteRepository;
import com.lanbeza.active.repo.course.BrytonRouteRepositoryHandler;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.Activity2PlanTripUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.PlanTripUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Route;
import com.lanbeza.active.vm.base.RouteDecodeState;
import com.lanbeza.active.vm.base.RouteGetImage;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Field-injected view model, so none of the repositories below can be used before Hilt has
 * finished injecting, which happens after the constructor returns.
 */
@HiltViewModel
public class CourseMyRoutesViewModel extends BaseViewModel {

    /**
     * Task IDs 1 to 11 are valid; addTask, removeTask and setTaskDone reject anything at or below
     * TASK_UNKNOWN or at or above TASK_MAX, so a new task type needs an ID below TASK_MAX and a
     * case in each switch.
     */
    public final static int TASK_UNKNOWN = 0;
    public final static int TASK_DL_BRYTON_LIST = 1;            // 從 Bryton 下載 Route 列表
    public final static int TASK_DL_RWGPS_LIST = 2;             // 從 Rider with GPS 下載 Route 列表
    public final static int TASK_DL_RWGPS_ROUTE = 3;            // 從 Rider with GPS 下載單一 Route
    public final static int TASK_UPLOAD_FIT = 4;                // 轉換 Route 為 Fit 並上傳到 Bryton (input:JSONObject fit data)
    public final static int TASK_DL_KOMOOT_LIST = 5;            // 從 Komoot 下載 Route 列表
    public final static int TASK_DL_KOMOOT_ROUTE = 6;           // 從 Komoot 下載單一 Route
    public final static int TASK_DL_STRAVA_LIST = 7;            // 從 Strava 下載 Route 列表
    public final static int TASK_DL_STRAVA_ROUTE = 8;           // 從 Strava 下載單一 Route
    public final static int TASK_DL_KOMOOT_ONLY_UNLOCK_LIST = 9;// 從 Komoot 下載 Route List Only Unlock
    public final static int TASK_REMOVE_BRYTON_ROUTE = 10;      // 從 Bryton 刪除 Route
    public final static int TASK_DL_BRYTON_LIST_DEBUG = 11;
    public final static int TASK_MAX = 12;

    /**
     * Must be set before a Strava or Komoot task is started, because runPendingTask and the
     * refresh methods call methods on them without a null check.
     */
    public Strava strava = null;
    public Komoot komoot = null;

    /**
     * Posted with the current queue size by addTask, removeTask and runPendingTask. It uses
     * setValue, so those methods must run on the main thread.
     */
    public MutableLiveData<Integer> mTasksStatusChanged = new MutableLiveData<>();
    public MutableLiveData<String> mTasksUploadBrytonBypass = new MutableLiveData<>();                  // 存檔或上傳失敗時發送該路線名稱
    /**
     * Owned by this view model, unlike the repository decode state from
     * getRouteDecodeStateLiveData; decodeActivityFit posts a failed state here for the route id it
     * was given.
     */
    private final MutableLiveData<RouteDecodeState> routeDecodeStateLiveDataByVm = new MutableLiveData<>();

    public MutableLiveData<JSONObject> brytonAltCountServerLiveData = new MutableLiveData<>();

    /**
     * mIsKomootRefreshed and mIsStravaRefreshed limit each token refresh to once per sync cycle.
     * clearAllTasks(true) resets them along with mIsRefreshing and mIsListUpdated, while the timer
     * path clearAllTasks(false) keeps them.
     */
    public boolean hasKomootLockUpdated = false;
    public boolean mIsRefreshing = false;
    public boolean mIsListUpdated = false;
    public boolean mIsKomootRefreshed = false;
    public boolean mIsStravaRefreshed = false;
    public List<Route> komootLockRouteList;

    /**
     * Set by decodeActivityFit and read by activity2PlanTripEncodeToFit, so decodeActivityFit must
     * run first for the same activity.
     */
    public JSONObject decodeActivityJsonObj;
    public JSONArray komootPlanTripAllList;

    /**
     * Replaces routes with an empty list and returns this so the call can be chained; the queue
     * and flags are left as they are.
     */
    public CourseMyRoutesViewModel loadMockData() {
        routes = new ArrayList<>();
        return this;
    }

    static final String TAG = CourseMyRoutesViewModel.class.getSimpleName();

    @Inject
    LoginRepository loginRepository;

    @Inject
    PlanTripRepository planTripRepository;

    @Inject
    Connect3rdPartyRepository connect3rdPartyRepository;

    @Inject
    FileIdHistoryRepository fileIdHistoryRepository;

    @Inject
    BrytonRouteRepository brytonRouteRepository;

    @Inject
    ActivityRepository activityRepository;

    @Inject
    DeviceRepository deviceRepository;

    /**
     * Read by setRouteDecodeState, which skips the search when this is null or empty.
     */
    public ArrayList<Route> routes;

    /**
     * Only the Komoot locked-route list is created here; injected repositories are not yet
     * available at this point.
     */
    @Inject
    public CourseMyRoutesViewModel() {
        komootLockRouteList = new ArrayList<>();
    }

    /**
     * The getters below return the repositories' own LiveData objects, so observers get the
     * repository posts directly and this class adds no mapping.
     */
    public MutableLiveData<List<Route>> getRouteListResultLiveData() {
        return planTripRepository.getRouteListResultLiveData();
    }

    public MutableLiveData<List<Route>> getDebugRouteListResultLiveData() {
        return planTripRepository.getDebugRouteListResultLiveData();
    }

    public MutableLiveData<RouteGetImage> getRouteImageSaveLiveData() {
        return planTripRepository.getGetRouteImageSaveLiveData();
    }

    public MutableLiveData<Boolean> getPlanTripDeleteResultLive() {
        return planTripRepository.getPlanTripDeleteResultLive();
    }

    public MutableLiveData<String> getRideWithGpsPlanTripListLiveData() {
        return connect3rdPartyRepository.getRideWithGpsPlanTripListLiveData();
    }

    public MutableLiveData<String> getRideWithGpsRouteLiveData() {
        return connect3rdPartyRepository.getRideWithGpsRouteLiveData();
    }

    public MutableLiveData<Connect3rdPartyRepository.Token2ServerResult> getToken2ServerLiveDataLiveData() {
        return connect3rdPartyRepository.getToken2ServerLiveData();
    }

    public MutableLiveData<String> getKomootPlanTripListLiveData() {
        return connect3rdPartyRepository.getKomootPlanTripListLiveData();
    }

    public MutableLiveData<String> getKomootPlanTripOnlyUnlockListLiveData() {
        return connect3rdPartyRepository.getKomootPlanTripOnlyUnlockListLiveData();
    }

    public MutableLiveData<String> getKomootRouteLiveData() {
        return connect3rdPartyRepository.getKomootRouteLiveData();
    }

    public MutableLiveData<String> getStravaPlanTripListLiveData() {
        return connect3rdPartyRepository.getStravaPlanTripListLiveData();
    }

    public MutableLiveData<String> getStravaRouteLiveData() {
        return connect3rdPartyRepository.getStravaRouteLiveData();
    }

    public MutableLiveData<Boolean> isUserInfoSuccessLiveData() {
        return loginRepository.isUserInfoSuccessLiveData();
    }

    public MutableLiveData<Boolean> getIsPlanTripUploadLiveData() {
        return planTripRepository.getIsPlanTripUploadLiveData();
    }

    public MutableLiveData<RouteDecodeState> getRouteDecodeStateLiveData() {
        return planTripRepository.getRouteDecodeStateLiveData();
    }

    public MutableLiveData<RouteDecodeState> getRouteDecodeStateLiveDataByVm() {
        return routeDecodeStateLiveDataByVm;
    }

    public LiveData<List<FileIdHistoryEntity>> loadFileIdHistoryListByTypeLive(int type) {
        return fileIdHistoryRepository.loadFileIdHistoryListByTypeLive(type);
    }

    public MutableLiveData<Boolean> getPlanTripDeleteFor3rdPartySyncLive() {
        return planTripRepository.getPlanTripDeleteFor3rdPartySyncLive();
    }

    public MutableLiveData<JSONObject> getBrytonAltCountServerLiveData() {
        return brytonAltCountServerLiveData;
    }

    public void getPlanTripFile(String planTripId, String filename) {
        planTripRepository.getPlanTripFile(planTripId, filename);
    }

    public void deletePlanTripList (List<Route> route) {
        planTripRepository.deletePlanTripList(route);
    }

    public void deletePlanTrip (Route route) {
        planTripRepository.deletePlanTrip(route);
    }

    /**
     * Returns whether the plan-trip FIT for this id is already on disk under the app files
     * directory. For id "abc" it checks files/<userId>/plantrip/abc.fit.
     */
    public boolean isPlanTripFileExist(String id) {
        boolean isExist = false;
        File file = null;
        // The user folder comes from the stored "userId" preference, so the result depends on
        // which user is signed in.
        String fileDir = ProfileUtil.getInstance().getPrefString("userId") + File.separator + "plantrip" + File.separator + id + ".fit";

        file = new File(App.getInstance().getFilesDir() + File.separator + fileDir);

        if (file.exists()) {
            isExist = true;
        } else {
            isExist = false;
        }

        return isExist;
    }

    /**
     * Same check as isPlanTripFileExist, but for the rendered route image
     * files/<userId>/png/<id>.png; decodePlantripFit uses it to skip routes that already have an
     * image.
     */
    public boolean isPlanTripPngExist(String id) {
        boolean isExist = false;
        File file = null;
        String fileDir = ProfileUtil.getInstance().getPrefString("userId") + File.separator + "png" + File.separator + id + ".png";

        file = new File(App.getInstance().getFilesDir() + File.separator + fileDir);

        if (file.exists()) {
            isExist = true;
        } else {
            isExist = false;
        }

        return isExist;
    }

    /**
     * Decodes the FIT file at files/<dirPath>/<filename>.fit into a fresh JSONObject, passing the
     * chosen device and the user's Strava service to the decoder. On a non-success result or an
     * exception it posts RouteDecodeState(id, false). In every case it stores and returns the same
     * object, so a failed decode still yields a non-null object that may be partly filled.
     */
    public JSONObject decodeActivityFit(String id, String dirPath, String filename) {
        String filePath = App.getInstance().getFilesDir() + File.separator + dirPath + File.separator + filename + ".fit";

        BrytonActivity brytonActivity = new BrytonActivity();
        brytonActivity.encodeFileSet(filePath);
        JSONObject totalJson = new JSONObject();

        DeviceManagerEntity deviceManagerEntity = DeviceRepository.getInstance().loadDeviceIsChoice();
        AccountUserInfo userInfo = loginRepository.getUserInfoFromDb();
        // This local strava comes from the stored account and hides the public field of the same
        // name, which is left untouched.
        Strava strava = userInfo != null && userInfo.getServices() != null ? userInfo.getServices().getStrava() : null;

        try {
            if (brytonActivity.decode(activityRepository, totalJson, filename, dirPath, deviceManagerEntity, strava) == BrytonActivity.DecodeResult.SUCCESS) {
                Log.d(TAG, filename + " decode ok");
            } else {
                Log.d(TAG, filename + " decode error");
                routeDecodeStateLiveDataByVm.postValue(new RouteDecodeState(id, false));
            }
        } catch (Exception exception) {
            Log.d(TAG, filename + " decode Exception: " + exception.getMessage());
            routeDecodeStateLiveDataByVm.postValue(new RouteDecodeState(id, false));
        }

        // Assigned after the try so that both success and failure leave the latest decode result
        // in the shared field.
        decodeActivityJsonObj = totalJson;

        return decodeActivityJsonObj;
    }

    /**
     * Converts the last decoded activity into plan-trip JSON and an info summary, writes it as
     * <byteArrayId>.fit and uploads it under the activity-to-plan-trip provider. Nothing happens
     * if decodeActivityFit has not stored a result yet.
     */
    public void activity2PlanTripEncodeToFit(String byteArrayId) {
        if (decodeActivityJsonObj != null) {
            JSONObject totalFinal = Activity2PlanTripUtil.activity2PlanTripObj(decodeActivityJsonObj);
            JSONObject infoFinal = Activity2PlanTripUtil.outputPlantripObj2InfoObj(totalFinal);

            // Encode runs before upload and both use the same filename, so the upload refers to
            // the file this call has just written.
            planTripRepository.encodePlanTripToFit(totalFinal, byteArrayId + ".fit");
            planTripRepository.uploadToServer(byteArrayId + ".fit", infoFinal, PlanTripUtil.PROVIDER_BRYTON_ACTIVITY_TO_PLAN_TRIP);
        }
    }

    // ===================================================================================
    // 以下是interTaskInfo(TaskID, TaskInfo, TaskStatus)
    //              TaskID  : 工作ID
    //              TaskInfo:
    //                  Object mTaskInfo:
    //                      TASK_DL_BRYTON_LIST              null
    //                      TASK_DL_RWGPS_LIST               null
    //                      TASK_DL_RWGPS_ROUTE              JSONObject
    //                      TASK_UPLOAD_FIT                  JSONObject
    //                      TASK_DL_KOMOOT_LIST              null
    //                      TASK_DL_KOMOOT_ROUTE             JSONObject
    //                      TASK_DL_STRAVA_LIST              null
    //                      TASK_DL_STRAVA_ROUTE             JSONObject
    //                      TASK_DL_KOMOOT_ONLY_UNLOCK_LIST  null
    //                      TASK_REMOVE_BRYTON_ROUTE         Route
    //              TaskStatus ：
    //                  TASK_STATUS_PENDING:等待執行
    //                  TASK_STATUS_RUNNING:執行中
    //                  TASK_STATUS_DONE   :執行完畢
    // ===================================================================================

    private class interTaskInfo {
        /**
         * A task starts PENDING and becomes RUNNING when runPendingTask launches it. Finished
         * tasks are removed from mTasks rather than set to DONE, because nothing in the class
         * calls setDone.
         */
        public static final int TASK_STATUS_PENDING = 0;
        public static final int TASK_STATUS_RUNNING = 1;
        public static final int TASK_STATUS_DONE = 2;

        /**
         * mTaskInfo carries the per-type payload listed in the header table, and runPendingTask
         * re-checks its type before use.
         */
        private int mTaskID = TASK_UNKNOWN;
        private Object mTaskInfo = null;
        private int mStatus = TASK_STATUS_PENDING;

        public interTaskInfo(int taskID, Object taskInfo) {
            mTaskID = taskID;
            mTaskInfo = taskInfo;
            mStatus = TASK_STATUS_PENDING;
        }

        public int getTaskID() {
            return mTaskID;
        }

        public void setTaskID(int taskId) {
            mTaskID = taskId;
        }

        public Object getTaskInfo() {
            return mTaskInfo;
        }

        public void setTaskInfo(Object taskInfo) {
            mTaskInfo = taskInfo;
        }

        public void setRunning() {
            mStatus = TASK_STATUS_RUNNING;
        }

        public void setDone() {
            mStatus = TASK_STATUS_DONE;
        }

        public boolean isPending() {
            return (mStatus == TASK_STATUS_PENDING);
        }

        public boolean isRunning() {
            return (mStatus == TASK_STATUS_RUNNING);
        }

        public boolean isDone() {
            return (mStatus == TASK_STATUS_DONE);
        }
    }

    // 取消所有工作
    public void clearAllTasks(boolean bInitial) {
        // Drops every task, including a running one, but neither posts mTasksStatusChanged nor
        // stops the timer. Passing true also resets the refresh and update flags for a new sync
        // cycle.
        mTasks.clear();

        if (bInitial) {
            mIsRefreshing = false;
            mIsListUpdated = false;
            mIsKomootRefreshed = false;
            mIsStravaRefreshed = false;
        }
    }

    // 新增一項工作
    public boolean addTask(int taskID, Object taskInfo) {
        // Queues a task as pending without starting it, and does not check for duplicates, so
        // adding the same route twice queues it twice. List tasks accept any taskInfo. Route
        // downloads need a JSONObject with a non-empty "id", uploads need a JSONObject, and
        // removals need a Route. Returns false when the payload is rejected.
        boolean bSuccess = false;

        // Rejected IDs still post the queue size, so observers get a status update on every call.
        if ((taskID <= TASK_UNKNOWN) || (taskID >= TASK_MAX)) {
            mTasksStatusChanged.setValue(mTasks.size());
            return false;
        }

        Log.d(TAG, "[第三方同步] addTask: TaskID->" + taskID);

        switch (taskID) {
            case TASK_DL_BRYTON_LIST: {
                bSuccess = mTasks.add(new interTaskInfo(taskID, taskInfo));
                break;
            }

            case TASK_DL_RWGPS_LIST: {
                bSuccess = mTasks.add(new interTaskInfo(taskID, taskInfo));
                break;
            }

            // getString throws when "id" is missing, which leaves newRouteID null and the task is
            // not added; the Komoot and Strava route cases below apply the same rule.
            case TASK_DL_RWGPS_ROUTE: {
                if ((taskInfo != null) && (taskInfo instanceof JSONObject)) {
                    JSONObject routeJson = (JSONObject) taskInfo;
                    String newRouteID = null;
                    boolean bAddRoute = false;

                    try {
                        newRouteID = routeJson.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ((newRouteID != null) && (newRouteID.isEmpty() == false)) {
                        bAddRoute = mTasks.add(new interTaskInfo(taskID, taskInfo));
                    }

                    bSuccess = bAddRoute;
                }
                break;
            }

            case TASK_UPLOAD_FIT: {
                if ((taskInfo != null) && (taskInfo instanceof JSONObject)) {
                    bSuccess = mTasks.add(new interTaskInfo(taskID, taskInfo));
                }
                break;
            }

            case TASK_DL_KOMOOT_LIST: {
                bSuccess = mTasks.add(new interTaskInfo(taskID, taskInfo));
                break;
            }

            case TASK_DL_KOMOOT_ROUTE: {
                if ((taskInfo != null) && (taskInfo instanceof JSONObject)) {
                    JSONObject routeJson = (JSONObject) taskInfo;
                    String newRouteID = null;
                    boolean bAddRoute = false;

                    try {
                        newRouteID = routeJson.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ((newRouteID != null) && (newRouteID.isEmpty() == false)) {
                        bAddRoute = mTasks.add(new interTaskInfo(taskID, taskInfo));
                    }

                    bSuccess = bAddRoute;
                }
                break;
            }

            case TASK_DL_STRAVA_LIST: {
                bSuccess = mTasks.add(new interTaskInfo(taskID, taskInfo));
                break;
            }

            case TASK_DL_STRAVA_ROUTE: {
                if ((taskInfo != null) && (taskInfo instanceof JSONObject)) {
                    JSONObject routeJson = (JSONObject) taskInfo;
                    String newRouteID = null;
                    boolean bAddRoute = false;

                    try {
                        newRouteID = routeJson.getString("id");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if ((newRouteID != null) && (newRouteID.isEmpty() == false)) {
                        bAddRoute = mTasks.add(new interTaskInfo(taskID, taskInfo));
                    }

                    bSuccess = bAddRoute;
                }
                break;
            }

            case TASK_DL_KOMOOT_ONLY_UNLOCK_LIST: {
                bSuccess = mTasks.add(new interTaskInfo(taskID, taskInfo));
                break;
            }

            case TASK_DL_BRYTON_LIST_DEBUG: {
                bSuccess = mTasks.add(new interTaskInfo(taskID, taskInfo));
                break;
            }

            case TASK_REMOVE_BRYTON_ROUTE: {
                if ((taskInfo != null) && (taskInfo instanceof Route)) {
                    bSuccess = mTasks.add(new interTaskInfo(taskID, taskInfo));
                }
                break;
            }
        }

        // Posted on every path, even when nothing was added, so the UI can react to the attempt.
        mTasksStatusChanged.setValue(mTasks.size());
        return bSuccess;
    }

    // 移除一項工作
    public void removeTask(int taskID, Object taskInfo) {
        // Removes tasks of the given type, whatever their status. List types and route types
        // remove at most one entry. TASK_UPLOAD_FIT and every type that reaches the default case
        // remove each matching entry.
        boolean bFound = false;

        Log.d(TAG, "[第三方同步] removeTask: TaskID->" + taskID);

        if ((taskID <= TASK_UNKNOWN) || (taskID >= TASK_MAX)) {
            mTasksStatusChanged.setValue(mTasks.size());
            return;
        }

        Iterator<interTaskInfo> iter = mTasks.iterator();
        // The loop stops as soon as bFound is true, which keeps the direct mTasks.remove calls
        // below from being followed by another iterator step.
        while (iter.hasNext() && (bFound == false)) {
            interTaskInfo obj = iter.next();

            if (obj.getTaskID() != taskID) {
                continue;
            }

            switch (taskID) {
                case TASK_DL_BRYTON_LIST: {
                    mTasks.remove(obj);
                    bFound = true;
                    break;
                }

                case TASK_DL_RWGPS_LIST: {
                    mTasks.remove(obj);
                    bFound = true;
                    break;
                }

                case TASK_DL_KOMOOT_LIST: {
                    mTasks.remove(obj);
                    bFound = true;
                    break;
                }

                case TASK_DL_KOMOOT_ONLY_UNLOCK_LIST: {
                    mTasks.remove(obj);
                    bFound = true;
                    break;
                }

                case TASK_DL_BRYTON_LIST_DEBUG: {
                    mTasks.remove(obj);
                    bFound = true;
                    break;
                }

                case TASK_DL_RWGPS_ROUTE:
                case TASK_DL_KOMOOT_ROUTE:
                case TASK_DL_STRAVA_ROUTE: {
                    // Route tasks are matched by their "id" value. If the caller passes no
                    // JSONObject, the first task of that type is removed.
                    if ((taskInfo != null) & (taskInfo instanceof JSONObject)) {
                        JSONObject routeJson = (JSONObject) taskInfo;
                        JSONObject taskJson = (JSONObject) obj.getTaskInfo();
                        String newRouteID = null;
                        String taskRouteID = null;

                        try {
                            newRouteID = routeJson.getString("id");
                            taskRouteID = taskJson.getString("id");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        // When both IDs are present, only a task with an equal ID is removed; a
                        // different ID leaves bFound false and the search moves on.
                        if ((newRouteID != null) && (newRouteID.isEmpty() == false) && (taskRouteID != null) && (taskRouteID.isEmpty() == false)) {
                            // ID 不同則繼續尋找
                            if ((newRouteID != null) && (newRouteID.equals(taskRouteID))) {
                                mTasks.remove(obj);
                                bFound = true;
                            }
                        } else {
                            // If either ID is missing or empty, the first task of this type is
                            // removed anyway.
                            mTasks.remove(obj);
                            bFound = true;
                        }
                    } else {
                        mTasks.remove(obj);
                        bFound = true;
                    }
                    break;
                }

                // 以下移除後繼續尋找
                case TASK_UPLOAD_FIT: {
                    // Removed through the iterator with bFound left false, so the loop goes on and
                    // clears every queued upload.
                    iter.remove();
                    break;
                }

                // TASK_DL_STRAVA_LIST and TASK_REMOVE_BRYTON_ROUTE land here, so all queued tasks
                // of those types are removed, not just the first.
                default: {
                    iter.remove();
                    break;
                }
            }
        }

        mTasksStatusChanged.setValue(mTasks.size());
    }

    // 設定該工作已經完成, 該工作也需從列表中移除
    public void setTaskDone(int taskID, Object taskInfo) {
        // Removes the first task of this type that is running and then starts the next pending
        // task. A call with no matching running task removes nothing but still calls
        // runPendingTask, which is what moves the queue forward.
        boolean bFound = false;

        Log.d(TAG, "[第三方同步]setTaskDone: taskID->" + taskID);

        // An out-of-range ID still advances the queue.
        if ((taskID <= TASK_UNKNOWN) || (taskID >= TASK_MAX)) {
            runPendingTask();
            return;
        }

        Iterator<interTaskInfo> iter = mTasks.iterator();
        while (iter.hasNext() && (bFound == false)) {
            interTaskInfo obj = iter.next();

            // Only a running entry counts, so a pending duplicate of the same type stays queued
            // for runPendingTask.
            if ((obj.getTaskID() == taskID) && (obj.isRunning())) {
                bFound = true;
            } else {
                continue;
            }

            switch (taskID) {
                case TASK_DL_BRYTON_LIST:
                case TASK_DL_RWGPS_LIST:
                case TASK_DL_RWGPS_ROUTE:
                case TASK_UPLOAD_FIT:
                case TASK_DL_KOMOOT_LIST:
                case TASK_DL_KOMOOT_ROUTE:
                case TASK_DL_STRAVA_LIST:
                case TASK_DL_STRAVA_ROUTE:
                case TASK_DL_KOMOOT_ONLY_UNLOCK_LIST:
                case TASK_DL_BRYTON_LIST_DEBUG:
                case TASK_REMOVE_BRYTON_ROUTE: {
                    // Every listed type and the default do the same removal.
                    mTasks.remove(obj);
                    break;
                }

                default: {
                    mTasks.remove(obj);
                    break;
                }
            }
        }

        // Called last so the next pending task starts immediately after the finished one is gone.
        runPendingTask();
    }

    // 移除所有非執行中的工作
    public void removeAllTasksExceptRunning() {
        // Collects first and removes afterwards so the list is not changed while it is iterated.
        // Unlike the other queue methods, this one posts no size update.
        ArrayList<interTaskInfo> removeList = new ArrayList<>();

        for (interTaskInfo item: mTasks) {
            if ((item != null) && (item.isRunning() == false)) {
                removeList.add(item);
            }
        }

        for (interTaskInfo obj: removeList) {
            mTasks.remove(obj);
        }
    }

    // 啟動同步, 需連網取得列表
    public void startSyncTask(boolean bInitial) {
        // Starts a new cycle: clears the queue, queues the plan-trip list download, starts it at
        // once and restarts the 120-second clear timer. Passing true also resets the per-cycle
        // flags.
        clearAllTasks(bInitial);

        // With the test-mode build flag, the first call in a cycle uses the normal list, while
        // later calls with bInitial false use the debug list task instead.
        if (BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
            if (bInitial) {
                addTask(TASK_DL_BRYTON_LIST, null);  // 從 Bryton 下載 Route 列表
            } else {
                addTask(TASK_DL_BRYTON_LIST_DEBUG, null);  // 從 Bryton 下載 Route 列表
            }
        } else {
            addTask(TASK_DL_BRYTON_LIST, null);  // 從 Bryton 下載 Route 列表
        }

        // The timer is stopped before it is started so that only one clear message is pending at a
        // time.
        runPendingTask();
        stopSyncTimer();
        startSyncTimer();
    }

    /**
     * The shared queue. Order matters because runPendingTask always starts the earliest pending
     * entry, and the code that touches it is not synchronized, so all access is meant to stay on
     * one thread.
     */
    private ArrayList<interTaskInfo> mTasks = new ArrayList<>();
    // 同步計時器訊息
    final private int MSG_TIMER_SYNC = 1;
    /**
     * Built with the Looper of the thread that creates the view model. When the timer fires,
     * clearAllTasks(false) empties the queue but keeps the refresh flags.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            boolean bResult = false;

            switch (msg.what) {
                case MSG_TIMER_SYNC: {
                    // 時間到清空工作列表
                    clearAllTasks(false);
                    bResult = true;
                    break;
                }
            }

            return bResult;
        }
    });

    // 120s 後清空工作列表
    public void startSyncTimer() {
        // 120 * 1000 = 120000 ms, after which the whole queue is cleared even if a task is still
        // running.
        mHandler.sendEmptyMessageDelayed(MSG_TIMER_SYNC, 120*1000);
    }

    // 關閉計時器
    public void stopSyncTimer() {
        // Cancels any pending clear message.
        mHandler.removeMessages(MSG_TIMER_SYNC);
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return planTripRepository.getLiveAccountErrorResponse();
    }

    // 執行第一個等待中的工作, 開始後標記為執行中
    private void runPendingTask() {
        // Starts at most one pending task per call: the first one that launches is marked running
        // and the loop ends. Pending tasks with an unusable payload are removed and the search
        // goes on to the next one. The method does not check whether another task is already
        // running.
        boolean bStartTaskDone = false;

        // Iterates over a copy because several branches remove the current task from mTasks during
        // the loop.
        for (interTaskInfo task: new ArrayList<>(mTasks)) {
            if (task.isPending()) {
                Log.d(TAG, "[第三方同步] runPendingTask: TaskID->" + task.getTaskID());
                switch (task.getTaskID()) {
                    case TASK_DL_BRYTON_LIST: {
                        planTripRepository.getPlanTripList();
                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_DL_RWGPS_LIST: {
                        connect3rdPartyRepository.getRideWithGpsPlanTripList();
                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_DL_RWGPS_ROUTE: {
                        // A missing or wrong payload drops the task, leaves bStartTaskDone false
                        // and lets the loop try the next pending task.
                        if ((task.getTaskInfo() == null) || (task.getTaskInfo() instanceof JSONObject == false)) {
                            mTasks.remove(task);
                            break;
                        }

                        try {
                            JSONObject routeJson = (JSONObject) task.getTaskInfo();
                            String routeId = routeJson.getString("id");
                            String routeName = routeJson.getString("name");
                            // The value is passed on unparsed. A missing "id", "name" or
                            // "created_at" throws JSONException and drops the task.
                            Object createdAt = routeJson.get("created_at");

                            connect3rdPartyRepository.getRideWithGpsPlanTrip(routeId, createdAt);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mTasks.remove(task);
                            break;
                        }

                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_UPLOAD_FIT: {
                        if ((task.getTaskInfo() == null) || (task.getTaskInfo() instanceof JSONObject == false)) {
                            mTasks.remove(task);
                            break;
                        }

                        // The payload is route JSON tagged with tmp_orgid, tmp_r_name and
                        // tmp_r_provider. Each tag is read into a local and removed from the JSON
                        // before it is encoded to FIT. Tags that are absent stay as empty strings.
                        JSONObject totalFinal = (JSONObject) task.getTaskInfo();
                        JSONObject infoFinal = null;
                        String orgIDFinal = "";
                        String filenameFinal = "";
                        String providerFinal = "";
                        Date updateDate = null;

                        // The remove runs right after a successful read, so the tag never reaches
                        // the encoded file.
                        if (totalFinal.has("tmp_orgid") == true) {
                            try {
                                orgIDFinal = totalFinal.getString("tmp_orgid");
                                totalFinal.remove("tmp_orgid");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (totalFinal.has("tmp_r_name") == true) {
                            try {
                                filenameFinal = totalFinal.getString("tmp_r_name");
                                totalFinal.remove("tmp_r_name");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        if (totalFinal.has("tmp_r_provider") == true) {
                            try {
                                providerFinal = totalFinal.getString("tmp_r_provider");
                                totalFinal.remove("tmp_r_provider");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // The timestamp field depends on the provider. Strava uses updated_at and
                        // Ride with GPS uses created_at, both in yyyy-MM-dd'T'HH:mm:ss. Komoot
                        // uses changed_at with .SSS milliseconds. A missing field, an unknown
                        // provider or a parse failure leaves updateDate null.
                        try {
                            if (providerFinal.contains(PlanTripUtil.strava)) {
                                if (totalFinal.has("updated_at") == true) {
                                    updateDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(totalFinal.getString("updated_at"));
                                }
                            } else if (providerFinal.contains(PlanTripUtil.komoot)) {
                                // 得處理毫秒才會有差異
                                if (totalFinal.has("changed_at") == true) {
                                    // Komoot's format includes milliseconds so that two changes
                                    // within the same second still give different timestamps.
                                    updateDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").parse(totalFinal.getString("changed_at"));
                                }
                            } else if (providerFinal.contains(PlanTripUtil.rideWithGps)) {
                                if (totalFinal.has("created_at") == true) {
                                    updateDate = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").parse(totalFinal.getString("created_at"));
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        // getAbstract returns null when updateDate is null, so a route without a
                        // usable timestamp is dropped below instead of uploaded.
                        infoFinal = getAbstract(totalFinal, updateDate);

                        // 記錄Plantrip轉換事件
                        sendPlantripEventToFirebase(filenameFinal, PlanTripUtil.getProviderToLogSource(providerFinal));

                        // The locals are copied into effectively final variables so the background
                        // thread can capture them.
                        if (infoFinal != null) {
                            String filenameFinal_ = filenameFinal;
                            String orgIDFinal_ = orgIDFinal;
                            String providerFinal_ = providerFinal;
                            JSONObject infoFinal_ = infoFinal;

                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    boolean bUploadFailed = false;
                                    // The empty-name check comes first, so an untagged route skips
                                    // the save and is reported as failed. saveAsFitFile and
                                    // uploadFitData return true whenever the name is non-empty.
                                    boolean bFileExist = !filenameFinal_.isEmpty() && saveAsFitFile(filenameFinal_ + ".fit", totalFinal);

                                    if (bFileExist == false) {
                                        bUploadFailed = true;
                                    } else {
                                        bFileExist = uploadFitData(filenameFinal_, providerFinal_, orgIDFinal_, infoFinal_);
                                        bUploadFailed = bFileExist ? false : true;
                                    }

                                    // postValue is used because this runs off the main thread; it
                                    // sends the route name so the screen can react to that route.
                                    if (bUploadFailed) {
                                        // 存檔或上傳失敗, 通知該路線
                                        mTasksUploadBrytonBypass.postValue(filenameFinal_);
                                    }
                                }
                            }).start();
                        } else {
                            // The task is removed here, but the conversion event above has already
                            // been logged.
                            mTasks.remove(task);
                            break;
                        }

                        // The task is marked running as soon as the thread starts; it stays in the
                        // queue until setTaskDone or removeTask takes it out.
                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_DL_KOMOOT_LIST: {
                        // The list and unlock-only-list tasks use the same repository call, told
                        // apart by the last argument: false here and true in
                        // TASK_DL_KOMOOT_ONLY_UNLOCK_LIST.
                        connect3rdPartyRepository.getKomootPlanTripList(komoot.getAccessToken(), komoot.getID(), false);
                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_DL_KOMOOT_ROUTE: {
                        if ((task.getTaskInfo() == null) || (task.getTaskInfo() instanceof JSONObject == false)) {
                            mTasks.remove(task);
                            break;
                        }

                        try {
                            JSONObject routeJson = (JSONObject) task.getTaskInfo();
                            String routeId = routeJson.getString("id");
                            String routeName = routeJson.getString("name");
                            Object changedAt = routeJson.get("changed_at");

                            connect3rdPartyRepository.getKomootPlanTrip(komoot.getAccessToken(), routeId, routeName, changedAt);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mTasks.remove(task);
                            break;
                        }

                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_DL_STRAVA_LIST: {
                        // The Strava athlete ID is sent as a string; strava must be non-null
                        // before this task runs.
                        String stravaId = String.valueOf(strava.getId());

                        connect3rdPartyRepository.getStravaPlanTripList(strava.getAccessToken(), stravaId);
                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_DL_STRAVA_ROUTE: {
                        if ((task.getTaskInfo() == null) || (task.getTaskInfo() instanceof JSONObject == false)) {
                            mTasks.remove(task);
                            break;
                        }

                        try {
                            JSONObject routeJson = (JSONObject) task.getTaskInfo();
                            String routeId = routeJson.getString("id");
                            String routeName = routeJson.getString("name");
                            // Strava routes pass "updated_at" in the slot that Komoot fills with
                            // "changed_at".
                            Object changedAt = routeJson.get("updated_at");

                            connect3rdPartyRepository.getStravaPlanTrip(strava.getAccessToken(), routeId, routeName, changedAt);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            mTasks.remove(task);
                            break;
                        }

                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_DL_KOMOOT_ONLY_UNLOCK_LIST: {
                        connect3rdPartyRepository.getKomootPlanTripList(komoot.getAccessToken(), komoot.getID(), true);
                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_DL_BRYTON_LIST_DEBUG: {
                        planTripRepository.getPlanTripListDebugMode();
                        bStartTaskDone = true;
                        break;
                    }

                    case TASK_REMOVE_BRYTON_ROUTE: {
                        // Besides the type check, the route needs a non-empty id, or the task is
                        // dropped without calling the repository.
                        if ((task.getTaskInfo() == null) || (task.getTaskInfo() instanceof Route == false)) {
                            mTasks.remove(task);
                            break;
                        }

                        Route route = (Route) task.getTaskInfo();

                        if (route == null || route.id == null || route.id.isEmpty()) {
                            mTasks.remove(task);
                            break;
                        }

                        planTripRepository.deletePlanTripFor3rdPartySync(route);
                        bStartTaskDone = true;
                        break;
                    }

                    default: {
                        mTasks.remove(task);
                        break;
                    }
                }
            }

            // Checked after the switch so that only a task that really launched is marked running
            // and ends the loop.
            if (bStartTaskDone) {
                task.setRunning();
                break;
            }
        }

        // Posted even when nothing was started, so observers always see the current queue size.
        mTasksStatusChanged.setValue(mTasks.size());
    }

    /**
     * Returns the ID of the first running task in queue order, or 0 (TASK_UNKNOWN) when none is
     * running.
     */
    public int getRunningTaskID() {
        int taskID = 0;

        for (interTaskInfo task: mTasks) {
            if ((task != null) && (task.isRunning())) {
                taskID = task.getTaskID();
                break;
            }
        }

        return taskID;
    }


    // 刷新komoot token
    public boolean refreshKomootToken() {
        // Starts a Komoot token refresh at most once until clearAllTasks(true) resets the flag. It
        // returns true only on the call that actually sent the refresh, so a second 401 in the
        // same cycle returns false.
        boolean bDone = false;

        if (mIsKomootRefreshed == false) {
            mIsKomootRefreshed = true;
            bDone = true;

            connect3rdPartyRepository.refreshKomootToken(komoot.getRefreshToken());
        }

        return bDone;
    }

    /**
     * Same once-per-cycle guard as the Komoot refresh; requires the strava field to be set.
     */
    public boolean refreshStravaToken() {
        boolean bDone = false;

        Log.d(TAG, "[第三方同步]: refreshStravaToken -> 401 需refresh Strava token mIsStravaRefreshed = " + mIsStravaRefreshed);

        if (mIsStravaRefreshed == false) {
            mIsStravaRefreshed = true;
            bDone = true;

            connect3rdPartyRepository.refreshStravaToken(strava.getRefreshToken());
        }

        return bDone;
    }

    /**
     * Builds the upload summary from the route JSON: version, the timestamp in epoch milliseconds,
     * "gain" as altGain, "distance", and the first point that has both coordinates as startPoint.
     * Returns null when the date is null or any required key is missing.
     */
    private JSONObject getAbstract(JSONObject totalFinal, Date date) {
        JSONObject infoObject = null;
        JSONObject startPoint = null;
        JSONArray points = null;

        try {
            infoObject = new JSONObject();
            infoObject.put("ver", PlanTripUtil.PLAN_TRIP_INFO_VERSION);
            // Checked after the first put, so a null date discards the partly built object.
            if (date == null) {
                return null;
            }
            infoObject.put("updateAt", date.getTime());
            infoObject.put("altGain", totalFinal.getDouble("gain"));
            infoObject.put("distance", totalFinal.getDouble("distance"));

            startPoint = new JSONObject();
            points = totalFinal.getJSONArray("points");

            // Points without coordinates are skipped. If points 0 and 1 lack position_lat and
            // point 2 has both, startPoint takes point 2. If no point has them, startPoint is an
            // empty object.
            for (int i = 0; i < points.length(); i++) {
                if ((points.getJSONObject(i).has("position_lat")) && (points.getJSONObject(i).has("position_long"))) {
                    startPoint.put("lat", points.getJSONObject(i).getDouble("position_lat"));
                    startPoint.put("lng", points.getJSONObject(i).getDouble("position_long"));
                    break;
                }
            }
            infoObject.put("startPoint", startPoint);
        } catch (JSONException e) {
            e.printStackTrace();
            infoObject = null;
        }

        return infoObject;
    }

    /**
     * Reports success whenever the name is non-empty. The encode result itself is not checked.
     */
    private boolean saveAsFitFile(String filename, JSONObject totalFinal) {
        boolean bFileExist = true;

        if (filename.isEmpty() == false) {
            planTripRepository.encodePlanTripToFit(totalFinal, filename);
        } else {
            bFileExist = false;
        }

        return bFileExist;
    }

    /**
     * Same rule as saveAsFitFile: a non-empty name counts as uploaded, whatever the repository
     * call does.
     */
    private boolean uploadFitData(String filename, String providerFinal, String orgIDFinal, JSONObject infoFinal) {
        boolean bFileExist = true;

        if (filename.isEmpty() == false) {
            planTripRepository.uploadToServer(filename, providerFinal, orgIDFinal, infoFinal);
        } else {
            bFileExist = false;
        }

        return bFileExist;
    }

    ////////////////////////////////////////////////////////////////////////////////////////
    public LiveData<AccountUserInfo> getUserInfoFromDb() {
        return loginRepository.loadUserInfoFromDb();
    }

    public void getUserInfo() {
        loginRepository.getUserInfo();
    }


    /**
     * Sets isFitDecodeOk to false on the first route whose id equals the state's route id,
     * whatever else the state holds. Each route id must be non-null, because equals is called on
     * it.
     */
    public void setRouteDecodeState(RouteDecodeState routeDecodeState) {
        if (routes != null && routes.size() > 0) {
            for (Route route : routes) {
                if (route.id.equals(routeDecodeState.getRouteId())) {
                    route.isFitDecodeOk = false;
                    break;
                }
            }
        }
    }

    /**
     * Decodes a route's plan-trip FIT only when no PNG exists yet and no decode has been started
     * for this Route object. The flag is set before the call, so a failed decode is not retried
     * for the same object.
     */
    public void decodePlantripFit(Route route) {
        if (!isPlanTripPngExist(route.id) && !route.isRunFitDecode) {
            Log.d("TAG", "decodePlantripFit: " + route.id + ", 跑一次Decode fit");
            route.isRunFitDecode = true;
            String userId = (String) ProfileUtil.getInstance().get("userId");
            planTripRepository.decodeActivityFit(route.id, userId + File.separator + "plantrip", route.id, false);
        }
    }

    /**
     * Synchronous decode of the same plan-trip FIT; it blocks the caller until the repository
     * returns the decoded JSON.
     */
    public JSONObject decodePlantripFitForCountDisAlt(Route route) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        return planTripRepository.decodeActivityFitSync(route.id, userId + File.separator + "plantrip", route.id);
    }

    /**
     * Checks connectivity first and reports onFail(3) at once when offline, without contacting the
     * repository.
     */
    public void getElevations(JSONObject jsonOutObject, JSONArray locationsArray, BrytonRouteRepositoryHandler brytonRouteRepositoryHandler) {
        if (NetworkUtil.isNetworkConnect(App.getInstance())) {
            brytonRouteRepository.getElevations(jsonOutObject, locationsArray, brytonRouteRepositoryHandler);
        } else {
            brytonRouteRepositoryHandler.onFail(3);
        }
    }

    /**
     * Sends the route's stored time, distance in metres and altitude gain, plus the start point
     * when one is given. A JSONException leaves a partly filled object, which is still sent.
     */
    public void updateDistanceAndGain2Server(Route route, JSONObject startPoint) {
        JSONObject updateAt = new JSONObject();
        try {
            updateAt.put("ver", PlanTripUtil.PLAN_TRIP_INFO_VERSION);
            updateAt.put("updateAt", route.time);
            updateAt.put("distance", route.distanceUnitM);
            updateAt.put("altGain", route.altitude);
            if (startPoint != null) {
                updateAt.put("startPoint", startPoint);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


        // The update runs on a new thread with empty strings for the other three arguments, so
        // only the summary object carries data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                planTripRepository.updatePlanTripToServer(route.id, "", "", "", updateAt);
            }
        }).start();
    }

    /**
     * Logs a plan-trip creation event on a background thread, tagged with the signed-in user,
     * route name, source and device. Without a chosen device, both device fields use the
     * not-connected constant.
     */
    public void sendPlantripEventToFirebase(String routeName, String logSource) {
        new Thread(() -> {
            String userId = (String) ProfileUtil.getInstance().get("userId");
            DeviceManagerEntity device = deviceRepository.loadDeviceIsChoice();
            String devName = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String devVersion = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;

            if (device != null) {
                devName = device.getDevName();
                devVersion = device.getDevUuid();

                try {
                    // Appends the major version, so a version "2.1.5" gives name "<devName>-2".
                    // Any failure, such as a null version, keeps the plain name set above.
                    // devVersion holds the device UUID, not its version.
                    devName = device.getDevName() + "-" + device.getDevVersion().split("\\.")[0];
                } catch (Exception e) {

                }
            }

            FirebaseCustomUtil.getInstance().logPlantripWorkoutEvent(
                    devName,
                    devVersion,
                    routeName,
                    userId,
                    FirebaseCustomUtil.BRYTON_PLANTRIP_,
                    logSource,
                    FirebaseCustomUtil.BRYTON_PLANTRIP_CREATE);
        }).start();
    }

    public void getPlanTripList() {
    }
}
