/*
 * Shows error codes through SettingSubtitledAdapter and supplies only the code row: initRow
 * inflates its layout, and setRow fills it with an ErrorCode's code and answer.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemSettingFaqBinding;
import com.lanbeza.active.vm.setting.SettingFaqViewModel;

import java.util.List;

/**
 * The error code index: String items are subtitles, ErrorCode items a code with its answer.
 */
public class SettingFaqAdapter extends SettingSubtitledAdapter {
    public SettingFaqAdapter(Activity activity, List<Object> items) {
        super(activity, items);
    }

    @Override
    protected View initRow(LayoutInflater inflater) {
        return ItemSettingFaqBinding.inflate(inflater).getRoot();
    }

    @Override
    protected void setRow(View view, Object item) {
        // The cast assumes every item handed to setRow is an ErrorCode; any other type throws
        // ClassCastException.
        SettingFaqViewModel.ErrorCode code = (SettingFaqViewModel.ErrorCode) item;
        ItemSettingFaqBinding binding = ItemSettingFaqBinding.bind(view);
        binding.indexText.setText(code.code);
        binding.faqText.setText(code.answer);
    }
}
