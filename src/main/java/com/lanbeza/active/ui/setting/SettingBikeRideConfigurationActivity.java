/*
 * Shows a fixed ride-configuration menu for a bike: the data page and auto feature rows are
 * labelled and visible, and the quick status and alert rows are hidden. onCreate registers display
 * labels with App, sets the title, decodes the BikeSetting from the intent's "data" extra into the
 * view model and registers a receiver for the peripheral-disconnect broadcast, which onDestroy
 * unregisters. Row taps open the matching screens with that BikeSetting, and a disconnect
 * broadcast restarts the app at SettingActivity in a cleared task.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingBikeRideConfigurationBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeRideConfigurationViewModel;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class SettingBikeRideConfigurationActivity extends Hilt_SettingBikeRideConfigurationActivity<ActivitySettingBikeRideConfigurationBinding, SettingBikeRideConfigurationViewModel> {
    @Override protected SettingBikeRideConfigurationViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingBikeRideConfigurationViewModel.class);
    }

    @Override protected ActivitySettingBikeRideConfigurationBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingBikeRideConfigurationBinding.inflate(inflater);
    }

    @Override protected void initFont() {

    }

    @Override protected void onCreate() {
        super.onCreate();

        // Each call pairs an English label with its localized text; "Quick Status" and "Alert" map
        // to their own English text.
        App.put("Ride Configuration", i18N.get("PageNative"));
        App.put("Data Page", i18N.get("DataPage"));
        App.put("Quick Status", "Quick Status");
        App.put("Auto Feature", i18N.get("AutoFeature"));
        App.put("Alert", "Alert");

        setTitle(i18N.get("F_GridSetting_sub"));

        // Must be set here because every row's click handler reads viewModel.bikeSetting.
        viewModel.bikeSetting = getBikeSettingFromBundle();

        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mGattUpdateReceiver);
    }

    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        return intentFilter;
    }

    /**
     * On the disconnect action it starts SettingActivity with NEW_TASK and CLEAR_TASK, which drops
     * this screen and the rest of the task.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL")) {
                    Intent launchIntent = new Intent(context, SettingActivity.class);
                    launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(launchIntent);
                }
            }
        }
    };
    /**
     * The two visible rows get their localized labels, a next arrow and a divider; the other two
     * rows are hidden.
     */
    @Override protected void initText() {
        binding.dataPageItem.categoryText.setText(i18N.get("DataPage"));
        binding.dataPageItem.nextIcon.setVisibility(View.VISIBLE);
        binding.dataPageItem.divider.setVisibility(View.VISIBLE);

        binding.quickStatusItem.setVisibility(View.GONE);

        binding.autoFeatureItem.categoryText.setText(i18N.get("AutoFeature"));
        binding.autoFeatureItem.nextIcon.setVisibility(View.VISIBLE);
        binding.autoFeatureItem.divider.setVisibility(View.VISIBLE);

        binding.alertItem.setVisibility(View.GONE);
    }

    @Override protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    /**
     * Listeners are attached to all four rows, but the hidden quick status and alert rows take no
     * taps while they are GONE.
     */
    @Override protected void setListeners() {
        binding.dataPageItem.setOnClickListener(view -> {
            // The data page screen receives the number 3 and only the bike number, not the whole
            // BikeSetting.
            startActivity(SettingBikeDataPageActivity.createIntent(activity, 3, viewModel.bikeSetting.bikeNum));
        });
        binding.quickStatusItem.setOnClickListener(view -> {
            startActivity(SettingBikeQuickStatusActivity.createIntent(activity, viewModel.bikeSetting));
        });
        binding.autoFeatureItem.setOnClickListener(view -> {
            startActivity(SettingBikeAutoFeatureActivity.createIntent(activity, viewModel.bikeSetting));
        });
        binding.alertItem.setOnClickListener(view -> {

            startActivity(SettingBikeAlertActivity.createIntent(activity, viewModel.bikeSetting));
        });
    }

    /**
     * Rebuilds the BikeSetting from the string that createIntent stored under "data".
     */
    public BikeSetting getBikeSettingFromBundle() {
        String bike = getIntent().getStringExtra("data");
        return new BikeSetting(bike);
    }

    /**
     * Encodes the setting into the "data" extra that getBikeSettingFromBundle reads back.
     */
    public static Intent createIntent(Context context, BikeSetting bikeSetting){
        return new Intent(context, SettingBikeRideConfigurationActivity.class).putExtra("data", bikeSetting.encode());
    }
}
