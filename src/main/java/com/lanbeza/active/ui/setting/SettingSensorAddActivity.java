/*
 * Lists the sensor types the device reports as supported and passes the user's choice on to the
 * per-type add screen. onCreate queues command 43 once and starts a sync. The reply arrives as a
 * JSON string on mSensorTypes, is turned into SensorType rows by listToSensorTypes, and is shown
 * through the adapter. When the per-type screen returns RESULT_OK, its Intent is handed back
 * unchanged and this screen finishes, so the caller receives the added sensor.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingSensorAddBinding;
import com.lanbeza.active.ui.setting.adapter.SettingSensorTypeAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.SensorType;
import com.lanbeza.active.vm.setting.SettingSensorAddViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingSensorAddActivity extends Hilt_SettingSensorAddActivity<ActivitySettingSensorAddBinding, SettingSensorAddViewModel> {

    private SettingSensorTypeAdapter settingSensorTypeAdapter;

    @Override
    protected SettingSensorAddViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingSensorAddViewModel.class);
    }

    @Override
    protected ActivitySettingSensorAddBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingSensorAddBinding.inflate(inflater);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The list starts empty, and rows appear only once the device's reply comes through
        // mSensorTypes.
        List<SensorType> types = new ArrayList<>();

        binding.sensorTypeList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        settingSensorTypeAdapter = new SettingSensorTypeAdapter(this, types);
        binding.sensorTypeList.setAdapter(settingSensorTypeAdapter);

        viewModel.mSensorTypes.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // A null value is skipped. Otherwise the array is rebuilt into
                // viewModel.sensorTypes and copied into a new list, so the adapter never holds the
                // view model's own list. A string that is not a JSON array is logged and the shown
                // list stays as it was.
                if (s != null) {
                    try {
                        JSONArray a = new JSONArray(s);
                        listToSensorTypes(a);
                        List<SensorType> newList = new ArrayList<>();
                        newList.addAll(viewModel.sensorTypes);
                        settingSensorTypeAdapter.swapItems(newList);
                        settingSensorTypeAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        // Command 43 goes out with no extra arguments and is sent once per onCreate, not polled
        // like the scan on the other screens.
        viewModel.addReq(viewModel.getBaseCmdJsonArray(
                43,
                0,
                null
        ));
        viewModel.startSyncSettings();
    }

    @Override
    protected void initText() {
        App.put("Add Sensors", i18N.get("T_AddSensors"));
        setTitle(App.get("Add Sensors"));

    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        settingSensorTypeAdapter.setOnActionClickListener(new SettingSensorTypeAdapter.OnActionClickListener() {
            @Override
            public void onSensorTypeClick(SensorType sensorType) {
                // A RESULT_OK is passed upward with its Intent unchanged and this screen closes,
                // so SettingSensorActivity receives the encoded Sensor directly. A cancel keeps
                // the user here to pick another type.
                startActivityForResult(SettingSensorAddTypeActivity.createIntent(activity, sensorType), (REQ_CODE, resultCode, data) -> {
                    if (resultCode != RESULT_OK) {
                        return;
                    }

                    setResult(RESULT_OK, data);
                    finish();
                });
            }

        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingSensorAddActivity.class);
    }

    // Each non-zero entry marks the sensor type at that index as supported
    public void listToSensorTypes(JSONArray a) {
        // The list is emptied first, so a null array leaves no types at all.
        viewModel.sensorTypes.clear();
        if (a != null) {
            // The index, not the value, picks the type. For example, [1, 0, 1, 0, 1] yields Speed,
            // Speed/Cadence and Heart Rate in index order, and indices above 10 match no case and
            // are dropped.
            for (int i = 0; i < a.length(); i++) {
                // A non-numeric entry makes getInt throw; it is logged and the loop moves on to
                // the next index.
                try {
                    if (a.getInt(i) != 0) {
                        switch (i) {
                            case 0:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_speed, "Speed"));
                                break;
                            case 1:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_cadence, "Cadence"));
                                break;
                            case 2:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_spd_cad, "Speed/Cadence"));
                                break;
                            case 3:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_pw, "Power"));
                                break;
                            case 4:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_hr, "Heart Rate"));
                                break;
                            case 5:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_di_2, "Di2"));
                                break;
                            case 6:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_e_shifting, "E-Shifting"));
                                break;
                            case 7:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_radar, "Radar"));
                                break;
                            case 8:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_steps, "Shimano Steps"));
                                break;
                            case 9:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_trainer, "Trainer"));
                                break;
                            case 10:
                                viewModel.sensorTypes.add(new SensorType(R.drawable.icon_sensor_lev, "ANT+LEV"));
                                break;

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
