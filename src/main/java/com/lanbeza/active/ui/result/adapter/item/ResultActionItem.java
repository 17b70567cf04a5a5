package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemResultActionBinding;
import com.evlavan.views.FreeLayout;

/**
 * The bar above the home screen's ride list: the month of the rides now at the top of the list,
 * and the icon that opens the multi-select (edit) screen.
 */
public class ResultActionItem extends FreeLayout {
    public ItemResultActionBinding binding;

    public ResultActionItem(Context context) {
        super(context);
        init(context);
    }

    public ResultActionItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResultActionItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        binding = ItemResultActionBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        binding.monthText.setText("");
        setIsEdit(false);
    }

    /**
     * The edit icon shows only while there are rides to edit.
     */
    public void setIsEdit(boolean isEdit) {
        binding.editIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
    }

    public boolean isEdit() {
        return binding.editIcon.getVisibility() == View.VISIBLE;
    }
}
