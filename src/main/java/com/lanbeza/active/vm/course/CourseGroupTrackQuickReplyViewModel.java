package com.lanbeza.active.vm.course;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.bleplugin.SampleGattAttributes;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.service.GroupRideTask;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.QuickReply;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

import org.json.JSONArray;

/**
 * The rider's quick replies (canned chat messages): edited here, kept in the preferences, used by
 * the chat (App.quickReplies) and given to the device while it rides the group ride.
 */
@HiltViewModel
public class CourseGroupTrackQuickReplyViewModel extends BaseViewModel {
    /** At most this many quick replies (the device shows a short list). */
    public static final int MAX_REPLIES = 10;

    @Inject
    BleRepository bleRepository;
    @Inject
    DeviceRepository deviceRepository;

    @Inject
    public CourseGroupTrackQuickReplyViewModel() {
    }

    /** The quick replies in use (loaded once, then shared through App.quickReplies). */
    public ArrayList<QuickReply> getQuickReplies() {
        if (App.quickReplies == null) {
            App.quickReplies = CourseGroupTrackDetailViewModel.loadQuickReplies();
        }
        return App.quickReplies;
    }

    /** Replaces the text of one reply; an empty text removes it. */
    public void setReply(int index, String text) {
        ArrayList<QuickReply> replies = getQuickReplies();
        if (index < 0 || index >= replies.size()) {
            return;
        }
        if (text == null || text.trim().isEmpty()) {
            replies.remove(index);
        } else {
            replies.get(index).message = text.trim();
        }
        save();
    }

    /** Adds a reply at the end; false when the text is empty or the list is full. */
    public boolean addReply(String text) {
        ArrayList<QuickReply> replies = getQuickReplies();
        if (text == null || text.trim().isEmpty() || replies.size() >= MAX_REPLIES) {
            return false;
        }
        replies.add(new QuickReply(text.trim()));
        save();
        return true;
    }

    /** Keeps the replies and gives them to the device when it rides the group ride. */
    public void save() {
        JSONArray list = new JSONArray();
        for (QuickReply r : getQuickReplies()) {
            list.put(r.message);
        }
        ProfileUtil.getInstance().set(CourseGroupTrackDetailViewModel.PREF_QUICK_REPLIES, list.toString());
        if (GroupRideTask.isDeviceRiding()) {
            bleRepository.postData(SampleGattAttributes.SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MESSAGE_CAN,
                    GroupRideTask.encodeQuickReplies(getQuickReplies()));
        }
    }

    /** Logs that the quick reply page was shown (with the chosen device, off the main thread). */
    public void sendGroupRideEventToFirebase(String page) {
        String groupId = ProfileUtil.getInstance().getPrefString("groupRideSearchId");
        new Thread(() -> {
            String userId = ProfileUtil.getInstance().getPrefString("userId");
            DeviceManagerEntity entity = deviceRepository.loadDeviceIsChoice();
            String deviceType = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String deviceId = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            if (entity != null) {
                deviceType = entity.getDevName();
                deviceId = entity.getDevUuid();
            }
            FirebaseCustomUtil.getInstance().logLiveTrackGroupRideEvent(deviceType, deviceId, groupId, userId, FirebaseCustomUtil.BRYTON_GROUP_RIDE, page, null, null);
        }).start();
    }
}
