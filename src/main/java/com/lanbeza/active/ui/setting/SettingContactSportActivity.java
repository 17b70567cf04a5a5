/*
 * Collects an issue type and a description and hands them to a mail app addressed to the support
 * address. The view model holds the chosen issue index, checks whether the report may be sent, and
 * builds the subject and body. The activity adds the app's version name and opens the mail app
 * with an ACTION_SENDTO intent.
 */
package com.lanbeza.active.ui.setting;

import com.lanbeza.active.base.BaseActivity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySettingContactSupportBinding;
import com.lanbeza.active.utils.ContactUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.setting.SettingContactSportViewModel;

/**
 * Contact support: pick the kind of problem, describe it, and send the report by mail to
 * support, with the app, phone and device details added.
 */
public class SettingContactSportActivity extends BaseActivity<ActivitySettingContactSupportBinding, SettingContactSportViewModel> {

    @Override
    protected SettingContactSportViewModel createViewModel() {
        return new ViewModelProvider(this).get(SettingContactSportViewModel.class);
    }

    @Override
    protected ActivitySettingContactSupportBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySettingContactSupportBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // A negative index means no issue was picked; the retained view model keeps the choice
        // across a configuration change, so the label is restored here.
        if (viewModel.issueIndex >= 0) {
            binding.typeValue.setText(viewModel.getIssueTypes()[viewModel.issueIndex]);
        }
        viewModel.loadChosenDevice();
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("B_Support"));
        binding.aboutProblemTitle.setText(i18N.get("T_AboutProblem"));
        binding.typeTitle.setText(i18N.get("Issue"));
        binding.detailsTitle.setText(i18N.get("Description"));
        binding.detailsText.setHint(i18N.get("Description"));
        binding.messageText.setText(ContactUtil.SUPPORT_EMAIL);
        binding.sendReportButton.setText(i18N.get("B_Send_Report"));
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
            String[] types = viewModel.getIssueTypes();
            new SelectPopupDialog(activity).setOnMenuItemClickListener(position -> {
                // The index is stored in the view model, and the same array supplies the label.
                viewModel.issueIndex = position;
                binding.typeValue.setText(types[position]);
            }).showPopup(types);
        });
        binding.sendReportButton.setOnClickListener(v -> {
            String details = binding.detailsText.getText().toString();
            // When the view model rejects the details, a dialog shows the problem prompt and
            // nothing is sent.
            if (!viewModel.canSend(details)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("T_AboutProblem"));
                return;
            }
            // Stays empty if the package lookup fails, and the body is still built.
            String version = "";
            try {
                version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            // A mailto: URI with ACTION_SENDTO offers only apps that handle that scheme.
            Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + ContactUtil.SUPPORT_EMAIL))
                    .putExtra(Intent.EXTRA_SUBJECT, viewModel.getSubject())
                    .putExtra(Intent.EXTRA_TEXT, viewModel.getBody(details, version));
            try {
                startActivity(mail);
                // The screen closes only once a mail app has been started.
                finish();
            } catch (ActivityNotFoundException e) {
                // With no app for the intent, the address is shown so the user can write to it by
                // hand, and the screen stays open.
                ConfirmDialog.showSelfSingle(activity, ContactUtil.SUPPORT_EMAIL);
            }
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SettingContactSportActivity.class);
    }
}
