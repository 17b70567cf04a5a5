/*
 * Lists five sensor categories for a bike and loads each one's status from the device, one request
 * at a time. onCreate shows a progress dialog, registers a receiver and asks for the sensor at
 * index loadingSensorType. Each cmd 44 reply becomes a Sensor whose type is taken from
 * sensorStringList at that index and is appended to sensorList. The next index is then requested
 * until five sensors are held, and at that point the dialog is dismissed. Tapping a row finds the
 * loaded Sensor of that type and opens SettingSensorEditActivity for it.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.databinding.ActivitySettingBikePeripheralsBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.base.Sensor;
import com.lanbeza.active.vm.setting.SettingBikePeripheralsViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint(BaseActivity.class)
public class SettingBikePeripheralsActivity
        extends Hilt_SettingBikePeripheralsActivity<ActivitySettingBikePeripheralsBinding, SettingBikePeripheralsViewModel> {

    /**
     * Index into sensorStringList of the sensor currently requested; it starts at 0 and is
     * advanced only by the receiver.
     */
    private int loadingSensorType;
    /**
     * Entry order maps the index asked of the device to a type name, so it must match the device's
     * sensor order.
     */
    private ArrayList<String> sensorStringList = new ArrayList<>();
    /**
     * Filled in reply order; openSensorActivity looks entries up by type.
     */
    private ArrayList<Sensor> sensorList = new ArrayList<>();
    @Override
    protected SettingBikePeripheralsViewModel createViewModel()
    {
        return new ViewModelProvider(this).get(SettingBikePeripheralsViewModel.class);
    }

    @Override
    protected ActivitySettingBikePeripheralsBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikePeripheralsBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Dismissed only when the fifth sensor reply arrives, so a lost or unparsable reply leaves
        // the dialog showing.
        showProgressDialog("");
        viewModel.bikeSetting = getBikeSettingFromBundle();
        // The flag form of registerReceiver exists from API 33; RECEIVER_NOT_EXPORTED limits
        // delivery to broadcasts from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
        // Requests only the first type; each later request is chained from the receiver.
        viewModel.getSensorStatusFromDevice(loadingSensorType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mGattUpdateReceiver);
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        // The receiver handles only this action.
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        return intentFilter;
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel.bikeSetting = getBikeSettingFromBundle();
        // Five types, matching the five-sensor limit checked in the receiver.
        sensorStringList.add("Heart Rate");
        sensorStringList.add("Speed");
        sensorStringList.add("Cadence");
        sensorStringList.add("Speed/Cadence");
        sensorStringList.add("Power");
    }

    @Override
    protected void initText() {

        setTitle(i18N.get("F_sensors"));
        binding.peripheralsItem.categoryText.setText(i18N.get("F_sensors"));
        binding.heartRateItem.categoryText.setText(i18N.get("BikeSHR"));
        binding.heartRateItem.valueText.setText("");
        binding.heartRateItem.nextIcon.setVisibility(View.VISIBLE);
        binding.heartRateItem.divider.setVisibility(View.VISIBLE);
        binding.heartRateItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSensorActivity("Heart Rate");
            }
        });

        binding.speedItem.categoryText.setText(i18N.get("BikeSpeed"));
        binding.speedItem.valueText.setText("");
        binding.speedItem.nextIcon.setVisibility(View.VISIBLE);
        binding.speedItem.divider.setVisibility(View.VISIBLE);
        binding.speedItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSensorActivity("Speed");
            }
        });

        binding.cadenceItem.categoryText.setText(i18N.get("BikeCadence"));
        binding.cadenceItem.valueText.setText("");
        binding.cadenceItem.nextIcon.setVisibility(View.VISIBLE);
        binding.cadenceItem.divider.setVisibility(View.VISIBLE);
        binding.cadenceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSensorActivity("Cadence");
            }
        });

        binding.speedCadenceItem.categoryText.setText(i18N.get("BikeSpeedCAD"));
        binding.speedCadenceItem.valueText.setText("");
        binding.speedCadenceItem.nextIcon.setVisibility(View.VISIBLE);
        binding.speedCadenceItem.divider.setVisibility(View.VISIBLE);
        binding.speedCadenceItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSensorActivity("Speed/Cadence");
            }
        });

        binding.powerItem.categoryText.setText(i18N.get("F_Power"));
        binding.powerItem.valueText.setText("");
        binding.powerItem.nextIcon.setVisibility(View.VISIBLE);
        binding.powerItem.divider.setVisibility(View.VISIBLE);
        binding.powerItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openSensorActivity("Power");
            }
        });
    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void setListeners() {
    }

    @Override
    protected void initFont() {

    }

    private void openSensorActivity(String type)
    {
        // Stays a fresh Sensor when no loaded entry has the given type, and it is then compared to
        // another fresh Sensor through Sensor.equals to decide whether to open the editor.
        Sensor sensorTmp = new Sensor();
        for (Sensor sensor : sensorList){
            if (sensor.type.equals(type)){
                sensorTmp = sensor;
                break;
            }
        }

        if (!sensorTmp.equals(new Sensor())) {
            // The result callback is empty, so nothing on this screen is refreshed when the editor
            // returns.
            startActivityForResult(SettingSensorEditActivity.createIntent(this, sensorTmp, 1), (requestCode, resultCode, data) -> {

            });
        }
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();

            // Every received action is logged before it is matched.
            Log.d("ActivityBase", "mGattUpdateReceiver action: " + action);

            switch (action) {
                case "com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN": {
                    String jsonData = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                    try {
                        JSONObject cmdJsonObject = new JSONObject(jsonData);

                        if (cmdJsonObject.has("cmd")) {
                            int cmd = cmdJsonObject.getInt("cmd");
                            switch (cmd) {
                                case 44: { //sensor cmd
                                    // Guards sensorStringList.get against an index outside 0..4.
                                    if (loadingSensorType < 0 || loadingSensorType >= sensorStringList.size()) {
                                        break;
                                    }
                                    // A missing "status", "hw" or "id" key throws JSONException,
                                    // which is caught below and ends the chain with no further
                                    // request.
                                    int sensorEnable = cmdJsonObject.getInt("status"); //0:disable, 1:enable
                                    int hwType = cmdJsonObject.getInt("hw"); //0:ant+, 1:ble
                                    String idStr = cmdJsonObject.getString("id");

                                    Sensor sensor = new Sensor();
                                    sensor.type = sensorStringList.get(loadingSensorType);
                                    sensor.isEnable = sensorEnable == 1;
                                    // hwType 0 gives "ANT"; any other value gives "Bluetooth".
                                    sensor.name = hwType == 0 ? "ANT" : "Bluetooth";
                                    sensor.hwType = hwType;
                                    sensor.id = idStr;
                                    sensorList.add(sensor);

                                    // Trace: the first reply makes the size 1 and index 0 becomes
                                    // 1, which is then requested; the fifth reply makes the size
                                    // 5, so the dialog is dismissed and the index stays 4.
                                    if (sensorList.size() < 5)
                                    {
                                        loadingSensorType++;
                                        viewModel.getSensorStatusFromDevice(loadingSensorType);
                                    }
                                    else{
                                        dismissProgressDialog();
                                    }

                                }
                                break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
        }
    };

    /**
     * Builds a new BikeSetting from the "data" extra on each call; onCreate and initData both
     * assign its result to the view model.
     */
    public BikeSetting getBikeSettingFromBundle()
    {
        return new BikeSetting(getIntent().getStringExtra("data"));
    }

    /**
     * Writes the "data" extra that getBikeSettingFromBundle reads back.
     */
    public static Intent createIntent(Context context, BikeSetting bikeSetting) {
        return new Intent(context, SettingBikePeripheralsActivity.class)
                .putExtra("data", bikeSetting.encode());
    }
}
