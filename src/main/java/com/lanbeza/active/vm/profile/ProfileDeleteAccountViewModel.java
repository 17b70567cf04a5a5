package com.lanbeza.active.vm.profile;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.Email;
import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;

import org.json.JSONObject;

import javax.inject.Inject;

/**
 * Deleting the account. The rider confirms with the account password, which is checked by
 * signing in again with the account's e-mail; only then is the account deleted on the server,
 * and after that everything of the account kept on the phone is cleared, as on sign-out.
 */
@HiltViewModel
public class ProfileDeleteAccountViewModel extends BaseViewModel {

    @Inject
    LoginRepository loginRepository;

    @Inject
    ActivityRepository activityRepository;

    @Inject
    SearchHistoryRepository searchHistoryRepository;

    @Inject
    FileIdHistoryRepository fileIdHistoryRepository;

    @Inject
    DeviceRepository deviceRepository;

    @Inject
    NotificationRepository notificationRepository;

    @Inject
    BleRepository bleRepository;

    private MediatorLiveData<Boolean> passwordCheckLiveData;

    @Inject
    public ProfileDeleteAccountViewModel() {
    }

    /**
     * True when the password typed is the account's, false when it is refused or the account's
     * e-mail is not known on this phone.
     */
    public LiveData<Boolean> getPasswordCheckLiveData() {
        if (passwordCheckLiveData == null) {
            passwordCheckLiveData = new MediatorLiveData<>();
            passwordCheckLiveData.addSource(loginRepository.isLoginSuccessLiveData(), passwordCheckLiveData::setValue);
        }
        return passwordCheckLiveData;
    }

    /**
     * The server's answer to deleteAccount: "code" 200 when the account is gone, else the error
     * (its "code" is the HTTP status) or {"message"} when the server could not be reached.
     */
    public MutableLiveData<JSONObject> getDeleteAccountResultLiveData() {
        return loginRepository.get_isDeleteAccountResultLiveData();
    }

    public MutableLiveData<AccountErrorVo> getLiveAccountErrorResponse() {
        return loginRepository.getLiveAccountErrorResponse();
    }

    /**
     * Checks the password in the background; the answer comes on getPasswordCheckLiveData.
     */
    public void checkPassword(String password) {
        getPasswordCheckLiveData();
        new Thread(() -> {
            String email = getAccountEmail(loginRepository.getUserInfoFromDb());
            if (email == null || password == null || password.isEmpty()) {
                passwordCheckLiveData.postValue(false);
                return;
            }
            loginRepository.login(email, password);
        }).start();
    }

    /**
     * The first e-mail address of the account, or null.
     */
    static String getAccountEmail(AccountUserInfo info) {
        if (info == null || info.getEmails() == null) {
            return null;
        }
        for (Email email : info.getEmails()) {
            if (email != null && email.getAddress() != null && !email.getAddress().isEmpty()) {
                return email.getAddress();
            }
        }
        return null;
    }

    public void deleteAccount() {
        loginRepository.deleteAccount();
    }

    /**
     * True when the answer of deleteAccount says the account is deleted.
     */
    public static boolean isDeleteSuccess(JSONObject result) {
        return result != null && (result.optInt("code", 0) == 200 || "success".equals(result.optString("status")));
    }

    /**
     * Clears the deleted account from the phone, as sign-out does.
     */
    public void afterDeleteClearData() {
        AfterLogoutClearData();
    }
}
