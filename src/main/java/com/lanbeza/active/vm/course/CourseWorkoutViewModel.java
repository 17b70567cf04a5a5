/*
 * Manages workout data for the course screens: it exposes repository LiveData, imports
 * TrainingPeaks workouts into the account's workout list, and streams selected workouts to a
 * connected device over BLE. The TrainingPeaks import first fetches the account list. It then
 * queues each TrainingPeaks plan whose orgId is not already present and creates them one at a
 * time, with each completion callback starting the next. The device transfer is a small state
 * machine held in syncStep and sendingPlans, advanced by the broadcast receiver as the device
 * acknowledges commands and confirms posted data. registerBLEReceiver must run before a transfer;
 * otherwise any step that waits for an acknowledgement or a data confirmation stalls.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.content.Context;
import android.content.IntentFilter;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleBroadcastReceiver;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.WorkoutRepository;
import com.lanbeza.active.repo.course.WorkoutRepositoryHandler;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepositoryHandler;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.TrainingPlan;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONArray;

@HiltViewModel
public class CourseWorkoutViewModel extends BaseViewModel {
    final static String TAG = "CourseWorkoutViewModel";

    @Inject
    WorkoutRepository workoutRepository;

    @Inject
    BleRepository bleRepository;

    @Inject
    LoginRepository loginRepository;

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    Connect3rdPartyRepository connect3rdPartyRepository;
    public ArrayList<TrainingPlan> debugWorkouts = new ArrayList<>();

    /**
     * Replaced wholesale by the account list each time the TrainingPeaks import handler fires, so
     * a reference taken earlier still points at the old list.
     */
    public ArrayList<TrainingPlan> workouts = new ArrayList<TrainingPlan>();

    public ArrayList<TrainingPlan> defaultWorkouts = new ArrayList<>();

    /**
     * Queue of plans still to be sent to the device. sendWorkoutsToDevice sets it to the caller's
     * own list object, so entries are removed from that same list as they are sent.
     */
    private ArrayList<TrainingPlan> sendingPlans = new ArrayList<>();
    /**
     * Queue of TrainingPeaks plans awaiting creation in the account. It is drained from the front
     * by uploadTrainingPeaksWorkout and replaced by each new comparison.
     */
    private ArrayList<TrainingPlan> uploadingTrainingPeaksWorkouts = new ArrayList<>();

    /**
     * sendingStart and sendingEnd wait for the device to acknowledge a send_end command (msgId
     * 70). sendingWorkout alternates FIT and JSON posts, sendingWorkoutWithoutJson posts FIT only,
     * and idle means no transfer is running.
     */
    public enum SyncToDeviceStep {
        idle,
        sendingStart,
        sendingWorkout,
        sendingEnd,
        sendingWorkoutWithoutJson,
    }

    /**
     * Written from the worker thread started by sendWorkoutsToDevice and from receiver and
     * repository callbacks. It returns to idle when the listener is told the transfer ended.
     */
    private SyncToDeviceStep syncStep = SyncToDeviceStep.idle;
    @Inject
    public CourseWorkoutViewModel() {

    }

    /**
     * Listens for the setting-command-return and post-data actions that drive mGattUpdateReceiver.
     * Pair each call with unregisterBLEReceiver on the same context.
     */
    public void registerBLEReceiver(Context context) {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");

        context.registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    /**
     * Android throws IllegalArgumentException if the receiver is not currently registered with
     * this context.
     */
    public void unregisterBLEReceiver(Context context) {
        context.unregisterReceiver(mGattUpdateReceiver);
    }

    public MutableLiveData<ArrayList<TrainingPlan>> getTrainingPeaksResultLiveData() {
        return connect3rdPartyRepository.getTrainingPeaksLiveData();
    }

    public MutableLiveData<Boolean> getTrainingPeaksNeedRefreshToken() {
        return connect3rdPartyRepository.getTrainingPeaksNeedRefreshToken();
    }

    public MutableLiveData<Boolean> isUserInfoSuccessLiveData() {return loginRepository.isUserInfoSuccessLiveData();}

    public MutableLiveData<List<TrainingPlan>> getTrainingPlanListResultLiveData() {
        return workoutRepository.getTrainingPlanListResultLiveData();
    }

    public MutableLiveData<Connect3rdPartyRepository.Token2ServerResult> getToken2ServerLiveData() {
        return connect3rdPartyRepository.getToken2ServerLiveData();
    }

    public MutableLiveData<Boolean> getGetWorkoutDecodeJsonSaveLiveData() {
        return workoutRepository.getGetWorkoutDecodeJsonSaveLiveData();
    }

    public MutableLiveData<Boolean> getWorkoutDeleteResultLive() {
        return workoutRepository.getWorkoutDeleteResultLive();
    }

    public MutableLiveData<ArrayList<TrainingPlan>> getDefaultWorkoutListLiveData() {
        return workoutRepository.getDefaultWorkoutLiveData();
    }

    public void getDefaultWorkouts() {
        workoutRepository.getDefaultWorkouts();
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return workoutRepository.getLiveAccountErrorResponse();
    }

    /**
     * Both methods delegate to workoutRepository.updateWorkout and differ only in the boolean
     * passed: false here, true in updateWorkout.
     */
    public void uploadWorkout(TrainingPlan workout, WorkoutRepositoryHandler handler) {
        workoutRepository.updateWorkout(workout, false, handler);
    }

    public void updateWorkout(TrainingPlan workout, WorkoutRepositoryHandler handler) {
        workoutRepository.updateWorkout(workout, true, handler);
    }


    public MutableLiveData<List<TrainingPlan>> getDebugTrainingPlanListResultLiveData() {
        return workoutRepository.getDebugTrainingPlanListResultLiveData();
    }

    public Boolean isDeviceConnected() {
        return deviceRepository.isDeviceAlreadyConnectedSync();
    }

    public LiveData<AccountUserInfo> getUserInfoFromDb() {
        return loginRepository.loadUserInfoFromDb();
    }

    public void getUserInfo() {
        loginRepository.getUserInfo();
    }

    public AccountUserProfile getUserProfileFromDbSync() {
        return loginRepository.getUserProfileByUserIdSync();
    }

    public void syncTrainingPeaks(String accessToken) {
        // Formats today's date in the default time zone and locale as year-month-day, and passes
        // it with the token to fetch the TrainingPeaks workout list.
        String currentTimeString = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        connect3rdPartyRepository.getTrainingPeaksWorkoutList(accessToken, currentTimeString);
    }

    public void refreshTrainingPeaksToken(String refreshToken) {
        connect3rdPartyRepository.refreshTrainingPeaksToken(refreshToken);
    }

    /**
     * Fetches the account's workout list first, using the uuid-based test list when the build flag
     * is set. The handler then compares that list against trainingPeaksWorkouts before any upload
     * begins.
     */
    public void uploadTrainingPeaksWorkouts(String accessToken, ArrayList<TrainingPlan> trainingPeaksWorkouts) {
        WorkoutRepositoryHandler handler = new WorkoutRepositoryHandler() {
            @Override
            public void onCompleteTp(List<TrainingPlan> trainingPlanListForSyncTp) {
                super.onCompleteTp(trainingPlanListForSyncTp);
                //比對TP 與 Bryton plan
                Log.d(TAG, "[TP同步][workout debug][workout 同步] 取得bryton workout list 清單完成 準備與trainingPeaks 比較 ->  目前的 workouts.size(): " +workouts.size() +", 傳來的trainingPlanListForSyncTp size: " + trainingPlanListForSyncTp.size());
                // The cast assumes the repository hands over an ArrayList; any other List type
                // fails here with ClassCastException.
                workouts = (ArrayList<TrainingPlan>) trainingPlanListForSyncTp;
                ArrayList<TrainingPlan> pendingTpToBrytonPlans = new ArrayList<>();
                // A TrainingPeaks plan is kept only if its orgId matches no account plan and no
                // plan already queued. For example, TP orgIds {a,b,c} with account {a} and queue
                // {b} give a pending list of {c}, which then becomes the whole queue.
                for (TrainingPlan trianingPeakPlan: trainingPeaksWorkouts) {
                    Boolean exist = false;
                    for (TrainingPlan brytonPlan: workouts) {
                        if (brytonPlan.orgId.equals(trianingPeakPlan.orgId)) {
                            exist = true;
                            break;
                        }
                    }
                    //避免重複比較uploadingTrainingPeaksWorkouts的資料
                    for (TrainingPlan tp: uploadingTrainingPeaksWorkouts) {
                        if (tp.orgId.equals(trianingPeakPlan.orgId)) {
                            exist = true;
                            break;
                        }
                    }
                    if (!exist) {
                        pendingTpToBrytonPlans.add(trianingPeakPlan);
                    }
                }
                // 比較trainingPeakPlan 與 triaintPlan差別後, 若有需要創建的先放進 AddList again 等待創建
                uploadingTrainingPeaksWorkouts = pendingTpToBrytonPlans;
                Log.d(TAG, "[TP同步]: TP與Bryton 比較後有幾筆需要上傳 同步: " + pendingTpToBrytonPlans.size()+", bryton 比數: "+ workouts.size()+", currentThread id: " +Thread.currentThread().getId() );
                // Starts the one-at-a-time upload chain. The chain ends by reloading the account
                // list, even when nothing was pending.
                uploadTrainingPeaksWorkout(accessToken);
            }
        };

        if (BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
            workoutRepository.getTestWorkoutListByUuid(handler);
        } else {
            Log.d(TAG, "[workout debug][workout 同步] 取得trainingPeaks 清單完成 先再取一次bryton workout list 再來比較: ->  目前的 workouts.size(): " + workouts.size());
            workoutRepository.getWorkoutList(handler);
        }
    }

    /**
     * Logs the create event, then creates the plan. Success moves on to the next queued plan,
     * while failure empties the queue, so the chain stops and requests the account list through
     * getWorkoutList.
     */
    private void createTrainingPeaksWorkout(String accessToken, TrainingPlan trainingPlan) {
        sendWorkoutEventToFirebase(trainingPlan.name, FirebaseCustomUtil.WORKOUT_SOURCE_TRAININGPEAKS, FirebaseCustomUtil.BRYTON_WORKOUT_CREATE);
        workoutRepository.createWorkout(trainingPlan, new WorkoutRepositoryHandler() {
            @Override
            public void onComplete() {
                uploadTrainingPeaksWorkout(accessToken);
            }

            @Override
            public void onFail() {
                uploadingTrainingPeaksWorkouts.clear();
                getWorkoutList();
            }
        });
    }


    /**
     * Handles one queued plan per call and recurses through callbacks until the queue is empty. A
     * failed FIT or ZWO download skips only that plan and continues with the next.
     */
    private void uploadTrainingPeaksWorkout(String accessToken) {
        if (uploadingTrainingPeaksWorkouts.size() == 0) {
            Log.d(TAG, "[workout debug][workout 同步] uploadTrainingPeaksWorkout: 上傳TrainingPeaks 到bryton 完成，再取一次bryton list");
            afterUploadTrainingpeaksGetWorkoutList();
            return;
        }

        // Because the plan is removed before the downloads start, a plan whose download fails is
        // dropped rather than retried.
        TrainingPlan trainingPlan = uploadingTrainingPeaksWorkouts.remove(0);
        connect3rdPartyRepository.getTrainingPeaksWorkoutFit(accessToken, trainingPlan.orgId, new Connect3rdPartyRepositoryHandler() {
            @Override
            public void onComplete() {
                // Only plans flagged hasZwo need the second download. The ZWO file is then read
                // from filesDir/userId/workout_tp/orgId.zwo, so this path has to agree with where
                // getTrainingPeaksWorkoutZwo writes it.
                if (trainingPlan.hasZwo) {
                    connect3rdPartyRepository.getTrainingPeaksWorkoutZwo(accessToken, trainingPlan.orgId, new Connect3rdPartyRepositoryHandler() {
                        @Override
                        public void onComplete() {
                            String userId = ProfileUtil.getInstance().getPrefString("userId");
                            String dir = App.getInstance().getFilesDir() + File.separator + userId + "/workout_tp" + File.separator;
                            String path = dir + trainingPlan.orgId + ".zwo";
                            // Both branches set id to orgId before loadWorkoutJSON, so the plan
                            // handed to createWorkout has an id equal to its TrainingPeaks orgId.
                            trainingPlan.id = trainingPlan.orgId;
                            trainingPlan.loadWorkoutJSON();
                            trainingPlan.loadTPZwo(path);
                            createTrainingPeaksWorkout(accessToken, trainingPlan);
                        }

                        @Override
                        public void onFail() {
                            uploadTrainingPeaksWorkout(accessToken);
                        }
                    });
                } else {
                    trainingPlan.id = trainingPlan.orgId;
                    trainingPlan.loadWorkoutJSON();
                    createTrainingPeaksWorkout(accessToken, trainingPlan);
                }
            }

            @Override
            public void onFail() {
                uploadTrainingPeaksWorkout(accessToken);
            }
        });
    }

    /**
     * Passes no handler. The test-mode flag selects the uuid-based test list, the same way
     * uploadTrainingPeaksWorkouts does.
     */
    public void getWorkoutList() {
        if (BuildConfig.PLANTRIP_WORKOUT_SYNC_USE_TEST_MODE) {
            workoutRepository.getTestWorkoutListByUuid(null);
        } else {
            workoutRepository.getWorkoutList(null);
        }
    }

    /**
     * Always uses the normal list request with the extra true argument, regardless of the
     * test-mode flag.
     */
    public void afterUploadTrainingpeaksGetWorkoutList() {
        workoutRepository.getWorkoutList(null, true);
    }

    public void getWorkoutFile(String planTripId, String uuid) {
        workoutRepository.getWorkoutFile(planTripId, uuid, null);
    }

    public void deleteWorkoutList(List<TrainingPlan> needDeleteList) {
        workoutRepository.deleteWorkoutList(needDeleteList);
    }

    public void loadWorkoutDetail(TrainingPlan trainingPlan, WorkoutRepositoryHandler handler) {
        workoutRepository.downloadWorkoutFile(trainingPlan, handler);
    }

    /**
     * 以Plantrip ID 判斷 Fit File是否存在，不存在的時候表示需要下載
     */
    public boolean isPlanTripFileExist(String planTripId) {
        // Builds the path from the app files directory; for example, user u1 and plan p7 give
        // u1/workout/p7.fit under that directory.
        final String userId = ProfileUtil.getInstance().getPrefString("userId");
        String fName = userId + "/workout" + File.separator + planTripId + ".fit";
        File f = new File(App.getInstance().getFilesDir() + File.separator + fName);
        if (f.exists()) {
            return true;
        }
        return false;
    }

    /**
     * Callers override onComplete. It runs at most once per transfer, on the thread of the
     * callback that ended it, because the field is nulled right after the call.
     */
    public static class SyncListener {
        public void onComplete() {

        }
    }

    private SyncListener syncListener = null;

    /**
     * The feature check runs on a new thread. Devices reporting WorkoutJson support get the
     * acknowledged start/end handshake and a JSON after each FIT; other devices receive bare FIT
     * files only.
     */
    public void sendWorkoutsToDevice(ArrayList<TrainingPlan> trainingPlans, SyncListener listener) {
        sendingPlans = trainingPlans;
        syncListener = listener;
        new Thread(() -> {
            // 先檢查有無支援JSON 格式的workout
            int support = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.WorkoutJson);
            if (support > 0) {
                syncStep = SyncToDeviceStep.sendingStart;
                // The start handshake reuses the send_end command with type 1. The device's ack
                // with msgId 70 moves the state to sendingWorkout.
                sendWorkoutEndingNotifyToDevice(1);
            } else {
                syncStep = SyncToDeviceStep.sendingWorkoutWithoutJson;
                sendWorkoutToDevice();
            }
        }).start();
    }

    /**
     * An empty queue ends the transfer. In JSON mode the plan is only peeked, because
     * sendWorkoutJsonToDevice removes it after its FIT is posted; without JSON it is removed now,
     * since no second step follows.
     */
    private void sendWorkoutToDevice() {
        if (sendingPlans.size() == 0) {
            sendWorkoutEnd();
            return;
        }
        TrainingPlan trainingPlan = null;
        if (syncStep == SyncToDeviceStep.sendingWorkoutWithoutJson) {
            trainingPlan = sendingPlans.remove(0);
        } else {
            trainingPlan = sendingPlans.get(0);
        }

        workoutRepository.downloadWorkoutFit2ByteArray(trainingPlan, new WorkoutRepositoryHandler() {
            @Override
            public void onDownloadedWorkoutFitBytes(byte[] bytes) {
                // Post type 9 carries the FIT bytes, and the receiver's onDataPost(9) picks the
                // next step. Empty bytes end the whole batch through sendWorkoutEnd, not just this
                // plan.
                if (bytes.length > 0)
                    bleRepository.postData(9, bytes);
                else  {
                    sendWorkoutEnd();
                }
            }
        });
    }

    /**
     * Removes the plan whose FIT was just posted, downloads its detail, and posts its info JSON as
     * type 15. Any failure, including a download failure, ends the batch.
     */
    public void sendWorkoutJsonToDevice() {
        TrainingPlan trainingPlan = sendingPlans.remove(0);
        loadWorkoutDetail(trainingPlan, new WorkoutRepositoryHandler() {
            @Override
            public void onComplete() {
                try {
                    trainingPlan.loadWorkoutJSON();
                    // getBytes with a charset name can throw the checked
                    // UnsupportedEncodingException, which the surrounding catch turns into
                    // sendWorkoutEnd.
                    byte[] data = trainingPlan.createInfoJson().toString().getBytes("utf-8");
                    if (data.length > 0) {
                        Log.d(TAG, "[TP同步] [workout plan] 傳一週 workout WORKOUT_JSON 開始 postData");
                        bleRepository.postData(15, data);
                    } else  {
                        sendWorkoutEnd();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    sendWorkoutEnd();
                }
            }
            @Override
            public void onFail() {
                Log.d(TAG, "[TP同步] [workout plan] 傳一週 workout 給機器錯誤");
                sendWorkoutEnd();
            }
        });
    }


    /**
     * In JSON mode the end of the batch is announced with send_end type 0, and completion waits
     * for the ack. From any other step the transfer finishes at once and the listener is told.
     */
    private void sendWorkoutEnd() {
        if (syncStep == SyncToDeviceStep.sendingWorkout) {
            syncStep = SyncToDeviceStep.sendingEnd;
            sendWorkoutEndingNotifyToDevice(0);
        } else {
            syncStep = SyncToDeviceStep.idle;
            if (syncListener != null) {
                syncListener.onComplete();
                syncListener = null;
            }
        }
    }

    /**
     * Builds the command array ["set.workout.send_end", workoutType, 1] and hands it to the BLE
     * repository.
     */
    private void sendWorkoutEndingNotifyToDevice(int workoutType) {
        JSONArray jsonArrayEnd = new JSONArray();
        jsonArrayEnd.put("set.workout.send_end");
        jsonArrayEnd.put(workoutType);
        jsonArrayEnd.put(1);
        bleRepository.passSettingCommand(jsonArrayEnd);
    }

    /**
     * Drives the transfer from device events. Only ack msgId 70 and post types 9 and 15 are
     * handled; all other values are ignored.
     */
    private final BleBroadcastReceiver mGattUpdateReceiver = new BleBroadcastReceiver() {
        @Override
        public void onCommandAck(int msgId) {
            switch (msgId) {
                case 70:
                    // An ack that arrives outside sendingStart or sendingEnd changes nothing.
                    if(syncStep == SyncToDeviceStep.sendingStart) {
                        syncStep = SyncToDeviceStep.sendingWorkout;
                        sendWorkoutToDevice();
                    } else if (syncStep == SyncToDeviceStep.sendingEnd) {
                        syncStep = SyncToDeviceStep.idle;
                        if (syncListener != null) {
                            syncListener.onComplete();
                        }
                        syncListener = null;
                    }
                    break;
            }
        }

        public void onDataPost (int type) {
            switch (type) {
                // Worked order for plans A and B with JSON: ack 70, FIT A (9), JSON A (15), FIT B
                // (9), JSON B (15), empty queue, send_end 0, ack 70, onComplete. Without JSON,
                // each type 9 confirmation simply sends the next FIT.
                case 9:
                    if (syncStep == SyncToDeviceStep.sendingWorkout) {
                        sendWorkoutJsonToDevice();
                    } else {
                        sendWorkoutToDevice();
                    }
                    break;
                case 15:
                    sendWorkoutToDevice();
                    break;
            }
        }
    };

    /**
     * On a new thread, collects the user id and the chosen device and logs one workout event. With
     * no chosen device, both name and id fall back to the not-connected constant.
     */
    public void sendWorkoutEventToFirebase(String workoutName, String source, String action) {
        new Thread(() -> {
            String userId = (String) ProfileUtil.getInstance().get("userId");
            DeviceManagerEntity deviceManagerEntity = deviceRepository.loadDeviceIsChoice();
            String devName = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String devId = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            if (deviceManagerEntity != null) {
                devName = deviceManagerEntity.getDevName();
                devId = deviceManagerEntity.getDevUuid();
                try {
                    // Splits on a literal dot and keeps the first part; for example, version 3.1.2
                    // turns device name X into X-3.
                    String[] verionArray = deviceManagerEntity.getDevVersion().split("\\.");
                    devName = deviceManagerEntity.getDevName() + "-" + verionArray[0];
                } catch (Exception e){
                    // version unavailable: keep the plain device name
                }
            }
            FirebaseCustomUtil.getInstance().logPlantripWorkoutEvent(devName, devId, workoutName, userId, FirebaseCustomUtil.BRYTON_WORKOUT_, source, action);
        }).start();
    }

}
