/*
 * View model for a profile zone screen that supplies heart-rate and power zone lists and drives
 * profile sync between the local database and a connected device through LoginRepository. The zone
 * getters prefer the lists inherited from SyncBLEViewModel and fall back to built-in defaults when
 * those are null or empty. The LiveData getters expose LoginRepository streams, and
 * loadUserProfileFromDb, compareDeviceAndLocal and updateZone hand work to that repository, so
 * loginRepository must be injected before any of them is called.
 */
package com.lanbeza.active.vm.profile;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.repo.account.LoginRepository;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONObject;

@HiltViewModel
public class ProfileViewZoneModel extends SyncBLEViewModel {
    static final String TAG = "ProfileViewZoneModel";

    /**
     * Field-injected after construction, so it is still null inside the constructor and until the
     * factory finishes.
     */
    @Inject
    LoginRepository loginRepository;

    private ArrayList<Float> heartRateList = new ArrayList<>();
    public ArrayList<Float> powerList = new ArrayList<>();
    public AccountUserProfile accountUserProfile = null;

    @Inject
    public ProfileViewZoneModel() {
        // Default zones used until the device provides its own lists
        heartRateList.add(120f);
        heartRateList.add(130f);
        heartRateList.add(140f);
        heartRateList.add(150f);
        heartRateList.add(160f);
        heartRateList.add(170f);
        heartRateList.add(180f);

        // Seven power defaults, from 350 to 650 in steps of 50, alongside the seven heart-rate
        // defaults from 120 to 180 in steps of 10.
        powerList.add(350f);
        powerList.add(400f);
        powerList.add(450f);
        powerList.add(500f);
        powerList.add(550f);
        powerList.add(600f);
        powerList.add(650f);
    }

    public MutableLiveData<AccountUserProfile> getLoadProfileLiveDataForProfilePage() {
        return loginRepository.getLoadProfileLiveDataForProfilePage();
    }

    public MutableLiveData<Boolean> getUpdateProfileSuccessForZonePageLive() {
        return loginRepository.get_isUpdateProfileSuccessForZonePageLive();
    }

    public MutableLiveData<JSONObject> getCompareAppAndDevProfileLiveData() {
        return loginRepository.getCompareAppAndDevProfileLiveData();
    }

    /**
     * Returns the inherited list when it has at least one entry; size() <= 0 is the empty check.
     * The fallback is the same heartRateList object that getLTHRList returns, so a caller editing
     * one result changes the other.
     */
    @Override
    public ArrayList<Float> getHeartRateList() {
        ArrayList<Float> list = super.getHeartRateList();
        if (list == null || list.size() <= 0) {
            return this.heartRateList;
        }
        return list;
    }

    @Override
    public ArrayList<Float> getLTHRList() {
        ArrayList<Float> list = super.getLTHRList();
        if (list == null || list.size() <= 0) {
            return this.heartRateList;
        }
        return list;
    }

    /**
     * getMAPList and getFTPList both fall back to the single powerList object, which is public and
     * so can also be changed directly.
     */
    @Override
    public ArrayList<Float> getMAPList() {
        ArrayList<Float> list = super.getMAPList();
        if (list == null || list.size() <= 0) {
            return this.powerList;
        }
        return list;
    }

    @Override
    public ArrayList<Float> getFTPList() {
        ArrayList<Float> list = super.getFTPList();
        if (list == null || list.size() <= 0) {
            return this.powerList;
        }
        return list;
    }

    public void loadUserProfileFromDb() {
        Log.d(TAG, "[zone sync]: 讀DB profile資料");
        loginRepository.loadProfileFromDbByProfilePage(false);
    }

    public void compareDeviceAndLocal() {
        Log.d(TAG, "[zone sync]: 判斷Profile Sync Phase 準備開始比較APP與機器 profile");
        // The build flag picks the sync routine at compile time; with phase 2 off, only the
        // zone-list sync runs.
        if(BuildConfig.PROFILE_SYNC_PHASE_2) {
            Log.d(TAG, "[zone sync]: Profile Sync Phase 2");
            // The device timestamp is used only when the feature flag allows reading it and
            // App.devProfileTime is not -1. It is copied onto deviceUserProfile before the call so
            // the repository sees it, and the second argument is then true instead of false.
            if (DeviceSupportFeature.GET_PROFILE_TIME && App.devProfileTime != -1) {
                Log.d(TAG, "[zone sync] compareDeviceAndLocal: 支援讀取裝置Profile timestamp 的機種需比較APP與裝置的timestamp 以較新的資料為主");
                deviceUserProfile.setTimestamp(App.devProfileTime);
                loginRepository.syncLocalDbAndDevProfilePhase2(deviceUserProfile, true, false, true, 2);
            }
            else{
                Log.d(TAG, "[zone sync] compareDeviceAndLocal: 不支援讀取裝置Profile timestamp 的機種，直接以APP的資料為主");
                loginRepository.syncLocalDbAndDevProfilePhase2(deviceUserProfile, false, false, true, 2);
            }
        }
        else{
            Log.d(TAG, "[zone me sync]: Profile Sync Phase 1");
            // deviceUserProfile is inherited from SyncBLEViewModel and is passed as is, with no
            // timestamp set.
            loginRepository.syncLocalDbAndDevProfileZoneList(this.deviceUserProfile);
        }
    }

    public void updateZone() {
        loginRepository.updateZone();
    }
}
