package com.lanbeza.active.vm.profile;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.utils.ProfileUtil;

import javax.inject.Inject;

/**
 * One third-party connection (ResultSyncInfoActivity): the sign-in page of each service, trading
 * the code it returns for tokens kept on the account, and unlinking. Ride with GPS is linked on
 * this device only (the preference "rideWithGpsUserId"), so unlinking it clears that preference.
 */
@HiltViewModel
public class ResultSyncInfoViewModel extends BaseViewModel {

    /**
     * Where the sign-in pages send the browser back with "code"; the login web view stops there.
     */
    public String redirectUrl = "https://active.lanbeza.example/oauth/callback";
    public String reliveRedirectUrl = "https://active.lanbeza.example/oauth/relive/callback";
    public String routeyouRedirectUri = "https://active.lanbeza.example/oauth/routeyou/callback";

    @Inject
    LoginRepository loginRepository;

    @Inject
    Connect3rdPartyRepository connect3rdPartyRepository;

    private final MutableLiveData<Boolean> rideWithGpsUnBindSuccessLiveData = new MutableLiveData<>();
    private MediatorLiveData<Boolean> updateService2ServerSuccessLiveData;
    /**
     * The service whose code was sent last; token results of other services (the repository is
     * shared) and the result held from before are not reported.
     */
    private String pendingTokenService = null;

    @Inject
    public ResultSyncInfoViewModel() {
    }

    public MutableLiveData<Boolean> isUnbindServiceSuccessLiveData() {
        return loginRepository.isUnbindServiceSuccessLiveData();
    }

    public MutableLiveData<Boolean> isUserInfoSuccessLiveData() {
        return loginRepository.isUserInfoSuccessLiveData();
    }

    public MutableLiveData<Boolean> isRideWithGpsUnBindSuccessLiveData() {
        return rideWithGpsUnBindSuccessLiveData;
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    /**
     * True once the tokens of the service sent to getTokenByCode are kept on the account; false
     * when the code was refused or the account could not be updated.
     */
    public LiveData<Boolean> getUpdateService2ServerSuccessLiveData() {
        if (updateService2ServerSuccessLiveData == null) {
            updateService2ServerSuccessLiveData = new MediatorLiveData<>();
            updateService2ServerSuccessLiveData.addSource(connect3rdPartyRepository.getToken2ServerLiveData(), result -> {
                if (result != null && pendingTokenService != null && pendingTokenService.equals(result.name())) {
                    pendingTokenService = null;
                    updateService2ServerSuccessLiveData.setValue(result.result());
                }
            });
        }
        return updateService2ServerSuccessLiveData;
    }

    public String getStravaAuthCodeUrl() {
        return Connect3rdPartyRepository.getAuthorizeUrl("strava", redirectUrl);
    }

    public String getKomootAuthCodeUrl() {
        return Connect3rdPartyRepository.getAuthorizeUrl("komoot", redirectUrl);
    }

    public String getTrainingPeaksAuthCodeUrl() {
        return Connect3rdPartyRepository.getAuthorizeUrl("trainingpeaks", redirectUrl);
    }

    public String getReliveAuthCodeUrl() {
        return Connect3rdPartyRepository.getAuthorizeUrl("relive", reliveRedirectUrl);
    }

    public String getTodaysplanAuthCodeUrl() {
        return Connect3rdPartyRepository.getAuthorizeUrl("todaysplan", redirectUrl);
    }

    public String getSelfloopsAuthCodeUrl() {
        return Connect3rdPartyRepository.getAuthorizeUrl("selfloops", redirectUrl);
    }

    public String getRouteyouAuthCodeUrl() {
        return Connect3rdPartyRepository.getAuthorizeUrl("routeyou", routeyouRedirectUri);
    }

    /**
     * Trades the sign-in code of the service (its key, e.g. "strava") for tokens and keeps them on
     * the account; the outcome comes on getUpdateService2ServerSuccessLiveData.
     */
    public void getTokenByCode(String serviceKey, String code) {
        getUpdateService2ServerSuccessLiveData();
        pendingTokenService = serviceKey;
        connect3rdPartyRepository.getTokenByCode(serviceKey, code);
    }

    /**
     * Unlinks the service from the account. Ride with GPS is only forgotten on this device.
     */
    public void unbindService(String serviceKey) {
        if ("ridewithgps".equals(serviceKey)) {
            ProfileUtil.getInstance().set("rideWithGpsUserId", "");
            rideWithGpsUnBindSuccessLiveData.setValue(true);
            return;
        }
        loginRepository.unbindService(serviceKey);
    }

    /**
     * Reads the account (with its linked services) from the server into the local DB.
     */
    public void getUserInfo() {
        loginRepository.getUserInfo();
    }
}
