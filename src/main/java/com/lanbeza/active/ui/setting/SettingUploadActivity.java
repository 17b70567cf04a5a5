/*
 * Shows the progress of reading the device's rides over Bluetooth. The progress comes only from
 * broadcasts. onCreate registers mGattUpdateReceiver, zeroes the counters and asks the view model
 * for the file list. The file-list broadcast sets the ride count and starts getRxProgress. Each
 * progress broadcast then writes progress, uploadCount and uploadIndex on the view model, and
 * rUpload redraws from them. A completion broadcast switches the screen to one of two end states.
 * The view model fields are the only state shared between the receiver and the drawing methods.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySettingUploadBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Device;
import com.lanbeza.active.vm.setting.SettingUploadViewModel;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Bluetooth sync of the device's rides, with progress: the outer ring counts rides, the inner
 * ring the ride being read. The sync itself runs in BleService; leaving the screen lets it go on.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SettingUploadActivity extends Hilt_SettingUploadActivity<ActivitySettingUploadBinding, SettingUploadViewModel> {
    static final String TAG = "SettingUploadActivity";

    /**
     * Handles the two actions in the filter built in onCreate; any other action falls through the
     * switch and is ignored.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action == null) {
                return;
            }
            switch (action) {
                case "com.lanbeza.active.SERVICE_FILE_LIST":
                    try {
                        // The list arrives as a JSON string in an extra. A parse failure, caught
                        // as JSONException or NullPointerException, is only logged, and the screen
                        // keeps its current state.
                        JSONObject list = new JSONObject(intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA"));
                        JSONArray result = list.optJSONArray("result");
                        // A missing or empty "result" array means nothing to read, so the screen
                        // goes straight to its end state and getRxProgress is never started.
                        if (result == null || result.length() == 0) {
                            noActivityToUpdate();
                        } else {
                            // With three rides this sets count 3, index 1 and progress 0, so
                            // rUpload shows "(1/3)", 0% and an empty outer ring.
                            viewModel.uploadCount = result.length();
                            viewModel.uploadIndex = 1;
                            viewModel.progress = 0;
                            rUpload();
                            viewModel.getRxProgress();
                        }
                    } catch (JSONException | NullPointerException e) {
                        Log.e(TAG, "file list: " + e.getMessage());
                    }
                    break;
                case "com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS":
                    // The cast truncates the float progress, so 57.9 becomes 57. Absent extras
                    // read as 0.
                    viewModel.progress = (int) intent.getFloatExtra("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS_VALUE", 0);
                    viewModel.uploadCount = intent.getIntExtra("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS_TOTAL_COUNT", 0);
                    // The service counts from 0; the screen shows "1/3" for the first ride.
                    viewModel.uploadIndex = intent.getIntExtra("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS_NOW_INDEX", 0) + 1;
                    boolean isComplete = intent.getBooleanExtra("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_COMPLETE", false);
                    // The end state is picked from the count in this same broadcast: above zero
                    // shows the finished state, zero shows nothing to sync.
                    if (isComplete) {
                        viewModel.cancelRxProgress();
                        if (viewModel.uploadCount > 0) {
                            finishActivityToUpdate();
                        } else {
                            noActivityToUpdate();
                        }
                    } else {
                        rUpload();
                    }
                    break;
            }
        }
    };

    @Override
    protected SettingUploadViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingUploadViewModel.class);
    }

    @Override
    protected ActivitySettingUploadBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivitySettingUploadBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // createIntent encodes the device into the "data" extra.
        viewModel.device = new Device(getIntent().getStringExtra("data"));
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.lanbeza.active.SERVICE_FILE_LIST");
        filter.addAction("com.lanbeza.active.SERVICE_ACTIVITY_UPLOAD_PROGRESS");
        // Registered before getFileList is called, so the reply is already listened for when it
        // comes. Not exported, so only this app's broadcasts reach it.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);
        initProgressView();
        viewModel.getFileList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration from onCreate and calls cancelRxProgress, pairing the
        // getRxProgress started by the file list.
        unregisterReceiver(mGattUpdateReceiver);
        viewModel.cancelRxProgress();
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_BTSync"));
        binding.progressTitle.setText(i18N.get("ActivitiesUploading"));
        binding.progressText.setText(i18N.get("StayPageUpload"));
        binding.actionButton.setText(i18N.get("B_Cancel"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void initFont() {
    }

    /**
     * The end states only relabel this button, so "Done" also leaves through finish().
     */
    @Override
    protected void setListeners() {
        // Cancel only leaves the screen: the service finishes the ride it is reading.
        binding.actionButton.setOnClickListener(v -> finish());
    }

    /**
     * Zeroes the rings, the percent text and the three view model counters before the file list is
     * asked for.
     */
    private void initProgressView() {
        binding.progressPercentText.setText("0%");
        binding.progressView.setInnerProgress(0);
        binding.progressView.setOuterProgress(0);
        viewModel.progress = 0;
        viewModel.uploadCount = 0;
        viewModel.uploadIndex = 0;
    }

    /**
     * Redraws from the view model fields. The inner ring and percent follow the current ride, the
     * outer ring the rides before it, and the title shows index/count.
     */
    private void rUpload() {
        binding.progressPercentText.setText(viewModel.progress + "%");
        binding.progressView.setInnerProgress(viewModel.progress);
        // Rides done before the current one, out of all.
        int outer = viewModel.uploadCount == 0 ? 0 : ((viewModel.uploadIndex - 1) * 100) / viewModel.uploadCount;
        // At index 2 of 3 the outer ring gets (1*100)/3 = 33. A zero count gives 0 instead of
        // dividing by zero.
        binding.progressView.setOuterProgress(outer);
        binding.progressTitle.setText(i18N.get("ActivitiesUploading") + " (" + viewModel.uploadIndex + "/" + viewModel.uploadCount + ")");
        binding.progressText.setText(i18N.get("StayPageUpload"));
        // Restores the cancel look that both end states replace with a filled Done button.
        binding.actionButton.setBackgroundColor(Color.TRANSPARENT);
        binding.actionButton.setTextColor(getResources().getColor(R.color.main_green));
        binding.actionButton.setText(i18N.get("B_Cancel"));
    }

    /**
     * Nothing to sync: both rings go back to 0.
     */
    private void noActivityToUpdate() {
        binding.progressPercentText.setText("0%");
        binding.progressView.setInnerProgress(0);
        binding.progressView.setOuterProgress(0);
        binding.progressTitle.setText(i18N.get("NoFileToSync"));
        binding.progressText.setText("");
        binding.actionButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
        binding.actionButton.setTextColor(Color.WHITE);
        binding.actionButton.setText(i18N.get("B_Done"));
    }

    private void finishActivityToUpdate() {
        binding.progressPercentText.setText("100%");
        binding.progressView.setInnerProgress(100);
        binding.progressView.setOuterProgress(100);
        binding.progressTitle.setText(i18N.get("M_TripUpload"));
        binding.progressText.setText("");
        binding.actionButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
        binding.actionButton.setTextColor(Color.WHITE);
        binding.actionButton.setText(i18N.get("B_Done"));
    }

    /**
     * A null device is replaced by a new Device, so the extra is always encoded from a Device
     * object.
     */
    public static Intent createIntent(Context context, Device device) {
        return new Intent(context, SettingUploadActivity.class)
                .putExtra("data", (device == null ? new Device() : device).encode());
    }
}
