/*
 * Shows one sensor's settings, lets the user edit them and sends each edit to the device as a
 * numbered command through the view model's checkValidAndRunCmd. The sensor is decoded from the
 * "data" extra unless the view model already holds one. Worker threads query DeviceRepository for
 * bike-setting support, then the UI thread shows or hides rows based on viewModel.isOldDevice()
 * and the sensor type index. Observers on mSensorValid, mSensorWheelSize and mReqDone react to the
 * view model. Once requests stop running, a nonzero askToFinishBy ends the screen, returning an
 * "action"/"data" result for values 1 and 2.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingSensorEditBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.vm.base.Sensor;
import com.lanbeza.active.vm.base.SensorType;
import com.lanbeza.active.vm.setting.SettingSensorEditViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Hilt generates Hilt_SettingSensorEditActivity as a subclass of SyncBLEActivity. Its two type
 * parameters fix what createViewBinding and createViewModel must return.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingSensorEditActivity extends
    Hilt_SettingSensorEditActivity<ActivitySettingSensorEditBinding, SettingSensorEditViewModel> {

    @Override
    protected SettingSensorEditViewModel createViewModel() {
        // The provider is scoped to this activity, so the same view model, and the sensor stored
        // in it, outlives a configuration change.
        return new ViewModelProvider(this).get(SettingSensorEditViewModel.class);
    }

    @Override
    protected ActivitySettingSensorEditBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingSensorEditBinding.inflate(layoutInflater);
    }

    /**
     * Observers are attached before any command can be sent, so no result from the startup command
     * is missed. initText repeats the sensor null check, so whichever runs first decodes the extra
     * and the other keeps that sensor.
     */
    @Override
    protected void onCreate() {
        super.onCreate();
        observeViewModel();
        if (viewModel.sensor == null) {
            viewModel.sensor = getSensorFromBundle();
        }
        // The feature query runs off the main thread, and its result is stored before the posted
        // block reads isOldDevice(). Views are only touched inside runOnUiThread.
        new Thread(() -> {
            viewModel.isSptBikeSetting = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.BikeSetting);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (viewModel != null){
                        // Only type indexes 0 and 2 on a device that is not old get the wheel row
                        // and command 8. For example, index 1 hides the row and sends nothing.
                        int idx = Sensor.toSensorTypeIdx(viewModel.sensor.type);
                        if (!viewModel.isOldDevice() && (idx == 0 || idx == 2)){
                            binding.wheelItem.setVisibility(View.VISIBLE);
                            viewModel.checkValidAndRunCmd(8, null);
                        }else{
                            binding.wheelItem.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }).start();
    }

    /**
     * Wires the three view-model streams to this screen. Only the mReqDone observer can end the
     * activity.
     */
    private void observeViewModel() {
        viewModel.mSensorValid.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // A null or zero state cancels any pending finish and drops all queued sync
                // requests, so a later mReqDone value cannot close the screen.
                if (integer != null && integer != 0) {
                    Log.d("ActivityBase", "Sensor stats = " + integer);
                }else{
                    Log.d("ActivityBase", "Sensor state is invalid, clear all requests");
                    viewModel.askToFinishBy = 0;
                    viewModel.clearAllSyncReq();
                }
            }
        });
        viewModel.mSensorWheelSize.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Text is set only when it differs from what is shown. Setting identical text
                // would re-fire the TextWatcher and move the cursor. The watcher also skips values
                // equal to mSensorWheelSize, so the two never loop.
                if (s != null && !binding.wheelItem.editText.getText().toString().equals(s)) {
                    binding.wheelItem.editText.setText(s);
                }
            }
        });
        viewModel.mReqDone.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer integer) {
                // Reacts only to the value 44 while a finish is requested. The screen waits until
                // hasRunningReqs() is false, so the result is sent after every queued command has
                // finished.
                if (integer != null && viewModel.askToFinishBy != 0 && integer == 44){
                    if (!viewModel.hasRunningReqs()){
                        // 1 returns action "connect" and 2 returns "remove", both with the
                        // re-encoded sensor. Any other nonzero value just finishes without setting
                        // a result.
                        switch (viewModel.askToFinishBy){
                            case 1 -> {
                                setResult(
                                    RESULT_OK,
                                    new Intent()
                                        .putExtra("action", "connect")
                                        .putExtra("data", viewModel.sensor.encode())
                                );
                                finish();
                            }
                            case 2 -> {
                                setResult(
                                    RESULT_OK,
                                    new Intent()
                                        .putExtra("action", "remove")
                                        .putExtra("data", viewModel.sensor.encode())
                                );
                                finish();
                            }
                            default -> {
                                finish();
                            }
                        }
                        // Reset so that a later 44 cannot try to finish a second time.
                        viewModel.askToFinishBy = 0;
                    }
                }
            }
        });
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initText() {
        // The sensor comes from the intent extra only once; a recreated screen keeps the edited
        // one in the view model.
        if (viewModel.sensor == null) {
            viewModel.sensor = getSensorFromBundle();
        }
        // Registers localized strings under English keys. App.get looks them up later here and in
        // the dialogs built by setListeners.
        App.put("Sensors", i18N.get("F_sensors"));
        App.put("Status", i18N.get("BSStatus"));
        App.put("Name", i18N.get("DisplayName"));
        App.put("Type", i18N.get("BSType"));
        App.put("ID", i18N.get("ID"));
        App.put("Wheel Size", i18N.get("BikeWheel"));
        App.put("Yes", i18N.get("B_OK"));
        App.put("Cancel", i18N.get("B_Cancel"));
        App.put("Are you sure to remove this sensor?", i18N.get("M_DeleteTrack"));
        App.put("Connect", i18N.get("B_connect"));
        App.put("Remove", i18N.get("B_remove"));

        // The title comes from the sensor's type, not from its user-set name.
        setTitle(
            SensorType.getSensorI18NString(viewModel.sensor.type)
        );
        binding.statusItem.categoryText.setText(
            App.get("Status")
        );
        binding.statusItem.divider.setVisibility(View.VISIBLE);
        // The layout below depends on viewModel.isOldDevice(), which is read only after the fresh
        // query result is stored in isSptBikeSetting.
        new Thread(() ->{
            viewModel.isSptBikeSetting = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.BikeSetting);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Old devices get a read-only On/Off text, while newer ones get a toggle. Its
                    // initial setChecked matches the sensor, so the listener in setListeners sends
                    // nothing for it.
                    if (viewModel.isOldDevice()){
                        binding.statusItem.valueText.setVisibility(View.VISIBLE);
                        binding.statusItem.valueText.setText(
                            i18N.get(viewModel.sensor.isEnable ? "B_On" : "B_Off")
                        );
                        binding.statusItem.toggleButton.setVisibility(View.GONE);
                    } else {
                        binding.statusItem.valueText.setVisibility(View.GONE);
                        binding.statusItem.toggleButton.setVisibility(View.VISIBLE);
                        binding.statusItem.toggleButton.setChecked(viewModel.sensor.isEnable);
                    }
                    // The name row exists only for devices that are not old. There it can be
                    // tapped to open the rename dialog.
                    if (viewModel.isOldDevice()){
                        binding.nameItem.setVisibility(View.GONE);
                        binding.nameItem.divider.setVisibility(View.GONE);
                    }else{
                        binding.nameItem.setVisibility(View.VISIBLE);
                        binding.nameItem.categoryText.setText(
                                App.get("Name")
                        );
                        binding.nameItem.valueText.setText(
                                viewModel.sensor.name
                        );
                        binding.nameItem.divider.setVisibility(View.VISIBLE);
                    }
                    binding.typeItem.categoryText.setText(
                            App.get("Type")
                    );
                    binding.typeItem.valueText.setTextColor(
                            getResources().getColor(R.color.light_grey_text)
                    );
                    // A hwType of 0 shows "ANT+", and every other value shows "Bluetooth".
                    binding.typeItem.valueText.setText(
                            viewModel.sensor.hwType == 0 ? "ANT+" : "Bluetooth"
                    );
                    binding.typeItem.divider.setVisibility(View.VISIBLE);

                    binding.idItem.categoryText.setText(
                            App.get("ID")
                    );
                    binding.idItem.valueText.setTextColor(
                            getResources().getColor(R.color.light_grey_text)
                    );
                    binding.idItem.valueText.setText(
                            viewModel.sensor.id
                    );
                    binding.idItem.divider.setVisibility(View.VISIBLE);
                    int typeIdx = Sensor.toSensorTypeIdx(viewModel.sensor.type);
                    // Same rule as in onCreate: the wheel row appears only for type index 0 or 2
                    // on a device that is not old.
                    if (viewModel.isOldDevice() || (typeIdx != 0 && typeIdx != 2)){
                        binding.wheelItem.setVisibility(View.GONE);
                    }else{
                        binding.wheelItem.setVisibility(View.VISIBLE);
                        binding.wheelItem.categoryText.setText(
                                App.get("Wheel Size")
                        );
                        binding.wheelItem.valueText.setTextColor(
                                getResources().getColor(R.color.light_grey_text)
                        );
                        binding.wheelItem.valueText.setVisibility(View.GONE);
                        binding.wheelItem.editText.setVisibility(View.VISIBLE);
                        // The key listener set on the next line decides which characters are
                        // accepted: digits only, with no sign.
                        binding.wheelItem.editText.setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        binding.wheelItem.editText.setKeyListener(DigitsKeyListener.getInstance(false, false));
                        binding.wheelItem.editText.setSelectAllOnFocus(true);
                        binding.wheelItem.editText.setHint("");
                        // The field is cleared before the watcher is attached, so this reset sends
                        // nothing. The real value arrives later through the mSensorWheelSize
                        // observer.
                        binding.wheelItem.editText.setText("");
                        binding.wheelItem.unitText.setVisibility(View.VISIBLE);
                        binding.wheelItem.unitText.setText("mm");
                        binding.wheelItem.divider.setVisibility(View.VISIBLE);
                        // Sends the entered wheel size to the device once typing has settled
                        Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                // Reads the value stored in the view model, not the field, so the
                                // command sends the last settled entry.
                                String ownValue = viewModel.mSensorWheelSize.getValue();
                                if (ownValue != null && !ownValue.isEmpty()) {
                                    int wheelSize;
                                    try {
                                        // The key listener accepts digits only. Text that still
                                        // fails to parse is not sent.
                                        wheelSize = Integer.parseInt(ownValue);
                                    } catch (NumberFormatException e) {
                                        return;
                                    }
                                    viewModel.checkValidAndRunCmd(
                                        4,
                                        wheelSize
                                    );
                                }
                            }
                        };
                        binding.wheelItem.editText.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                // Each non-empty change that differs from the stored value saves
                                // it and restarts a 3000 ms timer. Typing 7, 70, 700 within three
                                // seconds sends command 4 once, with 700. An emptied field is
                                // never stored or sent.
                                if (s != null && !s.toString().isEmpty() && !s.toString().equals(viewModel.mSensorWheelSize.getValue())) {
                                    viewModel.mSensorWheelSize.setValue(
                                            binding.wheelItem.editText.getText().toString()
                                    );
                                    viewModel.getHandler().removeCallbacks(runnable);
                                    viewModel.getHandler().postDelayed(runnable, 3000);
                                }
                            }
                        });
                    }
                    if ( viewModel.isOldDevice()){
                        binding.connectButton.setVisibility(View.GONE);
                        binding.removeButton.setVisibility(View.GONE);
                    } else {
                        binding.connectButton.setVisibility(View.VISIBLE);
                        binding.removeButton.setVisibility(View.VISIBLE);
                        binding.connectButton.setText(
                                App.get("Connect")
                        );
                        // Connect is enabled only for an enabled sensor. A disabled button is
                        // tinted gray with SRC_IN, and clearing the filter restores its own
                        // background.
                        binding.connectButton.setEnabled(viewModel.sensor.isEnable);
                        if (binding.connectButton.isEnabled()){
                            binding.connectButton.getBackground().setColorFilter(null);
                        }else{
                            binding.connectButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
                        }
                        binding.removeButton.setText(
                                App.get("Remove")
                        );
                    }
                }
            });
        }).start();

    }

    @Override
    protected void initColor() {
        // Sets the root view's background from a color resource.
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        // This runs for user taps and also for setChecked calls that change the state. A state
        // equal to the sensor's, as initText shows it, sends nothing. The model is updated before
        // the command is sent, so the sent value and the sensor agree.
        binding.statusItem.toggleButton.setOnCheckedChangeListener((button, isEnable) -> {
            if (isEnable == viewModel.sensor.isEnable) {
                return;
            }
            viewModel.sensor.isEnable = isEnable;
            // Keeps the connect button's enabled state and gray tint in step with the toggle, the
            // same way initText sets them at startup.
            binding.connectButton.setEnabled(viewModel.sensor.isEnable);
            if (binding.connectButton.isEnabled()){
                binding.connectButton.getBackground().setColorFilter(null);
            }else{
                binding.connectButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.SRC_IN);
            }
            viewModel.checkValidAndRunCmd(9, isEnable);
        });
        // The dialog starts with the current name. An empty entry is ignored. Otherwise the row,
        // the model and command 5 all receive the same name.
        binding.nameItem.setOnClickListener(view -> new InputDialog(activity)
            .setDefaultInput(viewModel.sensor.name)
            .setTitle(App.get("Name"))
            .setOnInputConfirmListener(name -> {
                if (!name.isEmpty()) {
                    binding.nameItem.valueText.setText(name);
                    viewModel.sensor.name = name;
                    viewModel.checkValidAndRunCmd(5, name);
                }
            })
            .show()
        );
        // Each tap sends command 2 with no argument. The button is clickable only while the sensor
        // is enabled.
        binding.connectButton.setOnClickListener(view ->
            viewModel.checkValidAndRunCmd(2, null)
        );
        binding.removeButton.setOnClickListener(view -> {
            // Command 1 is sent only when the positive button is pressed. Cancelling or dismissing
            // the dialog sends nothing.
            ConfirmDialog.showSelf(activity, App.get("Yes"),App.get("Cancel"),"", App.get("Are you sure to remove this sensor?"), (dialog, which) -> {
                          if (which == DialogInterface.BUTTON_POSITIVE) {
                              viewModel.checkValidAndRunCmd(1, null);
                          }
                  });
        });
    }

    private boolean isOldDevice() {
        // Returns true only when FeatureUtil.checkBikeSetting() returns 1.
        return (FeatureUtil.checkBikeSetting() == 1);
    }

    private Sensor getSensorFromBundle() {
        // Decodes the string written under "data" by createIntent, which uses sensor.encode(). The
        // sensor returned by the finish branch in observeViewModel is encoded the same way.
        return new Sensor(getIntent().getStringExtra("data"));
    }

    public static Intent createIntent(
        Context baseContext,
        Sensor sensor,
        int isSptBikeSetting
    ) {
        // Puts the encoded sensor under "data", which getSensorFromBundle reads back, and the int
        // flag under "isSptBikeSetting".
        return new Intent(baseContext, SettingSensorEditActivity.class)
            .putExtra("data", sensor.encode())
            .putExtra("isSptBikeSetting", isSptBikeSetting);
    }
}
