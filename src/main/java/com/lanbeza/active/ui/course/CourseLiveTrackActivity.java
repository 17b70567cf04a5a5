/*
 * Drives the live track settings screen, where stored flags in ProfileUtil and the device log
 * state in App.nowDevLogState decide which of the start and end buttons and the share icon are
 * shown. onCreate registers a receiver for service broadcasts, watches the view model, asks it to
 * check the current track and may prompt about battery optimization. Stopping a track or turning
 * off the extension toggle does not act at once: it stores an action code in
 * viewModel.nowActionItem and asks for the device log state. When the cmd 41 reply reaches the
 * receiver, it updates the buttons and then processLogStateReturn runs that stored action. The
 * flags shared with other code are the ProfileUtil keys live_track_manual_start,
 * live_track_manual_end, live_track_auto_start and live_track_group_id, plus the static BleService
 * fields liveTrackNeedCheck and liveTrackCreating.
 */
package com.lanbeza.active.ui.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.BuildConfig;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ActivityCourseLiveTrackBinding;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.DevLogStateUtil;
import com.lanbeza.active.utils.LiveTrackUtil;
import com.lanbeza.active.utils.LogStateUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.CheckboxConfirmDialog;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.vm.course.CourseLiveTrackViewModel;

import org.json.JSONException;
import org.json.JSONObject;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The base class receives the binding and the view model through createViewBinding and
 * createViewModel.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseLiveTrackActivity extends Hilt_CourseLiveTrackActivity<ActivityCourseLiveTrackBinding, CourseLiveTrackViewModel> {

    /**
     * Kept as a field so the dialog's click listener can read the checkbox after showSelf has
     * returned.
     */
    private CheckboxConfirmDialog confirmDialog;
    @Override
    protected CourseLiveTrackViewModel createViewModel() {
        // Scoping the provider to this activity returns the same view model instance after a
        // configuration change.
        return new ViewModelProvider(this).get(CourseLiveTrackViewModel.class);
    }

    @Override
    protected ActivityCourseLiveTrackBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseLiveTrackBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. The receiver stays
        // registered until onDestroy, so replies that arrive while the screen is paused still
        // update it.
        ContextCompat.registerReceiver(this, mGattUpdateReceiver, makeGattUpdateIntentFilter(), ContextCompat.RECEIVER_NOT_EXPORTED);
        observeViewModel();
        viewModel.checkLiveTrackCurrent();
        checkBattery();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Toggles and buttons are rebuilt from the stored flags on every resume, not only at
        // creation.
        loadLiveTrackSwitchState();
        loadStartEndLiveTrackBtnVisible();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mGattUpdateReceiver);
    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void initText() {
        // Each translated string is stored under an English key so the App.get calls below can
        // read it back.
        App.put("LIVE TRACK", i18N.get("T_LiveTrack"));
        App.put("Auto Start",i18N.get("ShareLocation"));
        App.put("auto_start_content_text",i18N.get("ShareLocationExplanation"));
        App.put("Auto Send",i18N.get("AutoSend"));
        App.put("auto_send_content_text",i18N.get("AutoSendExplanation"));
        App.put("24 hr Auto Extension",i18N.get("AutoExtenstion"));
        App.put("auto_extension_content_text",i18N.get("AutoExtenstionExplanation"));
        App.put("Start Live Track", i18N.get("StartLiveTrack"));
        App.put("End Live Track", i18N.get("EndLiveTrack"));

        setTitle(App.get("LIVE TRACK"));

        binding.autoStartTitle.setText(App.get("Auto Start"));
        // Reads the same translation directly, so it shows the value stored under
        // auto_start_content_text.
        binding.autoStartContentText.setText(i18N.get("ShareLocationExplanation"));

        binding.autoSendTitle.setText(App.get("Auto Send"));
        binding.autoSendContentText.setText(App.get("auto_send_content_text"));

        binding.autoExtensionTitle.setText(App.get("24 hr Auto Extension"));
        binding.autoExtensionContentText.setText(App.get("auto_extension_content_text"));

        binding.startLiveTrackTitle.setText(App.get("Start Live Track"));
        binding.endLiveTrackTitle.setText(App.get("End Live Track"));

    }

    @Override
    protected void initFont() {
        
    }

    @Override
    protected void setListeners() {

        binding.autoSendLayout.setOnClickListener((l) -> {
            startActivity(CourseLiveTrackAutoSendActivity.createIntent(this));
        });
        // Only the start call depends on the device state. Setting the manual start flag,
        // requesting the switch and setting liveTrackNeedCheck run in both branches.
        binding.startLiveTrackButton.setOnClickListener((l) -> {

            if (App.nowDevLogState == DevLogStateUtil.LOG_STATE_STOP) {
                showRemindConnectToast();
            } else {
                manualStartLiveTrack();
            }

            // The receiver reads this flag when cmd 41 reports recording, so the buttons switch to
            // the started state once the device begins logging.
            ProfileUtil.getInstance().set("live_track_manual_start", true);
            viewModel.setLiveTrackingSwitch(LiveTrackUtil.liveTrackInterval);

            BleService.liveTrackNeedCheck = true;
        });

        binding.endLiveTrackTitle.setOnClickListener((l) -> {

            // Only the positive button stops the track. Any other button just closes the dialog.
            ConfirmDialog.showSelf(this, i18N.get("EndLiveTrack"), i18N.get("EndLiveTrackdes"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        manualStopLiveTrack();
                    }
                }
            });

        });

        binding.syncToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The value is stored before branching so that loadStartEndLiveTrackBtnVisible
                // below reads the new setting.
                ProfileUtil.getInstance().set("live_track_auto_start", isChecked);

                if (isChecked) {
                    viewModel.setLiveTrackingSwitch(LiveTrackUtil.liveTrackInterval);
                } else {
                    // Turning auto start off stops the switch and shows the start button at once,
                    // without waiting for the device.
                    viewModel.setLiveTrackingSwitchStop();
                    setButtonEnd();
                }

                loadStartEndLiveTrackBtnVisible();

            }
        });

        binding.autoExtensionToggleButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // manualStopLiveTrack reads this value to decide whether to keep the group id and
                // credential.
                ProfileUtil.getInstance().set("live_track_extend_24_hour", isChecked);

                if (!isChecked) {
                    // 0: delete the group once the device reports its log state
                    viewModel.nowActionItem = 0;
                    // The reply comes back as cmd 41 on the receiver. processLogStateReturn then
                    // deletes the group only if the device reports that it has stopped.
                    viewModel.getDevLogState();
                }
            }
        });

        binding.shareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // manualStopLiveTrack sets this to an empty string when the extension is off, so
                // an empty id means there is no group to share.
                String id = (String) ProfileUtil.getInstance().get("live_track_group_id");

                if (id != null && !id.isEmpty()) {

                    DebugUtil.log(64L, "ActivityBase", "按下分享 " + id);

                    String content = LiveTrackUtil.getShareContent(id);

                    Intent share = new Intent();
                    share.setAction(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, content);
                    share.setType("text/plain");

                    // Passing null as the title makes the system chooser use its default heading.
                    Intent shareIntent = Intent.createChooser(share, null);
                    startActivity(shareIntent);
                }
            }
        });
    }

    /**
     * Asks the user to exempt the app from battery optimization, unless it is already exempt or
     * the user ticked the box that stops the prompt.
     */
    private void checkBattery() {
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        // isIgnoringBatteryOptimizations exists only from API 23, so older versions skip the
        // prompt.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!powerManager.isIgnoringBatteryOptimizations(getPackageName())) {
                // The key must already hold a Boolean, because the cast unboxes it and a null
                // value would throw.
                if(!(boolean) ProfileUtil.getInstance().get("live_track_battery_suggestion")){
                    confirmDialog = CheckboxConfirmDialog.showSelf(activity, " ", i18N.get("M_Battery_Ignoring"), i18N.get("M_ShowPrompt"), i18N.get("B_OK"), i18N.get("B_Cancel"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The checkbox is saved whichever button is pressed, so ticking it and
                            // pressing cancel still stops future prompts.
                            if(confirmDialog.isChecked()) {
                                ProfileUtil.getInstance().set("live_track_battery_suggestion",true);
                            }
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                Intent intent = new Intent();
                                intent.setAction(android.provider.Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                                // This settings action needs a package: URI that names the app to
                                // exempt.
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                startActivity(intent);
                            } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                            }
                        }
                    });

                }

            }
        }
    }

    private void showRemindConnectToast() {
        // Shows the localized reminder in a simple dialog.
        showSimpleDialog(i18N.get("StartLiveTrackfromrec"));
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseLiveTrackActivity.class);
    }

    /**
     * Lists the service broadcast actions this screen listens for.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN");
        intentFilter.addAction("com.lanbeza.active.SERVICE_LIVE_TRACK_MANUAL_START_STATE");
        intentFilter.addAction("com.lanbeza.active.SERVICE_LIVE_TRACK_SHARE_BTN_VISIBLE");
        return intentFilter;
    }

    /**
     * The receiver is registered without a handler, so it runs on the main thread and can update
     * views directly.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            Log.d("ActivityBase", "mGattUpdateReceiver action: " + action);
            switch (action) {
                case "com.lanbeza.active.SERVICE_SETTING_COMMAND_RETURN":
                    String text = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");

                    try {
                        JSONObject returnObj = new JSONObject(text);
                        Log.d("ActivityBase", "mGattUpdateReceiver returnObj: " + text);
                        if (returnObj.has("cmd")) {
                            int cmd = returnObj.getInt("cmd");
                            switch (cmd) {
                                // device log state
                                case 41:
                                    if (returnObj.has("item")) {
                                        // This value is stored globally. The click handlers and
                                        // loadStartEndLiveTrackBtnVisible later compare against
                                        // it.
                                        App.nowDevLogState = returnObj.getInt("item");
                                        if (App.nowDevLogState == LogStateUtil.STATE_RECORDING) {

                                            boolean isManualStart = (boolean) ProfileUtil.getInstance().get("live_track_manual_start");
                                            boolean isAutoStart = (boolean) ProfileUtil.getInstance().get("live_track_auto_start");
                                            boolean isManualEnd = (boolean) ProfileUtil.getInstance().get("live_track_manual_end");

                                            Log.d("LiveTrack", "收到機器開始錄製，手動開始: " + isManualStart + " 自動開始: " + isAutoStart);

                                            // Example: manual start is true, auto start is false
                                            // and manual end is false. The buttons switch to the
                                            // started state and no switch request is sent. With
                                            // auto start also true, the request is sent again. If
                                            // manual end is true, the buttons are left alone, but
                                            // the share icon below is still shown.
                                            if ((isManualStart || isAutoStart) && !isManualEnd) {
                                                setButtonStart();
                                                if(isAutoStart){
                                                    viewModel.setLiveTrackingSwitch(LiveTrackUtil.liveTrackInterval);
                                                }
                                            }
                                            ProfileUtil.getInstance().set("live_track_share_btn_visible", true);
                                            binding.shareIcon.setVisibility(View.VISIBLE);
                                        } else if (App.nowDevLogState == LogStateUtil.STATE_STOP) {
                                            // When the device stops, both manual flags are cleared
                                            // so the next recording starts from fresh flags.
                                            setButtonEnd();
                                            ProfileUtil.getInstance().set("live_track_manual_start", false);
                                            ProfileUtil.getInstance().set("live_track_manual_end", false);

                                        }
                                    }
                                    // Runs for every cmd 41 reply, even one without an item. Any
                                    // stored action is then judged against whatever log state App
                                    // already holds.
                                    processLogStateReturn();
                                    break;
                                // live track action state
                                case 73:
                                    // A missing state leaves -1, which is handled like any other
                                    // non-stop value unless LIVE_TRACK_STATE_STOP is itself -1.
                                    int state = -1;
                                    try {
                                        state = returnObj.getInt("state");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                    if (state == BleService.LIVE_TRACK_STATE_STOP) {
                                        setButtonEnd();
                                    } else {
                                        // A non-stop state shows the started buttons only when a
                                        // group id exists.
                                        String groupId = (String) ProfileUtil.getInstance().get("live_track_group_id");
                                        if (groupId != null && !groupId.isEmpty()) {
                                            setButtonStart();
                                        }
                                    }

                                    break;
                            }

                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }


                    break;

                case "com.lanbeza.active.SERVICE_LIVE_TRACK_MANUAL_START_STATE":

                    // If the extra is missing, the value defaults to true.
                    boolean state = intent.getBooleanExtra("com.lanbeza.active.SERVICE_LIVE_TRACK_MANUAL_STATE_DATA", true);
                    ProfileUtil.getInstance().set("live_track_manual_state", state);

                    loadStartEndLiveTrackBtnVisible();

                    break;

            }
        }
    };

    private void observeViewModel() {
        // Runs for every emitted value, including false, and pushes the live track data to the
        // user profile.
        viewModel.getAddOperationSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                viewModel.setUserProfileLiveTrack();
            }
        });
        viewModel.getSendMailSuccessLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {

            }
        });
    }

    // Runs the action queued in nowActionItem: 0 delete group, 1 start tracking, 2 manual end
    private void processLogStateReturn() {
        // -1 means no action is stored, and that or any other unknown code does nothing. Each case
        // resets the code before it acts, so a later cmd 41 reply cannot run the same action
        // twice.
        switch (viewModel.nowActionItem) {
            case 1:
                viewModel.nowActionItem = -1;
                if (App.nowDevLogState == DevLogStateUtil.LOG_STATE_STOP) {
                    showRemindConnectToast();
                } else {
                    viewModel.setLiveTrackingSwitch(LiveTrackUtil.liveTrackInterval);
                }
                break;

            case 0:
                viewModel.nowActionItem = -1;
                if (App.nowDevLogState == DevLogStateUtil.LOG_STATE_STOP) {
                    // If the device is still logging, the deletion is simply dropped, because the
                    // code was already reset.
                    viewModel.deleteGroup();
                }
                break;

            case 2:
                Log.d("LiveTrack", "收到 LiveTrackUtil.ACTION_MANUAL_END_LIVE_TRACK");
                viewModel.nowActionItem = -1;
                // The manual end runs whatever log state the device reported.
                viewModel.manualEndLiveTrack();
                setButtonEnd();
                break;
        }
    }

    private void loadLiveTrackSwitchState() {
        Boolean liveTrackSwitch = (Boolean) ProfileUtil.getInstance().get("live_track_auto_start");
        Boolean liveTrackExtend24Hour = (Boolean) ProfileUtil.getInstance().get("live_track_extend_24_hour");
        // setChecked calls an attached OnCheckedChangeListener only when the checked state
        // changes, so restoring a stored value can run the toggle handlers again.
        binding.syncToggleButton.setChecked(liveTrackSwitch);
        binding.autoExtensionToggleButton.setChecked(liveTrackExtend24Hour);
    }

    private void manualStartLiveTrack() {
        ProfileUtil.getInstance().set("live_track_manual_state", true);
        ProfileUtil.getInstance().set("live_track_manual_end", false);
        // live_track_manual_end was cleared above, so loadStartEndLiveTrackBtnVisible keeps the
        // started buttons on later resumes.
        setButtonStart();

        String groupId = (String) ProfileUtil.getInstance().get("live_track_group_id");
        // The static liveTrackCreating flag blocks a second creation request. If the button is
        // tapped twice before the server replies, the second tap skips this block. The flag is
        // reset in the observer after both success and failure.
        if ((groupId == null || groupId.isEmpty()) && !BleService.liveTrackCreating) {
            BleService.liveTrackCreating = true;

            viewModel.createGroup(this).observe(this,new Observer<Boolean>() {
                @Override
                public void onChanged(Boolean aBoolean) {
                    DebugUtil.log(64L, "ActivityBase", aBoolean ? "創建Group 成功" : "創建Group 失敗");

                    Log.d("jordan",aBoolean ? "創建Group 成功" : "創建Group 失敗");
                    if(aBoolean){
                        // Sending the track to the server depends on a build-time flag. The
                        // auto-send mail check runs after any successful creation.
                        if(BuildConfig.LIVE_TRACK_REMEMBER_SUPPORT) {
                            viewModel.updateLiveTrackToServer();
                        }
                        viewModel.checkAutoSendMail();
                    }
                    BleService.liveTrackCreating = false;
                    ToastUtil.showToast(CourseLiveTrackActivity.this,aBoolean ? "創建Group 成功" : "創建Group 失敗");

                }
            });

        }
    }

    private void manualStopLiveTrack() {

        ProfileUtil.getInstance().set("live_track_manual_end", true);
        ProfileUtil.getInstance().set("live_track_manual_state", false);

        // The actual end happens later, in processLogStateReturn, once the device reports its log
        // state. The buttons switch to ended immediately so the user sees the result at once.
        viewModel.nowActionItem = 2;
        viewModel.getDevLogState();

        setButtonEnd();
        boolean extend24Hour = (boolean) ProfileUtil.getInstance().get("live_track_extend_24_hour");
        // With the extension on, the group id and credential are kept. The next
        // manualStartLiveTrack then finds a non-empty id and does not create a new group.
        if (!extend24Hour) {
            ProfileUtil.getInstance().set("live_track_group_id", "");
            ProfileUtil.getInstance().set("live_track_group_cred", "");
        }
    }

    private void switchShareBtnVisible(boolean isVisible) {
        binding.shareIcon.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rules: if the device is not stopped, a manual end shows the ended buttons; otherwise a
     * manual or auto start shows the started buttons; otherwise nothing changes. If the device is
     * stopped, the ended buttons always show.
     */
    private void loadStartEndLiveTrackBtnVisible() {
        boolean isManualStart = (boolean) ProfileUtil.getInstance().get("live_track_manual_start");
        boolean isManualEnd = (boolean) ProfileUtil.getInstance().get("live_track_manual_end");
        boolean isManualState = (boolean) ProfileUtil.getInstance().get("live_track_manual_state");
        boolean isAutoStart = (boolean) ProfileUtil.getInstance().get("live_track_auto_start");

        if (App.nowDevLogState != LogStateUtil.STATE_STOP) {
            if (isManualEnd) {
                setButtonEnd();
            } else if (isManualStart || isAutoStart) {

                Log.d("jordan","已經開始LiveTrack");
                setButtonStart();
            }
        } else {
            Log.d("jordan","機器狀態是停止 所以按鈕文字設定為 [開始LiveTrack]");
            setButtonEnd();
        }
    }

    /**
     * In the started state the end button and the share icon are shown and the start button is
     * hidden.
     */
    private void setButtonStart() {
        binding.startLiveTrackButton.setVisibility(View.GONE);
        binding.endLiveTrackButton.setVisibility(View.VISIBLE);
        binding.shareIcon.setVisibility(View.VISIBLE);
    }

    /**
     * The reverse of setButtonStart, so the share icon is only visible while a track is running.
     */
    private void setButtonEnd() {
        binding.startLiveTrackButton.setVisibility(View.VISIBLE);
        binding.endLiveTrackButton.setVisibility(View.GONE);
        binding.shareIcon.setVisibility(View.GONE);
    }
}
