/*
 * Backs an about-me profile screen. It holds the user's AccountUserProfile, pushes single-field
 * edits to the local DB and out through LoginRepository, and chooses how the app and device
 * profiles are reconciled. The LiveData getters pass out the repository's own objects, so the
 * screen observes whatever the repository posts. Each update method needs accountUserProfile to be
 * set by the caller first. It stamps the current time, builds a small JSON payload holding only
 * the changed field, saves the whole profile to the DB, and then sends that payload.
 */
package com.lanbeza.active.vm.profile;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Profile;

import java.util.Date;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

@HiltViewModel
public class ProfileAboutMeViewModel extends SyncBLEViewModel {
    static final String TAG = ProfileAboutMeViewModel.class.getSimpleName();
    /**
     * Package-private so the factory's injector can assign it after the constructor returns. It is
     * still null while the constructor runs.
     */
    @Inject
    LoginRepository loginRepository;

    private LiveData<AccountUserProfile> accountUserProfileLiveData;
    /**
     * Public and set by the caller. While it is null, every update method below does nothing.
     */
    public AccountUserProfile accountUserProfile = null;
    public Profile profile;

    /**
     * Runs before any field injection, so it must not touch loginRepository or any inherited
     * repository.
     */
    @Inject
    public ProfileAboutMeViewModel() {
        profile = new Profile();
        profile.loadMockData();
    }

    public LiveData<AccountUserProfile> getAccountUserProfileLiveData() {
        return accountUserProfileLiveData;
    }


    /**
     * These four getters pass the repository's MutableLiveData through unchanged. No LiveData is
     * created in this class for them.
     */
    public MutableLiveData<AccountUserProfile> getLoadProfileLiveDataForProfilePage() {
        return loginRepository.getLoadProfileLiveDataForProfilePage();
    }

    public MutableLiveData<Boolean> getUpdateProfileSuccessForAboutMeLive() {
        return loginRepository.getUpdateProfileSuccessForAboutMeLive();
    }

    public MutableLiveData<AccountUserProfile> getLoadProfileLiveDataForRefreshUi() {
        return loginRepository.getLoadProfileLiveDataForRefreshUi();
    }

    public MutableLiveData<JSONObject> getCompareAppAndDevProfileLiveData() {
        return loginRepository.getCompareAppAndDevProfileLiveData();
    }

    public void loadUserProfileFromDb() {
        Log.d(TAG, "[about me sync]: 讀DB profile資料");
        // The flag passed is true; the result is not returned here.
        loginRepository.loadProfileFromDbByProfilePage(true);
    }

    /**
     * Needs both accountUserProfile and its avatar to be non-null. The payload is {"avatar":
     * {"image": ..., "tag": ...}} with no timestamp key, while the DB receives the whole profile
     * including the new timestamp.
     */
    public void updateAvatar() {
        JSONObject jsonObject = new JSONObject();
        if (accountUserProfile != null && accountUserProfile.getAvatar() != null) {
            updateTimeStamp();
            JSONObject jsonObjectAvatar = new JSONObject();
            try {
                jsonObjectAvatar.put("image", accountUserProfile.getAvatar().getImage());
                jsonObjectAvatar.put("tag", accountUserProfile.getAvatar().getTag());
                jsonObject.put("avatar", jsonObjectAvatar);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also stores the image in the ProfileUtil singleton under the avatar key, separately
            // from the DB copy.
            ProfileUtil.getInstance().set("avatar", accountUserProfile.getAvatar().getImage());
            //更新本地端的 DB
            loginRepository.updateUserProfileToDb(accountUserProfile);

            // The DB write comes first, and this send carries only the partial JSON, not the whole
            // profile.
            loginRepository.setUserProfile(jsonObject);
        }
    }

    /**
     * Same flow as updateAvatar with a nickName payload. It is also mirrored into ProfileUtil and
     * also has no timestamp key.
     */
    public void updateNickname() {
        JSONObject jsonObject = new JSONObject();
        if (accountUserProfile != null) {
            updateTimeStamp();
            try {
                jsonObject.put("nickName", accountUserProfile.getNickName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ProfileUtil.getInstance().set("nickName", accountUserProfile.getNickName());
            //更新本地端的 DB
            loginRepository.updateUserProfileToDb(accountUserProfile);

            loginRepository.setUserProfile(jsonObject);
        }
    }

    /**
     * From here on, each payload also carries the value that updateTimeStamp just set. For
     * example, a stamp of 5 gives {"birthday": ..., "timestamp": 5}.
     */
    public void updateBirthday() {
        JSONObject jsonObject = new JSONObject();
        if (accountUserProfile != null) {
            updateTimeStamp();
            try {
                jsonObject.put("birthday", accountUserProfile.getBirthday());
                jsonObject.put("timestamp", accountUserProfile.getTimestamp());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //更新本地端的 DB
            loginRepository.updateUserProfileToDb(accountUserProfile);

            loginRepository.setUserProfile(jsonObject);
        }
    }

    /**
     * Sends height and height_I together with the timestamp. updateWeight follows the same pattern
     * with weight and weight_I.
     */
    public void updateHeight() {
        JSONObject jsonObject = new JSONObject();
        if (accountUserProfile != null) {
            updateTimeStamp();
            try {
                jsonObject.put("height", accountUserProfile.getHeight());
                jsonObject.put("height_I", accountUserProfile.getHeight_I());
                jsonObject.put("timestamp", accountUserProfile.getTimestamp());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //更新本地端的 DB
            loginRepository.updateUserProfileToDb(accountUserProfile);

            loginRepository.setUserProfile(jsonObject);
        }
    }

    public void updateWeight() {
        JSONObject jsonObject = new JSONObject();
        if (accountUserProfile != null) {
            updateTimeStamp();
            try {
                jsonObject.put("weight", accountUserProfile.getWeight());
                jsonObject.put("weight_I", accountUserProfile.getWeight_I());
                jsonObject.put("timestamp", accountUserProfile.getTimestamp());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //更新本地端的 DB
            loginRepository.updateUserProfileToDb(accountUserProfile);
            loginRepository.setUserProfile(jsonObject);
        }
    }

    public void updateGender() {
        JSONObject jsonObject = new JSONObject();
        if (accountUserProfile != null) {
            updateTimeStamp();
            try {
                // Gender goes through transGenderToServer first, so the payload holds the
                // converted value while the DB gets the profile as it is stored.
                jsonObject.put("gender", accountUserProfile.transGenderToServer(accountUserProfile.getGender()));
                jsonObject.put("timestamp", accountUserProfile.getTimestamp());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            //更新本地端的 DB
            loginRepository.updateUserProfileToDb(accountUserProfile);

            loginRepository.setUserProfile(jsonObject);
        }

    }

    /**
     * Stores seconds, not milliseconds. Integer division truncates, so 5,999 ms gives 5. Throws
     * NullPointerException if accountUserProfile is null; the update methods check for null before
     * calling it.
     */
    public void updateTimeStamp() {
        Date now = new Date();
        long timeStamp = now.getTime() / 1000;
        accountUserProfile.setTimestamp(timeStamp);//設置profile timestamp
    }

    /**
     * Chooses one of three sync calls. With phase 2 on, device time support, and a known device
     * time (App.devProfileTime not -1), it stamps deviceUserProfile with that time and passes true
     * as the second argument. With phase 2 on but no usable device time, it passes false. With
     * phase 2 off, it runs the about-me-specific sync instead.
     */
    public void compareDeviceAndLocal() {
        Log.d(TAG, "[about me sync]: 判斷Profile Sync Phase 準備開始比較APP與機器 profile");
        //判斷Profile Sync Phase
        if (BuildConfig.PROFILE_SYNC_PHASE_2) {
            Log.d(TAG, "[about me sync]: Profile Sync Phase 2");
            //判斷是否支援讀取裝置Profile timestamp 的機種需比較APP與裝置的timestamp 以較新的資料為主
            if (DeviceSupportFeature.GET_PROFILE_TIME && App.devProfileTime != -1) {
                Log.d(TAG, "[about me sync] compareDeviceAndLocal: 支援讀取裝置Profile timestamp 的機種需比較APP與裝置的timestamp 以較新的資料為主");
                // deviceUserProfile is not declared in this class, so it comes from the superclass
                // chain. Its timestamp is overwritten here before the repository receives it.
                deviceUserProfile.setTimestamp(App.devProfileTime);
                loginRepository.syncLocalDbAndDevProfilePhase2(deviceUserProfile, true, true, false, 1);
            } else {
                Log.d(TAG, "[about me sync] compareDeviceAndLocal: 不支援讀取裝置Profile timestamp 的機種，直接以APP的資料為主");
                loginRepository.syncLocalDbAndDevProfilePhase2(deviceUserProfile, false, true, false, 1);
            }
        } else {//Profile Sync Phase1
            Log.d(TAG, "[about me sync]: Profile Sync Phase 1");
            loginRepository.syncLocalDbAndDevProfileAboutMe(deviceUserProfile);
        }
    }

    public void updateAboutMe() {
        loginRepository.updateAboutMe();
    }



    public void loadDbProfileToRefreshUi(){
        Log.d(TAG, "[about me sync]: 讀DB profile資料只更新UI");
        loginRepository.loadDbProfileToRefreshUi();
    }

    /**
     * Returns the loaded profile directly to the caller, unlike loadDbProfileToRefreshUi, which
     * returns nothing.
     */
    public AccountUserProfile loadDbProfileToRefreshUiSync(){
        Log.d(TAG, "[about me sync]: 讀DB profile資料只更新UI");
       return  loginRepository.loadDbProfileToRefreshUiSync();
    }



}
