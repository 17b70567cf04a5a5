/*
 * Backs creating a group track: it sends a JSON description to GroupTrackApi.putCreateGroup and
 * reports the outcome through one LiveData. It also logs group-ride events to Firebase with
 * details of the chosen device. putCreateGroupTrack is asynchronous, so callers observe
 * putCreateGroupTrackLiveData(), which gets the server's "result" string on success and null on
 * every failure path. The user profile LiveData exists only after loadUserProfileFromDb runs.
 * loginRepository and deviceRepository are set by field injection after the empty constructor, so
 * no constructor code or field initializer can use them.
 */
package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.course.GroupTrackApi;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.GroupTrack;
import com.lanbeza.active.vm.base.Profile;
import com.lanbeza.active.vm.base.TimeUnit;

import java.io.IOException;
import java.util.Date;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

@HiltViewModel
public class CourseGroupTrackCreateViewModel extends BaseViewModel {
    @Inject
    LoginRepository loginRepository;
    @Inject
    DeviceRepository deviceRepository;

    /**
     * Single outcome channel for every create request: a String on success, null on an I/O, JSON,
     * HTTP-status or network failure. LiveData keeps its latest value, so a new observer
     * immediately receives the outcome of the previous request.
     */
    private final MutableLiveData<String> _moputCreateGroupTrackLiveData = new MutableLiveData<>();

    public Profile profile;
    public GroupTrack groupTrack = new GroupTrack();
    /**
     * Fixed to the moment the view model is constructed; nothing here refreshes it.
     */
    public Date date = new Date();
    /**
     * Read once while the instance is built, so App.profile must already be set by then. A later
     * reassignment of App.profile.timeUnit is not picked up here.
     */
    public TimeUnit timeUnit = App.profile.timeUnit;

    /**
     * Hands out the MutableLiveData itself, so callers can post to it as well as observe it.
     */
    public MutableLiveData<String> putCreateGroupTrackLiveData() {
        return _moputCreateGroupTrackLiveData;
    }

    /**
     * Taken from the ApiService singleton during instance initialization and reused for every
     * request this view model makes.
     */
    GroupTrackApi moGroupTrackApi = ApiService.getInstance().getGroupTrackApi();


    /**
     * Stays null until loadUserProfileFromDb runs.
     */
    private LiveData<AccountUserProfile> accountUserProfileLiveData;

    public LiveData<AccountUserProfile> getAccountUserProfileLiveData() {
        return accountUserProfileLiveData;
    }

    /**
     * Replaces the LiveData reference on every call, and observers attached to the previous one
     * are not moved over. Call this before observing getAccountUserProfileLiveData().
     */
    public void loadUserProfileFromDb() {
        accountUserProfileLiveData = loginRepository.loadUserProfileFromDb();
    }

    @Inject
    public CourseGroupTrackCreateViewModel() {

    }


    /**
     * sInfo must already be JSON text. It is sent as-is with an application/json media type and is
     * not parsed or checked here. The method returns at once, and the outcome arrives later
     * through putCreateGroupTrackLiveData().
     */
    public void putCreateGroupTrack(String sInfo){
        // 取出 userId & token
        String sUserId = ProfileUtil.getInstance().getPrefString( "userId");
        String sLoginToken = ProfileUtil.getInstance().getPrefString( "com.lanbeza.active.loginToken");
        RequestBody info = RequestBody.create(MediaType.parse("application/json"), sInfo);

        // enqueue runs the call asynchronously. The callbacks use postValue so the LiveData can be
        // updated from whichever thread Retrofit calls back on.
        moGroupTrackApi.putCreateGroup(sUserId,  sLoginToken, info)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        String sRet, sMsg;
                        if( response.isSuccessful() ) {
                            JSONObject jsonObject;
                            ResponseBody responseBody;
                            responseBody = response.body();

                            try {
                                // string() reads the whole body at once. An I/O error while
                                // reading posts null and ends the callback.
                                sRet = responseBody.string();
                            } catch (IOException e) {
                                e.printStackTrace();
                                _moputCreateGroupTrackLiveData.postValue(null);
                                Log.d(this.toString(), e.toString());
                                return;
                            }

                            if( sRet != null) {
                                try {
                                    jsonObject = new JSONObject(sRet);

                                    // Example: a body of {"result":"ok"} posts "ok". A body
                                    // without a result key makes get throw JSONException, and null
                                    // is posted instead.
                                    sMsg = (String) jsonObject.get("result");
                                    _moputCreateGroupTrackLiveData.postValue(sMsg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    _moputCreateGroupTrackLiveData.postValue(null);
                                    Log.d(this.toString(), e.toString());
                                }
                            } else
                                _moputCreateGroupTrackLiveData.postValue(null);
                        } else {
                            // Any non-2xx status reaches observers as null, the same as the other
                            // failures; only the debug log sees the status code.
                            _moputCreateGroupTrackLiveData.postValue(null);
                            int nErrCode = response.code();

                            Log.d(this.toString(), "nErrCode = " +nErrCode);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Network and conversion failures end the same way, with null posted to
                        // observers.
                        _moputCreateGroupTrackLiveData.postValue(null);
                        Log.d(this.toString(), t.toString());
                    }
                });
    }

    public void sendGroupRideEventToFirebase(String groupId, String action, String actionSuccess) {
        // Each call starts a new thread for the device lookup and the logging call, so the caller
        // is not blocked. Nothing is returned or posted back.
        new Thread(() -> {
            String userId = (String) ProfileUtil.getInstance().get("userId");
            DeviceManagerEntity entity = deviceRepository.loadDeviceIsChoice();
            // With no chosen device, both type and id keep the
            // FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED constant.
            String deviceType = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String deviceId = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            if (entity != null) {
                deviceType = entity.getDevName();
                deviceId = entity.getDevUuid();
                try {
                    // Appends the major version: name "X" with version "2.10.5" gives "X-2". If
                    // getDevVersion() returns null or anything here throws, the catch keeps the
                    // plain device name set just above.
                    deviceType = entity.getDevName() + "-" + entity.getDevVersion().split("\\.")[0];
                } catch (Exception ignore) {
                    // parse version error
                }
            }
            FirebaseCustomUtil.getInstance().logLiveTrackGroupRideEvent(deviceType, deviceId, groupId, userId, FirebaseCustomUtil.BRYTON_GROUP_RIDE, action, null, actionSuccess);
        }).start();
    }

}
