/*
 * Keeps at most one live-tracking group per phone, held as an id and a credential in preferences.
 * createGroup asks the group-ride server to make the group and stores both once the server returns
 * an id; getCurrentForCheckOver24Hour and addOperation clear them when the server reports the
 * group ended or deleted; checkAutoSendMail and sendLiveTrackMail mail the link of whatever group
 * is stored. Every request is enqueued through Retrofit and its outcome reaches observers by
 * postValue, so the methods may be called from any thread. Clearing always first checks that the
 * stored id is still the one the request was about, so a group created in the meantime survives.
 */
package com.lanbeza.active.repo.course;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.course.GroupTrackApi;
import com.lanbeza.active.api.course.LiveTrackApi;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.utils.LiveTrackUtil;
import com.lanbeza.active.utils.ProfileUtil;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.List;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Live tracking: a group on the group-ride server that only this rider reports to, valid for 24
 * hours. Its id and credential live in the preferences "live_track_group_id" and
 * "live_track_group_cred". Each ViewModel gets its own instance, so a screen observes the
 * answers to its own requests only.
 */
public class LiveTrackRepository {
    static final String TAG = "LiveTrackRepository";
    /**
     * The only operation addOperation carries out; any other value posts false without sending a
     * request.
     */
    public static final String OPERATION_DELETE_GROUP = "delete_group";
    /** How long a live track lasts, in seconds. */
    public static final int LIVE_TRACK_SECONDS = 24 * 60 * 60;
    /**
     * An empty value under this key means no live track; storedGroupId turns a missing one into ""
     * as well.
     */
    static final String PREF_GROUP_ID = "live_track_group_id";
    static final String PREF_GROUP_CRED = "live_track_group_cred";

    private final GroupTrackApi groupTrackApi;
    private final LiveTrackApi liveTrackApi;
    /**
     * Feeds newCred; each instance has its own generator.
     */
    private final SecureRandom random = new SecureRandom();

    /**
     * Shared by every addOperation call of this instance, unlike createGroup, which hands out a
     * fresh LiveData per call.
     */
    private final MutableLiveData<Boolean> addOperationSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> sendMailSuccessLiveData = new MutableLiveData<>();

    @Inject
    public LiveTrackRepository() {
        groupTrackApi = ApiService.getInstance().getGroupTrackApi();
        liveTrackApi = ApiService.getInstance().getLiveTrackApi();
    }

    /**
     * Result of addOperation: true when the server did it.
     */
    public MutableLiveData<Boolean> getAddOperationSuccessLiveData() {
        return addOperationSuccessLiveData;
    }

    public MutableLiveData<Boolean> getSendMailSuccessLiveData() {
        return sendMailSuccessLiveData;
    }

    /**
     * Read from preferences on each request rather than kept, so a request uses whoever is signed
     * in at that moment.
     */
    private static String userId() {
        return ProfileUtil.getInstance().getPrefString("userId");
    }

    private static String token() {
        return ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
    }

    /**
     * Maps a missing preference to "" so every caller only has to test for emptiness.
     */
    private static String storedGroupId() {
        String id = ProfileUtil.getInstance().getPrefString(PREF_GROUP_ID);
        return id == null ? "" : id;
    }

    /**
     * Returns null for a non-2xx status, an absent body, a body that cannot be read or one that is
     * not a JSON object; callers treat null as failure or, in the 24-hour check, as no verdict.
     */
    private static JSONObject readJson(Response<ResponseBody> response) {
        if (!response.isSuccessful() || response.body() == null) {
            return null;
        }
        try {
            return new JSONObject(response.body().string());
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    /**
     * Sixteen digits, each from nextInt(16) and written by toHexString as one character 0-f, so
     * 16^16 credentials are possible.
     */
    private String newCred() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            sb.append(Integer.toHexString(random.nextInt(16)));
        }
        return sb.toString();
    }

    /**
     * Creates a live track for the signed-in rider and stores its id and credential. The LiveData
     * gets true when it was created.
     */
    public MutableLiveData<Boolean> createGroup(String nickname) {
        MutableLiveData<Boolean> result = new MutableLiveData<>();
        // Made before the request so the callback stores the very credential the server received.
        String cred = newCred();
        JSONObject body = new JSONObject();
        try {
            JSONObject info = new JSONObject();
            info.put("id", userId());
            info.put("nickname", nickname == null ? "" : nickname);
            info.put("groupName", "Live Track");
            // Whole seconds since the epoch, sent as text; getCurrentForCheckOver24Hour reads it
            // back with Long.parseLong.
            info.put("startTime", String.valueOf(System.currentTimeMillis() / 1000));
            // duration is in hours (86400 / 3600 = 24), while expiration below is in seconds
            // (86400).
            info.put("duration", LIVE_TRACK_SECONDS / 3600);
            info.put("type", "live_track");
            body.put("cred", cred);
            body.put("expiration", LIVE_TRACK_SECONDS);
            body.put("info", info);
        } catch (JSONException e) {
            result.postValue(false);
            return result;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        groupTrackApi.putCreateGroup(userId(), token(), requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json = readJson(response);
                // optString with a null fallback gives null when "result" is absent; an empty id
                // is treated as failure too.
                String groupId = json == null ? null : json.optString("result", null);
                if (groupId == null || groupId.isEmpty()) {
                    Log.d(TAG, "createGroup: HTTP " + response.code());
                    result.postValue(false);
                    return;
                }
                // Stored only after the server returned an id, so a failed create leaves any
                // previously stored group in place.
                ProfileUtil.getInstance().set(PREF_GROUP_ID, groupId);
                ProfileUtil.getInstance().set(PREF_GROUP_CRED, cred);
                result.postValue(true);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                result.postValue(false);
            }
        });
        return result;
    }

    /**
     * Asks the server whether the stored live track still exists; a live track ends 24 hours
     * after it was created. An ended one is forgotten here.
     */
    public void getCurrentForCheckOver24Hour() {
        // Captured before the request; the callback compares it with the stored id at the time the
        // answer arrives.
        String groupId = storedGroupId();
        if (groupId.isEmpty()) {
            return;
        }
        groupTrackApi.getGroupInfo(userId(), token(), groupId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json = readJson(response);
                if (json == null) {
                    // No verdict without an answer; the live track is kept.
                    return;
                }
                // Any "error" field counts as ended, whatever its text.
                boolean ended = json.has("error");
                if (!ended) {
                    JSONObject info = json.optJSONObject("info");
                    long start;
                    try {
                        // A missing info object, a missing startTime or an unparseable one gives
                        // 0, and a start of 0 is never judged ended.
                        start = info == null ? 0 : Long.parseLong(info.optString("startTime", "0"));
                    } catch (NumberFormatException e) {
                        start = 0;
                    }
                    // Example: startTime 1000 and now 87400 give 86400 >= 86400, so the track has
                    // ended; one second earlier it has not.
                    ended = start > 0 && System.currentTimeMillis() / 1000 - start >= LIVE_TRACK_SECONDS;
                }
                // Cleared only when the stored id is still the one checked, so a track created
                // while the request ran is not wiped.
                if (ended && groupId.equals(storedGroupId())) {
                    ProfileUtil.getInstance().set(PREF_GROUP_ID, "");
                    ProfileUtil.getInstance().set(PREF_GROUP_CRED, "");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d(TAG, "getCurrentForCheckOver24Hour: " + t);
            }
        });
    }

    /**
     * Runs an operation on a live track; "delete_group" deletes it (with its credential) and
     * forgets it when it is the stored one.
     */
    public void addOperation(String operation, String groupId, String groupCred) {
        // A non-delete operation or a missing id posts false at once.
        if (!OPERATION_DELETE_GROUP.equals(operation) || groupId == null || groupId.isEmpty()) {
            addOperationSuccessLiveData.postValue(false);
            return;
        }
        groupTrackApi.deleteGroupInfo(userId(), token(), groupId, groupCred).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json = readJson(response);
                // done needs "result": true; gone means the server answered that the group does
                // not exist. Both forget the stored group, but only done posts true, so deleting
                // an already ended track reports false while still clearing it.
                boolean done = json != null && json.optBoolean("result", false);
                boolean gone = json != null && json.has("error") && "group not exist".equals(json.optString("error"));
                if ((done || gone) && groupId.equals(storedGroupId())) {
                    ProfileUtil.getInstance().set(PREF_GROUP_ID, "");
                    ProfileUtil.getInstance().set(PREF_GROUP_CRED, "");
                }
                addOperationSuccessLiveData.postValue(done);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                addOperationSuccessLiveData.postValue(false);
            }
        });
    }

    /** Writes the stored live track (or none) to the rider's profile, so another phone finds it. */
    public static void keepOnProfile(LoginRepository loginRepository) {
        // Sends the stored id ("" when there is none) together with the credential preference as
        // read.
        loginRepository.setUserProfileLiveTrack(null, storedGroupId(),
                ProfileUtil.getInstance().getPrefString(PREF_GROUP_CRED));
    }

    /** Mails the stored live track's link to the chosen addresses when auto send is on. */
    public void checkAutoSendMail() {
        String groupId = storedGroupId();
        List<String> emails = LiveTrackUtil.getAutoSendEmails();
        // Mails only when auto send is on, a track is stored and at least one address is chosen.
        if (LiveTrackUtil.isAutoSend() && !groupId.isEmpty() && !emails.isEmpty()) {
            sendLiveTrackMail(emails, LiveTrackUtil.getShareLink(groupId));
        }
    }

    /**
     * Mails the live track's share link to the addresses.
     */
    public void sendLiveTrackMail(List<String> emails, String link) {
        // The request path uses the stored id; the link argument is sent as given and is not
        // checked against it.
        String groupId = storedGroupId();
        if (groupId.isEmpty() || emails == null || emails.isEmpty()) {
            sendMailSuccessLiveData.postValue(false);
            return;
        }
        JSONObject body = new JSONObject();
        try {
            // The addresses go as a JSON array under "to"; a null link is sent as "".
            body.put("to", new JSONArray(emails));
            body.put("link", link == null ? "" : link);
        } catch (JSONException e) {
            sendMailSuccessLiveData.postValue(false);
            return;
        }
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), body.toString());
        liveTrackApi.sendMail(userId(), token(), groupId, requestBody).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject json = readJson(response);
                // True only when "result" is a number above zero; a missing or non-numeric value
                // reads as 0.
                sendMailSuccessLiveData.postValue(json != null && json.optInt("result", 0) > 0);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sendMailSuccessLiveData.postValue(false);
            }
        });
    }
}
