/*
 * Shows and edits a connected device's bike settings in one of two layouts, chosen by a support
 * mode the device reports. onCreate queries that mode on a background thread, then
 * checkSptBikeSettingMode acts on it on the UI thread. Mode 0 closes the screen. Mode 1 registers
 * mGattUpdateReceiver and starts a chain of device requests whose replies fill
 * viewModel.bikeSettings, openBikeNum and the ODO values, each redrawn by setOldBikeView as a
 * fixed two-bike view. Mode 2 builds a three-row list whose rows observe per-bike LiveData and
 * queue command 31/45 requests. Bike names persist in ProfileUtil keys setting_bike_name_1 to 3
 * and are re-read whenever the screen resumes.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.databinding.ActivitySettingBikeSettingBinding;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.ui.setting.adapter.SettingBikeSettingAdapter;
import com.lanbeza.active.ui.setting.adapter.item.SettingBikeOldSettingItem;
import com.lanbeza.active.ui.setting.adapter.item.SettingBikeSettingItem;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.FeatureUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeSettingViewModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;
import timber.log.Timber;

/**
 * Most settings screens reached from here return their result through the base class's callback
 * form of startActivityForResult rather than through onActivityResult.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingBikeSettingActivity extends Hilt_SettingBikeSettingActivity<ActivitySettingBikeSettingBinding, SettingBikeSettingViewModel> {
    /**
     * Support mode from deviceFeatureSupportSync, where 0 means no support, 1 the two-bike layout
     * and 2 the three-bike list. It is written on the worker thread in onCreate and read on the UI
     * thread afterwards, by checkSptBikeSettingMode and by the receiver.
     */
    private int isSptBikeSetting;
    /**
     * Stays null in modes 0 and 1, so every adapter-guarded branch in this class only acts in mode
     * 2.
     */
    private SettingBikeSettingAdapter settingBikeSettingAdapter;

    @Override
    protected SettingBikeSettingViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingBikeSettingViewModel.class);
    }

    @Override
    protected ActivitySettingBikeSettingBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeSettingBinding.inflate(layoutInflater);
    }

    /**
     * Pushes saved names back into rows 0 to 2, for example after a profile screen changed them.
     * getItem(0..2) relies on the adapter holding three rows, which holds for mode 2. Before the
     * background mode check finishes, the adapter is null and nothing happens.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("setting_bike_name_1"))) {
            if (settingBikeSettingAdapter != null) {
                settingBikeSettingAdapter.getItem(0).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_1");
                settingBikeSettingAdapter.notifyItem(settingBikeSettingAdapter.getItem(0));
            }
        }
        if (!TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("setting_bike_name_2"))) {
            if (settingBikeSettingAdapter != null) {
                settingBikeSettingAdapter.getItem(1).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_2");
                settingBikeSettingAdapter.notifyItem(settingBikeSettingAdapter.getItem(1));
            }
        }
        if (!TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("setting_bike_name_3"))) {
            if (settingBikeSettingAdapter != null) {
                settingBikeSettingAdapter.getItem(2).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_3");
                settingBikeSettingAdapter.notifyItem(settingBikeSettingAdapter.getItem(2));
            }
        }
        // Setting the LiveData fires the row observers from onViewSet, which write the same names
        // back to the same preference keys.
        if (settingBikeSettingAdapter != null) {
            settingBikeSettingAdapter.notifyDataSetChanged();
            viewModel.mBike1Name.setValue(ProfileUtil.getInstance().getPrefString("setting_bike_name_1"));
            viewModel.mBike2Name.setValue(ProfileUtil.getInstance().getPrefString("setting_bike_name_2"));
            viewModel.mBike3Name.setValue(ProfileUtil.getInstance().getPrefString("setting_bike_name_3"));
        }
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        // The feature query is synchronous, so it runs off the main thread. The result is posted
        // back because checkSptBikeSettingMode touches views and the adapter.
        new Thread(() -> {
            isSptBikeSetting = DeviceRepository.getInstance().deviceFeatureSupportSync(FeatureUtil.FeatureType.BikeSetting);
            runOnUiThread(new Runnable() {
                public void run() {
                    checkSptBikeSettingMode();
                }
            });
        }).start();

        // Shared by the two-bike item views that setOldBikeView creates. It is assigned here,
        // before the mode check can lead to any redraw.
        mOnSettingClickListener = new SettingBikeSettingAdapter.OnSettingClickListener() {
            @Override
            public void onSwitchOpen(int bikeNum, boolean isOpen) {
                // The two-bike layout keeps exactly one bike active. Switching one off activates
                // the other: turning off bike 0 gives openBikeNum 1, and turning off bike 1 gives
                // 0.
                if (isOpen) {
                    viewModel.openBikeNum = bikeNum;
                } else {
                    viewModel.openBikeNum = (bikeNum == 0) ? 1 : 0;
                }
                // The redraw comes before the device command, so the switches show the new active
                // bike at once.
                setOldBikeView();
                viewModel.setBikeActive();
            }

            @Override
            public void onSpeedClick(BikeSetting bikeSetting, int bikeNum) {
                bikeSetting.bikeNum = bikeNum;
                Log.d("ActivityBase", "mGattUpdateReceiver action: bikeNum =" + bikeNum + ", viewModel.openBikeNum :" + viewModel.openBikeNum);
                startActivityForResult(SettingBikeSpeedPriorityActivity.createIntent(activity, bikeSetting), (requestCode, resultCode, data) -> {
                    if (RESULT_OK != resultCode) {
                        return;
                    }
                    // The chosen priority arrives as the string extra "data" and replaces the
                    // item's speedPriority.
                    bikeSetting.speedPriority = data.getStringExtra("data");
                    // Command 31 is queued and synced only when the list adapter exists; the
                    // two-bike view is redrawn instead.
                    if (settingBikeSettingAdapter != null) {
                        settingBikeSettingAdapter.notifyItem(bikeSetting);

                        // 31: bike settings command
                        viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(0, bikeSetting.bikeNum)));
                        viewModel.startSyncSettings();
                    } else {
                        setOldBikeView();
                    }
                });
            }

            @Override
            public void onWeightClick(BikeSetting bikeSetting, int weight) {
                new InputDialog(activity)
                        .setTitle(i18N.get("BikeWeight"))
                        .setDefaultInput(String.valueOf(weight))
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setOnInputConfirmListener(inputValue -> {
                            // An empty confirmation keeps the old weight. The dialog limits input
                            // to digits, which Integer.valueOf then parses.
                            if (inputValue.isEmpty()) return;
                            // The item is looked up again by bikeNum in viewModel.bikeSettings, so
                            // the edit lands in the list that setOldBikeView draws from.
                            viewModel.bikeSettings.get(bikeSetting.bikeNum).weight = Integer.valueOf(inputValue);
                            setOldBikeView();
                            sendCmdWeight(viewModel.bikeSettings.get(bikeSetting.bikeNum));
                        })
                        .show();
            }

            @Override
            public void onWheelClick(BikeSetting bikeSetting, int wheel) {
                new InputDialog(activity)
                        .setTitle(i18N.get("BikeWheel"))
                        .setDefaultInput(String.valueOf(wheel))
                        .setInputType(InputType.TYPE_CLASS_NUMBER)
                        .setOnInputConfirmListener(inputValue -> {
                            // Same flow as the weight dialog: empty input is ignored, then the
                            // stored wheel value is updated, the view redrawn and the value sent.
                            if (inputValue.isEmpty()) return;
                            viewModel.bikeSettings.get(bikeSetting.bikeNum).wheel = Integer.valueOf(inputValue);
                            setOldBikeView();
                            sendCmdWheel(viewModel.bikeSettings.get(bikeSetting.bikeNum));
                        })
                        .show();
            }

            @Override
            public void onOverviewClick(BikeSetting bikeSetting, int bikeNum) {
                // A fresh trip reading is requested before the overview screen opens.
                viewModel.getBikeTripFromDevice();
                startActivity(SettingBikeOverviewActivity.createIntent(activity, bikeSetting, bikeNum));
            }

            @Override
            public void onPeripheralsClick(BikeSetting bikeSetting, int bikeNum) {
                // Sensor data is fetched only for the bike the device currently marks active; any
                // other bike opens with the values it already holds.
                if ( bikeNum == viewModel.openBikeNum)
                    viewModel.getBikeSensorFromDevice();
                startActivity(SettingBikePeripheralsActivity.createIntent(activity, bikeSetting));
            }
        };
    }


    @Override
    protected void setListeners() {
    }

    private SettingBikeSettingAdapter.OnSettingClickListener mOnSettingClickListener;

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    /**
     * The receiver is only registered in mode 1. In other modes unregisterReceiver throws
     * IllegalArgumentException, which the catch absorbs so teardown continues.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (mGattUpdateReceiver != null) {
                unregisterReceiver(mGattUpdateReceiver);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Thin wrapper; the view model builds and sends the weight command.
     */
    private void sendCmdWeight(BikeSetting bikeSetting) {
        viewModel.setBikeWeight(bikeSetting);
    }

    private void sendCmdWheel(BikeSetting bikeSetting) {
        viewModel.setBikeWheel(bikeSetting);
    }

    /**
     * Attaches an adapter over an empty list. checkSptBikeSettingMode builds its own three-row
     * adapter for mode 2.
     */
    private void initList() {
        ArrayList<BikeSetting> bikeSettings;
        bikeSettings = new ArrayList<>();

        binding.bikeSettingList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        settingBikeSettingAdapter = new SettingBikeSettingAdapter(this, bikeSettings);
        binding.bikeSettingList.setAdapter(settingBikeSettingAdapter);
    }


    /**
     * Branches on the support mode and, for mode 2 only, builds the list, wires its listeners and
     * queues the first sync. Any mode value other than 0, 1 or 2 leaves the list empty, so nothing
     * further happens.
     */
    private void checkSptBikeSettingMode() {
        ArrayList<BikeSetting> bikeSettings;
        bikeSettings = new ArrayList<>();
        //record current value
        ProfileUtil.getInstance().set("setting_bike_type", isSptBikeSetting);
        switch (isSptBikeSetting) {
            case 0:
                Timber.tag("ActivityBase").d("checkSptBikeSettingMode: 0: 不支援 Ex: Rider 405");
                // No rows are added, so the list block below is skipped while the screen closes.
                finish();
                break;
            case 1:
                Timber.tag("ActivityBase").d("checkSptBikeSettingMode: 1: 支援舊機種(2台 Bike) Ex: Rider 420");
                // The list stays empty. The two-bike view appears only after the device answers
                // the active-bike request.
                initBikeData();
                break;
            case 2:
                Timber.tag("ActivityBase").d("checkSptBikeSettingMode: 2: 支援新機種(3台 Bike)  Ex: Rider 750");
                // Each row's bikeNum equals its list position (0, 1, 2), so lookups by adapter
                // position, viewModel.bikeSettings index and bikeNum all refer to the same bike.
                bikeSettings.add(new BikeSetting(R.drawable.meter_button_b_1_road, "", "Road", 0));
                bikeSettings.add(new BikeSetting(R.drawable.meter_button_b_2_road, "", "Indoor", 1));
                bikeSettings.add(new BikeSetting(R.drawable.meter_button_b_3_road, "", "Road", 2));
                break;
        }

        //List
        if (bikeSettings.size() > 0) {
            binding.bikeSettingList.setLayoutManager(new AdvancedLinearLayoutManager(this));
            settingBikeSettingAdapter = new SettingBikeSettingAdapter(activity, bikeSettings);
            binding.bikeSettingList.setAdapter(settingBikeSettingAdapter);

            // The profile screen is opened for the tapped row. Names are re-read from preferences
            // before the result code is checked, so they refresh even when the result is not
            // RESULT_OK.
            settingBikeSettingAdapter.setOnActionClickListener(item -> {
                        startActivityForResult(SettingBikeProfileActivity.createIntent(activity, item), (requestCode, resultCode, data) -> {
                            if (TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("setting_bike_name_1")) == false) {
                                if (settingBikeSettingAdapter != null) {
                                    settingBikeSettingAdapter.getItem(0).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_1");
                                    settingBikeSettingAdapter.notifyItem(settingBikeSettingAdapter.getItem(0));
                                }
                            }
                            if (TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("setting_bike_name_2")) == false) {
                                if (settingBikeSettingAdapter != null) {
                                    settingBikeSettingAdapter.getItem(1).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_2");
                                    settingBikeSettingAdapter.notifyItem(settingBikeSettingAdapter.getItem(1));
                                }
                            }
                            if (TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("setting_bike_name_3")) == false) {
                                if (settingBikeSettingAdapter != null) {
                                    settingBikeSettingAdapter.getItem(2).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_3");
                                    settingBikeSettingAdapter.notifyItem(settingBikeSettingAdapter.getItem(2));
                                }
                            }

                            if (RESULT_OK != resultCode) {
                                return;
                            }
                            // The returned extra is parsed by BikeSetting's string constructor.
                            // Only the three speed-source fields are copied onto the row; other
                            // parsed fields are dropped.
                            BikeSetting getBikeSetting = new BikeSetting(data.getStringExtra("data"));
                            item.spdSrc1 = getBikeSetting.spdSrc1;
                            item.spdSrc2 = getBikeSetting.spdSrc2;
                            item.spdSrc3 = getBikeSetting.spdSrc3;

                            viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(0, item.bikeNum)));
                            viewModel.startSyncSettings();
                        });
                    }
            );

            settingBikeSettingAdapter.setOnViewSetListener(new SettingBikeSettingAdapter.OnViewSetListener() {
                @Override
                public void onViewSet(int position, int type, SettingBikeSettingItem itemView) {
                    // Each bound row subscribes to its position's name. Each change updates the
                    // text, the row item and the matching preference key: position 0 writes
                    // setting_bike_name_1, position 2 writes setting_bike_name_3.
                    viewModel.getBikeNameLiveData(position).observe((LifecycleOwner) activity, new Observer<String>() {
                        @Override
                        public void onChanged(String bikeName) {
                            itemView.binding.nameText.setText(bikeName);
                            settingBikeSettingAdapter.getItem(position).name = bikeName;
                            switch (position) {
                                case 0:
                                    ProfileUtil.getInstance().set("setting_bike_name_1", bikeName);
                                    break;
                                case 1:
                                    ProfileUtil.getInstance().set("setting_bike_name_2", bikeName);
                                    break;
                                case 2:
                                    ProfileUtil.getInstance().set("setting_bike_name_3", bikeName);
                                    break;
                            }
                        }
                    });

                    // The emitted list must hold at least three values. They are copied into both
                    // the row item and viewModel.bikeSettings, so both need an entry at this
                    // position.
                    viewModel.getBikeSPDSrcLiveData(position).observe((LifecycleOwner) activity, new Observer<ArrayList<Integer>>() {
                        @Override
                        public void onChanged(ArrayList<Integer> spdSrc) {
                            settingBikeSettingAdapter.getItem(position).spdSrc1 = spdSrc.get(0);
                            settingBikeSettingAdapter.getItem(position).spdSrc2 = spdSrc.get(1);
                            settingBikeSettingAdapter.getItem(position).spdSrc3 = spdSrc.get(2);
                            viewModel.bikeSettings.get(position).spdSrc1 = spdSrc.get(0);
                            viewModel.bikeSettings.get(position).spdSrc2 = spdSrc.get(1);
                            viewModel.bikeSettings.get(position).spdSrc3 = spdSrc.get(2);
                        }
                    });
                }
            });

            // A saved first name plus a saved mode of "2" marks a repeat visit. In that case names
            // come from preferences and only extra 0 is requested per bike. Otherwise each bike
            // also gets extra 5, and the ODO is requested. For example, three bikes on a first
            // visit queue 3 × 2 + 1 = 7 requests.
            if (TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("setting_bike_name_1")) == false &&
                    ProfileUtil.getInstance().getPrefString("setting_bike_type").equals("2")) {
                // Already on the UI thread here, so runOnUiThread runs the block immediately
                // rather than deferring it.
                runOnUiThread(new Runnable() {
                    public void run() {
                        settingBikeSettingAdapter.getItem(0).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_1");
                        settingBikeSettingAdapter.getItem(1).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_2");
                        settingBikeSettingAdapter.getItem(2).name = ProfileUtil.getInstance().getPrefString("setting_bike_name_3");
                        settingBikeSettingAdapter.notifyDataSetChanged();
                    }
                });
                for (BikeSetting bs : bikeSettings) {
                    viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(0, bs.bikeNum)));
                }
            } else {
                for (BikeSetting bs : bikeSettings) {
                    // The list only has rows in mode 2, so inside this loop the check passes and
                    // both requests are queued for every bike.
                    if (isSptBikeSetting >= 2) {
                        viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(5, bs.bikeNum)));
                    }
                    viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(0, bs.bikeNum)));
                }
                // 45: bike ODO command
                viewModel.addReq(viewModel.getBaseCmdJsonArray(45, 0, null));
                Timber.tag("ActivityBase").d("mGattUpdateReceiver CMD_BIKE_ODO SYNC_CMD_TYPE_GET");
            }
            // Nothing queued by addReq is sent until this call.
            viewModel.startSyncSettings();
        }
    }

    /**
     * The receiver is registered before the first request, so the reply to the active-bike query
     * cannot be missed. That reply starts the chain: active bike, then wheel, weight and ODO, then
     * trip.
     */
    private void initBikeData() {
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        viewModel.getBikeActiveFromDevice();
    }

    /**
     * Rebuilds the two-bike view from scratch on every call, from viewModel.bikeSettings entries 0
     * and 1, which must both exist. The item whose index equals openBikeNum is drawn as active.
     */
    private void setOldBikeView() {
        binding.bikeSettingList.setVisibility(View.GONE);
        binding.bikeSettingOldView.setVisibility(View.VISIBLE);

        // Old item views are removed first; without this, each redraw would append two more.
        binding.bikeSettingOldAddView.removeAllViews();
        for (int i = 0; i < 2; i++) {
            SettingBikeOldSettingItem itemView = new SettingBikeOldSettingItem(this, mOnSettingClickListener);
            BikeSetting bikeSetting = viewModel.bikeSettings.get(i);
            itemView.setBikeSetting(i, bikeSetting, (viewModel.openBikeNum == i), bikeSetting.wheel, bikeSetting.weight);
            binding.bikeSettingOldAddView.addView(itemView);
        }
        binding.totalItem.categoryText.setText(i18N.get("Bike") + "1+2");
        binding.countItem.categoryText.setText(i18N.get("BikeODO"));
        binding.countItem.valueText.setTextColor(getResources().getColor(R.color.light_grey_text));

        // The ODO is shown in the app's unit. For example, odoMetric 1234 in metric mode shows
        // "1234" followed by the translated "km" text.
        if (AppUnitUtil.isAppUnitMetric()) {
            binding.countItem.valueText.setText(viewModel.odoMetric + i18N.get("km"));
        } else {
            binding.countItem.valueText.setText(viewModel.odoImperial + i18N.get("mi"));
        }
        binding.countItem.divider.setVisibility(View.VISIBLE);
    }

    /**
     * Handles replies to device setting commands. Only command 31 (items 0 to 3) and command 45
     * are acted on; several replies queue the next request, so one active-bike query walks through
     * wheel, weight, ODO and trip.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN":
                    String data = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                    try {
                        JSONObject response = new JSONObject(data);
                        if (response.has("cmd")) {
                            int cmd = response.getInt("cmd");
                            switch (cmd) {
                                case 31:
                                    // A command 31 reply without an item field is ignored.
                                    if (response.has("item") == false) break;
                                    switch (response.getInt("item")) {
                                        case 3: // active bike
                                            // A reply without bikeNum triggers the active-bike
                                            // request again instead of continuing the chain.
                                            if (response.has("bikeNum")) {
                                                viewModel.openBikeNum = response.getInt("bikeNum");
                                                viewModel.getBikeWheelFromDevice();
                                                setOldBikeView();
                                            } else {
                                                viewModel.getBikeActiveFromDevice();
                                            }
                                            break;
                                        case 1: // weight
                                            if (response.has("bikeNum")) {
                                                // viewModel.weight always keeps the metric value,
                                                // while the per-bike weight takes whichever unit the
                                                // app displays.
                                                viewModel.weight = response.getInt("weightMetric");
                                                int bikeNum = response.getInt("bikeNum");
                                                if (isSptBikeSetting == 1) {
                                                    int weight = AppUnitUtil.isAppUnitMetric() ? response.getInt("weightMetric") : response.getInt("weightImperial");

                                                    // Indexes past the end of viewModel.bikeSettings are
                                                    // skipped rather than written.
                                                    if (bikeNum < viewModel.bikeSettings.size())
                                                        viewModel.bikeSettings.get(bikeNum).weight = weight;
                                                    // The chain continues to the ODO request only in
                                                    // mode 1.
                                                    viewModel.getBikeOdoFromDevice();
                                                }
                                            }
                                            break;
                                        case 2: // wheel
                                            if (response.has("bikeNum")) {
                                                int bikeNum = response.getInt("bikeNum");
                                                // The wheel value is always stored in metric. The
                                                // weight request follows as long as bikeNum was
                                                // present, whatever its value.
                                                if (bikeNum < viewModel.bikeSettings.size())
                                                    viewModel.bikeSettings.get(bikeNum).wheel = response.getInt("wheelMetric");
                                                viewModel.getBikeWeightFromDevice();
                                            }
                                            if (isSptBikeSetting == 1) setOldBikeView();
                                            break;
                                        case 0: // speed sensor priority
                                            // Speed priorities are only applied in mode 1. In mode
                                            // 2 they come through the spdSrc LiveData observers
                                            // instead.
                                            if (isSptBikeSetting == 1) {
                                                if (response.has("bikeNum")) {
                                                    int bikeNum = response.getInt("bikeNum");
                                                    viewModel.bikeSettings.get(bikeNum).spdSrc1 = response.getInt("spdPriority1");
                                                    viewModel.bikeSettings.get(bikeNum).spdSrc2  = response.getInt("spdPriority2");
                                                    viewModel.bikeSettings.get(bikeNum).spdSrc3  = response.getInt("spdPriority3");
                                                }
                                            }
                                            break;
                                    }
                                    break;
                                case 45:
                                    Log.d("ActivityBase", "mGattUpdateReceiver CMD_BIKE_ODO " + response);
                                    // Both unit values are stored, so a later unit switch can
                                    // redraw without asking the device again.
                                    if (response.has("odoMetric")) {
                                        viewModel.odoMetric = response.getInt("odoMetric");
                                        viewModel.odoImperial = response.getInt("odoImperial");
                                        viewModel.getBikeTripFromDevice();
                                        setOldBikeView();
                                    }
                                    break;
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };

    @Override
    protected void initText() {
        // The translated title is stored in App under a fixed key and then read back for the title
        // bar.
        App.put("Bike Settings", i18N.get("F_Bikesetting"));
        setTitle(App.get("Bike Settings"));
    }

    @Override
    protected void initFont() {
    }

    /**
     * Factory for the intent that opens this screen; no extras are needed.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingBikeSettingActivity.class);
    }

    /**
     * Matches the single action that mGattUpdateReceiver handles.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        return intentFilter;
    }
}
