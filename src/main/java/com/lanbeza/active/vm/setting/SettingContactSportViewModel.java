package com.lanbeza.active.vm.setting;

import android.os.Build;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.ContactUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;

/**
 * Contact support: the kinds of problem a report may be about, and the report mailed to support
 * (the problem, the user's words, and the app, phone and device it happened with). Used without
 * injection (the screen is no Hilt entry point), so it reaches the device list directly.
 */
public class SettingContactSportViewModel extends BaseViewModel {
    public static final String[] ISSUE_KEYS = {
            "I_AccountsAndSync", "I_ManageDevice", "I_AppMalfunction", "I_DeviceMalfunction",
            "I_HardwareDefective", "I_FeedbackAndSuggestion", "I_Others"};

    /** Index into ISSUE_KEYS, -1 before one is picked. */
    public int issueIndex = -1;
    private final MutableLiveData<DeviceManagerEntity> chosenDeviceLiveData = new MutableLiveData<>();

    public SettingContactSportViewModel() {
    }

    public String[] getIssueTypes() {
        String[] types = new String[ISSUE_KEYS.length];
        for (int i = 0; i < ISSUE_KEYS.length; i++) {
            types[i] = i18N.get(ISSUE_KEYS[i]);
        }
        return types;
    }

    public MutableLiveData<DeviceManagerEntity> getChosenDeviceLiveData() {
        return chosenDeviceLiveData;
    }

    public void loadChosenDevice() {
        new Thread(() -> chosenDeviceLiveData.postValue(DeviceRepository.getInstance().loadDeviceIsChoice())).start();
    }

    /** A report needs a kind of problem and some words. */
    public boolean canSend(String details) {
        return issueIndex >= 0 && details != null && !details.trim().isEmpty();
    }

    public String getSubject() {
        return i18N.get("ReportIssue") + ": " + (issueIndex >= 0 ? i18N.get(ISSUE_KEYS[issueIndex]) : "");
    }

    public String getBody(String details, String appVersion) {
        DeviceManagerEntity device = chosenDeviceLiveData.getValue();
        StringBuilder sb = new StringBuilder();
        sb.append(details == null ? "" : details.trim()).append("\n\n");
        sb.append("----\n");
        sb.append("User: ").append(ProfileUtil.getInstance().getPrefString("userId")).append('\n');
        sb.append("App: ").append(appVersion).append('\n');
        sb.append("Phone: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n');
        sb.append("Region: ").append(ContactUtil.getAppRegion()).append('\n');
        if (device != null) {
            sb.append("Device: ").append(device.getDevName())
                    .append(", firmware ").append(device.getDevVersion())
                    .append(", UUID ").append(device.getDevUuid()).append('\n');
        }
        return sb.toString();
    }
}
