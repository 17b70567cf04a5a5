package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.LiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.account.LoginRepository;

import javax.inject.Inject;

/**
 * Creates the account, then signs in to it so the confirmation screen can resend its mail.
 */
@HiltViewModel
public class SignUpViewModel extends BaseViewModel {

    @Inject
    LoginRepository loginRepository;

    @Inject
    public SignUpViewModel() {
    }

    public LiveData<Boolean> isSignSuccessLiveData() {
        return loginRepository.isSignSuccessLiveData();
    }

    public LiveData<Boolean> isLoginSuccessLiveData() {
        return loginRepository.isLoginSuccessLiveData();
    }

    public LiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    /**
     * The nickname is kept for the default profile made at the first sign-in.
     */
    public void sign(String nickName, String email, String password) {
        App.signupProfileNickName = nickName;
        loginRepository.sign(email, password);
    }

    public void login(String email, String password) {
        loginRepository.login(email, password);
    }
}
