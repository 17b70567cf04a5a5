/*
 * Collects a replacement e-mail address and returns it to the screen that started this one for a
 * result. The button rejects an empty address, then one that fails the platform's e-mail pattern,
 * showing a toast for each. Otherwise it sets RESULT_OK with the address under
 * AccountConfirmationActivity.EXTRA_EMAIL and finishes.
 */
package com.lanbeza.active.ui.account;

import com.lanbeza.active.base.BaseActivity;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Patterns;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.databinding.ActivitySignupWithAnotherEmailBinding;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.account.SignupWithAnotherEmailViewModel;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Asks for another e-mail address for the unconfirmed account and hands it back to
 * AccountConfirmationActivity, which sends the confirmation mail there.
 */
@AndroidEntryPoint(BaseActivity.class)
public class SignupWithAnotherEmailActivity extends Hilt_SignupWithAnotherEmailActivity<ActivitySignupWithAnotherEmailBinding, SignupWithAnotherEmailViewModel> {

    @Override
    protected SignupWithAnotherEmailViewModel createViewModel() {
        return new ViewModelProvider(this).get(SignupWithAnotherEmailViewModel.class);
    }

    @Override
    protected ActivitySignupWithAnotherEmailBinding createViewBinding(LayoutInflater inflater) {
        return ActivitySignupWithAnotherEmailBinding.inflate(inflater);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("SignUpOtherEmail"));
        binding.emailEdit.setHint(i18N.get("EnterEmailAddress"));
        binding.changeButton.setText(i18N.get("ChangeEmail"));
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
        binding.changeButton.setOnClickListener(v -> {
            // The address is trimmed first, so surrounding spaces neither fail the pattern nor
            // travel back to the caller.
            String email = binding.emailEdit.getText().toString().trim();
            if (email.isEmpty()) {
                ToastUtil.showToast(activity, i18N.get("NotbeEmpty"));
                return;
            }
            // Patterns.EMAIL_ADDRESS checks only the form of the address, not whether the address
            // exists.
            if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                ToastUtil.showToast(activity, i18N.get("M_InvalidEmail"));
                return;
            }
            Intent data = new Intent();
            // The key must match the one the caller reads, so it comes from
            // AccountConfirmationActivity.
            data.putExtra(AccountConfirmationActivity.EXTRA_EMAIL, email);
            setResult(Activity.RESULT_OK, data);
            // Leaving by Back sets no result, so the caller gets no RESULT_OK and keeps its
            // address.
            finish();
        });
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, SignupWithAnotherEmailActivity.class);
    }
}
