/*
 * Lets the user set up a group ride with a name, a start time, a duration of 2 to 48 hours, a
 * route picked from their saved routes, and a note. initText fills the labels and duration
 * choices, and setListeners wires the inputs. The create button checks the inputs, builds a JSON
 * payload by string concatenation and passes it to createGroupRide. The repository's LiveData
 * answer drives the rest. A returned ID logs an analytics event, may set the ride alarm through
 * BleService, and opens a dialog that saves the ID and finishes with RESULT_OK. A null answer
 * shows a failure toast.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ActivityCourseGroupTrackCreateBinding;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.SocialSharingUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Route;
import com.lanbeza.active.vm.course.CourseGroupTrackCreateViewModel;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint(BaseActivity.class)
public class CourseGroupTrackCreateActivity extends Hilt_CourseGroupTrackCreateActivity<ActivityCourseGroupTrackCreateBinding, CourseGroupTrackCreateViewModel> {
    /**
     * Set only when the repository returns an ID, and read by onActivityResult when it passes the
     * ID back to the caller.
     */
    String msGroupIDCreated = null;
    /**
     * Index into items and list, and the dialog's which value is stored here as is; index 10 is
     * the label for 12 hours because the labels start at 2.
     */
    int pos = 10; // 第11筆, 12小時
    /**
     * Holds the same duration labels as list; items is used to look up the shown text by index,
     * and list feeds the dialog, which takes an array.
     */
    ArrayList<String> items = new ArrayList<>();
    /**
     * 47 slots, one for each whole hour from 2 to 48 inclusive, filled by the loop in initText.
     */
    String[] list = new String[47];
    /**
     * Uses a 12-hour clock with an AM/PM marker and no seconds; the create handler parses timeText
     * with this same pattern, so the display and the parse must stay in step.
     */
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm a");

    @Override
    protected CourseGroupTrackCreateViewModel createViewModel() {
        return new ViewModelProvider(this).get(CourseGroupTrackCreateViewModel.class);
    }

    @Override
    protected ActivityCourseGroupTrackCreateBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseGroupTrackCreateBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        viewModel.profile = App.profile;
        viewModel.loadUserProfileFromDb();
        // The hint follows the stored nickname; a null profile or an empty nickname leaves both
        // profile.name and the hint unchanged.
        viewModel.getAccountUserProfileLiveData().observe(this, new Observer<AccountUserProfile>() {
            @Override
            public void onChanged(AccountUserProfile accountUserProfile) {
                if(accountUserProfile == null || accountUserProfile.getNickName() == null || accountUserProfile.getNickName().isEmpty()){
                    return;
                }
                viewModel.profile.name = accountUserProfile.getNickName();
                binding.groupNameEdit.setHint(viewModel.profile.name + "’s Group Ride");
            }
        });
    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void initFont() {

    }

    @Override
    protected void initText() {
        setTitle("GROUP RIDE");
        binding.groupNameTitle.setText(i18N.get("GroupName"));
        binding.timeTitle.setText(i18N.get("EventStartTime"));
        // Starts out showing the current time, but viewModel.date is only set here when the user
        // picks a date in the listener.
        binding.timeText.setText(dateFormat.format(new Date()));
        binding.timeHintText.setText(i18N.get("ShareRidingData"));
        binding.routeTitle.setText(i18N.get("Route"));
        binding.routeText.setText(i18N.get("AddFromMyRoute"));
        binding.noteTitle.setText(i18N.get("Note"));
        binding.noteEdit.setHint(i18N.get("InviteGRMembersMsg"));
        binding.createButton.setText(i18N.get("CreateNewGR"));

        // i runs from 2 to 48, so list[i-2] fills indices 0 to 46; for example, i = 12 writes
        // index 10, the default pos.
        for(int i=2; i<=48; i++){
            items.add(i + " " + i18N.get("Hours"));
            list[i-2] = i + " " + i18N.get("Hours");
        }
        binding.durationText.setText(items.get(pos));
    }

    @Override
    protected void setListeners() {
        // Both text watchers only restyle the create button; they do not block the click, which
        // repeats the same checks itself.
        binding.groupNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCreateBtnEnable();
            }
        });

        binding.routeText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                checkCreateBtnEnable();
            }
        });


        // The picker updates the model date used for startTime and the alarm, and also the text
        // that is later parsed to compute the expiration.
        binding.timeText.setOnClickListener(view -> showDateTimePick(date -> {
            viewModel.date = date;
            binding.timeText.setText(dateFormat.format(date));
        }));

        binding.durationText.setOnClickListener(view -> {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setItems(list, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    pos = which;
                    binding.durationText.setText(items.get(which));
                }
            });
            builder.show();
        });

        binding.routeText.setOnClickListener(view -> {
            // On RESULT_OK the icon changes even if no intent came back; the route name and model
            // route are set only when the intent is there.
            startActivityForResult(CourseMyRoutesActivity.createIntent(activity, true), (requestCode, resultCode, intent) -> {
                if (resultCode == Activity.RESULT_OK) {
                    binding.addIcon.setImageResource(R.drawable.icon_route_file);
                    if (intent != null) {
                        // The picked route arrives as a string in the data extra and is parsed by
                        // the Route constructor.
                        Route route = new Route(intent.getStringExtra("data"));
                        binding.routeText.setText(route.name);

                        viewModel.groupTrack.route = route;

                    }
                }
            });
        });

        binding.createButton.setOnClickListener(view -> {
            if(binding.groupNameEdit.getEditableText().toString().trim().isEmpty()){
                return;
            }
            // The localized prompt text counts as no route, so a route must have been picked
            // before creation goes ahead.
            if(binding.routeText.getText().toString().trim().isEmpty() ||
                binding.routeText.getText().toString().trim().equals(i18N.get("AddFromMyRoute"))){
                return;
            }
            if(binding.noteEdit.getEditableText().toString().trim().isEmpty()){
            }

            String groupName = binding.groupNameEdit.getEditableText().toString().trim();
            // Unix time in seconds from the model date; for example, 1,700,000,000,123 ms becomes
            // 1700000000.
            String startTime = String.valueOf(viewModel.date.getTime() / 1000);
            // Removes the localized unit from the label, so "12 Hours" becomes "12"; the payload
            // inserts this number unquoted.
            String duration = binding.durationText.getText().toString().replace(" " + i18N.get("Hours"), "");
            String note = binding.noteEdit.getEditableText().toString();
            // URL-encoding turns quotes into %22, backslashes into %5C and spaces into +, so the
            // note can go into the JSON unquoted; if encoding fails, the raw note is used.
            if(!note.isEmpty()){
                try {
                    note = URLEncoder.encode(note, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

            // userId and avatar are inserted into the payload unquoted; an empty nickname is
            // replaced by a fixed name.
            String userId = ProfileUtil.getInstance().getPrefString("userId");
            String nickName = ProfileUtil.getInstance().getPrefString("nickName");
            if(nickName == null || nickName.isEmpty()){
                nickName = "Ridgeway";
            }
            String avatar = ProfileUtil.getInstance().getPrefString("avatar");

            // Fixed file path sent when no route is chosen or its URL is empty or malformed.
            String url = "files/userFiles/Ax8QzYeQXSFDXFJsW/original/Ax8QzYeQXSFDXFJsW.fit";
            String route = "";
            String totalEle = "";
            String dist = "";
            if(viewModel.groupTrack.route != null){
                if(viewModel.groupTrack.route.url != null && !viewModel.groupTrack.route.url.isEmpty()){
                    try {
                        // Keeps only the URL path without its leading slash; a URL whose path is
                        // /files/a.fit yields files/a.fit.
                        url = new URL(viewModel.groupTrack.route.url).getPath();
                        if(url != null && !url.isEmpty() && url.startsWith("/")){
                            url = url.substring(1);
                        }
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }

                route = viewModel.groupTrack.route.name;
                totalEle = String.valueOf(viewModel.groupTrack.route.altitude);
                dist = String.valueOf(viewModel.groupTrack.route.distanceUnitM);
            }else{
                // Fixed route name, elevation and distance used when no route object is set; per
                // the existing note, the distance is in metres.
                route ="陽明山國家公園";
                totalEle ="7.94";
                dist ="13500.03"; // 單位是公尺
            }

            String exp = "";
            try {
                Date now = new Date();
                // Parsing the displayed text drops seconds, so the expiration is measured from the
                // shown minute, not from viewModel.date.
                Date groupTime = dateFormat.parse(binding.timeText.getText().toString());
                int dur = Integer.parseInt(duration);

                // Time until the start, plus the ride duration, in seconds; for a start 30 minutes
                // ahead and 12 hours, this is 1,800,000 + 43,200,000 ms, which is 45000.
                long diff = groupTime.getTime() - now.getTime();
                long diffInMillies = TimeUnit.MILLISECONDS.toMillis(diff);
                long time = diffInMillies + dur * 60 * 60 * 1000;
                long sec = time / 1000;
                exp = String.valueOf(sec);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToast(activity,"Group start Time or duration format error");
                return;
            }

            // Free-text values are quoted so that quotes or backslashes in them keep the JSON valid
            String info = "{\"cred\":\"****\",\"expiration\":" + exp + ",\"info\":{\"id\":\""+ userId + "\",\"nickname\":" + JSONObject.quote(nickName) + ",\"groupName\":" + JSONObject.quote(groupName) + ",\"startTime\":\"" + startTime + "\",\"duration\":" + duration + ",\"routeName\":" + JSONObject.quote(route) + ",\"url\":\"" + url + "\",\"totalEle\": \""+ totalEle + "\",\"dist\":\"" + dist + "\",\"note\":\"" + note + "\",\"icon\":\"" + avatar + "\"}}";


            hideKeyboard(this);
            openLoading();
            // Stored before the request so that the success callback can compare it with the
            // current time when it schedules the alarm.
            BleService.GRstartTime = viewModel.date.getTime();

            createGroupRide(info);
        });
    }

    private void createGroupRide(String info){
        Log.d("ridelog","create group: " + info);

        // Each click observes a new LiveData; the observer handles whatever value it emits, with
        // null treated as failure.
        LiveData<String> data = GroupRideRepository.getInstance().putCreateGroupTrack(info);
        data.observe(this, new Observer<String>() {
            @Override
            public void onChanged(String groupID) {
                // The loading dialog is dismissed on both branches, so the screen is not left
                // blocked after any answer.
                if(groupID != null){
                    viewModel.sendGroupRideEventToFirebase(groupID,FirebaseCustomUtil.BRYTON_GR_ACTION_CREATE,FirebaseCustomUtil.BRYTON_GR_ACTION_SUCCESS);
                    msGroupIDCreated = groupID;
                    dismissProgressDialog();
                    showGroupCreated(msGroupIDCreated);
                    Log.d("ridelog","create group: 建立成功");

                    Date groupRideStartTime = new Date(BleService.GRstartTime);
                    Date now = new Date();
                    // The alarm is scheduled only for a start still in the future; otherwise a
                    // toast reports that the start is not in the future, and the group is still
                    // created.
                    if(groupRideStartTime.after(now)){
                        BleService.setUpAlarm();
                    }else{
                        Log.d("ridelog","團騎流程0426 -> 不是未來時間"  + new Date(BleService.GRstartTime) );
                        ToastUtil.showToast(CourseGroupTrackCreateActivity.this, "不是未來時間");
                    }

                }else{
                    viewModel.sendGroupRideEventToFirebase(null,FirebaseCustomUtil.BRYTON_GR_ACTION_CREATE,FirebaseCustomUtil.BRYTON_GR_ACTION_FAILED);

                    Log.d("ridelog","create group: 新增團騎活動失敗");
                    dismissProgressDialog();
                    // Failure code 60002 is appended to the localized fail text so that this path
                    // can be told apart.
                    ToastUtil.showToastI18N(activity,i18N.get("Fail") + "(60002)");
                }
            }

        });
    }

    private void showGroupCreated(String GroupID){

        // Both buttons save the ID under groupRideId and finish with RESULT_OK; Share first shares
        // a link built from the ID.
        new AlertDialog.Builder(activity)
                .setTitle(i18N.get("CreatGTSuccess"))
                .setMessage(i18N.get("ShareGRcode"))
                .setPositiveButton(i18N.get("T_Share"), (dialog, which) -> {
                    // The ID fills the %s at the end of the app link.
                    SocialSharingUtil.getInst().shareTextUrl(getBaseContext(), String.format("https://www.sportdevice.example/applinkgr/#/?type=gr&id=%s", GroupID));

                    ProfileUtil.getInstance().putPrefString("groupRideId", GroupID);
                    // send back to my group list
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();

                })
                .setNegativeButton(i18N.get("B_Later"), (dialog, which) -> {

                    ProfileUtil.getInstance().putPrefString("groupRideId", GroupID);
                    // send back to my group list
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                })
                .create()
                .show();
    }



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 99 returns the created ID in the GroupID extra, which is null if creation
        // never succeeded.
        if(requestCode == 99){
            // send back to my group list
            Intent intent = new Intent();
            intent.putExtra("GroupID", msGroupIDCreated);
            setResult(Activity.RESULT_OK,intent);
            finish();
        }
    }

    public static Intent createIntent(Context context) {
        return new Intent(context, CourseGroupTrackCreateActivity.class);
    }

    @Override
    public void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        //Find the currently focused view, so we can grab the correct window token from it.
        View view = activity.getCurrentFocus();
        //If no view currently has focus, create a new one, just so we can grab a window token from it
        if (view == null) {
            // A new unattached view gives a null window token.
            view = new View(activity);
        }
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void openLoading(){
        showProgressDialog("Creating group..");
    }

    private void checkCreateBtnEnable() {
        // Changes only the button's background and text colour; the same two rules, a name and a
        // picked route, are checked again by the click handler.
        boolean inputOK = true;
        if (binding.groupNameEdit.getText().toString().trim().isEmpty()) {
            inputOK = false;
        }

        if (binding.routeText.getText().toString().trim().isEmpty() ||
                binding.routeText.getText().toString().trim().equals(i18N.get("AddFromMyRoute"))) {
            inputOK = false;
        }

        if (inputOK) {
            binding.createButton.setBackgroundResource(R.drawable.round_corner_green_8dp);
            binding.createButton.setTextColor(Color.WHITE);
        } else {
            binding.createButton.setBackgroundResource(R.drawable.round_corner_gray_8dp);
            binding.createButton.setTextColor(0xFF3B475D);
        }
    }
}
