/*
 * Shows one bike's overview values (two trip distances, ride time, altitude gain and altitude
 * loss) as numeric edit rows and fetches them from the device. The bike setting comes from the
 * "data" intent extra and is stored on the view model in createViewModel. onCreate then uses its
 * bikeNum to bind each row and to queue the device requests before starting the sync. initText
 * fills row titles, units and starting values from the view model's live values, and stores
 * localized labels under fixed keys with App.put for the rows that read them back with App.get.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.SyncBLEActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.databinding.ActivitySettingBikeOverviewBinding;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeOverviewViewModel;

@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingBikeOverviewActivity
        extends Hilt_SettingBikeOverviewActivity<ActivitySettingBikeOverviewBinding, SettingBikeOverviewViewModel> {
    @Override
    protected SettingBikeOverviewViewModel createViewModel() {
        // ViewModelProvider can hand back an existing instance, so bikeSetting is reassigned from
        // the intent every time this runs.
        SettingBikeOverviewViewModel targetViewModel = new ViewModelProvider(this).get(SettingBikeOverviewViewModel.class);
        // onCreate reads bikeSetting.bikeNum for every bind and request, so the view model must
        // carry the setting before onCreate uses it.
        targetViewModel.bikeSetting = getBikeSettingFromBundle();
        return targetViewModel;
    }

    @Override
    protected ActivitySettingBikeOverviewBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeOverviewBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Each inherited bind call gets the row's edit field, its unit label and the bike number,
        // so all five rows refer to the same bike.
        bindRideTrip1(binding.trip1Item.editText, binding.trip1Item.unitText, viewModel.bikeSetting.bikeNum);
        bindRideTrip2(binding.trip2Item.editText, binding.trip2Item.unitText, viewModel.bikeSetting.bikeNum);
        bindRideTime(binding.rideTimeItem.editText, binding.rideTimeItem.unitText, viewModel.bikeSetting.bikeNum);
        bindRideAltGain(binding.altGainItem.editText, binding.altGainItem.unitText, viewModel.bikeSetting.bikeNum);
        bindRideAltLoss(binding.altLossItem.editText, binding.altLossItem.unitText, viewModel.bikeSetting.bikeNum);

        // queue the bike setting requests, then start syncing with the device
        viewModel.addReq(viewModel.getBaseCmdJsonArray(42, 0, viewModel.bikeSetting.bikeNum));

        // These three cmd 48 requests differ only in the first BikeCmdExtra argument, 0, 1 and 2,
        // each paired with the same bike number.
        viewModel.addReq(viewModel.getBaseCmdJsonArray(48, 0, new SyncBLEViewModel.BikeCmdExtra(0, viewModel.bikeSetting.bikeNum)));
        viewModel.addReq(viewModel.getBaseCmdJsonArray(48, 0, new SyncBLEViewModel.BikeCmdExtra(1, viewModel.bikeSetting.bikeNum)));
        viewModel.addReq(viewModel.getBaseCmdJsonArray(48, 0, new SyncBLEViewModel.BikeCmdExtra(2, viewModel.bikeSetting.bikeNum)));

        // Sync starts only after all four requests are queued, so every queued request is already
        // present when it begins.
        viewModel.startSyncSettings();
    }

    @Override
    protected void initText() {
        // The "BikeODO" pattern is formatted with the trip number, so the pattern's specifier
        // decides where 1 or 2 appears.
        App.put("Trip 1", String.format(i18N.get("BikeODO"), 1));
        App.put("Trip 2", String.format(i18N.get("BikeODO"), 2));
        App.put("Ride Time", i18N.get("RideTime"));
        App.put("Alt. Gain", i18N.get("AltGain"));
        App.put("Alt. Loss", i18N.get("AltLoss"));
        setTitle(i18N.get("Overview"));

        // Trip titles are built by appending "1" or "2" to the raw pattern, not read from the
        // "Trip 1" and "Trip 2" keys stored above.
        binding.trip1Item.titleText.setText(i18N.get("BikeODO") + "1");
        // The live value may not be set yet; TextView shows null text as an empty field.
        binding.trip1Item.editText.setText(viewModel.mRideTrip1.getValue());
        // TYPE_CLASS_NUMBER allows digits only, with no decimal point or sign.
        binding.trip1Item.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.trip1Item.editText.setSelectAllOnFocus(true);
        binding.trip1Item.editText.setHint("");
        binding.trip1Item.unitText.setVisibility(View.VISIBLE);
        // Trip rows use the distance unit from Utils.getUnitByKM, while the altitude rows use
        // Utils.getUnitByM.
        binding.trip1Item.unitText.setText(Utils.getUnitByKM());
        binding.trip1Item.divider.setVisibility(View.VISIBLE);

        binding.trip2Item.titleText.setText(i18N.get("BikeODO") + "2");
        binding.trip2Item.editText.setText(viewModel.mRideTrip2.getValue());
        binding.trip2Item.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.trip2Item.editText.setSelectAllOnFocus(true);
        binding.trip2Item.editText.setHint("");
        binding.trip2Item.unitText.setVisibility(View.VISIBLE);
        binding.trip2Item.unitText.setText(Utils.getUnitByKM());
        binding.trip2Item.divider.setVisibility(View.VISIBLE);


        binding.rideTimeItem.titleText.setText(App.get("Ride Time"));
        binding.rideTimeItem.editText.setText(viewModel.mRideTime.getValue());
        binding.rideTimeItem.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.rideTimeItem.editText.setSelectAllOnFocus(true);
        binding.rideTimeItem.editText.setHint("");
        binding.rideTimeItem.unitText.setVisibility(View.VISIBLE);
        binding.rideTimeItem.unitText.setText(i18N.get("Hours"));
        binding.rideTimeItem.divider.setVisibility(View.VISIBLE);

        binding.altGainItem.titleText.setText(App.get("Alt. Gain"));
        binding.altGainItem.editText.setText(viewModel.mRideAltGain.getValue());
        binding.altGainItem.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.altGainItem.editText.setSelectAllOnFocus(true);
        binding.altGainItem.editText.setHint("");
        binding.altGainItem.unitText.setVisibility(View.VISIBLE);
        binding.altGainItem.unitText.setText(Utils.getUnitByM());
        binding.altGainItem.divider.setVisibility(View.VISIBLE);

        binding.altLossItem.titleText.setText(App.get("Alt. Loss"));
        binding.altLossItem.editText.setText(viewModel.mRideAltLoss.getValue());
        binding.altLossItem.editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        binding.altLossItem.editText.setSelectAllOnFocus(true);
        binding.altLossItem.editText.setHint("");
        binding.altLossItem.unitText.setVisibility(View.VISIBLE);
        binding.altLossItem.unitText.setText(Utils.getUnitByM());
        binding.altLossItem.divider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {

    }


    /**
     * Builds a new BikeSetting from the "data" extra on every call; if the extra is absent, null
     * is passed to the constructor.
     */
    public BikeSetting getBikeSettingFromBundle()
    {
        return new BikeSetting(getIntent().getStringExtra("data"));
    }

    public int getBike()
    {
        // Returns 0 when the "bike" extra is missing.
        return getIntent().getIntExtra("bike", 0);
    }

    @Override
    protected void setListeners() {
    }

    /**
     * Writes the two extras that getBikeSettingFromBundle and getBike read back, with the setting
     * passed as its encoded string.
     */
    public static Intent createIntent(Context context, BikeSetting bikeSetting, int bike) {
        return new Intent(context, SettingBikeOverviewActivity.class)
                .putExtra("data", bikeSetting.encode())
                .putExtra("bike", bike);
    }
}
