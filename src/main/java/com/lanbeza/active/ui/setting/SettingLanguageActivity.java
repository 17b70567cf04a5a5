/*
 * Shows a selectable list of languages for the app, voice or device language page, chosen by the
 * "languagePageFrom" intent extra, and applies the user's pick. For the device page with the
 * "rider320" model name, the list is built from a stored comma-separated list of server keys.
 * Picking one of those languages checks whether its pack is stored locally, downloads it through
 * the view model if not, and posts it to the device. LiveData observers then report the posted
 * size, a package-info update and an extra command whose value -1 marks a reboot. Other pages load
 * their list through the view model, and the choice goes back to the caller as "key" and
 * "serverStr" result extras.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySettingLanguageBinding;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.ui.setting.adapter.SettingLanguageAdapter;
import com.lanbeza.active.utils.DeviceBusyStatusUtil;
import com.lanbeza.active.utils.SettingLanguageUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.setting.SettingLanguageViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingLanguageActivity extends Hilt_SettingLanguageActivity<ActivitySettingLanguageBinding, SettingLanguageViewModel> {
    /**
     * Built in onCreate() and used by setListeners(), so that hook must run after onCreate(); it
     * also tracks the highlighted language.
     */
    private SettingLanguageAdapter settingLanguageAdapter;

    @Override
    protected SettingLanguageViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingLanguageViewModel.class);
    }

    @Override
    protected ActivitySettingLanguageBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingLanguageBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Comes from the "cur_lang" extra, which only the four-argument createIntent sets;
        // otherwise this is null.
        viewModel.mSelectedLanguage = getCurrentLangFromBundle();

        binding.languageList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        // The adapter receives the view model's languages list; the "rider320" branch below
        // appends to that same list after the adapter exists.
        settingLanguageAdapter = new SettingLanguageAdapter(this, viewModel.languages, getPageFromBundle(), viewModel.mSelectedLanguage);
        binding.languageList.setAdapter(settingLanguageAdapter);
        changePageTitle();

        // Device page routing: with no model name the list waits for the chosen, connected device
        // in the database; "rider320" builds the list from stored keys and wires the upload
        // observers; any other model loads its list directly.
        if (getPageFromBundle().equals("device_language")) {
            String modelName = getModelNameFromBundle();
            if (modelName == null || modelName.isEmpty()) {
                observeViewModel();
            } else {
                if (modelName.equalsIgnoreCase("rider320")) {
                    viewModel.languages.addAll(get320SupportLangs());
                    // A positive size means the pack was posted and is reported to the device;
                    // zero or a negative size ends the flow with the progress dialog dismissed.
                    viewModel.mFWDeviceLangPosted.observe(this, fileSize -> {
                        if (fileSize > 0) {
                            tellFWDeviceLangFileSize(fileSize);
                        } else {
                            Log.e("ActivityBase", "Get strange post size");
                            dismissProgressDialog();
                        }
                    });
                    // A confirmed package-info update leads to a reboot request; a failure only
                    // logs and dismisses the dialog.
                    viewModel.mIsPackageInfoUpdated.observe(this, isUpdated -> {
                        if (isUpdated) {
                            askDeviceRebootToUpdate();
                        } else {
                            Log.e("ActivityBase", "Failed to update device lang");
                            dismissProgressDialog();
                        }
                    });
                    // On -1, loading is cleared and mIsDeviceReboot is set, so onBackPressed()
                    // returns device_reboot=true and closes the screen at once; other values only
                    // dismiss the dialog.
                    viewModel.mExtraCmdRun.observe(this, fileSize -> {    // 值為 -1 時表示裝置需重新開機
                        dismissProgressDialog();
                        if (fileSize == -1) {
                            viewModel.mIsLoading.setValue(false);
                            viewModel.mIsDeviceReboot = true;
                            onBackPressed();
                        }
                    });
                    // A complete download is saved and rechecked with the finished flag true, so a
                    // pack that still is not ready shows an error instead of starting another
                    // download.
                    viewModel.getSptLanguagePackLiveData().observe((LifecycleOwner) activity, sptLanguagePack -> {
                        if (sptLanguagePack.getVersion() != null && sptLanguagePack.getLanguagePack() != null) {
                            // 下載到語言包執行次處 >>>
                            saveSptLangPack(modelName, sptLanguagePack.getVersion(),
                                    sptLanguagePack.getKey(), sptLanguagePack.getLanguagePack());
                            checkSelectedLangExist(modelName, sptLanguagePack.getVersion(), sptLanguagePack.getKey(), true);
                        } else {
                            dismissProgressDialog();
                            // Guards only the log formatting, so a failure there cannot skip the
                            // dialog below.
                            try {
                                Log.e("ActivityBase", String.format("[%s]下載[%s]語言包有問題，Version[%s], LanguagePack[%s]!",
                                        modelName, sptLanguagePack.getKey(), sptLanguagePack.getVersion(), sptLanguagePack.getLanguagePack()));
                            } catch (Exception ignore) {
                            }
                            // For example, error code 404 gives the suffix " [404]" appended to
                            // the M_SetFailed text, whose placeholder is filled with the
                            // DeviceLanguage label; a null code adds nothing.
                            String errInfo = (sptLanguagePack.getErrorCode() == null) ? "" : " [" + sptLanguagePack.getErrorCode() + "]";
                            String msg = String.format(i18N.get("M_SetFailed") + errInfo, i18N.get("DeviceLanguage"));
                            ConfirmDialog.showSelfSingle(activity, msg, (dialog, which) -> { });
                        }
                    });
                } else {
                    // Models other than "rider320" take the ordinary list load with the model
                    // name.
                    viewModel.loadLanguageListFromPageType(getPageFromBundle(), modelName);
                }
            }
        } else {
            // App and voice pages do not depend on a device, so no model name is passed.
            viewModel.loadLanguageListFromPageType(getPageFromBundle(), null);
        }
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("Language"));
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        // Device-page clicks update the selection and push it to the device while the screen stays
        // open; other pages save the choice and close at once.
        settingLanguageAdapter.setOnLanguageClickListener(language -> {
            if (getPageFromBundle().equals("device_language")) {
                String modelName = getModelNameFromBundle();
                if (modelName != null && modelName.equalsIgnoreCase("rider320")) {
                    // 若為320則需先check device狀態
                    DeviceBusyStatusUtil.DeviceStatus deviceStatus = DeviceBusyStatusUtil.getNowDeviceStatus();
                    // Each busy state blocks the change with its own message; any other status
                    // lets the change go ahead.
                    if (deviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SyncActivity)) {
                        ConfirmDialog.showSelfSingle(activity, i18N.get("M_ReadDevice"), i18N.get("B_OK"));
                        return;
                    } else if (deviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.RunningGroupRide)) {
                        ConfirmDialog.showSelfSingle(activity, i18N.get("StopGRFrist"), i18N.get("B_OK"));
                        return;
                    } else if (deviceStatus.equals(DeviceBusyStatusUtil.DeviceStatus.SendServerEeToDev)) {
                        ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeviceBusy"), i18N.get("B_OK"));
                        return;
                    }
                }

                // The selection is stored before any device work, so back navigation returns it
                // even if the upload later fails.
                viewModel.mSelectedLanguage = language;
                viewModel.choiceLanguageItemFromPageType(getPageFromBundle(), language);
                settingLanguageAdapter.setmSelectedLanguage(viewModel.mSelectedLanguage);

                if (modelName != null && modelName.equalsIgnoreCase("rider320")) {
                    String langVer = getLangPackVerFromBundle();

                    // 目前有支援的語系 key 陣列
                    String[] keys = loadSptLangArrays(modelName, langVer);

                    // Loading is flagged before the key lookup.
                    viewModel.mIsLoading.postValue(true);
                    if (keys != null) {
                        String selectedKey = null;
                        // Linear search for the server key whose local key matches the pick; if
                        // none matches, selectedKey stays null and is still passed on.
                        for (int i = 0; i < keys.length; i++) {
                            // 找出選擇的語言所對應的 server 語系名稱
                            if (language.equals(SettingLanguageUtil.getRider320LangKeyByServerStr(keys[i]))) {
                                selectedKey = keys[i];
                                break;
                            }
                        }
                        checkSelectedLangExist(modelName, langVer, selectedKey, false);
                    } else {
                        Log.e("ActivityBase", "Could not get 320 support language keys");
                        dismissProgressDialog();
                    }
                } else {
                    // Other models send the server string mapped from the local language key.
                    syncDeviceLang(SettingLanguageUtil.deviceLangMap.getMap().get(language));
                }
            } else {
                viewModel.choiceLanguageItemFromPageType(getPageFromBundle(), language);
                syncVoiceLang(language);
                // Returns both the local key and its mapped server string, mirroring the
                // device-page result in onBackPressed().
                setResult(RESULT_OK, new Intent()
                        .putExtra("key", language)
                        .putExtra("serverStr", SettingLanguageUtil.deviceLangMap.getMap().get(language))
                );
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The device page always finishes with RESULT_OK, carrying the current selection and
        // reboot flag even if nothing changed; other pages keep the default back behaviour and set
        // no result here.
        if (getPageFromBundle().equals("device_language")) {
            viewModel.choiceLanguageItemFromPageType(getPageFromBundle(), viewModel.mSelectedLanguage);
            setResult(RESULT_OK, new Intent()
                    .putExtra("key", viewModel.mSelectedLanguage)
                    .putExtra("serverStr", SettingLanguageUtil.deviceLangMap.getMap().get(viewModel.mSelectedLanguage))
                    .putExtra("device_reboot", viewModel.mIsDeviceReboot));
            finish();
        } else {
            super.onBackPressed();
        }
    }

    private String getPageFromBundle() {
        return getIntent().getStringExtra("languagePageFrom");
    }

    private String getCurrentLangFromBundle() {
        return getIntent().getStringExtra("cur_lang");
    }

    private String getModelNameFromBundle() {
        return getIntent().getStringExtra("model");
    }

    private String getLangPackVerFromBundle() {
        return getIntent().getStringExtra("lang_ver");
    }

    /**
     * Example: a stored list "en,de" yields two local keys via getRider320LangKeyByServerStr; a
     * null or empty list gives an empty result.
     */
    public ArrayList<String> get320SupportLangs() {
        ArrayList<String> allSupportLangs = new ArrayList<>();
        String langList = loadSptLangList(getModelNameFromBundle(), getLangPackVerFromBundle());
        if (langList != null && !langList.isEmpty()) {
            String[] langs = langList.split(",");
            for (int i=0; i<langs.length; i++) {
                // 將 server 語系名稱轉為 Rider320 語系 key
                allSupportLangs.add(SettingLanguageUtil.getRider320LangKeyByServerStr(langs[i]));
            }
        }

        return allSupportLangs;
    }

    /**
     * The command is the stored pack content loaded in checkSelectedLangExist().
     */
    protected void sync320DeviceLang(String command) {
        viewModel.post320DeviceLanguage(command);
    }

    public static Intent createIntent(Context activity, String currentPage) {
        return new Intent(activity, SettingLanguageActivity.class)
                .putExtra("languagePageFrom", currentPage);
    }

    public static Intent createIntent(Context activity, String currentPage, String modelName) {
        return new Intent(activity, SettingLanguageActivity.class)
                .putExtra("languagePageFrom", currentPage)
                .putExtra("model", modelName);
    }

    /**
     * Used for the device page: model and firmware version key the stored language packs, and
     * langKey preselects the current language.
     */
    public static Intent createIntent(Context activity, String currentPage, String modelName, String firmwareVer, String langKey) {
        return new Intent(activity, SettingLanguageActivity.class)
                .putExtra("languagePageFrom", currentPage)
                .putExtra("model", modelName)
                .putExtra("lang_ver", firmwareVer)
                .putExtra("cur_lang", langKey);
    }

    /**
     * Each non-null emission reloads the list using that device's name; a null entity leaves the
     * list as it is.
     */
    private void observeViewModel() {
        viewModel.loadDeviceIsChoiceAndConnected().observe(this, new Observer<DeviceManagerEntity>() {
            @Override
            public void onChanged(DeviceManagerEntity deviceManagerEntity) {
                if (deviceManagerEntity != null) {
                    String connectedDevName = deviceManagerEntity.getDevName();
                    viewModel.loadLanguageListFromPageType(getPageFromBundle(), connectedDevName);
                }
            }
        });
    }

    private void changePageTitle() {
        if (getPageFromBundle().equals("device_language")) {
            setTitle(i18N.get("DeviceLanguage"));
        } else if (getPageFromBundle().equals("voice_language")) {
            setTitle(i18N.get("VoiceLanguage"));
        } else {
            setTitle(i18N.get("Language"));
        }
    }

    private void syncVoiceLang(String selectedLang) {
        // Only the app-language page also sets a voice language: the app key is mapped through
        // appLangMap to its default voice language, which is then applied.
        if (getPageFromBundle().equals("app_language")) {
            viewModel.getSptGoogleLangList();

            String voiceLanguage = SettingLanguageUtil.getAppMappingDefaultVoiceLang(SettingLanguageUtil.appLangMap.get(selectedLang), "text");
            viewModel.choiceVoiceLanguage(voiceLanguage);
        }
    }

    /**
     * A pack that is already stored is sent straight to the device. Otherwise it is downloaded,
     * unless this call follows a finished download, in which case it is logged and an error is shown.
     */
    private void checkSelectedLangExist(String modelName, String langVer, String selectedKey, boolean isFromDlLangPackFinish) {
        // Readiness is keyed by model, pack version and server language key.
        boolean langPackIsReady = isSptLangPackReady(modelName, langVer, selectedKey);
        if (langPackIsReady) {
            sync320DeviceLang(loadSptLangPack(modelName, langVer, selectedKey));
        } else {
            if (isFromDlLangPackFinish) {
                Log.e("ActivityBase", String.format("[%s]下載完[%s]語言包，但isSptLangPackReady()判定還沒Ready!", modelName, selectedKey));
                dismissProgressDialog();
                viewModel.mIsLoading.setValue(false);
                String msg = String.format(i18N.get("M_SetFailed"), i18N.get("DeviceLanguage"));
                ConfirmDialog.showSelfSingle(activity, msg, (dialog, which) -> { });
            } else {
                viewModel.getSptLanguagePack(modelName, langVer, selectedKey);
            }
        }
    }
}
