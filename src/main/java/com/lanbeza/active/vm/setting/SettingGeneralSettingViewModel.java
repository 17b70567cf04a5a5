package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.repo.setting.FirmwareUpdateRepository;
import com.lanbeza.active.utils.SettingLanguageUtil;
import com.lanbeza.active.utils.Utils;

import java.text.DecimalFormat;

import javax.inject.Inject;

/**
 * The device's general settings (device language, backlight, key tone, sound, ODO, auto lap,
 * left key), read and written through the SyncBLEViewModel commands, plus what a Rider320 needs
 * for its language: its firmware version and the language list and packs the server has for it.
 */
@HiltViewModel
public class SettingGeneralSettingViewModel extends SyncBLEViewModel {
    /** The bike ODO in km as last known here. */
    public int odoKm = 0;
    public String language = "";
    public boolean isAutoLap = false;
    public String lapBy = "";
    public String lapBy2 = "";
    public String whenIdleAfter = "";

    @Inject
    DeviceRepository deviceRepository;
    @Inject
    FirmwareUpdateRepository firmwareUpdateRepository;

    private final MutableLiveData<String> deviceFirmVerLiveData = new MutableLiveData<>();

    @Inject
    public SettingGeneralSettingViewModel() {
    }

    /** The chosen device while it is connected; null otherwise. Follows the device table. */
    public LiveData<DeviceManagerEntity> loadDeviceIsChoiceAndConnected() {
        return Transformations.map(deviceRepository.loadDeviceManagerListFromDb(), SettingBikeSetting460ViewModel::chosenAndConnected);
    }

    /** Reads the chosen device's firmware version into getDeviceFirmVerLiveData ("" without one). */
    public void getDeviceFirmVer() {
        new Thread(() -> {
            DeviceManagerEntity device = deviceRepository.loadDeviceIsChoice();
            String version = device == null || device.getDevVersion() == null ? "" : device.getDevVersion();
            deviceFirmVerLiveData.postValue(version);
        }).start();
    }

    public LiveData<String> getDeviceFirmVerLiveData() {
        return deviceFirmVerLiveData;
    }

    public void getSptLanguageList(String model, String version) {
        firmwareUpdateRepository.getSptLanguageList(model, version);
    }

    /** The languages the server has packs for, comma-separated. */
    public LiveData<String> getSptLanguageListLiveData() {
        return firmwareUpdateRepository.getSptLanguageListLiveData();
    }

    public void getSptLanguagePack(String model, String version, String lang) {
        firmwareUpdateRepository.getSptLanguagePack(model, version, lang);
    }

    public LiveData<FirmwareUpdateRepository.SptLanguagePack> getSptLanguagePackLiveData() {
        return firmwareUpdateRepository.getSptLanguagePackLiveData();
    }

    /** The ODO in the app's unit: as the device last told it, else odoKm converted. */
    public String getOdoByUnit() {
        String odo = mBikeODO.getValue();
        if (odo != null && !odo.isEmpty()) {
            return odo;
        }
        return new DecimalFormat("######.#").format(Utils.convertKM((float) odoKm));
    }

    /** A Rider320 reports its language as the server names it ("zh_tw"). */
    @Override
    protected String getCustomDeviceLangMapKeyByValue(String devLang) {
        if ("rider320".equalsIgnoreCase(SettingLanguageUtil.deviceLangMap.getModelName())) {
            return SettingLanguageUtil.getRider320LangKeyByServerStr(devLang);
        }
        return null;
    }

    /**
     * The language list of a model; the model key has no spaces or underscores, as the device
     * names it ("Rider 420" reads the "rider420" list).
     */
    @Override
    public java.util.ArrayList<String> getDeviceLangListByModelName(String modelName) {
        return super.getDeviceLangListByModelName(modelName == null ? "" : modelName.replaceAll("_|\\s+", ""));
    }
}
