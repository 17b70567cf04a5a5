/*
 * Drives the general settings screen for a connected device, with rows for key tone, sound,
 * backlight, device language and left key function. It also shows the auto-lap and lap-by rows, an
 * editable ODO row, or neither, depending on what the device reports it supports. onCreate binds
 * the rows, starts observing the chosen and connected device, and queries feature support on a
 * background thread that posts visibility changes back to the UI thread. When a device arrives,
 * numbered setting commands are queued on the view model and sent by startSyncSettings. A device
 * named rider320 first needs its firmware version and a supported-language list, cached or
 * fetched, before its language packs count as ready; until then the language row shows a busy
 * dialog instead of opening the picker.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.databinding.ActivitySettingGeneralSettingBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.SettingLanguageUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.setting.SettingGeneralSettingViewModel;
import com.evlavan.views.dialog.EasyAlertDialog;

import java.util.ArrayList;

@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingGeneralSettingActivity extends Hilt_SettingGeneralSettingActivity<ActivitySettingGeneralSettingBinding, SettingGeneralSettingViewModel> {
    /**
     * Filled from the observed device entity's name; compared case-insensitively with "rider320"
     * to choose the language path, and used as a fallback model name for the language picker.
     */
    public String deviceModelName = "";
    /**
     * Set by the firmware-version observer; together with deviceModelName it keys the cached
     * language list and packs, and it is passed to the language picker.
     */
    public String langFirmwareVer = "";

    /**
     * Codes parsed from a comma-separated list in startToLoadLanguagePacks; null until a non-empty
     * list is given.
     */
    private String[] langArray = null;
    /**
     * Codes from langArray whose pack is not yet cached, fetched in order one at a time.
     */
    private ArrayList<String> listLangs2Download = new ArrayList<>();
    /**
     * Cursor into listLangs2Download, not into langArray; it points at the next code to request.
     */
    private int idxOfLangArray = 0;
    /**
     * Gate for the device language row on rider320; it stays false from each new rider320 emission
     * until getRider320Lang or the last pack download sets it.
     */
    private boolean is320LangPackReady = false;

    @Override
    protected SettingGeneralSettingViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingGeneralSettingViewModel.class);
    }

    @Override
    protected ActivitySettingGeneralSettingBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingGeneralSettingBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Rows are bound before observeViewModel, so their handlers exist by the time synced
        // values arrive.
        bindKeyToneBtn(binding.keyToneItem.toggleButton);
        bindSoundBtn(binding.soundItem.toggleButton);
        bindBacklightItem(binding.backlightOffItem);
        bindDeviceLang(binding.deviceLanguageItem);
        bindLeftKeyFunction(binding.leftKeyFunctionItem, binding.leftKeyFunctionLayout, binding.leftKeyFunctionText);
        observeViewModel();
        // Runs last; its results reach the views later through runOnUiThread, so visibility set in
        // initText may be changed afterwards.
        checkSptBikeSettingMode();
    }

    //判斷是否為新或舊機種
    private void checkSptBikeSettingMode(){
        // The feature checks are synchronous repository calls, so they run on a plain worker
        // thread; every view change is posted back with runOnUiThread because views may only be
        // touched on the UI thread.
        new Thread(() -> {
            // Both results are read before any switch, so each UI update below uses values from
            // this single query.
            int isSptAutoLapAndOdoSetting = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.BikeSetting);
            int isSptDevLanguage = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Language);
            // 0: 不支援  1: 支援舊機種(A:AutoLap, L:LapBy)  2: 支援新機種(O:ODO)
            switch (isSptAutoLapAndOdoSetting) {
                case 0 -> {
                    Log.d("ActivityBase", "checkSptBikeSettingMode: 0: 不支援");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.odoItem.setVisibility(View.GONE);
                            binding.autoLapItem.setVisibility(View.GONE);
                        }
                    });
                }
                case 1 -> {
                    Log.d("ActivityBase", "checkSptBikeSettingMode: 1: 支援舊機種(2台 Bike) Ex: Rider 420");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.odoItem.setVisibility(View.GONE);
                            binding.autoLapItem.setVisibility(View.VISIBLE);
                            binding.lapByItem.setVisibility(View.VISIBLE);
                            binding.lapByInfoItem.setVisibility(View.VISIBLE);
                            // On older models the lap-by rows start visible, and the listener then
                            // shows or hides both lap-by rows to follow the auto-lap toggle.
                            bindAutoLap(binding.autoLapItem.toggleButton, binding.lapByItem, binding.lapByInfoItem, 0, new CompoundButton.OnCheckedChangeListener() {
                                @Override
                                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                    binding.lapByItem.setVisibility(b ? View.VISIBLE:View.GONE );
                                    binding.lapByInfoItem.setVisibility(b ? View.VISIBLE:View.GONE );

                                }
                            });
                        }
                    });

                }
                case 2 -> {
                    Log.d("ActivityBase", "checkSptBikeSettingMode: 2: 支援新機種(3台 Bike)  Ex: Rider 750");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.odoItem.setVisibility(View.VISIBLE);
                            binding.autoLapItem.setVisibility(View.GONE);
                            binding.lapByItem.setVisibility(View.GONE);
                            binding.lapByInfoItem.setVisibility(View.GONE);
                            // On newer models only the ODO row is bound; the auto-lap and lap-by
                            // rows stay hidden and get no auto-lap binding.
                            bindODO(binding.odoItem.editText, binding.odoItem.unitText);
                        }
                    });
                }
                default -> {}
            }

            // Values other than 0, 1 or 2 leave the row as initText set it; 1 and 2 show it the
            // same way.
            switch (isSptDevLanguage) {
                case 0 -> {
                    Log.d("ActivityBase", "isSptDevLanguage: 0: 不支援");
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            binding.deviceLanguageItem.setVisibility(View.GONE);
                        }
                    });
                }
                case 1 -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.deviceLanguageItem.setVisibility(View.VISIBLE);
                    }
                });
                case 2 -> runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        binding.deviceLanguageItem.setVisibility(View.VISIBLE);
                    }
                });
                default -> {}
            }
        }).start();
    }


    @Override
    protected void initText() {
        // Each label is registered in App under an English key and read back with App.get below;
        // some map to i18N strings, others stay as literal English text.
        App.put("General Settings", i18N.get("T_GeneralSettings"));
        App.put("Calibrate Time", "Calibrate Time");
        App.put("Device Language", i18N.get(("DeviceLanguage")));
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
        // Calibrate time, auto power off, when idle after and time/unit rows are hidden here, so
        // their click listeners in setListeners never fire while the rows stay GONE.
        binding.calibrateTimeItem.setVisibility(View.GONE);
        binding.deviceLanguageItem.categoryText.setText(App.get("Device Language"));
        binding.deviceLanguageItem.valueText.setText(viewModel.language);
        binding.deviceLanguageItem.nextIcon.setVisibility(View.VISIBLE);
        binding.deviceLanguageItem.divider.setVisibility(View.VISIBLE);

        binding.autoPowerOffItem.setVisibility(View.GONE);
        binding.whenIdleAfterItem.setVisibility(View.GONE);
        binding.backlightOffItem.categoryText.setText(App.get("Backlight Off"));
        binding.backlightOffItem.valueText.setText(viewModel.mBacklightOff.getValue());
        binding.backlightOffItem.nextIcon.setVisibility(View.VISIBLE);
        binding.backlightOffItem.divider.setVisibility(View.VISIBLE);
        binding.keyToneItem.categoryText.setText(App.get("Key Tone"));
        binding.keyToneItem.valueText.setVisibility(View.GONE);
        binding.keyToneItem.toggleButton.setVisibility(View.VISIBLE);
        binding.keyToneItem.divider.setVisibility(View.VISIBLE);
        binding.soundItem.categoryText.setText(App.get("Sound"));
        binding.soundItem.valueText.setVisibility(View.GONE);
        binding.soundItem.toggleButton.setVisibility(View.VISIBLE);
        binding.soundItem.divider.setVisibility(View.VISIBLE);

        binding.timeUnitItem.setVisibility(View.GONE);
        binding.autoLapItem.categoryText.setText(App.get("Auto Lap"));
        binding.autoLapItem.valueText.setVisibility(View.GONE);
        binding.autoLapItem.toggleButton.setVisibility(View.VISIBLE);
        binding.autoLapItem.toggleButton.setChecked(viewModel.isAutoLap);
        binding.autoLapItem.divider.setVisibility(View.VISIBLE);
        binding.lapByItem.categoryText.setText(App.get("Lap by"));
        binding.lapByItem.valueText.setText(viewModel.lapBy);
        binding.lapByItem.nextIcon.setVisibility(View.VISIBLE);
        binding.lapByItem.divider.setVisibility(View.VISIBLE);
        binding.lapByInfoItem.categoryText.setText("");
        binding.lapByInfoItem.valueText.setText(viewModel.lapBy2);
        binding.lapByInfoItem.nextIcon.setVisibility(View.VISIBLE);
        binding.lapByInfoItem.divider.setVisibility(View.VISIBLE);
        binding.leftKeyFunctionItem.categoryText.setText(i18N.get("T_LeftKeyFunction"));
        binding.leftKeyFunctionItem.nextIcon.setVisibility(View.VISIBLE);
        binding.leftKeyFunctionItem.divider.setVisibility(View.VISIBLE);

        binding.odoItem.categoryText.setText(App.get("ODO"));
        binding.odoItem.valueText.setVisibility(View.GONE);
        binding.odoItem.editText.setVisibility(View.VISIBLE);
        // Restricts the ODO field to digits; select-all on focus lets a new value replace the
        // whole old one.
        binding.odoItem.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.odoItem.editText.setSelectAllOnFocus(true);
        binding.odoItem.editText.setText(viewModel.getOdoByUnit());
        binding.odoItem.unitText.setVisibility(View.VISIBLE);
        // The leading space separates the unit label from the number in the edit field.
        binding.odoItem.unitText.setText(" " + Utils.getUnitByKM());
        binding.odoItem.divider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {}

    @Override
    protected void setListeners() {
        //Calibrate Time
        binding.calibrateTimeItem.setOnClickListener(v ->
                EasyAlertDialog.showSlef(activity, App.get("Calibration Done!")));


        binding.deviceLanguageItem.setOnClickListener(view -> {
            // On rider320, opening the picker is blocked with a busy dialog until
            // is320LangPackReady is true.
            if (deviceModelName != null && deviceModelName.equalsIgnoreCase("rider320") && !is320LangPackReady) {
                Log.d("ActivityBase", "320 language packs are not ready");
                ConfirmDialog.showSelfSingle(this, i18N.get("M_DeviceBusy"));
                return;
            }

            // The model name held by SettingLanguageUtil is preferred; deviceModelName is used
            // when that is null or empty.
            String name = SettingLanguageUtil.deviceLangMap.getModelName();
            if (name == null || name.isEmpty()) {
                name = deviceModelName;
            }

            Intent intent = SettingLanguageActivity.createIntent(activity, "device_language", name, langFirmwareVer, binding.deviceLanguageItem.valueText.getText().toString());
            // The result is ignored unless it is RESULT_OK; a chosen key goes into mDeviceLang,
            // and a true device_reboot extra closes this screen as well.
            startActivityForResult(intent, (requestCode, resultCode, data) -> {
                if (RESULT_OK != resultCode) return;
                String key = data.getStringExtra("key");
                viewModel.mDeviceLang.setValue(key);
                boolean isReboot = data.getBooleanExtra("device_reboot", false);
                if (isReboot) finish();
            });
        });

        binding.whenIdleAfterItem.setOnClickListener(v -> {
            // The tapped index i selects from this array, so index 0 stores "30 mins" both in the
            // row text and in viewModel.whenIdleAfter.
            String[] arr = {"30 mins", "15 mins", "10 mins", "5 mins"};
            SelectPopupDialog popupDialog = new SelectPopupDialog(activity);
            popupDialog.setOnMenuItemClickListener(i -> {
                binding.whenIdleAfterItem.valueText.setText(arr[i]);
                viewModel.whenIdleAfter = arr[i];
            }).showPopup(arr);
        });

        // Time/Unit
        binding.timeUnitItem.setOnClickListener(v ->
                startActivity(SettingTimeUnitActivity.createIntent(activity))
        );


    }


    /**
     * Reacts to each emission of the chosen and connected device; a null entity or an empty name
     * queues nothing and starts no sync.
     */
    private void observeViewModel() {
        viewModel.loadDeviceIsChoiceAndConnected().observe(this, entity -> {
            if (entity != null) {
                deviceModelName = entity.getDevName();

                if (deviceModelName != null && !deviceModelName.isEmpty()) {
                    // Rider320 takes the firmware-version path, and its language command is queued
                    // later by getRider320Lang; other models request their language list by name
                    // and queue command 30 with argument 6 right away.
                    if (deviceModelName.equalsIgnoreCase("rider320")) {
                        is320LangPackReady = false;
                        // Asks for the firmware version; the observer added just below handles the
                        // reply.
                        viewModel.getDeviceFirmVer();
                        // The observers are added on the first emission only. Added again, each
                        // would at once get its last value and handle it a second time.
                        if (!viewModel.getDeviceFirmVerLiveData().hasObservers()) {
                            viewModel.getDeviceFirmVerLiveData().observe((LifecycleOwner) activity, firmwareVer -> {
                                langFirmwareVer = firmwareVer;
                                if (langFirmwareVer != null && !langFirmwareVer.isEmpty()) {
                                    // A cached list for this model and firmware skips the network
                                    // request and goes straight to getRider320Lang; an empty cache
                                    // triggers a fetch whose reply arrives in the list observer.
                                    if (loadSptLangList(deviceModelName, langFirmwareVer).isEmpty()) {
                                        viewModel.getSptLanguageList(deviceModelName, langFirmwareVer);
                                    } else {
                                        getRider320Lang();
                                    }
                                } else {
                                    Log.e("ActivityBase", "Could not get firmware version");
                                }
                            });
                            // A fetched non-empty list is cached under the current model and
                            // firmware before the packs are marked ready.
                            viewModel.getSptLanguageListLiveData().observe((LifecycleOwner) activity, sptList -> {
                                if (sptList != null && !sptList.isEmpty()) {
                                    saveSptLangList(deviceModelName, langFirmwareVer, sptList);
                                    getRider320Lang();
                                } else {
                                    Log.e("ActivityBase", "Could not get spt lang list");
                                }
                            });
                            // Each pack reply is cached under its own key and then pulls the next
                            // download, which chains requests so only one pack is in flight at a
                            // time.
                            viewModel.getSptLanguagePackLiveData().observe((LifecycleOwner) activity, pack -> {
                                saveSptLangPack(deviceModelName, langFirmwareVer, pack.getKey(), pack.getLanguagePack());
                                loadNextSptLanguagePack();
                            });
                        }
                    } else {
                        viewModel.getDeviceLangListByModelName(deviceModelName);
                        viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 6));
                    }

                    // These requests are queued on every emission with a device name, on both
                    // paths; command 84 is added only when the hardware lap button feature flag is
                    // set.
                    viewModel.addReq(viewModel.getBaseCmdJsonArray(25, 0, null));
                    viewModel.addReq(viewModel.getBaseCmdJsonArray(26, 0, null));
                    viewModel.addReq(viewModel.getBaseCmdJsonArray(20, 0, null));
                    viewModel.addReq(viewModel.getBaseCmdJsonArray(45, 0, null));
                    viewModel.addReq(viewModel.getBaseCmdJsonArray(28, 0, 0));
                    if (DeviceSupportFeature.HW_LAP_BUTTON) {
                        viewModel.addReq(viewModel.getBaseCmdJsonArray(84, 0, 0));
                    }
                    // Sends everything queued above in one sync pass.
                    viewModel.startSyncSettings();
                }
            }
        });
    }

    /**
     * Resets the download state, then fills listLangs2Download with the uncached codes. For
     * example, with "en,fr,de" and "fr" already cached, the list becomes [en, de] and the first
     * call requests en.
     */
    private void startToLoadLanguagePacks(String value) {
        langArray = null;
        idxOfLangArray = 0;
        listLangs2Download.clear();

        // A null or empty list returns before loadNextSptLanguagePack, so is320LangPackReady is
        // left unchanged.
        if (value == null || value.isEmpty()) return;

        langArray = value.split(",");
        // A string made only of commas, such as ",", splits into zero elements because trailing
        // empty strings are dropped, so it also stops here.
        if (langArray.length <= 0) return;
        Log.d("==============", "Support lang size = " + langArray.length);

        for (int i = 0; i < langArray.length; i++) {
            if (!isSptLangPackReady(deviceModelName, langFirmwareVer, langArray[i])) {
                listLangs2Download.add(langArray[i]);
            }
        }

        // Starts the chain; each cached pack calls loadNextSptLanguagePack again from the pack
        // observer.
        loadNextSptLanguagePack();
    }

    /**
     * Requests listLangs2Download at the cursor, or finishes once the cursor passes the end.
     * Continuing the [en, de] example: en is requested and the cursor moves to 1, then de and the
     * cursor moves to 2; the next call sees 2 >= 2 and finishes.
     */
    private void loadNextSptLanguagePack() {
        if (idxOfLangArray >= listLangs2Download.size()) {
            Log.d("ActivityBase", "All lang packs are downloaded");
            // Finishing marks the packs ready and queues command 30 with argument 4, then starts a
            // sync.
            is320LangPackReady = true;
            viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 4));
            viewModel.startSyncSettings();
        } else {
            Log.d("==============", "Going to download " + listLangs2Download.get(idxOfLangArray) + " - " + idxOfLangArray);
            viewModel.getSptLanguagePack(deviceModelName, langFirmwareVer, listLangs2Download.get(idxOfLangArray));
            // The cursor moves forward as soon as the request is made, before the reply arrives,
            // so the next call asks for the following code.
            idxOfLangArray++;
        }
    }

    /**
     * Builds a plain explicit intent for this screen with no extras.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingGeneralSettingActivity.class);
    }

    /**
     * Marks rider320 language packs ready and sends command 30 with argument 4, the same steps
     * that end loadNextSptLanguagePack, without downloading any pack.
     */
    private void getRider320Lang() {
        is320LangPackReady = true;
        viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, 4));
        viewModel.startSyncSettings();
    }

}
