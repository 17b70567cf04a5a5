package com.lanbeza.active.vm.course;

import android.app.Activity;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.utils.LiveTrackUtil;
import com.lanbeza.active.utils.ProfileUtil;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

import org.json.JSONArray;

/**
 * Live tracking: the device's live-tracking switch, the rider's live track on the server (a
 * group only the rider reports to, kept in "live_track_group_id"/"live_track_group_cred"), the
 * copy of it on the rider's profile and the link mailed to the chosen addresses.
 */
@HiltViewModel
public class CourseLiveTrackViewModel extends BaseViewModel {
    @Inject
    LoginRepository loginRepository;
    @Inject
    LiveTrackRepository liveTrackRepository;
    @Inject
    BleRepository bleRepository;

    /**
     * The action run when the device answers with its log state (LiveTrackUtil.ACTION_*), -1
     * for none.
     */
    public int nowActionItem = -1;

    /** The live track being ended, taken when the end was asked for (the screen forgets it then). */
    private String endingGroupId = "";
    private String endingGroupCred = "";

    @Inject
    public CourseLiveTrackViewModel() {
    }

    /** Asks the device for its log state (cmd 41); the answer runs nowActionItem. */
    public void getDevLogState() {
        if (nowActionItem == LiveTrackUtil.ACTION_MANUAL_END_LIVE_TRACK) {
            endingGroupId = ProfileUtil.getInstance().getPrefString("live_track_group_id");
            endingGroupCred = ProfileUtil.getInstance().getPrefString("live_track_group_cred");
        }
        JSONArray command = new JSONArray();
        command.put("get.log.state");
        bleRepository.passSettingCommand(command);
    }

    /** Forgets the stored live track once it has ended on the server (LiveTrackRepository). */
    public void checkLiveTrackCurrent() {
        liveTrackRepository.getCurrentForCheckOver24Hour();
    }

    /** Turns the device's live tracking on, reporting every interval seconds. */
    public void setLiveTrackingSwitch(int interval) {
        JSONArray command = new JSONArray();
        command.put("set.liveTracking.switch");
        command.put(1);
        command.put(interval);
        bleRepository.passSettingCommand(command);
    }

    /** Turns the device's live tracking off. */
    public void setLiveTrackingSwitchStop() {
        JSONArray command = new JSONArray();
        command.put("set.liveTracking.switch");
        command.put(0);
        command.put(LiveTrackUtil.liveTrackInterval);
        bleRepository.passSettingCommand(command);
    }

    /**
     * Creates the rider's live track (named after the rider); true once it exists and is stored.
     */
    public LiveData<Boolean> createGroup(Activity activity) {
        String nickname = ProfileUtil.getInstance().getPrefString("nickName");
        return liveTrackRepository.createGroup(nickname);
    }

    /** Deletes the stored live track on the server (its answer: getAddOperationSuccessLiveData). */
    public void deleteGroup() {
        String groupId = ProfileUtil.getInstance().getPrefString("live_track_group_id");
        if (!groupId.isEmpty()) {
            liveTrackRepository.addOperation(LiveTrackRepository.OPERATION_DELETE_GROUP, groupId,
                    ProfileUtil.getInstance().getPrefString("live_track_group_cred"));
        }
    }

    /**
     * Ends live tracking by hand: the device stops reporting; without the 24-hour extension the
     * live track that was running is deleted (the screen has forgotten it already), with it the
     * link stays valid.
     */
    public void manualEndLiveTrack() {
        setLiveTrackingSwitchStop();
        String stillStored = ProfileUtil.getInstance().getPrefString("live_track_group_id");
        if (stillStored.isEmpty() && !endingGroupId.isEmpty()) {
            liveTrackRepository.addOperation(LiveTrackRepository.OPERATION_DELETE_GROUP, endingGroupId, endingGroupCred);
        }
        endingGroupId = "";
        endingGroupCred = "";
    }

    /** Keeps the live track on the rider's profile, so another phone finds it. */
    public void updateLiveTrackToServer() {
        setUserProfileLiveTrack();
    }

    /** Writes the stored live track (or none) to the rider's profile. */
    public void setUserProfileLiveTrack() {
        LiveTrackRepository.keepOnProfile(loginRepository);
    }

    /** Mails the live track's link to the chosen addresses when auto send is on. */
    public void checkAutoSendMail() {
        liveTrackRepository.checkAutoSendMail();
    }

    public MutableLiveData<Boolean> getSendMailSuccessLiveData() {
        return liveTrackRepository.getSendMailSuccessLiveData();
    }

    public MutableLiveData<Boolean> getAddOperationSuccessLiveData() {
        return liveTrackRepository.getAddOperationSuccessLiveData();
    }
}
