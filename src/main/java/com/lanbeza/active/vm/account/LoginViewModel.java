package com.lanbeza.active.vm.account;

import dagger.hilt.android.lifecycle.HiltViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;

import javax.inject.Inject;

import org.json.JSONObject;

/**
 * Sign-in steps for LoginActivity: login, user info with the verification state, then the user
 * profile. Each step reports on the repository's LiveData; the screen starts the next one.
 */
@HiltViewModel
public class LoginViewModel extends BaseViewModel {

    @Inject
    LoginRepository loginRepository;

    private final MutableLiveData<String> loginCheckMsgLiveData = new MutableLiveData<>();

    @Inject
    public LoginViewModel() {
    }

    /**
     * Messages of the checks made here before anything is sent to the server.
     */
    public LiveData<String> getLoginCheckMsgLiveData() {
        return loginCheckMsgLiveData;
    }

    public LiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    public LiveData<Boolean> isLoginSuccessLiveData() {
        return loginRepository.isLoginSuccessLiveData();
    }

    public LiveData<Boolean> isUserInfoSuccessLiveData() {
        return loginRepository.isUserInfoSuccessLiveData();
    }

    public LiveData<AccountUserInfo> isUserInfoVerifiedLiveData() {
        return loginRepository.isUserInfoVerifiedLiveData();
    }

    public LiveData<JSONObject> getUserProfileForLoginResultLiveData() {
        return loginRepository.getUserProfileForLoginResultLiveData();
    }

    public LiveData<JSONObject> getUserProfileSyncLiveData() {
        return loginRepository.getUserProfileSyncLiveData();
    }

    /**
     * An empty email or password is answered with a message and sends nothing.
     */
    public void login(String email, String password) {
        if (email == null || email.trim().isEmpty() || password == null || password.isEmpty()) {
            loginCheckMsgLiveData.setValue(i18N.get("NotbeEmpty"));
            return;
        }
        loginRepository.login(email.trim(), password);
    }

    public void getUserInfoWithVerified() {
        loginRepository.getUserInfoWithVerified();
    }

    public void getUserProfile() {
        loginRepository.getUserProfile();
    }

    /**
     * The account has no profile on the server yet: one with default values is stored and
     * uploaded, named with the nickname given at sign-up when there is one.
     */
    public void createDefaultUserProfileToDb() {
        String nickName = "Barringer";
        if (null != App.signupProfileNickName && !App.signupProfileNickName.isEmpty()) {
            nickName = App.signupProfileNickName;
        }
        loginRepository.createDefaultUserProfileToDb(nickName);
    }

    /**
     * Forgets the signed-in user after a failed step, so the next start shows Welcome again.
     */
    public void resetUserId() {
        ProfileUtil.getInstance().set("userId", "");
        ProfileUtil.getInstance().set("com.lanbeza.active.loginToken", "");
    }
}
