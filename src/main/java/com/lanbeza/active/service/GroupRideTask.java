package com.lanbeza.active.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.SampleGattAttributes;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.repo.course.LiveTrackRepository;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.GroupRideInfoResponseData;
import com.lanbeza.active.vm.base.GroupRideMemberResponseData;
import com.lanbeza.active.vm.base.GroupTrack;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;
import com.lanbeza.active.vm.base.Message;
import com.lanbeza.active.vm.base.QuickReply;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The group-ride and live-track work of BleService: loading a group ride (info, members, route
 * file), refreshing the members' positions and the chat, telling the device to start the group
 * ride and giving it the members, their positions, the new messages and the quick replies, and
 * turning what the device reports (its position during a group ride, cmd 75; a quick reply picked
 * on it, cmd 76; its live-tracking position, cmd 73) into reports to the server.
 * <p>
 * The state lives in BleService's statics (member table, messages to send, loaded group ride);
 * the screens read it there. Everything here runs on the main thread.
 */
public final class GroupRideTask {
    private static final String TAG = "GroupRideTask";

    public static final String GROUP_RIDE_DOWNLOAD_INFO_SUCCESS = "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS";
    public static final String GROUP_RIDE_DOWNLOAD_INFO_ERROR = "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_ERROR";
    public static final String GROUP_RIDE_DOWNLOAD_HISTORY_RESULT = "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT";
    public static final String GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS = "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS";
    public static final String GROUP_RIDE_DOWNLOAD_LOCATION_ERROR = "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_LOCATION_ERROR";
    public static final String GROUP_RIDE_IS_END = "com.lanbeza.active.GROUP_RIDE_IS_END";
    /** The extra the group-ride broadcasts carry their text in. */
    public static final String EXTRA_DATA = "com.example.bluetooth.le.EXTRA_DATA";
    private static final String SERVICE_STRING_EXTRA_DATA = "com.lanbeza.active.SERVICE_STRING_EXTRA_DATA";

    /** Where the group's route is kept (in the app's files directory). */
    public static final String GROUP_TRACK_FILE = "GroupTrack.fit";
    /** The host a group's route file ("url" of its info) is downloaded from. */
    public static final String ROUTE_FILE_HOST = "https://groupride.example/";
    /** Members read in one page of the member list. */
    static final int MEMBER_PAGE = 1000;

    /** Setting-channel messages the device sends on its own. */
    public static final int CMD_LIVE_TRACKING_INFO = 73;
    public static final int CMD_GROUP_RIDE_INFO = 75;
    public static final int CMD_GROUP_RIDE_MSG_ID = 76;

    /**
     * The rider's latest position as the device reported it during a group ride:
     * {lat, lng, speed, distance, state, timestamp (s)}; null until the device reports.
     */
    public static JSONObject devReport;
    /** The device's latest live-tracking report, in the same form as devReport. */
    public static JSONObject liveTrackReport;
    /**
     * True while the group ride's detail screen reports the position and sends the messages
     * itself (its ViewModel polls); otherwise what the device reports is sent from here at once.
     */
    public static boolean foregroundReporting = false;

    private GroupRideTask() {
    }

    // ===================================================================================
    // loading a group ride
    // ===================================================================================

    /**
     * Loads the group ride with this code: its info (GROUP_RIDE_IS_END when it is over), its
     * members (the creator first, then everyone who joined, in order) and its route file
     * (filesDir/GroupTrack.fit); it is kept as the rider's group ride ("groupRideId"). Then
     * GROUP_RIDE_DOWNLOAD_INFO_SUCCESS, or
     * GROUP_RIDE_DOWNLOAD_INFO_ERROR when the group cannot be read.
     */
    public static void getGroupRideInfo(String groupId, Context context, File filesDir) {
        Context app = context.getApplicationContext();
        if (groupId == null || groupId.isEmpty()) {
            broadcast(app, new Intent(GROUP_RIDE_DOWNLOAD_INFO_ERROR));
            return;
        }
        String userId = ProfileUtil.getInstance().getPrefString("userId");
        String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
        onMain(() -> observeOnce(GroupRideRepository.getInstance().getGroupRideInfo(userId, token, groupId), data -> {
            if (data == null || data.getInfo() == null) {
                broadcast(app, new Intent(GROUP_RIDE_DOWNLOAD_INFO_ERROR));
                return;
            }
            GroupTrack info = data.getInfo();
            long startMs = startTimeMillis(info);
            long endMs = startMs + info.duration * 3600_000L;
            if (endMs <= System.currentTimeMillis()) {
                // over: forget it, so it is not joined again
                if (groupId.equals(ProfileUtil.getInstance().getPrefString("groupRideId"))) {
                    ProfileUtil.getInstance().putPrefString("groupRideId", "");
                }
                broadcast(app, new Intent(GROUP_RIDE_IS_END));
                return;
            }
            info.groupid = groupId;
            info.msEndTime = new Date(endMs).toGMTString();
            observeOnce(GroupRideRepository.getInstance().getGroupTrackMember(groupId, 0, MEMBER_PAGE), operations -> {
                if (operations == null) {
                    broadcast(app, new Intent(GROUP_RIDE_DOWNLOAD_INFO_ERROR));
                    return;
                }
                BleService.aryGroupTrackMember.clear();
                putCreator(BleService.aryGroupTrackMember, info);
                applyOperations(BleService.aryGroupTrackMember, operations);
                info.moaryGroupTrackMember.clear();
                info.moaryGroupTrackMember.putAll(BleService.aryGroupTrackMember);

                downloadRouteFile(info, new File(filesDir, GROUP_TRACK_FILE), () -> {
                    BleService.GRstartTime = startMs;
                    BleService.moGroupRideInfoResponseData = data;
                    App.groupTrack = info;
                    ProfileUtil.getInstance().set("groupRideSearchId", groupId);
                    // the group ride the rider is in now (left by its leave operation)
                    ProfileUtil.getInstance().putPrefString("groupRideId", groupId);
                    broadcast(app, new Intent(GROUP_RIDE_DOWNLOAD_INFO_SUCCESS));
                });
            });
        }));
    }

    /** The group's start ("startTime", seconds as text) in milliseconds; 0 when unreadable. */
    static long startTimeMillis(GroupTrack info) {
        try {
            return Long.parseLong(info.startTime.trim()) * 1000L;
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The creator of the group is its first member: number 0, colour 0, always riding. */
    static void putCreator(Map<String, GroupTrackMemberInfo> members, GroupTrack info) {
        GroupTrackMemberInfo creator = new GroupTrackMemberInfo();
        creator.userid = info.id == null ? "" : info.id;
        creator.icon = info.icon == null ? "" : info.icon;
        creator.bmp = decodeIcon(creator.icon);
        creator.nickname = info.nickname == null ? "" : info.nickname;
        creator.join = true;
        creator.id = 0;
        creator.colorid = 0;
        members.put(creator.userid, creator);
    }

    /**
     * Applies the group's join/leave operations in order: a new rider gets the next number and a
     * colour cycling 1 to 8; a known rider only has its joined flag changed, so applying the same
     * list again changes nothing.
     */
    static void applyOperations(Map<String, GroupTrackMemberInfo> members, List<GroupRideMemberResponseData> operations) {
        for (GroupRideMemberResponseData op : operations) {
            if (op == null || op.payload == null || op.payload.id == null) {
                continue;
            }
            GroupTrackMemberInfo member = members.get(op.payload.id);
            if ("join".equals(op.action)) {
                if (member != null) {
                    member.join = true;
                } else {
                    member = new GroupTrackMemberInfo();
                    member.userid = op.payload.id;
                    member.icon = op.payload.icon == null ? "" : op.payload.icon;
                    member.bmp = decodeIcon(member.icon);
                    member.nickname = op.payload.nickname == null ? "" : op.payload.nickname;
                    member.join = true;
                    member.id = members.size();
                    member.colorid = (members.size() - 1) % 8 + 1;
                    members.put(member.userid, member);
                }
            } else if (member != null) {
                member.join = false;
            }
        }
    }

    /** An avatar is a data URL ("data:image/png;base64," and the picture); null when there is none. */
    static android.graphics.Bitmap decodeIcon(String icon) {
        if (icon == null || icon.length() <= 22) {
            return null;
        }
        try {
            int comma = icon.indexOf(',');
            byte[] data = Base64.decode(icon.substring(comma >= 0 ? comma + 1 : 22), Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(data, 0, data.length);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * Downloads the group's route to file (replacing an older one); then runs done on the main
     * thread, whether or not the route could be had (the screens then show no route).
     */
    static void downloadRouteFile(GroupTrack info, File file, Runnable done) {
        if (file.exists()) {
            file.delete();
        }
        if (info.url == null || info.url.isEmpty()) {
            done.run();
            return;
        }
        Request request = new Request.Builder().url(ROUTE_FILE_HOST + info.url).build();
        ApiService.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.w(TAG, "group route not downloaded: " + e);
                onMain(done);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful() && response.body() != null) {
                    File dir = file.getParentFile();
                    if (dir != null) {
                        dir.mkdirs();
                    }
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[4096];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                        info.fit = file.getAbsolutePath();
                    } catch (IOException e) {
                        Log.w(TAG, "group route not written: " + e);
                        file.delete();
                    }
                } else {
                    Log.w(TAG, "group route not downloaded: HTTP " + response.code());
                }
                response.close();
                onMain(done);
            }
        });
    }

    // ===================================================================================
    // members' positions and the chat
    // ===================================================================================

    /**
     * Refreshes who rides (new joins and leaves) and where everyone is; then
     * GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS (the device gets the positions) and the chat is
     * refreshed (getGroupTrackLatLngHistory), or GROUP_RIDE_DOWNLOAD_LOCATION_ERROR.
     */
    public static void getGroupTrackMember(String groupId, Context context) {
        if (groupId == null || groupId.isEmpty()) {
            return;
        }
        Context app = context.getApplicationContext();
        onMain(() -> observeOnce(GroupRideRepository.getInstance().getGroupTrackMember(groupId, 0, MEMBER_PAGE), operations -> {
            if (operations != null) {
                boolean grew = false;
                int before = BleService.aryGroupTrackMember.size();
                applyOperations(BleService.aryGroupTrackMember, operations);
                grew = BleService.aryGroupTrackMember.size() != before;
                GroupTrack info = loadedGroupTrack();
                if (info != null && groupId.equals(info.groupid)) {
                    info.moaryGroupTrackMember.putAll(BleService.aryGroupTrackMember);
                }
                if (grew && isDeviceRiding()) {
                    postToDevice(app, SampleGattAttributes.SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MEMBER_LIST, encodeMembers());
                }
            }
            observeOnce(GroupRideRepository.getInstance().getMemberCurrent(groupId), ok -> {
                if (ok == null || !ok) {
                    broadcast(app, new Intent(GROUP_RIDE_DOWNLOAD_LOCATION_ERROR));
                    return;
                }
                broadcast(app, new Intent(GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS));
                if (isDeviceRiding()) {
                    postToDevice(app, SampleGattAttributes.SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MEMBER_UPDATE, encodePositions());
                }
                getGroupTrackLatLngHistory(app, groupId);
            });
        }));
    }

    /**
     * Reads the chat messages not read yet; then GROUP_RIDE_DOWNLOAD_HISTORY_RESULT with
     * "previous@received@total@new" (GroupRideRepository), empty when it failed. While the device
     * rides the group ride, it gets the new messages.
     */
    public static void getGroupTrackLatLngHistory(Context context, String groupId) {
        if (groupId == null || groupId.isEmpty()) {
            return;
        }
        Context app = context.getApplicationContext();
        onMain(() -> observeOnce(GroupRideRepository.getInstance().getGroupTrackLatLngHistory(groupId), counts -> {
            Intent out = new Intent(GROUP_RIDE_DOWNLOAD_HISTORY_RESULT);
            out.putExtra(EXTRA_DATA, counts == null ? "" : counts);
            out.putExtra(SERVICE_STRING_EXTRA_DATA, counts == null ? "" : counts);
            broadcast(app, out);
            if (counts != null && isDeviceRiding()) {
                postToDevice(app, SampleGattAttributes.SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MESSAGE_DATA, encodeMessages(newMessages(counts)));
            }
        }));
    }

    /** The messages the last history read added ("...@new" of its result). */
    static List<Message> newMessages(String counts) {
        List<Message> all = GroupRideRepository.getInstance().messages;
        int added = 0;
        try {
            String[] parts = counts.split("@");
            added = Integer.parseInt(parts[3].trim());
        } catch (RuntimeException e) {
            added = 0;
        }
        added = Math.max(0, Math.min(added, all.size()));
        return new ArrayList<>(all.subList(all.size() - added, all.size()));
    }

    // ===================================================================================
    // the device
    // ===================================================================================

    /** A device that supports group rides is linked and rides the loaded group ride. */
    public static boolean isDeviceRiding() {
        return BleService.mbDevExist && BleService.devSptGroupRide && BleService.devStartGroupRide;
    }

    /**
     * Tells the linked device to start the loaded group ride ("set.groupRide.base", action 1, the
     * group code), once; it then gets the members and the quick replies.
     */
    public static void sendGroupRideCmd(Context context) {
        if (!BleService.mbDevExist || !BleService.devSptGroupRide || BleService.moGroupRideInfoResponseData == null
                || BleService.devStartGroupRide) {
            return;
        }
        String groupId = ProfileUtil.getInstance().getPrefString("groupRideSearchId");
        if (groupId == null || groupId.isEmpty()) {
            return;
        }
        Context app = context.getApplicationContext();
        BleService.msCurpassSettingCmd = "set.groupRide.base";
        BleService.mnCurpassSettingCmdGroupAction = 1;
        JSONArray command = new JSONArray();
        command.put("set.groupRide.base");
        command.put(1);
        command.put(groupId);
        command.put(5);
        passSettingCommand(app, command);
        BleService.devStartGroupRide = true;
        postToDevice(app, SampleGattAttributes.SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MEMBER_LIST, encodeMembers());
        sendQuickRepliesToDevice(app);
    }

    /** Gives the device the quick replies (App.quickReplies) it offers during the group ride. */
    public static void sendQuickRepliesToDevice(Context context) {
        if (!isDeviceRiding()) {
            return;
        }
        postToDevice(context.getApplicationContext(), SampleGattAttributes.SEND_FILE_TYPE_GROUP_RIDE_ACTIVE_MESSAGE_CAN, encodeQuickReplies(App.quickReplies));
    }

    /**
     * What the device says on its own: its group-ride position (cmd 75), a quick reply picked on
     * it (cmd 76) or its live-tracking position (cmd 73). Returns true when it was one of these.
     */
    public static boolean onSettingReturn(Context context, JSONObject obj) {
        if (obj == null) {
            return false;
        }
        Context app = context.getApplicationContext();
        switch (obj.optInt("cmd", -1)) {
            case CMD_GROUP_RIDE_INFO: {
                devReport = position(obj, "dist");
                String groupId = ProfileUtil.getInstance().getPrefString("groupRideSearchId");
                if (!foregroundReporting && groupId != null && !groupId.isEmpty()) {
                    BleService.isStartFromDevCmd75 = true;
                    reportNow(app, groupId);
                }
                return true;
            }
            case CMD_GROUP_RIDE_MSG_ID: {
                int index = obj.optInt("value", -1);
                ArrayList<QuickReply> replies = App.quickReplies;
                if (replies != null && index >= 0 && index < replies.size()) {
                    queueMessage(replies.get(index).message);
                    String groupId = ProfileUtil.getInstance().getPrefString("groupRideSearchId");
                    if (!foregroundReporting && groupId != null && !groupId.isEmpty()) {
                        reportNow(app, groupId);
                    }
                }
                return true;
            }
            case CMD_LIVE_TRACKING_INFO:
                liveTrackReport = position(obj, "distance");
                reportLiveTrack(app, liveTrackReport);
                return true;
            default:
                return false;
        }
    }

    /** A device report ({lat, lon, spd, dist|distance, state}) as a position. */
    static JSONObject position(JSONObject obj, String distanceKey) {
        JSONObject p = new JSONObject();
        try {
            p.put("lat", obj.optDouble("lat", 0));
            p.put("lng", obj.optDouble("lon", 0));
            p.put("speed", obj.optDouble("spd", 0));
            p.put("distance", obj.optDouble(distanceKey, 0));
            p.put("state", obj.optInt("state", 0));
            p.put("timestamp", System.currentTimeMillis() / 1000);
        } catch (JSONException ignored) {
            // values are numbers
        }
        return p;
    }

    /** Adds a chat message from this rider to those to send (BleService.aryMessagesToSend). */
    public static void queueMessage(String text) {
        if (text == null || text.trim().isEmpty()) {
            return;
        }
        JSONObject message = new JSONObject();
        try {
            message.put("userid", ProfileUtil.getInstance().getPrefString("userId"));
            message.put("message", text.trim());
            message.put("timestamp", System.currentTimeMillis() / 1000);
        } catch (JSONException ignored) {
            // strings and numbers
        }
        BleService.aryMessagesToSend.add(message);
    }

    /**
     * A report: {"timestamp", "location" {lat, lng}, "speed", "distance", "devGroupRideState",
     * "message" [...]}; without a position only the time and the messages.
     */
    public static JSONObject buildReport(JSONObject position, List<JSONObject> messages) {
        JSONObject report = new JSONObject();
        try {
            report.put("timestamp", position != null && position.has("timestamp")
                    ? position.optLong("timestamp") : System.currentTimeMillis() / 1000);
            if (position != null && position.has("lat") && position.has("lng")) {
                JSONObject location = new JSONObject();
                location.put("lat", position.optDouble("lat"));
                location.put("lng", position.optDouble("lng"));
                report.put("location", location);
                report.put("speed", position.optDouble("speed", 0));
                report.put("distance", position.optDouble("distance", 0));
                report.put("devGroupRideState", position.optInt("state", 0));
            }
            JSONArray list = new JSONArray();
            if (messages != null) {
                for (JSONObject m : messages) {
                    list.put(m);
                }
            }
            report.put("message", list);
        } catch (JSONException ignored) {
            // values are plain
        }
        return report;
    }

    /**
     * Sends the device's position and the waiting messages (sent from here while no screen
     * does), then refreshes the members.
     */
    static void reportNow(Context app, String groupId) {
        JSONObject report = buildReport(devReport, new ArrayList<>(BleService.aryMessagesToSend));
        onMain(() -> observeOnce(GroupRideRepository.getInstance().putGroupMemberReport(groupId, report.toString()),
                ok -> getGroupTrackMember(groupId, app)));
    }

    /**
     * Sends the device's live-tracking position to the rider's live track; one is created first
     * when live tracking was started (by hand or automatically) and none exists yet, and then
     * kept and mailed as a start from the Live Tracking screen does.
     */
    static void reportLiveTrack(Context app, JSONObject position) {
        String groupId = ProfileUtil.getInstance().getPrefString("live_track_group_id");
        if (groupId != null && !groupId.isEmpty()) {
            String body = buildReport(position, null).toString();
            onMain(() -> GroupRideRepository.getInstance().putGroupDevLatLng(groupId, body));
            return;
        }
        boolean started = Boolean.TRUE.equals(ProfileUtil.getInstance().get("live_track_manual_start"))
                || Boolean.TRUE.equals(ProfileUtil.getInstance().get("live_track_auto_start"));
        if (!started || BleService.liveTrackCreating) {
            return;
        }
        BleService.liveTrackCreating = true;
        String nickname = ProfileUtil.getInstance().getPrefString("nickName");
        LiveTrackRepository liveTrack = new LiveTrackRepository();
        onMain(() -> observeOnce(liveTrack.createGroup(nickname), created -> {
            BleService.liveTrackCreating = false;
            if (created != null && created) {
                if (BuildConfig.LIVE_TRACK_REMEMBER_SUPPORT) {
                    LiveTrackRepository.keepOnProfile(LoginRepository.getInstance());
                }
                liveTrack.checkAutoSendMail();
                reportLiveTrack(app, position);
            }
        }));
    }

    // ===================================================================================
    // what the device gets (JSON text in UTF-8)
    // ===================================================================================

    /** The members: {"members": [{id, colorid, userid, nickname, join}]}. */
    static byte[] encodeMembers() {
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < BleService.aryGroupTrackMember.size(); i++) {
                GroupTrackMemberInfo m = BleService.aryGroupTrackMember.valueAt(i);
                JSONObject o = new JSONObject();
                o.put("id", m.id);
                o.put("colorid", m.colorid);
                o.put("userid", m.userid);
                o.put("nickname", m.nickname);
                o.put("join", m.join);
                list.put(o);
            }
        } catch (JSONException ignored) {
            // values are plain
        }
        return wrap("members", list);
    }

    /** The riders' last positions: {"members": [{id, lat, lng, speed, distance, timestamp, state}]}. */
    static byte[] encodePositions() {
        JSONArray list = new JSONArray();
        try {
            for (int i = 0; i < BleService.aryGroupTrackMember.size(); i++) {
                GroupTrackMemberInfo m = BleService.aryGroupTrackMember.valueAt(i);
                if (!m.join || m.timestamp <= 0) {
                    continue;
                }
                JSONObject o = new JSONObject();
                o.put("id", m.id);
                o.put("lat", m.lat);
                o.put("lng", m.lng);
                o.put("speed", m.speed);
                o.put("distance", m.distance);
                o.put("timestamp", m.timestamp);
                o.put("state", m.devGroupRideState);
                list.put(o);
            }
        } catch (JSONException ignored) {
            // values are plain
        }
        return wrap("members", list);
    }

    /** Chat messages: {"messages": [{id (member number, -1 unknown), name, message, timestamp, self}]}. */
    static byte[] encodeMessages(List<Message> messages) {
        JSONArray list = new JSONArray();
        try {
            for (Message m : messages) {
                GroupTrackMemberInfo member = BleService.aryGroupTrackMember.get(m.userid);
                JSONObject o = new JSONObject();
                o.put("id", member == null ? -1 : member.id);
                o.put("name", member == null ? m.name : member.nickname);
                o.put("message", m.message);
                o.put("timestamp", m.timestamp);
                o.put("self", m.isSelf);
                list.put(o);
            }
        } catch (JSONException ignored) {
            // values are plain
        }
        return wrap("messages", list);
    }

    /** The quick replies: {"messages": [text, ...]}. */
    public static byte[] encodeQuickReplies(List<QuickReply> replies) {
        JSONArray list = new JSONArray();
        if (replies != null) {
            for (QuickReply r : replies) {
                list.put(r.message);
            }
        }
        return wrap("messages", list);
    }

    private static byte[] wrap(String key, JSONArray list) {
        JSONObject o = new JSONObject();
        try {
            o.put(key, list);
        } catch (JSONException ignored) {
            // a list
        }
        return o.toString().getBytes(StandardCharsets.UTF_8);
    }

    /** Uploads data of this content type to the device (BleService, ACTION_POST_DATA). */
    static void postToDevice(Context app, int contentType, byte[] data) {
        Intent intent = new Intent(app, BleService.class);
        intent.setAction("com.lanbeza.active.ACTION_POST_DATA");
        intent.putExtra("com.lanbeza.active.POST_DATA_CONTENT_TYPE", contentType);
        intent.putExtra("com.lanbeza.active.POST_DATA_CONTENT_BYTE_ARRAY", data);
        startService(app, intent);
    }

    /** A setting command for the device (BleService, ACTION_SETTING_COMMAND). */
    static void passSettingCommand(Context app, JSONArray command) {
        Intent intent = new Intent(app, BleService.class);
        intent.setAction("com.example.bluetooth.le.ACTION_SETTING_COMMAND");
        intent.putExtra("com.lanbeza.active.SERVICE_SETTING_COMMAND_PARAM_ARRAY", command.toString());
        startService(app, intent);
    }

    private static void startService(Context app, Intent intent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            app.startForegroundService(intent);
        } else {
            app.startService(intent);
        }
    }

    // ===================================================================================
    // plumbing
    // ===================================================================================

    /** The group ride loaded by getGroupRideInfo, or null. */
    static GroupTrack loadedGroupTrack() {
        GroupRideInfoResponseData data = BleService.moGroupRideInfoResponseData;
        return data == null ? null : data.getInfo();
    }

    static void broadcast(Context app, Intent intent) {
        intent.setPackage(app.getPackageName());
        app.sendBroadcast(intent);
    }

    static void onMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }

    /** Calls back with the next value of live (on the main thread), then stops observing it. */
    static <T> void observeOnce(LiveData<T> live, OnValue<T> callback) {
        live.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                live.removeObserver(this);
                callback.onValue(value);
            }
        });
    }

    interface OnValue<T> {
        void onValue(T value);
    }
}
