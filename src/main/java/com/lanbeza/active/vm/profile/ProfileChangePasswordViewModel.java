package com.lanbeza.active.vm.profile;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.account.LoginRepository;

import javax.inject.Inject;

/**
 * Changing the account password: the new password is checked on this side (not empty, typed the
 * same twice, not the current one) before the server checks the current one.
 */
@HiltViewModel
public class ProfileChangePasswordViewModel extends BaseViewModel {

    public static final int PASSWORD_OK = 0;
    public static final int PASSWORD_EMPTY = 1;
    public static final int PASSWORD_NOT_MATCH = 2;
    public static final int PASSWORD_SAME_AS_CURRENT = 3;

    @Inject
    LoginRepository loginRepository;

    @Inject
    public ProfileChangePasswordViewModel() {
    }

    public MutableLiveData<Boolean> isChangePwdSuccessLiveData() {
        return loginRepository.isChangePwdSuccessLiveData();
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    /**
     * PASSWORD_OK when the three entries may be sent, else the first rule they break.
     */
    public int checkPassword(String currentPassword, String newPassword, String confirmPassword) {
        if (currentPassword == null || currentPassword.isEmpty()
                || newPassword == null || newPassword.isEmpty()
                || confirmPassword == null || confirmPassword.isEmpty()) {
            return PASSWORD_EMPTY;
        }
        if (!newPassword.equals(confirmPassword)) {
            return PASSWORD_NOT_MATCH;
        }
        if (newPassword.equals(currentPassword)) {
            return PASSWORD_SAME_AS_CURRENT;
        }
        return PASSWORD_OK;
    }

    /**
     * The outcome comes on isChangePwdSuccessLiveData; a refused current password also comes on
     * getLiveAccountErrorResponse.
     */
    public void changePassword(String currentPassword, String newPassword) {
        loginRepository.changePassword(currentPassword, newPassword);
    }
}
