package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.LiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.account.LoginRepository;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * For the signed-in account whose e-mail address is not confirmed yet: resends the confirmation
 * mail (to the same or a new address), checks whether the address is confirmed, and then syncs the
 * profile before the home screen opens.
 */
@HiltViewModel
public class AccountConfirmationViewModel extends BaseViewModel {

    @Inject
    LoginRepository loginRepository;

    @Inject
    public AccountConfirmationViewModel() {
    }

    public LiveData<Boolean> isSendVerifyEmailSuccessLiveData() {
        return loginRepository.isSendVerifyEmailSuccessLiveData();
    }

    public LiveData<AccountUserInfo> getUserInfoForConfirmEmailLive() {
        return loginRepository.getUserInfoForConfirmEmailLive();
    }

    public LiveData<JSONObject> getUserProfileSyncLiveData() {
        return loginRepository.getUserProfileSyncLiveData();
    }

    public LiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    /**
     * Sets the account's address (the same one to resend) and mails it a confirmation link.
     */
    public void sendVerifyEmail(String email) {
        loginRepository.sendVerifyEmail(email);
    }

    public void getUserInfoForConfirmEmail() {
        loginRepository.getUserInfoForConfirmEmail();
    }

    public void startProfileSync() {
        loginRepository.getUserProfileAndCheckExist();
    }
}
