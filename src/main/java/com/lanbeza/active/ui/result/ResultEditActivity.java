/*
 * Builds the editable list from the view model's results, keeping only DayActivity entries.
 * viewModel.needDeleteList is shared with the adapter and is the list that deleteActivityList acts
 * on. After each selection change the adapter calls updateMenu, which dims or restores the delete
 * icon. Deleting goes through a confirm dialog and a progress dialog. The result LiveData then
 * ends the screen with RESULT_OK on success, or shows a toast on failure.
 */
package com.lanbeza.active.ui.result;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lanbeza.active.R;
import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityResultEditBinding;
import com.lanbeza.active.ui.result.adapter.ResultEditAdapter;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.base.DayActivity;
import com.lanbeza.active.vm.result.ResultEditViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Multi-select on the home screen's rides: tap rides to mark them, then delete the marked ones
 * at once. Returns RESULT_OK after a delete so the home screen reloads its list.
 */
@AndroidEntryPoint(BaseActivity.class)
public class ResultEditActivity extends Hilt_ResultEditActivity<ActivityResultEditBinding, ResultEditViewModel> {
    private ResultEditAdapter adapter;
    private ImageView menuSelectAllIcon;
    private ImageView menuDeleteIcon;

    public static Intent createIntent(Context context) {
        return new Intent(context, ResultEditActivity.class);
    }

    @Override
    protected ResultEditViewModel createViewModel() {
        return new ViewModelProvider(this).get(ResultEditViewModel.class);
    }

    @Override
    protected ActivityResultEditBinding createViewBinding(LayoutInflater inflater) {
        return ActivityResultEditBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        menuSelectAllIcon = addMenu(R.drawable.icon_select_all);
        menuDeleteIcon = addMenu(R.drawable.icon_delete);

        // Results may hold entries of other types, and only DayActivity rows are editable. With
        // null results the list stays empty and the empty text is shown instead.
        ArrayList<Object> rides = new ArrayList<>();
        if (viewModel.results != null) {
            for (Object item : viewModel.results) {
                if (item instanceof DayActivity) {
                    rides.add(item);
                }
            }
        }
        binding.resultList.setLayoutManager(new LinearLayoutManager(this));
        // The same needDeleteList object goes to the adapter and is read by updateMenu and the
        // delete button.
        adapter = new ResultEditAdapter(this, rides, viewModel.needDeleteList);
        adapter.setOnSelectionChangedListener(this::updateMenu);
        binding.resultList.setAdapter(adapter);
        binding.emptyText.setText(i18N.get("noRecent"));
        binding.emptyText.setVisibility(rides.isEmpty() ? View.VISIBLE : View.GONE);
        binding.resultList.setVisibility(rides.isEmpty() ? View.GONE : View.VISIBLE);
        // Sets the icon for the starting selection, for example dimmed when nothing is selected.
        updateMenu();

        viewModel.getActivityDeleteResultLive().observe(this, success -> {
            // A null value carries no outcome and is ignored. Only true or false closes the
            // progress dialog.
            if (success == null) {
                return;
            }
            dismissProgressDialog();
            // reset runs before the outcome is acted on, in both the success and the failure case.
            viewModel.reset();
            if (success) {
                // Tells the caller that rides were removed, so it can reload its list.
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(this, "delete activity failed");
            }
        });
    }

    private void updateMenu() {
        // The icon is only dimmed and stays clickable; the click handler does its own empty check.
        menuDeleteIcon.setAlpha(viewModel.needDeleteList.isEmpty() ? 0.4f : 1f);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("B_Edit"));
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
        menuSelectAllIcon.setOnClickListener(v -> adapter.toggleSelectAll());
        menuDeleteIcon.setOnClickListener(v -> {
            if (viewModel.needDeleteList.isEmpty()) {
                return;
            }
            ConfirmDialog.showSelf(activity, i18N.get("M_DeleteTrack"), (DialogInterface dialog, int which) -> {
                // Only the positive button starts the delete. Any other button just closes the
                // dialog.
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    showProgressDialog("");
                    viewModel.deleteActivityList();
                }
            });
        });
    }
}
