/*
 * Runs in one of two modes, chosen by whether the intent carries an encoded bike. Without one, it
 * shows an adapter-backed list whose names come first from stored preferences and then from the
 * device, and each entry relaunches this activity for its bike. With a bike, it fills fixed rows,
 * queues three device reads and starts syncing. It redraws the speed-source row when the device
 * answers or when the speed priority screen returns. isBikeList() gates onCreate, initText and
 * setListeners so each mode builds only its own views.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.databinding.ActivitySettingBikeSetting460Binding;
import com.lanbeza.active.ui.setting.adapter.SettingBikeSettingAdapter;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeSetting460ViewModel;
import com.lanbeza.active.vm.setting.SettingBikeSpeedPriorityViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Bike settings of a device whose menus are configured. Started without a bike it lists the
 * device's bikes (names read with command 31 item 5, kept as setting_bike_name_N); a bike opens
 * this screen again with that bike: name, cycling type, GPS system, speed sources, overview, ride
 * configuration and auto features. A disconnect of the device closes the bike's screen.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingBikeSetting460Activity extends Hilt_SettingBikeSetting460Activity<ActivitySettingBikeSetting460Binding, SettingBikeSetting460ViewModel> {
    private SettingBikeSettingAdapter adapter;

    @Override
    protected SettingBikeSetting460ViewModel createViewModel() {
        SettingBikeSetting460ViewModel vm = new ViewModelProvider(this).get(SettingBikeSetting460ViewModel.class);
        String data = getIntent().getStringExtra("data");
        // A missing extra leaves bikeSetting null, which selects list mode; a non-null value kept
        // by the view model from an earlier creation is not replaced.
        if (vm.bikeSetting == null && data != null) {
            vm.bikeSetting = new BikeSetting(data);
        }
        return vm;
    }

    @Override
    protected ActivitySettingBikeSetting460Binding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeSetting460Binding.inflate(layoutInflater);
    }

    private boolean isBikeList() {
        return viewModel.bikeSetting == null;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        if (isBikeList()) {
            showBikeList();
        } else {
            showBike();
        }
    }

    private void showBikeList() {
        for (int i = 0; i < viewModel.bikeSettings.size(); i++) {
            // The bike at index i is stored under number i + 1, so the first bike uses
            // setting_bike_name_1.
            String stored = ProfileUtil.getInstance().getPrefString("setting_bike_name_" + (i + 1));
            // A null or empty stored name leaves the view model's name as it was.
            if (stored != null && !stored.isEmpty()) {
                viewModel.bikeSettings.get(i).name = stored;
            }
        }
        binding.settingList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        adapter = new SettingBikeSettingAdapter(activity, viewModel.bikeSettings);
        binding.settingList.setAdapter(adapter);
        // Tapping a bike opens a new instance of this activity in single-bike mode for that bike.
        adapter.setOnActionClickListener(item -> startActivity(createIntent(activity, item)));
        for (int i = 0; i < viewModel.bikeSettings.size(); i++) {
            // Captured per iteration so each observer updates its own bike and preference key.
            final int position = i;
            viewModel.getBikeNameLiveData(i).observe(this, name -> {
                // An empty reply is ignored so it cannot overwrite a known name in memory or in
                // preferences.
                if (name == null || name.isEmpty()) {
                    return;
                }
                BikeSetting bike = viewModel.bikeSettings.get(position);
                bike.name = name;
                ProfileUtil.getInstance().set("setting_bike_name_" + (position + 1), name);
                adapter.notifyItem(bike);
            });
        }
        viewModel.loadBikeNames();
    }

    private void showBike() {
        int bikeNum = viewModel.bikeSetting.bikeNum;
        // Edits made in the name row are written straight into the bike this screen holds.
        bindBikeNameItem(binding.nameItem, bikeNum, (view, value) -> viewModel.bikeSetting.name = (String) value);
        bindGPSItem(binding.gpsItem, bikeNum);
        viewModel.getBikeSPDSrcLiveData(bikeNum).observe(this, spdSrc -> {
            // Answers with fewer than three sources are ignored; the first three entries become
            // spdSrc1 to spdSrc3 in order.
            if (spdSrc != null && spdSrc.size() >= 3) {
                viewModel.bikeSetting.spdSrc1 = spdSrc.get(0);
                viewModel.bikeSetting.spdSrc2 = spdSrc.get(1);
                viewModel.bikeSetting.spdSrc3 = spdSrc.get(2);
                showSpeedPriority();
            }
        });
        viewModel.loadDeviceIsChoiceAndConnected().observe(this, device -> {
            // A null device means no chosen device is connected, so the bike's screen closes.
            if (device == null) {
                finish();
            }
        });
        // Command 31 item 5 asks for this bike's name and item 0 for its speed sources; all three
        // requests are added before startSyncSettings is called.
        viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(5, bikeNum)));
        viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(0, bikeNum)));
        viewModel.addReq(viewModel.getBaseCmdJsonArray(40, 0, bikeNum));
        viewModel.startSyncSettings();
    }

    private void showSpeedPriority() {
        BikeSetting bike = viewModel.bikeSetting;
        // The derived text is kept in bike.speedPriority, not only in the row.
        bike.speedPriority = SettingBikeSpeedPriorityViewModel.priorityText(bike.spdSrc1, bike.spdSrc2, bike.spdSrc3);
        binding.speedPriorityItem.valueText.setText(bike.speedPriority);
    }

    @Override
    protected void initText() {
        // Registers the translated title under the key App.get reads just below.
        App.put("Bike Settings", i18N.get("F_Bikesetting"));
        View[] rows = {binding.nameItem, binding.cyclingTypeItem, binding.gpsItem, binding.speedPriorityItem,
                binding.overviewItem, binding.rideConfigurationItem, binding.autoFeatureItem, binding.systemItem};
        // List mode hides every fixed row, the system row included, and leaves only the list.
        if (isBikeList()) {
            setTitle(App.get("Bike Settings"));
            binding.settingList.setVisibility(View.VISIBLE);
            for (View row : rows) {
                row.setVisibility(View.GONE);
            }
            return;
        }
        BikeSetting bike = viewModel.bikeSetting;
        // With no name, the title is the translated word for bike followed by bikeNum + 1 with no
        // space, so bike 0 reads as that word plus 1.
        setTitle(bike.name == null || bike.name.isEmpty() ? i18N.get("Bike") + (bike.bikeNum + 1) : bike.name);
        binding.settingList.setVisibility(View.GONE);

        binding.nameItem.categoryText.setText(i18N.get("Name"));
        binding.nameItem.valueText.setText(bike.name);
        binding.cyclingTypeItem.categoryText.setText(i18N.get("CyclingType"));
        // The bike's type is itself used as the translation key.
        binding.cyclingTypeItem.valueText.setText(i18N.get(bike.type));
        binding.gpsItem.categoryText.setText(i18N.get("GPS"));
        binding.speedPriorityItem.categoryText.setText(i18N.get("F_SpdSource"));
        binding.overviewItem.categoryText.setText(i18N.get("Overview"));
        // These three rows only lead to other screens and show no value.
        binding.overviewItem.valueText.setText("");
        binding.rideConfigurationItem.categoryText.setText(i18N.get("F_GridSetting_sub"));
        binding.rideConfigurationItem.valueText.setText("");
        binding.autoFeatureItem.categoryText.setText(i18N.get("AutoFeature"));
        binding.autoFeatureItem.valueText.setText("");
        binding.nameItem.nextIcon.setVisibility(View.VISIBLE);
        binding.gpsItem.nextIcon.setVisibility(View.VISIBLE);
        binding.speedPriorityItem.nextIcon.setVisibility(View.VISIBLE);
        binding.overviewItem.nextIcon.setVisibility(View.VISIBLE);
        binding.rideConfigurationItem.nextIcon.setVisibility(View.VISIBLE);
        binding.autoFeatureItem.nextIcon.setVisibility(View.VISIBLE);
        binding.nameItem.divider.setVisibility(View.VISIBLE);
        binding.cyclingTypeItem.divider.setVisibility(View.VISIBLE);
        binding.gpsItem.divider.setVisibility(View.VISIBLE);
        binding.speedPriorityItem.divider.setVisibility(View.VISIBLE);
        binding.overviewItem.divider.setVisibility(View.VISIBLE);
        binding.rideConfigurationItem.divider.setVisibility(View.VISIBLE);
        binding.autoFeatureItem.divider.setVisibility(View.VISIBLE);
        // the device has no system settings per bike to show here
        binding.systemItem.setVisibility(View.GONE);
        // Draws the speed sources the bike already holds, before the device read answers.
        showSpeedPriority();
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
        // In list mode the adapter handles taps and the fixed rows are hidden, so no row listener
        // is set.
        if (isBikeList()) {
            return;
        }
        binding.speedPriorityItem.setOnClickListener(v ->
                startActivityForResult(SettingBikeSpeedPriorityActivity.createIntent(activity, viewModel.bikeSetting), (requestCode, resultCode, data) -> {
                    // A cancel or missing data leaves the current order unchanged.
                    if (RESULT_OK != resultCode || data == null) {
                        return;
                    }
                    // Only the three sources are taken from the returned bike; its other fields
                    // are left as this screen holds them.
                    BikeSetting changed = new BikeSetting(data.getStringExtra("bike"));
                    viewModel.bikeSetting.spdSrc1 = changed.spdSrc1;
                    viewModel.bikeSetting.spdSrc2 = changed.spdSrc2;
                    viewModel.bikeSetting.spdSrc3 = changed.spdSrc3;
                    showSpeedPriority();
                }));
        binding.overviewItem.setOnClickListener(v ->
                startActivity(SettingBikeOverviewActivity.createIntent(activity, viewModel.bikeSetting, viewModel.bikeSetting.bikeNum)));
        binding.rideConfigurationItem.setOnClickListener(v ->
                startActivity(SettingBikeRideConfiguration460Activity.createIntent(activity, viewModel.bikeSetting)));
        binding.autoFeatureItem.setOnClickListener(v ->
                startActivity(SettingBikeAutoFeatureActivity.createIntent(activity, viewModel.bikeSetting)));
    }

    /** bikeSetting null: the list of bikes; otherwise that bike's settings. */
    public static Intent createIntent(Context context, BikeSetting bikeSetting) {
        Intent intent = new Intent(context, SettingBikeSetting460Activity.class);
        if (bikeSetting != null) {
            intent.putExtra("data", bikeSetting.encode());
        }
        return intent;
    }
}
