/*
 * Holds a signed-in but unconfirmed account on this screen until the server reports its first
 * e-mail address as verified. initData reads the address and clears the stored verified flag.
 * Login asks the view model for the user info; a verified answer sets the flag and starts the
 * profile sync, and when the sync answers, the screen opens the home screen and finishes. Resend
 * mails the current address. The other-address screen returns a new address, which waits in
 * pendingEmail until the send succeeds and only then replaces email. Each action opens a progress
 * dialog, and whichever observer ends that flow closes it, including the shared error observer.
 */
package com.lanbeza.active.ui.account;

import com.lanbeza.active.base.BaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.Email;
import com.lanbeza.active.databinding.ActivityAccountConfirmationBinding;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.account.AccountConfirmationViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Shown for a signed-in account whose e-mail address is not confirmed: after sign-up, or when
 * sign-in finds the address unconfirmed. The rider confirms through the link mailed to the address
 * and then taps Login; the mail can be sent again, or to another address.
 */
@AndroidEntryPoint(BaseActivity.class)
public class AccountConfirmationActivity extends Hilt_AccountConfirmationActivity<ActivityAccountConfirmationBinding, AccountConfirmationViewModel> {
    static final String TAG = AccountConfirmationActivity.class.getSimpleName();

    /**
     * Extra key shared with SignupWithAnotherEmailActivity, which returns the new address under
     * it.
     */
    static final String EXTRA_EMAIL = "email";
    static final String SUPPORT_EMAIL = "support@sportdevice.example";

    /**
     * Address that is shown and mailed to; never null after initData.
     */
    String email;
    /**
     * New address waiting for its confirmation mail to go out; null when no change is in flight.
     */
    private String pendingEmail;

    @Override
    protected AccountConfirmationViewModel createViewModel() {
        return new ViewModelProvider(this).get(AccountConfirmationViewModel.class);
    }

    @Override
    protected ActivityAccountConfirmationBinding createViewBinding(LayoutInflater inflater) {
        return ActivityAccountConfirmationBinding.inflate(inflater);
    }

    @Override
    protected void initData() {
        email = getIntent().getStringExtra(EXTRA_EMAIL);
        // A missing extra becomes empty, so the text view and the mail subject never show null.
        if (email == null) email = "";
        // The account shown here is not confirmed, so the next start must not skip Welcome.
        ProfileUtil.getInstance().set("userAccountVerified", false);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setActionbarVisibility(View.GONE);
        observeViewModel();
    }

    @Override
    protected void initText() {
        binding.confirmationLinkSentText.setText(i18N.get("T_AccountConfirmation"));
        binding.emailText.setText(email);
        binding.clickTheLinkText.setText(i18N.get("AccountConfirmationDesc"));
        binding.loginText.setText(i18N.get("B_Login"));
        binding.resendEmailText.setText(i18N.get("ResendConfirmationMail"));
        binding.signupText.setText(i18N.get("SignUpOtherEmail"));
        binding.contactText.setText(i18N.get("DonotReceivedEmail"));
        binding.supportText.setText(i18N.get("B_Support"));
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
        // Goes on only once the server reports the address confirmed.
        binding.loginText.setOnClickListener(v -> {
            // The dialog stays open through the user-info request and, on a verified answer,
            // through the profile sync; the user-info observer or the sync observer closes it.
            openLoading();
            viewModel.getUserInfoForConfirmEmail();
        });
        binding.resendEmailText.setOnClickListener(v -> {
            openLoading();
            viewModel.sendVerifyEmail(email);
        });
        // Only RESULT_OK with a non-empty address starts a send; leaving that screen any other way
        // changes nothing.
        binding.signupText.setOnClickListener(v ->
                startActivityForResult(SignupWithAnotherEmailActivity.createIntent(activity), (requestCode, resultCode, data) -> {
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        String newEmail = data.getStringExtra(EXTRA_EMAIL);
                        if (newEmail != null && !newEmail.isEmpty()) {
                            openLoading();
                            // Set before the send so that the success observer knows the mail went
                            // to the new address.
                            pendingEmail = newEmail;
                            viewModel.sendVerifyEmail(newEmail);
                        }
                    }
                }));
        binding.supportText.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + SUPPORT_EMAIL));
            // The subject is the screen's title, then ": ", then the address in question.
            intent.putExtra(Intent.EXTRA_SUBJECT, i18N.get("T_AccountConfirmation") + ": " + email);
            startActivity(intent);
        });
    }

    private void observeViewModel() {
        viewModel.isSendVerifyEmailSuccessLiveData().observe(this, success -> {
            closeLoading();
            // Example: email is a@x and b@x was sent successfully, so email becomes b@x and both
            // the text and the toast show it. A false result clears pendingEmail and keeps a@x.
            if (success && pendingEmail != null) email = pendingEmail;
            pendingEmail = null;
            if (success) {
                binding.emailText.setText(email);
                ToastUtil.showToast(activity, i18N.get("B_ResendMail") + ": " + email);
            }
        });
        viewModel.getUserInfoForConfirmEmailLive().observe(this, (AccountUserInfo accountUserInfo) -> {
            Email first = null;
            // Only the first listed address is checked; a null answer or an empty list counts as
            // unconfirmed.
            if (accountUserInfo != null && accountUserInfo.getEmails() != null && accountUserInfo.getEmails().size() > 0) {
                first = accountUserInfo.getEmails().get(0);
            }
            if (first != null && first.getVerified()) {
                ProfileUtil.getInstance().set("userAccountVerified", true);
                // The dialog stays open here; the sync observer closes it.
                viewModel.startProfileSync();
            } else {
                closeLoading();
                ConfirmDialog.showSelfSingle(activity, i18N.get("AccountConfirmationDesc"));
            }
        });
        // Whatever the sync answers, the home screen opens, as after sign-in.
        viewModel.getUserProfileSyncLiveData().observe(this, responseObj -> {
            closeLoading();
            viewModel.checkHasDeviceConnect();
            startActivity(ResultActivity.createIntent(activity));
            finish();
        });
        viewModel.getLiveAccountErrorResponse().observe(this, (AccountErrorVo accountErrorVo) -> {
            closeLoading();
            // A failed send to a new address drops that address, so email keeps the old one.
            pendingEmail = null;
            if (accountErrorVo != null) {
                String message = accountErrorVo.getMessage();
                // Example: an empty message with code 500 shows the localized failure text
                // followed by " (code: 500)". The known duplicate-address message is swapped for
                // its localized form.
                if (message == null || message.isEmpty()) message = i18N.get("Fail");
                else if (message.equals("Email already exists.")) message = i18N.get("Alert_M_EmailExists");
                ConfirmDialog.showSelfSingle(activity, message + " (code: " + accountErrorVo.getCode() + ")", i18N.get("B_OK"));
            }
        });
    }

    /**
     * The screen that opened this one is finished, so Back returns to Login.
     */
    @Override
    public void onBackPressed() {
        startActivity(LoginActivity.createIntent(activity));
        finish();
    }

    private void openLoading() {
        showProgressDialog("");
    }

    private void closeLoading() {
        dismissProgressDialog();
    }

    public static Intent createIntent(Context context, String email) {
        Intent intent = new Intent(context, AccountConfirmationActivity.class);
        intent.putExtra(EXTRA_EMAIL, email);
        return intent;
    }
}
