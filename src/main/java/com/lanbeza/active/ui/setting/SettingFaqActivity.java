/*
 * Builds one list for the error code screen: a translated heading at position 0, then every entry
 * from the view model's loadErrorCodes, in its order. The mixed list of a String and error code
 * objects goes to SettingFaqAdapter, and the screen has no click handling of its own.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySettingFaqBinding;
import com.lanbeza.active.ui.setting.adapter.SettingFaqAdapter;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.setting.SettingFaqViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The error code index: the codes a device may show and what to do about each.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingFaqActivity extends Hilt_SettingFaqActivity<ActivitySettingFaqBinding, SettingFaqViewModel> {

    @Override
    protected SettingFaqViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingFaqViewModel.class);
    }

    @Override
    protected ActivitySettingFaqBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingFaqBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Typed as Object because the heading String and the error entries share one list.
        List<Object> items = new ArrayList<>();
        items.add(i18N.get("Setting_FAQ_Title"));
        items.addAll(viewModel.loadErrorCodes());
        binding.faqList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        // The list is built once at creation, and nothing here refreshes it later.
        binding.faqList.setAdapter(new SettingFaqAdapter(this, items));
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("Setting_FAQ"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {
    }

    /**
     * Empty: the screen only displays the list.
     */
    @Override
    protected void setListeners() {
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingFaqActivity.class);
    }
}
