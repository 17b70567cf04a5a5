/*
 * Validates the sign-up form, creates the account, then signs in to it before opening the
 * confirmation screen. The sign-up tap runs checkInput, shows any message inline, checks the
 * network and calls sign. The sign observer chains straight into login with the same address and
 * password, so one progress dialog spans both requests. A successful login opens
 * AccountConfirmationActivity with the address and finishes this screen. A failed sign-up result
 * or any error closes the dialog, and errors appear in the inline error text rather than in a
 * dialog.
 */
package com.lanbeza.active.ui.account;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.databinding.ActivitySignupBinding;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.account.SignUpViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Creates an account from a nickname, an e-mail address and a password typed twice, once the terms
 * are agreed to. The new account is then signed in and the confirmation screen asks the rider to
 * confirm the address.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SignupActivity extends Hilt_SignupActivity<ActivitySignupBinding, SignUpViewModel> {
    static final String TAG = SignupActivity.class.getSimpleName();

    static final String TERMS_URL = "https://www.sportdevice.example/privacy";

    /**
     * Whether both password fields show their text; it starts hidden and flips with each tap on
     * the icon.
     */
    boolean isVisible = false;

    @Override
    protected SignUpViewModel createViewModel() {
        return new ViewModelProvider(this).get(SignUpViewModel.class);
    }

    @Override
    protected ActivitySignupBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySignupBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setActionbarVisibility(View.GONE);
        binding.errorText.setVisibility(View.GONE);
        observeViewModel();
    }

    @Override
    protected void initText() {
        binding.titleText.setText(i18N.get("CreateAccount"));
        binding.subtitleText.setText(i18N.get("WelcomewithBryton"));
        binding.profileEdit.setHint(i18N.get("DisplayName"));
        binding.accountEdit.setHint(i18N.get("M_EmailAddr"));
        binding.passwordEdit.setHint(i18N.get("M_Password"));
        binding.confirmPasswordEdit.setHint(i18N.get("ConfirmNewPassword"));
        binding.termsButton.setText(i18N.get("ReadandAgree") + " " + i18N.get("PrivacyPolicy"));
        binding.signupButton.setText(i18N.get("B_Signup"));
        binding.alreadyHaveText.setText(i18N.get("haveAccount"));
        binding.loginButton.setText(i18N.get("B_Login"));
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
        binding.visibleIcon.setOnClickListener(v -> {
            isVisible = !isVisible;
            // Both fields switch together, so the two passwords are always shown or hidden alike.
            binding.passwordEdit.setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            binding.confirmPasswordEdit.setTransformationMethod(isVisible ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
            binding.visibleIcon.setImageResource(isVisible ? R.drawable.icon_visible : R.drawable.icon_invisible);
        });
        binding.termsButton.setOnClickListener(v -> startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(TERMS_URL))));
        binding.signupButton.setOnClickListener(v -> {
            String message = checkInput();
            if (message != null) {
                // The first failing check's message replaces any earlier message in the inline
                // error text.
                showError(message);
                return;
            }
            // The input passed, so any earlier error is hidden before the request.
            binding.errorText.setVisibility(View.GONE);
            if (!NetworkUtil.isNetworkConnect(activity)) {
                ConfirmDialog.showSelfSingle(activity, i18N.get("M_NoInternet"));
                return;
            }
            openLoading();
            // Nickname and address are trimmed, but the password is sent as typed, spaces
            // included.
            viewModel.sign(binding.profileEdit.getText().toString().trim(),
                    binding.accountEdit.getText().toString().trim(),
                    binding.passwordEdit.getText().toString());
        });
        binding.loginButton.setOnClickListener(v -> {
            startActivity(LoginActivity.createIntent(activity));
            finish();
        });
    }

    /**
     * Returns the message to show, or null when the input can be sent.
     */
    String checkInput() {
        // Checks run in order and the first failure wins: any empty field, then differing
        // passwords, then the unticked terms toggle. Example: all fields are filled and the
        // passwords are "abc1" and "abc2", so the mismatch message is returned even if the terms
        // are unticked.
        String nickName = binding.profileEdit.getText().toString().trim();
        String email = binding.accountEdit.getText().toString().trim();
        String password = binding.passwordEdit.getText().toString();
        String confirmPassword = binding.confirmPasswordEdit.getText().toString();
        if (nickName.isEmpty() || email.isEmpty() || password.isEmpty() || confirmPassword.isEmpty()) {
            return i18N.get("NotbeEmpty");
        }
        if (!password.equals(confirmPassword)) {
            return i18N.get("M_PasswordNotMatch");
        }
        if (!binding.agreeToggleButton.isChecked()) {
            return i18N.get("ReadandAgree") + " " + i18N.get("PrivacyPolicy");
        }
        return null;
    }

    private void observeViewModel() {
        // Created: sign in to the new account, which the confirmation screen needs to resend mail.
        viewModel.isSignSuccessLiveData().observe(this, success -> {
            if (success) {
                // The fields are read again here and still hold what was sent unless edited during
                // the request; the dialog stays open until the login result.
                viewModel.login(binding.accountEdit.getText().toString().trim(), binding.passwordEdit.getText().toString());
            } else {
                // A false sign-up result closes the dialog without a message.
                closeLoading();
            }
        });
        viewModel.isLoginSuccessLiveData().observe(this, success -> {
            closeLoading();
            // A failed login only closes the dialog and leaves the rider on this screen.
            if (success) {
                startActivity(AccountConfirmationActivity.createIntent(activity, binding.accountEdit.getText().toString().trim()));
                finish();
            }
        });
        viewModel.getLiveAccountErrorResponse().observe(this, (AccountErrorVo accountErrorVo) -> {
            closeLoading();
            if (accountErrorVo != null) {
                String message = accountErrorVo.getMessage();
                if (message == null || message.isEmpty()) {
                    // The code is shown only when the server sent no message. For example, code
                    // 400 with no message gives the localized failure text followed by " (code:
                    // 400)".
                    message = i18N.get("Fail") + " (code: " + accountErrorVo.getCode() + ")";
                } else if (message.equals("Email already exists.")) {
                    message = i18N.get("Alert_M_EmailExists");
                }
                showError(message);
            }
        });
    }

    private void showError(String message) {
        // The error line is hidden on create and after valid input; this method is the only place
        // that shows it.
        binding.errorText.setText(message);
        binding.errorText.setVisibility(View.VISIBLE);
    }

    private void openLoading() {
        showProgressDialog("");
    }

    private void closeLoading() {
        dismissProgressDialog();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SignupActivity.class);
    }
}
