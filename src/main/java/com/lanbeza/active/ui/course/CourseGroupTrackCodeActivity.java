/*
 * Lets the user enter or receive a group-ride code and join that ride, then downloads the ride's
 * data and opens the ride info screen. The join button picks one of three paths based on the saved
 * "groupRideId" preference: refresh the ride that is already saved, join directly, or leave the
 * saved ride first and then join. Results come back through view-model LiveData in a fixed chain:
 * group info, then the end-time check, then the member list, then the track file download, and
 * finally building App.groupTrack. A broadcast receiver registered in onCreate and removed in
 * onDestroy closes the loading dialog or clears the code when the background service reports an
 * outcome.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.ArrayMap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseGroupTrackCodeBinding;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.GroupRideUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;
import com.lanbeza.active.vm.course.CourseGroupTrackCodeViewModel;

import org.json.JSONObject;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class CourseGroupTrackCodeActivity extends Hilt_CourseGroupTrackCodeActivity<ActivityCourseGroupTrackCodeBinding, CourseGroupTrackCodeViewModel> {

    /**
     * Filled only from the "shareGroupId" intent extra in initText. When it is non-empty, onCreate
     * skips auto-joining the saved ride.
     */
    private String shareGroupId = "";

    /**
     * Responds to the three actions registered in registerGroupRideReceiver. Any other action
     * falls through the switch untouched.
     */
    private final BroadcastReceiver mGroupRideDataReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String intentAction = intent.getAction();
            Log.d("ActivityBase", "mGroupRideDataReceiver action: "+ intentAction);
            switch (intentAction) {
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS":
                    DebugUtil.log(32L, "ActivityBase","團騎流程0426: 1~4.團騎下載成功 -> CourseGroupTrackCodeActivity 收到");
                    dismissProgressDialog();
                    break;
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_ERROR":
                case "com.lanbeza.active.GROUP_RIDE_IS_END":
                    // Clearing the code fires the TextWatcher in setListeners, which turns the
                    // join button back to its gray style.
                    binding.codeEdit.setText("");
                    dismissProgressDialog();
                    break;
            }
        }
    };

    @Override
    protected CourseGroupTrackCodeViewModel createViewModel()
    {
        return new ViewModelProvider(this).get(CourseGroupTrackCodeViewModel.class);
    }

    @Override
    protected ActivityCourseGroupTrackCodeBinding createViewBinding(LayoutInflater layoutInflater)
    {
        return ActivityCourseGroupTrackCodeBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 註冊廣播接收者
        registerGroupRideReceiver();

        // First link of the chain. A one-element array carries an error text, and a longer array
        // carries ride fields. Index 3 is the start time as "yyyy/MM/dd HH:mm", index 4 is the
        // duration in hours, and index 7 is used later for the track file path.
        viewModel.GetGroupInfoLiveData().observe(this, new Observer<String[]>() {
            @Override
            public void onChanged(String[] aryGroupTrackInfo) {
                if (null != aryGroupTrackInfo) {
                    if (aryGroupTrackInfo.length == 1) {
                        dismissProgressDialog();
                        new AlertDialog.Builder(activity)
                                .setTitle("Group info")
                                .setMessage(aryGroupTrackInfo[0] + ", please try again!")
                                .setPositiveButton("Yes", (dialog, which) -> {
                                })
                                .create()
                                .show();

                    } else {
                        // Parsing uses the device's default time zone. A parse failure is only
                        // printed, so the dialog opened by the join button stays up.
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                        Date date = null;
                        try {
                            date = formatter.parse(aryGroupTrackInfo[3]);
                            // The start time is stored as epoch seconds, then narrowed to int when
                            // assigned to mnStartTimeUTC. For example, a start of "… 18:00" with a
                            // duration of 3 gives an end of "… 21:00", written to msEndTime in the
                            // same pattern.
                            long nGroupStartTimeUTC =  date.getTime() / 1000;
                            int nDuration = Integer.parseInt(aryGroupTrackInfo[4]);
                            Calendar nCalendar = Calendar.getInstance();
                            nCalendar.setTime(date);
                            nCalendar.add(Calendar.HOUR, nDuration);
                            Date endTime = nCalendar.getTime();
                            viewModel.mnStartTimeUTC = (int) nGroupStartTimeUTC;
                            viewModel.mnDuration = nDuration;
                            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy/MM/dd HH:mm");
                            viewModel.msEndTime = formatter2.format(endTime);

                            String currentGroupId = binding.codeEdit.getEditableText().toString().trim();
                            Date currentDate = new Date();
                            // An end time equal to now also counts as expired. In that case the
                            // saved id is cleared so later launches do not try to auto-join this
                            // ride again.
                            if (!endTime.after(currentDate)) {
                                ProfileUtil.getInstance().putPrefString("groupRideId","");
                                dismissProgressDialog();
                                ToastUtil.showToast(CourseGroupTrackCodeActivity.this,"Group Ride Time's Up.");
                            } else {
                                // The code is read from the text field, not from the LiveData. The
                                // saved id is updated only when the ride is still running.
                                viewModel.getGroupTrackMember(currentGroupId, 0, 1000);
                                ProfileUtil.getInstance().putPrefString("groupRideId", currentGroupId);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    dismissProgressDialog();
                    ToastUtil.showToast(CourseGroupTrackCodeActivity.this, "GetGroupInfoLiveData error");
                }
            }
        });

        viewModel.DeleteGroupInfoLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bSuccess) {
                if (bSuccess) {
                    dismissProgressDialog();
                    ToastUtil.showToast(CourseGroupTrackCodeActivity.this, "Group overdue, automatically deleted!");

                } else {
                    dismissProgressDialog();
                    ToastUtil.showToast(CourseGroupTrackCodeActivity.this, "DeleteGroupInfoLiveData error");
                }
            }
        });

        // Second link: a non-null member map starts the track file download, and null ends the
        // flow with a toast.
        viewModel.GetGroupMemberLiveData().observe(this, new Observer<ArrayMap>() {
            @Override
            public void onChanged(ArrayMap aryGroupTrackMember) {
                if (null != aryGroupTrackMember) {
                        Log.d("ActivityBase", "取得目前成員名單成功");
                        boolean join = false;
                        String userId =  ProfileUtil.getInstance().getPrefString("userId");
                        if (aryGroupTrackMember.containsKey(userId)) {
                            join = ((GroupTrackMemberInfo) aryGroupTrackMember.get(userId)).join;
                        }
                        //Download GroupTrack
                        Log.d("ActivityBase", "download fit file");
                        // Any old copy is removed first so the download writes a fresh file to
                        // this fixed path in app storage.
                        String directoryPath = getFilesDir().toString() + File.separator + "GroupTrack.fit";
                        File directory = new File(directoryPath);
                        if (directory.exists()) {
                            directory.delete();
                        }

                        // The download address is built from element 7 of the stored ride info.
                        // The observer at the next link reports whether the download succeeded.
                        String fitFileURL_Temp = "https://groupride.example/"+viewModel.moGroupTrackInfo[7];
                        viewModel.getGroupTrackFitFile(fitFileURL_Temp, directoryPath);


                } else {
                    dismissProgressDialog();
                    ToastUtil.showToast(CourseGroupTrackCodeActivity.this,"GetGroupMemberLiveData error");

                }
            }
        });

        // Last link: it relies on moGroupTrackInfo, mnStartTimeUTC, mnDuration and msEndTime
        // already having been set by the group-info observer above.
        viewModel.GetGroupTrackFitFile().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bSucess) {
                if (bSucess) {
                    dismissProgressDialog();
                    String currentGroupId = binding.codeEdit.getEditableText().toString().trim();
                    // Builds the shared ride object from the ten info fields plus the typed code,
                    // the derived start, duration and end, and the member list. The info activity
                    // opened next can then read it from App.
                    App.groupTrack = new com.lanbeza.active.vm.base.GroupTrack(
                            viewModel.moGroupTrackInfo[0],
                            viewModel.moGroupTrackInfo[1],
                            viewModel.moGroupTrackInfo[2],
                            viewModel.moGroupTrackInfo[3],
                            viewModel.moGroupTrackInfo[4],
                            viewModel.moGroupTrackInfo[5],
                            viewModel.moGroupTrackInfo[6],
                            viewModel.moGroupTrackInfo[7],
                            viewModel.moGroupTrackInfo[8],
                            viewModel.moGroupTrackInfo[9],
                            currentGroupId,
                            viewModel.mnStartTimeUTC,
                            viewModel.mnDuration,
                            viewModel.msEndTime,
                            viewModel.aryGroupTrackMember
                    );

                    startActivity(CourseGroupTrackInfoActivity.createIntent(activity));
                    ToastUtil.showToast(CourseGroupTrackCodeActivity.this, "GetGroupTrackFitFile success");
                } else {
                    dismissProgressDialog();
                    ToastUtil.showToast(CourseGroupTrackCodeActivity.this, "GetGroupTrackFitFile error");
                }
            }
        });

        //沒有分享的 GR Id 時，把已存的 groupRideId 塞到 EditText 自動 JoinGR
        if (shareGroupId == null || shareGroupId.isEmpty()) {
            String currentGroupId = ProfileUtil.getInstance().getPrefString("groupRideId");
            if (currentGroupId != null && !currentGroupId.isEmpty()) {
                binding.codeEdit.setText(currentGroupId);
                binding.joinButton.performClick();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        unRegisterGroupRideReceiver();
    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void initText() {
        // Besides the labels, this reads a shared code from the intent. When one is present, it
        // fills the field and shows the join button as active.
        setTitle("GROUP RIDE");
        binding.codeEdit.setHint(i18N.get("entercode"));
        binding.joinButton.setText(i18N.get("Join"));
        binding.createButton.setText(i18N.get("CreateNewGR"));

        //Shared group id
        if (getIntent() != null && getIntent().getStringExtra("shareGroupId") != null)
        {
            shareGroupId = getIntent().getStringExtra("shareGroupId");
            if (shareGroupId != null && !shareGroupId.isEmpty()) {
                binding.codeEdit.setText(shareGroupId);
                binding.joinButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
                binding.joinButton.setTextColor(Color.WHITE);
            }

        }
    }

    /**
     * Leaves the ride saved in preferences before joining the code typed in the field. Success
     * continues into joinGR, and failure only closes the dialog and logs the event.
     */
    private void  leaveGroup(String currentGroupId) {
        openLoading();
        // JSONObject.quote escapes and wraps the user id, so quotes in the id cannot break the
        // request body.
        String leaveJson = "{\"action\": \"leave\", \"payload\": {\"id\": " + JSONObject.quote(ProfileUtil.getInstance().getPrefString("userId")) + "}}";
        GroupRideRepository.getInstance().putGroupTrackMemberToLeave(currentGroupId,leaveJson).observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer code) {
                if (code == GroupRideUtil.SUCCESS) {
                    //有連上Ble Dev -> 丟給 DEV 處理
                    if (BleService.mbDevExist &&  BleService.devSptGroupRide) {
                        BleService.msCurpassSettingCmd = "set.groupRide.base";
                        BleService.mnCurpassSettingCmdGroupAction = 0;
                        viewModel.passSettingCmdByDEVICE_CMD_SET_GROUP_RIDE_BASE(currentGroupId,BleService.mnCurpassSettingCmdGroupAction);
                    }

                    // The saved id is removed and the repository and service data are reset before
                    // joinGR runs, so the new join starts from an empty group-ride state.
                    ProfileUtil.getInstance().removeKey("groupRideId");
                    BleService.devStartGroupRide = false;

                    GroupRideRepository.getInstance().reSetData();
                    BleService.cleanData();
                    BleService.cleanGroupRideStorageData();

                    dismissProgressDialog();
                    viewModel.sendGroupRideEventToFirebase(currentGroupId,
                            FirebaseCustomUtil.BRYTON_GR_ACTION_LEAVE_BEFORE_JOIN,
                            FirebaseCustomUtil.BRYTON_GR_ACTION_SUCCESS);

                    // joinGR takes the code from the text field, so this joins the code the user
                    // typed, not currentGroupId.
                    joinGR();

                } else {
                    dismissProgressDialog();
                    viewModel.sendGroupRideEventToFirebase(currentGroupId,
                            FirebaseCustomUtil.BRYTON_GR_ACTION_LEAVE_BEFORE_JOIN,
                            FirebaseCustomUtil.BRYTON_GR_ACTION_FAILED);
                }
            }
        });
    }

    @Override
    protected void setListeners() {

        binding.codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed text decides the style: whitespace-only input counts as empty and shows
                // the gray button, matching the empty check in the click handler.
                if (s.toString().trim().isEmpty()) {
                    binding.joinButton.setBackgroundResource(R.drawable.round_corner_gray_8dp);
                    binding.joinButton.setTextColor(-12892323);

                } else {
                    binding.joinButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
                    binding.joinButton.setTextColor(Color.WHITE);
                }

            }
        });

        // Blank codes are ignored silently. A missing user id or nickname stops the flow with a
        // toast before any loading dialog is shown.
        binding.joinButton.setOnClickListener(view -> {
            String codeString = binding.codeEdit.getEditableText().toString().trim();
            if (TextUtils.isEmpty(codeString)) {
                return;
            }

            //userId/nickName/avatar blank check
            if (TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("userId"))) {
                ToastUtil.showToast(CourseGroupTrackCodeActivity.this,"no userid!");
                return;
            }
            if (TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("nickName"))) {
                ToastUtil.showToast(CourseGroupTrackCodeActivity.this,"no nickname!");
                return;
            }
            TextUtils.isEmpty(ProfileUtil.getInstance().getPrefString("avatar"));

            //隱藏鍵盤
            hideKeyboard(CourseGroupTrackCodeActivity.this);
            openLoading();
            String currentGroupId = ProfileUtil.getInstance().getPrefString("groupRideId");
            // For example, with "A" saved, typing "A" re-fetches info for A. With nothing saved,
            // the typed code is joined. With "A" saved and "B" typed, the user leaves A, then
            // joins B.
            if (codeString.equals(currentGroupId)) {
                //取得 group ride info
                BleService.getGroupRideInfo(codeString,this,getFilesDir());
            } else if (currentGroupId.isEmpty()) {
                //沒有 GroupId
                joinGR();
            } else {
                //leave
                leaveGroup(currentGroupId);
            }
        });

        binding.createButton.setOnClickListener(view ->{
            // Request code 99 is matched in onActivityResult to auto-join the ride created there.
            startActivityForResult(CourseGroupTrackCreateActivity.createIntent(activity),99);
        });
    }

    /**
     * Profile values and the code are captured now, but the join request is sent one second later.
     */
    private void joinGR() {
        String userid = ProfileUtil.getInstance().getPrefString("userId");
        String sIcon = ProfileUtil.getInstance().getPrefString("avatar");
        String nickname = ProfileUtil.getInstance().getPrefString("nickName");
        final String sGroupId = binding.codeEdit.getEditableText().toString().trim();

        // The no-argument Handler binds to the calling thread's looper, which is the main thread
        // here, so the delayed callback can touch views and observe LiveData.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Each profile value is quoted with JSONObject.quote so special characters stay
                // valid inside the request JSON.
                String joinJson = "{\"action\": \"join\", \"payload\": {\"id\": " + JSONObject.quote(userid) + ",\"icon\": " + JSONObject.quote(sIcon) + ",\"nickname\": "+ JSONObject.quote(nickname) + "}}";
                GroupRideRepository.getInstance().putGroupTrackMemberToJoin(sGroupId,joinJson).observe(CourseGroupTrackCodeActivity.this, new Observer<Integer>() {
                    @Override
                    public void onChanged(Integer code) {
                        if (code == GroupRideUtil.SUCCESS) {
                            viewModel.sendGroupRideEventToFirebase(sGroupId,
                                    FirebaseCustomUtil.BRYTON_GR_ACTION_JOIN,
                                    FirebaseCustomUtil.BRYTON_GR_ACTION_SUCCESS);

                            // This starts the info download whose result arrives through the
                            // broadcast receiver, which then closes the dialog. On the success
                            // path, joinGR itself does not close it.
                            BleService.getGroupRideInfo(binding.codeEdit.getEditableText().toString().trim(),CourseGroupTrackCodeActivity.this, getFilesDir());
                            // GRstartTime is read as milliseconds right after getGroupRideInfo.
                            // Whether it already holds this ride's time depends on that call
                            // having updated it. An alarm is set only for a start in the future.
                            Date startTime = new Date(BleService.GRstartTime);
                            Date currentTime = new Date();
                            //檢驗開始時間需要 > 現在時間
                            if (startTime.after(currentTime)) {
                                // startTime 是未來時間
                                BleService.setUpAlarm();

                            } else {
                                // startTime 是現在時間或過去時間
                                Log.d("ActivityBase","團騎流程0426 -> 不是未來時間" + startTime + " BleService.GRstartTime: " + BleService.GRstartTime);
                                ToastUtil.showToast(CourseGroupTrackCodeActivity.this, "不是未來時間");

                            }
                        } else if (code == GroupRideUtil.NOT_EXIST) {
                            viewModel.sendGroupRideEventToFirebase(sGroupId,
                                    FirebaseCustomUtil.BRYTON_GR_ACTION_JOIN,
                                    FirebaseCustomUtil.BRYTON_GR_ACTION_FAILED);

                            dismissProgressDialog();
                            // The fixed number appended to the message tells this "ride does not
                            // exist" failure apart from the generic failure below.
                            ToastUtil.showToastI18N(CourseGroupTrackCodeActivity.this,i18N.get("M_GR_NoGRInfo")+"(60006)");
                        } else {
                            viewModel.sendGroupRideEventToFirebase(sGroupId,
                                    FirebaseCustomUtil.BRYTON_GR_ACTION_JOIN,
                                    FirebaseCustomUtil.BRYTON_GR_ACTION_FAILED);

                            dismissProgressDialog();
                            ToastUtil.showToastI18N(CourseGroupTrackCodeActivity.this,i18N.get("Fail")+"(60007)");
                        }

                    }
                });
            }
        }, 1000);
    }
    /**
     * Listens for the three group-ride outcomes handled in mGroupRideDataReceiver. It must run
     * before any join so that a success or error broadcast can close the dialog.
     */
    public void  registerGroupRideReceiver(){
        //註冊廣播接收者
        IntentFilter groupRideIntentFilter = new IntentFilter("com.lanbeza.active.GROUP_RIDE_IS_END");
        groupRideIntentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_ERROR");
        groupRideIntentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_INFO_SUCCESS");
        registerReceiver(mGroupRideDataReceiver,groupRideIntentFilter);
    }
    public void  unRegisterGroupRideReceiver(){
        unregisterReceiver(mGroupRideDataReceiver);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only a successful return from the create screen started with code 99 triggers the
        // auto-join. It uses the id that screen left in the "groupRideId" preference.
        if (requestCode == 99 && resultCode == RESULT_OK) {
            String currentGroupId = ProfileUtil.getInstance().getPrefString("groupRideId");
            if (currentGroupId != null && !currentGroupId.isEmpty()) {
                binding.codeEdit.setText(currentGroupId);
                binding.joinButton.performClick();
            }
        }
    }



    @Override
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A throwaway view supplies a window token when nothing has focus. The hide call then
            // simply has no keyboard to close.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseGroupTrackCodeActivity.class);
    }

    /**
     * The extra key must match the one read in initText, which prefills the code field.
     */
    public static Intent createIntent(Context context, String shareGroupId) {
        return new Intent(context, CourseGroupTrackCodeActivity.class).putExtra("shareGroupId", shareGroupId);
    }

    private void openLoading() {
        // Every flow that opens this dialog relies on a later observer, broadcast or failure
        // branch to dismiss it.
        showProgressDialog(i18N.get("M_Loading"));
    }
}
