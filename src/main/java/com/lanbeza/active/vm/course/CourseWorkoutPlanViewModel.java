/*
 * Sends the current training plan to a BLE device and logs workout download events.
 * sendWorkoutsToDevice starts a thread that checks whether the device supports workout JSON. From
 * there syncStep moves through a small state machine, advanced in mGattUpdateReceiver by command
 * acks (id 70) and data-post reports (types 9 and 15). With JSON support the order is start
 * notice, FIT bytes, JSON info, end notice, then onComplete; without it, only the FIT bytes are
 * sent before onComplete. registerBLEReceiver must run and trainingPlan must be set before a sync
 * starts.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.content.Context;
import android.content.IntentFilter;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleBroadcastReceiver;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.course.WorkoutRepository;
import com.lanbeza.active.repo.course.WorkoutRepositoryHandler;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.TrainingPlan;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

import org.json.JSONArray;
import org.json.JSONObject;

@HiltViewModel
public class CourseWorkoutPlanViewModel extends BaseViewModel {
    @Inject
    WorkoutRepository workoutRepository;
    @Inject
    BleRepository bleRepository;
    @Inject
    DeviceRepository deviceRepository;

    /**
     * Read by sendWorkoutEnd and by both receiver callbacks to choose the next step; it returns to
     * idle only when a sync finishes.
     */
    private SyncToDeviceStep syncStep = SyncToDeviceStep.idle;
    /**
     * Cleared right after onComplete, so each sync notifies its listener once.
     */
    private SyncListener syncListener = null;
    /**
     * Read by both send paths, so it has to be assigned before sendWorkoutsToDevice is called.
     */
    public TrainingPlan trainingPlan;
    public enum SyncToDeviceStep {
        idle,
        sendingStart,
        sendingWorkout,
        sendingEnd,
        sendingWorkoutWithoutJson  //device without workout JSON support
    }

    @Inject
    public CourseWorkoutPlanViewModel() {
    }

    /**
     * Without this registration no ack or post report reaches the state machine, and a sync never
     * gets past its first command.
     */
    public void registerBLEReceiver(Context context){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        context.registerReceiver(mGattUpdateReceiver, intentFilter);
    }

    public void unregisterBLEReceiver(Context context){
        context.unregisterReceiver(mGattUpdateReceiver);
    }

    public void sendWorkoutsToDevice(SyncListener syncListener){
        this.syncListener = syncListener;
        new Thread(() -> {
            // A result above zero selects the JSON path; zero or less takes the FIT-only path.
            if(DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.WorkoutJson) > 0) {
                syncStep = SyncToDeviceStep.sendingStart;
                // Transfer state 1 announces the start; the device's ack 70 while syncStep is
                // sendingStart is what triggers the FIT transfer.
                sendWorkoutEndingNotifyToDevice(1);
            }else{
                syncStep = SyncToDeviceStep.sendingWorkoutWithoutJson;
                // Because syncStep is not sendingWorkout here, the later type-9 report goes
                // straight to sendWorkoutEnd, which ends in idle with no end notice.
                sendWorkoutToDevice();  //device without workout JSON support
            }
        }).start();
    }

    private void sendWorkoutJsonToDevice(){
        JSONObject infoJson = trainingPlan.createInfoJson();
        try {
            byte[] data = infoJson.toString().getBytes("utf-8");
            // An empty payload skips the post and calls sendWorkoutEnd directly, so the sequence
            // still moves on.
            if(data.length > 0)
                bleRepository.postData(15, data); //15: workout JSON
            else
                sendWorkoutEnd();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

    }
    private void sendWorkoutToDevice(){
        // The FIT bytes arrive through a callback; the result of posting them comes back through
        // onDataPost with type 9.
        workoutRepository.downloadWorkoutFit2ByteArray(trainingPlan, new WorkoutRepositoryHandler() {
            @Override
            public void onDownloadedWorkoutFitBytes(byte[] fitBytes) {
                // Empty FIT bytes skip the post: sendWorkoutEnd then sends the end notice on the
                // JSON path, or completes at once on the FIT-only path.
                if(fitBytes.length > 0)
                    CourseWorkoutPlanViewModel.this.bleRepository.postData(9, fitBytes); //9: workout FIT
                else
                    sendWorkoutEnd();
            }
        });
    }

    /**
     * In sendingWorkout, the JSON path still owes an end notice with state 0 and waits for its
     * ack. In any other state the sync ends here; for example, sendingWorkoutWithoutJson goes to
     * idle and the listener is called.
     */
    private void sendWorkoutEnd(){
        if(syncStep == SyncToDeviceStep.sendingWorkout){
            syncStep = SyncToDeviceStep.sendingEnd;
            sendWorkoutEndingNotifyToDevice(0);
        }else{
            syncStep = SyncToDeviceStep.idle;
            if(this.syncListener!=null){
                syncListener.onComplete();
                this.syncListener = null;
            }

        }
    }

    /**
     * Builds ["set.workout.send_end", state, 0]; start and end notices share this command, so the
     * single ack id 70 is told apart only by syncStep.
     */
    private void sendWorkoutEndingNotifyToDevice(int transferState){
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.workout.send_end");
        jsonArray.put(transferState); //1: transfer starting, 0: transfer finished
        jsonArray.put(0);
        bleRepository.passSettingCommand(jsonArray);
    }

    private final BleBroadcastReceiver mGattUpdateReceiver = new BleBroadcastReceiver() {

        @Override
        public void onCommandAck(int commandId) {
            switch (commandId) {
                // An ack in sendingStart begins the FIT transfer, an ack in sendingEnd finishes
                // the sync, and in any other state it is ignored.
                case 70: //ack of set.workout.send_end
                    if(syncStep==SyncToDeviceStep.sendingStart){
                        syncStep = SyncToDeviceStep.sendingWorkout;
                        sendWorkoutToDevice();
                    }else if(syncStep==SyncToDeviceStep.sendingEnd){
                        syncStep=SyncToDeviceStep.idle;
                        syncListener.onComplete();
                        syncListener = null;
                    }
            }
        }

        @Override
        public void onDataPost(int contentType) {
            // On the JSON path the JSON info follows the FIT; on the FIT-only path the FIT post is
            // the last transfer.
            if(contentType == 9){ //workout FIT
                if (syncStep == SyncToDeviceStep.sendingWorkout)
                    sendWorkoutJsonToDevice();
                else
                    sendWorkoutEnd();
            }else if(contentType == 15){ //workout JSON
                // syncStep is still sendingWorkout at this point, so sendWorkoutEnd sends the end
                // notice and moves to sendingEnd.
                sendWorkoutEnd();
            }
        }
    };

    /**
     * Runs off the calling thread because it reads the chosen device; with no device chosen, both
     * model and uuid keep the not-connected constant.
     */
    public void sendWorkoutEventToFirebase(String workoutId, String from) {
        new Thread(() -> {
            String userId = (String) ProfileUtil.getInstance().get("userId");
            DeviceManagerEntity deviceIsChoice = deviceRepository.loadDeviceIsChoice();
            String devModelName = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String devUuid = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;

            if(deviceIsChoice != null) {
                devModelName = deviceIsChoice.getDevName();
                devUuid = deviceIsChoice.getDevUuid();
                try {
                    // Appends the major version. Name "X" with version "2.10.5" splits on literal
                    // dots into "2", giving "X-2". If this throws, devModelName keeps the bare
                    // name set just above.
                    devModelName = deviceIsChoice.getDevName() + "-" + deviceIsChoice.getDevVersion().split("\\.")[0];
                } catch (Exception e) {
                }
            }
            FirebaseCustomUtil.getInstance().logPlantripWorkoutEvent(devModelName, devUuid, workoutId, userId, FirebaseCustomUtil.BRYTON_WORKOUT_, from, FirebaseCustomUtil.BRYTON_WORKOUT_DOWNLOAD);
        }).start();
    }
    /**
     * onComplete is empty by default, so callers override it to learn when a sync has ended; it is
     * not posted to any particular thread here.
     */
    public static class SyncListener{
        public void onComplete(){

        }
    }
}
