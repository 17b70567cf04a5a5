/*
 * Shows the general settings screen for the chosen, connected device and sends the user's changes
 * to it as JSON command arrays. When the device LiveData emits, the menu is built from the
 * settings config for the device's UUID prefix, and current values are requested through the view
 * model's request queue. Each edit in the list updates a view model LiveData, which redraws the
 * adapter, queues a command and calls startSyncSettings. For the rider320 model, the firmware
 * version, supported language list and language packs are fetched through chained observers, and
 * the device language row stays blocked until that chain finishes.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingGeneralSetting460Binding;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.repo.setting.FirmwareUpdateRepository;
import com.lanbeza.active.ui.setting.adapter.SettingGeneralAdapter;
import com.lanbeza.active.utils.SettingConfig;
import com.lanbeza.active.utils.SettingConfigUtil;
import com.lanbeza.active.utils.SettingLanguageUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.setting.SettingGeneralSettingViewModel;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.json.JSONArray;

/**
 * Hilt generates Hilt_SettingGeneralSetting460Activity as a subclass of SyncBLEActivity, which
 * performs the field injection, so this class extends the generated name rather than
 * SyncBLEActivity directly.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingGeneralSetting460Activity extends Hilt_SettingGeneralSetting460Activity<ActivitySettingGeneralSetting460Binding, SettingGeneralSettingViewModel> {

    @Inject
    DeviceRepository deviceRepository;

    /**
     * Holds the config entries for the current device; it is replaced on every device emission
     * that carries a UUID.
     */
    private List<SettingConfig> generalItemListFromConfig;
    private SettingGeneralAdapter settingAdapter;
    /**
     * Handles list actions from the adapter; each one checks the feature type, so actions from
     * other rows fall through the switches with no effect.
     */
    private SettingGeneralAdapter.OnItemClickListener onItemClickListener = new SettingGeneralAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(SettingConfig featureObj) {
            switch (featureObj.getFeature()) {
                case DeviceLang:
                    // On rider320 the language screen opens only after language packs are ready;
                    // is320LangPackReady is reset on each device emission and set again when the
                    // download chain or the cached-list path completes.
                    if (deviceModelName != null && deviceModelName.equalsIgnoreCase("rider320") && !is320LangPackReady) {
                        Log.d("ActivityBase", "320 language packs are not ready");
                        ConfirmDialog.showSelfSingle(SettingGeneralSetting460Activity.this, i18N.get("M_DeviceBusy"));
                        return;
                    }
                    // Prefers the model name stored in the language map and uses the connected
                    // device's name when that is null or empty.
                    String model = SettingLanguageUtil.deviceLangMap.getModelName();
                    if (model == null || model.isEmpty()) {
                        model = deviceModelName;
                    }
                    // On RESULT_OK the returned key becomes mDeviceLang, whose observer pushes it
                    // into the adapter; a device_reboot extra of true also closes this screen.
                    startActivityForResult(SettingLanguageActivity.createIntent(activity, "device_language", model, langFirmwareVer, settingAdapter.language), (requestCode, resultCode, data) -> {
                        if (RESULT_OK == resultCode) {
                            String strLanguage = data.getStringExtra("key");
                            viewModel.mDeviceLang.setValue(strLanguage);
                            boolean isReboot = data.getBooleanExtra("device_reboot", false);
                            if (isReboot) {
                                finish();
                            }
                        }
                    });
                    break;
                case BackLight:
                    // The picked position indexes this same array, so the stored label and the
                    // value sent both come from one entry.
                    final String[] backList = viewModel.getBacklightOptions();
                    new SelectPopupDialog(activity)
                            .setOnMenuItemClickListener(position -> {
                                viewModel.mBacklightOff.setValue(backList[position]);
                                // A null array means no command was built; the label has already
                                // been stored, so the row shows the new value even though nothing
                                // is sent.
                                JSONArray jsonArray = viewModel.getBaseCmdJsonArray(20, 1, null);
                                if (jsonArray != null) {
                                    jsonArray.put(viewModel.backlightStrToInt(backList[position]));
                                    viewModel.addReq(jsonArray);
                                    viewModel.startSyncSettings();
                                }
                            }).showPopup(backList);
                    break;
            }
        }

        @Override
        public void onSwitchButton(SettingConfig featureObj, boolean isOpen) {
            switch (featureObj.getFeature()) {
                case KeyTone:
                    // A null LiveData value counts as off, so the first "on" always differs; a
                    // switch report equal to the held state queues nothing, which avoids resending
                    // when the list redraws.
                    if (isOpen != Boolean.TRUE.equals(viewModel.mIsKeyTone.getValue())){
                        viewModel.mIsKeyTone.setValue(isOpen);
                        JSONArray jsonArray = viewModel.getBaseCmdJsonArray(25, 1, null);
                        if (jsonArray != null) {
                            jsonArray.put(isOpen ? 1 : 0);
                            viewModel.addReq(jsonArray);
                            viewModel.startSyncSettings();
                        }
                    }
                    break;
                case Sound:
                    // Same guard as key tone, applied to the sound LiveData and its own command
                    // number.
                    if (isOpen != Boolean.TRUE.equals(viewModel.mIsSound.getValue())){
                        viewModel.mIsSound.setValue(isOpen);
                        JSONArray jsonArray = viewModel.getBaseCmdJsonArray(26, 1, null);
                        if (jsonArray != null) {
                            jsonArray.put(isOpen ? 1 : 0);
                            viewModel.addReq(jsonArray);
                            viewModel.startSyncSettings();
                        }
                    }
                    break;
            }

        }

        @Override
        public void onEditTextChanged(SettingConfig featureObj, String valueStr, String unitStr) {
            // Every branch does nothing; ODO is sent only from onODOFinish, when editing ends.
            switch( featureObj.getFeature()) {
                case BikeODO:
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onODOFinish(TextView t, String unitStr) {
            // Sends only non-empty text that differs from the stored ODO string, so confirming an
            // unchanged value queues no command.
            if (t.getText() != null && !t.getText().toString().isEmpty() && !t.getText().toString().equals(viewModel.mBikeODO.getValue())) {
                Log.d("ActivityBase", "監聽ODO 設定 onEditTextChanged: valueStr=" + t.getText().toString() + ", unitStr=" + unitStr);
                // The unit is saved before posting because the runnable reads it later to decide
                // whether to convert.
                viewUnit = unitStr;
                viewModel.mBikeODO.setValue(t.getText().toString());
                // Removing pending callbacks first means that however many edits arrive, at most
                // one queued run of the runnable exists.
                viewModel.getHandler().removeCallbacks(runnable);
                viewModel.getHandler().post(runnable);
                t.clearFocus();

                // Hides the soft keyboard after the field loses focus, but only when the input
                // method reports it is active.
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

                if (inputMethodManager.isActive()) {
                    inputMethodManager.hideSoftInputFromWindow(t.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        }
    };

    /**
     * Starts empty; any unit other than the kilometre unit string is treated as miles by the
     * runnable.
     */
    private String viewUnit = "";
    /**
     * Command 45 payload after the base array is [0, whole kilometres, 0]. For example, 10 in
     * miles becomes 16.09344 and is sent as 16. Text that is not a number is not sent.
     */
    final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.d("ActivityBase", "監聽ODO: 3秒鐘沒動才進來這下CMD");
            JSONArray jsonArray = viewModel.getBaseCmdJsonArray(45, 1, null);
            if (jsonArray != null) {
                jsonArray.put(0);
                float finalData;
                try {
                    if (viewUnit.trim().equals(Utils.getUnitByKM())) {
                        // Text that is not numeric throws NumberFormatException, which the catch
                        // below turns into an early return before anything is queued.
                        finalData = Float.valueOf(viewModel.mBikeODO.getValue());
                    } else {
                        // Convert miles to kilometres
                        finalData = (float) (Float.valueOf(viewModel.mBikeODO.getValue()) * 1.609344);
                    }
                } catch (NumberFormatException e) {
                    Log.e("ActivityBase", "Invalid ODO value");
                    return;
                }
                // Zero or negative results are dropped; the cast truncates, so 0.9 km becomes 0
                // and is not sent either.
                if (finalData > 0) {
                    jsonArray.put((int) finalData);
                    jsonArray.put(0);
                    viewModel.addReq(jsonArray);
                    viewModel.startSyncSettings();
                }
            }
        }
    };

    /**
     * Set from the device entity on each emission and read by the language checks and
     * language-pack calls; it may become null if the entity has no name.
     */
    public String deviceModelName = "";
    /**
     * Filled by the firmware-version observer and passed to the language screen and to every
     * language-list and language-pack call.
     */
    public String langFirmwareVer = "";

    @Override
    protected SettingGeneralSettingViewModel createViewModel() {
        // Scoping the provider to this activity keeps one view model across configuration changes,
        // so the LiveData values survive recreation.
        return new ViewModelProvider(this).get(SettingGeneralSettingViewModel.class);
    }

    @Override
    protected ActivitySettingGeneralSetting460Binding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingGeneralSetting460Binding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Observers are registered after the base setup, so binding and viewModel already exist
        // when the first emission arrives.
        observeViewModel();
    }

    @Override
    protected void initText() {
        // Registers display strings in App under English keys; some come from i18N lookups and
        // others stay literal English text.
        App.put("General Settings", i18N.get("T_GeneralSettings"));
        App.put("Calibrate Time", "Calibrate Time");
        App.put("Device Language", i18N.get("DeviceLanguage"));
        App.put("Auto Power Off", "Auto Power Off");
        App.put("When Idle after", "When Idle after");
        App.put("Backlight Off", i18N.get("BacklightDuration"));
        App.put("Key Tone", i18N.get("Keytone"));
        App.put("Sound", i18N.get("Sound"));
        App.put("Time/Unit", "Time/Unit");
        App.put("Auto Lap", i18N.get("Autolap"));
        App.put("Lap by", i18N.get("Lapby"));
        App.put("ODO", i18N.get("BikeODO"));
        App.put("Calibration Done!", "Calibration Done!");
        App.put("Distance", i18N.get("ByDistance"));
        App.put("Position", i18N.get("ByLocation"));

        setTitle(App.get("General Settings"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void setListeners() {

    }

    private void observeViewModel () {
        // Every emission rebuilds the menu and queues fresh reads, so a change of chosen device
        // refreshes the whole screen.
        viewModel.loadDeviceIsChoiceAndConnected().observe(this, new Observer<DeviceManagerEntity>() {
            @Override
            public void onChanged(DeviceManagerEntity deviceManagerEntity) {
                if (deviceManagerEntity != null) {
                    if (deviceManagerEntity.getDevUuid() != null && !deviceManagerEntity.getDevUuid().isEmpty()) {

                        // Uses the first four characters as the config key: "AB12CD" gives "AB12",
                        // while a three-character UUID such as "AB1" is used whole.
                        String mUUID = deviceManagerEntity.getDevUuid().length() > 3 ? deviceManagerEntity.getDevUuid().substring(0, 4) : deviceManagerEntity.getDevUuid();

                        generalItemListFromConfig = SettingConfigUtil
                                .getInstance()
                                .getFeatureObj(SettingConfigUtil.FeatureType.General, mUUID);
                        decideUiMenuItem(generalItemListFromConfig);
                    }

                    deviceModelName = deviceManagerEntity.getDevName();
                    if (deviceModelName != null && !deviceModelName.isEmpty()) {
                        if (deviceModelName.equalsIgnoreCase("rider320")) {
                            // Blocks the language row again until the firmware and language chain
                            // below completes for this emission.
                            is320LangPackReady = false;
                            viewModel.getDeviceFirmVer();
                            // The observers are added on the first emission only. Added again,
                            // each would at once get its last value and handle it a second time.
                            if (!viewModel.getDeviceFirmVerLiveData().hasObservers()) {
                                viewModel.getDeviceFirmVerLiveData().observe((LifecycleOwner) activity, new Observer<String>() {
                                    @Override
                                    public void onChanged(String firmwareVer) {
                                        langFirmwareVer = firmwareVer;

                                        if (langFirmwareVer != null && !langFirmwareVer.isEmpty()) {
                                            String sptList = loadSptLangList(deviceModelName, langFirmwareVer);
                                            // An empty cached list for this model and firmware
                                            // triggers a fetch whose result arrives in the list
                                            // observer; a cached list goes straight to marking
                                            // packs ready.
                                            if (sptList.isEmpty()) {
                                                viewModel.getSptLanguageList(deviceModelName, langFirmwareVer);
                                            } else {
                                                getRider320Lang();
                                            }

                                        } else {
                                            Log.e("ActivityBase", "Could not get firmware version");
                                        }
                                    }
                                });

                                viewModel.getSptLanguageListLiveData().observe((LifecycleOwner) activity, new Observer<String>() {
                                    @Override
                                    public void onChanged(String langList) {
                                        if (langList != null && !langList.isEmpty()) {
                                            // Saves the fetched list under model and firmware
                                            // version, so the next visit with the same firmware
                                            // takes the cached path.
                                            saveSptLangList(deviceModelName, langFirmwareVer, langList);
                                            getRider320Lang();

                                        } else {
                                            Log.e("ActivityBase", "Could not get spt lang list");
                                        }
                                    }
                                });

                                viewModel.getSptLanguagePackLiveData().observe((LifecycleOwner) activity, new Observer<FirmwareUpdateRepository.SptLanguagePack>() {
                                    @Override
                                    public void onChanged(FirmwareUpdateRepository.SptLanguagePack sptLanguagePack) {
                                        // Save the language pack
                                        saveSptLangPack(deviceModelName, langFirmwareVer, sptLanguagePack.getKey(), sptLanguagePack.getLanguagePack());

                                        // Go to load the next one
                                        loadNextSptLanguagePack();
                                    }
                                });
                            }

                        } else {
                            // Other models load their language list by model name and queue a
                            // request with 30, 0 and 6 instead of the firmware chain.
                            viewModel.getDeviceLangListByModelName(deviceModelName);
                            viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 6));
                        }

                        // Queues the four reads with the command numbers used by the key tone,
                        // sound, backlight and ODO handlers, then starts one sync for the whole
                        // queue.
                        viewModel.addReq(viewModel.getBaseCmdJsonArray(25, 0, null));
                        viewModel.addReq(viewModel.getBaseCmdJsonArray(26, 0, null));
                        viewModel.addReq(viewModel.getBaseCmdJsonArray(20, 0, null));
                        viewModel.addReq(viewModel.getBaseCmdJsonArray(45, 0, null));
                        viewModel.startSyncSettings();

                    }
                }
            }
        });
    }

    /**
     * Download state shared with loadNextSptLanguagePack: the split list, the packs still missing
     * and the position of the next one to request.
     */
    private String[] langArray = null;
    private ArrayList<String> listLangs2Download = new ArrayList<>();
    private int idxOfLangArray = 0;
    /**
     * Clears earlier state first so a restart never resumes an old index. For "en,fr,de" with only
     * en already stored, the download list becomes fr and de.
     */
    private void startToLoadLanguagePacks(String langList) {
        langArray = null;
        idxOfLangArray = 0;
        listLangs2Download.clear();

        if (langList == null || langList.isEmpty()) {
            return;
        }

        langArray = langList.split(",");

        // split drops trailing empty strings, so an input such as "," yields a zero-length array
        // and returns here without starting the chain.
        if (langArray.length <= 0) {
            return;
        }

        Log.d("==============", "Support lang size = " + langArray.length);

        for (int i = 0; i < langArray.length; i++) {
            // Check if the spt language pack is ready or not
            if (!isSptLangPackReady(deviceModelName, langFirmwareVer, langArray[i])) {
                listLangs2Download.add(langArray[i]);
            }
        }

        // Starts the chain even when nothing is missing; with an empty list the next call finishes
        // at once and marks packs ready.
        loadNextSptLanguagePack();
    }

    private void loadNextSptLanguagePack() {
        // With two packs, calls at index 0 and 1 each send one request and advance; the third call
        // finds 2 ≥ 2 and finishes.
        if (idxOfLangArray >= listLangs2Download.size()) {
            Log.d("ActivityBase", "All lang packs are downloaded");
            // Tell the device that we are ready now
            is320LangPackReady = true;
            // Queues the same request, 30 with 0 and 4, that getRider320Lang sends, so both
            // completion paths tell the device the same thing.
            viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 4));
            viewModel.startSyncSettings();
            return;
        }

        Log.d("==============", "Going to download " + listLangs2Download.get(idxOfLangArray) + " - " + idxOfLangArray);
        viewModel.getSptLanguagePack(deviceModelName, langFirmwareVer, listLangs2Download.get(idxOfLangArray));
        // The index advances only after the request is made, and the pack observer calls back
        // here, so the next request waits for the previous pack.
        idxOfLangArray++;
    }

    /**
     * Callers start this screen with the returned intent; it carries no extras, because the device
     * comes from the view model.
     */
    public static Intent createIntent(Context startActivityContext) {
        return new Intent(startActivityContext, SettingGeneralSetting460Activity.class);
    }

    private void decideUiMenuItem(List<SettingConfig> mGeneralItemListToDecide) {
        // The layout manager and animator are replaced on every call; the count check keeps the
        // divider from being added twice.
        binding.settingList.setItemAnimator(new DefaultItemAnimator());
        binding.settingList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        if (binding.settingList.getItemDecorationCount() == 0) {
            binding.settingList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        }

        // Copies the config list so the adapter's list is separate from generalItemListFromConfig.
        List<SettingConfig> settingConfigList = new ArrayList(mGeneralItemListToDecide);
        settingAdapter = new SettingGeneralAdapter(this, settingConfigList, onItemClickListener);
        binding.settingList.setAdapter(settingAdapter);
        Log.d("susan","size: "+ settingConfigList.size());
        // Each setting LiveData first drops this activity's earlier observers, so only one
        // observer stays, bound to the adapter just created.
        viewModel.mDeviceLang.removeObservers(this);
        viewModel.mDeviceLang.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                settingAdapter.setLanguage(s);
                settingAdapter.notifyDataSetChanged();
            }
        });

        viewModel.mBacklightOff.removeObservers(this);
        viewModel.mBacklightOff.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                settingAdapter.setBackLight(s);
                settingAdapter.notifyDataSetChanged();
            }
        });

        viewModel.mIsKeyTone.removeObservers(this);
        viewModel.mIsKeyTone.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                settingAdapter.setKeyTone(aBoolean);
                settingAdapter.notifyDataSetChanged();
            }
        });

        viewModel.mIsSound.removeObservers(this);
        viewModel.mIsSound.observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                settingAdapter.setSound(aBoolean);
                settingAdapter.notifyDataSetChanged();
            }
        });

        viewModel.mBikeODO.removeObservers(this);
        viewModel.mBikeODO.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A value equal to the view model's odoKm, as text, is not pushed to the adapter,
                // so that value never replaces what the row shows.
                if (!String.valueOf(viewModel.odoKm).equals(s)) {
                    settingAdapter.setOdo(s);
                    settingAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Read by the device language click to decide whether the language screen may open.
     */
    private boolean is320LangPackReady = false;
    /**
     * Used when a supported-language list is cached or just fetched; it marks packs ready and
     * queues the ready request without downloading packs.
     */
    private void getRider320Lang() {
        is320LangPackReady = true;
        viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 4));
        viewModel.startSyncSettings();
    }

}
