/*
 * Shows a bike's ride-configuration menu, built from a per-device feature list. onCreate registers
 * display labels with App, sets the title and decodes the BikeSetting from the launching intent
 * into the view model. It then registers a receiver for the peripheral-disconnect broadcast and
 * starts observing the chosen connected device. When a device with a non-empty uuid arrives, its
 * uuid prefix selects the Page feature list from SettingConfigUtil, and decideUiMenuItem shows
 * that list in a RecyclerView and hides the fixed menu rows. Taps on list items or fixed rows open
 * the data page or auto feature screens, reusing the same BikeSetting.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingBikeRideConfigurationBinding;
import com.lanbeza.active.ui.setting.adapter.SettingGeneralAdapter;
import com.lanbeza.active.utils.SettingConfig;
import com.lanbeza.active.utils.SettingConfigUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeRideConfiguration460ViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class SettingBikeRideConfiguration460Activity extends Hilt_SettingBikeRideConfiguration460Activity<ActivitySettingBikeRideConfigurationBinding, SettingBikeRideConfiguration460ViewModel> {

    /**
     * ViewModelProvider scoped to this activity hands back the same view model instance across
     * configuration changes, so bikeSetting assigned in onCreate stays on it.
     */
    @Override protected SettingBikeRideConfiguration460ViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingBikeRideConfiguration460ViewModel.class);
    }

    @Override protected ActivitySettingBikeRideConfigurationBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingBikeRideConfigurationBinding.inflate(inflater);
    }

    @Override protected void initFont() {

    }

    @Override protected void onCreate() {
        super.onCreate();

        // Each call pairs an English label with its localized text from i18N; "Quick Status" and
        // "Alert" are mapped to their own English text.
        App.put("Ride Configuration", i18N.get("PageNative"));
        App.put("Data Page", i18N.get("DataPage"));
        App.put("Quick Status", "Quick Status");
        App.put("Auto Feature", i18N.get("AutoFeature"));
        App.put("Alert", "Alert");

        setTitle(i18N.get("F_GridSetting_sub"));

        // Assigned before observing and before any tap can happen, because every click handler and
        // list item click reads viewModel.bikeSetting.
        viewModel.bikeSetting = getBikeSettingFromBundle();
        // Paired with the unregisterReceiver call in onDestroy.
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        observeViewModel();
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mGattUpdateReceiver);
    }

    private void observeViewModel() {
        // Callbacks are tied to this activity's lifecycle, and each emission rebuilds the list; a
        // null entity or a null or empty uuid leaves the screen as it is.
        viewModel.loadDeviceIsChoiceAndConnected().observe(this, deviceManagerEntity -> {
            if(deviceManagerEntity != null){
                // A uuid of four or more characters is cut to its first four, for example "abcdef"
                // gives "abcd", while a shorter one such as "abc" is used whole.
                if(deviceManagerEntity.getDevUuid() != null && !deviceManagerEntity.getDevUuid().isEmpty()){
                    // the feature config is keyed by the first four characters of the device uuid
                    String deviceId = deviceManagerEntity.getDevUuid().length() > 3 ? (deviceManagerEntity.getDevUuid()).substring(0,4) : deviceManagerEntity.getDevUuid();
                    bikeRideConfigItemListFromConfig = SettingConfigUtil.getInstance().getFeatureObj(SettingConfigUtil.FeatureType.Page, deviceId);
                    decideUiMenuItem(bikeRideConfigItemListFromConfig);
                }
            }
        });
    }

    /**
     * Matches only the disconnect action, so mGattUpdateReceiver never sees other broadcasts.
     */
    private IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.ACTION_DISCONNECTED_PERIPHERAL");
        return intentFilter;
    }

    /**
     * On disconnect it relaunches SettingActivity; CLEAR_TASK only takes effect together with
     * NEW_TASK and removes this screen and the rest of the task.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            // The null check comes first because getAction can return null.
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
     * Quick status and alert rows start hidden; once the feature list arrives, decideUiMenuItem
     * also hides the data page and auto feature rows.
     */
    @Override protected void initText() {
        binding.quickStatusItem.setVisibility(View.GONE);
        binding.alertItem.setVisibility(View.GONE);
    }

    @Override protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    /**
     * The data page screen gets the number 3 and only the bike number, while the other screens get
     * the whole BikeSetting.
     */
    @Override protected void setListeners() {
        binding.dataPageItem.setOnClickListener(view -> {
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
     * Reads the "data" string written by createIntent and rebuilds the BikeSetting from it.
     */
    public BikeSetting getBikeSettingFromBundle() {
        String bike = getIntent().getStringExtra("data");
        return new BikeSetting(bike);
    }

    /**
     * Serializes the setting with encode so getBikeSettingFromBundle can rebuild it on the other
     * side.
     */
    public static Intent createIntent(Context context, BikeSetting bikeSetting){
        return new Intent(context, SettingBikeRideConfiguration460Activity.class).putExtra("data", bikeSetting.encode());
    }

    private SettingGeneralAdapter settingAdapter;
    /**
     * Holds the Page feature list last loaded for the connected device.
     */
    private List<SettingConfig> bikeRideConfigItemListFromConfig;
    /**
     * Only onItemClick acts; edit-text, ODO and switch callbacks from the adapter are ignored on
     * this screen.
     */
    private SettingGeneralAdapter.OnItemClickListener onItemClickListener = new SettingGeneralAdapter.OnItemClickListener() {
        @Override public void onEditTextChanged(SettingConfig settingConfig, String value, String unit) {}
        @Override public void onODOFinish(TextView view, String value) {}
        @Override public void onSwitchButton(SettingConfig settingConfig, boolean isChecked) {}

        @Override public void onItemClick(SettingConfig settingConfig) {
            // Only DataPage and AutoFeature open screens, with the same intents as the fixed rows;
            // any other feature does nothing.
            switch (settingConfig.getFeature()){
                case DataPage: {
                    startActivity(SettingBikeDataPageActivity.createIntent(activity, 3, viewModel.bikeSetting.bikeNum));
                }
                    break;
                case AutoFeature:{
                    startActivity(SettingBikeAutoFeatureActivity.createIntent(activity, viewModel.bikeSetting));
                }
                    break;
            }
        }
    };

    /**
     * Each call sets a new animator, layout manager and adapter on the list and adds another
     * divider decoration.
     */
    private void decideUiMenuItem(List<SettingConfig> settingConfigs){
        binding.settingList.setItemAnimator(new DefaultItemAnimator());
        binding.settingList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.settingList.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The list is copied so the adapter holds its own list, separate from the one returned by
        // SettingConfigUtil.
        List<SettingConfig> items = new ArrayList<>(settingConfigs);
        settingAdapter = new SettingGeneralAdapter(this, items, onItemClickListener);
        binding.settingList.setAdapter(settingAdapter);
        Log.d("alex","items: "+items);

        // Every fixed row is hidden here, so the RecyclerView becomes the visible menu.
        binding.dataPageItem.setVisibility(View.GONE);
        binding.quickStatusItem.setVisibility(View.GONE);
        binding.quickStatusItem.setVisibility(View.GONE);
        binding.autoFeatureItem.setVisibility(View.GONE);
        binding.alertItem.setVisibility(View.GONE);
        if(settingConfigs != null) {
            for (SettingConfig settingConfig :
                    settingConfigs) {
                // Only DataPage entries go to decideMenuItemMode, with an empty value, 0 and the
                // NextPage action; every other feature is skipped.
                switch (settingConfig.getFeature()) {
                    case DataPage:
                        decideMenuItemMode(binding.dataPageItem, i18N.get("DataPage"), "", 0, SettingConfigUtil.ActionType.NextPage);
                        break;
                    default:

                        break;
                }
            }
        }
    }
}
