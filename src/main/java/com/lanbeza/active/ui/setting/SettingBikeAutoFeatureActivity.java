/*
 * Shows the smart pause and auto lap controls of one bike and reads their current state from the
 * device. onCreate binds the controls through helpers inherited from SyncBLEActivity, queues one
 * read per feature for this bike, and then starts the sync. initText labels the rows, sets their
 * first visibility from the view model and hides the rows this screen does not drive. The bike
 * comes from the "data" extra and is decoded once into the view model.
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
import com.lanbeza.active.databinding.ActivitySettingBikeAutoFeatureBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeAutoFeatureViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * A bike's automatic features the device keeps: smart (auto) pause (command 27) and auto lap by
 * distance or by a position picked on the map (command 28), both read for the bike when the
 * screen opens. The features the device does not report stay hidden.
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingBikeAutoFeatureActivity extends Hilt_SettingBikeAutoFeatureActivity<ActivitySettingBikeAutoFeatureBinding, SettingBikeAutoFeatureViewModel> {

    @Override
    protected SettingBikeAutoFeatureViewModel createViewModel() {
        SettingBikeAutoFeatureViewModel vm = new ViewModelProvider(this).get(SettingBikeAutoFeatureViewModel.class);
        // Decoded only when the ViewModel is new, so a recreated screen keeps its BikeSetting.
        if (vm.bikeSetting == null) {
            vm.bikeSetting = new BikeSetting(getIntent().getStringExtra("data"));
        }
        return vm;
    }

    @Override
    protected ActivitySettingBikeAutoFeatureBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeAutoFeatureBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        int bikeNum = viewModel.bikeSetting.bikeNum;
        // No extra listener is passed for smart pause. Only the auto lap call below adds one, to
        // show or hide its two rows.
        bindAutoPauseBtn(binding.smartPauseItem.toggleButton, bikeNum, null);
        // Shows the lap-by rows only while auto lap is on, matching the starting state set in
        // initText.
        bindAutoLap(binding.autoLapItem.toggleButton, binding.lapByItem, binding.lapByInfoItem, bikeNum, (button, isChecked) -> {
            binding.lapByItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            binding.lapByInfoItem.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        });
        // Both reads are queued for this bike before startSyncSettings begins the exchange.
        viewModel.addReq(viewModel.getBaseCmdJsonArray(27, 0, bikeNum));
        viewModel.addReq(viewModel.getBaseCmdJsonArray(28, 0, bikeNum));
        viewModel.startSyncSettings();
    }

    @Override
    protected void initText() {
        // Stores translated labels in App under these keys, and the title below reads one of them
        // back.
        App.put("Auto Feature", i18N.get("AutoFeature"));
        App.put("Distance", i18N.get("ByDistance"));
        App.put("Position", i18N.get("ByLocation"));
        setTitle(App.get("Auto Feature"));

        binding.smartPauseItem.categoryText.setText(i18N.get("SmartPause"));
        binding.smartPauseItem.valueText.setVisibility(View.GONE);
        binding.smartPauseItem.toggleButton.setVisibility(View.VISIBLE);
        binding.smartPauseItem.divider.setVisibility(View.VISIBLE);

        binding.autoLapItem.categoryText.setText(i18N.get("Autolap"));
        binding.autoLapItem.valueText.setVisibility(View.GONE);
        binding.autoLapItem.toggleButton.setVisibility(View.VISIBLE);
        binding.autoLapItem.divider.setVisibility(View.VISIBLE);

        binding.lapByItem.categoryText.setText(i18N.get("Lapby"));
        binding.lapByItem.nextIcon.setVisibility(View.VISIBLE);
        binding.lapByItem.divider.setVisibility(View.VISIBLE);
        // The info row starts without a label. bindAutoLap receives this row along with the lap-by
        // row.
        binding.lapByInfoItem.categoryText.setText("");
        binding.lapByInfoItem.nextIcon.setVisibility(View.VISIBLE);
        binding.lapByInfoItem.divider.setVisibility(View.VISIBLE);
        // mIsAutoLap can still be null before the device answers. Boolean.TRUE.equals treats null
        // as off, so the lap-by rows start hidden.
        boolean autoLap = Boolean.TRUE.equals(viewModel.mIsAutoLap.getValue());
        binding.lapByItem.setVisibility(autoLap ? View.VISIBLE : View.GONE);
        binding.lapByInfoItem.setVisibility(autoLap ? View.VISIBLE : View.GONE);

        // not in the device's setting commands
        binding.autoPauseSpeedItem.setVisibility(View.GONE);
        binding.autoWorkoutLapItem.setVisibility(View.GONE);
        binding.workoutLapSpeace.setVisibility(View.GONE);
        binding.climbChallengePageItem.setVisibility(View.GONE);
        binding.mapPageItem.setVisibility(View.GONE);
        binding.automaticallyHintText2.setVisibility(View.GONE);
        binding.relatedHintText.setVisibility(View.GONE);
        // The first hint is relabeled, while the second hint and the related hint are hidden
        // above.
        binding.automaticallyHintText.setText(i18N.get("AutoFeature"));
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
    }

    public static Intent createIntent(Context context, BikeSetting bikeSetting) {
        // The bike travels as its encoded string and is decoded in createViewModel.
        return new Intent(context, SettingBikeAutoFeatureActivity.class).putExtra("data", bikeSetting.encode());
    }
}
