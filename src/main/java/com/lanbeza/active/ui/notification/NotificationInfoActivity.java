/*
 * Shows one notification passed in as two string extras. The entity form of createIntent takes the
 * title from NotificationAdapter.getTitle, so the page matches the list row, and passes the raw
 * content. initData hands both extras to the view model, and initText reads viewModel.title and
 * viewModel.content, so it depends on initData having run first. The page title comes from
 * getDisplayTitle applied to the content when that is not empty, otherwise from the passed title.
 */
package com.lanbeza.active.ui.notification;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityNotificationInfoBinding;
import com.lanbeza.active.db.notification.entity.NotificationEntity;
import com.lanbeza.active.ui.notification.adapter.NotificationAdapter;
import com.lanbeza.active.vm.notification.NotificationInfoViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * One notification opened from the list: its title and its whole text.
 */
@AndroidEntryPoint(BaseActivity.class)
public class NotificationInfoActivity extends Hilt_NotificationInfoActivity<ActivityNotificationInfoBinding, NotificationInfoViewModel> {
    /**
     * Keys shared by createIntent and the lookups in initData and initText.
     */
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    public static Intent createIntent(Context context, NotificationEntity notification) {
        return createIntent(context, NotificationAdapter.getTitle(notification), notification.getContent());
    }

    public static Intent createIntent(Context context, String title, String content) {
        return new Intent(context, NotificationInfoActivity.class)
                .putExtra(EXTRA_TITLE, title)
                .putExtra(EXTRA_CONTENT, content);
    }

    @Override
    protected NotificationInfoViewModel createViewModel() {
        return new ViewModelProvider(this).get(NotificationInfoViewModel.class);
    }

    @Override
    protected ActivityNotificationInfoBinding createViewBinding(LayoutInflater inflater) {
        return ActivityNotificationInfoBinding.inflate(inflater);
    }

    @Override
    protected void initData() {
        super.initData();
        viewModel.setNotification(getIntent().getStringExtra(EXTRA_TITLE), getIntent().getStringExtra(EXTRA_CONTENT));
    }

    @Override
    protected void initText() {
        // An empty display title means the content carries none, so the title passed in the intent
        // is used instead.
        String announcementTitle = NotificationInfoViewModel.getDisplayTitle(getIntent().getStringExtra(EXTRA_CONTENT));
        setTitle(announcementTitle.isEmpty() ? viewModel.title : announcementTitle);
        binding.contentText.setText(viewModel.content);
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
}
