/*
 * Passes the password-reset request to LoginRepository and hands the screen that repository's
 * LiveData, so the outcome of forgotPassword arrives through those observers rather than as a
 * return value.
 */
package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.LiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.account.LoginRepository;

import javax.inject.Inject;

@HiltViewModel
public class ForgetPasswordViewModel extends BaseViewModel {

    /**
     * Hilt fills this after construction, so it is still null inside the constructor.
     */
    @Inject
    LoginRepository loginRepository;

    @Inject
    public ForgetPasswordViewModel() {
    }

    public LiveData<Boolean> isForgotPwdSuccessLiveData() {
        return loginRepository.isForgotPwdSuccessLiveData();
    }

    public LiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    /**
     * The server mails a password-reset link to the address.
     */
    public void forgotPassword(String email) {
        loginRepository.forgotPassword(email);
    }
}
