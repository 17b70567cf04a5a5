/*
 * Shows the notification list in a RecyclerView fed from NotificationViewModel's live list.
 * onCreate adds the delete menu icon and an empty adapter, asks the view model to check expiry and
 * to load from the database, then observes the live list and swaps a copy into the adapter,
 * switching between the list and the empty message. setListeners wires row taps and the delete
 * icon and uses the adapter and icon created in onCreate, so onCreate must come first. A tap marks
 * the row read, then either offers retry or removal for an upload notification tied to a file, or
 * opens NotificationInfoActivity.
 */
package com.lanbeza.active.ui.notification;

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
import com.lanbeza.active.databinding.ActivityNotificationBinding;
import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.ui.notification.adapter.NotificationAdapter;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.notification.NotificationViewModel;

import java.util.ArrayList;
import java.util.List;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The notification list (the bell on the home screen). Expired notifications are dropped when it
 * opens; a tap marks a notification read and opens it. A ride file the device could not hand
 * over can be fetched again from the device, or removed. The delete icon turns on select mode; a
 * second tap deletes the marked notifications.
 */
@AndroidEntryPoint(BaseActivity.class)
public class NotificationActivity extends Hilt_NotificationActivity<ActivityNotificationBinding, NotificationViewModel> {
    private NotificationAdapter adapter;
    private ImageView menuDeleteIcon;

    public static Intent createIntent(Context context) {
        return new Intent(context, NotificationActivity.class);
    }

    @Override
    protected NotificationViewModel createViewModel() {
        return new ViewModelProvider(this).get(NotificationViewModel.class);
    }

    @Override
    protected ActivityNotificationBinding createViewBinding(LayoutInflater inflater) {
        return ActivityNotificationBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // addMenu returns the icon view, kept so setListeners can attach its click handler.
        menuDeleteIcon = addMenu(R.drawable.icon_delete);

        binding.notificationList.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; the live-data observer fills it.
        adapter = new NotificationAdapter(this, new ArrayList<>());
        binding.notificationList.setAdapter(adapter);

        viewModel.checkExpireNotify();
        viewModel.loadNotificationListFromDb();
        viewModel.getNotificationListLive().observe(this, list -> {
            // The view model keeps the latest list as delivered, while the adapter gets its own
            // copy, with null treated as empty.
            viewModel.list = list;
            ArrayList<NotificationEntity> rows = list == null ? new ArrayList<>() : new ArrayList<>(list);
            adapter.swapItems(rows);
            // An empty list hides the RecyclerView and shows both empty-state texts.
            boolean empty = rows.isEmpty();
            binding.notificationList.setVisibility(empty ? View.GONE : View.VISIBLE);
            binding.noNotificationTitle.setVisibility(empty ? View.VISIBLE : View.GONE);
            binding.noNotificationContent.setVisibility(empty ? View.VISIBLE : View.GONE);
        });
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_Notification"));
        binding.noNotificationTitle.setText(i18N.get("no_notification_title"));
        binding.noNotificationContent.setText(i18N.get("no_notification_content"));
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
        adapter.setOnNotificationClickListener(this::openNotification);
        menuDeleteIcon.setOnClickListener(v -> {
            // The first tap only turns on select mode and deletes nothing.
            if (!adapter.isSelectMode()) {
                adapter.setSelectMode(true);
                return;
            }
            // The marks are read before select mode is turned off; if none were marked, the tap
            // just leaves select mode.
            List<NotificationEntity> selected = adapter.getSelected();
            adapter.setSelectMode(false);
            if (!selected.isEmpty()) {
                viewModel.deleteNotifications(selected);
            }
        });
    }

    private void openNotification(NotificationEntity notification) {
        // Marked read first, then the adapter redraws that row.
        viewModel.clickForRead(notification);
        adapter.notifyItem(notification);
        String category = notification.getCategory();
        boolean rideFile = NotificationConstantsUtil.CATEGORY_UPLOAD_FIT_BAD_TRACK.equals(category)
                || NotificationConstantsUtil.CATEGORY_UPLOAD_FIT_NOT_UPLOAD_TO_SERVER.equals(category);
        // Only the two upload categories with a positive file id open the retry dialog; a file id
        // of 0 opens the detail page instead.
        if (rideFile && notification.getFileId() > 0) {
            askRideFile(notification);
        } else {
            startActivity(NotificationInfoActivity.createIntent(activity, notification));
        }
    }

    /** Fetch the ride's file from the device again, or drop the file and the notification. */
    private void askRideFile(NotificationEntity notification) {
        // An empty or null content falls back to the title as the dialog text.
        String message = notification.getContent() == null || notification.getContent().isEmpty()
                ? notification.getTitle() : notification.getContent();
        ConfirmDialog.showSelf(activity, i18N.get("Retry"), i18N.get("B_remove"), message, (DialogInterface dialog, int which) -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                // Retry needs a chosen device; without one a toast shows and nothing is requested.
                if (viewModel.loadDeviceIsChoice() == null) {
                    ToastUtil.showToastI18N(activity, i18N.get("M_NoDevicePaired"));
                    return;
                }
                viewModel.reGetFitFileFromDevice(notification.getFileId());
            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                // Removal deletes the stored file and then the notification itself.
                viewModel.deleteFitFile(notification.getFileId());
                viewModel.removeNotification(notification);
            }
        });
    }
}
