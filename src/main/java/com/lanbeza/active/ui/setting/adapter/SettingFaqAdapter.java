package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemSettingFaqBinding;
import com.lanbeza.active.databinding.ItemSettingSubtitleBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.setting.SettingFaqViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The error code index: String items are subtitles, ErrorCode items a code with its answer.
 */
public class SettingFaqAdapter extends FreeRecyclerViewAdapter<Object> {
    public static final int TYPE_SUBTITLE = 0x1001;
    public static final int TYPE_CODE = 0x1002;

    public SettingFaqAdapter(Activity activity, List<Object> items) {
        super(activity, items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) instanceof String ? TYPE_SUBTITLE : TYPE_CODE;
    }

    @Override
    public View initView(int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_SUBTITLE) {
            return ItemSettingSubtitleBinding.inflate(inflater).getRoot();
        }
        return ItemSettingFaqBinding.inflate(inflater).getRoot();
    }

    @Override
    public void setView(int position, int viewType, View view) {
        Object item = getItem(position);
        if (viewType == TYPE_SUBTITLE) {
            ItemSettingSubtitleBinding.bind(view).titleText.setText((String) item);
            return;
        }
        SettingFaqViewModel.ErrorCode code = (SettingFaqViewModel.ErrorCode) item;
        ItemSettingFaqBinding binding = ItemSettingFaqBinding.bind(view);
        binding.indexText.setText(code.code);
        binding.faqText.setText(code.answer);
    }
}
