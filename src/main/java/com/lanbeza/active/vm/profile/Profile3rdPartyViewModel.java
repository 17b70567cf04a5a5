/*
 * Backs a screen that lists third-party sync services and drives uploads and token refreshes for
 * them. A page-type string picks which services are appended to syncList as Sync entries. Upload
 * and refresh calls pass straight to Connect3rdPartyRepository, whose LiveData objects the getters
 * expose for observing. For each upload attempt the view model tracks the Sync in progress and one
 * flag that lets only the first token refresh through, so callers should call init2UploadState
 * before an attempt and resetUploadState after it. User info comes through LoginRepository, either
 * from the local database into accountUserInfoLiveData or by a request.
 */
package com.lanbeza.active.vm.profile;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.vm.base.Sync;

import java.util.ArrayList;

import javax.inject.Inject;

@HiltViewModel
public class Profile3rdPartyViewModel extends BaseViewModel {
    /**
     * Stays null until getUserInfoFromDb assigns it; each such call swaps in the LiveData returned
     * by the repository.
     */
    private LiveData<AccountUserInfo> accountUserInfoLiveData;
    /**
     * Field-injected after the empty constructor runs, so it is still null inside the constructor.
     */
    @Inject LoginRepository loginRepository;
    @Inject Connect3rdPartyRepository connect3rdPartyRepository;

    /**
     * One-shot guard shared by all five refresh*Token methods: true once any of them has fired in
     * the current upload attempt.
     */
    private boolean mIsRefreshed = false;
    /**
     * Sync currently being uploaded; null before any init2UploadState and after resetUploadState.
     */
    private Sync mProcessingSync = null;

    /**
     * The loaders only append and nothing here clears the list, so entries from every loader
     * called on this instance pile up in call order.
     */
    private ArrayList<Object> syncList = new ArrayList<>();

    public LiveData<AccountUserInfo> getAccountUserInfoLiveData() {
        return accountUserInfoLiveData;
    }

    /**
     * Returns the repository's LiveData object itself, so every observer reaches that same object
     * whether it goes through this view model or the repository.
     */
    public MutableLiveData<String> getUpload2StravaLiveData() {
        return connect3rdPartyRepository.getUpload2StravaLiveData();
    }

    public MutableLiveData<String> getUpload2TrainingPeaksLiveData() {
        return connect3rdPartyRepository.getUpload2TrainingPeaksLiveData();
    }

    public MutableLiveData<String> getUpload2ReliveLiveData() {
        return connect3rdPartyRepository.getUpload2ReliveLiveData();
    }

    public MutableLiveData<String> getUpload2TodaysplanLiveData() {
        return connect3rdPartyRepository.getUpload2TodaysplanLiveData();
    }

    public MutableLiveData<String> getUpload2SelfloopsLiveData() {
        return connect3rdPartyRepository.getUpload2SelfloopsLiveData();
    }

    public MutableLiveData<String> getUpload2KomootLiveData() {
        return connect3rdPartyRepository.getUpload2KomootLiveData();
    }

    public MutableLiveData<Connect3rdPartyRepository.Token2ServerResult> getToken2ServerLiveData() {
        return connect3rdPartyRepository.getToken2ServerLiveData();
    }

    public MutableLiveData<Boolean> isUserInfoSuccessLiveData() {
        return loginRepository.isUserInfoSuccessLiveData();
    }

    /**
     * Empty; the injected fields are set afterwards by the factory, so nothing here may use them.
     */
    @Inject
    public Profile3rdPartyViewModel() {
    }

    /**
     * Page types that match no case leave syncList unchanged, and a null pageFrom throws
     * NullPointerException because a String switch dereferences its value. Example: "workout"
     * appends one TrainingPeaks entry, and "profile" appends six.
     */
    public void load3rdPartyListFromPageType(String pageFrom) {
        switch (pageFrom) {
            case "activity":
                loadActivity3rdPartyList();
                break;
            case "profile":
                loadProfile3rdPartyList();
                break;
            case "workout":
                loadWorkout3rdPartyList();
                break;
            case "plantrip":
                loadPlanTrip3rdPartyList();
                break;
        }
    }

    /**
     * Six services in alphabetical display order, each keyed by the lower-case id passed as the
     * third Sync argument.
     */
    public void loadProfile3rdPartyList() {
        syncList.add(new Sync(R.drawable.icon_3_rd_party_komoot, "Komoot", "komoot").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_relive, "Relive", "relive").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_ridewith_gps, "Ride with GPS", "ridewithgps").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_strava, "Strava", "strava").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_today_s_plan, "Today’s Plan", "todaysplan"));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_tp, "TrainingPeaks", "trainingpeaks").setChecked(false));
    }

    /**
     * Three entries: Komoot, Ride with GPS and Strava.
     */
    public void loadPlanTrip3rdPartyList() {
        syncList.add(new Sync(R.drawable.icon_3_rd_party_komoot, "Komoot", "komoot").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_ridewith_gps, "Ride with GPS", "ridewithgps").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_strava, "Strava", "strava").setChecked(false));
    }

    public void loadWorkout3rdPartyList() {
        syncList.add(new Sync(R.drawable.icon_3_rd_party_tp, "TrainingPeaks", "trainingpeaks").setChecked(false));
    }

    /**
     * The profile list minus Ride with GPS, giving five entries.
     */
    public void loadActivity3rdPartyList() {
        syncList.add(new Sync(R.drawable.icon_3_rd_party_komoot, "Komoot", "komoot").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_relive, "Relive", "relive").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_strava, "Strava", "strava").setChecked(false));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_today_s_plan, "Today’s Plan", "todaysplan"));
        syncList.add(new Sync(R.drawable.icon_3_rd_party_tp, "TrainingPeaks", "trainingpeaks").setChecked(false));
    }

    /**
     * Returns the list itself, not a copy, so changes a caller makes show up in this view model
     * too.
     */
    public ArrayList<Object> getSyncList() {
        return syncList;
    }

    /**
     * Must run before getAccountUserInfoLiveData is used, or that getter returns null; observers
     * of an earlier LiveData are not moved to the new one.
     */
    public void getUserInfoFromDb() {
        accountUserInfoLiveData = loginRepository.loadUserInfoFromDb();
    }

    /**
     * Starts an upload attempt: re-arms the refresh guard so one token refresh is allowed again,
     * and records which Sync is in progress.
     */
    public void init2UploadState(Sync sync) {
        mIsRefreshed = false;
        mProcessingSync = sync;
    }

    /**
     * Ends the attempt: re-arms the guard and clears the running Sync, so getRunningSync returns
     * null until the next init2UploadState.
     */
    public void resetUploadState() {
        mIsRefreshed = false;
        mProcessingSync = null;
    }

    public Sync getRunningSync() {
        return mProcessingSync;
    }

    /**
     * Unlike init2UploadState, this leaves mIsRefreshed as it is, so a refresh already used in
     * this attempt stays used.
     */
    public void updateRunningSync(Sync sync) {
        mProcessingSync = sync;
    }

    /**
     * Pass-through that changes no state in this view model.
     */
    public void uploadActivity2Strava(String accessToken, String fieldId, String displayActName) {
        connect3rdPartyRepository.uploadActivity2Strava(accessToken, fieldId, displayActName);
    }

    public void uploadActivity2TrainingPeaks(String accessToken, String fieldId, String displayActName) {
        connect3rdPartyRepository.uploadActivity2TrainingPeaks(accessToken, fieldId, displayActName);
    }

    public void uploadActivity2Relive(String accessToken, String fieldId, String displayActName) {
        connect3rdPartyRepository.uploadActivity2Relive(accessToken, fieldId, displayActName);
    }

    public void uploadActivity2Todaysplan(String accessToken, String fieldId, String displayActName) {
        connect3rdPartyRepository.uploadActivity2Todaysplan(accessToken, fieldId, displayActName);
    }

    /**
     * The only upload method without a display-name argument.
     */
    public void uploadActivity2Selfloops(String accessToken, String fieldId) {
        connect3rdPartyRepository.uploadActivity2Selfloops(accessToken, fieldId);
    }

    public void uploadActivity2Komoot(String accessToken, String fieldId, String displayActName) {
        connect3rdPartyRepository.uploadActivity2Komoot(accessToken, fieldId, displayActName);
    }

    /**
     * Starts a refresh and returns true only on the first refresh call since init2UploadState or
     * resetUploadState; later calls return false and do nothing. The flag is shared, so once
     * refreshStravaToken returns true, refreshKomootToken in the same attempt returns false.
     */
    public boolean refreshStravaToken(String refreshToken) {
        if (!mIsRefreshed) {
            mIsRefreshed = true;
            connect3rdPartyRepository.refreshStravaToken(refreshToken);
            return true;
        }
        return false;
    }

    /**
     * Same one-shot rule as refreshStravaToken, on the same shared flag.
     */
    public boolean refreshTrainingPeaksToken(String refreshToken) {
        if (!mIsRefreshed) {
            mIsRefreshed = true;
            connect3rdPartyRepository.refreshTrainingPeaksToken(refreshToken);
            return true;
        }
        return false;
    }

    public boolean refreshReliveToken(String refreshToken) {
        if (!mIsRefreshed) {
            mIsRefreshed = true;
            connect3rdPartyRepository.refreshReliveToken(refreshToken);
            return true;
        }
        return false;
    }

    public boolean refreshSelfloopsToken(String refreshToken) {
        if (!mIsRefreshed) {
            mIsRefreshed = true;
            connect3rdPartyRepository.refreshSelfloopsToken(refreshToken);
            return true;
        }
        return false;
    }

    public boolean refreshKomootToken(String refreshToken) {
        if (!mIsRefreshed) {
            mIsRefreshed = true;
            connect3rdPartyRepository.refreshKomootToken(refreshToken);
            return true;
        }
        return false;
    }

    /**
     * Unlike getUserInfoFromDb, this sets no field here, and the repository call's outcome is not
     * returned to the caller.
     */
    public void getUserInfo() {
        loginRepository.getUserInfo();
    }
}
