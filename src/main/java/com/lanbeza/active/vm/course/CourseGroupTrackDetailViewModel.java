package com.lanbeza.active.vm.course;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.GroupRideTask;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.GroupTrack;
import com.lanbeza.active.vm.base.QuickReply;

import java.util.ArrayList;

import javax.inject.Inject;

import dagger.hilt.android.lifecycle.HiltViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group ride in progress. While the detail screen is open it reports the rider's position on a
 * timer (the device's, or the phone's without a device) and sends the chat messages waiting in
 * BleService.aryMessagesToSend. One position report starts a refresh flow (members' positions,
 * then the chat, then the device gets them); the next report waits until the screen ends the
 * flow (ExitDevLatLngFlow) or it has run too long.
 */
@HiltViewModel
public class CourseGroupTrackDetailViewModel extends BaseViewModel {
    /** How often waiting messages are sent. */
    public static final long MESSAGES_INTERVAL_MS = 5_000;
    /** How often the position is reported. */
    public static final long POSITION_INTERVAL_MS = 10_000;
    /** A refresh flow not ended by then is given up. */
    public static final long FLOW_TIMEOUT_MS = 60_000;
    /** The preference the rider's own quick replies are kept in (a JSON list of texts). */
    public static final String PREF_QUICK_REPLIES = "group_ride_quick_replies";

    @Inject
    DeviceRepository deviceRepository;

    public GroupTrack groupTrack;
    /** The last text the device's speech-to-text gave, for the chat. */
    public String quickReplieVoiceText = "";

    private Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MutableLiveData<Boolean> putGroupDevLatLngLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> networkOrBTDisconnectedLiveData = new MutableLiveData<>();
    private boolean pollingMessages = false;
    private boolean pollingPositions = false;
    private boolean sendingMessages = false;
    private boolean inDevLatLngFlow = false;
    private long flowStartedAt = 0;

    private final Runnable messagesTick = new Runnable() {
        @Override
        public void run() {
            sendMessagesToServer();
            if (pollingMessages) {
                handler.postDelayed(this, MESSAGES_INTERVAL_MS);
            }
        }
    };

    private final Runnable positionsTick = new Runnable() {
        @Override
        public void run() {
            startDevLatLngFlow();
            if (pollingPositions) {
                handler.postDelayed(this, POSITION_INTERVAL_MS);
            }
        }
    };

    @Inject
    public CourseGroupTrackDetailViewModel() {
    }

    public void setContext(Context context) {
        this.context = context.getApplicationContext();
    }

    /** true when a position report was taken, false when it failed. */
    public LiveData<Boolean> PutGroupDevLatLngLiveData() {
        return putGroupDevLatLngLiveData;
    }

    /** true when a report was skipped because there is no network; the screens show what they have. */
    public LiveData<Boolean> NetworkOrBTDisconnectedLiveData() {
        return networkOrBTDisconnectedLiveData;
    }

    /**
     * Makes sure the quick replies are there (App.quickReplies): the rider's own, kept by the
     * quick reply screen, or the default ones.
     */
    public void mockData() {
        if (App.quickReplies == null) {
            App.quickReplies = loadQuickReplies();
        }
    }

    /** The rider's quick replies (PREF_QUICK_REPLIES), or the default ones when none are kept. */
    public static ArrayList<QuickReply> loadQuickReplies() {
        ArrayList<QuickReply> replies = new ArrayList<>();
        Object stored = ProfileUtil.getInstance().get(PREF_QUICK_REPLIES);
        if (stored instanceof String && !((String) stored).isEmpty()) {
            try {
                JSONArray list = new JSONArray((String) stored);
                for (int i = 0; i < list.length(); i++) {
                    replies.add(new QuickReply(list.getString(i)));
                }
            } catch (JSONException e) {
                replies.clear();
            }
        }
        if (replies.isEmpty()) {
            for (int i = 1; i <= 5; i++) {
                replies.add(new QuickReply(i18N.get("GRQuickReply" + i)));
            }
        }
        return replies;
    }

    public void StartPollingMessagesToSendInBackground() {
        pollingMessages = true;
        GroupRideTask.foregroundReporting = true;
        handler.removeCallbacks(messagesTick);
        handler.post(messagesTick);
    }

    public void StopPollingMessagesToSendInBackground() {
        pollingMessages = false;
        handler.removeCallbacks(messagesTick);
        GroupRideTask.foregroundReporting = pollingPositions;
    }

    public void StartPollingDevLatLngsToSendInBackground() {
        pollingPositions = true;
        GroupRideTask.foregroundReporting = true;
        handler.removeCallbacks(positionsTick);
        handler.post(positionsTick);
    }

    public void StopPollingDevLatLngsToSendInBackground() {
        pollingPositions = false;
        handler.removeCallbacks(positionsTick);
        GroupRideTask.foregroundReporting = pollingMessages;
    }

    /**
     * Sends the waiting messages (one report); once the server took them the chat is read again.
     */
    public void sendMessagesToServer() {
        if (sendingMessages || groupTrack == null || BleService.aryMessagesToSend.isEmpty()) {
            return;
        }
        String groupId = groupTrack.groupid;
        sendingMessages = true;
        JSONObject report = GroupRideTask.buildReport(null, new ArrayList<>(BleService.aryMessagesToSend));
        observeOnce(GroupRideRepository.getInstance().putGroupMemberReport(groupId, report.toString()), ok -> {
            sendingMessages = false;
            if (ok != null && ok && context != null) {
                BleService.getGroupTrackLatLngHistory(context, groupId);
            }
        });
    }

    /**
     * Reports the rider's position, unless a refresh flow is still running (and not stale):
     * the device's last report while it rides the group ride, else the phone's last position,
     * else only the time. The answer goes to PutGroupDevLatLngLiveData.
     */
    public void startDevLatLngFlow() {
        if (groupTrack == null) {
            return;
        }
        long now = System.currentTimeMillis();
        if (inDevLatLngFlow && now - flowStartedAt < FLOW_TIMEOUT_MS) {
            return;
        }
        if (context != null && !NetworkUtil.isNetworkConnect(context)) {
            networkOrBTDisconnectedLiveData.setValue(true);
            return;
        }
        inDevLatLngFlow = true;
        flowStartedAt = now;
        JSONObject position = null;
        if (BleService.mbDevExist && BleService.devStartGroupRide && GroupRideTask.devReport != null) {
            position = GroupRideTask.devReport;
        } else if (App.recentGetLatLngInfoObj != null && App.recentGetLatLngInfoObj.has("lat")) {
            position = App.recentGetLatLngInfoObj;
        }
        JSONObject report = GroupRideTask.buildReport(position, null);
        observeOnce(GroupRideRepository.getInstance().putGroupDevLatLng(groupTrack.groupid, report.toString()),
                ok -> putGroupDevLatLngLiveData.setValue(ok != null && ok));
    }

    /** The refresh flow is over; the next timer tick may report again. */
    public void ExitDevLatLngFlow() {
        inDevLatLngFlow = false;
    }

    /** The analytics page of a tab: map, members, messages. */
    public String getActionByTabIndex(int index) {
        switch (index) {
            case 1:
                return FirebaseCustomUtil.BRYTON_GR_PAGE_MEMBERLSIT;
            case 2:
                return FirebaseCustomUtil.BRYTON_GR_PAGE_MESSAGE;
            default:
                return FirebaseCustomUtil.BRYTON_GR_PAGE_MAP;
        }
    }

    /** Logs a group-ride event with the chosen device's model and id (off the main thread). */
    public void sendGroupRideEventToFirebase(String groupId, String action, String actionSuccess) {
        CourseGroupTrackInfoViewModel.sendGroupRideEvent(deviceRepository, groupId, action, actionSuccess);
    }

    @Override
    protected void onCleared() {
        StopPollingMessagesToSendInBackground();
        StopPollingDevLatLngsToSendInBackground();
        super.onCleared();
    }

    private static <T> void observeOnce(LiveData<T> live, OnValue<T> callback) {
        live.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                live.removeObserver(this);
                callback.onValue(value);
            }
        });
    }

    private interface OnValue<T> {
        void onValue(T value);
    }
}
