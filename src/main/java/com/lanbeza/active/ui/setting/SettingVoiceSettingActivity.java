/*
 * Shows and edits the voice navigation settings held by the view model. initText labels the four
 * rows, sets which parts of each row are visible, then calls show, which reads every value back
 * from the view model. The language row and the route mode popup write through the view model
 * first and then redraw with show. The two switches write their new state directly.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySettingVoiceSettingBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.setting.SettingVoiceSettingViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Voice navigation: the voice language (chosen on the language screen's "voice_language" page),
 * the route planning mode, avoiding ferries and acquiring GPS in the background.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingVoiceSettingActivity extends Hilt_SettingVoiceSettingActivity<ActivitySettingVoiceSettingBinding, SettingVoiceSettingViewModel> {

    @Override
    protected SettingVoiceSettingViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingVoiceSettingViewModel.class);
    }

    @Override
    protected ActivitySettingVoiceSettingBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingVoiceSettingBinding.inflate(layoutInflater);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("VoiceLanguage"));
        binding.voiceLanguageItem.categoryText.setText(i18N.get("VoiceLanguage"));
        binding.voiceLanguageItem.nextIcon.setVisibility(View.VISIBLE);
        binding.voiceLanguageItem.divider.setVisibility(View.VISIBLE);
        binding.routePlanningModeItem.categoryText.setText(i18N.get("RoutePlanningMode"));
        binding.routePlanningModeItem.nextIcon.setVisibility(View.VISIBLE);
        binding.routePlanningModeItem.divider.setVisibility(View.VISIBLE);
        binding.avoidFerryItem.categoryText.setText(i18N.get("AvoidFerry"));
        binding.avoidFerryItem.valueText.setVisibility(View.GONE);
        binding.avoidFerryItem.toggleButton.setVisibility(View.VISIBLE);
        binding.avoidFerryItem.divider.setVisibility(View.VISIBLE);
        binding.acquireGpsInBackgroundItem.categoryText.setText(i18N.get("AcquireGpsInBackground"));
        binding.acquireGpsInBackgroundItem.valueText.setVisibility(View.GONE);
        binding.acquireGpsInBackgroundItem.toggleButton.setVisibility(View.VISIBLE);
        binding.acquireGpsInBackgroundItem.divider.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * The route mode is stored as a text key and shown through i18N.get. The voice language is
     * shown as the view model returns it.
     */
    private void show() {
        binding.voiceLanguageItem.valueText.setText(viewModel.getVoiceLanguage());
        binding.routePlanningModeItem.valueText.setText(i18N.get(viewModel.getRouteMode()));
        binding.avoidFerryItem.toggleButton.setChecked(viewModel.isAvoidFerry());
        binding.acquireGpsInBackgroundItem.toggleButton.setChecked(viewModel.isAcquireGpsInBackground());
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
        // show runs whatever the language screen returns, so a changed voice language appears as
        // soon as that screen closes.
        binding.voiceLanguageItem.setOnClickListener(v ->
                startActivityForResult(SettingLanguageActivity.createIntent(activity, "voice_language"), (requestCode, resultCode, data) -> show()));
        binding.routePlanningModeItem.setOnClickListener(v -> {
            // The labels are built in ROUTE_MODES order, so the index the popup reports maps
            // straight back to a key: index 1 stores ROUTE_MODES[1].
            String[] labels = new String[SettingVoiceSettingViewModel.ROUTE_MODES.length];
            for (int i = 0; i < labels.length; i++) {
                labels[i] = i18N.get(SettingVoiceSettingViewModel.ROUTE_MODES[i]);
            }
            new SelectPopupDialog(activity).setOnMenuItemClickListener(i -> {
                viewModel.setRouteMode(SettingVoiceSettingViewModel.ROUTE_MODES[i]);
                show();
            }).showPopup(labels);
        });
        // Each switch writes its new state to the view model as it changes. No redraw is needed,
        // since the switch already shows that state.
        binding.avoidFerryItem.toggleButton.setOnCheckedChangeListener((button, isChecked) -> viewModel.setAvoidFerry(isChecked));
        binding.acquireGpsInBackgroundItem.toggleButton.setOnCheckedChangeListener((button, isChecked) -> viewModel.setAcquireGpsInBackground(isChecked));
    }

    /**
     * Needs no extras; everything shown is read from the view model.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingVoiceSettingActivity.class);
    }
}
