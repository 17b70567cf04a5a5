/*
 * Edits the live track's auto-send settings through the view model. initText puts the saved
 * message and switch state into the views; after that each change is written back as it happens:
 * the switch on toggle, the message on every edit, a new address when it is confirmed. Recipients
 * are drawn as plain TextViews appended to recipientsLayout and tracked in recipientRows, so
 * showRecipients can take out exactly those rows and rebuild them from loadEmails. Because
 * showRecipients runs on every onResume, addresses removed on the e-mail list screen are gone when
 * the rider comes back. getShownEmails reads the texts of the rows currently shown.
 */
package com.lanbeza.active.ui.course;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityCourseLiveTrackAutoSendBinding;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.course.CourseLiveTrackAutoSendViewModel;

import java.util.ArrayList;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * Auto send of the live track's link by e-mail: the switch, the recipients (added here, managed on
 * the e-mail list screen) and the message that goes with the link.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseLiveTrackAutoSendActivity extends Hilt_CourseLiveTrackAutoSendActivity<ActivityCourseLiveTrackAutoSendBinding, CourseLiveTrackAutoSendViewModel> {
    /** The recipient rows follow the title in recipientsLayout. */
    private final ArrayList<View> recipientRows = new ArrayList<>();

    @Override
    protected CourseLiveTrackAutoSendViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseLiveTrackAutoSendViewModel.class);
    }

    @Override
    protected ActivityCourseLiveTrackAutoSendBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseLiveTrackAutoSendBinding.inflate(layoutInflater);
    }

    @Override
    protected void initText() {
        setTitle(i18N.get("T_AutoSend"));
        binding.emailTitle.setText(i18N.get("AccountEmail"));
        binding.recipientsTitle.setText(i18N.get("LiveTrackRecipients"));
        binding.addRecipientsTitle.setText(i18N.get("AddRecipients"));
        binding.emailInputEdit.setHint(i18N.get("EnterEmailAddress"));
        binding.autoMessageTitle.setText(i18N.get("LiveTrackAutoMessage"));
        binding.autoMessageEdit.setText(viewModel.getMessage());
        binding.emailToggleButton.setChecked(viewModel.isAutoSend());
        // The sharing section is shown only while auto send is on; the switch listener keeps it in
        // step later.
        binding.shareLayout.setVisibility(viewModel.isAutoSend() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void initColor() {
    }

    @Override
    protected void initFont() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        showRecipients();
    }

    private void showRecipients() {
        // Removes only the rows added earlier, so the title and the other children of
        // recipientsLayout stay in place.
        for (View row : recipientRows) {
            binding.recipientsLayout.removeView(row);
        }
        recipientRows.clear();
        for (String email : viewModel.loadEmails()) {
            TextView row = new TextView(this);
            row.setText(email);
            row.setTextColor(0xFFFFFFFF);
            row.setTextSize(16);
            // Converts 12 dp to pixels; e.g. at density 3.0 the padding is 36 px.
            int pad = Math.round(12 * getResources().getDisplayMetrics().density);
            row.setPadding(pad, pad, pad, pad);
            // A recipient row opens the list screen, where addresses can be ticked and removed.
            row.setOnClickListener(v -> startActivity(CourseLiveTrackEmailActivity.createIntent(this)));
            binding.recipientsLayout.addView(row, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            recipientRows.add(row);
        }
    }

    /** Adds the typed address; a wrong or known one is refused with a message. */
    private void addTypedEmail() {
        String email = binding.emailInputEdit.getText().toString().trim();
        // A blank entry is ignored without any message.
        if (email.isEmpty()) {
            return;
        }
        if (viewModel.addEmail(email)) {
            // On success the field is cleared and hidden, and the rows are rebuilt to include the
            // new address.
            binding.emailInputEdit.setText("");
            binding.inputRecipientsLayout.setVisibility(View.GONE);
            showRecipients();
        } else {
            ToastUtil.showToast(this, i18N.get("M_InvalidEmail"));
        }
    }

    @Override
    protected void setListeners() {
        binding.emailToggleButton.setOnCheckedChangeListener((button, checked) -> {
            viewModel.setAutoSend(checked);
            binding.shareLayout.setVisibility(checked ? View.VISIBLE : View.GONE);
        });
        binding.addRecipientsButton.setOnClickListener(v -> {
            binding.inputRecipientsLayout.setVisibility(View.VISIBLE);
            binding.emailInputEdit.requestFocus();
        });
        binding.emailInputEdit.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            // Accepts the keyboard's Done or Send action, or a hardware Enter key press; for
            // keyboard actions the event can be null, hence the null check.
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND
                    || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN)) {
                addTypedEmail();
                // Returning true consumes the action, so Enter doesn't add a new line to the
                // field.
                return true;
            }
            return false;
        });
        binding.closeIcon.setOnClickListener(v -> {
            // Closing discards the typed address without saving it.
            binding.emailInputEdit.setText("");
            binding.inputRecipientsLayout.setVisibility(View.GONE);
            hideKeyboard(this);
        });
        binding.recipientsTitle.setOnClickListener(v -> startActivity(CourseLiveTrackEmailActivity.createIntent(this)));
        binding.editIcon.setOnClickListener(v -> binding.autoMessageEdit.requestFocus());
        binding.autoMessageEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit is saved right away, one call per change, so leaving the screen needs
                // no extra save.
                viewModel.setMessage(s.toString());
            }
        });
    }

    /** The recipients listed. */
    public ArrayList<String> getShownEmails() {
        // The list follows the order of the rows on screen, which is the order loadEmails
        // returned.
        ArrayList<String> shown = new ArrayList<>();
        for (View row : recipientRows) {
            shown.add(((TextView) row).getText().toString());
        }
        return shown;
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseLiveTrackAutoSendActivity.class);
    }
}
