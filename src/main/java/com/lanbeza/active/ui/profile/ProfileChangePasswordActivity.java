/*
 * Validates the three password fields through the view model and sends the change only when that
 * check passes. Results come back on two LiveData streams that onCreate starts observing. save()
 * reads the fields and maps the view model's check code to an error hint. On a pass it restores
 * the rule hint, shows the progress view and disables Save before calling changePassword. Both
 * observers switch loading off first, so either reply re-enables Save. One hint line is shared by
 * the local checks, server errors and the rule text, and only its colour tells an error from
 * guidance.
 */
package com.lanbeza.active.ui.profile;

import com.lanbeza.active.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.databinding.ActivityProfileChangePasswordBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.profile.ProfileChangePasswordViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Changing the password: current password, new password and its confirmation; Save sends them.
 * Mistakes are shown in the hint line under the form; a refused current password as well.
 */
@AndroidEntryPoint(BaseActivity.class)
public class ProfileChangePasswordActivity extends Hilt_ProfileChangePasswordActivity<ActivityProfileChangePasswordBinding, ProfileChangePasswordViewModel> {

    private static final int HINT_COLOR = 0xFFA2A2A2;
    private static final int ERROR_COLOR = 0xFFFF4D4F;

    /**
     * Assigned in onCreate by addMenu; setListeners and setLoading dereference it, so they rely on
     * onCreate having run first.
     */
    private TextView saveMenu;

    @Override
    protected ProfileChangePasswordViewModel createViewModel() {
        return new ViewModelProvider(this).get(ProfileChangePasswordViewModel.class);
    }

    @Override
    protected ActivityProfileChangePasswordBinding createViewBinding(LayoutInflater inflater) {
        return ActivityProfileChangePasswordBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        saveMenu = addMenu(i18N.get("B_Save"));
        // The password variation masks the typed characters, and it only takes effect together
        // with TYPE_CLASS_TEXT.
        int passwordType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
        binding.currentPasswordItem.setInputType(passwordType);
        binding.newPasswordItem.setInputType(passwordType);
        binding.confirmPasswordItem.setInputType(passwordType);
        observeViewModel();
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("ChangePassword"));
        binding.currentPasswordItem.setTitle(i18N.get("OldPassword"), "");
        binding.currentPasswordItem.editText.setHint(i18N.get("EnterCurrentPassword"));
        binding.newPasswordItem.setTitle(i18N.get("NewPassword"), "");
        binding.newPasswordItem.editText.setHint(i18N.get("EnterNewPassword"));
        binding.confirmPasswordItem.setTitle(i18N.get("ConfirmNewPassword"), "");
        binding.confirmPasswordItem.editText.setHint(i18N.get("EnterNewPassword"));
        // The form opens with the password rule in the neutral colour. save() puts the same text
        // back after a passing check, so an earlier error does not linger while the request runs.
        showHint(i18N.get("M_PasswordRuleHint"), false);
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        saveMenu.setOnClickListener(v -> save());
    }

    private void save() {
        String current = binding.currentPasswordItem.editText.getText().toString();
        String newPassword = binding.newPasswordItem.editText.getText().toString();
        String confirm = binding.confirmPasswordItem.editText.getText().toString();
        // The view model decides which check fails first. Any code not listed here, including a
        // pass, reaches default and goes on to send the request.
        switch (viewModel.checkPassword(current, newPassword, confirm)) {
            case ProfileChangePasswordViewModel.PASSWORD_EMPTY:
                showHint(i18N.get("NotbeEmpty"), true);
                return;
            case ProfileChangePasswordViewModel.PASSWORD_NOT_MATCH:
                showHint(i18N.get("M_PasswordNotMatch"), true);
                return;
            case ProfileChangePasswordViewModel.PASSWORD_SAME_AS_CURRENT:
                showHint(i18N.get("M_PasswordSameAsCurrent"), true);
                return;
            default:
                break;
        }
        // The request is only sent after every local check passes, so a rejected form never shows
        // the progress view or disables Save.
        hideKeyboard(activity);
        showHint(i18N.get("M_PasswordRuleHint"), false);
        setLoading(true);
        viewModel.changePassword(current, newPassword);
    }

    private void observeViewModel() {
        viewModel.isChangePwdSuccessLiveData().observe(this, isSuccess -> {
            setLoading(false);
            // Boolean.TRUE.equals also accepts a null value without unboxing it. A false or null
            // value only ends loading and shows no message.
            if (Boolean.TRUE.equals(isSuccess)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("Alert_M_PasswordChanged"), (dialog, which) -> finish());
            }
        });

        viewModel.getLiveAccountErrorResponse().observe(this, (AccountErrorVo accountErrorVo) -> {
            setLoading(false);
            // An error with no message only clears the loading state and leaves the current hint
            // as it is.
            if (accountErrorVo == null || accountErrorVo.getMessage() == null || accountErrorVo.getMessage().isEmpty()) {
                return;
            }
            String message = accountErrorVo.getMessage();
            // Only this exact text with code 401 counts as an expired session. Any other 401
            // message falls through and is shown as a hint.
            if (accountErrorVo.getCode() == 401 && message.equals("You must be logged in to do this.")) {
                showTokenExpireDialog();
                return;
            }
            // The server's "Incorrect password" is swapped for the localized text and the
            // current-password field is cleared. Every other message is shown as sent.
            if (message.equals("Incorrect password")) {
                message = i18N.get("M_InvalidPassword");
                binding.currentPasswordItem.editText.setText("");
            }
            showHint(message, true);
        });
    }

    private void showHint(String text, boolean isError) {
        binding.passwordHint.setText(text);
        binding.passwordHint.setTextColor(isError ? ERROR_COLOR : HINT_COLOR);
    }

    /**
     * Disabling Save while a request runs keeps a second tap from sending another change.
     */
    private void setLoading(boolean isLoading) {
        binding.progressView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        saveMenu.setEnabled(!isLoading);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileChangePasswordActivity.class);
    }
}
