/*
 * Lists the device's data pages in a RecyclerView. initData copies the grid mode and bike number
 * from the intent into the view model. onCreate attaches the adapter, observes the pages LiveData,
 * registers the BLE receiver and asks for the page data. Each JSON page becomes a SettingGridData
 * item. Its switch writes back through updatePageDataSwitch, and a tap opens
 * SettingDataPageActivity for that page. The receiver is unregistered in onDestroy.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySettingBikeDataPageBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.views.view.TitleTextView;
import com.lanbeza.active.vm.base.SettingGridData;
import com.lanbeza.active.vm.setting.SettingBikeDataPageViewModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The device's data pages as a list (grid modes 2 and 3; mode 3 per bike): each page with its
 * number of fields and a switch that shows or hides it on the device (set.grid.one.page); a tap
 * opens the page's fields. The list comes from get.grid.page (command 21).
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingBikeDataPageActivity extends Hilt_SettingBikeDataPageActivity<ActivitySettingBikeDataPageBinding, SettingBikeDataPageViewModel> {
    /**
     * Created in onCreate with an empty list, then refilled by swapItems on each LiveData update.
     */
    private PageAdapter adapter;

    @Override
    protected SettingBikeDataPageViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingBikeDataPageViewModel.class);
    }

    @Override
    protected ActivitySettingBikeDataPageBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingBikeDataPageBinding.inflate(layoutInflater);
    }

    @Override
    protected void initData() {
        super.initData();
        // Missing extras fall back to mode 2 and bike 0. The mode-2 createIntent adds no "bike"
        // extra, so bikeNo stays 0 there.
        viewModel.gridSettingMode = getIntent().getIntExtra("mode", 2);
        viewModel.bikeNo = getIntent().getIntExtra("bike", 0);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding.dataPageSettingList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        adapter = new PageAdapter(this, new ArrayList<>());
        binding.dataPageSettingList.setAdapter(adapter);
        viewModel.getDataPagesLiveData().observe(this, list -> {
            ArrayList<SettingGridData> pages = new ArrayList<>();
            // Only mode 3 puts the bike number into the items. Every other mode passes -1.
            int bike = viewModel.gridSettingMode == 3 ? viewModel.bikeNo : -1;
            // A null list yields an empty page list, so the adapter is cleared rather than left
            // stale.
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject page = list.optJSONObject(i);
                // Non-object entries are skipped, but i still advances, so the grid default stays
                // tied to position: the third entry without "grid" gets grid 3.
                if (page == null) {
                    continue;
                }
                // optInt gives 0 for a missing type, mode or value, and a value of 0 shows the
                // switch off.
                pages.add(new SettingGridData(page.optInt("type"), page.optInt("grid", i + 1),
                        page.optInt("mode"), page.optInt("value"), bike));
            }
            adapter.swapItems(pages);
        });
        // Registered here and removed in onDestroy, so it lives as long as the activity.
        viewModel.registerBLEReceiver(this);
        viewModel.getPageData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.unregisterBLEReceiver(this);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("DataPage"));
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
    }

    private class PageAdapter extends FreeRecyclerViewAdapter<SettingGridData> {
        PageAdapter(Activity activity, ArrayList<SettingGridData> items) {
            super(activity, items);
        }

        @Override
        public View initView(int viewType) {
            return new TitleTextView(activity);
        }

        @Override
        public int getViewType(int position) {
            // Every row uses the same TitleTextView layout, so there is a single view type.
            return 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            TitleTextView row = (TitleTextView) view;
            SettingGridData page = getItem(position);
            row.categoryText.setText(i18N.get("Page") + " " + page.grid);
            row.valueText.setVisibility(View.GONE);
            row.toggleButton.setVisibility(View.VISIBLE);
            row.divider.setVisibility(View.VISIBLE);
            // Recycled rows keep the previous item's listener. Clearing it first stops setChecked
            // from sending a switch change for the page this row showed before.
            row.toggleButton.setOnCheckedChangeListener(null);
            row.toggleButton.setChecked(page.pageValue != 0);
            // Sends 1 for on and 0 for off, the same mapping the switch was drawn from.
            row.toggleButton.setOnCheckedChangeListener((button, isChecked) ->
                    viewModel.updatePageDataSwitch(page, isChecked ? 1 : 0));
            // Opens the fields of this page, passing the SettingGridData item including its bike
            // number.
            row.setOnClickListener(v -> startActivity(SettingDataPageActivity.createIntent(activity, page)));
        }
    }

    /** Grid mode 2: the device's pages. */
    public static Intent createIntent(Context context, int gridSettingMode) {
        // Omits the "bike" extra, so bikeNo defaults to 0.
        return new Intent(context, SettingBikeDataPageActivity.class).putExtra("mode", gridSettingMode);
    }

    /** Grid mode 3: the pages of bike bikeNo. */
    public static Intent createIntent(Context context, int gridSettingMode, int bikeNo) {
        return new Intent(context, SettingBikeDataPageActivity.class).putExtra("mode", gridSettingMode).putExtra("bike", bikeNo);
    }
}
