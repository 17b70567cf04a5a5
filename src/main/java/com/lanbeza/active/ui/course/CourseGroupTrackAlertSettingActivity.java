/*
 * Edits two group-ride alerts, each stored through the view model as an on/off flag plus a
 * distance in metres under its own key. show() is the single redraw: it re-reads both flags and
 * both distances, sets the switches, hides the distance row of an alert that is off, and prints
 * each distance followed by " m". A switch change or a value saved in the number dialog is written
 * through the view model first, and show() is called after it. createIntent can add a group track
 * to the launch intent as JSON.
 */
package com.lanbeza.active.ui.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityCourseGroupTrackAlertSettingBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.IntegerSelectDialog;
import com.lanbeza.active.vm.base.GroupTrack;
import com.lanbeza.active.vm.course.CourseGroupTrackAlertSettingViewModel;
import com.google.gson.Gson;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Group-ride alerts: a member ahead of / behind the rider by more than a distance (each with its
 * switch and its distance in metres).
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseGroupTrackAlertSettingActivity extends Hilt_CourseGroupTrackAlertSettingActivity<ActivityCourseGroupTrackAlertSettingBinding, CourseGroupTrackAlertSettingViewModel> {

    @Override
    protected CourseGroupTrackAlertSettingViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseGroupTrackAlertSettingViewModel.class);
    }

    @Override
    protected ActivityCourseGroupTrackAlertSettingBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseGroupTrackAlertSettingBinding.inflate(layoutInflater);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("T_AlertSettings"));
        binding.memberAheadTitle.setText(i18N.get("GRAlertMemberAhead"));
        binding.memberBehindTitle.setText(i18N.get("GRAlertMemberBehind"));
        binding.distanceAheadOverTitle.setText(i18N.get("GRAlertDistance"));
        binding.distanceBehindOverTitle.setText(i18N.get("GRAlertDistance"));
        // Calling show() here fills the switches and distances in the same pass that sets the
        // texts.
        show();
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initFont() {
    }

    private void show() {
        boolean ahead = viewModel.getFlag(CourseGroupTrackAlertSettingViewModel.PREF_MEMBER_AHEAD);
        boolean behind = viewModel.getFlag(CourseGroupTrackAlertSettingViewModel.PREF_MEMBER_BEHIND);
        // setChecked notifies a check listener only when the state actually changes, and the
        // listeners store the flag before calling show(), so show() from inside a listener sets
        // the value already shown and doesn't loop.
        binding.memberAheadToggleButton.setChecked(ahead);
        binding.memberBehindToggleButton.setChecked(behind);
        // A distance row is only visible, and so only tappable, while its alert is on.
        binding.distanceAheadOverLayout.setVisibility(ahead ? View.VISIBLE : View.GONE);
        binding.distanceBehindOverLayout.setVisibility(behind ? View.VISIBLE : View.GONE);
        // Distances are stored as whole metres; e.g. a stored 300 is shown as "300 m".
        binding.distanceAheadOverText.setText(viewModel.getDistance(CourseGroupTrackAlertSettingViewModel.PREF_DISTANCE_AHEAD) + " m");
        binding.distanceBehindOverText.setText(viewModel.getDistance(CourseGroupTrackAlertSettingViewModel.PREF_DISTANCE_BEHIND) + " m");
    }

    @Override
    protected void setListeners() {
        binding.memberAheadToggleButton.setOnCheckedChangeListener((button, checked) -> {
            viewModel.setFlag(CourseGroupTrackAlertSettingViewModel.PREF_MEMBER_AHEAD, checked);
            show();
        });
        binding.memberBehindToggleButton.setOnCheckedChangeListener((button, checked) -> {
            viewModel.setFlag(CourseGroupTrackAlertSettingViewModel.PREF_MEMBER_BEHIND, checked);
            show();
        });
        // Each layout passes its own distance key, so one pickDistance serves both alerts.
        binding.distanceAheadOverLayout.setOnClickListener(v -> pickDistance(CourseGroupTrackAlertSettingViewModel.PREF_DISTANCE_AHEAD));
        binding.distanceBehindOverLayout.setOnClickListener(v -> pickDistance(CourseGroupTrackAlertSettingViewModel.PREF_DISTANCE_BEHIND));
    }

    private void pickDistance(String key) {
        // The dialog takes the maximum before the minimum, and the stored distance as text for its
        // starting value.
        new IntegerSelectDialog(this, i18N.get("GRAlertDistance"), "m",
                CourseGroupTrackAlertSettingViewModel.MAX_DISTANCE, CourseGroupTrackAlertSettingViewModel.MIN_DISTANCE,
                String.valueOf(viewModel.getDistance(key)))
                .setOnSaveClickListener(value -> {
                    try {
                        // The text is trimmed before parsing, so " 300 " stores 300.
                        viewModel.setDistance(key, Integer.parseInt(value.trim()));
                    } catch (NumberFormatException ignored) {
                        // not a number: kept as it was
                    }
                    // show() runs in both outcomes, so after a failed parse the screen shows the
                    // value that is still stored.
                    show();
                })
                .showPopup();
    }

    public static Intent createIntent(Context context, GroupTrack groupTrack) {
        Intent intent = new Intent(context, CourseGroupTrackAlertSettingActivity.class);
        // With a null group track the intent carries no "groupTrack" extra.
        if (groupTrack != null) {
            intent.putExtra("groupTrack", new Gson().toJson(groupTrack));
        }
        return intent;
    }
}
