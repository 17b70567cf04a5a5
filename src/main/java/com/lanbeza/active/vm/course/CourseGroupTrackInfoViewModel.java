package com.lanbeza.active.vm.course;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.fit.BrytonPlanTrip;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.GroupRideTask;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.GroupTrack;

import java.io.File;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The preview of a loaded group ride: its route read from the group's route file, whether a
 * device is linked, and the group-ride command for the device when the rider leaves.
 */
@HiltViewModel
public class CourseGroupTrackInfoViewModel extends BaseViewModel {
    @Inject
    BleRepository bleRepository;
    @Inject
    DeviceRepository deviceRepository;

    public GroupTrack groupTrack;
    /** The group's route as BrytonPlanTrip decodes it ("points", "steps", ...); null without one. */
    public JSONObject decodeObj;

    private final MutableLiveData<Boolean> isDeviceAlreadyConnectedLive = new MutableLiveData<>();

    @Inject
    public CourseGroupTrackInfoViewModel() {
    }

    public MutableLiveData<Boolean> getIsDeviceAlreadyConnectedLive() {
        return isDeviceAlreadyConnectedLive;
    }

    /**
     * Reads the group's route file (the one getGroupRideInfo downloaded) into decodeObj; it stays
     * null when there is no readable route.
     */
    public void decodePlanTripFitForDetail() {
        decodeObj = null;
        String path = groupTrack != null && groupTrack.fit != null && !groupTrack.fit.isEmpty()
                ? groupTrack.fit
                : new File(App.getInstance().getFilesDir(), GroupRideTask.GROUP_TRACK_FILE).getAbsolutePath();
        if (!new File(path).exists()) {
            return;
        }
        BrytonPlanTrip planTrip = new BrytonPlanTrip();
        planTrip.encodeFileSet(path);
        JSONObject decoded = new JSONObject();
        if (planTrip.decode(decoded)) {
            decodeObj = decoded;
        }
    }

    /** Posts whether the chosen device is linked now (read off the main thread). */
    public void isDeviceAlreadyConnected() {
        new Thread(() -> isDeviceAlreadyConnectedLive.postValue(deviceRepository.isDeviceAlreadyConnectedSync())).start();
    }

    /**
     * The group-ride command for the device: ["set.groupRide.base", action, group code, 5]. Action
     * 0 (leave) sends no code (the device gets fifteen zero bytes).
     */
    public void passSettingCmdByDEVICE_CMD_SET_GROUP_RIDE_BASE(String sGroupId, byte nGroupAction) {
        JSONArray command = new JSONArray();
        command.put("set.groupRide.base");
        command.put(nGroupAction);
        command.put(nGroupAction == 0 || sGroupId == null ? "" : sGroupId);
        command.put(5);
        bleRepository.passSettingCommand(command);
    }

    /** Logs a group-ride event with the chosen device's model and id (off the main thread). */
    public void sendGroupRideEventToFirebase(String groupId, String action, String actionSuccess) {
        sendGroupRideEvent(deviceRepository, groupId, action, actionSuccess);
    }

    static void sendGroupRideEvent(DeviceRepository deviceRepository, String groupId, String action, String actionSuccess) {
        new Thread(() -> {
            String userId = (String) ProfileUtil.getInstance().get("userId");
            DeviceManagerEntity entity = deviceRepository.loadDeviceIsChoice();
            String deviceType = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String deviceId = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            if (entity != null) {
                deviceType = entity.getDevName();
                deviceId = entity.getDevUuid();
                try {
                    deviceType = entity.getDevName() + "-" + entity.getDevVersion().split("\\.")[0];
                } catch (Exception ignore) {
                    // no version: the name alone
                }
            }
            FirebaseCustomUtil.getInstance().logLiveTrackGroupRideEvent(deviceType, deviceId, groupId, userId, FirebaseCustomUtil.BRYTON_GROUP_RIDE, action, null, actionSuccess);
        }).start();
    }
}
