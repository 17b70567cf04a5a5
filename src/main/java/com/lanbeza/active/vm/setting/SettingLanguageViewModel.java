package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.repo.setting.FirmwareUpdateRepository;
import com.lanbeza.active.utils.JsonUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SettingLanguageUtil;
import com.lanbeza.active.utils.i18N;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.inject.Inject;

/**
 * The language lists and choices of the three language pages: "app_language" (the app's texts,
 * kept as "setting_app_lang"), "device_language" (the connected model's list, sent to the device
 * by the screen) and "voice_language" (the voice guidance, kept as "setting_voice_lang" and sent
 * to the device with set.dev.voiceLang). A Rider320 takes its language as a pack file (content
 * type 5) followed by the package info (command 53) and a reboot.
 */
@HiltViewModel
public class SettingLanguageViewModel extends SyncBLEViewModel {
    public static final String PAGE_APP = "app_language";
    public static final String PAGE_DEVICE = "device_language";
    public static final String PAGE_VOICE = "voice_language";
    /** Content type of a device language pack upload. */
    public static final int POST_TYPE_DEVICE_LANG = 5;
    static final String KEY_VOICE_LANG = "setting_voice_lang";
    static final String KEY_VOICE_LANG_CODE = "setting_voice_lang_code";

    public String mSelectedLanguage;
    public final ArrayList<String> languages = new ArrayList<>();
    /** The size of a language pack the device has received. */
    public final MutableLiveData<Integer> mFWDeviceLangPosted = new MutableLiveData<>();
    /** Whether the device took the package info of the pack. */
    public final MutableLiveData<Boolean> mIsPackageInfoUpdated = new MutableLiveData<>();
    public boolean mIsDeviceReboot = false;

    @Inject
    DeviceRepository deviceRepository;
    @Inject
    FirmwareUpdateRepository firmwareUpdateRepository;

    /** Voice language text to its code (spt_google_lang_list). */
    private final LinkedHashMap<String, String> sptGoogleLangs = new LinkedHashMap<>();
    private int postedPackSize = 0;

    @Inject
    public SettingLanguageViewModel() {
    }

    public LiveData<DeviceManagerEntity> loadDeviceIsChoiceAndConnected() {
        return Transformations.map(deviceRepository.loadDeviceManagerListFromDb(), SettingBikeSetting460ViewModel::chosenAndConnected);
    }

    /** Fills languages with the page's list; for the device page, the model's list. */
    public void loadLanguageListFromPageType(String page, String model) {
        ArrayList<String> list = new ArrayList<>();
        if (PAGE_DEVICE.equals(page)) {
            if (model != null) {
                list.addAll(getDeviceLangListByModelName(model));
            }
        } else if (PAGE_VOICE.equals(page)) {
            getSptGoogleLangList();
            list.addAll(sptGoogleLangs.keySet());
            if (mSelectedLanguage == null) {
                mSelectedLanguage = getVoiceLanguage();
            }
        } else {
            list.addAll(SettingLanguageUtil.appLangMap.keys());
            if (mSelectedLanguage == null) {
                mSelectedLanguage = SettingLanguageUtil.appLangMap.getKeyByLang(SettingLanguageUtil.getAppLanguageId());
            }
        }
        languages.clear();
        languages.addAll(list);
    }

    /**
     * Takes the choice of a page: the app language is kept and used at once; the device
     * language becomes mDeviceLang (the screen sends it); the voice language goes to
     * choiceVoiceLanguage.
     */
    public void choiceLanguageItemFromPageType(String page, String lang) {
        if (lang == null) {
            return;
        }
        if (PAGE_DEVICE.equals(page)) {
            mDeviceLang.setValue(lang);
        } else if (PAGE_VOICE.equals(page)) {
            choiceVoiceLanguage(lang);
        } else {
            String code = SettingLanguageUtil.appLangMap.get(lang);
            if (code != null) {
                ProfileUtil.getInstance().set("setting_app_lang", code);
                i18N.setLanguage(code);
                // the unit name the screens show is kept as text
                App.initAppUnit();
            }
        }
    }

    /** Reads the voice languages (spt_google_lang_list) once. */
    public void getSptGoogleLangList() {
        if (!sptGoogleLangs.isEmpty()) {
            return;
        }
        try {
            JSONArray list = new JSONArray(JsonUtil.readJsonFile(R.raw.spt_google_lang_list));
            for (int i = 0; i < list.length(); i++) {
                JSONObject obj = list.getJSONObject(i);
                sptGoogleLangs.put(obj.getString("text"), obj.getString("code"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** The voice language chosen ("" before any choice). */
    public String getVoiceLanguage() {
        return ProfileUtil.getInstance().getPrefString(KEY_VOICE_LANG);
    }

    /** Keeps the voice language and tells the device its code; an unknown text is ignored. */
    public void choiceVoiceLanguage(String voiceLanguage) {
        getSptGoogleLangList();
        String code = sptGoogleLangs.get(voiceLanguage);
        if (code == null) {
            return;
        }
        ProfileUtil.getInstance().putPrefString(KEY_VOICE_LANG, voiceLanguage);
        ProfileUtil.getInstance().putPrefString(KEY_VOICE_LANG_CODE, code);
        JSONArray cmd = new JSONArray();
        cmd.put("set.dev.voiceLang");
        cmd.put(code);
        bleRepository.passSettingCommand(cmd);
    }

    /** Sends a Rider320 language pack; mFWDeviceLangPosted tells its size once it arrived. */
    public void post320DeviceLanguage(String pack) {
        if (pack == null || pack.isEmpty()) {
            mFWDeviceLangPosted.postValue(0);
            return;
        }
        byte[] data = pack.getBytes(StandardCharsets.UTF_8);
        postedPackSize = data.length;
        mIsLoading.postValue(true);
        bleRepository.postData(POST_TYPE_DEVICE_LANG, data);
    }

    public void getSptLanguagePack(String model, String version, String lang) {
        firmwareUpdateRepository.getSptLanguagePack(model, version, lang);
    }

    public LiveData<FirmwareUpdateRepository.SptLanguagePack> getSptLanguagePackLiveData() {
        return firmwareUpdateRepository.getSptLanguagePackLiveData();
    }

    @Override
    protected void onPackageInfoUpdated(boolean r) {
        mIsPackageInfoUpdated.postValue(r);
    }

    @Override
    protected IntentFilter makeGattUpdateIntentFilter() {
        IntentFilter filter = super.makeGattUpdateIntentFilter();
        filter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        return filter;
    }

    @Override
    protected void onBLEReceive(Context context, Intent intent) {
        if ("com.lanbeza.active.SERVICE_POST_DATA".equals(intent.getAction())) {
            if (intent.getIntExtra("com.lanbeza.active.SERVICE_POST_FILE_TYPE", -1) == POST_TYPE_DEVICE_LANG) {
                mFWDeviceLangPosted.postValue(postedPackSize);
            }
            return;
        }
        super.onBLEReceive(context, intent);
    }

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
