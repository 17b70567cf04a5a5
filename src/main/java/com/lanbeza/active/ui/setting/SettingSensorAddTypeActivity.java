/*
 * Scans for sensors of one type, received as an encoded SensorType in the launching Intent, and
 * adds either the one the user taps or an ID they type. While the activity is started, a runnable
 * queues command-44 requests and a sync every 10 seconds. Scan results arrive as JSON on
 * mSensorScanList and refill the list. Adds go through viewModel.addNewSensorReq. Once mReqDone
 * reports command 44 with isAskToFinish set and no requests running, the screen returns an encoded
 * Sensor under "data" and finishes.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingSensorAddTypeBinding;
import com.lanbeza.active.ui.setting.adapter.SettingSensorAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.Sensor;
import com.lanbeza.active.vm.base.SensorType;
import com.lanbeza.active.vm.setting.SettingSensorAddTypeViewModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingSensorAddTypeActivity extends Hilt_SettingSensorAddTypeActivity<ActivitySettingSensorAddTypeBinding, SettingSensorAddTypeViewModel> {

    private SettingSensorAdapter settingSensorAdapter;

    @Override
    protected SettingSensorAddTypeViewModel createViewModel() {
        // The type is read from the Intent and set before the view model is returned, so onCreate,
        // initText and the polling runnable can read viewModel.sensorType.
        SettingSensorAddTypeViewModel viewModel = new ViewModelProvider(this).get(SettingSensorAddTypeViewModel.class);

        viewModel.sensorType = getSensorTypeFromBundle();

        return viewModel;
    }

    @Override
    protected ActivitySettingSensorAddTypeBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingSensorAddTypeBinding.inflate(inflater);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void onCreate() {
        super.onCreate();

        List<Object> items = new ArrayList<>();
        // The header uses the marker 4098 with the "Detected Sensors" title. The adapter is built
        // with true and is told the sensor type.
        items.add(Integer.valueOf(4098));
        items.add(App.get("Detected Sensors"));
        items.addAll(viewModel.sensors);

        binding.sensorList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        settingSensorAdapter = new SettingSensorAdapter(this, items, true);
        settingSensorAdapter.setSensorType(viewModel.sensorType);
        binding.sensorList.setAdapter(settingSensorAdapter);

        // Parsing matches the paired list. A non-empty array replaces viewModel.sensors, and
        // entries missing a key are logged and skipped. An empty or invalid reply shows only the
        // 4098 marker and title and keeps the previous sensors.
        viewModel.mSensorScanList.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                List<Object> newList = new ArrayList<>();
                newList.add(Integer.valueOf(4098));
                newList.add(App.get("Detected Sensors"));

                try {
                    JSONArray a = new JSONArray(s);
                    if (a.length() > 0) {
                        viewModel.sensors.clear();
                        for (int i=0; i < a.length(); i++) {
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
                                    // Any non-zero sensorSwitch counts as on, and btAddr is kept
                                    // as decimal text, so 305 becomes "305".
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
            }
        });

        // This fires after every completed request, but it closes the screen only once an add was
        // asked for, the finished command was 44 and the queue is empty. Because of that, the scan
        // requests that also use 44 cannot end the screen while isAskToFinish is false.
        viewModel.mReqDone.observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer cmd) {
                if (cmd == null || !viewModel.isAskToFinish || cmd.intValue() != 44 || viewModel.hasRunningReqs()) {
                    return;
                }

                // The flag is reset first so that a later completion of 44 cannot deliver a second
                // result.
                viewModel.isAskToFinish = false;
                // The returned Sensor carries only viewModel.idTextToSet and this screen's type.
                // It is encoded into the "data" extra, which SettingSensorAddActivity forwards.
                Sensor sensor = new Sensor();
                sensor.id = viewModel.idTextToSet;
                sensor.type = viewModel.sensorType.type;

                setResult(RESULT_OK, new Intent().putExtra("data", sensor.encode()));
                finish();
            }
        });
    }

    private Runnable mRunnableGetSensorList;

    {
        // Requests a scan for this sensor type and repeats every 10 seconds
        mRunnableGetSensorList = new Runnable() {
            @Override
            public void run() {
                // The second request, 44 and 0 followed by the type index and 7, is queued only
                // when addReq accepts the first. The sync and the 10-second re-post happen even
                // when nothing was queued.
                JSONArray jArr = viewModel.getBaseCmdJsonArray(44, 1, null);
                if (jArr != null) {
                    jArr.put(0);
                    // Sensor.toSensorTypeIdx turns the type carried in from the Intent into the
                    // numeric index placed in the request.
                    jArr.put(Sensor.toSensorTypeIdx(viewModel.sensorType.type));
                    jArr.put(0);
                    jArr.put(0);
                    jArr.put("");
                    if (viewModel.addReq(jArr)) {
                        jArr = viewModel.getBaseCmdJsonArray(44, 0, null);
                        if (jArr != null) {
                            jArr.put(Sensor.toSensorTypeIdx(viewModel.sensorType.type));
                            jArr.put(7);
                            viewModel.addReq(jArr);
                        }
                    }
                }
                viewModel.startSyncSettings(false);
                // Removing and then re-posting leaves one pending copy after each run, and onStop
                // clears it.
                viewModel.getHandler().removeCallbacks(mRunnableGetSensorList);
                viewModel.getHandler().postDelayed(mRunnableGetSensorList, 10 * 1000);
            }
        };
    }

    @Override
    protected void onStart() {
        super.onStart();

        showProgressDialog("");

        // Each start empties the list and shows the progress dialog, then polls at once with delay
        // 0.
        viewModel.sensors.clear();
        List<Object> items = new ArrayList<>();
        items.add(Integer.valueOf(4098));
        items.add(App.get("Detected Sensors"));
        items.add(Integer.valueOf(4101));
        items.addAll(viewModel.sensors);
        settingSensorAdapter.swapItems(items);
        settingSensorAdapter.notifyDataSetChanged();

        viewModel.getHandler().postDelayed(mRunnableGetSensorList, 0);
    }

    @Override
    protected void onStop() {
        super.onStop();

        viewModel.getHandler().removeCallbacks(mRunnableGetSensorList);
    }

    @Override
    protected void initText() {
        // Translated strings go under English keys that App.get reads back, while the title comes
        // from the sensor type instead.
        App.put("Detected Sensors", i18N.get("DetectedSensor"));
        App.put("Add New Sensor", i18N.get("T_AddSensors"));
        App.put("Add Sensor by ID", i18N.get("addAntId"));
        App.put("Input Sensor ID", i18N.get("InputSensorID"));
        App.put("Cancel", i18N.get("B_Cancel"));


        setTitle(SensorType.getSensorI18NString(viewModel.sensorType.type));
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

            }

            @Override
            public void onSensorClick(final Sensor sensor) {
                // Adding a detected sensor needs confirmation. Only the positive button queues the
                // add request and starts a sync, and a null sensor is ignored.
                ConfirmDialog.showSelf(activity, i18N.get("AddSensorID"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            if (sensor != null) {
                                viewModel.addNewSensorReq(sensor);
                                viewModel.startSyncSettings();
                            }
                        }
                    }
                });
            }

            @Override
            public void onSensorInput(String code) {
                // A typed ID is sent only when it is non-empty, and unlike a tapped sensor it
                // needs no confirmation.
                if (code != null && !code.isEmpty()) {
                    viewModel.addNewSensorReq(code);
                    viewModel.startSyncSettings();
                }
            }

        });
    }

    /**
     * Rebuilds the SensorType from the string that createIntent stored under "data".
     */
    private SensorType getSensorTypeFromBundle() {
        return new SensorType(getIntent().getStringExtra("data"));
    }

    /**
     * The SensorType travels as its encoded string so that getSensorTypeFromBundle can rebuild it.
     */
    public static Intent createIntent(Context context, SensorType sensorType) {
        return new Intent(context, SettingSensorAddTypeActivity.class)
                .putExtra("data", sensorType.encode());
    }
}
