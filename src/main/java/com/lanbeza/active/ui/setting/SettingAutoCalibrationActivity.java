/*
 * Edits up to three calibration places, each stored in the view model by index as latitude,
 * longitude and altitude. Each place is drawn as three TitleTextView rows: place, coordinates and
 * altitude. Tapping the place or coordinate row asks the map screen for a result and keeps any
 * altitude already set. Tapping the altitude row opens a signed number dialog. After each change
 * show() redraws every row from the view model, which is the only holder of the values.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySettingAutoCalibrationBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.vm.setting.SettingAutoCalibrationViewModel;

import org.json.JSONArray;
import org.json.JSONException;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The places (up to three) where the altitude calibrates itself: each place is picked on the map
 * (SettingMarkNavigationActivity, which answers [lat, lng]) and given its altitude.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingAutoCalibrationActivity extends Hilt_SettingAutoCalibrationActivity<ActivitySettingAutoCalibrationBinding, SettingAutoCalibrationViewModel> {

    @Override
    protected SettingAutoCalibrationViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingAutoCalibrationViewModel.class);
    }

    @Override
    protected ActivitySettingAutoCalibrationBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingAutoCalibrationBinding.inflate(layoutInflater);
    }

    /**
     * Builds a fresh array from the binding on every call. Row i matches view model index i.
     * Column 0 is the place row, column 1 its coordinates and column 2 its altitude, and initText,
     * show and setListeners all rely on that column order.
     */
    private TitleTextView[][] rows() {
        return new TitleTextView[][]{
                {binding.position1Item, binding.position1AtItem, binding.position1AltitudeItem},
                {binding.position2Item, binding.position2AtItem, binding.position2AltitudeItem},
                {binding.position3Item, binding.position3AtItem, binding.position3AltitudeItem}};
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("AltitudeCalibration"));
        TitleTextView[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            // Labels count from 1 while indexes start at 0, so index 0 is labeled "Location"
            // followed by 1.
            rows[i][0].categoryText.setText(i18N.get("Location") + " " + (i + 1));
            rows[i][0].nextIcon.setVisibility(View.VISIBLE);
            rows[i][1].categoryText.setText(i18N.get("Position"));
            rows[i][2].categoryText.setText(i18N.get("Altitude"));
            rows[i][2].nextIcon.setVisibility(View.VISIBLE);
            for (TitleTextView row : rows[i]) {
                row.divider.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the labels are set and again after each edit, so the values always reflect
        // the view model.
        show();
    }

    private void show() {
        TitleTextView[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            // A null result means the place is unset. It clears the check mark and hides the
            // coordinate and altitude rows. Otherwise the array holds latitude, longitude and
            // altitude.
            double[] p = viewModel.getPosition(i);
            rows[i][0].valueText.setText(p == null ? "" : "✓");
            rows[i][1].setVisibility(p == null ? View.GONE : View.VISIBLE);
            rows[i][2].setVisibility(p == null ? View.GONE : View.VISIBLE);
            if (p != null) {
                rows[i][1].valueText.setText(p[0] + ", " + p[1]);
                // The int cast truncates toward zero: 12.9 shows as 12 and -3.7 as -3.
                rows[i][2].valueText.setText((int) p[2] + " " + i18N.get("m"));
            }
        }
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
        TitleTextView[][] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            // Copies the loop variable so each lambda keeps its own row index.
            final int index = i;
            rows[i][0].setOnClickListener(v -> pickPlace(index));
            rows[i][1].setOnClickListener(v -> pickPlace(index));
            rows[i][2].setOnClickListener(v -> {
                double[] p = viewModel.getPosition(index);
                // The dialog starts at the stored altitude, truncated the same way as in show(),
                // or at 0 for an unset place.
                new InputDialog(activity)
                        .setTitle(i18N.get("Altitude"))
                        .setDefaultInput(p == null ? "0" : String.valueOf((int) p[2]))
                        .setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED)
                        .setOnInputConfirmListener(value -> {
                            // Empty input, a lone "-", or a number outside int range throws
                            // NumberFormatException and is dropped, so the stored altitude stays
                            // as it was.
                            try {
                                viewModel.setAltitude(index, Integer.parseInt(value.trim()));
                                show();
                            } catch (NumberFormatException ignore) {
                            }
                        }).show();
            });
        }
    }

    private void pickPlace(int index) {
        startActivityForResult(SettingMarkNavigationActivity.createIntent(activity), (requestCode, resultCode, data) -> {
            // A cancel, a null intent or a missing "data" extra leaves the place unchanged.
            if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("data")) {
                return;
            }
            try {
                // The result is a JSON array string with latitude at index 0 and longitude at
                // index 1. Malformed text or fewer than two numbers throws JSONException, which is
                // logged, and the place keeps its old value.
                JSONArray latLng = new JSONArray(data.getStringExtra("data"));
                double[] old = viewModel.getPosition(index);
                // Re-picking a place keeps its altitude, and a first pick starts at 0. A place
                // stored as [lat, lng, 120] and picked again keeps 120 with the new coordinates.
                viewModel.setPosition(index, latLng.getDouble(0), latLng.getDouble(1), old == null ? 0 : old[2]);
                show();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingAutoCalibrationActivity.class);
    }
}
