package com.lanbeza.active.ui.profile;

import com.lanbeza.active.base.BaseActivity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivityProfile3rdPartyLoginBinding;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.account.Profile3rdPartyLoginViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Sign-in to Ride with GPS with its e-mail and password (it has no web sign-in here). On success
 * the user id is kept in the preference "rideWithGpsUserId" and the page ends with RESULT_OK; a
 * refused sign-in stays on the page.
 */
@AndroidEntryPoint(BaseActivity.class)
public class Profile3rdPartyLoginActivity extends Hilt_Profile3rdPartyLoginActivity<ActivityProfile3rdPartyLoginBinding, Profile3rdPartyLoginViewModel> {

    /**
     * The repository is shared, so its last result is delivered when the page starts observing;
     * only a result that answers this page's own sign-in counts.
     */
    private boolean isWaitingLogin = false;

    @Override
    protected Profile3rdPartyLoginViewModel createViewModel() {
        return new ViewModelProvider(this).get(Profile3rdPartyLoginViewModel.class);
    }

    @Override
    protected ActivityProfile3rdPartyLoginBinding createViewBinding(LayoutInflater inflater) {
        return ActivityProfile3rdPartyLoginBinding.inflate(inflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        binding.logoImage.setImageResource(R.drawable.icon_3_rd_party_ridewith_gps);
        viewModel.getIsGetRideWithGpsUserIdLiveData().observe(this, isSuccess -> {
            if (!isWaitingLogin) {
                return;
            }
            isWaitingLogin = false;
            dismissProgressDialog();
            if (Boolean.TRUE.equals(isSuccess)) {
                setResult(RESULT_OK);
                finish();
            } else {
                ToastUtil.showToast(activity, i18N.get("LoginFailed"));
            }
        });
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("Login3rd"));
        binding.accountEdit.setHint(i18N.get("M_EmailAddr"));
        binding.passwordEdit.setHint(i18N.get("M_Password"));
        binding.loginButton.setText(i18N.get("B_Login"));
    }

    @Override
    protected void initColor() {
        binding.getRoot().setBackgroundResource(R.color.bg_dark_primary);
    }

    @Override
    protected void setListeners() {
        binding.loginButton.setOnClickListener(v -> {
            String account = binding.accountEdit.getText().toString().trim();
            String password = binding.passwordEdit.getText().toString();
            if (account.isEmpty() || password.isEmpty()) {
                ToastUtil.showToast(activity, i18N.get("NotbeEmpty"));
                return;
            }
            hideKeyboard(activity);
            showProgressDialog("");
            isWaitingLogin = true;
            viewModel.getRideWithGpsUserId(account, password);
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, Profile3rdPartyLoginActivity.class);
    }
}
