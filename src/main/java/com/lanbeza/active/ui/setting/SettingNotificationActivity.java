/*
 * Loads the notification settings through the view model, splits them into phone and app groups
 * under two translated headings, and shows them in one list. Each switch change from the adapter
 * is applied to the view model and then stored at once, so there is no separate save step.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.SettingNotificationBinding;
import com.lanbeza.active.ui.setting.adapter.SettingNotificationAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.NotificationSetting;
import com.lanbeza.active.vm.setting.SettingNotificationViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Which phone notifications go to the device: incoming calls, messages and each installed app,
 * each with a switch. Changes are kept in the notification white list as they are made; the
 * notification listener (NotificationService) forwards what the list allows.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingNotificationActivity extends Hilt_SettingNotificationActivity<SettingNotificationBinding, SettingNotificationViewModel> {

    private SettingNotificationAdapter adapter;

    @Override
    protected SettingNotificationViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingNotificationViewModel.class);
    }

    @Override
    protected SettingNotificationBinding createViewBinding(LayoutInflater inflater) {
        return SettingNotificationBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding.notificationList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        adapter = new SettingNotificationAdapter(this, buildItems(viewModel.loadNotificationList(this)));
        binding.notificationList.setAdapter(adapter);
        // storeSettings runs after every single toggle, once onListeningChanged has updated the
        // setting.
        adapter.setOnActionClickListener((setting, isChecked) -> {
            viewModel.onListeningChanged(setting, isChecked);
            viewModel.storeSettings(activity);
        });
    }

    /** The phone's own notifications (types 1 and 2) first, then the apps. */
    private List<Object> buildItems(List<NotificationSetting> settings) {
        List<Object> phone = new ArrayList<>();
        List<Object> apps = new ArrayList<>();
        for (NotificationSetting setting : settings) {
            // Any appType other than 1 or 2 goes to the apps group, and each group keeps the
            // loaded order.
            if (setting.appType == 1 || setting.appType == 2) {
                phone.add(setting);
            } else {
                apps.add(setting);
            }
        }
        // Both headings are added even when their group is empty; for loaded types 5, 1, 2 the
        // list reads: phone heading, 1, 2, apps heading, 5.
        List<Object> items = new ArrayList<>();
        items.add(i18N.get("F_NotifyPhone"));
        items.addAll(phone);
        items.add(i18N.get("F_Notification_sub"));
        items.addAll(apps);
        return items;
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_Notification"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {
    }

    /**
     * Empty: all changes come through the adapter's listener set in onCreate.
     */
    @Override
    protected void setListeners() {
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingNotificationActivity.class);
    }
}
