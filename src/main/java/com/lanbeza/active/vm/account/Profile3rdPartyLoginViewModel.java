/*
 * Exposes third-party ride service calls and device feature checks to the UI by forwarding each
 * call to an injected repository. getRideWithGpsUserId and getRideWithGpsPlanTripList go to
 * Connect3rdPartyRepository, and the feature checks go to DeviceRepository. The two getters return
 * LiveData owned by those repositories, so observers see whatever values the repositories post.
 */
package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.repo.setting.FirmwareUpdateRepository;
import com.lanbeza.active.utils.FeatureUtil;

import javax.inject.Inject;

@HiltViewModel
public class Profile3rdPartyLoginViewModel extends BaseViewModel {
    @Inject
    Connect3rdPartyRepository connect3rdPartyRepository;

    @Inject
    FirmwareUpdateRepository firmwareUpdateRepository;

    /**
     * The factory fills this from a provider that is separate from the DeviceRepository it gives
     * to BaseViewModel.
     */
    @Inject
    DeviceRepository deviceRepository;

    public MutableLiveData<Boolean> getIsGetRideWithGpsUserIdLiveData() {
        return connect3rdPartyRepository.getIsGetRideWithGpsUserIdLiveData();
    }

    public MutableLiveData<Integer> getIsDeviceFeatureSupportLive() {
        return deviceRepository.getIsDeviceFeatureSupportLive();
    }

    /**
     * Returns nothing, so observers read the outcome from getIsDeviceFeatureSupportLive.
     */
    public void deviceFeatureSupport(FeatureUtil.FeatureType featureType) {
        deviceRepository.deviceFeatureSupport(featureType);
    }

    /**
     * Returns the support value directly, and the caller waits for the repository's answer.
     */
    public int deviceFeatureSupportSync(FeatureUtil.FeatureType featureType) {
       return deviceRepository.deviceFeatureSupportSync(featureType);
    }

    /**
     * Sets nothing, so every injected field stays unset until the factory fills it, and no method
     * here may run before that.
     */
    @Inject
    public Profile3rdPartyLoginViewModel() {
    }

    public void getRideWithGpsUserId(String account, String password) {
        connect3rdPartyRepository.getRideWithGpsUserId(account,password);
    }

    public void getRideWithGpsPlanTripList(){
        connect3rdPartyRepository.getRideWithGpsPlanTripList();
    }

    public void getRideWithGpsPlanTrip(String planTripId){
    }
}
