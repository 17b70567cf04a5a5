/*
 * Lists the live track's recipient addresses from the view model and deletes the ticked ones.
 * initData loads the addresses and gives viewModel.emails to the adapter. A row tap toggles that
 * address in viewModel.selected, redraws only that row, and shows the delete menu while anything
 * is ticked. The delete menu asks the view model to remove the ticked addresses, swaps
 * viewModel.emails into the adapter and hides itself.
 */
package com.lanbeza.active.ui.course;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityCourseLiveTrackEmailBinding;
import com.lanbeza.active.databinding.ItemEmailBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.course.CourseLiveTrackEmailViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The live track's recipients: a tap ticks an address, the menu removes the ticked ones.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseLiveTrackEmailActivity extends Hilt_CourseLiveTrackEmailActivity<ActivityCourseLiveTrackEmailBinding, CourseLiveTrackEmailViewModel> {
    private EmailAdapter adapter;
    private TextView deleteMenu;

    @Override
    protected CourseLiveTrackEmailViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseLiveTrackEmailViewModel.class);
    }

    @Override
    protected ActivityCourseLiveTrackEmailBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseLiveTrackEmailBinding.inflate(layoutInflater);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("LiveTrackRecipients"));
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initData() {
        viewModel.loadEmails();
        adapter = new EmailAdapter(viewModel.emails);
        binding.emailList.setLayoutManager(new AdvancedLinearLayoutManager(this));
        binding.emailList.setAdapter(adapter);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // addMenu returns the menu's TextView; it starts hidden because nothing is ticked yet.
        deleteMenu = addMenu(i18N.get("LiveTrackDeleteSelected"));
        deleteMenu.setVisibility(View.GONE);
    }

    @Override
    protected void setListeners() {
        deleteMenu.setOnClickListener(v -> {
            // After deleteSelected the adapter is given viewModel.emails again, so it shows only
            // the remaining addresses.
            viewModel.deleteSelected();
            adapter.swapItems(viewModel.emails);
            deleteMenu.setVisibility(View.GONE);
        });
    }

    /** The addresses listed. */
    public ArrayList<String> getShownEmails() {
        // The addresses come from the adapter's items, in the order they are shown.
        return adapter.getItems();
    }

    private class EmailAdapter extends FreeRecyclerViewAdapter<String> {
        EmailAdapter(ArrayList<String> items) {
            super(CourseLiveTrackEmailActivity.this, items);
        }

        @Override
        public View initView(int viewType) {
            ItemEmailBinding item = ItemEmailBinding.inflate(LayoutInflater.from(activity));
            // The item binding is stored as the view's tag, so setView reuses it instead of
            // binding the view again.
            item.getRoot().setTag(item);
            return item.getRoot();
        }

        @Override
        public int getViewType(int position) {
            return 0;
        }

        @Override
        public void setView(int position, int viewType, View view) {
            ItemEmailBinding item = (ItemEmailBinding) view.getTag();
            String email = getItem(position);
            item.emailText.setText(email);
            // The icon depends on whether the address string is in selected, so two rows with the
            // same address share one ticked state.
            item.selectIcon.setImageResource(viewModel.selected.contains(email) ? R.drawable.icon_selected : R.drawable.icon_to_select);
            item.actionLayout.setOnClickListener(v -> {
                viewModel.toggle(email);
                // Only this row is redrawn; the others keep their icons.
                notifyItemChanged(position);
                // The menu is shown while at least one address is ticked, and hidden again once
                // none is.
                deleteMenu.setVisibility(viewModel.selected.isEmpty() ? View.GONE : View.VISIBLE);
            });
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseLiveTrackEmailActivity.class);
    }
}
