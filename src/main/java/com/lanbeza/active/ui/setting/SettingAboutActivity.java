package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingAboutBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.setting.SettingAboutViewModel;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * About the app: its version (with an update button when the server announced a newer one), the
 * chosen device and its firmware, the date this version was installed, the last place the app
 * looked up, and the legal notes.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingAboutActivity extends Hilt_SettingAboutActivity<ActivitySettingAboutBinding, SettingAboutViewModel> {

    @Override
    protected SettingAboutViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingAboutViewModel.class);
    }

    @Override
    protected ActivitySettingAboutBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingAboutBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // info stays null if the lookup throws. Every later read checks for null, so the version
        // and date then show as empty strings.
        PackageInfo info = null;
        try {
            info = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        binding.appVersionItem.setCategoryValue(i18N.get("Version"), info == null || info.versionName == null ? "" : info.versionName);
        // lastUpdateTime is used, so after an update the row shows the update day rather than the
        // first install. A value of zero or less gives an empty string.
        String installed = info == null || info.lastUpdateTime <= 0 ? ""
                : new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(info.lastUpdateTime));
        binding.releaseDateItem.setCategoryValue(i18N.get("ReleaseDate"), installed);
        // The flag is read once. If App changes it while the screen is open, the two views keep
        // their first visibility.
        boolean hasNew = App.isHaveNewVersion;
        binding.lastVersion.setVisibility(hasNew ? View.VISIBLE : View.GONE);
        binding.updateButton.setVisibility(hasNew ? View.VISIBLE : View.GONE);

        // The place shows only when both keys exist. optDouble gives NaN for a value that is not a
        // number. optLong defaults to 0, and a time of 0 leaves the time text empty.
        JSONObject recent = App.recentGetLatLngInfoObj;
        if (recent != null && recent.has("lat") && recent.has("lng")) {
            binding.recentLatlngText.setText(recent.optDouble("lat") + ", " + recent.optDouble("lng"));
            long time = recent.optLong("time", 0);
            binding.recentLatlngTimeText.setText(time > 0 ? new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault()).format(new Date(time)) : "");
        } else {
            binding.recentLatlngText.setVisibility(View.GONE);
            binding.recentLatlngTimeText.setVisibility(View.GONE);
        }

        // The label is set now with an empty value, and the observer below fills in the value when
        // the device arrives.
        binding.deviceItem.setCategoryValue(i18N.get("MyDevices"), "");
        // A null device means none is chosen. Otherwise the firmware is added in parentheses only
        // when it is non-empty: a device named "Bike" with firmware "F1" shows "Bike (F1)", and
        // with no firmware it shows just "Bike".
        viewModel.getChosenDeviceLiveData().observe(this, device -> {
            if (device == null) {
                binding.deviceItem.setValue(i18N.get("M_NoDevicePaired"));
            } else {
                String firmware = device.getDevVersion() == null ? "" : device.getDevVersion();
                binding.deviceItem.setValue(device.getDevName() + (firmware.isEmpty() ? "" : " (" + firmware + ")"));
            }
        });
        // Starts the device fetch. The result reaches the row only through the observer registered
        // above.
        viewModel.loadChosenDevice();
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_About"));
        binding.lastVersion.setText(i18N.get("Version"));
        binding.updateButton.setText(i18N.get("B_Update"));
        binding.trademarksText.setText(i18N.get("TrademarksPermission"));
        // The year comes from the device clock each time initText runs, and the name from the
        // app's string resources.
        binding.reservedText.setText("© " + Calendar.getInstance().get(Calendar.YEAR) + " " + getString(R.string.app_name));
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
        // The market scheme is tried first. If no installed app handles it,
        // ActivityNotFoundException falls back to the web store page for the same package id.
        binding.updateButton.setOnClickListener(v -> {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException e) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
        });
    }

    /**
     * Carries no extras, because the screen reads everything from the package manager, App and the
     * view model.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, SettingAboutActivity.class);
    }
}
