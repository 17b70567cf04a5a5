/*
 * Asks the server to mail a password-reset link to a typed address and reports the outcome. The
 * button checks for a non-empty address and a network connection, shows progress and calls
 * forgotPassword. Two observers close the progress dialog: one shows a sent notice whose button
 * finishes the screen, the other shows the server's error.
 */
package com.lanbeza.active.ui.account;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.databinding.ActivityForgetPasswordBinding;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.account.ForgetPasswordViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Asks the server to mail a password-reset link to the address typed in.
 */
@AndroidEntryPoint(BaseActivity.class)
public class ForgetPasswordActivity extends Hilt_ForgetPasswordActivity<ActivityForgetPasswordBinding, ForgetPasswordViewModel> {

    @Override
    protected ForgetPasswordViewModel createViewModel() {
        return new ViewModelProvider(this).get(ForgetPasswordViewModel.class);
    }

    @Override
    protected ActivityForgetPasswordBinding createViewBinding(LayoutInflater inflater) {
        return ActivityForgetPasswordBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        observeViewModel();
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("ForgetPassword"));
        binding.titleText.setText(i18N.get("ResetPassword"));
        binding.subtitleText.setText(i18N.get("EnterEmailAddrResetPSWord"));
        binding.emailEdit.setHint(i18N.get("EnterEmailAddress"));
        binding.resetButton.setText(i18N.get("SendResetEmail"));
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
        // The icon beside the field clears it.
        binding.emailIcon.setOnClickListener(v -> binding.emailEdit.setText(""));
        binding.resetButton.setOnClickListener(v -> {
            // The address is trimmed, so an address of spaces only counts as empty.
            String email = binding.emailEdit.getText().toString().trim();
            if (email.isEmpty()) {
                ToastUtil.showToast(activity, i18N.get("NotbeEmpty"));
                return;
            }
            // Checked before the dialog opens, so no progress dialog is left open without a
            // request behind it.
            if (!NetworkUtil.isNetworkConnect(activity)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("M_NoInternet"));
                return;
            }
            showProgressDialog("");
            viewModel.forgotPassword(email);
        });
    }

    private void observeViewModel() {
        // Sent: the rider goes back to Login once the notice is closed.
        viewModel.isForgotPwdSuccessLiveData().observe(this, success -> {
            dismissProgressDialog();
            // A false result only closes the dialog and shows nothing.
            if (success) {
                // The address is read from the field again when the answer arrives, not kept from
                // the tap.
                ConfirmDialog.showSelfSingle(activity, i18N.get("SendResetEmail") + ": " + binding.emailEdit.getText().toString().trim(),
                        (dialog, which) -> finish());
            }
        });
        viewModel.getLiveAccountErrorResponse().observe(this, (AccountErrorVo accountErrorVo) -> {
            dismissProgressDialog();
            if (accountErrorVo != null) {
                String message = accountErrorVo.getMessage();
                if (message == null || message.isEmpty()) message = i18N.get("Fail");
                else if (message.equals("User not found")) message = i18N.get("M_InvalidEmail");
                ConfirmDialog.showSelfSingle(activity, message + " (code: " + accountErrorVo.getCode() + ")", i18N.get("B_OK"));
            }
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ForgetPasswordActivity.class);
    }
}
