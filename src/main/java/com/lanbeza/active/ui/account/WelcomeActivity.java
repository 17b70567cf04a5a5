/*
 * Landing screen for users without a verified login. Its two buttons each open LoginActivity or
 * SignupActivity and finish this screen. onCreate registers a non-exported receiver for three app
 * actions and then calls getAnnouncement. An announcement result string feeds the announcement,
 * app-version and device-release-note checks. The popup and version-hint broadcasts carry JSON
 * strings that are parsed and shown as dialogs on this activity.
 */
package com.lanbeza.active.ui.account;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityWelcomeBinding;
import com.lanbeza.active.utils.DevReleaseNoteUtil;
import com.lanbeza.active.utils.NotificationConstantsUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.account.WelcomeViewModel;

import org.json.JSONException;
import org.json.JSONObject;

@AndroidEntryPoint(BaseActivity.class)
public class WelcomeActivity extends Hilt_WelcomeActivity<ActivityWelcomeBinding, WelcomeViewModel> {
    static final String TAG = "WelcomeActivity";

    @Override
    protected WelcomeViewModel createViewModel() {
        return new ViewModelProvider(this).get(WelcomeViewModel.class);
    }

    @Override
    protected ActivityWelcomeBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityWelcomeBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setActionbarVisibility(View.GONE);
        binding.buttonLayout.setVisibility(View.VISIBLE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter(), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
        }
        // Called after the receiver is registered, so a result broadcast for this request finds
        // the receiver in place.
        getAnnouncement();
    }

    @Override
    protected void initText() {
        // The signup label is stored through App.put and read back with App.get a few lines below.
        App.put("Login", i18N.get("Login"));
        App.put("Create New Account", i18N.get("CreateANewAccount"));

        binding.loginButton.setText(i18N.get("B_Login"));
        binding.signupButton.setText(App.get("Create New Account"));
    }

    @Override
    protected void setListeners() {
        // Both buttons finish this activity, so Back from login or signup does not return here.
        binding.loginButton.setOnClickListener(v -> {
            startActivity(LoginActivity.createIntent(activity));
            finish();
        });

        binding.signupButton.setOnClickListener(v -> {
            startActivity(SignupActivity.createIntent(activity));
            finish();
        });
    }

    @Override
    protected void initColor() {}

    @Override
    protected void initFont() {}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        unregisterReceiver(mGattUpdateReceiver);
    }

    /**
     * Used by SplashActivity both after a first-run wipe and when no verified user is stored.
     */
    public static Intent createIntent(Context context) {
        return new Intent(context, WelcomeActivity.class);
    }

    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.getAnnouncement");
        intentFilter.addAction("com.lanbeza.active.announcementPopup");
        intentFilter.addAction("com.lanbeza.active.newAppVersionHint");
        return intentFilter;
    }

    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, final Intent intent) {
            final String action = intent.getAction();
            Log.d(TAG, " onReceive action: " + action);
            switch (action) {
                case "com.lanbeza.active.newAppVersionHint":
                    Log.d(TAG, "onReceive 版本更新顯示: ");
                    // needUpdate defaults to false when the extra is missing. A null or empty
                    // message shows nothing, and JSON that fails to parse is only printed.
                    boolean needUpdate = intent.getBooleanExtra("com.lanbeza.active.newAppVersionHintType", false);
                    String appVersionMsg = intent.getStringExtra("com.lanbeza.active.newAppVersionHintMsg");
                    if (appVersionMsg != null && !appVersionMsg.isEmpty()) {
                        try {
                            JSONObject appVersionObj = new JSONObject(appVersionMsg);
                            NotificationConstantsUtil.showNewAppVersionHintWithNote(WelcomeActivity.this.activity, needUpdate, appVersionObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case "com.lanbeza.active.getAnnouncement":
                    String result = intent.getStringExtra("com.lanbeza.active.getAnnouncementResult");
                    // One announcement result string is passed to three checks in turn:
                    // announcements, app update and device firmware release notes.
                    if (result != null && !result.isEmpty()) {
                        //公告
                        checkNewAnnouncement(result);
                        //軟體更新
                        checkNewAppVersion(result);
                        //device FW 升版
                        DevReleaseNoteUtil.checkDeviceReleaseNote(result);
                    }
                    break;
                case "com.lanbeza.active.announcementPopup":
                    Log.d(TAG, "onReceive 公告顯示: ");
                    String announcementMsg = intent.getStringExtra("com.lanbeza.active.announcementPopupMsg");
                    // Same handling as the version hint: an empty message is ignored and bad JSON
                    // produces no popup.
                    if (announcementMsg != null && !announcementMsg.isEmpty()) {
                        try {
                            JSONObject announcementObj = new JSONObject(announcementMsg);
                            NotificationConstantsUtil.showAnnouncementPopup(WelcomeActivity.this.activity, announcementObj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
            }
        }
    };
}
