/*
 * Shows one bike's profile, with viewModel.bikeSetting as the working copy that is edited in
 * place. onCreate binds the name and GPS rows through SyncBLEActivity helpers, observes the bike's
 * speed sources, queues three reads and starts the sync. The speed sources can change from the
 * device's reply or from the speed priority screen's result. Both paths copy spdSrc1 to spdSrc3
 * and recompute the priority text. Back encodes the working copy as the result.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.databinding.ActivitySettingBikeProfileBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeProfileViewModel;
import com.lanbeza.active.vm.setting.SettingBikeSpeedPriorityViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * One bike of a three-bike device: name (edited and sent with command 31 item 5), cycling type,
 * GPS system (command 40), speed sources, overview and ride configuration. Back returns RESULT_OK
 * with the bike (its speed sources included) under "data".
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingBikeProfileActivity extends Hilt_SettingBikeProfileActivity<ActivitySettingBikeProfileBinding, SettingBikeProfileViewModel> {

    @Override
    protected SettingBikeProfileViewModel createViewModel() {
        SettingBikeProfileViewModel vm = new ViewModelProvider(this).get(SettingBikeProfileViewModel.class);
        // Decoded only when the ViewModel is new, so edits survive recreation.
        if (vm.bikeSetting == null) {
            vm.bikeSetting = new BikeSetting(getIntent().getStringExtra("data"));
        }
        return vm;
    }

    @Override
    protected ActivitySettingBikeProfileBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeProfileBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int bikeNum = viewModel.bikeSetting.bikeNum;
        // The callback copies the new name into bikeSetting, so the back result carries it. The
        // title set in initText is not refreshed.
        bindBikeNameItem(binding.nameItem, bikeNum, (view, value) -> viewModel.bikeSetting.name = (String) value);
        bindGPSItem(binding.gpsItem, bikeNum);
        viewModel.getBikeSPDSrcLiveData(bikeNum).observe(this, spdSrc -> {
            // Lists with fewer than three entries are ignored and the old sources are kept. Only
            // the first three entries are used.
            if (spdSrc != null && spdSrc.size() >= 3) {
                viewModel.bikeSetting.spdSrc1 = spdSrc.get(0);
                viewModel.bikeSetting.spdSrc2 = spdSrc.get(1);
                viewModel.bikeSetting.spdSrc3 = spdSrc.get(2);
                showSpeedPriority();
            }
        });
        // Command 31 is queued with item 5 and then item 0, followed by command 40, all for this
        // bike and all before startSyncSettings begins the exchange.
        viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(5, bikeNum)));
        viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(0, bikeNum)));
        viewModel.addReq(viewModel.getBaseCmdJsonArray(40, 0, bikeNum));
        viewModel.startSyncSettings();
    }

    private void showSpeedPriority() {
        BikeSetting bike = viewModel.bikeSetting;
        // speedPriority is rebuilt from the three sources on each call and stored on the bike. It
        // runs first with the sources from the intent, then again on each update.
        bike.speedPriority = SettingBikeSpeedPriorityViewModel.priorityText(bike.spdSrc1, bike.spdSrc2, bike.spdSrc3);
        binding.speedPriorityItem.valueText.setText(bike.speedPriority);
    }

    @Override
    protected void initText() {
        BikeSetting bike = viewModel.bikeSetting;
        // A null or empty name falls back to the Bike text plus a 1-based number, so bikeNum 0
        // gives the Bike text followed by 1.
        setTitle(bike.name == null || bike.name.isEmpty() ? i18N.get("Bike") + (bike.bikeNum + 1) : bike.name);

        binding.nameItem.categoryText.setText(i18N.get("Name"));
        binding.nameItem.valueText.setText(bike.name);
        binding.nameItem.nextIcon.setVisibility(View.VISIBLE);
        binding.nameItem.divider.setVisibility(View.VISIBLE);

        binding.cyclingTypeItem.categoryText.setText(i18N.get("CyclingType"));
        // The stored type is used as the translation key. The row gets no next icon and no click
        // listener, so it is read-only here.
        binding.cyclingTypeItem.valueText.setText(i18N.get(bike.type));
        binding.cyclingTypeItem.divider.setVisibility(View.VISIBLE);

        binding.gpsItem.categoryText.setText(i18N.get("GPS"));
        binding.gpsItem.nextIcon.setVisibility(View.VISIBLE);
        binding.gpsItem.divider.setVisibility(View.VISIBLE);

        binding.speedPriorityItem.categoryText.setText(i18N.get("F_SpdSource"));
        binding.speedPriorityItem.nextIcon.setVisibility(View.VISIBLE);
        binding.speedPriorityItem.divider.setVisibility(View.VISIBLE);
        showSpeedPriority();

        binding.overviewItem.categoryText.setText(i18N.get("Overview"));
        // The overview and ride configuration rows show no value. They only open other screens.
        binding.overviewItem.valueText.setText("");
        binding.overviewItem.nextIcon.setVisibility(View.VISIBLE);
        binding.overviewItem.divider.setVisibility(View.VISIBLE);

        binding.rideConfigurationItem.categoryText.setText(i18N.get("F_GridSetting_sub"));
        binding.rideConfigurationItem.valueText.setText("");
        binding.rideConfigurationItem.nextIcon.setVisibility(View.VISIBLE);
        binding.rideConfigurationItem.divider.setVisibility(View.VISIBLE);

        // the device has no system settings per bike to show here
        binding.systemItem.setVisibility(View.GONE);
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
        binding.speedPriorityItem.setOnClickListener(v ->
                startActivityForResult(SettingBikeSpeedPriorityActivity.createIntent(activity, viewModel.bikeSetting), (requestCode, resultCode, data) -> {
                    // A canceled or empty result leaves the sources unchanged.
                    if (RESULT_OK != resultCode || data == null) {
                        return;
                    }
                    // The returned bike is read under "bike", not "data". Only its three speed
                    // sources are copied, and its other fields are ignored.
                    BikeSetting changed = new BikeSetting(data.getStringExtra("bike"));
                    viewModel.bikeSetting.spdSrc1 = changed.spdSrc1;
                    viewModel.bikeSetting.spdSrc2 = changed.spdSrc2;
                    viewModel.bikeSetting.spdSrc3 = changed.spdSrc3;
                    showSpeedPriority();
                }));
        binding.overviewItem.setOnClickListener(v ->
                startActivity(SettingBikeOverviewActivity.createIntent(activity, viewModel.bikeSetting, viewModel.bikeSetting.bikeNum)));
        binding.rideConfigurationItem.setOnClickListener(v ->
                startActivity(SettingBikeRideConfigurationActivity.createIntent(activity, viewModel.bikeSetting)));
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK with the encoded working copy, even when nothing changed, and
        // finishes without calling the superclass method.
        setResult(RESULT_OK, new Intent().putExtra("data", viewModel.bikeSetting.encode()));
        finish();
    }

    public static Intent createIntent(Context context, BikeSetting bikeSetting) {
        // The bike travels as its encoded string and is decoded in createViewModel.
        return new Intent(context, SettingBikeProfileActivity.class).putExtra("data", bikeSetting.encode());
    }
}
