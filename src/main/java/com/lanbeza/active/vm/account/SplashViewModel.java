/*
 * Hilt view model that exposes profile-sync LiveData and starts device-connection checks, token
 * refresh and profile sync. Each of these is delegated to one of the three repositories it
 * declares itself. Those fields are assigned by SplashViewModel_MembersInjector after
 * construction, so its methods must not run before injection finishes.
 */
package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.ProfileUtil;

import java.util.Date;

import javax.inject.Inject;

import org.json.JSONObject;

@HiltViewModel
public class SplashViewModel extends BaseViewModel {

    @Inject
    BleRepository bleRepository;

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    LoginRepository loginRepository;


    @Inject
    public SplashViewModel() {
        super();
    }


    public MutableLiveData<JSONObject> getUserProfileSyncLiveData() {
        return loginRepository.getUserProfileSyncLiveData();
    }


    @Override
    public void checkHasDeviceConnect() {
        // Each call starts a new thread, so the lookup runs off the caller's thread. A null result
        // means there is nothing to check, and the thread simply ends.
        new Thread(() -> {
            DeviceManagerEntity deviceManagerEntity = deviceRepository.loadDeviceIsChoice();
            if (deviceManagerEntity != null) {
                bleRepository.checkHasDeviceConnect(deviceManagerEntity);
            }
        }).start();
    }

    @Override
    public void logout() {
        loginRepository.logout();

    }

    // Refreshes the login token once it is more than a day old.
    public void checkLoginTokenUpdateTime() {
        long updateTime = (long) ProfileUtil.getInstance().get("loginTokenUpdateTime");
        // A day here is 24*60*60*1000 = 86,400,000 ms. With a stored time of 1,000,000,000,000,
        // the refresh fires only once the clock passes 1,000,086,400,000, and a gap of exactly one
        // day does not trigger it.
        if (new Date().getTime() > updateTime + 24 * 60 * 60 * 1000) {
            loginRepository.refreshToken();
        }
    }

    public void startProfileSync() {
        loginRepository.getUserProfileAndCheckExist();
    }


}
