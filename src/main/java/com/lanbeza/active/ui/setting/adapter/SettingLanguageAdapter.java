/*
 * Lists language strings in a single row type and marks the one equal to the selected language
 * with green text and the selected state. Each row's binding is created in initView and stored in
 * the root view's tag, so setView reuses it instead of binding again. Changing the selection
 * through setmSelectedLanguage redraws every row, which clears the old mark.
 */
package com.lanbeza.active.ui.setting.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ItemSettingLanguageBinding;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages of one language page ("app_language", "device_language", "voice_language"); the
 * selected one is marked, and a tap reports the language to the listener.
 */
public class SettingLanguageAdapter extends FreeRecyclerViewAdapter<String> {
    private String mSelectedLanguage;
    private OnLanguageClickListener onLanguageClickListener;

    public interface OnLanguageClickListener {
        void onLanguageClick(String language);
    }

    /** The list is kept (not copied), so languages added to it later are shown too. */
    public SettingLanguageAdapter(Activity activity, List<String> items, String page, String selected) {
        // Only an ArrayList is kept as is; any other List is copied, and in that case later
        // additions to the caller's list are not shown.
        super(activity, items instanceof ArrayList ? (ArrayList<String>) items : new ArrayList<>(items));
        this.mSelectedLanguage = selected;
    }

    public void setOnLanguageClickListener(OnLanguageClickListener listener) {
        this.onLanguageClickListener = listener;
    }

    public void setmSelectedLanguage(String selected) {
        this.mSelectedLanguage = selected;
        notifyDataSetChanged();
    }

    @Override
    public View initView(int viewType) {
        ItemSettingLanguageBinding binding = ItemSettingLanguageBinding.inflate(LayoutInflater.from(activity));
        View root = binding.getRoot();
        root.setTag(binding);
        return root;
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        ItemSettingLanguageBinding binding = (ItemSettingLanguageBinding) view.getTag();
        String language = getItem(position);
        // A null language never matches, and a null selection matches no row, so in either case
        // nothing is marked.
        boolean selected = language != null && language.equals(mSelectedLanguage);
        binding.languageText.setText(language);
        binding.languageText.setTextColor(activity.getResources().getColor(selected ? R.color.main_green : R.color.white));
        binding.baseLayout.setSelected(selected);
        // A tap only reports the language; the mark moves only when setmSelectedLanguage is
        // called.
        binding.baseLayout.setOnClickListener(v -> {
            if (onLanguageClickListener != null) {
                onLanguageClickListener.onLanguageClick(language);
            }
        });
    }
}
