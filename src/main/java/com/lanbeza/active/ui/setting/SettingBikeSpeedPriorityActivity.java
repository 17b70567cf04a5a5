/*
 * Shows and edits the three priority slots of one bike's speed sources. initData decodes the bike
 * from the "data" extra, and onCreate registers for the device's answer and queues the read. Each
 * answer or popup choice goes through showPriority, which relabels the rows and recomputes the
 * bike's speedPriority text. A choice is applied in the view model and sent to the device at once,
 * and Back also hands the bike back to the caller under "bike".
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
import com.lanbeza.active.databinding.ActivitySettingBikeSpeedPriorityBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeSpeedPriorityViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The order of a bike's speed sources. The order is read from the device (command 31, item 0);
 * each choice is sent at once. Back returns RESULT_OK with the order as text under "data".
 */
@AndroidEntryPoint(SyncBLEActivity.class)
public class SettingBikeSpeedPriorityActivity extends Hilt_SettingBikeSpeedPriorityActivity<ActivitySettingBikeSpeedPriorityBinding, SettingBikeSpeedPriorityViewModel> {

    @Override
    protected SettingBikeSpeedPriorityViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingBikeSpeedPriorityViewModel.class);
    }

    @Override
    protected ActivitySettingBikeSpeedPriorityBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeSpeedPriorityBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Needs viewModel.bikeSetting already set by initData; its bikeNum selects which bike's
        // answer is observed.
        viewModel.getBikeSPDSrcLiveData(viewModel.bikeSetting.bikeNum).observe(this, spdSrc -> {
            // Fewer than three sources leave the displayed order as it was.
            if (spdSrc != null && spdSrc.size() >= 3) {
                viewModel.bikeSetting.spdSrc1 = spdSrc.get(0);
                viewModel.bikeSetting.spdSrc2 = spdSrc.get(1);
                viewModel.bikeSetting.spdSrc3 = spdSrc.get(2);
                showPriority();
            }
        });
        // The read for this bike is added before startSyncSettings is called.
        viewModel.addReq(viewModel.getBaseCmdJsonArray(31, 0, new SyncBLEViewModel.BikeCmdExtra(0, viewModel.bikeSetting.bikeNum)));
        viewModel.startSyncSettings();
    }

    @Override
    protected void initData() {
        super.initData();
        // Decoded on every creation, so a bikeSetting kept by the view model is replaced by the
        // one the caller sent.
        viewModel.bikeSetting = new BikeSetting(getIntent().getStringExtra("data"));
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_SpdSource"));
        setupRow(binding.priority1Item, 1);
        setupRow(binding.priority2Item, 2);
        setupRow(binding.priority3Item, 3);
        showPriority();
    }

    private void setupRow(TitleTextView row, int number) {
        // The label is the translated word for priority followed by the slot number, for example 2
        // for the second row.
        row.categoryText.setText(i18N.get("Priority") + " " + number);
        row.nextIcon.setVisibility(View.VISIBLE);
        row.divider.setVisibility(View.VISIBLE);
    }

    private void showPriority() {
        BikeSetting bike = viewModel.bikeSetting;
        binding.priority1Item.valueText.setText(SettingBikeSpeedPriorityViewModel.sourceLabel(bike.spdSrc1));
        binding.priority2Item.valueText.setText(SettingBikeSpeedPriorityViewModel.sourceLabel(bike.spdSrc2));
        binding.priority3Item.valueText.setText(SettingBikeSpeedPriorityViewModel.sourceLabel(bike.spdSrc3));
        // speedPriority is refreshed here, so it is current whenever Back builds the result.
        bike.speedPriority = SettingBikeSpeedPriorityViewModel.priorityText(bike.spdSrc1, bike.spdSrc2, bike.spdSrc3);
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
        binding.priority1Item.setOnClickListener(v -> choose(0));
        binding.priority2Item.setOnClickListener(v -> choose(1));
        binding.priority3Item.setOnClickListener(v -> choose(2));
    }

    private void choose(int slot) {
        // Each popup is given a fresh copy of the labels.
        ArrayList<String> labels = new ArrayList<>(SettingBikeSpeedPriorityViewModel.getSourceLabels());
        new SelectPopupDialog(activity)
                .setOnMenuItemClickListener(source -> {
                    // The popup index picks a source for this slot, where slots 0 to 2 are rows 1
                    // to 3.
                    viewModel.choose(slot, source);
                    // The rows and text are redrawn before the choice is sent.
                    showPriority();
                    viewModel.sendPriority();
                })
                .showPopup(labels);
    }

    @Override
    public void onBackPressed() {
        // Always returns RESULT_OK, even without a change; the caller reads the "bike" extra for
        // the three sources.
        setResult(RESULT_OK, new Intent()
                .putExtra("data", viewModel.bikeSetting.speedPriority)
                .putExtra("bike", viewModel.bikeSetting.encode()));
        finish();
    }

    public static Intent createIntent(Context context, BikeSetting bikeSetting) {
        return new Intent(context, SettingBikeSpeedPriorityActivity.class).putExtra("data", bikeSetting.encode());
    }
}
