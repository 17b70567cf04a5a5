/*
 * Binds device-setting and profile widgets to LiveData fields of a SyncBLEViewModel and turns user
 * edits into command arrays for the connected device. Most bind methods follow the same path. They
 * observe a LiveData to refresh the widget, seed the widget from the current value, and on user
 * input write the LiveData. They then build an array with getBaseCmdJsonArray, append the payload,
 * queue it with addReq and start a sync with startSyncSettings. Profile and zone edits queue from
 * inside runOnBgThread, after deviceFeatureSupportSync reports at least 1. Typed ride fields
 * debounce through the view model's Handler, and SharedPreferences helpers keep the last GPS
 * system per bike and cached language lists and packs.
 */
package com.lanbeza.active.base;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.viewbinding.ViewBinding;

import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.profile.adapter.ProfileAboutMeAdapter;
import com.lanbeza.active.ui.profile.adapter.ProfileAdapter;
import com.lanbeza.active.ui.profile.adapter.item.ProfileAboutMeMenuItem;
import com.lanbeza.active.ui.profile.adapter.item.ProfileMenuItem;
import com.lanbeza.active.ui.profile.view.ProfileZoneProgressBar;
import com.lanbeza.active.ui.profile.view.ZoneView;
import com.lanbeza.active.ui.setting.SettingMarkNavigationActivity;
import com.lanbeza.active.ui.setting.adapter.item.SettingMenuItem;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.HwButtonConfigUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.DatePicker;
import com.lanbeza.active.views.dialog.FeetSelectDialog;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.dialog.IntegerSelectDialog;
import com.lanbeza.active.views.dialog.NumberSelectDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.views.view.ToggleButton;
import com.evlavan.easydatabase.EasySharedPreference;
import com.evlavan.views.FreeTextView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Generic base for screens whose view model extends SyncBLEViewModel. Subclasses call the
 * protected bind methods from their own setup, after onCreate has run, so that observers attach to
 * this activity's lifecycle.
 */
public abstract class SyncBLEActivity<BINDING extends ViewBinding, VM extends SyncBLEViewModel> extends BaseActivity<BINDING, VM> {

    /**
     * Zone modes compared against what OnGetZoneModeListener returns. Values 1 and 2 are
     * heart-rate modes, and 3 and 4 are power modes. The same int is also passed as the value
     * argument of OnValueChangedListener so the caller knows which list changed.
     */
    public final int ZONE_MODE_UNKNOWN = 0;
    public final int ZONE_MODE_HEART_RATE_MHR = 1;
    public final int ZONE_MODE_HEART_RATE_LTHR = 2;
    public final int ZONE_MODE_POWER_MAP = 3;
    public final int ZONE_MODE_POWER_FTP = 4;

    /**
     * Registers the view model's sync receiver before any bind method can queue a request. It also
     * maps mIsLoading to the progress dialog: true shows it with an empty message and false
     * dismisses it.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        viewModel.registerBLESyncReceiver(activity);
        viewModel.mIsLoading.observe(this, isLoading -> {
            if (isLoading) {
                showProgressDialog("");
            } else {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Stops the running sync task before unregistering the receiver, so no queued request keeps
     * running against a receiver that is already gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.stopSyncTask();
        viewModel.unregisterBLESyncReceiver(activity);
    }

    /**
     * Keeps a toggle and mIsKeyTone in step in both directions. The observer pushes device-side
     * changes into the button, while the check listener sends user changes to the device.
     */
    protected void bindKeyToneBtn(ToggleButton toggleButton) {
        viewModel.mIsKeyTone.observe(this, aBoolean -> toggleButton.setChecked(aBoolean));
        toggleButton.setChecked(Boolean.TRUE.equals(viewModel.mIsKeyTone.getValue()));
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // The observer's setChecked also fires this listener. Comparing with the LiveData
            // first means a change that came from the model matches and sends nothing, so only
            // real user flips queue a command.
            if (isChecked != viewModel.mIsKeyTone.getValue()) {
                viewModel.mIsKeyTone.setValue(isChecked);
                // When getBaseCmdJsonArray gives null, the LiveData has already changed, but
                // nothing is queued and no sync starts. The toggled state is appended as 1 or 0.
                JSONArray array = viewModel.getBaseCmdJsonArray(25, 1, null);
                if (array != null) {
                    array.put(isChecked ? 1 : 0);
                    viewModel.addReq(array);
                    viewModel.startSyncSettings();
                }
            }
        });
    }

    /**
     * Same two-way binding as the key-tone toggle, applied to mIsSound with command id 26.
     */
    protected void bindSoundBtn(ToggleButton toggleButton) {
        viewModel.mIsSound.observe(this, aBoolean -> toggleButton.setChecked(aBoolean));
        toggleButton.setChecked(Boolean.TRUE.equals(viewModel.mIsSound.getValue()));
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked != viewModel.mIsSound.getValue()) {
                viewModel.mIsSound.setValue(isChecked);
                JSONArray array = viewModel.getBaseCmdJsonArray(26, 1, null);
                if (array != null) {
                    array.put(isChecked ? 1 : 0);
                    viewModel.addReq(array);
                    viewModel.startSyncSettings();
                }
            }
        });
    }

    /**
     * Auto-pause toggle for one bike; bikeNo goes in as the extra argument of the command array.
     */
    protected void bindAutoPauseBtn(ToggleButton toggleButton, int bikeNo, CompoundButton.OnCheckedChangeListener listenerCustom) {
        viewModel.mIsAutoPause.observe(this, aBoolean -> toggleButton.setChecked(aBoolean));
        toggleButton.setChecked(Boolean.TRUE.equals(viewModel.mIsAutoPause.getValue()));
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked != viewModel.mIsAutoPause.getValue()) {
                viewModel.mIsAutoPause.setValue(isChecked);
                JSONArray array = viewModel.getBaseCmdJsonArray(27, 1, bikeNo);
                if (array != null) {
                    array.put(isChecked ? 1 : 0);
                    viewModel.addReq(array);
                    viewModel.startSyncSettings();
                }
            }
            // Sits outside the equality guard, so listenerCustom hears every check change,
            // including the ones the mIsAutoPause observer causes, not just user taps.
            if (listenerCustom != null) {
                listenerCustom.onCheckedChanged(buttonView, isChecked);
            }
        });
    }

    /**
     * Shows mBacklightOff as text. A tap opens a popup of the view model's options, and the chosen
     * string is stored and sent as the int from backlightStrToInt.
     */
    protected void bindBacklightItem(TitleTextView view) {
        viewModel.mBacklightOff.observe(this, s -> view.valueText.setText(s));
        view.valueText.setText(viewModel.mBacklightOff.getValue());
        view.setOnClickListener((v) -> {
            // Options are read at click time, so the popup index s and backlightOptions[s] always
            // refer to the same array instance.
            final String[] backlightOptions = viewModel.getBacklightOptions();
            new SelectPopupDialog(activity)
                    .setOnMenuItemClickListener(s -> {
                        viewModel.mBacklightOff.setValue(backlightOptions[s]);
                        JSONArray array = viewModel.getBaseCmdJsonArray(20, 1, null);
                        if (array != null) {
                            array.put(viewModel.backlightStrToInt(backlightOptions[s]));
                            viewModel.addReq(array);
                            viewModel.startSyncSettings();
                        }
                    })
                    .showPopup(backlightOptions);
        });
    }

    /**
     * GPS choice on a TitleTextView. getGPSOptions(false) supplies the list, and the selected
     * string is sent through GPSStrToInt with bikeNo as the extra.
     */
    protected void bindGPSItem(TitleTextView view, int bikeNo) {
        viewModel.mGPS.observe(this, s -> view.valueText.setText(s));
        view.valueText.setText(viewModel.mGPS.getValue());
        view.setOnClickListener((v) -> {
            final String[] gpsOptions = viewModel.getGPSOptions(false);
            new SelectPopupDialog(activity)
                    .setOnMenuItemClickListener(s -> {
                        viewModel.mGPS.setValue(gpsOptions[s]);
                        JSONArray array = viewModel.getBaseCmdJsonArray(40, 1, bikeNo);
                        if (array != null) {
                            array.put(viewModel.GPSStrToInt(gpsOptions[s]));
                            viewModel.addReq(array);
                            viewModel.startSyncSettings();
                        }
                    }).showPopup(gpsOptions);
        });
    }

    /**
     * Same flow as the TitleTextView overload, writing into a SettingMenuItem's contentText
     * instead of valueText.
     */
    protected void bindGPSItem(SettingMenuItem view, int bikeNo) {
        viewModel.mGPS.observe(this, s -> view.binding.contentText.setText(s));
        view.binding.contentText.setText(viewModel.mGPS.getValue());
        view.setOnClickListener((v) -> {
            final String[] gpsOptions = viewModel.getGPSOptions(false);
            new SelectPopupDialog(activity)
                    .setOnMenuItemClickListener(s -> {
                        viewModel.mGPS.setValue(gpsOptions[s]);
                        JSONArray array = viewModel.getBaseCmdJsonArray(40, 1, bikeNo);
                        if (array != null) {
                            array.put(viewModel.GPSStrToInt(gpsOptions[s]));
                            viewModel.addReq(array);
                            viewModel.startSyncSettings();
                        }
                    }).showPopup(gpsOptions);
        });
    }

    /**
     * GPS with an on/off switch plus a system row. A null or empty mGPS means off, and any other
     * string is the active system name. The last system chosen is kept per bike in preferences, so
     * switching back on restores it.
     */
    protected void bindGPSItem(ToggleButton toggleButton, TitleTextView viewSystem, int bikeNo) {
        viewModel.mGPS.observe(this, s -> {
            // The toggle follows mGPS. While on, the shown system is saved as the last one. While
            // off, the row shows the saved system instead of the empty mGPS.
            toggleButton.setChecked(s != null && !s.isEmpty());
            if (toggleButton.isChecked()) {
                viewSystem.valueText.setText(s);
                saveLastGPSSystem(bikeNo, viewModel.GPSStrToInt(s));
            } else {
                viewSystem.valueText.setText(viewModel.GPSIntToString(loadLastGPSSystem(bikeNo)));
            }
        });
        // Starts from the saved system rather than mGPS, because mGPS is empty whenever GPS is
        // off.
        viewSystem.valueText.setText(viewModel.GPSIntToString(loadLastGPSSystem(bikeNo)));
        viewSystem.setOnClickListener((v) -> {
            // The system row only opens its popup while the switch is on; taps while off do
            // nothing.
            if (toggleButton.isChecked()) {
                final String[] gpsOptions = viewModel.getGPSOptions(true);
                new SelectPopupDialog(activity)
                        .setOnMenuItemClickListener(s -> {
                            viewModel.mGPS.setValue(gpsOptions[s]);
                            JSONArray array = viewModel.getBaseCmdJsonArray(40, 1, bikeNo);
                            if (array != null) {
                                array.put(viewModel.GPSStrToInt(gpsOptions[s]));
                                viewModel.addReq(array);
                                viewModel.startSyncSettings();
                            }
                        }).showPopup(gpsOptions);
            }
        });
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Sends only when the switch disagrees with mGPS, which skips the setChecked calls the
            // observer makes itself.
            if (isChecked != (viewModel.mGPS.getValue() != null && !viewModel.mGPS.getValue().isEmpty())) {
                JSONArray array = viewModel.getBaseCmdJsonArray(40, 1, bikeNo);
                if (array != null) {
                    if (isChecked) {
                        int lastMode = loadLastGPSSystem(bikeNo);
                        // loadLastGPSSystem returns -1 when nothing was saved for this bike. In
                        // that case the first entry of getGPSOptions(true), converted by
                        // GPSStrToInt, becomes the mode to send.
                        if (lastMode < 0) {
                            lastMode = viewModel.GPSStrToInt(viewModel.getGPSOptions(true)[0]);
                        }
                        viewModel.mGPS.setValue(viewModel.GPSIntToString(lastMode));
                        array.put(lastMode);
                    } else {
                        // Turning off clears mGPS to the empty string that means off, and sends
                        // GPSOffCmdID instead of a system code.
                        viewModel.mGPS.setValue("");
                        array.put(viewModel.GPSOffCmdID());
                    }
                    viewModel.addReq(array);
                    viewModel.startSyncSettings();
                }
            }
        });
    }

    /**
     * Device name row. Every value mStopWatchName takes, from the device or from the dialog, is
     * also written to ProfileUtil under "device_name".
     */
    protected void bindStopWatchName(ProfileMenuItem view, ProfileAdapter.OnActionClickListener actionClickListener) {
        viewModel.mStopWatchName.observe(this, s -> {
            view.binding.contentText.setText(s);
            ProfileUtil.getInstance().set("device_name", s);
        });
        view.binding.contentText.setText(viewModel.mStopWatchName.getValue());
        view.binding.getRoot().setOnClickListener((v) -> new InputDialog(activity)
                .setTitle(App.get("Name My Device"))
                .setHint(viewModel.mStopWatchName.getValue())
                .setOnInputConfirmListener(s -> {
                    // An empty confirm is ignored: no LiveData change, no command and no listener
                    // callback.
                    if (s.isEmpty()) {
                        return;
                    }
                    viewModel.mStopWatchName.setValue(s);
                    JSONArray array = viewModel.getBaseCmdJsonArray(30, 1, 5);
                    if (array != null) {
                        array.put(s);
                        viewModel.addReq(array);
                        viewModel.startSyncSettings();
                    }
                    if (actionClickListener != null) {
                        actionClickListener.onMyDeviceClick();
                    }
                }).show());
    }

    /**
     * Units row. The popup lists viewModel.UnitTypes, and the value appended to the command is the
     * selected index s itself, not the label.
     */
    protected void bindUnit(ProfileMenuItem view, ProfileAdapter.OnActionClickListener actionClickListener) {
        viewModel.mUnit.observe(this, s -> view.binding.contentText.setText(s));
        view.binding.contentText.setText(viewModel.mUnit.getValue());
        view.binding.getRoot().setOnClickListener(v -> {
            final String[] units = viewModel.UnitTypes;
            new SelectPopupDialog(activity)
                    .setOnMenuItemClickListener(s -> {
                        viewModel.mUnit.setValue(units[s]);
                        JSONArray array = viewModel.getBaseCmdJsonArray(29, 1, null);
                        if (array != null) {
                            // Because the index is sent, the order of UnitTypes has to match the
                            // codes the device expects for command 29.
                            array.put(s);
                            viewModel.addReq(array);
                            viewModel.startSyncSettings();
                        }
                        if (actionClickListener != null) {
                            actionClickListener.onUnitsClick();
                        }
                    })
                    .showPopup(units);
        });
    }

    /**
     * Gender row. The LiveData and the listener update at once; the device command is sent only
     * when BleService.mbDevExist is set.
     */
    protected void bindGender(ProfileAboutMeMenuItem view, ProfileAboutMeAdapter.OnActionClickListener actionClickListener) {
        viewModel.mGender.observe(this, s -> view.binding.contentText.setText(s));
        view.binding.contentText.setText(viewModel.mGender.getValue());
        view.binding.getRoot().setOnClickListener(v -> {
            final String[] genders = viewModel.Genders;
            new SelectPopupDialog(activity)
                    .setOnMenuItemClickListener(s -> {
                        viewModel.mGender.setValue(genders[s]);
                        // The feature lookup is a synchronous repository call, so it and the
                        // queueing run inside runOnBgThread. The command goes out only when the
                        // Setting feature level is at least 1, and it carries the selected index.
                        if (BleService.mbDevExist) {
                            runOnBgThread(() -> {
                                if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                    JSONArray array = viewModel.getBaseCmdJsonArray(30, 1, 3);
                                    if (array != null) {
                                        array.put(s);
                                        viewModel.addReq(array);
                                        viewModel.startSyncSettings();
                                    }
                                }
                            });
                        }
                        if (actionClickListener != null) {
                            actionClickListener.onGenderClick();
                        }
                    })
                    .showPopup(genders);
        });
    }

    /**
     * Birthday row. The picker opens on the current mBirthday string. A valid date is formatted by
     * toBirthday, stored, and optionally sent as a nested [year, month, day] array.
     */
    protected void bindBirthday(ProfileAboutMeMenuItem view, ProfileAboutMeAdapter.OnActionClickListener actionClickListener) {
        viewModel.mBirthday.observe(this, s -> view.binding.contentText.setText(s));
        view.binding.contentText.setText(viewModel.mBirthday.getValue());
        view.binding.getRoot().setOnClickListener((v) -> {
            DatePicker.show(activity, (datePicker, year, month, day) -> {
                String strBirthday = viewModel.toBirthday(year, month, day);
                // When TimeUtils.checkBirthday rejects the formatted date, a ConfirmDialog is
                // shown and the method returns before mBirthday, the device or the listener are
                // touched.
                if (!TimeUtils.checkBirthday(strBirthday)) {
                    ConfirmDialog.showSelf(this,"輸入錯誤", "生日不可為未來日期！");
                    return;
                }
                viewModel.mBirthday.setValue(strBirthday);
                if (BleService.mbDevExist) {
                    runOnBgThread(() -> {
                        if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                            JSONArray array = viewModel.getBaseCmdJsonArray(30, 1, 2);
                            if (array != null) {
                                JSONArray date = new JSONArray();
                                date.put(year);
                                // The device receives month + 1. For example, a picker callback of
                                // (1990, 0, 15) goes out as [1990, 1, 15], while toBirthday is
                                // given the raw month.
                                date.put(month + 1);
                                date.put(day);
                                array.put(date);
                                viewModel.addReq(array);
                                viewModel.startSyncSettings();
                            }
                        }
                    });
                }
                if (actionClickListener != null) {
                    actionClickListener.onDateOfBirthClick();
                }
            }, viewModel.mBirthday.getValue());
        });
    }

    /**
     * Height row. It opens a NumberSelectDialog in metric mode or a FeetSelectDialog otherwise,
     * with both limits from Utils.convertCM(210) and Utils.convertCM(110). On save it sends
     * centimetres then inches.
     */
    protected void bindHeight(ProfileAboutMeMenuItem view, ProfileAboutMeAdapter.OnActionClickListener actionClickListener) {
        viewModel.mHeight.observe(this, s -> view.binding.contentText.setText(s));
        view.binding.contentText.setText(viewModel.mHeight.getValue());
        view.binding.getRoot().setOnClickListener((v) -> {
            // The unit is read when the row is tapped, so the dialog type follows the current app
            // unit setting rather than the one in effect at bind time.
            if (AppUnitUtil.isAppUnitMetric()) {
                new NumberSelectDialog(
                        activity,
                        i18N.get("Height"),
                        Utils.getUnitByCM(),
                        (int) Utils.convertCM(210),
                        (int) Utils.convertCM(110),
                        viewModel.mHeight.getValue()
                )
                        .setOnSaveClickListener(value -> {
                            try {
                                float valueCm;
                                float valueInch;
                                // The dialog value is "number unit". For example, "175 cm" splits
                                // on the space to 175, which is kept as cm and converted by
                                // centimeterToInch for the second field.
                                float curNumber = Float.parseFloat(value.split(" ")[0]);
                                viewModel.mHeight.setValue(value);
                                if (AppUnitUtil.isAppUnitMetric()) {
                                    valueCm = curNumber;
                                    valueInch = AppUnitUtil.centimeterToInch(curNumber);
                                } else {
                                    valueCm = AppUnitUtil.feetToMeter(curNumber) * 100;
                                    valueInch = curNumber;
                                }
                                if (BleService.mbDevExist) {
                                    runOnBgThread(() -> {
                                        if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                            JSONArray array = viewModel.getBaseCmdJsonArray(30, 1, 0);
                                            if (array != null) {
                                                try{
                                                    array.put((double) valueCm);
                                                    array.put(valueInch);
                                                    viewModel.addReq(array);
                                                    viewModel.startSyncSettings();
                                                }catch (Exception e){

                                                }
                                            }
                                        }
                                    });
                                }
                            } catch (Exception e) {
                                // Any parse or conversion failure lands here and returns before
                                // onHeightClick. By then mHeight may already hold the new text, if
                                // the failure came after the parse.
                                e.printStackTrace();
                                return;
                            }
                            if (actionClickListener != null) {
                                actionClickListener.onHeightClick();
                            }
                        })
                        .showPopup();
            } else {
                // Feet dialog path. Unlike the metric path, it queues the command without checking
                // BleService.mbDevExist first.
                new FeetSelectDialog(
                        activity,
                        (int) Utils.convertCM(210),
                        (int) Utils.convertCM(110),
                        viewModel.mHeight.getValue()
                )
                        .setOnSaveClickListener(value -> {
                            try {
                                // A value such as 5'9" loses its double quote to become 5'9.
                                // Splitting on the apostrophe gives 5 and 9, and mHeight is
                                // rewritten as the integer form 5'9".
                                value = value.replace("\"", "");
                                float curFeetNum = Float.parseFloat(value.split("'")[0]);
                                float curInchNum = Float.parseFloat(value.split("'")[1]);
                                float valueCm = curFeetNum + curInchNum;
                                float valueInch;
                                viewModel.mHeight.setValue((int) curFeetNum + "'" + (int) curInchNum + "\"");
                                if (AppUnitUtil.isAppUnitMetric()) {
                                    valueInch = AppUnitUtil.centimeterToInch(valueCm);
                                } else {
                                    // In imperial mode, total inches come from
                                    // feetAndInchToInch(5, 9), and the centimetre value is
                                    // inchToCentimeter of that same total.
                                    valueInch = AppUnitUtil.feetAndInchToInch((int) curFeetNum, (int) curInchNum);
                                    valueCm = AppUnitUtil.inchToCentimeter(AppUnitUtil.feetAndInchToInch((int) curFeetNum, (int) curInchNum));
                                }
                                // Copies into effectively final locals so the background lambda
                                // can capture them; valueCm is reassigned above and cannot be
                                // captured directly.
                                float finalValueCm = valueCm;
                                float finalValueInch = valueInch;
                                runOnBgThread(() -> {
                                    if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                        JSONArray array = viewModel.getBaseCmdJsonArray(30, 1, 0);
                                        if (array != null) {
                                            try{
                                                array.put((double) finalValueCm);
                                                array.put(finalValueInch);
                                                viewModel.addReq(array);
                                                viewModel.startSyncSettings();
                                            }catch (Exception e){

                                            }
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                            if (actionClickListener != null) {
                                actionClickListener.onHeightClick();
                            }
                        })
                        .showPopup();
            }
        });
    }

    /**
     * Display-only binding: the language row follows mDeviceLang, and sending a language goes
     * through syncDeviceLang.
     */
    protected void bindDeviceLang(TitleTextView view) {
        viewModel.mDeviceLang.observe(this, s -> view.valueText.setText(s));
        view.valueText.setText(viewModel.mDeviceLang.getValue());
    }

    /**
     * Queues the given language string as the payload of command 30 with extra 6 and starts a
     * sync. No feature check or device-presence check is done here.
     */
    protected void syncDeviceLang(String dat) {
        JSONArray array = viewModel.getBaseCmdJsonArray(30, 1, 6);
        if (array != null) {
            array.put(dat);
            viewModel.addReq(array);
            viewModel.startSyncSettings();
        }
    }

    /**
     * Weight row using Utils.convertKG(160) and Utils.convertKG(30) as limits. On save it sends
     * kilograms then pounds, only when BleService.mbDevExist is set and the Setting feature level
     * is at least 1.
     */
    protected void bindWeight(ProfileAboutMeMenuItem view, ProfileAboutMeAdapter.OnActionClickListener actionClickListener) {
        viewModel.mWeight.observe(this, s -> view.binding.contentText.setText(s));
        view.binding.contentText.setText(viewModel.mWeight.getValue());
        view.binding.getRoot().setOnClickListener((v) -> new NumberSelectDialog(
                activity,
                i18N.get("Weight"),
                Utils.getUnitByKG(),
                (int) Utils.convertKG(160),
                (int) Utils.convertKG(30),
                viewModel.mWeight.getValue()
        )
                .setOnSaveClickListener(value -> {
                    try {
                        float valueKg;
                        float valueLb;
                        // For example, "70 kg" parses to 70. In metric mode that is kg and
                        // kilogramToLb gives the second field; otherwise 70 is pounds and
                        // lbToKilogram gives the first.
                        float curNumber = Float.parseFloat(value.split(" ")[0]);
                        viewModel.mWeight.setValue(value);
                        if (AppUnitUtil.isAppUnitMetric()) {
                            valueKg = curNumber;
                            valueLb = AppUnitUtil.kilogramToLb(curNumber);
                        } else {
                            valueKg = AppUnitUtil.lbToKilogram(curNumber);
                            valueLb = curNumber;
                        }
                        if (BleService.mbDevExist) {
                            runOnBgThread(() -> {
                                if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                    JSONArray array = viewModel.getBaseCmdJsonArray(30, 1, 1);
                                    if (array != null) {
                                        try{
                                            array.put((double) valueKg);
                                            array.put(valueLb);
                                            viewModel.addReq(array);
                                            viewModel.startSyncSettings();
                                        }catch (Exception e){

                                        }
                                    }
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        return;
                    }
                    if (actionClickListener != null) {
                        actionClickListener.onWeightClick();
                    }
                })
                .showPopup());
    }

    /**
     * Lets the screen report which heart-rate and power zone mode is active, so the shared bind
     * code picks the matching LiveData and command.
     */
    public interface OnGetZoneModeListener {
        int OnGetPowerMode();
        int OnGetHeartRateMode();
    }

    /**
     * Callback told that a bound value changed, with the view it belongs to and either a
     * ZONE_MODE_* int or the new value itself.
     */
    public interface OnValueChangedListener {
        void onValueChanged(View valueTextView, Object value);
    }

    /**
     * Max heart rate row for both MHR and LTHR modes. The mode is read from onGetModeListener at
     * each tap, and the new maximum rescales the zone list from the percentages currently in
     * zoneView.
     */
    protected void bindMaxBPM(ZoneView zoneView, FreeTextView view, OnGetZoneModeListener onGetModeListener, OnValueChangedListener onValueChangedListener) {
        // Each observer notifies only when its mode is the active one, so a change to the MHR
        // maximum while LTHR is shown does not trigger a refresh.
        viewModel.mMaxHeartRate.observe(this, s -> {
            if (onGetModeListener != null) {
                if (onGetModeListener.OnGetHeartRateMode() == ZONE_MODE_HEART_RATE_MHR) {
                    if (onValueChangedListener != null) {
                        onValueChangedListener.onValueChanged(view, ZONE_MODE_HEART_RATE_MHR);
                    }
                }
            }
        });
        viewModel.mMaxLTHR.observe(this, s -> {
            if (onGetModeListener != null) {
                if (onGetModeListener.OnGetHeartRateMode() == ZONE_MODE_HEART_RATE_LTHR) {
                    if (onValueChangedListener != null) {
                        onValueChangedListener.onValueChanged(view, ZONE_MODE_HEART_RATE_LTHR);
                    }
                }
            }
        });
        view.setOnClickListener(v -> {
            if (onGetModeListener == null) {
                return;
            }
            // Percentages are taken when the row is tapped, before the dialog opens, so the
            // rescale on save uses the split that was on screen at that moment.
            final ArrayList<Integer> percentageList =
                    zoneView.getCurrentHRValueList(false);
            int mode = onGetModeListener.OnGetHeartRateMode();
            if (mode == ZONE_MODE_HEART_RATE_MHR) {
                new IntegerSelectDialog(
                        activity,
                        App.get("Heart Rate"),
                        App.get("bpm"),
                        250,
                        30,
                        viewModel.mMaxHeartRate.getValue()
                )
                        .setOnSaveClickListener(maxBPM -> {
                            viewModel.mMaxHeartRate.setValue(maxBPM);
                            // trimInteger turns the dialog text into an int. For example, 190 with
                            // percentages [50, 60, 70, 80, 90] gives the bpm list [95, 114, 133,
                            // 152, 171].
                            int maxBPMValue = viewModel.trimInteger(maxBPM);
                            ArrayList<Float> bpmList = new ArrayList<>();
                            for (Integer value : percentageList) {
                                bpmList.add((float) value * maxBPMValue / 100);
                            }
                            viewModel.mHeartRates.setValue(bpmList);
                            // The base value is stored in the view model before the background
                            // send, so local state is updated even when the feature check later
                            // skips the command.
                            viewModel.setMhrBaseValue(maxBPMValue);
                            runOnBgThread(() -> {
                                if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                    JSONArray array = viewModel.getBaseCmdJsonArray(34, 1, 0);
                                    if (array != null) {
                                        array.put(maxBPMValue);
                                        viewModel.addReq(array);
                                        viewModel.startSyncSettings();
                                    }
                                }
                            });
                        })
                        .showPopup();
            } else if (mode == ZONE_MODE_HEART_RATE_LTHR) {
                // LTHR counterpart. It writes mMaxLTHR and mLTHRs, stores the base with
                // setLthrBaseValue, and sends command 35 instead of 34.
                new IntegerSelectDialog(
                        activity,
                        App.get("Heart Rate"),
                        App.get("bpm"),
                        250,
                        30,
                        viewModel.mMaxLTHR.getValue()
                )
                        .setOnSaveClickListener(maxBPM -> {
                            viewModel.mMaxLTHR.setValue(maxBPM);
                            int maxBPMValue = viewModel.trimInteger(maxBPM);
                            ArrayList<Float> bpmList = new ArrayList<>();
                            for (Integer value : percentageList) {
                                bpmList.add((float) value * maxBPMValue / 100);
                            }
                            viewModel.mLTHRs.setValue(bpmList);
                            viewModel.setLthrBaseValue(maxBPMValue);
                            runOnBgThread(() -> {
                                if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                    JSONArray array = viewModel.getBaseCmdJsonArray(35, 1, 0);
                                    if (array != null) {
                                        array.put(maxBPMValue);
                                        viewModel.addReq(array);
                                        viewModel.startSyncSettings();
                                    }
                                }
                            });
                        })
                        .showPopup();
            }
        });
    }

    /**
     * Links a ZoneView to the four zone lists. The observers refresh the caller for the active
     * mode only, and the ZoneView callback turns a dragged boundary into a clamped list, new
     * percentages and a device command.
     */
    protected void bindZoneList(ZoneView zoneView, OnGetZoneModeListener onGetModeListener, OnValueChangedListener onValueChangedListener) {
        viewModel.mHeartRates.observe(this, zones -> {
            // Empty or null lists are ignored, so clearing a list never fires a refresh.
            if (zones != null && zones.size() > 0) {
                if (onGetModeListener != null) {
                    if (onGetModeListener.OnGetHeartRateMode() == ZONE_MODE_HEART_RATE_MHR) {
                        if (onValueChangedListener != null) {
                            onValueChangedListener.onValueChanged(zoneView, ZONE_MODE_HEART_RATE_MHR);
                        }
                    }
                }
            }
        });
        viewModel.mLTHRs.observe(this, zones -> {
            if (zones != null && zones.size() > 0) {
                if (onGetModeListener != null) {
                    if (onGetModeListener.OnGetHeartRateMode() == ZONE_MODE_HEART_RATE_LTHR) {
                        if (onValueChangedListener != null) {
                            onValueChangedListener.onValueChanged(zoneView, ZONE_MODE_HEART_RATE_LTHR);
                        }
                    }
                }
            }
        });
        viewModel.mMAPs.observe(this, zones -> {
            if (zones != null && zones.size() > 0) {
                if (onGetModeListener != null) {
                    if (onGetModeListener.OnGetPowerMode() == ZONE_MODE_POWER_MAP) {
                        if (onValueChangedListener != null) {
                            onValueChangedListener.onValueChanged(zoneView, ZONE_MODE_POWER_MAP);
                        }
                    }
                }
            }
        });
        viewModel.mFTPs.observe(this, zones -> {
            if (zones != null && zones.size() > 0) {
                if (onGetModeListener != null) {
                    if (onGetModeListener.OnGetPowerMode() == ZONE_MODE_POWER_FTP) {
                        if (onValueChangedListener != null) {
                            onValueChangedListener.onValueChanged(zoneView, ZONE_MODE_POWER_FTP);
                        }
                    }
                }
            }
        });
        // The ZoneView reports one boundary change at a time: the tag chooses heart rate or power,
        // position is the boundary index, and value is in the view's current display unit.
        zoneView.setOnValueChangedListener(new ZoneView.OnValueChangedListener() {
            @Override
            public void onValueChanged(ZoneView zoneView, ProfileZoneProgressBar view, String tag, int position, float value) {
                if (onGetModeListener == null) {
                    return;
                }
                // Only the exact tag "HeartRate" selects the heart-rate branch; any other tag is
                // treated as power.
                if (tag.equals("HeartRate")) {
                    int mode = onGetModeListener.OnGetHeartRateMode();
                    if (mode == ZONE_MODE_HEART_RATE_MHR) {
                        final ArrayList<Float> bpmList = viewModel.mHeartRates.getValue();
                        if (bpmList != null) {
                            // When the view shows percentages, the value is converted to bpm
                            // first. For example, 75 with a maximum of 190 becomes 142.5.
                            if (!zoneView.isBpm()) {
                                int maxMHR = viewModel.trimInteger(viewModel.mMaxHeartRate.getValue());
                                value = (float)maxMHR * value / 100;
                            }
                            // The neighbours bound each boundary, which keeps the list
                            // non-decreasing. The last boundary has no upper neighbour and uses
                            // 9999, and the first has no lower neighbour and uses 0.
                            float maxValue = 9999;
                            if (position < bpmList.size() - 1) {
                                maxValue = bpmList.get(position + 1);
                            }
                            float minValue = 0;
                            if (position > 0) {
                                minValue = bpmList.get(position - 1);
                            }
                            // With bpmList [0, 100, 120, 140, 160], position 2 and value 150, the
                            // upper bound is 140 and the lower bound is 100, so 140 is stored.
                            float newValue = Math.max(Math.min(value, maxValue), minValue);
                            // The first boundary is pinned to 0 whatever was dragged, so the
                            // lowest zone always starts at zero.
                            if (position == 0) {
                                bpmList.set(position, 0f);
                            } else {
                                bpmList.set(position, newValue);
                            }
                            viewModel.mHeartRates.setValue(bpmList);
                            int maxBPM = viewModel.trimInteger(viewModel.mMaxHeartRate.getValue());
                            // Percentages are recomputed from the clamped bpm list against the
                            // current maximum. They are stored in the view model and then sent,
                            // nested as one array, in command 34 with extra 1.
                            ArrayList<Integer> percentageList = zoneView.getValueList(maxBPM, bpmList, false);
                            if (percentageList != null && percentageList.size() > 0) {
                                viewModel.setMhrZoneList(percentageList);
                                JSONArray array = new JSONArray();
                                for (Integer percentage : percentageList) {
                                    array.put(percentage);
                                }
                                runOnBgThread(() -> {
                                    if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                        JSONArray sendArray = viewModel.getBaseCmdJsonArray(34, 1, 1);
                                        if (sendArray != null) {
                                            sendArray.put(array);
                                            viewModel.addReq(sendArray);
                                            viewModel.startSyncSettings();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (mode == ZONE_MODE_HEART_RATE_LTHR) {
                        // LTHR mirror of the MHR branch: the same conversion, clamping and zero
                        // pin, using mLTHRs, mMaxLTHR, setLthrZoneList and command 35.
                        final ArrayList<Float> bpmList = viewModel.mLTHRs.getValue();
                        if (bpmList != null) {
                            if (!zoneView.isBpm()) {
                                int maxLTHR = viewModel.trimInteger(viewModel.mMaxLTHR.getValue());
                                value = (float)maxLTHR * value / 100;
                            }
                            float maxValue = 9999;
                            if (position < bpmList.size() - 1) {
                                maxValue = bpmList.get(position + 1);
                            }
                            float minValue = 0;
                            if (position > 0) {
                                minValue = bpmList.get(position - 1);
                            }
                            float newValue = Math.max(Math.min(value, maxValue), minValue);
                            if (position == 0) {
                                bpmList.set(position, 0f);
                            } else {
                                bpmList.set(position, newValue);
                            }
                            viewModel.mLTHRs.setValue(bpmList);
                            int maxBPM = viewModel.trimInteger(viewModel.mMaxLTHR.getValue());
                            ArrayList<Integer> percentageList = zoneView.getValueList(maxBPM, bpmList, false);
                            if (percentageList != null && percentageList.size() > 0) {
                                viewModel.setLthrZoneList(percentageList);
                                JSONArray array = new JSONArray();
                                for (Integer percentage : percentageList) {
                                    array.put(percentage);
                                }
                                runOnBgThread(() -> {
                                    if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                        JSONArray sendArray = viewModel.getBaseCmdJsonArray(35, 1, 1);
                                        if (sendArray != null) {
                                            sendArray.put(array);
                                            viewModel.addReq(sendArray);
                                            viewModel.startSyncSettings();
                                        }
                                    }
                                });
                            }
                        }
                    }
                } else {
                    // Power branch. The conversion from percent uses isWatt and the MAP or FTP
                    // maximum, and the clamping follows the same neighbour rule.
                    int mode = onGetModeListener.OnGetPowerMode();
                    if (mode == ZONE_MODE_POWER_MAP) {
                        final ArrayList<Float> powerList = viewModel.mMAPs.getValue();
                        if (powerList != null) {
                            if (!zoneView.isWatt()) {
                                int maxMAP = viewModel.trimInteger(viewModel.mMaxMAP.getValue());
                                value = (float) maxMAP * value / 100;
                            }
                            float maxValue = 9999;
                            if (position < powerList.size() - 1) {
                                maxValue = powerList.get(position + 1);
                            }
                            float minValue = 0;
                            if (position > 0) {
                                minValue = powerList.get(position - 1);
                            }
                            float newValue = Math.max(Math.min(value, maxValue), minValue);
                            // In the MAP mode, position 0 is clamped like any other boundary
                            // rather than pinned to 0. The percentages are sent with command 32
                            // without a set call on the view model.
                            powerList.set(position, newValue);
                            viewModel.mMAPs.setValue(powerList);
                            int maxPower = viewModel.trimInteger(viewModel.mMaxMAP.getValue());
                            ArrayList<Integer> percentageList = zoneView.getValueList(maxPower, powerList, false);
                            if (percentageList != null && percentageList.size() > 0) {
                                JSONArray array = new JSONArray();
                                for (Integer percentage : percentageList) {
                                    array.put(percentage);
                                }
                                runOnBgThread(() -> {
                                    if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                        JSONArray sendArray = viewModel.getBaseCmdJsonArray(32, 1, 1);
                                        if (sendArray != null) {
                                            sendArray.put(array);
                                            viewModel.addReq(sendArray);
                                            viewModel.startSyncSettings();
                                        }
                                    }
                                });
                            }
                        }
                    } else if (mode == ZONE_MODE_POWER_FTP) {
                        // FTP mode behaves like MHR. It pins position 0 to 0, stores percentages
                        // through setFtpZoneList and sends command 33 with extra 1.
                        final ArrayList<Float> powerList = viewModel.mFTPs.getValue();
                        if (powerList != null) {
                            if (!zoneView.isWatt()) {
                                int maxFTP = viewModel.trimInteger(viewModel.mMaxFTP.getValue());
                                value = (float) maxFTP * value / 100;
                            }
                            float maxValue = 9999;
                            if (position < powerList.size() - 1) {
                                maxValue = powerList.get(position + 1);
                            }
                            float minValue = 0;
                            if (position > 0) {
                                minValue = powerList.get(position - 1);
                            }
                            float newValue = Math.max(Math.min(value, maxValue), minValue);
                            if (position == 0) {
                                powerList.set(position, 0f);
                            } else {
                                powerList.set(position, newValue);
                            }
                            viewModel.mFTPs.setValue(powerList);
                            int maxPower = viewModel.trimInteger(viewModel.mMaxFTP.getValue());
                            ArrayList<Integer> percentageList = zoneView.getValueList(maxPower, powerList, false);
                            if (percentageList != null && percentageList.size() > 0) {
                                viewModel.setFtpZoneList(percentageList);
                                JSONArray array = new JSONArray();
                                for (Integer percentage : percentageList) {
                                    array.put(percentage);
                                }
                                runOnBgThread(() -> {
                                    if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                        JSONArray sendArray = viewModel.getBaseCmdJsonArray(33, 1, 1);
                                        if (sendArray != null) {
                                            sendArray.put(array);
                                            viewModel.addReq(sendArray);
                                            viewModel.startSyncSettings();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Max power row for MAP and FTP modes. Limits are 10 to 1000 watts, and the new maximum
     * rescales the power list from the percentages currently in zoneView.
     */
    protected void bindMaxPower(ZoneView zoneView, FreeTextView view, OnGetZoneModeListener onGetModeListener, OnValueChangedListener onValueChangedListener) {
        viewModel.mMaxMAP.observe(this, s -> {
            if (onGetModeListener != null) {
                if (onGetModeListener.OnGetPowerMode() == ZONE_MODE_POWER_MAP) {
                    if (onValueChangedListener != null) {
                        onValueChangedListener.onValueChanged(view, ZONE_MODE_POWER_MAP);
                    }
                }
            }
        });
        viewModel.mMaxFTP.observe(this, s -> {
            if (onGetModeListener != null) {
                if (onGetModeListener.OnGetPowerMode() == ZONE_MODE_POWER_FTP) {
                    if (onValueChangedListener != null) {
                        onValueChangedListener.onValueChanged(view, ZONE_MODE_POWER_FTP);
                    }
                }
            }
        });
        view.setOnClickListener(v -> {
            if (onGetModeListener == null) {
                return;
            }
            // Captured at tap time, like the heart-rate version, so the rescale uses the
            // percentages shown before the dialog opened.
            final ArrayList<Integer> percentageList = zoneView.getCurrentPowerValueList(false);
            int mode = onGetModeListener.OnGetPowerMode();
            if (mode == ZONE_MODE_POWER_MAP) {
                new IntegerSelectDialog(
                        activity,
                        App.get("Power"),
                        App.get("watt"),
                        1000,
                        10,
                        viewModel.mMaxMAP.getValue()
                )
                        .setOnSaveClickListener(maxMAP -> {
                            viewModel.mMaxMAP.setValue(maxMAP);
                            // For example, a maximum of 250 with percentages [55, 75, 90] gives
                            // the power list [137.5, 187.5, 225.0].
                            int maxPower = viewModel.trimInteger(maxMAP);
                            ArrayList<Float> powerList = new ArrayList<>();
                            for (Integer value : percentageList) {
                                powerList.add((float) value * maxPower / 100);
                            }
                            viewModel.mMAPs.setValue(powerList);
                            runOnBgThread(() -> {
                                if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                    JSONArray array = viewModel.getBaseCmdJsonArray(32, 1, 0);
                                    if (array != null) {
                                        array.put(maxPower);
                                        viewModel.addReq(array);
                                        viewModel.startSyncSettings();
                                    }
                                }
                            });
                        })
                        .showPopup();
            } else if (mode == ZONE_MODE_POWER_FTP) {
                new IntegerSelectDialog(
                        activity,
                        App.get("Power"),
                        App.get("watt"),
                        1000,
                        10,
                        viewModel.mMaxFTP.getValue()
                )
                        .setOnSaveClickListener(maxFTP -> {
                            viewModel.mMaxFTP.setValue(maxFTP);
                            int maxPower = viewModel.trimInteger(maxFTP);
                            ArrayList<Float> powerList = new ArrayList<>();
                            for (Integer percentage : percentageList) {
                                powerList.add((float) percentage * maxPower / 100);
                            }
                            viewModel.mFTPs.setValue(powerList);
                            // Only the FTP path records a base value in the view model; the MAP
                            // path just updates mMAPs and sends command 32 with extra 0.
                            viewModel.setFtpBaseValue(maxPower);
                            runOnBgThread(() -> {
                                if (DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.Setting) >= 1) {
                                    JSONArray array = viewModel.getBaseCmdJsonArray(33, 1, 0);
                                    if (array != null) {
                                        array.put(maxPower);
                                        viewModel.addReq(array);
                                        viewModel.startSyncSettings();
                                    }
                                }
                            });
                        })
                        .showPopup();
            }
        });
    }

    /**
     * Auto-lap setup with a switch, a "lap by" row and a value row. The extra "type" is the raw
     * mode (0 off, 1 distance, 2 position) when bikeNo is negative, and genAutoLapType(bikeNo,
     * mode) otherwise.
     */
    protected void bindAutoLap(ToggleButton toggleButton, TitleTextView viewlapBy, TitleTextView viewValue, int bikeNo, CompoundButton.OnCheckedChangeListener listenerCustom) {
        // The observer also calls listenerCustom with a null button, so callers must not rely on
        // the button argument here.
        viewModel.mIsAutoLap.observe(this, aBoolean -> {
            toggleButton.setChecked(aBoolean);
            if (listenerCustom != null) {
                listenerCustom.onCheckedChanged(null, aBoolean);
            }
        });
        viewModel.mAutoLapBy.observe(this, s -> viewlapBy.valueText.setText(s));
        viewModel.mAutoLapValue.observe(this, s -> viewValue.valueText.setText(s));
        toggleButton.setChecked(Boolean.TRUE.equals(viewModel.mIsAutoLap.getValue()));
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // Sends only on real user flips, skipping the setChecked the observer performs.
            if (isChecked != viewModel.mIsAutoLap.getValue()) {
                viewModel.mIsAutoLap.setValue(isChecked);
                if (isChecked) {
                    // Switching on sends nothing directly. It opens the lap-by chooser, which in
                    // turn opens the value row, and a command goes out only after a value is saved
                    // there.
                    viewlapBy.callOnClick();
                } else {
                    try {
                        JSONObject laps = new JSONObject();
                        // Switching off sends mode 0 with a fixed distance of 100 and a fixed
                        // position, keeping the object's "unit", "type", "dist" and "pos" keys
                        // filled.
                        laps.put("unit", AppUnitUtil.isAppUnitMetric() ? 0 : 1);
                        laps.put("type", bikeNo < 0 ? 0 : viewModel.genAutoLapType((byte)bikeNo, (byte)0));
                        laps.put("dist", 100);
                        JSONObject pos = new JSONObject();
                        pos.put("lat", 25);
                        pos.put("lng", 121);
                        laps.put("pos", pos);
                        JSONArray array = viewModel.getBaseCmdJsonArray(28, 1, laps);
                        if (array != null) {
                            viewModel.addReq(array);
                            viewModel.startSyncSettings();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Lap mode 1 is by distance, 2 is by position
        viewlapBy.setOnClickListener(v -> new SelectPopupDialog(activity)
                .setOnMenuItemClickListener(s -> {
                    // Only the label text changes here; mAutoLapBy is written later, when a value
                    // is saved. Choices that map to neither 1 nor 2 leave the value row closed.
                    viewlapBy.valueText.setText(viewModel.AUTO_LAP_BY_OPTIONS.get(s));
                    switch (viewModel.autoLapOptionSel2DeviceCmd(s)) {
                        case 1:
                        case 2:
                            viewValue.callOnClick();
                            break;
                    }
                }).showPopup(viewModel.AUTO_LAP_BY_OPTIONS));
        // Decides what to edit from the label text currently shown in the lap-by row, so it
        // follows a choice that has not been saved yet.
        viewValue.setOnClickListener(v -> {
            switch (viewModel.autoLapSelText2DeviceCmd(viewlapBy.valueText.getText().toString())) {
                case 1:
                    IntegerSelectDialog intSelectDialog = new IntegerSelectDialog(
                            activity,
                            App.get("Distance"),
                            Utils.getUnitByKM(),
                            51,
                            1,
                            viewModel.mAutoLapValue.getValue()
                    )
                            .setOnSaveClickListener(autoLapValue -> {
                                // Both LiveData fields are committed together on save, so a saved
                                // distance always pairs with the label chosen just before it.
                                viewModel.mAutoLapBy.setValue(viewlapBy.valueText.getText().toString());
                                viewModel.mAutoLapValue.setValue(autoLapValue);
                                try {
                                    JSONObject laps = new JSONObject();
                                    laps.put("unit", AppUnitUtil.isAppUnitMetric() ? 0 : 1);
                                    laps.put("type", bikeNo < 0 ? 1 : viewModel.genAutoLapType((byte) bikeNo, (byte) 1));
                                    // The distance goes out as trimInteger of the saved text, cast
                                    // to float, with "unit" 0 for metric or 1 otherwise. The 1 to
                                    // 51 limits are those given to the dialog.
                                    laps.put("dist", (float) viewModel.trimInteger(viewModel.mAutoLapValue.getValue()));
                                    JSONObject pos = new JSONObject();
                                    pos.put("lat", 25);
                                    pos.put("lng", 121);
                                    laps.put("pos", pos);
                                    JSONArray array = viewModel.getBaseCmdJsonArray(28, 1, laps);
                                    if (array != null) {
                                        viewModel.addReq(array);
                                        viewModel.startSyncSettings();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            });
                    // On any dismiss, including cancel, both rows are reset from the LiveData,
                    // which undoes an unsaved label change made in the chooser.
                    intSelectDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            String txt = viewModel.mAutoLapBy.getValue();
                            viewlapBy.valueText.setText(txt);
                            String num = viewModel.mAutoLapValue.getValue();
                            viewValue.valueText.setText(num);
                        }
                    });
                    intSelectDialog.showPopup();
                    break;
                case 2:
                    // Position mode opens SettingMarkNavigationActivity and waits for its result.
                    // That result can be cancelled or carry a location.
                    startActivityForResult(SettingMarkNavigationActivity.createIntent(activity), (requestCode, resultCode, data) -> {
                        boolean dismiss = false;
                        switch (resultCode) {
                            case RESULT_OK:
                                String dataStr = data.getStringExtra("data");
                                if (dataStr != null && !dataStr.isEmpty()) {
                                    try {
                                        JSONArray locations = new JSONArray(dataStr);
                                        // The "data" extra must be a JSON array whose first two
                                        // entries are latitude and longitude; shorter arrays or
                                        // bad JSON leave dismiss false.
                                        if (locations.length() >= 2) {
                                            double lat = locations.getDouble(0);
                                            double lng = locations.getDouble(1);
                                            viewModel.mAutoLapBy.setValue(viewlapBy.valueText.getText().toString());
                                            viewModel.mAutoLapValue.setValue(lat + ", " + lng);
                                            JSONObject laps = new JSONObject();
                                            // Position laps always send "unit" 0 and a fixed
                                            // distance of 100, with the picked coordinates under
                                            // "pos".
                                            laps.put("unit", 0);
                                            laps.put("type", bikeNo < 0 ? 2 : viewModel.genAutoLapType((byte) bikeNo, (byte) 2));
                                            laps.put("dist", 100);
                                            JSONObject pos = new JSONObject();
                                            pos.put("lat", lat);
                                            pos.put("lng", lng);
                                            laps.put("pos", pos);
                                            JSONArray array = viewModel.getBaseCmdJsonArray(28, 1, laps);
                                            if (array != null) {
                                                viewModel.addReq(array);
                                                viewModel.startSyncSettings();
                                                // Set only after the command is queued; every other
                                                // outcome, including a non-OK result, falls through
                                                // to the reset below.
                                                dismiss = true;
                                            }
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                                break;
                        }
                        // Restores both rows from the LiveData when nothing was saved, so an
                        // abandoned pick shows the previous setting again.
                        if (!dismiss) {
                            viewlapBy.valueText.setText(viewModel.mAutoLapBy.getValue());
                            viewValue.valueText.setText(viewModel.mAutoLapValue.getValue());
                        }
                    });
                    break;
            }
        });
    }

    /**
     * Odometer field. It sends when the user confirms with Done or Enter rather than on every
     * keystroke.
     */
    protected void bindODO(TextView viewValue, TextView viewUnit) {
        viewModel.mBikeODO.observe(this, s -> {
            // Sets text only when it differs, so an update that echoes what was typed does not
            // reset the field's text and cursor.
            if (!viewValue.getText().toString().equals(s)) {
                viewValue.setText(s);
            }
        });
        viewValue.setText(viewModel.mBikeODO.getValue());
        // Reads mBikeODO when it runs, not when it was created. The payload after the base is 0,
        // the integer odometer, and the app unit id from ProfileUtil.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONArray array = viewModel.getBaseCmdJsonArray(45, 1, null);
                if (array != null) {
                    array.put(0);
                    float value = (float) Utils.parseDouble(viewModel.mBikeODO.getValue(), Locale.getDefault());
                    // Zero, negative or unparsable values send nothing. For example, "1234.5" goes
                    // out as 1234.
                    if (value > 0) {
                        array.put((int) value);
                        array.put((int) ProfileUtil.getInstance().get("app_unit_id"));
                        viewModel.addReq(array);
                        viewModel.startSyncSettings();
                    }
                }
            }
        };
        viewValue.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles only IME_ACTION_DONE or an Enter key-down without Shift; anything else
                // returns false so the default handling runs.
                if ((actionId != EditorInfo.IME_ACTION_DONE
                        && (event == null
                        || event.getAction() != KeyEvent.ACTION_DOWN
                        || event.getKeyCode() != KeyEvent.KEYCODE_ENTER))
                        || (event != null && event.isShiftPressed())) {
                    return false;
                }
                // Accepts only non-empty text that differs from mBikeODO. The action is still
                // consumed by returning true when nothing changed.
                if (v.getText() != null && !v.getText().toString().isEmpty()
                        && !viewModel.mBikeODO.getValue().equals(v.getText().toString())) {
                    viewModel.mBikeODO.setValue(viewValue.getText().toString());
                    // Removing before posting leaves at most one pending send, even if Done is
                    // pressed again before the Handler runs it.
                    viewModel.getHandler().removeCallbacks(runnable);
                    viewModel.getHandler().post(runnable);
                    v.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    }
                }
                return true;
            }
        });
    }

    /**
     * Left hardware key option, shown only when DeviceSupportFeature.HW_LAP_BUTTON is set;
     * otherwise the whole layout is hidden and nothing is bound.
     */
    protected void bindLeftKeyFunction(TitleTextView view, LinearLayout linearLayout, TextView tvLeftKeyFunction) {
        if (DeviceSupportFeature.HW_LAP_BUTTON) {
            tvLeftKeyFunction.setText(i18N.get("M_LeftKeyFunction"));
            linearLayout.setVisibility(View.VISIBLE);
            viewModel.mHwButtonKey.observe(this, s -> {
                view.valueText.setText(s);
                tvLeftKeyFunction.setText(HwButtonConfigUtil.getFunctionDescByOpt(viewModel.hwButtonKeyStrToInt(s)));
            });
            view.valueText.setText(viewModel.mHwButtonKey.getValue());
            view.setOnClickListener((v) -> {
                final String[] HwButtonKeyOptions = viewModel.getHwButtonKeyOptions();
                new SelectPopupDialog(activity)
                        .setOnMenuItemClickListener(s -> {
                            viewModel.mHwButtonKey.setValue(HwButtonKeyOptions[s]);
                            tvLeftKeyFunction.setText(HwButtonConfigUtil.getFunctionDescByOpt(viewModel.hwButtonKeyStrToInt(HwButtonKeyOptions[s])));
                            JSONArray array = viewModel.getBaseCmdJsonArray(84, 1, null);
                            if (array != null) {
                                // The payload after the base is 0, then the option code from
                                // hwButtonKeyStrToInt, then 5. The description text is updated
                                // from the same code.
                                array.put(0);
                                array.put(viewModel.hwButtonKeyStrToInt(HwButtonKeyOptions[s]));
                                array.put(5);
                                viewModel.addReq(array);
                                viewModel.startSyncSettings();
                            }
                        })
                        .showPopup(HwButtonKeyOptions);
            });
        } else {
            // GONE removes the layout from measurement as well as from view.
            linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the last GPS system for a bike from the "bike_profile" preferences, with key
     * "gps_mode" plus the bike number (bike 1 uses "gps_mode1"), and -1 when unset.
     */
    protected int loadLastGPSSystem(int bikeNo) {
        return new EasySharedPreference(this, SHARE_PREF_NAME).getInt(PREF_GPS_MODE + bikeNo, -1);
    }

    /**
     * commit writes synchronously, so the value is readable by the next loadLastGPSSystem call.
     */
    protected void saveLastGPSSystem(int bikeNo, int iGPSSystem) {
        SharedPreferences.Editor editor = new EasySharedPreference(this, SHARE_PREF_NAME).getEditor();
        editor.putInt(PREF_GPS_MODE + bikeNo, iGPSSystem);
        editor.commit();
    }

    /**
     * Activity (bike) name row. Typed names go to the LiveData for that bike, to ProfileUtil for
     * bikes 0 to 2, and to the device with BikeCmdExtra(5, bikeNo).
     */
    protected void bindBikeNameItem(TitleTextView view, int bikeNo, OnValueChangedListener onValueChangeListener) {
        // Seeds the LiveData with the view's current text before observing, so the observer's
        // first run calls the listener with that same text.
        viewModel.getBikeNameLiveData(bikeNo).setValue(view.valueText.getText().toString());
        viewModel.getBikeNameLiveData(bikeNo).observe(this, s -> {
            view.valueText.setText(s);
            if (onValueChangeListener != null) {
                onValueChangeListener.onValueChanged(view, s);
            }
        });
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new InputDialog(activity)
                        .setTitle(App.get("Edit activity name"))
                        .setHint(view.valueText.getText().toString())
                        .setOnInputConfirmListener(s -> {
                            if (s.isEmpty()) {
                                return;
                            }
                            viewModel.getBikeNameLiveData(bikeNo).setValue(s);
                            // Bikes 0, 1 and 2 persist under "setting_bike_name_1" to
                            // "setting_bike_name_3". Any other bikeNo is still sent to the device
                            // but not stored locally.
                            switch (bikeNo) {
                                case 0:
                                    ProfileUtil.getInstance().set("setting_bike_name_1", s);
                                    break;
                                case 1:
                                    ProfileUtil.getInstance().set("setting_bike_name_2", s);
                                    break;
                                case 2:
                                    ProfileUtil.getInstance().set("setting_bike_name_3", s);
                                    break;
                            }
                            JSONArray array = viewModel.getBaseCmdJsonArray(31, 1,
                                    new SyncBLEViewModel.BikeCmdExtra(5, bikeNo));
                            if (array != null) {
                                array.put(s);
                                viewModel.addReq(array);
                                viewModel.startSyncSettings();
                            }
                        }).show();
            }
        });
    }

    /**
     * Ride time field, debounced: typing updates mRideTime at once, and the device command follows
     * 3 seconds after the last change.
     */
    protected void bindRideTime(EditText viewValue, TextView viewUnit, int bikeNo) {
        viewModel.mRideTime.observe(this, s -> {
            if (!viewValue.getText().toString().equals(s)) {
                viewValue.setText(s);
            }
        });
        viewValue.setText(viewModel.mRideTime.getValue());
        // Built once per bind, so removeCallbacks below can find and cancel this exact instance.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONArray array = viewModel.getBaseCmdJsonArray(48, 1,
                        new SyncBLEViewModel.BikeCmdExtra(0, bikeNo));
                if (array != null) {
                    // The time is parsed from the LiveData text with Float.valueOf, widened to
                    // double, and sent with BikeCmdExtra(0, bikeNo).
                    double rideTime = Float.valueOf(viewModel.mRideTime.getValue());
                    try {
                        array.put(rideTime);
                        viewModel.addReq(array);
                        viewModel.startSyncSettings(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        viewValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Typing "1", "12" and "120" quickly cancels and reposts each time, so only one
                // command, for "120", is sent 3 seconds after the last keystroke.
                if (s != null && !s.toString().isEmpty()
                        && !viewModel.mRideTime.getValue().equals(s.toString())) {
                    viewModel.mRideTime.setValue(viewValue.getText().toString());
                    viewModel.getHandler().removeCallbacks(runnable);
                    viewModel.getHandler().postDelayed(runnable, 3000);
                }
            }
        });
    }

    /**
     * Altitude gain field, with the same 3-second debounce as ride time, sent with BikeCmdExtra(1,
     * bikeNo).
     */
    protected void bindRideAltGain(EditText viewValue, TextView viewUnit, int bikeNo) {
        viewModel.mRideAltGain.observe(this, s -> {
            if (!viewValue.getText().toString().equals(s)) {
                viewValue.setText(s);
            }
        });
        viewValue.setText(viewModel.mRideAltGain.getValue());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONArray array = viewModel.getBaseCmdJsonArray(48, 1,
                        new SyncBLEViewModel.BikeCmdExtra(1, bikeNo));
                if (array != null) {
                    float altGain = Float.valueOf(viewModel.mRideAltGain.getValue());
                    try {
                        // Sent as meters, then feet
                        float altGainFt;
                        // For example, metric 100 sends 100 m then 328.084 ft, while imperial 100
                        // sends 30.48 m then 100 ft.
                        if (App.getInstance().isMetricUnit()) {
                            altGainFt = 3.28084F * altGain;
                        } else {
                            altGainFt = altGain;
                            altGain = 0.3048F * altGain;
                        }
                        array.put(altGain);
                        array.put(altGainFt);
                        viewModel.addReq(array);
                        viewModel.startSyncSettings(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        viewValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().isEmpty()
                        && !viewModel.mRideAltGain.getValue().equals(s.toString())) {
                    viewModel.mRideAltGain.setValue(viewValue.getText().toString());
                    viewModel.getHandler().removeCallbacks(runnable);
                    viewModel.getHandler().postDelayed(runnable, 3000);
                }
            }
        });
    }

    /**
     * Altitude loss field, handled exactly like gain, with BikeCmdExtra(2, bikeNo) and the same
     * metre and foot conversion.
     */
    protected void bindRideAltLoss(EditText viewValue, TextView viewUnit, int bikeNo) {
        viewModel.mRideAltLoss.observe(this, s -> {
            if (!viewValue.getText().toString().equals(s)) {
                viewValue.setText(s);
            }
        });
        viewValue.setText(viewModel.mRideAltLoss.getValue());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONArray array = viewModel.getBaseCmdJsonArray(48, 1,
                        new SyncBLEViewModel.BikeCmdExtra(2, bikeNo));
                if (array != null) {
                    float altLoss = Float.valueOf(viewModel.mRideAltLoss.getValue());
                    try {
                        // Sent as meters, then feet
                        float altLossFt;
                        if (App.getInstance().isMetricUnit()) {
                            altLossFt = 3.28084F * altLoss;
                        } else {
                            altLossFt = altLoss;
                            altLoss = 0.3048F * altLoss;
                        }
                        array.put(altLoss);
                        array.put(altLossFt);
                        viewModel.addReq(array);
                        viewModel.startSyncSettings(false);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        viewValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().isEmpty()
                        && !viewModel.mRideAltLoss.getValue().equals(s.toString())) {
                    viewModel.mRideAltLoss.setValue(viewValue.getText().toString());
                    viewModel.getHandler().removeCallbacks(runnable);
                    viewModel.getHandler().postDelayed(runnable, 3000);
                }
            }
        });
    }

    /**
     * Trip 1 field. Its debounced command carries both trip values and a unit id, so the device
     * always gets the pair.
     */
    protected void bindRideTrip1(EditText viewValue, TextView viewUnit, int bikeNo) {
        viewModel.mRideTrip1.observe(this, s -> {
            if (!viewValue.getText().toString().equals(s)) {
                viewValue.setText(s);
            }
        });
        viewValue.setText(viewModel.mRideTrip1.getValue());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                // Both trips are read when the runnable runs, parsed with the default locale, and
                // followed by 0 for metric or 1 otherwise.
                JSONArray array = viewModel.getBaseCmdJsonArray(42, 1, bikeNo);
                if (array != null) {
                    int unitId = App.getInstance().isMetricUnit() ? 0 : 1;
                    try {
                        array.put((float) Utils.parseDouble(viewModel.mRideTrip1.getValue(), Locale.getDefault()));
                        array.put((float) Utils.parseDouble(viewModel.mRideTrip2.getValue(), Locale.getDefault()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    array.put(unitId);
                    viewModel.addReq(array);
                    viewModel.startSyncSettings(false);
                }
            }
        };
        viewValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().isEmpty()
                        && !viewModel.mRideTrip1.getValue().equals(s.toString())) {
                    viewModel.mRideTrip1.setValue(viewValue.getText().toString());
                    viewModel.getHandler().removeCallbacks(runnable);
                    viewModel.getHandler().postDelayed(runnable, 3000);
                }
            }
        });
    }

    /**
     * Trip 2 field. It sends the same trip pair and unit id as trip 1, so an edit to either field
     * refreshes both values on the device.
     */
    protected void bindRideTrip2(EditText viewValue, TextView viewUnit, int bikeNo) {
        viewModel.mRideTrip2.observe(this, s -> {
            if (!viewValue.getText().toString().equals(s)) {
                viewValue.setText(s);
            }
        });
        viewValue.setText(viewModel.mRideTrip2.getValue());
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                JSONArray array = viewModel.getBaseCmdJsonArray(42, 1, bikeNo);
                if (array != null) {
                    int unitId = App.getInstance().isMetricUnit() ? 0 : 1;
                    array.put(Float.valueOf((float) Utils.parseDouble(viewModel.mRideTrip1.getValue(), Locale.getDefault())));
                    array.put(Float.valueOf((float) Utils.parseDouble(viewModel.mRideTrip2.getValue(), Locale.getDefault())));
                    array.put(unitId);
                    viewModel.addReq(array);
                    viewModel.startSyncSettings(false);
                }
            }
        };
        viewValue.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                if (s != null && !s.toString().isEmpty()
                        && !viewModel.mRideTrip2.getValue().equals(s.toString())) {
                    viewModel.mRideTrip2.setValue(viewValue.getText().toString());
                    viewModel.getHandler().removeCallbacks(runnable);
                    viewModel.getHandler().postDelayed(runnable, 3000);
                }
            }
        });
    }

    /**
     * Preference names and key prefixes. GPS modes live in "bike_profile". Language lists and
     * ready flags live in "spt_langs", and each language pack gets its own file under key
     * "content".
     */
    final private String SHARE_PREF_NAME = "bike_profile";
    final private String PREF_GPS_MODE = "gps_mode";
    final private String SHARE_PREF_SPT_LANG_NAME = "spt_langs";
    final private String PREF_SPT_LIST = "spt_lang_list_";
    final private String PREF_SPT_PACK = "spt_lang_pack_";
    final private String PREF_NAME_SPT_PACK_PREFIX = "spt_lang_";
    final private String PREF_SPT_LANG_CONTENT = "content";

    /**
     * Gives "" when model or version is null or empty. The key lowercases the model, so model
     * "ABC" with version "1.2" reads "spt_lang_list_abc1.2".
     */
    protected String loadSptLangList(String spt_model, String spt_version) {
        if (spt_model == null || spt_model.isEmpty() || spt_version == null || spt_version.isEmpty()) {
            return "";
        }
        return new EasySharedPreference(this, SHARE_PREF_SPT_LANG_NAME).getString(PREF_SPT_LIST + spt_model.toLowerCase() + spt_version, "");
    }

    /**
     * Same key rule as loadSptLangList. A null list is stored as "", and null or empty model or
     * version writes nothing.
     */
    protected void saveSptLangList(String spt_model, String spt_version, String spt_lang_list) {
        if (spt_model == null || spt_model.isEmpty() || spt_version == null || spt_version.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = new EasySharedPreference(this, SHARE_PREF_SPT_LANG_NAME).getEditor();
        editor.putString(PREF_SPT_LIST + spt_model.toLowerCase() + spt_version, spt_lang_list == null ? "" : spt_lang_list);
        editor.commit();
    }

    /**
     * Splits the stored list on commas, so "en,de" gives ["en", "de"].
     */
    protected String[] loadSptLangArrays(String spt_model, String spt_version) {
        String spt_lang_list = loadSptLangList(spt_model, spt_version);
        if (spt_lang_list != null) {
            return spt_lang_list.split(",");
        }
        return null;
    }

    /**
     * A pack counts as ready only when saveSptLangPack recorded a successful commit for this
     * model, version and language; invalid arguments give false.
     */
    protected boolean isSptLangPackReady(String spt_model, String spt_version, String spt_lang) {
        if (spt_model == null || spt_model.isEmpty()
                || spt_version == null || spt_version.isEmpty()
                || spt_lang == null || spt_lang.isEmpty()) {
            return false;
        }
        return new EasySharedPreference(this, SHARE_PREF_SPT_LANG_NAME).getBoolean(PREF_SPT_PACK + spt_model.toLowerCase() + spt_version + spt_lang, false);
    }

    /**
     * Stores the ready flag in "spt_langs" under "spt_lang_pack_" plus the lowercased model,
     * version and language.
     */
    private void setSptLangPackReady(String spt_model, String spt_version, String spt_lang, boolean isReady) {
        if (spt_model == null || spt_model.isEmpty()
                || spt_version == null || spt_version.isEmpty()
                || spt_lang == null || spt_lang.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = new EasySharedPreference(this, SHARE_PREF_SPT_LANG_NAME).getEditor();
        editor.putBoolean(PREF_SPT_PACK + spt_model.toLowerCase() + spt_version + spt_lang, isReady);
        editor.commit();
    }

    /**
     * Packs are read from a preference file named "spt_lang_" plus the lowercased model, version
     * and language, key "content", and "" is returned when absent or the arguments are invalid.
     */
    protected String loadSptLangPack(String spt_model, String spt_version, String spt_lang) {
        if (spt_model == null || spt_model.isEmpty()
                || spt_version == null || spt_version.isEmpty()
                || spt_lang == null || spt_lang.isEmpty()) {
            return "";
        }
        return new EasySharedPreference(this, PREF_NAME_SPT_PACK_PREFIX + spt_model.toLowerCase() + spt_version + spt_lang)
                .getString(PREF_SPT_LANG_CONTENT, "");
    }

    /**
     * Writes the pack to its own preference file, storing null as "", and then records whether
     * that write succeeded.
     */
    protected void saveSptLangPack(String spt_model, String spt_version, String spt_lang, String spt_pack) {
        if (spt_model == null || spt_model.isEmpty() || spt_version == null || spt_version.isEmpty() || spt_lang == null || spt_lang.isEmpty()) {
            return;
        }
        SharedPreferences.Editor editor = new EasySharedPreference(this, PREF_NAME_SPT_PACK_PREFIX + spt_model.toLowerCase() + spt_version + spt_lang).getEditor();
        editor.putString(PREF_SPT_LANG_CONTENT, spt_pack == null ? "" : spt_pack);
        // The ready flag follows the commit result, so a failed write marks the pack not ready
        // instead of keeping an older flag.
        boolean isSuccess = editor.commit();
        if (isSuccess) {
            setSptLangPackReady(spt_model, spt_version, spt_lang, true);
        } else {
            setSptLangPackReady(spt_model, spt_version, spt_lang, false);
        }
    }

    /**
     * Clears the loading state and then queues command 53. Its extra is an array of one object
     * with "iniName" and "size", and 1 and 1 are appended after it.
     */
    protected void tellFWDeviceLangFileSize(int size) {
        // postValue rather than setValue, so the method can be called off the main thread; the
        // observer from onCreate then dismisses the progress dialog.
        viewModel.mIsLoading.postValue(false);
        try {
            JSONObject obj = new JSONObject();
            obj.put("iniName", "D");
            obj.put("size", size);
            JSONArray objArray = new JSONArray();
            objArray.put(obj);
            JSONArray array = viewModel.getBaseCmdJsonArray(53, 1, objArray);
            if (array != null) {
                array.put(1);
                array.put(1);
                viewModel.addReq(array);
                viewModel.startSyncSettings();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Queues command -1 with a single 0 appended and starts a sync; nothing is queued when
     * getBaseCmdJsonArray gives null.
     */
    protected void askDeviceRebootToUpdate() {
        JSONArray array = viewModel.getBaseCmdJsonArray(-1, 1, null);
        if (array != null) {
            array.put(0);
            viewModel.addReq(array);
            viewModel.startSyncSettings();
        }
    }
}
