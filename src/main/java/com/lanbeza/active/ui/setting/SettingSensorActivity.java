/*
 * Shows the sensors paired with the connected device and keeps that list fresh by polling. While
 * the activity is started, a runnable on the view model's handler queues command 44 with the
 * arguments 255 and 6 and starts a settings sync every 5 seconds; onStop removes it. Each JSON
 * array that arrives through mSensorPairedList is parsed into Sensor objects held in
 * viewModel.sensors and swapped into the adapter. Tapping add or a sensor opens the add or edit
 * screen for a result.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingSensorBinding;
import com.lanbeza.active.ui.setting.adapter.SettingSensorAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Sensor;
import com.lanbeza.active.vm.setting.SettingSensorViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hilt generates Hilt_SettingSensorActivity on top of SyncBLEActivity, and the viewModel, binding
 * and activity members used below come through that chain.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingSensorActivity extends Hilt_SettingSensorActivity<ActivitySettingSensorBinding, SettingSensorViewModel> {

    private SettingSensorAdapter settingSensorAdapter;

    @Override
    protected SettingSensorViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingSensorViewModel.class);
    }

    @Override
    protected ActivitySettingSensorBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingSensorBinding.inflate(inflater);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // Initial rows are the marker 4097, the translated title, the marker 4101, then any
        // sensors the view model already holds. The adapter gets false here, whereas
        // SettingSensorAddTypeActivity passes true.
        List<Object> items = new ArrayList<>();
        items.add(Integer.valueOf(4097));
        items.add(App.get("My Sensors"));
        items.add(Integer.valueOf(4101));
        items.addAll(viewModel.sensors);

        binding.sensorList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        settingSensorAdapter = new SettingSensorAdapter(this, items, false);
        binding.sensorList.setAdapter(settingSensorAdapter);

        // Each update rebuilds the rows from scratch. A non-empty array replaces
        // viewModel.sensors, while an empty or unparsable one leaves viewModel.sensors as it was
        // but still swaps in only the 4097 marker and the title.
        viewModel.mSensorPairedList.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                List<Object> newList = new ArrayList<>();
                newList.add(Integer.valueOf(4097));
                newList.add(App.get("My Sensors"));
                try {
                    JSONArray a = new JSONArray(s);
                    if (a.length() > 0) {
                        // The list is cleared only once the reply is known to have entries, so an
                        // empty reply does not wipe the stored sensors.
                        viewModel.sensors.clear();
                        for (int i=0; i < a.length(); i++) {
                            // This try covers one element at a time: an entry missing any of the
                            // nine keys throws, is logged and skipped, and later entries are still
                            // read.
                            try {
                                JSONObject oj = a.getJSONObject(i);
                                if (oj != null) {
                                    int sensorType = oj.getInt("sensorType");
                                    int hwType = oj.getInt("hwType");
                                    int btAddr = oj.getInt("btAddr");
                                    int connectStatus = oj.getInt("connectStatus");
                                    int signal = oj.getInt("signal");
                                    int battery = oj.getInt("battery");
                                    int switc = oj.getInt("sensorSwitch");
                                    String name = oj.getString("name");
                                    String btName = oj.getString("btName");
                                    Sensor sensor;
                                    // Any non-zero sensorSwitch counts as on, and the numeric
                                    // btAddr is kept as decimal text, so sensorSwitch 1 and btAddr
                                    // 4660 give true and "4660".
                                    viewModel.sensors.add(sensor = new Sensor(
                                            switc != 0,
                                            name,
                                            Sensor.toSensorTypeString(sensorType),
                                            "" + btAddr,
                                            Sensor.toConnectStatusString(connectStatus),
                                            hwType,
                                            signal,
                                            battery, btName));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        newList.addAll(viewModel.sensors);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                settingSensorAdapter.swapItems(newList);
                Log.d("mira", "settingSensorAdapter.swapItems(items);");
            }
        });

    }

    private Runnable mRunnableGetSensorList;

    {
        // Requests the paired sensor list and repeats every 5 seconds
        mRunnableGetSensorList = new Runnable() {
            @Override
            public void run() {
                // The request is queued only when getBaseCmdJsonArray returns an array, but the
                // re-post below happens either way, so polling continues.
                JSONArray jArr = viewModel.getBaseCmdJsonArray(44, 0, null);
                if (jArr != null) {
                    jArr.put(255);
                    jArr.put(6);
                    viewModel.addReq(jArr);
                    viewModel.startSyncSettings(false);
                }
                // Removing before re-posting leaves exactly one pending copy after each run.
                viewModel.getHandler().removeCallbacks(mRunnableGetSensorList);
                viewModel.getHandler().postDelayed(mRunnableGetSensorList, 5 * 1000);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();

        showProgressDialog("");

        // Clearing on each start means only the markers and title show until the first poll reply
        // arrives.
        viewModel.sensors.clear();
        List<Object> items = new ArrayList<>();
        items.add(Integer.valueOf(4097));
        items.add(App.get("My Sensors"));
        Log.d("mira", "onStart");
        items.add(Integer.valueOf(4101));
        items.addAll(viewModel.sensors);
        settingSensorAdapter.swapItems(items);
        settingSensorAdapter.notifyDataSetChanged();

        // Delay 0 starts the first poll at once, so polling runs only between onStart and onStop.
        viewModel.getHandler().postDelayed(mRunnableGetSensorList, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();

        viewModel.getHandler().removeCallbacks(mRunnableGetSensorList);
    }

    @Override
    protected void initText() {
        // Translations are stored under fixed English keys, which the list-building code reads
        // back with App.get.
        App.put("Sensors", i18N.get("F_sensors"));
        App.put("My Sensors", i18N.get("ManageSensor"));
        setTitle(App.get("Sensors"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        settingSensorAdapter.setOnActionClickListener(new SettingSensorAdapter.OnActionClickListener() {
            @Override
            public void onSensorAddClick() {
                // SettingSensorAddActivity forwards the RESULT_OK Intent from
                // SettingSensorAddTypeActivity, whose "data" extra is the encoded Sensor decoded
                // here. Any other result code is ignored.
                startActivityForResult(SettingSensorAddActivity.createIntent(activity), (REQ_CODE, resultCode, data) -> {
                    if (resultCode != RESULT_OK) {
                        return;
                    }

                    Sensor sensor = new Sensor(data.getStringExtra("data"));

                });
            }

            @Override
            public void onSensorClick(Sensor sensor) {
                // Opens the edit screen for the tapped sensor, and its result is ignored.
                startActivityForResult(SettingSensorEditActivity.createIntent(activity, sensor, 0), (REQ_CODE, resultCode, data) -> {
                });
            }

            @Override
            public void onSensorInput(String code) {

            }

        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingSensorActivity.class);
    }
}
