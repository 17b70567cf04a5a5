/*
 * Edits the alert settings of one bike, held as the view model's BikeSetting decoded from the
 * "data" extra. initText builds the rows with two helpers. switchRow binds an on/off key, and
 * valueRow binds a numeric key with its default and unit. show() hides each value row whose switch
 * is off, and it runs at the end of initText and after every toggle. All edits go into the view
 * model through setOn and set.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingBikeAlertBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeAlertViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * A bike's alerts: every so many minutes, every so many km, and the heart rate limits; speed and
 * cadence alerts are on or off. Each alert's switch shows its value rows.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingBikeAlertActivity extends Hilt_SettingBikeAlertActivity<ActivitySettingBikeAlertBinding, SettingBikeAlertViewModel> {

    @Override
    protected SettingBikeAlertViewModel createViewModel() {
        // The ViewModel outlives configuration changes, so the extra is decoded only on first
        // creation. A recreated screen keeps the edits already made instead of reloading the
        // original.
        SettingBikeAlertViewModel vm = new ViewModelProvider(this).get(SettingBikeAlertViewModel.class);
        if (vm.bikeSetting == null) {
            vm.bikeSetting = new BikeSetting(getIntent().getStringExtra("data"));
        }
        return vm;
    }

    @Override
    protected ActivitySettingBikeAlertBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeAlertBinding.inflate(layoutInflater);
    }

    private void switchRow(TitleTextView row, String title, String alert) {
        row.categoryText.setText(title);
        row.valueText.setVisibility(View.GONE);
        row.toggleButton.setVisibility(View.VISIBLE);
        // The checked state is set before the listener is attached, so filling the row does not
        // write back to the view model.
        row.toggleButton.setChecked(viewModel.isOn(alert));
        row.divider.setVisibility(View.VISIBLE);
        // Each toggle writes its key and then re-runs show(), so dependent rows appear or vanish
        // at once.
        row.toggleButton.setOnCheckedChangeListener((button, isChecked) -> {
            viewModel.setOn(alert, isChecked);
            show();
        });
    }

    private void valueRow(TitleTextView row, String title, String item, String def, String unit) {
        row.categoryText.setText(title);
        // Shows the stored value, or def when none is stored. With "time_every" unset, the row
        // shows "30" followed by the minutes unit.
        row.valueText.setText(viewModel.get(item, def) + " " + unit);
        row.nextIcon.setVisibility(View.VISIBLE);
        row.divider.setVisibility(View.VISIBLE);
        row.setOnClickListener(v -> new InputDialog(activity)
                .setTitle(title)
                .setDefaultInput(viewModel.get(item, def))
                .setInputType(InputType.TYPE_CLASS_NUMBER)
                .setOnInputConfirmListener(value -> {
                    // Empty input keeps the old value. The two heart rate limits are stored
                    // independently of each other.
                    if (value.isEmpty()) {
                        return;
                    }
                    viewModel.set(item, value);
                    // The row text is updated directly rather than through show(), because a value
                    // never changes which rows are visible.
                    row.valueText.setText(value + " " + unit);
                }).show());
    }

    @Override
    protected void initText() {
        setTitle(App.get("Alert"));
        switchRow(binding.timeItem, i18N.get("Time"), "time");
        valueRow(binding.alertEveryItem, i18N.get("Time"), "time_every", "30", i18N.get("UnitMins"));
        switchRow(binding.distanceItem, i18N.get("Distance"), "distance");
        valueRow(binding.alertEveryDistanceItem, i18N.get("Distance"), "distance_every", "10", i18N.get("km"));
        switchRow(binding.speedItem, i18N.get("Speed"), "speed");
        switchRow(binding.cadenceItem, i18N.get("Cadence"), "cadence");
        switchRow(binding.heartRateItem, i18N.get("HeartRate"), "heart_rate");
        valueRow(binding.upperLimitItem, i18N.get("HeartRate"), "heart_rate_upper", "180", "bpm");
        valueRow(binding.lowerLimitItem, i18N.get("HeartRate"), "heart_rate_lower", "100", "bpm");
        // Runs last, so visibility matches the stored switches once every row exists.
        show();
    }

    private void show() {
        // Speed and cadence have no value rows, so only the time, distance and heart rate switches
        // control visibility.
        binding.alertEveryItem.setVisibility(viewModel.isOn("time") ? View.VISIBLE : View.GONE);
        binding.alertEveryDistanceItem.setVisibility(viewModel.isOn("distance") ? View.VISIBLE : View.GONE);
        boolean hr = viewModel.isOn("heart_rate");
        binding.upperLimitItem.setVisibility(hr ? View.VISIBLE : View.GONE);
        binding.lowerLimitItem.setVisibility(hr ? View.VISIBLE : View.GONE);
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

    /**
     * The bike travels as its encoded string and is decoded in createViewModel.
     */
    public static Intent createIntent(Context context, BikeSetting bikeSetting) {
        return new Intent(context, SettingBikeAlertActivity.class).putExtra("data", bikeSetting.encode());
    }
}
