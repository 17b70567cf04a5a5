/*
 * Gates deletion behind the read switch, a non-empty password and a confirm dialog, then runs two
 * server steps in order: checkPassword first, and deleteAccount only after a true reply.
 * isDeleting is set when the dialog is confirmed. It is cleared when the password is refused, the
 * delete fails, the session has expired or the delete succeeds. All three observers drop emissions
 * while it is false, so values already held in the LiveData cannot start a delete or open a
 * dialog. Success clears stored data, removes device_name, restarts the task at sign-in and resets
 * App.profile.
 */
package com.lanbeza.active.ui.profile;

import com.lanbeza.active.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityProfileDeleteAccountBinding;
import com.lanbeza.active.ui.account.LoginActivity;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.base.Profile;
import com.lanbeza.active.vm.profile.ProfileDeleteAccountViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Deleting the account: the rider reads what is lost, switches on that they have read it, types
 * the password and confirms once more. After the server deletes the account the phone is cleared
 * as on sign-out and the sign-in page starts a new task.
 */
@AndroidEntryPoint(BaseActivity.class)
public class ProfileDeleteAccountActivity extends Hilt_ProfileDeleteAccountActivity<ActivityProfileDeleteAccountBinding, ProfileDeleteAccountViewModel> {

    /**
     * Blocks a second delete tap while a request runs, and marks which LiveData emissions belong
     * to the current attempt.
     */
    private boolean isDeleting = false;

    @Override
    protected ProfileDeleteAccountViewModel createViewModel() {
        return new ViewModelProvider(this).get(ProfileDeleteAccountViewModel.class);
    }

    @Override
    protected ActivityProfileDeleteAccountBinding createViewBinding(LayoutInflater inflater) {
        return ActivityProfileDeleteAccountBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // The switch starts off so the delete button starts disabled. setChecked(false) on an
        // unchecked button fires no change listener, which is why updateDeleteButton is called
        // directly.
        binding.agreeToggleButton.setChecked(false);
        updateDeleteButton();
        observeViewModel();
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("F_DeleteAccount"));
        binding.deleteAccountDesc1.setText(i18N.get("DeleteAccountDesc1"));
        binding.deleteAccountDesc2.setText(i18N.get("DeleteAccountDesc2"));
        // Two texts share one view, placed on separate lines.
        binding.deleteAccountDesc3.setText(i18N.get("DeleteAccountDesc3") + "\n" + i18N.get("DeleteAccountDesc4"));
        binding.deleteAccountNoteText.setText(i18N.get("DeleteAccountNote"));
        binding.deleteAccountReadSwitchDesc.setText(i18N.get("DeleteAccountReadSwitch"));
        binding.deleteAccountConfirmationText.setText(i18N.get("DeleteAccountConfirmation"));
        binding.passwordEdit.setHint(i18N.get("M_DeleteAccountPasswordHint"));
        binding.deleteAccountButton.setText(i18N.get("B_DeleteAccount"));
        binding.contactText.setText(i18N.get("DeleteAccountContact") + " ");
        binding.supportText.setText(i18N.get("B_Support"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        binding.agreeToggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> updateDeleteButton());
        binding.deleteAccountButton.setOnClickListener(v -> {
            // The button is already disabled while the switch is off, but the check is repeated
            // here. isDeleting stops taps during a running request.
            if (!binding.agreeToggleButton.isChecked() || isDeleting) {
                return;
            }
            String password = binding.passwordEdit.getText().toString();
            // An empty password is caught here and no request is made.
            if (password.isEmpty()) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("M_DeleteAccountPasswordHint"), i18N.get("B_OK"));
                return;
            }
            hideKeyboard(activity);
            ConfirmDialog.showSelf(activity, i18N.get("B_DeleteAccount"), i18N.get("B_Cancel"),
                    i18N.get("T_DeleteAccount"), i18N.get("DeleteAccountConfirmation"), (dialog, which) -> {
                        isDeleting = true;
                        showProgressDialog("");
                        // Only the password check starts here. deleteAccount waits for the
                        // password observer's reply.
                        viewModel.checkPassword(password);
                    });
        });
    }

    private void updateDeleteButton() {
        boolean enabled = binding.agreeToggleButton.isChecked();
        binding.deleteAccountButton.setEnabled(enabled);
        // Alpha 1 shows the button as active and 0.4 dims it while disabled.
        binding.deleteAccountButton.setAlpha(enabled ? 1f : 0.4f);
    }

    private void observeViewModel() {
        viewModel.getPasswordCheckLiveData().observe(this, isPasswordRight -> {
            if (!isDeleting) {
                return;
            }
            // A null or false reply is treated as a wrong password.
            if (Boolean.TRUE.equals(isPasswordRight)) {
                viewModel.deleteAccount();
            } else {
                deleteFailed(i18N.get("M_InvalidPassword"));
            }
        });

        viewModel.getDeleteAccountResultLiveData().observe(this, result -> {
            if (!isDeleting) {
                return;
            }
            if (ProfileDeleteAccountViewModel.isDeleteSuccess(result)) {
                onAccountDeleted();
            } else {
                // optString returns an empty string when the JSON has no "message", so a null
                // result and a result without a message both fall back to M_DeleteFail.
                String message = result == null ? "" : result.optString("message");
                deleteFailed(message.isEmpty() ? i18N.get("M_DeleteFail") : message);
            }
        });

        viewModel.getLiveAccountErrorResponse().observe(this, (AccountErrorVo accountErrorVo) -> {
            // Only the exact 401 expired-session message is handled here. The progress dialog is
            // closed before the token dialog opens.
            if (!isDeleting || accountErrorVo == null) {
                return;
            }
            if (accountErrorVo.getCode() == 401 && "You must be logged in to do this.".equals(accountErrorVo.getMessage())) {
                isDeleting = false;
                dismissProgressDialog();
                showTokenExpireDialog();
            }
        });
    }

    private void deleteFailed(String message) {
        isDeleting = false;
        dismissProgressDialog();
        ConfirmDialog.showSelfSingle(activity, message, i18N.get("B_OK"));
    }

    private void onAccountDeleted() {
        isDeleting = false;
        // Local data and the stored device name are cleared before the sign-in page starts.
        viewModel.afterDeleteClearData();
        ProfileUtil.getInstance().removeKey("device_name");
        dismissProgressDialog();
        Intent intent = LoginActivity.createIntent(activity).addCategory(Intent.CATEGORY_HOME);
        // NEW_TASK together with CLEAR_TASK removes every activity of the task, so Back cannot
        // lead to screens of the deleted account.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        // Replaces the in-memory profile with a fresh Profile after the sign-in page is started.
        App.profile = new Profile();
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, ProfileDeleteAccountActivity.class);
    }
}
