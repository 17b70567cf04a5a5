/*
 * Mixes subtitle rows and subclass rows in one list, choosing the kind for each item. String items
 * get the shared subtitle layout and their text. Any other item is passed to initRow and setRow,
 * so a subclass supplies only those two methods and this class handles type choice, inflation and
 * subtitle binding.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.databinding.ItemSettingSubtitleBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A settings list of rows of one kind, which the subclass builds and fills, under String items
 * shown as subtitles. The adapter keeps its own copy of the items.
 */
public abstract class SettingSubtitledAdapter extends FreeRecyclerViewAdapter<Object> {
    /**
     * The two view types that getViewType reports; initView and setView branch on them.
     */
    public static final int TYPE_SUBTITLE = 0x1001;
    public static final int TYPE_ROW = 0x1002;

    public SettingSubtitledAdapter(Activity activity, List<Object> items) {
        super(activity, copy(items));
    }

    public void swapItems(List<Object> items) {
        super.swapItems(copy(items));
    }

    private static ArrayList<Object> copy(List<Object> items) {
        return items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    protected abstract View initRow(LayoutInflater inflater);

    protected abstract void setRow(View view, Object item);

    @Override
    public int getViewType(int position) {
        // Anything that is not a String, null included, counts as a row, so setRow can be given
        // null.
        return getItem(position) instanceof String ? TYPE_SUBTITLE : TYPE_ROW;
    }

    @Override
    public View initView(int viewType) {
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == TYPE_SUBTITLE) {
            return ItemSettingSubtitleBinding.inflate(inflater).getRoot();
        }
        return initRow(inflater);
    }

    @Override
    public void setView(int position, int viewType, View view) {
        Object item = getItem(position);
        if (viewType == TYPE_SUBTITLE) {
            // The cast holds because this type code is returned only for String items.
            ItemSettingSubtitleBinding.bind(view).titleText.setText((String) item);
            // Returning here keeps a subtitle from reaching setRow.
            return;
        }
        setRow(view, item);
    }
}
