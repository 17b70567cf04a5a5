/*
 * Runs the email-and-password login screen and walks a signed-in user through a chain of
 * view-model calls until it opens ResultActivity. The setListeners method keeps the login button's
 * look and the two field icons in step with the inputs through checkClickable. A click checks the
 * network, shows a progress dialog and calls viewModel.login. From there, observers registered in
 * observeViewModel take over: login success requests user info, the verified check either sends
 * the user to AccountConfirmationActivity or requests the profile, and the profile result opens
 * ResultActivity or shows an error dialog. The isVisible flag is shared between the password eye
 * icon and checkClickable.
 */
package com.lanbeza.active.ui.account;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountErrorVo;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.Email;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityLoginBinding;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.utils.Constants;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.NetworkUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.account.LoginViewModel;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class LoginActivity extends Hilt_LoginActivity<ActivityLoginBinding, LoginViewModel> {
    /**
     * Used in the debug log and as the page field of the profile-sync error message sent to
     * FirebaseCustomUtil.
     */
    static final String TAG = LoginActivity.class.getSimpleName();

    /**
     * True while the password is shown as plain text; the eye icon flips it, and checkClickable
     * reads it to pick the icon.
     */
    boolean isVisible = false;

    @Override
    protected LoginViewModel createViewModel() {
        return new ViewModelProvider(this).get(LoginViewModel.class);
    }

    @Override
    protected ActivityLoginBinding createViewBinding(LayoutInflater inflater) {
        return ActivityLoginBinding.inflate(inflater);
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setActionbarVisibility(View.GONE);

        observeViewModel();
    }

    @Override
    protected void initText() {
        App.put("Login", i18N.get("Login"));
        App.put("Hey! You’re back!", i18N.get("Hey"));
        App.put("Email Address", i18N.get("M_EmailAddr"));
        App.put("Password", i18N.get("Password"));
        App.put("Forget Password?", i18N.get("ForgetPassword"));
        App.put("Don’t have one? ", i18N.get("Nothave"));
        App.put("Create a new account", i18N.get("CreateANewAccount"));
        App.put("Used to login with 3rd party account?", i18N.get("UsedLoginWith3rd"));
        App.put("Learn More", i18N.get("LearnMore"));

        binding.titleText.setText(i18N.get("B_Login"));
        binding.subtitleText.setText(App.get("Hey! You’re back!"));
        binding.accountEdit.setHint(i18N.get("M_EmailAddr"));
        // The hint comes from the M_Password key, not from the "Password" entry stored above.
        binding.passwordEdit.setHint(i18N.get("M_Password"));
        binding.forgetText.setText(i18N.get("ForgetPassword"));
        binding.loginButton.setText(i18N.get("B_Login"));
        binding.dontHaveOneText.setText(App.get("Don’t have one? "));
        binding.signupButton.setText(App.get("Create a new account"));
        binding.usedToLoginText.setText(App.get("Used to login with 3rd party account?"));
        binding.learnMoreButton.setText(App.get("Learn More"));
        binding.usedToLoginText.setVisibility(View.VISIBLE);
        binding.learnMoreButton.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkClickable();
            }
        };
        binding.accountEdit.addTextChangedListener(textWatcher);
        binding.passwordEdit.addTextChangedListener(textWatcher);
        // Clearing the text fires afterTextChanged, and checkClickable then shows the plain email
        // icon again because the field is empty.
        binding.emailIcon.setOnClickListener(v -> binding.accountEdit.setText(""));
        // HideReturnsTransformationMethod shows the typed characters; PasswordTransformationMethod
        // masks them again.
        binding.passwordIcon.setOnClickListener(v -> {
            if (isVisible) {
                isVisible = false;
                binding.passwordEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                binding.passwordIcon.setImageResource(R.drawable.icon_invisible);
            } else {
                isVisible = true;
                binding.passwordEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                binding.passwordIcon.setImageResource(R.drawable.icon_visible);
            }
        });
        binding.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is only restyled, never disabled, so this check is what stops a login
                // when either field is empty.
                if (!checkClickable()) return;

                if (!NetworkUtil.isNetworkConnect(activity)) {
                    ConfirmDialog.showSelfSingle(activity, i18N.get("M_NoInternet"));
                    return;
                }
                // The progress dialog stays up until an observer calls closeLoading.
                openLoading();
                String email = binding.accountEdit.getText().toString();
                String password = binding.passwordEdit.getText().toString();
                viewModel.login(email, password);
            }
        });
        binding.signupButton.setOnClickListener(v -> startActivity(SignupActivity.createIntent(this)));
        binding.forgetText.setOnClickListener(v -> startActivity(ForgetPasswordActivity.createIntent(this)));
        // Unlike the signup and forget-password links, this one finishes the login screen after
        // opening the next one.
        binding.learnMoreButton.setOnClickListener(v -> {
            startActivity(AccountAlertActivity.createIntent(this));
            finish();
        });
        // The icons depend on focus as well as on text, so a focus change also calls
        // checkClickable.
        binding.accountEdit.setOnFocusChangeListener((v, hasFocus) -> checkClickable());
        binding.passwordEdit.setOnFocusChangeListener((v, hasFocus) -> checkClickable());
    }

    private void observeViewModel() {
        viewModel.getLoginCheckMsgLiveData().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String msg) {
                closeLoading();
                ToastUtil.showToast(LoginActivity.this, msg);
            }
        });
        viewModel.getLiveAccountErrorResponse().observe(this, new Observer<AccountErrorVo>() {
            @Override
            public void onChanged(AccountErrorVo accountErrorVo) {
                closeLoading();
                // A null error only closes the loading dialog.
                if (accountErrorVo != null) {
                    int code = accountErrorVo.getCode();
                    String message = accountErrorVo.getMessage();
                    // Two server messages are swapped for localized ones, other messages are shown
                    // as they are, and a null message becomes LoginFailed; for example "Incorrect
                    // password" with code 401 is shown as the M_InvalidPassword text followed by "
                    // (code: 401)".
                    if (message != null) {
                        if (message.equals("User not found")) message = i18N.get("M_InvalidEmail");
                        else if (message.equals("Incorrect password")) message = i18N.get("M_InvalidPassword");
                    } else {
                        message = i18N.get("LoginFailed");
                    }
                    String action = accountErrorVo.getAction();
                    // For the getUserProfile action this observer shows no dialog and keeps the
                    // user id; every other action shows the dialog and resets it.
                    if (action != null && action.equals("action_getUserProfile")) {
                        // get userProfile 有細部自己處理
                    } else {
                        ConfirmDialog.showSelfSingle(activity, message + " (code: " + code + ")", i18N.get("B_OK"));
                        viewModel.resetUserId();
                    }
                }
            }
        });
        viewModel.isLoginSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // True moves on to fetching user info with its verification state; false only
                // closes the loading dialog.
                if (success)
                    viewModel.getUserInfoWithVerified();// next step
                else
                    closeLoading();//error step
            }
        });
        viewModel.isUserInfoSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                if (success)
                    viewModel.getUserProfile();// next step
                else
                    closeLoading();//error step
            }
        });
        viewModel.isUserInfoVerifiedLiveData().observe(this, new Observer<AccountUserInfo>() {
            @Override
            public void onChanged(AccountUserInfo accountUserInfo) {
                // A null user info resets the user id without opening any screen.
                if (accountUserInfo != null) {
                    Date createAt = accountUserInfo.getCreatedAt();
                    // 判斷account建立在2018/03/26前 不驗證
                    if (createAt != null && createAt.getTime() > Constants.DATE_20180326) {
                        Email email = null;
                        if (accountUserInfo.getEmails() != null && accountUserInfo.getEmails().size() > 0) email = accountUserInfo.getEmails().get(0);
                        // 需要 verified 就轉到把要驗證的信箱顯示
                        if (email != null && email.getVerified()) {
                            // The verified flag is saved before the profile is requested, in both
                            // branches that let the user through.
                            setUserAccountIsVerified2Sp();
                            viewModel.getUserProfile();
                        } else {
                            // An empty or missing email list gives a null email, so the
                            // confirmation screen gets an empty address.
                            startActivity(AccountConfirmationActivity.createIntent(activity, email == null ? "" : email.getAddress()));
                            finish();
                        }
                    } else {
                        setUserAccountIsVerified2Sp();
                        viewModel.getUserProfile();
                    }
                } else {
                    viewModel.resetUserId();
                }
            }
        });
        viewModel.getUserProfileForLoginResultLiveData().observe(this, new Observer<JSONObject>() {
            @Override
            public void onChanged(JSONObject get) {
                closeLoading();
                // A null result only closes the loading dialog and stays on the login screen.
                if (get != null) {
                    int code;
                    // Starting at "" keeps message.equals safe when the JSON has no "message"
                    // field.
                    String message = "";
                    if (get.has("code")) {
                        try {
                            code = get.getInt("code");
                            if (get.has("message")) message = get.getString("message");
                            // A 200 code opens ResultActivity. A 404 with "no such key" first has
                            // the view model create a default profile, then opens the same screen.
                            // Any other code resets the user id and shows the message with its
                            // code.
                            if (code == 200) {
                                startActivity(ResultActivity.createIntent(activity));
                                finish();
                            } else if (code == 404 && message.equals("no such key")) {
                                // userProfile in server 不存在 create default userProfile in db then go to main
                                viewModel.createDefaultUserProfileToDb();
                                startActivity(ResultActivity.createIntent(activity));
                                finish();
                            } else {
                                viewModel.resetUserId();
                                ConfirmDialog.showSelfSingle(activity, message + " (code: " + code + ")", i18N.get("B_OK"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (get.has("message")) message = get.getString("message");
                            ConfirmDialog.showSelfSingle(activity, message, i18N.get("B_OK"));
                            viewModel.resetUserId();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        viewModel.getUserProfileSyncLiveData().observe(this, new Observer<JSONObject>() {
            // Unlike the login-result observer, this one always opens ResultActivity and finishes,
            // even for a null result or an error code. Errors are shown in a dialog and sent to
            // FirebaseCustomUtil with the stored user id.
            @Override
            public void onChanged(JSONObject get) {
                closeLoading();
                // The user id is read from ProfileUtil and cast to String; if none is stored,
                // String.format writes "null" in the log text.
                String userID = (String) ProfileUtil.getInstance().get("userId");
                // 不管拿回的資料成功與否 都轉至main (失敗的話先照舊 )
                if (get != null) {
                    Log.d(TAG, "0630-Profile get profile sync 結果: " + get.toString());
                    int code;
                    String message = "";
                    if (get.has("code")) {
                        try {
                            code = get.getInt("code");
                            if (get.has("message")) message = get.getString("message");
                            // Only a code other than 200 is reported, with the code and message in
                            // both the dialog and the log.
                            if (code != 200) {
                                ConfirmDialog.showSelfSingle(activity, message + " (code: " + code + ")", i18N.get("B_OK"));
                                String log = String.format("取得server userProfile 錯誤: userId[%s] page[%s] code[%d] message[%s]", userID, TAG, code, message);
                                FirebaseCustomUtil.getInstance().setAccountDetailMessage(log);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        try {
                            if (get.has("message")) message = get.getString("message");
                            ConfirmDialog.showSelfSingle(activity, message, i18N.get("B_OK"));
                            String log = String.format("取得server userProfile 失敗: userId[%s] page[%s] message[%s]", userID, TAG, message);
                            FirebaseCustomUtil.getInstance().setAccountDetailMessage(log);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                startActivity(ResultActivity.createIntent(activity));
                finish();
            }
        });
    }

    private void openLoading() {
        showProgressDialog("");
    }

    private void closeLoading() {
        dismissProgressDialog();
    }

    /**
     * Sets the icons and the button style, and returns true only when both fields are non-empty;
     * the login click uses the result as its guard.
     */
    private boolean checkClickable() {
        // The cancel icon appears only while the email field has focus and text, which matches
        // what clicking the icon does.
        binding.emailIcon.setImageResource(binding.accountEdit.isFocused() && !binding.accountEdit.getEditableText().toString().isEmpty() ?
                R.drawable.icon_cancel_gy : R.drawable.icon_email_address);
        // The eye icon, open or closed according to isVisible, appears only while the password
        // field has focus and text; otherwise the generic password icon is shown.
        if (binding.passwordEdit.isFocused() && !binding.passwordEdit.getEditableText().toString().isEmpty()) {
            if (isVisible) binding.passwordIcon.setImageResource(R.drawable.icon_visible);
            else binding.passwordIcon.setImageResource(R.drawable.icon_invisible);
        } else
            binding.passwordIcon.setImageResource(R.drawable.icon_password);

        if (binding.accountEdit.getEditableText().toString().isEmpty()
                || binding.passwordEdit.getEditableText().toString().isEmpty()) {
            // With an empty field the button gets the gray background and dark text; with both
            // fields filled it gets the green background and white text.
            binding.loginButton.setTextColor(0xFF3B475D);
            binding.loginButton.setBackgroundResource(R.drawable.round_corner_gray_8dp);
            return false;
        } else {
            binding.loginButton.setTextColor(0xFFFFFFFF);
            binding.loginButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
            return true;
        }
    }

    @Override
    public void onBackPressed(){

    }

    public static Intent createIntent(Context context) {
        return new Intent(context, LoginActivity.class);
    }

    /**
     * Writes true to the userAccountVerified key in ProfileUtil; it runs for accounts that passed
     * verification or are old enough to skip it.
     */
    private void setUserAccountIsVerified2Sp() {
        ProfileUtil.getInstance().set("userAccountVerified", true);
    }
}
