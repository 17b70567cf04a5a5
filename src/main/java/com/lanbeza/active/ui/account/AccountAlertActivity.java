package com.lanbeza.active.ui.account;

import com.lanbeza.active.base.BaseActivity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivityAccountAlertBinding;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.account.AccountAlertViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * "Learn more" from Login: riders who used to sign in with a third-party account sign in with
 * their e-mail address now, after setting a password through the reset mail.
 */
@AndroidEntryPoint(BaseActivity.class)
public class AccountAlertActivity extends Hilt_AccountAlertActivity<ActivityAccountAlertBinding, AccountAlertViewModel> {

    @Override
    protected AccountAlertViewModel createViewModel() {
        return new ViewModelProvider(this).get(AccountAlertViewModel.class);
    }

    @Override
    protected ActivityAccountAlertBinding createViewBinding(LayoutInflater inflater) {
        return ActivityAccountAlertBinding.inflate(inflater);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("Login3rd"));
        binding.alert1Text.setText(i18N.get("Login3rdcontent_1_android") + "\n\n" + i18N.get("Login3rdcontent_2_android"));
        binding.alert2Text.setText(i18N.get("Login3rdcontent_3_android") + "\n\n" + i18N.get("Login3rdcontent_4"));
        binding.loginUrlText.setText(i18N.get("ForgetPassword"));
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
        binding.loginUrlText.setOnClickListener(v -> startActivity(ForgetPasswordActivity.createIntent(activity)));
    }

    /**
     * Login finished itself when it opened this screen, so Back opens it again.
     */
    @Override
    public void onBackPressed() {
        startActivity(LoginActivity.createIntent(activity));
        finish();
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, AccountAlertActivity.class);
    }
}
