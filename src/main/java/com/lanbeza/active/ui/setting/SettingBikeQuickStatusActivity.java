/*
 * Edits a bike's quick status layout, held in a BikeSetting that arrives encoded in the "data"
 * extra. The view model keeps that BikeSetting and the chosen values, while the activity keeps
 * only the list of field names, filled in initData from the field language table. Each popup
 * choice is written to the view model, and show() then redraws the type row, the manual section's
 * visibility and all five rows.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivitySettingBikeQuickStatusBinding;
import com.lanbeza.active.utils.RhinoJsUtil;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.vm.base.BikeSetting;
import com.lanbeza.active.vm.setting.SettingBikeQuickStatusViewModel;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * A bike's quick status: automatic, or five fields picked here (shown while "Manual" is chosen).
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingBikeQuickStatusActivity extends Hilt_SettingBikeQuickStatusActivity<ActivitySettingBikeQuickStatusBinding, SettingBikeQuickStatusViewModel> {
    /**
     * Keys for the five rows, in the same order as rows(), so index i of one matches index i of
     * the other.
     */
    private static final String[] ITEMS = {"top", "middle_left", "middle_right", "bottom_left", "bottom_right"};
    /**
     * Display names of the selectable fields, in the iteration order of the language table's keys;
     * row i falls back to entry i.
     */
    private final ArrayList<String> fieldNames = new ArrayList<>();

    @Override
    protected SettingBikeQuickStatusViewModel createViewModel() {
        SettingBikeQuickStatusViewModel vm = new ViewModelProvider(this).get(SettingBikeQuickStatusViewModel.class);
        // The view model outlives a configuration change, so the extra is decoded only once and
        // later edits are not replaced by the original data.
        if (vm.bikeSetting == null) {
            vm.bikeSetting = new BikeSetting(getIntent().getStringExtra("data"));
        }
        return vm;
    }

    @Override
    protected ActivitySettingBikeQuickStatusBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeQuickStatusBinding.inflate(layoutInflater);
    }

    @Override
    protected void initData() {
        super.initData();
        JSONObject lang = RhinoJsUtil.getFieldLang(this, "");
        Iterator<String> keys = lang.keys();
        // Only the values are kept, and a row's choice is stored as this name text itself, not as
        // the key.
        while (keys.hasNext()) {
            fieldNames.add(lang.optString(keys.next()));
        }
    }

    private TitleTextView[] rows() {
        return new TitleTextView[]{binding.topItem, binding.middleLeftItem, binding.middleRightItem, binding.bottomLeftItem, binding.bottomRightItem};
    }

    @Override
    protected void initText() {
        setTitle(App.get("Quick Status"));
        binding.typeItem.categoryText.setText(App.get("Quick Status"));
        binding.typeItem.nextIcon.setVisibility(View.VISIBLE);
        binding.typeItem.divider.setVisibility(View.VISIBLE);
        TitleTextView[] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            rows[i].categoryText.setText(String.valueOf(i + 1));
            rows[i].nextIcon.setVisibility(View.VISIBLE);
            rows[i].divider.setVisibility(View.VISIBLE);
        }
        show();
    }

    private void show() {
        // With no stored type the row shows TYPE_AUTO.
        binding.typeItem.valueText.setText(viewModel.get(SettingBikeQuickStatusViewModel.TYPE, SettingBikeQuickStatusViewModel.TYPE_AUTO));
        binding.manualDataLayout.setVisibility(viewModel.isManual() ? View.VISIBLE : View.GONE);
        TitleTextView[] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            // A row with no stored value shows the field name at its own index, or empty text when
            // the table has fewer names; with three names, rows 4 and 5 show "".
            rows[i].valueText.setText(viewModel.get(ITEMS[i], fieldNames.size() > i ? fieldNames.get(i) : ""));
        }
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
        binding.typeItem.setOnClickListener(v -> {
            String[] types = {SettingBikeQuickStatusViewModel.TYPE_AUTO, SettingBikeQuickStatusViewModel.TYPE_MANUAL};
            // The popup index maps straight into types: 0 chooses automatic and 1 chooses manual.
            new SelectPopupDialog(activity).setOnMenuItemClickListener(i -> {
                viewModel.set(SettingBikeQuickStatusViewModel.TYPE, types[i]);
                show();
            }).showPopup(types);
        });
        TitleTextView[] rows = rows();
        for (int i = 0; i < rows.length; i++) {
            // Copied into a final local so each lambda keeps its own row key.
            final String item = ITEMS[i];
            rows[i].setOnClickListener(v -> new SelectPopupDialog(activity).setOnMenuItemClickListener(s -> {
                // The popup was filled from fieldNames, so s indexes that same list.
                viewModel.set(item, fieldNames.get(s));
                show();
            }).showPopup(fieldNames));
        }
    }

    public static Intent createIntent(Context context, BikeSetting bikeSetting) {
        return new Intent(context, SettingBikeQuickStatusActivity.class).putExtra("data", bikeSetting.encode());
    }
}
