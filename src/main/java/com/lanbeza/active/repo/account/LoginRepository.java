/*
 * Handles the account's login session, the account requests and the user profile, which exists in
 * three copies: on the server, in a local table keyed by the stored user id, and on a connected
 * device. Requests go out through the Retrofit AccountApi using the user id and token that login
 * stores in ProfileUtil. Results reach the UI through postValue on this repository's own
 * MutableLiveData fields or through app broadcasts. Profile sync compares two copies field by
 * field into a set of ProfileSyncField flags, picks a direction (by timestamp where both sides
 * have one), copies the flagged fields and uploads partial JSON through setUserProfile. Most
 * profile row writes and re-reads are queued on one single-thread executor so they run in order;
 * other helpers start plain threads or run on the caller's thread.
 */
package com.lanbeza.active.repo.account;

import android.content.Intent;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.api.APIError;
import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.ErrorUtils;
import com.lanbeza.active.api.account.AccountApi;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountLoginVo;
import com.lanbeza.active.api.account.vo.AccountLogoutResponse;
import com.lanbeza.active.api.account.vo.AccountUserIdResponse;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.AccountZoneVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.account.dao.UserInfoDao;
import com.lanbeza.active.db.account.dao.UserProfileDao;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.RetrofitUtil;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

public class LoginRepository {
    static final String TAG = LoginRepository.class.getSimpleName();
    /** The stored profile is written and re-read in order, so a later edit is never overwritten by an earlier one
     *  and a sync completion reads the row only after its insert. */
    private static final ExecutorService PROFILE_WRITER = Executors.newSingleThreadExecutor();
    private static LoginRepository instance;

    /**
     * The direction chosen by syncProfileType and acted on by syncServerAndLocalDb. SERVER copies
     * flagged server values into the local row, LOCAL uploads flagged local values, DEFAULT
     * creates and uploads a default profile, and NO_DIFFERENT or SAME_TS only post the completion
     * signal.
     */
    public enum ProfileSyncType {
        SERVER,
        LOCAL,
        DEVICE,
        DEFAULT,
        SAME_TS,
        NO_DIFFERENT,
    }

    /**
     * Marks one differing profile field. The *_ZONES flags come from the equals checks on a whole
     * zone list. The *_ZONE_1_LOW flags come from the checkZone1LowLevelEqualZero and
     * checkZone7HighLevelEqual65535 results, and both merges into a local row treat each of them
     * exactly like its *_ZONES partner. Server-to-local comparisons fill profileSyncFieldSet;
     * device comparisons fill App.profileSyncFieldSetForDev.
     */
    public enum ProfileSyncField {
        NICKNAME,
        GENDER,
        BIRTHDAY,
        HEIGHT,
        HEIGHT_I,
        WEIGHT,
        WEIGHT_I,
        FTP_ZONES,
        MHR_ZONES,
        LTHR_ZONES,
        TIMESTAMP,
        FTP_ZONE_1_LOW,
        MHR_ZONE_1_LOW,
        LTHR_ZONE_1_LOW,
    }

    /**
     * The shared error channel. Most error-status branches post an AccountErrorVo with the HTTP
     * code and a message here, besides their own result, so one observer can show errors from many
     * requests. Network failures (onFailure) post nothing here, only to their own request's
     * channel.
     */
    private final MutableLiveData<AccountErrorVo> liveAccountErrorResponse = new MutableLiveData<>();
    /**
     * Boolean result channels for single requests: true on a 2xx response, false on an error
     * status or a network failure. Values are set with postValue, which works from callback and
     * background threads and delivers the latest value on the main thread. Two quick posts may
     * therefore reach observers as one.
     */
    private final MutableLiveData<Boolean> _isLoginSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isLogoutSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isUserInfoSuccessLiveData = new MutableLiveData<>();
    /**
     * Carries the fetched AccountUserInfo on success. Null stands for both an error status and a
     * network failure.
     */
    private final MutableLiveData<AccountUserInfo> _isUserInfoVerifiedLiveData = new MutableLiveData<>();
    /**
     * On failure this posts an empty AccountUserInfo rather than null, so observers must inspect
     * its fields to tell a failure from a real result.
     */
    private final MutableLiveData<AccountUserInfo> userInfoForConfirmEmailLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isSetUserInfoSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isUserProfileSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isSignSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isSendVerifyEmailSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isSetUserProfileSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isChangePwdSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isForgotPwdSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isUnbindServiceSuccessLiveData = new MutableLiveData<>();
    /**
     * Receives {"successful": bool}, plus "owner" when a 2xx body names one. A network failure
     * posts an empty object, which has no "successful" key at all.
     */
    private final MutableLiveData<JSONObject> checkUuidHasOwnerLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> overwriteUuidSuccessLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> deleteUuidSuccessLiveData = new MutableLiveData<>();
    /**
     * Receives one of three things. On success, the parsed body. On an error status, the error
     * body, if it had a "code" key, with that code replaced by the HTTP status. On a network
     * failure, {"message": ...}.
     */
    private final MutableLiveData<JSONObject> _isDeleteAccountResultLiveData = new MutableLiveData<>();
    /**
     * Receives "successful" together with either the success body under "data" or "errorStatus"
     * and "errorMsg". A network failure posts an empty object.
     */
    private final MutableLiveData<JSONObject> refreshTokenLiveData = new MutableLiveData<>();
    /**
     * Gets one JSON per getUserProfile response. It always has "code", and adds "status",
     * "message" and "action" when the error body parses. A network failure posts only "message".
     */
    private final MutableLiveData<JSONObject> userProfileForLoginResultLiveData = new MutableLiveData<>();
    /**
     * The end signal of a profile sync. It is {"code": 200} from sendProfileSyncComplete, or the
     * error JSON built by RetrofitUtil when a fetch or upload fails.
     */
    private final MutableLiveData<JSONObject> userProfileSyncLiveData = new MutableLiveData<>();
    /**
     * Carries the stored row for the profile page. loadProfileFromDbByProfilePage posts it with
     * aboutMePageNeedReadDevice true; sendProfileSyncComplete posts it with that flag false.
     */
    private final MutableLiveData<AccountUserProfile> loadProfileLiveDataForProfilePage = new MutableLiveData<>();
    /**
     * This channel and the next are set true by a successful setUserProfile and by the device-sync
     * methods when nothing differs. They are set false when the upload fails.
     */
    private final MutableLiveData<Boolean> _isUpdateProfileSuccessForAboutMeLive = new MutableLiveData<>();
    private final MutableLiveData<Boolean> _isUpdateProfileSuccessForZonePageLive = new MutableLiveData<>();
    /**
     * Filled by loadDbProfileToRefreshUi with the stored row as read.
     */
    private final MutableLiveData<AccountUserProfile> loadProfileLiveDataForRefreshUi = new MutableLiveData<>();
    /**
     * Gets {"compareStatus": n} from syncLocalDbAndDevProfilePhase2 through decideCompareResult.
     * The values are 0 for no difference, 2 when the device copy was newer and copied in, and 3
     * when fields differ under equal timestamps.
     */
    private final MutableLiveData<JSONObject> compareAppAndDevProfileLiveData = new MutableLiveData<>();

    /**
     * These getters return the mutable fields themselves, so callers can post to them as well as
     * observe them.
     */
    public MutableLiveData<JSONObject> getCompareAppAndDevProfileLiveData() {
        return compareAppAndDevProfileLiveData;
    }

    public MutableLiveData<AccountUserProfile> getLoadProfileLiveDataForRefreshUi() {
        return loadProfileLiveDataForRefreshUi;
    }

    public MutableLiveData<Boolean> getUpdateProfileSuccessForAboutMeLive() {
        return _isUpdateProfileSuccessForAboutMeLive;
    }

    public MutableLiveData<Boolean> get_isUpdateProfileSuccessForZonePageLive() {
        return _isUpdateProfileSuccessForZonePageLive;
    }

    public MutableLiveData<AccountUserProfile> getLoadProfileLiveDataForProfilePage() {
        return loadProfileLiveDataForProfilePage;
    }

    public MutableLiveData<JSONObject> getUserProfileSyncLiveData() {
        return userProfileSyncLiveData;
    }

    public MutableLiveData<JSONObject> getUserProfileForLoginResultLiveData() {
        return userProfileForLoginResultLiveData;
    }

    public MutableLiveData<JSONObject> getRefreshTokenLiveData() {
        return refreshTokenLiveData;
    }

    public MutableLiveData<JSONObject> get_isDeleteAccountResultLiveData() {
        return _isDeleteAccountResultLiveData;
    }

    public MutableLiveData<Boolean> getDeleteUuidSuccessLiveData() {
        return deleteUuidSuccessLiveData;
    }

    public MutableLiveData<Boolean> getOverwriteUuidSuccessLiveData() {
        return overwriteUuidSuccessLiveData;
    }

    public MutableLiveData<JSONObject> getCheckUuidHasOwnerLiveData() {
        return checkUuidHasOwnerLiveData;
    }

    public MutableLiveData<Boolean> isUnbindServiceSuccessLiveData() {
        return _isUnbindServiceSuccessLiveData;
    }

    public MutableLiveData<Boolean> isForgotPwdSuccessLiveData() {
        return _isForgotPwdSuccessLiveData;
    }

    public MutableLiveData<Boolean> isChangePwdSuccessLiveData() {
        return _isChangePwdSuccessLiveData;
    }


    public MutableLiveData<Boolean> isSetUserProfileSuccessLiveData() {
        return _isSetUserProfileSuccessLiveData;
    }


    public MutableLiveData<Boolean> isSendVerifyEmailSuccessLiveData() {
        return _isSendVerifyEmailSuccessLiveData;
    }


    public MutableLiveData<Boolean> isSignSuccessLiveData() {
        return _isSignSuccessLiveData;
    }

    public MutableLiveData<Boolean> isUserProfileSuccessLiveData() {
        return _isUserProfileSuccessLiveData;
    }

    public MutableLiveData<Boolean> isSetUserInfoSuccessLiveData() {
        return _isSetUserInfoSuccessLiveData;
    }

    public MutableLiveData<AccountUserInfo> getUserInfoForConfirmEmailLive() {
        return userInfoForConfirmEmailLive;
    }

    public MutableLiveData<AccountUserInfo> isUserInfoVerifiedLiveData() {
        return _isUserInfoVerifiedLiveData;
    }

    public MutableLiveData<Boolean> isUserInfoSuccessLiveData() {
        return _isUserInfoSuccessLiveData;
    }

    public MutableLiveData<Boolean> isLogoutSuccessLiveData() {
        return _isLogoutSuccessLiveData;
    }

    public MutableLiveData<Boolean> isLoginSuccessLiveData() {
        return _isLoginSuccessLiveData;
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return liveAccountErrorResponse;
    }

    private final AccountApi loginApi;
    private final UserInfoDao userInfoDao;
    private final UserProfileDao userProfileDao;
    /**
     * Holds the flags from the last compareProfileDifferent run (server against local). The
     * compare clears and refills the set, and decideNeedSyncFieldsForLocal and
     * decideNeedSyncFieldsForServer read it afterwards. A merge must therefore follow the compare
     * of the same pair, with no other compare on this instance in between.
     */
    private Set<ProfileSyncField> profileSyncFieldSet;

    /**
     * The server write-back built by decideNeedSyncFieldsForLocal: the defaults it put in for
     * missing source values, plus the flagged zone lists with a map. syncServerAndLocalDb reads it
     * right after that call, adds the timestamp and uploads it when it is not empty.
     */
    private JSONObject needWriteServerObject;

    /**
     * Wires the account API and both DAOs from app-wide singletons, so App.getInstance() must
     * already hold the application. The server-side flag set starts empty.
     */
    @Inject
    public LoginRepository() {
        loginApi = ApiService.getInstance().getAccountApi();
        AppDatabase db = AppDatabase.getInstance(App.getInstance().getApplicationContext());
        userInfoDao = db.userInfoDao();
        userProfileDao = db.userProfileDao();
        profileSyncFieldSet = new HashSet<>();

    }

    /**
     * Creates the shared instance on first use and returns that same instance afterwards.
     */
    public static LoginRepository getInstance() {
        if (instance == null) {
            instance = new LoginRepository();
        }
        return instance;
    }

    /**
     * Trades email and password for a user id and an auth token. On success both go into
     * ProfileUtil, together with the time they were saved. Most other methods here read those keys
     * for each request, so they need a completed login first. Failures post false, and error
     * statuses also post an AccountErrorVo.
     */
    public void login(String email, String pwd) {
        AccountLoginVo vo = new AccountLoginVo();
        vo.setEmail(email);
        vo.setPassword(pwd);

        Log.d(TAG, "login: ");
        Call<AccountUserIdResponse> call = loginApi.getUserId(vo);
        call.enqueue(new Callback<AccountUserIdResponse>() {
            @Override
            public void onResponse(Call<AccountUserIdResponse> call, final Response<AccountUserIdResponse> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "login onResponse: " + response.body());
                    AccountUserIdResponse accountUserIdResponse = response.body();
                    String userId = accountUserIdResponse.getData().getUserId();
                    String authToken = accountUserIdResponse.getData().getAuthToken();
                    Log.d(TAG, "login userId: " + userId);
                    ProfileUtil.getInstance().set("userId", userId);
                    ProfileUtil.getInstance().set("com.lanbeza.active.loginToken", authToken);
                    // Stored in milliseconds since the epoch, whereas profile timestamps are whole
                    // seconds. refreshToken updates this same key after a successful renewal.
                    ProfileUtil.getInstance().set("loginTokenUpdateTime", new Date().getTime());
                    _isLoginSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseErrorByGson(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "login error message: " + error.message());
                    _isLoginSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<AccountUserIdResponse> call, Throwable t) {
                // A network failure gives false with no AccountErrorVo, so an error observer shows
                // nothing for it.
                _isLoginSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Fetches account info with the stored credentials, starts a DB write on a new thread, then
     * posts true. The post does not wait for the write, so an observer that reads the table right
     * away may still see the previous row.
     */
    public void getUserInfo() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<AccountUserInfo> call = loginApi.getUserInfo(userId, loginToken);
        call.enqueue(new Callback<AccountUserInfo>() {
            @Override
            public void onResponse(Call<AccountUserInfo> call, final Response<AccountUserInfo> response) {
                if (response.isSuccessful()) {
                    AccountUserInfo accountUserInfo = response.body();
                    insertUserInfoToDb(accountUserInfo);

                    // Serialized only for the log line.
                    Gson gson = new Gson();
                    String responseStr = gson.toJson(accountUserInfo);
                    Log.d(TAG, "getUserInfo onResponse: " + responseStr);
                    _isUserInfoSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseErrorByGson(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    _isUserInfoSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<AccountUserInfo> call, Throwable t) {
                _isUserInfoSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Sends the same request and makes the same DB write as getUserInfo, but observers receive the
     * info object itself; null means the request failed.
     */
    public void getUserInfoWithVerified() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<AccountUserInfo> call = loginApi.getUserInfo(userId, loginToken);
        call.enqueue(new Callback<AccountUserInfo>() {
            @Override
            public void onResponse(Call<AccountUserInfo> call, final Response<AccountUserInfo> response) {
                if (response.isSuccessful()) {
                    AccountUserInfo accountUserInfo = response.body();
                    insertUserInfoToDb(accountUserInfo);

                    Gson gson = new Gson();
                    String responseStr = gson.toJson(accountUserInfo);
                    Log.d(TAG, "getUserInfo onResponse: " + responseStr);
                    _isUserInfoVerifiedLiveData.postValue(accountUserInfo);
                } else {
                    APIError error = ErrorUtils.parseErrorByGson(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    _isUserInfoVerifiedLiveData.postValue(null);
                }
            }

            @Override
            public void onFailure(Call<AccountUserInfo> call, Throwable t) {
                _isUserInfoVerifiedLiveData.postValue(null);
            }
        });
    }

    /**
     * Uploads userProfileObj as the JSON body and passes key to AccountApi.setUserInfo unchanged.
     * The object must not be null, because its text is taken before the request is made. Both
     * success and failure post to the set-user-info channel.
     */
    public void setUserInfo(final JSONObject userProfileObj, String key) {
        Log.d(TAG, "setUserInfo: ");

        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        // The JSON text is sent as is, with an application/json content type.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), userProfileObj.toString());

        Call<ResponseBody> call = loginApi.setUserInfo(userId, loginToken, requestBody, key);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "setUserInfo onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    _isSetUserInfoSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "setUserInfo error message: " + error.message());
                    _isSetUserInfoSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _isSetUserInfoSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Sends the same request as getUserInfo but writes nothing to the DB; the result only feeds
     * the confirm-email channel.
     */
    public void getUserInfoForConfirmEmail() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<AccountUserInfo> call = loginApi.getUserInfo(userId, loginToken);
        call.enqueue(new Callback<AccountUserInfo>() {
            @Override
            public void onResponse(Call<AccountUserInfo> call, retrofit2.Response<AccountUserInfo> response) {
                if (response.isSuccessful()) {
                    AccountUserInfo accountUserInfo = response.body();
                    Gson gson = new Gson();
                    String responseStr = gson.toJson(accountUserInfo);
                    Log.d(TAG, "getUserInfoForConfirmEmail onResponse: " + responseStr);
                    userInfoForConfirmEmailLive.postValue(accountUserInfo);
                } else {
                    APIError error = ErrorUtils.parseErrorByGson(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    userInfoForConfirmEmailLive.postValue(new AccountUserInfo());
                }
            }

            @Override
            public void onFailure(Call<AccountUserInfo> call, Throwable t) {
                userInfoForConfirmEmailLive.postValue(new AccountUserInfo());
            }
        });
    }

    /**
     * Fetches the server profile, keys it to the stored user id, converts gender to the app's
     * form, stores it, and caches nickname and avatar in ProfileUtil. Each response, success or
     * error, also posts one JSON to userProfileForLoginResultLiveData with at least the HTTP code.
     */
    public void getUserProfile() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<AccountUserProfile> call = loginApi.getUserProfile(userId, loginToken);
        call.enqueue(new Callback<AccountUserProfile>() {
            @Override
            public void onResponse(Call<AccountUserProfile> call, final Response<AccountUserProfile> response) {
                // Built before branching so the success and error paths post the same object
                // carrying the code.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("code", response.code());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response.isSuccessful()) {
                    AccountUserProfile accountUserProfile = response.body();
                    // The stored row is keyed by the locally saved user id, whatever the body
                    // holds.
                    accountUserProfile.setUserId(userId);
                    // Gender is stored in the form transGenderFromServer returns. The upload paths
                    // in this class convert it back with transGenderToServer.
                    accountUserProfile.setGender(accountUserProfile.transGenderFromServer(accountUserProfile.getGender()));
                    // Queued on PROFILE_WRITER. Because vzImport is false, the insert is followed
                    // by sendProfileSyncComplete, so a successful fetch also posts {"code": 200}
                    // to userProfileSyncLiveData.
                    insertUserProfileToDb(accountUserProfile);

                    Gson gson = new Gson();
                    String responseStr = gson.toJson(accountUserProfile);
                    Log.d(TAG, "getUserProfile onResponse: " + responseStr);

                    // A missing nickname is cached as an empty string, which replaces any earlier
                    // name. getUserProfileAndCheckExist keeps the old name instead.
                    String nickName = "";
                    if (null != accountUserProfile.getNickName()) {
                        nickName = accountUserProfile.getNickName();
                    }
                    ProfileUtil.getInstance().set("nickName", nickName);

                    // A fixed image name is used when the body has no avatar object. When an
                    // avatar object is present, its image value is stored as is, even when that
                    // value is null.
                    String avatar = "bryton-gray.jpg";
                    if (null != accountUserProfile.getAvatar()) {
                        avatar = accountUserProfile.getAvatar().getImage();
                    }
                    ProfileUtil.getInstance().set("avatar", avatar);
                    _isUserProfileSuccessLiveData.postValue(true);
                } else {
                    // The raw error body is parsed here for status and message. Text that is not
                    // JSON throws before the puts, so the JSON then carries only the code and the
                    // AccountErrorVo gets an empty message.
                    ResponseBody errorBody = response.errorBody();
                    String errorBodyStr = "";
                    try {
                        errorBodyStr = errorBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Log.d(TAG, "errorBody: " + errorBodyStr);
                    String status = "";
                    String message = "";
                    JSONObject errorBodyJson = new JSONObject();
                    try {
                        errorBodyJson = new JSONObject(errorBodyStr);
                        if (errorBodyJson.has("status")) {
                            status = errorBodyJson.getString("status");
                        }
                        if (errorBodyJson.has("message")) {
                            message = errorBodyJson.getString("message");
                        }
                        jsonObject.put("status", status);
                        jsonObject.put("message", message);
                        jsonObject.put("action", "action_getUserProfile");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    APIError error = ErrorUtils.parseError(response);
                    // Uses the message from the raw body, not the APIError's, and tags it with the
                    // action name so observers can tell which request failed.
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), message, "action_getUserProfile");
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "getUserProfile error message: " + error.message());
                    _isUserProfileSuccessLiveData.postValue(false);
                }
                // Posted after both branches, so the caller gets exactly one JSON per response.
                userProfileForLoginResultLiveData.postValue(jsonObject);
            }

            @Override
            public void onFailure(Call<AccountUserProfile> call, Throwable t) {
                _isUserProfileSuccessLiveData.postValue(false);
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", t.getLocalizedMessage());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                userProfileForLoginResultLiveData.postValue(jsonObject);
            }
        });
    }

    /**
     * Compares only the about-me fields of the stored row and the device profile: gender,
     * birthday, and height and weight in the unit set by app_unit_id. On a difference, the flagged
     * device values go into the row, which is stamped with the current second, stored, read back
     * and uploaded with the same timestamp; setUserProfile reports success later. With no
     * difference it reports success at once.
     */
    public void syncLocalDbAndDevProfileAboutMe(AccountUserProfile userProfileFromDevice) {
        // Read on the caller's thread, so the queued task uses the user id current at call time.
        String userId = (String) ProfileUtil.getInstance().get("userId");
        // Queued on PROFILE_WRITER so the read, compare, insert and read-back are not interleaved
        // with other queued profile writes.
        PROFILE_WRITER.execute(() -> {
            Log.d(TAG, "compareProfileDifferentFromDev: 比較profile about me");
            AccountUserProfile userProfileFromDb = userProfileDao.loadAccountUserProfileByUserId(userId);
            boolean needSyncDevProfileFromDevice = compareProfileDifferentFromDev(userProfileFromDb, userProfileFromDevice, true, false);
            if (needSyncDevProfileFromDevice) {
                AccountUserProfile needInsertToDb = decideNeedSyncFieldsForDevToLocal(userProfileFromDb, userProfileFromDevice);
                if (null != needInsertToDb) {
                    // Converts milliseconds to whole seconds by integer division, e.g.
                    // 1700000000999 / 1000 = 1700000000.
                    long newTimeStampSecond = new Date().getTime() / 1000;
                    needInsertToDb.setTimestamp(newTimeStampSecond);
                    userProfileDao.insert(needInsertToDb);
                    // The read-back runs after the insert on the same thread, so the upload
                    // reflects exactly what was stored. Only birthday, gender, height and weight
                    // in both units, and the timestamp go up; the nickname does not.
                    setUserProfile(syncDevProfileToServer(userProfileDao.loadAccountUserProfileByUserId(userId), newTimeStampSecond, true, false));
                }
            } else {
                // Nothing differs, so the about-me page is told the save succeeded without any
                // upload.
                _isUpdateProfileSuccessForAboutMeLive.postValue(true);
            }
        });
    }

    /**
     * Follows the same flow as syncLocalDbAndDevProfileAboutMe, limited to the FTP, MHR and LTHR
     * lists and their boundary checks. It also broadcasts the compare result to
     * syncProfileFromDevice receivers in both branches.
     */
    public void syncLocalDbAndDevProfileZoneList(AccountUserProfile userProfileFromDevice) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        PROFILE_WRITER.execute(() -> {
            Log.d(TAG, "compareProfileDifferentFromDev: 比較profile zone");
            AccountUserProfile userProfileFromDb = userProfileDao.loadAccountUserProfileByUserId(userId);
            boolean needSyncDevProfileFromDevice = compareProfileDifferentFromDev(userProfileFromDb, userProfileFromDevice, false, true);
            if (needSyncDevProfileFromDevice) {
                AccountUserProfile needInsertToDb = decideNeedSyncFieldsForDevToLocal(userProfileFromDb, userProfileFromDevice);
                if (null != needInsertToDb) {
                    long newTimeStampSecond = new Date().getTime() / 1000;
                    needInsertToDb.setTimestamp(newTimeStampSecond);
                    userProfileDao.insert(needInsertToDb);
                    // Uploads from the object just inserted instead of a read-back. The zones
                    // object holds all three normalized lists plus map.
                    setUserProfile(syncDevProfileToServer(needInsertToDb, newTimeStampSecond, false, true));
                }
            } else {
                _isUpdateProfileSuccessForZonePageLive.postValue(true);
            }
            // Sent whether or not the device differed, with the compare result as the state extra.
            broadcastProfileSyncFromDev(needSyncDevProfileFromDevice);
        });
    }

    /**
     * Compares every field group that the device check covers. When they differ, it stores the
     * merged row with a fresh timestamp and uploads about-me and zones together. Unlike the two
     * narrower variants, it posts no page success flag when nothing differs, only the broadcast.
     */
    public void syncLocalDbAndDevProfile(AccountUserProfile userProfileFromDevice) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        PROFILE_WRITER.execute(() -> {
            Log.d(TAG, "compareProfileDifferentFromDev: 比較profile 全部");
            AccountUserProfile userProfileFromDb = userProfileDao.loadAccountUserProfileByUserId(userId);
            boolean needSyncDevProfileFromDevice = compareProfileDifferentFromDev(userProfileFromDb, userProfileFromDevice, false, false);
            if (needSyncDevProfileFromDevice) {
                AccountUserProfile needInsertToDb = decideNeedSyncFieldsForDevToLocal(userProfileFromDb, userProfileFromDevice);
                if (null != needInsertToDb) {
                    long newTimeStampSecond = new Date().getTime() / 1000;
                    needInsertToDb.setTimestamp(newTimeStampSecond);
                    userProfileDao.insert(needInsertToDb);
                    setUserProfile(syncDevProfileToServer(userProfileDao.loadAccountUserProfileByUserId(userId), newTimeStampSecond, true, true));
                }
            }
            broadcastProfileSyncFromDev(needSyncDevProfileFromDevice);
        });
    }

    /**
     * A second-phase reconciliation that chooses a direction by timestamp. With a difference and a
     * device timestamp, a newer stored row only triggers the app-to-device broadcast, a newer
     * device row is copied in with the device's own timestamp and uploaded, and equal timestamps
     * are sent to remote logging. Without a device timestamp, the app side wins. comeFromPageIndex
     * selects the report: 0 broadcasts the compare result, 1 and 2 post compareStatus, and other
     * values report nothing.
     */
    public void syncLocalDbAndDevProfilePhase2(AccountUserProfile userProfileFromDevice, boolean hasTimeStamp, boolean aboutMe, boolean zoneList, int comeFromPageIndex) {
        Log.d(TAG, "[about me sync]: 執行 Profile Sync Phase 2 APP與機器的比較");
        String userId = (String) ProfileUtil.getInstance().get("userId");

        PROFILE_WRITER.execute(() -> {
            AccountUserProfile userProfileFromDb = userProfileDao.loadAccountUserProfileByUserId(userId);
            boolean needSyncDevProfileFromDevice = compareProfileDifferentFromDev(userProfileFromDb, userProfileFromDevice, aboutMe, zoneList);
            if (needSyncDevProfileFromDevice) {
                String fieldName = "";
                // Joins the flag names for the log, e.g. "GENDER, BIRTHDAY, " with a trailing
                // separator. HashSet iteration order is not fixed, so the order can vary between
                // runs.
                Iterator<ProfileSyncField> iterator = App.profileSyncFieldSetForDev.iterator();
                while (iterator.hasNext()) {
                    ProfileSyncField field = iterator.next();
                    fieldName += field.name() + ", ";
                }
                String profileSyncMessage = String.format("Profile Timestamp: %d，有差異的欄位: %s", userProfileFromDevice.getTimestamp(), fieldName);
                Log.d(TAG, "[profile sync][about me sync] syncLocalDbAndDevProfilePhase2: " + profileSyncMessage);
                // When hasTimeStamp is true, both the stored row and the device timestamp are
                // dereferenced below, so both must be present.
                if (hasTimeStamp) {
                    // Both sides are whole seconds. For example, stored 1700000100 against device
                    // 1700000000 means the app copy is newer, and it is pushed to the device.
                    if (userProfileFromDb.getTimestamp() > userProfileFromDevice.getTimestamp()) {
                        Log.d(TAG, "[profile sync][about me sync] syncLocalDbAndDevProfilePhase2: App比較新");
                        broadcastProfileSyncAppToDev(needSyncDevProfileFromDevice);
                    } else if (userProfileFromDb.getTimestamp() < userProfileFromDevice.getTimestamp()) {
                        Log.d(TAG, "[profile sync][about me sync] syncLocalDbAndDevProfilePhase2: 機器的比較新");
                        AccountUserProfile needInsertToDb = decideNeedSyncFieldsForDevToLocal(userProfileFromDb, userProfileFromDevice);
                        if (null != needInsertToDb) {
                            // The device's timestamp is kept rather than replaced with now. The
                            // stored row, the device and the server then end up with the same
                            // value, and the next comparison finds no gap.
                            long devTimestamp = userProfileFromDevice.getTimestamp();
                            needInsertToDb.setTimestamp(devTimestamp);
                            userProfileDao.insert(needInsertToDb);
                            // The upload selectors are inverted from the compare scope.
                            // aboutMe=true, zoneList=false gives syncAboutMe=true,
                            // syncZoneList=false; with both false, about-me and zones are both
                            // sent.
                            setUserProfile(syncDevProfileToServer(userProfileDao.loadAccountUserProfileByUserId(userId), devTimestamp, !zoneList, !aboutMe));
                        }
                        // Page 0 gets the broadcast. Pages 1 and 2 get compareStatus 2, meaning
                        // the device copy was newer and was taken.
                        if (comeFromPageIndex == 0) {
                            broadcastProfileSyncFromDev(needSyncDevProfileFromDevice);
                        } else if (comeFromPageIndex == 1) {
                            decideCompareResult(2, null);
                        } else if (comeFromPageIndex == 2) {
                            decideCompareResult(2, null);
                        }
                    } else {
                        // Fields differ but neither side is newer, so nothing is changed. The
                        // flagged field list is handed to FirebaseCustomUtil for remote logging,
                        // and pages 1 and 2 are told with compareStatus 3.
                        Log.d(TAG, "[profile sync][about me sync] syncLocalDbAndDevProfilePhase2: 欄位有差異，但timestamp 卻是一樣的，有問題，寫Log");
                        String fieldName2 = "";
                        Iterator<ProfileSyncField> iterator2 = App.profileSyncFieldSetForDev.iterator();
                        while (iterator2.hasNext()) {
                            ProfileSyncField fieldNew = iterator2.next();
                            fieldName2 += fieldNew.name() + ", ";
                        }
                        String profileSyncMessage2 = String.format("Profile Timestamp: %d，有差異的欄位: %s", userProfileFromDevice.getTimestamp(), fieldName2);
                        FirebaseCustomUtil.getInstance().setProfileSyncMessage(profileSyncMessage2);
                        if (comeFromPageIndex == 0) {
                            broadcastProfileSyncFromDev(needSyncDevProfileFromDevice);
                        } else if (comeFromPageIndex == 1) {
                            //欄位有差異，但timestamp 卻是一樣的
                            decideCompareResult(3, null);
                        } else if (comeFromPageIndex == 2) {
                            decideCompareResult(3, null);
                        }
                    }
                } else {
                    // There is no device timestamp to compare, so the app copy is sent to the
                    // device.
                    Log.d(TAG, "[profile sync][about me sync] syncLocalDbAndDevProfilePhase2: 沒有timestamp 直接用APP的值去寫入機器");
                    broadcastProfileSyncAppToDev(needSyncDevProfileFromDevice);
                }
            } else {
                // Nothing differs. Page 0 gets a false broadcast; pages 1 and 2 get compareStatus
                // 0.
                Log.d(TAG, "[profile sync][about me sync] syncLocalDbAndDevProfilePhase2: 兩邊的profile 沒有差異");
                if (comeFromPageIndex == 0) {
                    broadcastProfileSyncFromDev(needSyncDevProfileFromDevice);
                } else if (comeFromPageIndex == 1) {
                    //兩邊的profile 沒有差異
                    decideCompareResult(0, null);
                } else if (comeFromPageIndex == 2) {
                    decideCompareResult(0, null);
                }
            }
        });
    }

    /**
     * Wraps the status as {"compareStatus": n} for observers of compareAppAndDevProfileLiveData.
     */
    private void decideCompareResult(int status, AccountUserProfile accountUserProfile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("compareStatus", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        compareAppAndDevProfileLiveData.postValue(jsonObject);
    }

    /**
     * Builds a partial upload from a stored row. It adds the about-me fields, without nickname,
     * when syncAboutMe is set, a full zones object when syncZoneList is set, and the given
     * timestamp in every case. resetProfileZone1LowValue edits the row's lists in place, so the
     * row passed in is normalized as a side effect.
     */
    private JSONObject syncDevProfileToServer(AccountUserProfile userProfileFromDb, long newTimeStampSecond, boolean syncAboutMe, boolean syncZoneList) {
        JSONObject jsonObject = new JSONObject();
        JSONObject zonesAppObject = new JSONObject();
        try {
            if (syncAboutMe) {
                jsonObject.put("birthday", userProfileFromDb.getBirthday());
                jsonObject.put("gender", userProfileFromDb.transGenderToServer(userProfileFromDb.getGender()));
                jsonObject.put("height", userProfileFromDb.getHeight());
                jsonObject.put("height_I", userProfileFromDb.getHeight_I());
                jsonObject.put("weight", userProfileFromDb.getWeight());
                jsonObject.put("weight_I", userProfileFromDb.getWeight_I());
            }
            if (syncZoneList) {
                // Normalized before sending: e.g. [60,5,...] becomes [60,0,...], and index 14
                // becomes 65535 on a fifteen-entry list.
                ArrayList<Integer> ftpZoneList = resetProfileZone1LowValue(userProfileFromDb.getZones().getFtp());
                JSONArray ftpJsonArray = new JSONArray();
                for (Integer item : ftpZoneList) {
                    ftpJsonArray.put(item);
                }

                ArrayList<Integer> mhrZoneList = resetProfileZone1LowValue(userProfileFromDb.getZones().getMhr());
                JSONArray mhrJsonArray = new JSONArray();
                for (Integer item : mhrZoneList) {
                    mhrJsonArray.put(item);
                }

                ArrayList<Integer> lthrZoneList = resetProfileZone1LowValue(userProfileFromDb.getZones().getLthr());
                JSONArray lthrJsonArray = new JSONArray();
                for (Integer item : lthrZoneList) {
                    lthrJsonArray.put(item);
                }
                // zones JsonObject
                zonesAppObject.put("ftp", ftpJsonArray);
                zonesAppObject.put("lthr", lthrJsonArray);
                // The map list falls back to DEFAULT_MAP_LIST when the row has none, so the zones
                // object sent here includes map.
                JSONArray mapJsonArray = new JSONArray();
                if (null != userProfileFromDb.getZones() && null != userProfileFromDb.getZones().getMap()) {
                    for (Integer item : userProfileFromDb.getZones().getMap()) {
                        mapJsonArray.put(item);
                    }
                } else {
                    for (Integer item : AccountUserProfile.DEFAULT_MAP_LIST) {
                        mapJsonArray.put(item);
                    }
                }
                zonesAppObject.put("map", mapJsonArray);
                zonesAppObject.put("mhr", mhrJsonArray);
                // userProfile
                jsonObject.put("zones", zonesAppObject);
            }
            // Added outside both blocks, so even with both flags false the upload carries the
            // timestamp.
            jsonObject.put("timestamp", newTimeStampSecond);
        } catch (JSONException jsonException) {
            jsonException.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Copies the fields flagged by the latest device comparison into the stored row without
     * comparing again. It therefore depends on App.profileSyncFieldSetForDev as left by an earlier
     * compareProfileDifferentFromDev. Only when something was flagged is the row stored with the
     * current second, App.syncingProfileDbAndDevice cleared and completion broadcast.
     */
    public void syncDeviceProfileToApp(AccountUserProfile userProfileFromDevice) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            AccountUserProfile userProfileFromDb = userProfileDao.loadAccountUserProfileByUserId(userId);
            AccountUserProfile needInsertToDb = decideNeedSyncFieldsForDevToLocal(userProfileFromDb, userProfileFromDevice);
            if (null != needInsertToDb) {
                needInsertToDb.setTimestamp(new Date().getTime() / 1000);
                insertUserProfileToDb(needInsertToDb);
                // Cleared and broadcast as soon as the write is queued, not once it has run. The
                // queued insert then also posts sendProfileSyncComplete.
                App.syncingProfileDbAndDevice = false;
                broadcastSetDeviceProfileToDbComplete();
            }
        }).start();
    }

    /**
     * Writes device values into the stored row for each flag in App.profileSyncFieldSetForDev and
     * returns that same, mutated object. With no flags it returns null and leaves the row alone. A
     * missing row starts as a new profile with empty zones and the stored user id. The method is
     * synchronized on the repository, like the device compare, so the two do not interleave on one
     * instance.
     */
    public synchronized AccountUserProfile decideNeedSyncFieldsForDevToLocal(AccountUserProfile userProfileFromDb, AccountUserProfile userProfileFromDevice) {
        AccountUserProfile accountUserProfile = null;
        if (null != App.profileSyncFieldSetForDev && App.profileSyncFieldSetForDev.size() > 0) {
            DebugUtil.log(16L, TAG, "[開始]比較DB 與機器Profile 有差異\n");
            // A missing row is created here so the merge has somewhere to write; its unflagged
            // fields keep whatever a new AccountUserProfile holds.
            if (null == userProfileFromDb) {
                userProfileFromDb = new AccountUserProfile();
                userProfileFromDb.setZones(new AccountZoneVo());
                userProfileFromDb.setUserId((String) ProfileUtil.getInstance().get("userId"));
            }
            if (null == userProfileFromDb.getZones()) {
                userProfileFromDb.setZones(new AccountZoneVo());
            }
            // Each case writes a different target field, and the *_ZONE_1_LOW cases repeat their
            // *_ZONES partner's write from the same source. The result therefore does not depend
            // on the set's order.
            for (ProfileSyncField field : App.profileSyncFieldSetForDev) {
                switch (field) {
                    case NICKNAME:
                        userProfileFromDb.setNickName(userProfileFromDevice.getNickName());
                        break;
                    case GENDER:
                        // For the log only, gender 0 prints as female and any other value as male;
                        // the value itself is copied unchanged.
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "性別", (userProfileFromDb.getGender() == 0 ? "女性" : "男性"), (userProfileFromDevice.getGender() == 0 ? "女性" : "男性")));
                        userProfileFromDb.setGender(userProfileFromDevice.getGender());
                        break;
                    case BIRTHDAY:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "生日", userProfileFromDb.getBirthday(), userProfileFromDevice.getBirthday()));
                        userProfileFromDb.setBirthday(userProfileFromDevice.getBirthday());
                        break;
                    case HEIGHT:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "身高(公制)", userProfileFromDb.getHeight(), userProfileFromDevice.getHeight()));
                        userProfileFromDb.setHeight(userProfileFromDevice.getHeight());
                        break;
                    case HEIGHT_I:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "身高(英制)", userProfileFromDb.getHeight_I(), userProfileFromDevice.getHeight_I()));
                        userProfileFromDb.setHeight_I(userProfileFromDevice.getHeight_I());
                        break;
                    case WEIGHT:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "體重(公制)", userProfileFromDb.getWeight(), userProfileFromDevice.getWeight()));
                        userProfileFromDb.setWeight(userProfileFromDevice.getWeight());
                        break;
                    case WEIGHT_I:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "體重(英制)", userProfileFromDb.getWeight_I(), userProfileFromDevice.getWeight_I()));
                        userProfileFromDb.setWeight_I(userProfileFromDevice.getWeight_I());
                        break;
                    case FTP_ZONES:
                    // The device's list is normalized in place and then shared by the row, so the
                    // device profile and the merged row hold the same list object.
                    case FTP_ZONE_1_LOW:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "FTP Zones", transZoneArrayListToString(userProfileFromDb.getZones().getFtp()), transZoneArrayListToString(userProfileFromDevice.getZones().getFtp())));
                        ArrayList<Integer> ftpZoneList = resetProfileZone1LowValue(userProfileFromDevice.getZones().getFtp());
                        userProfileFromDb.getZones().setFtp(ftpZoneList);
                        break;
                    case MHR_ZONES:
                    case MHR_ZONE_1_LOW:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "MHR Zones", transZoneArrayListToString(userProfileFromDb.getZones().getMhr()), transZoneArrayListToString(userProfileFromDevice.getZones().getMhr())));
                        ArrayList<Integer> mhrZoneList = resetProfileZone1LowValue(userProfileFromDevice.getZones().getMhr());
                        userProfileFromDb.getZones().setMhr(mhrZoneList);
                        break;
                    case LTHR_ZONES:
                    case LTHR_ZONE_1_LOW:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "LTHR Zones", transZoneArrayListToString(userProfileFromDb.getZones().getLthr()), transZoneArrayListToString(userProfileFromDevice.getZones().getLthr())));
                        ArrayList<Integer> lthrZoneList = resetProfileZone1LowValue(userProfileFromDevice.getZones().getLthr());
                        userProfileFromDb.getZones().setLthr(lthrZoneList);
                        break;
                    // Each caller in this class sets its own timestamp after the merge, so the
                    // value copied here does not survive into the stored row.
                    case TIMESTAMP:
                        DebugUtil.log(16L, TAG, String.format("[Profile Sync] %s: [DB]%s -> [機器]%s \n", "Timestamp(秒)", userProfileFromDb.getTimestamp(), userProfileFromDevice.getTimestamp()));
                        userProfileFromDb.setTimestamp(userProfileFromDevice.getTimestamp());
                        break;
                }
            }

            DebugUtil.log(16L, TAG, "[結束]比較DB 與機器Profile 有差異\n");
            accountUserProfile = userProfileFromDb;
        }
        return accountUserProfile;
    }

    /**
     * Formats a list for the debug log: [0, 100, 150] prints as "[0, 100, 150]", and a null list
     * prints as "[]".
     */
    private String transZoneArrayListToString(ArrayList<Integer> zoneList) {
        if (null == zoneList) {
            return "[]";
        }
        String resultLog = "[";
        for (int i = 0; i < zoneList.size(); i++) {
            Integer item = zoneList.get(i);
            resultLog += String.valueOf(item);
            if (i != zoneList.size() - 1) {
                resultLog += ", ";
            }
        }
        resultLog += "]";
        return resultLog;
    }

    /**
     * Logs each device flag and returns the App set itself, so the caller sees later compares
     * clear and refill it.
     */
    public synchronized Set<ProfileSyncField> getProfileSyncFieldSetForDev() {
        for (ProfileSyncField field : App.profileSyncFieldSetForDev) {
            Log.d(TAG, "setUserWeight compareProfileDifferentFromDev: 有幾樣不相同 -> " + field.name());
        }
        return App.profileSyncFieldSetForDev;
    }

    /**
     * Reads the stored row for the current user on the calling thread.
     */
    public AccountUserProfile getUserProfileByUserIdSync() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        return userProfileDao.loadAccountUserProfileByUserId(userId);
    }

    /**
     * Fetches the server profile and reconciles it with the stored row through
     * syncServerAndLocalDb on a new thread. A 404 whose message is "no such key" means the server
     * holds no profile; syncServerAndLocalDb(null, null) then creates a default profile, stores it
     * and uploads it. Other error statuses and network failures post their JSON to
     * userProfileSyncLiveData.
     */
    public void getUserProfileAndCheckExist() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<AccountUserProfile> call = loginApi.getUserProfile(userId, loginToken);
        call.enqueue(new Callback<AccountUserProfile>() {
            @Override
            public void onResponse(Call<AccountUserProfile> call, final Response<AccountUserProfile> response) {
                if (response.isSuccessful()) {
                    final AccountUserProfile accountUserProfile = response.body();
                    // A 2xx with no body still goes on to the sync with a null server profile, and
                    // the stored row, if any, then decides the direction.
                    if (null != accountUserProfile) {
                        // An empty or missing nickname leaves the cached name as it was.
                        if (null != accountUserProfile.getNickName() && !accountUserProfile.getNickName().isEmpty()) {
                            ProfileUtil.getInstance().set("nickName", accountUserProfile.getNickName());
                        }

                        String avatar = null != accountUserProfile.getAvatar() && null != accountUserProfile.getAvatar().getImage() ? accountUserProfile.getAvatar().getImage() : "bryton-gray.jpg";
                        ProfileUtil.getInstance().set("avatar", avatar);
                        // Converted to the app's gender form so the comparison with the stored
                        // row, which holds app-form values, compares like with like.
                        accountUserProfile.setGender(accountUserProfile.transGenderFromServer(accountUserProfile.getGender()));
                    }
                    // The stored row is read on this new thread, and the comparison and merges run
                    // there too.
                    new Thread(() -> {
                        // 將Server端資料 與local DB資料進行比較，取後端或本機端Time Stamp新的資料，互相補齊不同的欄位
                        syncServerAndLocalDb(accountUserProfile, userProfileDao.loadAccountUserProfileByUserId(userId));
                    }).start();
                } else {
                    JSONObject jsonObject = RetrofitUtil.processErrorBody(response);

                    String message = "";
                    if (jsonObject.has("message")) {
                        try {
                            message = jsonObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // Both the status and the exact message text must match. This path runs on the
                    // callback thread, and the default-profile creation only queues its DB write.
                    if (response.code() == 404 && message.equals("no such key")) {
                        // profile 不存在，需要新增
                        syncServerAndLocalDb(null, null);
                    } else {
                        Log.d(TAG, "0630-Profile get server profile 非404 - no such key 以外的錯誤: ");
                        userProfileSyncLiveData.postValue(jsonObject);
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountUserProfile> call, Throwable t) {
                JSONObject jsonObject = RetrofitUtil.onFailure(call, t);
                userProfileSyncLiveData.postValue(jsonObject);
            }
        });
    }

    /**
     * Error statuses and network failures are handled as in getUserProfileAndCheckExist. A 404
     * with "no such key" creates and uploads a default profile; other errors post their JSON to
     * userProfileSyncLiveData.
     */
    public void getUserProfileAndCheckLiveTrack() {
        Log.d("jordan", "取得 Server Profile ");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<AccountUserProfile> call = loginApi.getUserProfile(userId, loginToken);
        call.enqueue(new Callback<AccountUserProfile>() {
            @Override
            public void onResponse(Call<AccountUserProfile> call, final Response<AccountUserProfile> response) {
                if (response.isSuccessful()) {
                    final AccountUserProfile accountUserProfile = response.body();
                    if (null != accountUserProfile) {
                        if (BuildConfig.LIVE_TRACK_REMEMBER_SUPPORT) {
                        }
                    }
                } else {
                    JSONObject jsonObject = RetrofitUtil.processErrorBody(response);

                    String message = "";
                    if (jsonObject.has("message")) {
                        try {
                            message = jsonObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    if (response.code() == 404 && message.equals("no such key")) {
                        // profile 不存在，需要新增
                        syncServerAndLocalDb(null, null);
                    } else {
                        Log.d(TAG, "0630-Profile get server profile 非404 - no such key 以外的錯誤: ");
                        userProfileSyncLiveData.postValue(jsonObject);
                    }
                }
            }

            @Override
            public void onFailure(Call<AccountUserProfile> call, Throwable t) {
                JSONObject jsonObject = RetrofitUtil.onFailure(call, t);
                userProfileSyncLiveData.postValue(jsonObject);
            }
        });
    }

    /**
     * 將後端與本機端的Profile同步到相同,取timestamp比較新的值
     *
     * @param accountUserProfileServer 資料來源
     * @param AccountUserProfileDb     資料來源
     */
    public void syncServerAndLocalDb(final AccountUserProfile accountUserProfileServer, final AccountUserProfile AccountUserProfileDb) {
        // syncProfileType refills profileSyncFieldSet as a side effect, and the SERVER and LOCAL
        // branches below read those flags. The direction must therefore be decided before either
        // merge runs.
        ProfileSyncType syncType = syncProfileType(accountUserProfileServer, AccountUserProfileDb);
        if (syncType == ProfileSyncType.NO_DIFFERENT) {
            // Nothing to write, so completion is posted at once.
            sendProfileSyncComplete();
        } else if (syncType == ProfileSyncType.DEFAULT) {
                // The default nickname is the one entered at sign-up when App holds it, otherwise
                // a fixed fallback. createDefaultUserProfileToDb then stores and uploads the
                // default profile, and the upload's success posts completion.
                String nickName = "Barringer";
                if (null != App.signupProfileNickName && !App.signupProfileNickName.isEmpty()) {
                    nickName = App.signupProfileNickName;
                }
                createDefaultUserProfileToDb(nickName);
        } else if (syncType == ProfileSyncType.SERVER) {
            // A server profile without a timestamp gets the current second before the merge, so a
            // flagged TIMESTAMP copies a real value into the row.
            long defaultTimeStampSecond = new Date().getTime() / 1000;
            if (null == accountUserProfileServer.getTimestamp()) {
                accountUserProfileServer.setTimestamp(defaultTimeStampSecond);
            }
            // This call also rebuilds needWriteServerObject with any defaults it substituted; the
            // next lines read it.
            AccountUserProfile needInsertToDb = decideNeedSyncFieldsForLocal(AccountUserProfileDb, accountUserProfileServer);
            if (null != needInsertToDb) {
                insertUserProfileToDb(needInsertToDb);
                // Sent only when defaults were substituted or zone lists were merged, and it
                // carries the stored timestamp so both sides agree. The insert above already posts
                // completion after its write, so when an upload happens a second completion
                // follows its success.
                if (null != needWriteServerObject && needWriteServerObject.length() > 0) {
                    try {
                        needWriteServerObject.put("timestamp", needInsertToDb.getTimestamp());
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                    setUserProfile(needWriteServerObject);
                }
            }
        } else if (syncType == ProfileSyncType.LOCAL) {
            // Uploads only the flagged local fields and writes nothing locally. An empty result
            // sends nothing and posts no completion.
            JSONObject needUpdateToserverObj = decideNeedSyncFieldsForServer(accountUserProfileServer, AccountUserProfileDb);
            if (null != needUpdateToserverObj && needUpdateToserverObj.length() > 0) {
                setUserProfile(needUpdateToserverObj);
            }
        } else if (syncType == ProfileSyncType.SAME_TS) {
            sendProfileSyncComplete();
        }
    }

    /**
     * Builds the partial upload of the flagged fields from the local profile. Any of the three
     * *_ZONES flags rewrites the whole zones object with all three normalized lists. The map entry
     * is added only when the server profile already carries one. The *_ZONE_1_LOW flags have no
     * case here, so they add nothing to the upload. Gender is converted to the server form.
     */
    public JSONObject decideNeedSyncFieldsForServer(AccountUserProfile accountUserProfileServer, AccountUserProfile needSyncAccountUserProfile) {
        JSONObject needUpdateToserverObj = new JSONObject();
        JSONObject zonesJsonObj = new JSONObject();
        // An absent or empty flag set returns an empty object, which syncServerAndLocalDb treats
        // as nothing to upload.
        if (profileSyncFieldSet != null && profileSyncFieldSet.size() > 0) {
            Iterator<ProfileSyncField> iterator = profileSyncFieldSet.iterator();
            while (iterator.hasNext()) {
                ProfileSyncField field = iterator.next();
                try {
                    switch (field) {
                        case NICKNAME:
                            needUpdateToserverObj.put("nickName", needSyncAccountUserProfile.getNickName());
                            break;
                        case GENDER:
                            needUpdateToserverObj.put("gender", needSyncAccountUserProfile.transGenderToServer(needSyncAccountUserProfile.getGender()));
                            break;
                        case BIRTHDAY:
                            needUpdateToserverObj.put("birthday", needSyncAccountUserProfile.getBirthday());
                            break;
                        case HEIGHT:
                            needUpdateToserverObj.put("height", needSyncAccountUserProfile.getHeight());
                            break;
                        case HEIGHT_I:
                            needUpdateToserverObj.put("height_I", needSyncAccountUserProfile.getHeight_I());
                            break;
                        case WEIGHT:
                            needUpdateToserverObj.put("weight", needSyncAccountUserProfile.getWeight());
                            break;
                        case WEIGHT_I:
                            needUpdateToserverObj.put("weight_I", needSyncAccountUserProfile.getWeight_I());
                            break;
                        case FTP_ZONES:
                        case MHR_ZONES:
                        case LTHR_ZONES:
                            // Normalization edits the local row's lists in place. With several
                            // zone flags, the same zones object is rebuilt and put again with
                            // identical content.
                            ArrayList<Integer> ftpZoneList = resetProfileZone1LowValue(needSyncAccountUserProfile.getZones().getFtp());
                            JSONArray ftpJsonArray = new JSONArray();
                            for (Integer item : ftpZoneList) {
                                ftpJsonArray.put(item);
                            }

                            ArrayList<Integer> mhrZoneList = resetProfileZone1LowValue(needSyncAccountUserProfile.getZones().getMhr());
                            JSONArray mhrJsonArray = new JSONArray();
                            for (Integer item : mhrZoneList) {
                                mhrJsonArray.put(item);
                            }

                            ArrayList<Integer> lthrZoneList = resetProfileZone1LowValue(needSyncAccountUserProfile.getZones().getLthr());
                            JSONArray lthrJsonArray = new JSONArray();
                            for (Integer item : lthrZoneList) {
                                lthrJsonArray.put(item);
                            }
                            // zones JsonObject
                            zonesJsonObj.put("ftp", ftpJsonArray);
                            zonesJsonObj.put("lthr", lthrJsonArray);
                            JSONArray mapJsonArray = new JSONArray();
                            if (null != accountUserProfileServer && null != accountUserProfileServer.getZones() && null != accountUserProfileServer.getZones().getMap()) {
                                for (Integer item : accountUserProfileServer.getZones().getMap()) {
                                    mapJsonArray.put(item);
                                }
                                zonesJsonObj.put("map", mapJsonArray);
                            }
                            zonesJsonObj.put("mhr", mhrJsonArray);
                            // userProfile
                            needUpdateToserverObj.put("zones", zonesJsonObj);
                            break;
                        case TIMESTAMP:
                            // The local timestamp goes up with the fields, so after the upload
                            // both copies carry the same value.
                            needUpdateToserverObj.put("timestamp", needSyncAccountUserProfile.getTimestamp());
                            break;
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }
        }
        return needUpdateToserverObj;
    }

    /**
     * Copies each field flagged by the latest compareProfileDifferent from the source profile into
     * the stored row, creating the row when it is missing, and returns the row; with no flags it
     * returns null. Missing source values (null strings, zero numbers, absent zone lists) are
     * replaced by defaults. Those substitutions are also recorded in needWriteServerObject so the
     * caller can push them back to the server.
     */
    public AccountUserProfile decideNeedSyncFieldsForLocal(AccountUserProfile AccountUserProfileDb, AccountUserProfile needSyncAccountUserProfile) {
        AccountUserProfile accountUserProfile = null;
        // Reset at the start of every call, even with no flags, so an earlier merge's write-back
        // is not uploaded again.
        needWriteServerObject = new JSONObject();
        JSONObject zonesJsonObj = new JSONObject();
        if (profileSyncFieldSet != null && profileSyncFieldSet.size() > 0) {
            if (null == AccountUserProfileDb) {
                AccountUserProfileDb = new AccountUserProfile();
                AccountUserProfileDb.setZones(new AccountZoneVo());
                AccountUserProfileDb.setUserId((String) ProfileUtil.getInstance().get("userId"));

                // A new row takes the source avatar; an existing row keeps its own.
                if (null != needSyncAccountUserProfile.getAvatar()) {
                    AccountUserProfileDb.setAvatar(needSyncAccountUserProfile.getAvatar());
                }
            }
            if (null == AccountUserProfileDb.getZones()){
                AccountUserProfileDb.setZones(new AccountZoneVo());
            }

            Iterator<ProfileSyncField> iterator = profileSyncFieldSet.iterator();
            while (iterator.hasNext()) {
                ProfileSyncField field = iterator.next();
                try {
                    switch (field) {
                        case NICKNAME:
                            // Only substituted defaults are queued for the server. A real value
                            // came from the source profile, which in syncServerAndLocalDb is the
                            // server's own copy.
                            if (null == needSyncAccountUserProfile.getNickName()) {
                                needWriteServerObject.put("nickName", "Barringer");
                            }
                            AccountUserProfileDb.setNickName(null == needSyncAccountUserProfile.getNickName() ? "Barringer" : needSyncAccountUserProfile.getNickName());
                            break;
                        case GENDER:
                            // Gender has no default and no write-back; the source value is copied
                            // as is.
                            AccountUserProfileDb.setGender(needSyncAccountUserProfile.getGender());
                            break;
                        case BIRTHDAY:
                            if (null == needSyncAccountUserProfile.getBirthday()) {
                                needWriteServerObject.put("birthday", "1990/10/10");
                            }
                            AccountUserProfileDb.setBirthday(null == needSyncAccountUserProfile.getBirthday() ? "1990/10/10" : needSyncAccountUserProfile.getBirthday());
                            break;
                        case HEIGHT:
                            // Zero counts as missing. A source height of 0 stores DEFAULT_HEIGHT
                            // locally and queues it for the server, while a height of 175 is only
                            // copied.
                            if (needSyncAccountUserProfile.getHeight() == 0) {
                                needWriteServerObject.put("height", AccountUserProfile.DEFAULT_HEIGHT);
                            }
                            AccountUserProfileDb.setHeight(needSyncAccountUserProfile.getHeight() == 0 ? AccountUserProfile.DEFAULT_HEIGHT : needSyncAccountUserProfile.getHeight());
                            break;
                        case HEIGHT_I:
                            if (needSyncAccountUserProfile.getHeight_I() == 0) {
                                needWriteServerObject.put("height_I", AccountUserProfile.DEFAULT_HEIGHT_I);
                            }
                            AccountUserProfileDb.setHeight_I(needSyncAccountUserProfile.getHeight_I() == 0 ? AccountUserProfile.DEFAULT_HEIGHT_I : needSyncAccountUserProfile.getHeight_I());
                            break;
                        case WEIGHT:
                            if (needSyncAccountUserProfile.getWeight() == 0) {
                                needWriteServerObject.put("weight", AccountUserProfile.DEFAULT_WEIGHT);
                            }
                            AccountUserProfileDb.setWeight(needSyncAccountUserProfile.getWeight() == 0 ? AccountUserProfile.DEFAULT_WEIGHT : needSyncAccountUserProfile.getWeight());
                            break;
                        case WEIGHT_I:
                            if (needSyncAccountUserProfile.getWeight_I() == 0) {
                                needWriteServerObject.put("weight_I", AccountUserProfile.DEFAULT_WEIGHT_I);
                            }
                            AccountUserProfileDb.setWeight_I(needSyncAccountUserProfile.getWeight_I() == 0 ? AccountUserProfile.DEFAULT_WEIGHT_I : needSyncAccountUserProfile.getWeight_I());
                            break;
                        case FTP_ZONES:
                        case FTP_ZONE_1_LOW:
                            // An absent list takes the DEFAULT_FTP_LIST object itself, without
                            // normalizing it; a present list is normalized in place. The chosen
                            // list goes both into the zones upload and into the row. The MHR and
                            // LTHR cases below work the same way.
                            ArrayList<Integer> ftpZoneList = new ArrayList<>();
                            if (null == needSyncAccountUserProfile.getZones() || null == needSyncAccountUserProfile.getZones().getFtp()) {
                                ftpZoneList = AccountUserProfile.DEFAULT_FTP_LIST;
                            } else {
                                ftpZoneList = resetProfileZone1LowValue(needSyncAccountUserProfile.getZones().getFtp());
                            }
                            JSONArray ftpJsonArray = new JSONArray();
                            for (Integer item : ftpZoneList) {
                                ftpJsonArray.put(item);
                            }
                            zonesJsonObj.put("ftp", ftpJsonArray);
                            AccountUserProfileDb.getZones().setFtp(ftpZoneList);
                            break;
                        case MHR_ZONES:
                        case MHR_ZONE_1_LOW:
                            ArrayList<Integer> mhrZoneList = new ArrayList<>();
                            if (null == needSyncAccountUserProfile.getZones() || null == needSyncAccountUserProfile.getZones().getMhr()) {
                                mhrZoneList = AccountUserProfile.DEFAULT_MHR_LIST;
                            } else {
                                mhrZoneList = resetProfileZone1LowValue(needSyncAccountUserProfile.getZones().getMhr());
                            }
                            JSONArray mhrJsonArray = new JSONArray();
                            for (Integer item : mhrZoneList) {
                                mhrJsonArray.put(item);
                            }
                            zonesJsonObj.put("mhr", mhrJsonArray);
                            AccountUserProfileDb.getZones().setMhr(mhrZoneList);
                            break;
                        case LTHR_ZONES:
                        case LTHR_ZONE_1_LOW:
                            ArrayList<Integer> lthrZoneList = new ArrayList<>();
                            if (null == needSyncAccountUserProfile.getZones() || null == needSyncAccountUserProfile.getZones().getLthr()) {
                                lthrZoneList = AccountUserProfile.DEFAULT_LTHR_LIST;
                            } else {
                                lthrZoneList = resetProfileZone1LowValue(needSyncAccountUserProfile.getZones().getLthr());
                            }
                            JSONArray lthrJsonArray = new JSONArray();
                            for (Integer item : lthrZoneList) {
                                lthrJsonArray.put(item);
                            }
                            zonesJsonObj.put("lthr", lthrJsonArray);
                            AccountUserProfileDb.getZones().setLthr(lthrZoneList);
                            break;
                        case TIMESTAMP:
                            // Uses the source timestamp when it is non-zero, otherwise the current
                            // second; e.g. 0 becomes now, while 1700000000 is kept.
                            long timeStampSecond = new Date().getTime() / 1000;
                            if (needSyncAccountUserProfile.getTimestamp() != 0) {
                                timeStampSecond = needSyncAccountUserProfile.getTimestamp();
                            }
                            AccountUserProfileDb.setTimestamp(timeStampSecond);
                            break;
                    }
                } catch (JSONException jsonException) {
                }
            }
            // Any zone change also sets the row's map to DEFAULT_MAP_LIST and adds it to the
            // upload. The upload therefore carries map plus only the flagged lists.
            if (zonesJsonObj.length() > 0) {
                ArrayList<Integer> mapZoneList = AccountUserProfile.DEFAULT_MAP_LIST;
                JSONArray mapJsonArray = new JSONArray();
                for (Integer item : mapZoneList) {
                    mapJsonArray.put(item);
                }
                // zones JsonObject
                AccountUserProfileDb.getZones().setMap(mapZoneList);
                try {
                    zonesJsonObj.put("map", mapJsonArray);
                    needWriteServerObject.put("zones", zonesJsonObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            accountUserProfile = AccountUserProfileDb;
        }
        return accountUserProfile;
    }

    /**
     * Fills profileSyncFieldSet from the first profile's equalsX checks against the second and
     * returns whether any flag is set. The three boundary flags look at the first argument only:
     * missing zones, or a failed checkZone7HighLevelEqual65535 on its FTP, MHR or LTHR list, flags
     * the matching *_ZONE_1_LOW. syncProfileType passes the local profile first when the server
     * has none.
     */
    public boolean compareProfileDifferent(AccountUserProfile accountUserProfileServer, AccountUserProfile AccountUserProfileDb) {
        // Cleared in place rather than replaced, so any reference to the set sees the new flags.
        if (profileSyncFieldSet == null) {
            profileSyncFieldSet = new HashSet<>();
        } else {
            profileSyncFieldSet.clear();
        }
        // Each equalsX helper decides what counts as equal, and a difference in one field adds its
        // flag independently of the others.
        if (!accountUserProfileServer.equalsNickName(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.NICKNAME);
        }
        if (!accountUserProfileServer.equalsGender(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.GENDER);
        }
        if (!accountUserProfileServer.equalsBirthday(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.BIRTHDAY);
        }
        if (!accountUserProfileServer.equalsHeight(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.HEIGHT);
        }
        if (!accountUserProfileServer.equalsHeightI(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.HEIGHT_I);
        }
        if (!accountUserProfileServer.equalsWeight(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.WEIGHT);
        }
        if (!accountUserProfileServer.equalsWeightI(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.WEIGHT_I);
        }
        if (!accountUserProfileServer.equalsFtpZones(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.FTP_ZONES);
        }
        if (!accountUserProfileServer.equalsMhrZones(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.MHR_ZONES);
        }
        if (!accountUserProfileServer.equalsLthrZones(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.LTHR_ZONES);
        }
        if (!accountUserProfileServer.equalsTimestamp(AccountUserProfileDb)) {
            profileSyncFieldSet.add(ProfileSyncField.TIMESTAMP);
        }
        if (null == accountUserProfileServer.getZones() || !accountUserProfileServer.checkZone7HighLevelEqual65535(accountUserProfileServer.getZones().getFtp())) {
            profileSyncFieldSet.add(ProfileSyncField.FTP_ZONE_1_LOW);
        }
        if (null == accountUserProfileServer.getZones() || !accountUserProfileServer.checkZone7HighLevelEqual65535(accountUserProfileServer.getZones().getMhr())) {
            profileSyncFieldSet.add(ProfileSyncField.MHR_ZONE_1_LOW);
        }
        if (null == accountUserProfileServer.getZones() || !accountUserProfileServer.checkZone7HighLevelEqual65535(accountUserProfileServer.getZones().getLthr())) {
            profileSyncFieldSet.add(ProfileSyncField.LTHR_ZONE_1_LOW);
        }
        return profileSyncFieldSet.size() > 0;
    }

    /**
     * Fills the app-wide App.profileSyncFieldSetForDev by comparing the stored row (first
     * argument) with the device profile, which each call in this class passes as the second
     * argument. zoneList=true skips the about-me group and aboutMe=true skips the zone group. With
     * both false it compares everything; with both true it compares nothing and returns false.
     * Nickname and timestamp are not flagged here. The method is synchronized on the repository.
     */
    public synchronized boolean compareProfileDifferentFromDev(AccountUserProfile AccountUserProfileDb, AccountUserProfile accountUserProfileServer, boolean aboutMe, boolean zoneList) {
        Log.d(TAG, "compareProfileDifferentFromDev: 比較local db profile 與 device profile資料有無差異, dbUserProfile = " + AccountUserProfileDb);

        // Unboxed from the stored setting, which must be present. 0 selects the metric pair; any
        // other value selects the imperial pair.
        int appUnitId = (Integer) ProfileUtil.getInstance().get("app_unit_id");
        if (null == App.profileSyncFieldSetForDev) {
            App.profileSyncFieldSetForDev = new HashSet<>();
        } else {
            App.profileSyncFieldSetForDev.clear();
        }

        if (!zoneList) {
            // A missing stored row flags every field checked, so the whole device group is copied
            // in.
            if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsGender(accountUserProfileServer)) {
                App.profileSyncFieldSetForDev.add(ProfileSyncField.GENDER);
            }
            if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsBirthday(accountUserProfileServer)) {
                App.profileSyncFieldSetForDev.add(ProfileSyncField.BIRTHDAY);
            }
            // 0: 公制
            if (appUnitId == 0) {
                if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsHeight(accountUserProfileServer)) {
                    App.profileSyncFieldSetForDev.add(ProfileSyncField.HEIGHT);
                }
                if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsWeight(accountUserProfileServer)) {
                    App.profileSyncFieldSetForDev.add(ProfileSyncField.WEIGHT);
                }
            } else {
                if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsHeightI(accountUserProfileServer)) {
                    App.profileSyncFieldSetForDev.add(ProfileSyncField.HEIGHT_I);
                }
                if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsWeightI(accountUserProfileServer)) {
                    App.profileSyncFieldSetForDev.add(ProfileSyncField.WEIGHT_I);
                }
            }
        }

        if (!aboutMe) {
            if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsFtpZones(accountUserProfileServer)) {
                App.profileSyncFieldSetForDev.add(ProfileSyncField.FTP_ZONES);
            }
            if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsMhrZones(accountUserProfileServer)) {
                App.profileSyncFieldSetForDev.add(ProfileSyncField.MHR_ZONES);
            }
            if (null == AccountUserProfileDb || !AccountUserProfileDb.equalsLthrZones(accountUserProfileServer)) {
                App.profileSyncFieldSetForDev.add(ProfileSyncField.LTHR_ZONES);
            }

            // The boundary flag is set when either side lacks zones, when the device list fails
            // checkZone1LowLevelEqualZero, or when the stored list fails
            // checkZone7HighLevelEqual65535. The low check reads the device copy and the high
            // check reads the stored one. MHR and LTHR below follow the same pattern.
            if (null == accountUserProfileServer || null == accountUserProfileServer.getZones() ||
                    !accountUserProfileServer.checkZone1LowLevelEqualZero(accountUserProfileServer.getZones().getFtp()) ||
                    null == AccountUserProfileDb || null == AccountUserProfileDb.getZones() ||
                    !AccountUserProfileDb.checkZone7HighLevelEqual65535(AccountUserProfileDb.getZones().getFtp())) {
                App.profileSyncFieldSetForDev.add(ProfileSyncField.FTP_ZONE_1_LOW);
            }
            if (null == accountUserProfileServer || null == accountUserProfileServer.getZones() ||
                    !accountUserProfileServer.checkZone1LowLevelEqualZero(accountUserProfileServer.getZones().getMhr()) ||
                    null == AccountUserProfileDb || null == AccountUserProfileDb.getZones() ||
                    !AccountUserProfileDb.checkZone7HighLevelEqual65535(AccountUserProfileDb.getZones().getMhr())) {
                App.profileSyncFieldSetForDev.add(ProfileSyncField.MHR_ZONE_1_LOW);
            }
            if (null == accountUserProfileServer || null == accountUserProfileServer.getZones() ||
                    !accountUserProfileServer.checkZone1LowLevelEqualZero(accountUserProfileServer.getZones().getLthr()) ||
                    null == AccountUserProfileDb || null == AccountUserProfileDb.getZones() ||
                    !AccountUserProfileDb.checkZone7HighLevelEqual65535(AccountUserProfileDb.getZones().getLthr())) {
                App.profileSyncFieldSetForDev.add(ProfileSyncField.LTHR_ZONE_1_LOW);
            }
        }

        Log.d(TAG, "compareProfileDifferentFromDev: 有幾樣不相同 -> " + App.profileSyncFieldSetForDev.size());

        for (ProfileSyncField field : App.profileSyncFieldSetForDev) {
            Log.d(TAG, "compareProfileDifferentFromDev: 有幾樣不相同 -> " + field.name());
        }
        return App.profileSyncFieldSetForDev.size() > 0;
    }

    /**
     * Decides the sync direction and refills profileSyncFieldSet along the way. If one side is
     * missing, the existing side wins. If both are present and differ, the newer timestamp wins, a
     * side with a timestamp beats one without, and a tie or two missing timestamps goes to SERVER;
     * e.g. server 1700000100 against local 1700000000 gives SERVER, and swapping them gives LOCAL.
     * If both are missing, the result is DEFAULT and the flags are left untouched.
     */
    public ProfileSyncType syncProfileType(final AccountUserProfile serverProfile, final AccountUserProfile localProfile) {
        ProfileSyncType syncType = ProfileSyncType.DEFAULT;
        if (null == serverProfile && null == localProfile) {
            syncType = ProfileSyncType.DEFAULT;
        } else if (null == serverProfile) {
            // The local profile is passed first here, so the boundary flags describe its zone
            // lists.
            compareProfileDifferent(localProfile, serverProfile);
            syncType = ProfileSyncType.LOCAL;
        } else if (null == localProfile) {
            compareProfileDifferent(serverProfile, localProfile);
            syncType = ProfileSyncType.SERVER;
        } else if (compareProfileDifferent(serverProfile, localProfile)) {
            // Reached only when some field differs; the timestamps are boxed and may be null.
            if (null == serverProfile.getTimestamp() && null == localProfile.getTimestamp()) {
                syncType = ProfileSyncType.SERVER;
            } else if (null == serverProfile.getTimestamp()) {
                syncType = ProfileSyncType.LOCAL;//需要處理將 local資料寫入server
            } else if (null == localProfile.getTimestamp()) {
                syncType = ProfileSyncType.SERVER;
            } else if (serverProfile.getTimestamp() > localProfile.getTimestamp()) {
                syncType = ProfileSyncType.SERVER;
            } else if (serverProfile.getTimestamp() < localProfile.getTimestamp()) {
                syncType = ProfileSyncType.LOCAL;
            } else {
                syncType = ProfileSyncType.SERVER;
            }
        } else {
            syncType = ProfileSyncType.NO_DIFFERENT;
        }
        return syncType;
    }

    /**
     * Posts the success signal and then reloads the stored row for the profile page. It runs after
     * each successful upload and after stored-profile inserts made without vzImport, so observers
     * may receive it more than once for one sync.
     */
    public void sendProfileSyncComplete() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", 200);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        userProfileSyncLiveData.postValue(jsonObject);
        // The completion code is posted first. The DB reload then runs on the profile writer,
        // after the writes queued before it, and it needs a stored row for the current userId.
        String userId = (String) ProfileUtil.getInstance().get("userId");
        PROFILE_WRITER.execute(() -> {
            AccountUserProfile accountUserProfile = userProfileDao.loadAccountUserProfileByUserId(userId);
            // The profile page gets false after a sync and true from
            // loadProfileFromDbByProfilePage.
            accountUserProfile.aboutMePageNeedReadDevice = false;
            loadProfileLiveDataForProfilePage.postValue(accountUserProfile);
            Log.d(TAG, "[about me sync]: sendProfileSyncComplete: ");
        });
    }

    /**
     * Uploads a whole profile. Gson writes its fields to JSON, gender is replaced with the server
     * form, and the object goes through setUserProfile(JSONObject).
     */
    public void setUserProfile(AccountUserProfile userProfile) {
        Gson gson = new Gson();
        String userProfileStr = gson.toJson(userProfile);
        try {
            JSONObject userProfileObj = new JSONObject(userProfileStr);
            // Gson leaves out null fields by default, so the gender rewrite runs only when a
            // gender value was written.
            if (userProfileObj.has("gender")) {
                userProfileObj.put("gender", userProfile.transGenderToServer(userProfile.getGender()));
            }
            setUserProfile(userProfileObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uploads only the two live-track keys; no other profile field is part of the body.
     */
    public void setUserProfileLiveTrack(AccountUserProfile userProfile, String liveTrackId, String liveTrackCred) {
        Gson gson = new Gson();
        try {
            JSONObject userProfileObj = new JSONObject();
            userProfileObj.put("live_track_id", liveTrackId);
            userProfileObj.put("live_track_cred", liveTrackCred);
            setUserProfile(userProfileObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The single upload path for profile changes: it wraps the partial profile as {"data": ...}
     * and sends it with the stored credentials. Success sets the three result channels true and
     * posts sync completion. An error status sets them false and posts both an AccountErrorVo and
     * the error JSON; a network failure sets them false and posts the failure JSON.
     */
    public void setUserProfile(JSONObject userProfileObj) {
        Log.d(TAG, "setUserProfile: ");

        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");

        JSONObject sendObj = new JSONObject();
        try {
            // For example, {"timestamp":1700000000} is sent as {"data":{"timestamp":1700000000}}.
            sendObj.put("data", userProfileObj);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), sendObj.toString());
        Call<ResponseBody> call = loginApi.setUserProfile(userId, loginToken, requestBody);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "setUserProfile onResponse: " + response.body());
                    Log.d("jordan", "setUserProfile 儲存成功！");
                    ResponseBody responseBody = response.body();
                    _isSetUserProfileSuccessLiveData.postValue(true);
                    _isUpdateProfileSuccessForAboutMeLive.postValue(true);
                    _isUpdateProfileSuccessForZonePageLive.postValue(true);
                    Log.d(TAG, "0630-Profile 更新profile to server 完成 setUserProfile onResponse: " + response.body());
                    // The reply body is not read. The page reloads the stored row, which in the
                    // sync paths already holds what was uploaded.
                    sendProfileSyncComplete();
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d("jordan", "setUserProfile error message: " + error.message());
                    _isSetUserProfileSuccessLiveData.postValue(false);
                    _isUpdateProfileSuccessForAboutMeLive.postValue(false);
                    _isUpdateProfileSuccessForZonePageLive.postValue(false);

                    JSONObject jsonObject = RetrofitUtil.processErrorBody(response);
                    userProfileSyncLiveData.postValue(jsonObject);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _isSetUserProfileSuccessLiveData.postValue(false);
                _isUpdateProfileSuccessForAboutMeLive.postValue(false);
                _isUpdateProfileSuccessForZonePageLive.postValue(false);
                JSONObject jsonObject = RetrofitUtil.onFailure(call, t);
                userProfileSyncLiveData.postValue(jsonObject);
            }
        });
    }

    /**
     * Ends the session on the server. Nothing local is cleared: the stored user id, token and
     * tables stay as they are.
     */
    public void logout() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");

        Call<AccountLogoutResponse> call = loginApi.logout(userId, loginToken);
        call.enqueue(new Callback<AccountLogoutResponse>() {
            @Override
            public void onResponse(Call<AccountLogoutResponse> call, final Response<AccountLogoutResponse> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "logout onResponse: " + response.body());
                    AccountLogoutResponse accountLogoutResponse = response.body();
                    _isLogoutSuccessLiveData.postValue(true);
                } else {
                    // Reads the error body by hand for its message. A null body, or text that is
                    // not JSON, leaves the message empty. The status is only logged.
                    ResponseBody errorBody = response.errorBody();
                    String errorBodyMessage = "";
                    if (null == errorBody) {
                        Log.d(TAG, "getActivityListFromServer errorBody == null");
                    } else {
                        String errorBodyJsonStr = "";
                        try {
                            errorBodyJsonStr = errorBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "getActivityListFromServer errorBody: " + errorBodyJsonStr);

                        JSONObject errorBodyJson = new JSONObject();
                        try {
                            errorBodyJson = new JSONObject(errorBodyJsonStr);

                            if (errorBodyJson.has("status")) {
                                String status = errorBodyJson.getString("status");
                                Log.d(TAG, "getActivityListFromServer status: " + status);
                            }
                            if (errorBodyJson.has("message")) {
                                String message = errorBodyJson.getString("message");
                                errorBodyMessage = message;
                                Log.d(TAG, "getActivityListFromServer errorBody message: " + message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), errorBodyMessage);
                    APIError error = ErrorUtils.parseError(response);
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "logout error Message: " + accountErrorVo.getMessage());
                    Log.d(TAG, "logout error code: " + response.code());
                    _isLogoutSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<AccountLogoutResponse> call, Throwable t) {
                _isLogoutSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Creates an account from email and password. Nothing is stored locally, so a login must
     * follow before any request that needs the user id and token.
     */
    public void sign(String email, String pwd) {
        AccountLoginVo vo = new AccountLoginVo();
        vo.setEmail(email);
        vo.setPassword(pwd);

        Log.d(TAG, "sign: ");
        Call<ResponseBody> call = loginApi.createUserAccount(vo);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "sign onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    _isSignSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "sign error message: " + error.message());
                    _isSignSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _isSignSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Sends the address through the updateEmail endpoint with the stored credentials; the outcome
     * goes to the verify-email channel.
     */
    public void sendVerifyEmail(String email) {
        Log.d(TAG, "sendVerifyEmail: " + email);
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.updateEmail(userId, loginToken, email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "sendVerifyEmail onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    _isSendVerifyEmailSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "sign error message: " + error.message());
                    _isSendVerifyEmailSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _isSendVerifyEmailSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Both passwords go to the server as given; success and failure go to the change-password
     * channel.
     */
    public void changePassword(String oldPassword, String newPassword) {
        Log.d(TAG, "changePassword: ");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.changePassword(userId, loginToken, oldPassword, newPassword);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "changePassword onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    _isChangePwdSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "sign error message: " + error.message());
                    _isChangePwdSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _isChangePwdSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Sends the email along with whatever user id and token are stored.
     */
    public void forgotPassword(String email) {
        Log.d(TAG, "forgotPassword: email -> " + email);
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.forgotPassword(userId, loginToken, email);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "forgotPassword onResponse: " + response.body());
                    Log.d(TAG, "forgotPassword onResponse.message: " + response.message());
                    ResponseBody responseBody = response.body();
                    _isForgotPwdSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "sign error message: " + error.message());
                    _isForgotPwdSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _isForgotPwdSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Passes the service name through unchanged. Error statuses are parsed with Gson here, as in
     * login.
     */
    public void unbindService(String service) {
        Log.d(TAG, "unbindService: " + service);
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.unbindService(userId, loginToken, service);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "unbindService onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    _isUnbindServiceSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseErrorByGson(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "unbindService error message: " + error.message());
                    _isUnbindServiceSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                _isUnbindServiceSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Asks the server about a device uuid and reports ownership and success in one JSON. An error
     * status also posts an AccountErrorVo, with the message taken from
     * ErrorUtils.getErrorBodyMessage.
     */
    public void checkUuid(String uuid) {
        Log.d(TAG, "checkUuid: uuid -> " + uuid);
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.checkUuid(userId, loginToken, uuid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("successful", response.isSuccessful());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response.isSuccessful()) {
                    Log.d(TAG, "checkUuid onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    String responseBodyStr = null;
                    try {
                        responseBodyStr = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject responseBodyJson = new JSONObject(responseBodyStr);
                        // "owner" is added only when the 2xx body has that key. Unparseable text
                        // leaves just "successful".
                        if (responseBodyJson.has("owner")) {
                            String owner = responseBodyJson.getString("owner");
                            jsonObject.put("owner", owner);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String errorMessage = ErrorUtils.getErrorBodyMessage(response);
                    Log.d(TAG, "checkUuid error code: " + response.code());
                    Log.d(TAG, "checkUuid error message: " + errorMessage);

                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), errorMessage);
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "checkUuid error message: " + error.message());
                }
                checkUuidHasOwnerLiveData.postValue(jsonObject);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure posts an empty object, with no "successful" key.
                checkUuidHasOwnerLiveData.postValue(new JSONObject());
            }
        });
    }

    /**
     * Posts true for any 2xx response, whether or not the body parses as JSON.
     */
    public void overwriteUuid(String uuid) {
        Log.d(TAG, "overwriteUuid: uuid -> " + uuid);
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.overwriteUuid(userId, loginToken, uuid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "overwriteUuid onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    String responseBodyStr = null;
                    try {
                        responseBodyStr = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    JSONObject responseBodyJson = new JSONObject();
                    try {
                        responseBodyJson = new JSONObject(responseBodyStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    overwriteUuidSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "sign error message: " + error.message());
                    overwriteUuidSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                overwriteUuidSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Has the same shape as overwriteUuid, for removal: true on any 2xx, false on an error status
     * or a network failure.
     */
    public void deleteUuid(String uuid) {
        Log.d(TAG, "deleteUuid: uuid -> " + uuid);
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.deleteUuid(userId, loginToken, uuid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "deleteUuid onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    String responseBodyStr = null;
                    try {
                        responseBodyStr = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    JSONObject responseBodyJson = new JSONObject();
                    try {
                        responseBodyJson = new JSONObject(responseBodyStr);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    deleteUuidSuccessLiveData.postValue(true);
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "sign error message: " + error.message());
                    deleteUuidSuccessLiveData.postValue(false);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                deleteUuidSuccessLiveData.postValue(false);
            }
        });
    }

    /**
     * Deletes the account with the stored credentials and posts the outcome as JSON to the
     * delete-account channel. A 2xx body that is not JSON, or an error without a parseable body
     * containing "code", posts nothing there. Error statuses also post an AccountErrorVo. Local
     * data and stored credentials are left as they are.
     */
    public void deleteAccount() {
        Log.d(TAG, "deleteAccount: ");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.deleteUserAccount(userId, loginToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "deleteAccount onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    String responseBodyStr = null;
                    try {
                        responseBodyStr = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    JSONObject responseBodyJson = new JSONObject();
                    try {
                        responseBodyJson = new JSONObject(responseBodyStr);
                        _isDeleteAccountResultLiveData.postValue(responseBodyJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    ResponseBody errorBody = response.errorBody();
                    String errorBodyMessage = "";
                    if (null == errorBody) {
                        Log.d(TAG, "deleteAccount errorBody == null");
                    } else {
                        String errorBodyJsonStr = "";
                        try {
                            errorBodyJsonStr = errorBody.string();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        Log.d(TAG, "deleteAccount errorBody: " + errorBodyJsonStr);

                        JSONObject errorBodyJson = new JSONObject();
                        try {
                            errorBodyJson = new JSONObject(errorBodyJsonStr);
                            if (errorBodyJson.has("code")) {
                                // The HTTP status overwrites the body's own code: e.g. a body
                                // {"code": 1, "message": "x"} with status 403 is posted as
                                // {"code": 403, "message": "x"}.
                                errorBodyJson.put("code", response.code());
                                _isDeleteAccountResultLiveData.postValue(errorBodyJson);
                            }
                            if (errorBodyJson.has("status")) {
                                String status = errorBodyJson.getString("status");
                                Log.d(TAG, "deleteAccount status: " + status);
                            }
                            if (errorBodyJson.has("message")) {
                                String message = errorBodyJson.getString("message");
                                errorBodyMessage = message;
                                Log.d(TAG, "deleteAccount errorBody message: " + message);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), errorBodyMessage);
                    liveAccountErrorResponse.postValue(accountErrorVo);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The failure's localized message is the only key.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("message", t.getLocalizedMessage());
                    _isDeleteAccountResultLiveData.postValue(jsonObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Renews the session with the stored user id and token. A 2xx body whose "status" is "success"
     * updates loginTokenUpdateTime; the stored token itself is not replaced here. The result JSON
     * carries "successful" and either the body under "data" or "errorStatus" and "errorMsg".
     */
    public void refreshToken() {
        Log.d(TAG, "refreshToken: ");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        String loginToken = (String) ProfileUtil.getInstance().get("com.lanbeza.active.loginToken");
        Call<ResponseBody> call = loginApi.refreshToken(userId, loginToken);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("successful", response.isSuccessful());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (response.isSuccessful()) {
                    Log.d(TAG, "refreshToken onResponse: " + response.body());
                    ResponseBody responseBody = response.body();
                    String responseBodyJsonStr = null;
                    try {
                        responseBodyJsonStr = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject responseBodyJson = new JSONObject(responseBodyJsonStr);
                        jsonObject.put("data", responseBodyJson);

                        if (responseBodyJson.has("status")) {
                            String status = responseBodyJson.getString("status");
                            // Any other status, or none, leaves the update time unchanged.
                            if (null != status && status.equals("success")) {
                                ProfileUtil.getInstance().set("loginTokenUpdateTime", new Date().getTime());
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);

                    try {
                        jsonObject.put("errorStatus", error.status());
                        jsonObject.put("errorMsg", error.message());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                refreshTokenLiveData.postValue(jsonObject);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure posts an empty object with no "successful" key.
                refreshTokenLiveData.postValue(new JSONObject());
            }
        });
    }

    /**
     * Inserts the fetched info on a new thread, so user info writes are not ordered against each
     * other.
     */
    private void insertUserInfoToDb(final AccountUserInfo accountUserInfo) {
        Log.d(TAG, "insertUserInfoToDb: UserInfo 寫入DB");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            AccountUserInfo accountUserInfoDb = userInfoDao.loadAccountUserInfoByUserId(userId);
            userInfoDao.insert(accountUserInfo);
        }).start();
    }

    /**
     * The default form: it stores the profile on PROFILE_WRITER and posts sync completion after
     * the insert.
     */
    private void insertUserProfileToDb(final AccountUserProfile accountUserProfile) {
        insertUserProfileToDb(accountUserProfile, false);
    }

    /**
     * vzImport=true skips the completion. createDefaultUserProfileToDb uses it when an upload
     * follows, and the upload's success posts completion instead.
     */
    private void insertUserProfileToDb(final AccountUserProfile accountUserProfile, boolean vzImport) {
        Log.d(TAG, "insertUserProfileToDb: 將UserProfile 寫入DB");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        PROFILE_WRITER.execute(() -> {
            AccountUserProfile localAccountUserProfile = userProfileDao.loadAccountUserProfileByUserId(userId);
            userProfileDao.insert(accountUserProfile);
            if (!vzImport) {
                Log.d(TAG, "0630-Profile 更新profile to db 完成 insertUserProfileToDb: ");
                // Posted from the writer thread after the insert. The reload that
                // sendProfileSyncComplete queues runs behind this task, so it sees the new row.
                sendProfileSyncComplete();
            }
        });
    }

    /**
     * Works like insertUserProfileToDb but on a new thread, so its insert is not ordered with
     * PROFILE_WRITER tasks.
     */
    private void insertDevProfileToDbAndServer(final AccountUserProfile accountUserProfile, boolean vzImport) {
        Log.d(TAG, "insertUserProfileToDb: 將UserProfile 寫入DB");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            AccountUserProfile localAccountUserProfile = userProfileDao.loadAccountUserProfileByUserId(userId);
            userProfileDao.insert(accountUserProfile);
            if (!vzImport) {
                Log.d(TAG, "0630-Profile 更新profile to db 完成 insertUserProfileToDb: ");
                sendProfileSyncComplete();
            }
        }).start();
    }

    /**
     * The one-argument form stores the default profile and uploads it as well.
     */
    public void createDefaultUserProfileToDb(String nickName) {
        createDefaultUserProfileToDb(nickName, true);
    }

    /**
     * Builds a default profile for the stored user. It has the given nickname (also cached in
     * ProfileUtil), default height and weight in both units, a fixed birthday string, default
     * gender, the four default zone lists and the current second as timestamp. With vzImport true,
     * it is queued for storage without completion and uploaded whole, and the upload's success
     * posts completion. With vzImport false, it is only stored, and completion follows the insert.
     */
    public void createDefaultUserProfileToDb(String nickName, boolean vzImport) {
        Log.d(TAG, "createDefaultUserProfileToDb: 新增預設的 UserProfile 寫入DB");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        AccountUserProfile accountUserProfile = new AccountUserProfile();
        accountUserProfile.setUserId(userId);
        accountUserProfile.setNickName(nickName);
        // The new profile's nickname is the one group rides join with.
        ProfileUtil.getInstance().set("nickName", nickName);
        accountUserProfile.setWeight(AccountUserProfile.DEFAULT_WEIGHT);
        accountUserProfile.setWeight_I(AccountUserProfile.DEFAULT_WEIGHT_I);
        accountUserProfile.setHeight(AccountUserProfile.DEFAULT_HEIGHT);
        accountUserProfile.setHeight_I(AccountUserProfile.DEFAULT_HEIGHT_I);
        accountUserProfile.setBirthday("1990/10/10");
        accountUserProfile.setGender(AccountUserProfile.DEFAULT_GENDER);

        AccountZoneVo accountZoneVo = new AccountZoneVo();
        accountZoneVo.setMhr(AccountUserProfile.DEFAULT_MHR_LIST);
        accountZoneVo.setLthr(AccountUserProfile.DEFAULT_LTHR_LIST);
        accountZoneVo.setMap(AccountUserProfile.DEFAULT_MAP_LIST);
        accountZoneVo.setFtp(AccountUserProfile.DEFAULT_FTP_LIST);
        accountUserProfile.setZones(accountZoneVo);
        long timeStampSecond = new Date().getTime() / 1000;
        accountUserProfile.setTimestamp(timeStampSecond);
        // Queued before the upload starts, so the completion reload after upload success finds the
        // row.
        insertUserProfileToDb(accountUserProfile, vzImport);
        if (vzImport) {
            setUserProfile(accountUserProfile);
        }
    }

    /**
     * Returns the DAO's observable query, bound to the user id at call time; a later change of
     * user does not move an existing observer.
     */
    public LiveData<AccountUserInfo> loadUserInfoFromDb() {
        Log.d(TAG, "loadUserInfoFromDb: ");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        return userInfoDao.loadAccountUserInfoByUserIdLive(userId);
    }

    /**
     * The same as above, for the profile row.
     */
    public LiveData<AccountUserProfile> loadUserProfileFromDb() {
        Log.d(TAG, "loadUserProfileFromDb: ");
        String userId = (String) ProfileUtil.getInstance().get("userId");
        return userProfileDao.loadAccountUserProfileByUserIdLive(userId);
    }

    /**
     * Queued on PROFILE_WRITER behind earlier profile writes; no completion is posted.
     */
    public void updateUserProfileToDb(final AccountUserProfile accountUserProfile) {
        Log.d(TAG, "updateUserProfileToDb: 將UserProfile 更新到DB");
        PROFILE_WRITER.execute(() -> userProfileDao.update(accountUserProfile));
    }

    /**
     * Runs on the calling thread, as does deleteUserProfileAllData below.
     */
    public void deleteUserInfoAllData() {
        userInfoDao.deleteAll();
    }

    public void deleteUserProfileAllData() {
        userProfileDao.deleteAll();
    }

    public AccountUserInfo getUserInfoFromDb() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        return userInfoDao.loadAccountUserInfoByUserId(userId);
    }

    /**
     * Fetches a fixed announcement JSON by full URL and broadcasts it as a string. An error status
     * or a network failure broadcasts an empty object. A 2xx body that is not JSON broadcasts
     * nothing.
     */
    public void getAnnouncement() {
        String url = "https://announcements.example/download/Docs/announcement-nativeapp-v2.json?cache=false";
        Call<ResponseBody> call = loginApi.getAnnouncement(url);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    ResponseBody responseBody = response.body();
                    String responseBodyStr = null;
                    try {
                        responseBodyStr = responseBody.string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    try {
                        JSONObject responseBodyJson = new JSONObject(responseBodyStr);
                        Log.d(TAG, "getAnnouncement onResponse: " + responseBodyJson.toString());
                        broadcastGetAnnouncement(responseBodyJson);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    APIError error = ErrorUtils.parseError(response);
                    AccountErrorVo accountErrorVo = new AccountErrorVo(response.code(), error.message());
                    liveAccountErrorResponse.postValue(accountErrorVo);
                    Log.d(TAG, "getAnnouncement error message: " + error.message());
                    broadcastGetAnnouncement(new JSONObject());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                broadcastGetAnnouncement(new JSONObject());
            }
        });
    }

    /**
     * Sent as a string extra; receivers parse it back into JSON.
     */
    private void broadcastGetAnnouncement(JSONObject getAnnouncementObj) {
        Intent intent = new Intent("com.lanbeza.active.getAnnouncement");
        intent.putExtra("com.lanbeza.active.getAnnouncementResult", getAnnouncementObj.toString());
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * The state extra tells receivers whether the device profile differed from the stored one.
     */
    private void broadcastProfileSyncFromDev(boolean needSyncState) {
        Intent intent = new Intent("com.lanbeza.active.syncProfileFromDevice");
        intent.putExtra("com.lanbeza.active.syncProfileFromDeviceState", needSyncState);
        App.getInstance().sendBroadcast(intent);
    }

    private void broadcastProfileFieldHasNullValue(boolean hasNullValue) {
        Intent intent = new Intent("com.lanbeza.active.profileFieldHasNullOrEmpty");
        intent.putExtra("com.lanbeza.active.profileFieldHasNullOrEmptyState", hasNullValue);
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * Carries no extras; it only marks that a device merge was queued.
     */
    private void broadcastSetDeviceProfileToDbComplete() {
        Intent intent = new Intent("com.lanbeza.active.setDeviceProfileToDbCompleteState");
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * Asks receivers to write the app's profile to the device; the intent carries no extras.
     */
    private void broadcastProfileSyncAppToDev(boolean needSyncState) {
        Intent intent = new Intent("com.lanbeza.active.phase2SyncAppProfileToDevice");
        App.getInstance().sendBroadcast(intent);
    }

    /**
     * Loads the stored row on a new thread, fills missing about-me or zone fields with defaults in
     * memory only, and posts it with aboutMePageNeedReadDevice true. Nothing is written back, and
     * the check result only chooses a log line.
     */
    public void loadProfileFromDbByProfilePage(boolean isFromAboutMePage) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            AccountUserProfile userProfileFromDb = userProfileDao.loadAccountUserProfileByUserId(userId);

            boolean hasFieldNullOrEmpty = isFromAboutMePage ? checkHasFieldNullOrEmpty(userProfileFromDb) : checkZoneFieldNullOrEmpty(userProfileFromDb);
            if (hasFieldNullOrEmpty) {
                Log.d(TAG, "loadProfileFromDbByProfilePage: local 有缺欄位");
            } else {
                Log.d(TAG, "loadProfileFromDbByProfilePage: local 欄位正常，直接用local DB data");
            }
            userProfileFromDb.aboutMePageNeedReadDevice = true;
            loadProfileLiveDataForProfilePage.postValue(userProfileFromDb);
        }).start();
    }

    /**
     * Fills a null or empty nickname or birthday, and a zero height or weight in either unit, with
     * defaults on the passed object. It returns whether anything was filled; gender is not
     * checked. A null row counts as missing.
     */
    private boolean checkHasFieldNullOrEmpty(AccountUserProfile userProfileFromDb) {
        boolean hasFieldNullOrEmpty = false;
        if (null != userProfileFromDb) {
            if (null == userProfileFromDb.getNickName() || userProfileFromDb.getNickName().isEmpty()) {
                userProfileFromDb.setNickName("Barringer");
                hasFieldNullOrEmpty = true;
            }
            if (null == userProfileFromDb.getBirthday() || userProfileFromDb.getBirthday().isEmpty()) {
                userProfileFromDb.setBirthday("1990/10/10");
                hasFieldNullOrEmpty = true;
            }
            if (userProfileFromDb.getHeight() == 0) {
                userProfileFromDb.setHeight(AccountUserProfile.DEFAULT_HEIGHT);
                hasFieldNullOrEmpty = true;
            }
            if (userProfileFromDb.getHeight_I() == 0) {
                userProfileFromDb.setHeight_I(AccountUserProfile.DEFAULT_HEIGHT_I);
                hasFieldNullOrEmpty = true;
            }
            if (userProfileFromDb.getWeight() == 0) {
                userProfileFromDb.setWeight(AccountUserProfile.DEFAULT_WEIGHT);
                hasFieldNullOrEmpty = true;
            }
            if (userProfileFromDb.getWeight_I() == 0) {
                userProfileFromDb.setWeight_I(AccountUserProfile.DEFAULT_WEIGHT_I);
                hasFieldNullOrEmpty = true;
            }
        } else {
            hasFieldNullOrEmpty = true;
        }
        return hasFieldNullOrEmpty;
    }

    /**
     * A missing zones object becomes all four default lists, map included. Afterwards, each of
     * ftp, mhr and lthr that is null or empty takes its default list, and the result reports
     * whether any default was used.
     */
    private boolean checkZoneFieldNullOrEmpty(AccountUserProfile userProfileFromDb) {
        boolean hasFieldNullOrEmpty = false;
        if (null != userProfileFromDb) {
            if (null == userProfileFromDb.getZones()) {
                AccountZoneVo accountZoneVo = new AccountZoneVo();
                accountZoneVo.setMhr(AccountUserProfile.DEFAULT_MHR_LIST);
                accountZoneVo.setLthr(AccountUserProfile.DEFAULT_LTHR_LIST);
                accountZoneVo.setMap(AccountUserProfile.DEFAULT_MAP_LIST);
                accountZoneVo.setFtp(AccountUserProfile.DEFAULT_FTP_LIST);
                userProfileFromDb.setZones(accountZoneVo);
                hasFieldNullOrEmpty = true;
            }
            if (null == userProfileFromDb.getZones().getFtp() || userProfileFromDb.getZones().getFtp().size() == 0) {
                AccountZoneVo accountZoneVo = userProfileFromDb.getZones();
                accountZoneVo.setFtp(AccountUserProfile.DEFAULT_FTP_LIST);
                userProfileFromDb.setZones(accountZoneVo);
                hasFieldNullOrEmpty = true;
            }
            if (null == userProfileFromDb.getZones().getMhr() || userProfileFromDb.getZones().getMhr().size() == 0) {
                AccountZoneVo accountZoneVo = userProfileFromDb.getZones();
                accountZoneVo.setMhr(AccountUserProfile.DEFAULT_MHR_LIST);
                userProfileFromDb.setZones(accountZoneVo);
                hasFieldNullOrEmpty = true;
            }
            if (null == userProfileFromDb.getZones().getLthr() || userProfileFromDb.getZones().getLthr().size() == 0) {
                AccountZoneVo accountZoneVo = userProfileFromDb.getZones();
                accountZoneVo.setLthr(AccountUserProfile.DEFAULT_LTHR_LIST);
                userProfileFromDb.setZones(accountZoneVo);
                hasFieldNullOrEmpty = true;
            }
        } else {
            hasFieldNullOrEmpty = true;
        }
        return hasFieldNullOrEmpty;
    }

    /**
     * Replaces index 0 of one zone list (mode 1 MHR, 2 LTHR, 4 FTP) and passes the edited list to
     * setZoneListValue with isEditZone1 true. That method reloads the row itself, so the change
     * reaches it only through the list argument. A missing row, missing zones, an unknown mode or
     * an empty list does nothing.
     */
    public void setZoneBaseValue(int zoneMode, int baseVal) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            final AccountUserProfile accountUserProfile = userProfileDao.loadAccountUserProfileByUserId(userId);
            if (null != accountUserProfile && null != accountUserProfile.getZones()) {
                AccountZoneVo accountZoneVo = accountUserProfile.getZones();
                ArrayList<Integer> needSetZoneList = null;
                // zoneMode 1: MHR, 2: LTHR, 4: FTP
                switch (zoneMode) {
                    case 1:
                        needSetZoneList = accountZoneVo.getMhr();
                        break;
                    case 2:
                        needSetZoneList = accountZoneVo.getLthr();
                        break;
                    case 4:
                        needSetZoneList = accountZoneVo.getFtp();
                        break;
                    default:
                        break;
                }
                if (null != needSetZoneList && needSetZoneList.size() > 0) {
                    needSetZoneList.set(0, baseVal);
                    setZoneListValue(zoneMode, needSetZoneList, true);
                }
            }
        }).start();
    }

    /**
     * With isEditZone1 false, zoneList is the seven-value editor form, and changeZoneList expands
     * it around the stored base value. With isEditZone1 true, zoneList is taken as the full list.
     * The result is normalized, stored with the current second, and uploaded as a full zones
     * object with map and the same timestamp.
     */
    public void setZoneListValue(int zoneMode, ArrayList<Integer> zoneList, boolean isEditZone1) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            final AccountUserProfile accountUserProfile = userProfileDao.loadAccountUserProfileByUserId(userId);
            if (null != accountUserProfile && null != accountUserProfile.getZones()) {
                AccountZoneVo accountZoneVo = accountUserProfile.getZones();
                ArrayList<Integer> accountUserProfileNeedSetList = null;
                // zoneMode 1: MHR, 2: LTHR, 4: FTP
                switch (zoneMode) {
                    case 1:
                        accountUserProfileNeedSetList = accountZoneVo.getMhr();
                        break;
                    case 2:
                        accountUserProfileNeedSetList = accountZoneVo.getLthr();
                        break;
                    case 4:
                        accountUserProfileNeedSetList = accountZoneVo.getFtp();
                        break;
                    default:
                        break;
                }
                if (null != accountUserProfileNeedSetList && accountUserProfileNeedSetList.size() > 0) {
                    ArrayList<Integer> newZoneList = zoneList;
                    if (!isEditZone1) {
                        newZoneList = changeZoneList(accountUserProfileNeedSetList.get(0), zoneList);
                    }
                    // Normalized in place: e.g. a list whose index 1 is 5 gets 0 there, and, with
                    // fifteen entries, 65535 at index 14.
                    newZoneList = resetProfileZone1LowValue(newZoneList);
                    switch (zoneMode) {
                        case 1:
                            accountZoneVo.setMhr(newZoneList);
                            break;
                        case 2:
                            accountZoneVo.setLthr(newZoneList);
                            break;
                        case 4:
                            accountZoneVo.setFtp(newZoneList);
                            break;
                        default:
                            break;
                    }
                    // One seconds value is used for both the row and the upload, so the two copies
                    // match.
                    long timeStampSecond = new Date().getTime() / 1000;
                    accountUserProfile.setTimestamp(timeStampSecond);
                    // Queued on PROFILE_WRITER, with completion after the insert; the upload's
                    // success posts completion again.
                    insertUserProfileToDb(accountUserProfile);

                    JSONObject jsonObject = new JSONObject();
                    JSONObject zonesAppObject = new JSONObject();
                    try {
                        // All three lists and the map go up even when only one list changed, so
                        // the server receives a whole zones object.
                        ArrayList<Integer> ftpZoneList = resetProfileZone1LowValue(accountUserProfile.getZones().getFtp());
                        JSONArray ftpJsonArray = new JSONArray();
                        for (Integer item : ftpZoneList) {
                            ftpJsonArray.put(item);
                        }

                        ArrayList<Integer> mhrZoneList = resetProfileZone1LowValue(accountUserProfile.getZones().getMhr());
                        JSONArray mhrJsonArray = new JSONArray();
                        for (Integer item : mhrZoneList) {
                            mhrJsonArray.put(item);
                        }

                        ArrayList<Integer> lthrZoneList = resetProfileZone1LowValue(accountUserProfile.getZones().getLthr());
                        JSONArray lthrJsonArray = new JSONArray();
                        for (Integer item : lthrZoneList) {
                            lthrJsonArray.put(item);
                        }
                        // zones JsonObject
                        zonesAppObject.put("ftp", ftpJsonArray);
                        zonesAppObject.put("lthr", lthrJsonArray);
                        JSONArray mapJsonArray = new JSONArray();
                        if (null != accountUserProfile.getZones() && null != accountUserProfile.getZones().getMap()) {
                            for (Integer item : accountUserProfile.getZones().getMap()) {
                                mapJsonArray.put(item);
                            }
                        } else {
                            for (Integer item : AccountUserProfile.DEFAULT_MAP_LIST) {
                                mapJsonArray.put(item);
                            }
                        }
                        zonesAppObject.put("map", mapJsonArray);
                        zonesAppObject.put("mhr", mhrJsonArray);

                        // userProfile
                        jsonObject.put("zones", zonesAppObject);
                        jsonObject.put("timestamp", timeStampSecond);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    setUserProfile(jsonObject);
                }
            }
        }).start();
    }

    /**
     * Expands seven values into the fifteen-entry stored form. Index 0 is the base value, index 1
     * is the first value, each of the next six values fills two adjacent slots, and index 14 is
     * 65535. E.g. base 60 with [0,100,120,140,160,180,200] gives
     * [60,0,100,100,120,120,140,140,160,160,180,180,200,200,65535]. The input needs at least seven
     * entries; extra ones are ignored.
     */
    public ArrayList<Integer> changeZoneList(int baseValue, ArrayList<Integer> needSetZoneList) {
        ArrayList<Integer> accountUserProfileNeedSetList = new ArrayList<>();
        accountUserProfileNeedSetList.add(0, baseValue);
        accountUserProfileNeedSetList.add(1, needSetZoneList.get(0));
        accountUserProfileNeedSetList.add(2, needSetZoneList.get(1));
        accountUserProfileNeedSetList.add(3, needSetZoneList.get(1));
        accountUserProfileNeedSetList.add(4, needSetZoneList.get(2));
        accountUserProfileNeedSetList.add(5, needSetZoneList.get(2));
        accountUserProfileNeedSetList.add(6, needSetZoneList.get(3));
        accountUserProfileNeedSetList.add(7, needSetZoneList.get(3));
        accountUserProfileNeedSetList.add(8, needSetZoneList.get(4));
        accountUserProfileNeedSetList.add(9, needSetZoneList.get(4));
        accountUserProfileNeedSetList.add(10, needSetZoneList.get(5));
        accountUserProfileNeedSetList.add(11, needSetZoneList.get(5));
        accountUserProfileNeedSetList.add(12, needSetZoneList.get(6));
        accountUserProfileNeedSetList.add(13, needSetZoneList.get(6));
        accountUserProfileNeedSetList.add(14, 65535);
        return accountUserProfileNeedSetList;
    }

    /**
     * Normalizes in place and returns the same list. Index 1 becomes 0 when there are at least two
     * entries, and index 14 becomes 65535 when there are at least fifteen. E.g. [60,5,100] becomes
     * [60,0,100]. Null comes back as null. Because it mutates, passing a profile's own list
     * changes that profile.
     */
    public ArrayList<Integer> resetProfileZone1LowValue(ArrayList<Integer> accountUserProfileNeedSetList) {
        if (null != accountUserProfileNeedSetList && accountUserProfileNeedSetList.size() > 1) {
            accountUserProfileNeedSetList.set(1, 0);
        }
        if (null != accountUserProfileNeedSetList && accountUserProfileNeedSetList.size() > 14) {
            accountUserProfileNeedSetList.set(14, 65535);
        }
        return accountUserProfileNeedSetList;
    }

    /**
     * Uploads the about-me fields of the stored profile, gender converted to the server form.
     * Nothing is sent without a stored profile with zones.
     */
    public void updateAboutMe() {
        // Stamps the row with the current second before building the JSON, so the upload and the
        // queued update carry the same value. Unlike syncDevProfileToServer, it includes the
        // nickname. The update posts no completion; the upload's success does.
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            AccountUserProfile localDbUserProfile = userProfileDao.loadAccountUserProfileByUserId(userId);
            if (null != localDbUserProfile && null != localDbUserProfile.getZones()) {
                JSONObject jsonObject = new JSONObject();
                //更新timestamp
                updateAboutMeTimeStamp(localDbUserProfile);
                try {
                    jsonObject.put("nickName", localDbUserProfile.getNickName());
                    jsonObject.put("birthday", localDbUserProfile.getBirthday());
                    jsonObject.put("gender", localDbUserProfile.transGenderToServer(localDbUserProfile.getGender()));
                    jsonObject.put("height", localDbUserProfile.getHeight());
                    jsonObject.put("height_I", localDbUserProfile.getHeight_I());
                    jsonObject.put("weight", localDbUserProfile.getWeight());
                    jsonObject.put("weight_I", localDbUserProfile.getWeight_I());
                    jsonObject.put("timestamp", localDbUserProfile.getTimestamp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Queued on PROFILE_WRITER, so it lands after earlier queued profile writes.
                updateUserProfileToDb(localDbUserProfile);
                setUserProfile(jsonObject);
            }
        }).start();
    }

    /**
     * The zone counterpart of updateAboutMe. It stamps the row with the current second, normalizes
     * the three lists in place, queues the update, and uploads zones with the map (the default map
     * when the row has none) and the timestamp.
     */
    public void updateZone() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            AccountUserProfile localDbUserProfile = userProfileDao.loadAccountUserProfileByUserId(userId);
            if (null != localDbUserProfile && null != localDbUserProfile.getZones()) {
                JSONObject jsonObject = new JSONObject();
                JSONObject zonesAppObject = new JSONObject();
                //更新timestamp
                updateZoneListTimeStamp(localDbUserProfile);
                try {
                    ArrayList<Integer> ftpZoneList = resetProfileZone1LowValue(localDbUserProfile.getZones().getFtp());
                    JSONArray ftpJsonArray = new JSONArray();
                    for (Integer item : ftpZoneList) {
                        ftpJsonArray.put(item);
                    }

                    ArrayList<Integer> mhrZoneList = resetProfileZone1LowValue(localDbUserProfile.getZones().getMhr());
                    JSONArray mhrJsonArray = new JSONArray();
                    for (Integer item : mhrZoneList) {
                        mhrJsonArray.put(item);
                    }

                    ArrayList<Integer> lthrZoneList = resetProfileZone1LowValue(localDbUserProfile.getZones().getLthr());
                    JSONArray lthrJsonArray = new JSONArray();
                    for (Integer item : lthrZoneList) {
                        lthrJsonArray.put(item);
                    }
                    // zones JsonObject
                    zonesAppObject.put("ftp", ftpJsonArray);
                    zonesAppObject.put("lthr", lthrJsonArray);
                    JSONArray mapJsonArray = new JSONArray();
                    if (null != localDbUserProfile.getZones() && null != localDbUserProfile.getZones().getMap()) {
                        for (Integer item : localDbUserProfile.getZones().getMap()) {
                            mapJsonArray.put(item);
                        }
                    } else {
                        for (Integer item : AccountUserProfile.DEFAULT_MAP_LIST) {
                            mapJsonArray.put(item);
                        }
                    }
                    zonesAppObject.put("map", mapJsonArray);
                    zonesAppObject.put("mhr", mhrJsonArray);
                    jsonObject.put("zones", zonesAppObject);
                    jsonObject.put("timestamp", localDbUserProfile.getTimestamp());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Queued after normalization, so the stored lists also get the boundary values
                // written above.
                updateUserProfileToDb(localDbUserProfile);
                setUserProfile(jsonObject);
            }
        }).start();
    }

    /**
     * Sets the current time in whole seconds on the given row without storing it;
     * updateZoneListTimeStamp below does the same.
     */
    public void updateAboutMeTimeStamp(AccountUserProfile localDbUserProfile) {
        long timeStampSecond = new Date().getTime() / 1000;
        localDbUserProfile.setTimestamp(timeStampSecond);
    }

    public void updateZoneListTimeStamp(AccountUserProfile localDbUserProfile) {
        long timeStampSecond = new Date().getTime() / 1000;
        localDbUserProfile.setTimestamp(timeStampSecond);
    }

    /**
     * Runs on the calling thread and does nothing without a stored info row. The uuid is appended
     * even when it is already listed, so repeated calls store it more than once.
     */
    public void insertDeviceUuidToUserInfoDb(String uuid) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        AccountUserInfo userInfo = userInfoDao.loadAccountUserInfoByUserId(userId);
        if (null != userInfo) {
            List<String> uuidList;
            if (null != userInfo.getDevices()) {
                uuidList = userInfo.getDevices();
            } else {
                uuidList = new ArrayList<>();
            }
            uuidList.add(uuid);
            userInfo.setDevices(uuidList);
            userInfoDao.insert(userInfo);
        }
    }

    /**
     * Runs on the calling thread. List.remove(Object) takes out the first matching entry only; a
     * uuid not in the list changes nothing, but the list is still written back with update.
     */
    public void deleteDeviceUuidToUserInfoDb(String uuid) {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        AccountUserInfo userInfo = userInfoDao.loadAccountUserInfoByUserId(userId);
        if (null != userInfo) {
            List<String> uuidList;
            if (null != userInfo.getDevices()) {
                uuidList = userInfo.getDevices();
            } else {
                uuidList = new ArrayList<>();
            }
            if (uuidList.contains(uuid)) {
                uuidList.remove(uuid);
            }

            userInfo.setDevices(uuidList);
            userInfoDao.update(userInfo);
        }
    }

    /**
     * Reads the row on a new thread and posts it as is, without filling defaults.
     */
    public void loadDbProfileToRefreshUi() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        new Thread(() -> {
            AccountUserProfile userProfileFromDb = userProfileDao.loadAccountUserProfileByUserId(userId);
            loadProfileLiveDataForRefreshUi.postValue(userProfileFromDb);
        }).start();
    }

    /**
     * Performs the same read on the calling thread.
     */
    public AccountUserProfile loadDbProfileToRefreshUiSync() {
        String userId = (String) ProfileUtil.getInstance().get("userId");
        return userProfileDao.loadAccountUserProfileByUserId(userId);
    }

    public void setAgreeToUserInfo(JSONObject userProfileObj) {
    }
}
