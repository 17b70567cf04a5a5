/*
 * Shows the unit, time, date, temperature and daylight saving values held by the view model, and
 * changes them through popups and a toggle. Every popup choice writes one value to the view model
 * and calls show(), which redraws all rows from it. The daylight toggle writes directly without
 * redrawing. The three label pairs are built on each call, and index 1 stands for the second
 * option both when showing and when saving.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingTimeUnitBinding;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.vm.setting.SettingTimeUnitViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Units and time: unit system, clock format, date format, temperature unit and daylight saving.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingTimeUnitActivity extends Hilt_SettingTimeUnitActivity<ActivitySettingTimeUnitBinding, SettingTimeUnitViewModel> {

    @Override
    protected SettingTimeUnitViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingTimeUnitViewModel.class);
    }

    @Override
    protected ActivitySettingTimeUnitBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingTimeUnitBinding.inflate(layoutInflater);
    }

    private static String[] unitLabels() {
        // Index 0 is metric and index 1 is imperial; show() and the unit listener rely on that
        // order.
        return new String[]{AppUnitUtil.getUnitStringById(AppUnitUtil.UNIT_METRIC), AppUnitUtil.getUnitStringById(AppUnitUtil.UNIT_IMPERIAL)};
    }

    private static String[] timeFormatLabels() {
        // Built on each call so the translated word is read again; index 0 is the 24-hour label.
        return new String[]{"24 " + i18N.get("Hours"), "12 " + i18N.get("Hours")};
    }

    private static String[] temperatureLabels() {
        return new String[]{"°C", "°F"};
    }

    private void row(TitleTextView row, String title) {
        row.categoryText.setText(title);
        row.nextIcon.setVisibility(View.VISIBLE);
        row.divider.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initText() {
        // Registers the translated title under the key read on the next line.
        App.put("Time/Unit", i18N.get("TimeUnit"));
        setTitle(App.get("Time/Unit"));
        row(binding.unitItem, i18N.get("Unit"));
        row(binding.timeFormatItem, i18N.get("TimeFormat"));
        row(binding.dateFormatItem, i18N.get("DateFormat"));
        row(binding.temperatureItem, i18N.get("Temperature"));
        binding.daylightSavingItem.categoryText.setText(i18N.get("DaylightSaving"));
        // Daylight saving uses the switch instead of a value text and has no next icon.
        binding.daylightSavingItem.valueText.setVisibility(View.GONE);
        binding.daylightSavingItem.toggleButton.setVisibility(View.VISIBLE);
        binding.daylightSavingItem.divider.setVisibility(View.VISIBLE);
        show();
    }

    private void show() {
        // Any unit id other than imperial is shown as metric.
        binding.unitItem.valueText.setText(unitLabels()[viewModel.getUnitId() == AppUnitUtil.UNIT_IMPERIAL ? 1 : 0]);
        // Any time format that is not TIME_FORMAT_12, including null, shows the 24-hour label.
        binding.timeFormatItem.valueText.setText(timeFormatLabels()[SettingTimeUnitViewModel.TIME_FORMAT_12.equals(viewModel.getTimeFormat()) ? 1 : 0]);
        // The date format string is shown as stored, without translation.
        binding.dateFormatItem.valueText.setText(viewModel.getDateFormat());
        binding.temperatureItem.valueText.setText(temperatureLabels()[SettingTimeUnitViewModel.TEMPERATURE_F.equals(viewModel.getTemperatureUnit()) ? 1 : 0]);
        binding.daylightSavingItem.toggleButton.setChecked(viewModel.isDaylightSaving());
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
        // The index maps back in the same order as unitLabels(): 1 gives imperial and anything
        // else gives metric.
        binding.unitItem.setOnClickListener(v -> new SelectPopupDialog(activity).setOnMenuItemClickListener(i -> {
            viewModel.setUnitId(i == 1 ? AppUnitUtil.UNIT_IMPERIAL : AppUnitUtil.UNIT_METRIC);
            show();
        }).showPopup(unitLabels()));
        binding.timeFormatItem.setOnClickListener(v -> new SelectPopupDialog(activity).setOnMenuItemClickListener(i -> {
            viewModel.setTimeFormat(i == 1 ? SettingTimeUnitViewModel.TIME_FORMAT_12 : SettingTimeUnitViewModel.TIME_FORMAT_24);
            show();
        }).showPopup(timeFormatLabels()));
        binding.dateFormatItem.setOnClickListener(v -> new SelectPopupDialog(activity).setOnMenuItemClickListener(i -> {
            // The same DATE_FORMATS array fills the popup, so the index selects the entry that was
            // shown.
            viewModel.setDateFormat(SettingTimeUnitViewModel.DATE_FORMATS[i]);
            show();
        }).showPopup(SettingTimeUnitViewModel.DATE_FORMATS));
        binding.temperatureItem.setOnClickListener(v -> new SelectPopupDialog(activity).setOnMenuItemClickListener(i -> {
            viewModel.setTemperatureUnit(i == 1 ? SettingTimeUnitViewModel.TEMPERATURE_F : SettingTimeUnitViewModel.TEMPERATURE_C);
            show();
        }).showPopup(temperatureLabels()));
        // Writes on every change but does not call show().
        binding.daylightSavingItem.toggleButton.setOnCheckedChangeListener((button, isChecked) -> viewModel.setDaylightSaving(isChecked));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingTimeUnitActivity.class);
    }
}
