/*
 * Shows one active group ride as three swipeable pages (map summary, members and chat) and keeps
 * them in step with the background BLE service. The view model takes its group from static state
 * in BleService. onCreate then builds the pages and asks the service for the current members, and
 * LiveData observers and a broadcast receiver pass the results back into the pages. Broadcasts
 * carry member-location downloads, chat-history counts, device connect state and posted data, and
 * several failure paths call ExitDevLatLngFlow. The receiver and two background polling jobs start
 * in onResume, behind flags so each starts once, and are stopped in onDestroy.
 */
package com.lanbeza.active.ui.course;

import com.lanbeza.active.base.BaseActivity;
import dagger.hilt.android.AndroidEntryPoint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.lanbeza.active.databinding.ActivityCourseGroupTrackDetailBinding;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.ui.course.pager.GroupTrackChatPager;
import com.lanbeza.active.ui.course.pager.GroupTrackMembersPager;
import com.lanbeza.active.ui.course.pager.GroupTrackSummaryPager;
import com.lanbeza.active.utils.DebugUtil;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ToastUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.ViewPagerAdapter;
import com.lanbeza.active.vm.base.GroupTrack;
import com.lanbeza.active.vm.course.CourseGroupTrackDetailViewModel;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen for one group ride, with its pages, broadcast handling and polling all tied to this
 * activity's lifecycle.
 */
@AndroidEntryPoint(BaseActivity.class)
public class CourseGroupTrackDetailActivity extends Hilt_CourseGroupTrackDetailActivity<ActivityCourseGroupTrackDetailBinding, CourseGroupTrackDetailViewModel> {
    final static String TAG = "CourseGroupTrackDetailActivity";
    /**
     * Public so the pages can store which member is picked on the summary page; it is reset to
     * empty in onDestroy.
     */
    public String summaryPageChoiceUserId = "";
    private GroupTrackSummaryPager groupTrackSummaryPager;
    private GroupTrackMembersPager groupTrackMembersPager;
    private GroupTrackChatPager groupTrackChatPager;
    /**
     * Makes sure registerReceiver runs at most once across repeated onResume calls, and that
     * onDestroy unregisters only a receiver that was registered.
     */
    Boolean mbBroadcastReceiverRegistered = false;
    /**
     * Set once message polling has started, so onDestroy stops only polling that was actually
     * started.
     */
    Boolean mbStartPollingMessagesToSendInBackground = false;
    /**
     * Same guard as the message-polling flag, but for polling of device positions.
     */
    Boolean mbStartPollingDevLatLngsToSendInBackground = false;

    @Override
    protected void initFont() {
    }

    @Override
    protected CourseGroupTrackDetailViewModel createViewModel() {
        // The ViewModelProvider is scoped to this activity, so the same view model instance comes
        // back after a configuration change.
        CourseGroupTrackDetailViewModel viewModel = new ViewModelProvider(CourseGroupTrackDetailActivity.this).get(CourseGroupTrackDetailViewModel.class);
        // The group comes from the shared service response, not from intent extras. onCreate reads
        // groupTrack.groupid directly, so this info must be loaded before the screen opens.
        viewModel.groupTrack = BleService.moGroupRideInfoResponseData.getInfo();

        return viewModel;
    }

    @Override
    protected ActivityCourseGroupTrackDetailBinding createViewBinding(LayoutInflater layoutInflater) {
        return ActivityCourseGroupTrackDetailBinding.inflate(layoutInflater);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is set before mockData and before any service calls that go through the view
        // model.
        viewModel.setContext(this);
        viewModel.mockData();
        groupTrackSummaryPager = new GroupTrackSummaryPager(this);

        groupTrackMembersPager = new GroupTrackMembersPager(this);
        groupTrackChatPager = new GroupTrackChatPager(this);
        // The order of the views sets the page indexes: 0 is summary, 1 is members, 2 is chat. The
        // tab handlers in setListeners and getActionByTabIndex depend on that order.
        List<View> views = new ArrayList<>();
        views.add(groupTrackSummaryPager);
        views.add(groupTrackMembersPager);
        views.add(groupTrackChatPager);

        // Records that the map page was shown, because page 0 is visible on open without any
        // onPageSelected call.
        viewModel.sendGroupRideEventToFirebase(viewModel.groupTrack.groupid, FirebaseCustomUtil.BRYTON_GR_PAGE_MAP, null);
        binding.viewPager.setAdapter(new ViewPagerAdapter(activity, views));
        // This listener handles events and the keyboard on page change. Tab highlighting is
        // handled by the second listener added in setListeners.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position_) {
                int index = position_;
                // Maps the new page index to its event action and sends it with the group id.
                viewModel.sendGroupRideEventToFirebase(viewModel.groupTrack.groupid, viewModel.getActionByTabIndex(index), null);
                hideKeyboard(CourseGroupTrackDetailActivity.this);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position_, float positionOffset_, int positionOffsetPixels_) {
            }
        });
        // The summary page gets the group before any member data arrives.
        groupTrackSummaryPager.setGroupTrack(viewModel.groupTrack);
        String sGroupId = viewModel.groupTrack.groupid;
        DebugUtil.log(32L, TAG, "團騎流程0426 進入onCreate() -> 準備取得 3.查詢目前團騎成員紀錄");
        // Starts the first member query. Its outcome comes back later through the location
        // broadcasts handled in mGattUpdateReceiver.
        BleService.getGroupTrackMember(sGroupId, mContext);

        // Both pages are fed right away with true. The download-success broadcast feeds them later
        // with false.
        groupTrackMembersPager.onGetGroupMemberCurrentLiveData(true);
        groupTrackSummaryPager.onGetGroupMemberCurrentLiveData(true);

        // Fires after each report of this device's position. On failure it ends the flow and shows
        // a toast. In both cases it asks for the members again, so the pages keep refreshing.
        viewModel.PutGroupDevLatLngLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bPutGroupDevLatLngLiveData) {
                DebugUtil.log(32L, TAG, "團騎流程0426 回報目前位置 狀態: "+bPutGroupDevLatLngLiveData+" -> 準備取得 3.查詢目前團騎成員紀錄");
                if (!bPutGroupDevLatLngLiveData) {
                    viewModel.ExitDevLatLngFlow();
                    ToastUtil.showToast(activity, "PutGroupDevLatLngLiveData error");
                }
                BleService.getGroupTrackMember(viewModel.groupTrack.groupid, CourseGroupTrackDetailActivity.this);
            }
        });
        viewModel.NetworkOrBTDisconnectedLiveData().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean bNetworkOrBTDisconnected) {
                // A true value refreshes both pages in the same way as on open. A false value only
                // shows an error toast.
                if (bNetworkOrBTDisconnected) {
                    groupTrackMembersPager.onGetGroupMemberCurrentLiveData(true);
                    groupTrackSummaryPager.onGetGroupMemberCurrentLiveData(true);
                } else {
                    ToastUtil.showToast(activity, "NetworkOrBTDisconnectedLiveData error");
                }
            }
        });
    }
    /**
     * Parses the history-download result as four '@'-separated integers: total messages, new
     * messages, leader messages and new leader messages. For example, "12@3@1@0" gives 12, 3, 1,
     * 0. Since 3 is greater than 0, the chat page is refreshed. Since 3 is less than 1000, the
     * flow then ends when no device exists.
     */
    private void updateHistoryMessage(String sMessagesCnt) {
        DebugUtil.log(32L, TAG, "團騎流程0426: 7.取得團騎聊天紀錄 -> 更新"+"updateHistoryMessage: ");
        // The four message counts arrive separated by '@'
        String[] arr = sMessagesCnt.split("@");
        // A string such as "5@0" has only two parts, so the flow ends before any index is read.
        if (arr.length < 4) {
            viewModel.ExitDevLatLngFlow();
            return;
        }
        int nMessagesCnt;
        int nNewMessagesCnt;
        int nLeaderMessagesCnt;
        int nLeaderNewMessagesCnt;
        try {
            // trim lets padded parts such as " 7 " parse. Any part that is not an integer ends the
            // flow through the catch below.
            nMessagesCnt = Integer.parseInt(arr[0].trim());
            nNewMessagesCnt = Integer.parseInt(arr[1].trim());
            nLeaderMessagesCnt = Integer.parseInt(arr[2].trim());
            nLeaderNewMessagesCnt = Integer.parseInt(arr[3].trim());
        } catch (NumberFormatException e) {
            viewModel.ExitDevLatLngFlow();
            return;
        }
        // Also refreshes when the local message list is empty but the server reports messages. For
        // example, "5@0@0@0" with no cached messages still loads the history.
        if (nNewMessagesCnt > 0 || (GroupRideRepository.getInstance().messages.size() == 0 && nMessagesCnt > 0)) {
            DebugUtil.log(32L, TAG, "團騎流程 -> 取得團騎聊天紀錄 run if new Messages downloaded nNewMessagesCnt: "+nNewMessagesCnt+", ");
            groupTrackChatPager.onGetGroupTrackLatLngHistoryLiveData(nMessagesCnt, nNewMessagesCnt, nLeaderMessagesCnt, nLeaderNewMessagesCnt);
        }
        // A count of 1000 or more requests the history again rather than ending the flow. Below
        // 1000, the flow ends only if no device is present.
        if (nNewMessagesCnt >= 1000) {
            BleService.getGroupTrackLatLngHistory(CourseGroupTrackDetailActivity.this, viewModel.groupTrack.groupid);
        } else if (!BleService.mbDevExist) {
            viewModel.ExitDevLatLngFlow();
        }
    }

    /**
     * Runs on the main thread for every action in makeGattUpdateIntentFilter. It routes service
     * results into the pages and the view model.
     */
    private final BroadcastReceiver mGattUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            switch (action) {
                case "com.lanbeza.active.SERVICE_REQUEST_DATA":
                    byte[] extraByteArrayData = intent.getByteArrayExtra("com.lanbeza.active.SERVICE_BYTE_ARRAY_EXTRA_DATA");
                    break;
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT":
                    String resultStr = intent.getStringExtra("com.example.bluetooth.le.EXTRA_DATA");
                    DebugUtil.log(32L, TAG, "團騎流程0426: 7.取得團騎聊天紀錄 -> UI 收到通知 resultStr: "+resultStr);
                    // A missing or empty result ends the flow, so updateHistoryMessage never has
                    // to deal with null input.
                    if (resultStr == null || resultStr.isEmpty()) {
                        viewModel.ExitDevLatLngFlow();
                        break;
                    }
                    updateHistoryMessage(resultStr);
                    break;
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS":
                    groupTrackMembersPager.onGetGroupMemberCurrentLiveData(false);
                    groupTrackSummaryPager.onGetGroupMemberCurrentLiveData(false);
                    break;
                case "com.lanbeza.active.GROUP_RIDE_DOWNLOAD_LOCATION_ERROR":
                    viewModel.ExitDevLatLngFlow();
                    break;
                case "com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT":
                    // The extra defaults to 0, so a broadcast without it counts as a disconnect.
                    int nConnect = intent.getIntExtra("com.lanbeza.active.SERVICE_INT_EXTRA_DATA", 0);
                    if (nConnect == 0) {
                        DebugUtil.log(32L, TAG, "團騎流程0426 機器斷線， 更改參數viewModel.groupTrack.mbBTDisconnected = true,  ");

                        viewModel.groupTrack.mbBTDisconnected = true;
                    } else {
                        DebugUtil.log(32L, TAG, "團騎流程0426 機器連線， 更改參數viewModel.groupTrack.mbBTDisconnected = false,  ");
                        viewModel.groupTrack.mbBTDisconnected = false;
                    }
                    break;
                case "com.lanbeza.active.SERVICE_POST_DATA":
                    // If the device has not started the group ride yet, the command is sent again
                    // and the method returns, so the file-type check is skipped for this
                    // broadcast.
                    if (!BleService.devStartGroupRide) {
                        BleService.sendGroupRideCmd(CourseGroupTrackDetailActivity.this);
                        return;
                    }
                    int nFileType = intent.getIntExtra("com.lanbeza.active.SERVICE_POST_FILE_TYPE", 0);
                    // Only file type 19 ends the position flow. Every other type is ignored here.
                    if (nFileType == 19) {
                        viewModel.ExitDevLatLngFlow();
                    }
                    break;
                case "com.lanbeza.active.SERVICE_VOICE_TO_TEXT_RESULT":
                    // Saves the recognized voice text in the view model for the chat page's quick
                    // replies.
                    viewModel.quickReplieVoiceText = intent.getStringExtra("com.lanbeza.active.SERVICE_STRING_EXTRA_DATA");
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Lists exactly the actions the receiver's switch handles. An action added there must also be
     * added here, or it is never delivered.
     */
    private static IntentFilter makeGattUpdateIntentFilter() {
        final IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lanbeza.active.SERVICE_REQUEST_DATA");
        intentFilter.addAction("com.lanbeza.active.SERVICE_POST_DATA");
        intentFilter.addAction("com.lanbeza.active.SERVICE_VOICE_TO_TEXT_RESULT");
        intentFilter.addAction("com.lanbeza.active.SERVICE_DEVICE_CONNECT_OR_DISCONNECT");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_LOCATION_SUCCESS");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_LOCATION_ERROR");
        intentFilter.addAction("com.lanbeza.active.GROUP_RIDE_DOWNLOAD_HISTORY_RESULT");
        return intentFilter;
    }
    @Override
    public void onResume() {
        super.onResume();
        // The receiver stays registered while the activity is paused or stopped, because it is
        // removed only in onDestroy.
        if (!mbBroadcastReceiverRegistered) {
            registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter());
            mbBroadcastReceiverRegistered = true;
        }
        // Polling does not start when the ride was started through BleService.isStartFromDevCmd75.
        // The flag then stays false, so onDestroy has nothing to stop.
        if (!mbStartPollingMessagesToSendInBackground && !BleService.isStartFromDevCmd75) {
            viewModel.StartPollingMessagesToSendInBackground();
            mbStartPollingMessagesToSendInBackground = true;
        }
        if (!mbStartPollingDevLatLngsToSendInBackground && !BleService.isStartFromDevCmd75) {
            viewModel.StartPollingDevLatLngsToSendInBackground();
            mbStartPollingDevLatLngsToSendInBackground = true;
        }

        // Only the summary page gets the start, resume, pause, stop, save-state and low-memory
        // callbacks. All three pages get onDestroy.
        groupTrackSummaryPager.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
        groupTrackSummaryPager.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        groupTrackSummaryPager.onStop();
    }

    @Override
    public void onPause() {
        super.onPause();
        groupTrackSummaryPager.onPause();
    }
    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        groupTrackSummaryPager.onSaveInstanceState(bundle);
    }
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        groupTrackSummaryPager.onLowMemory();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Each teardown step checks its own flag, so a job that onResume never started is never
        // stopped here.
        if (mbBroadcastReceiverRegistered) {
            unregisterReceiver(mGattUpdateReceiver);
            mbBroadcastReceiverRegistered = false;
        }
        if (mbStartPollingMessagesToSendInBackground) {
            viewModel.StopPollingMessagesToSendInBackground();
            mbStartPollingMessagesToSendInBackground = false;
        }
        if (mbStartPollingDevLatLngsToSendInBackground) {
            viewModel.StopPollingDevLatLngsToSendInBackground();
            mbStartPollingDevLatLngsToSendInBackground = false;
        }

        groupTrackSummaryPager.onDestroy();
        groupTrackMembersPager.onDestroy();
        groupTrackChatPager.onDestroy();
        summaryPageChoiceUserId = "";
    }

    @Override
    protected void initColor() {

    }

    @Override
    protected void initText() {
        // Uses the group name as the title only when both the group and its name are non-null.
        if (viewModel.groupTrack != null && viewModel.groupTrack.groupName != null) {
            setTitle(viewModel.groupTrack.groupName);
        }
        binding.summaryTab.setText(i18N.get("B_Maps"));
        binding.memberTab.setText(i18N.get("member"));
        binding.chatTab.setText(i18N.get("messages"));
        // The summary tab starts selected, to match page 0 shown on open.
        binding.summaryTab.setSelected(true);
    }

    @Override
    protected void setListeners() {
        // Clears all three tabs, then selects the clicked one and scrolls the pager to its index
        // with animation. If the page changes, onPageSelected below then selects the same tab
        // again.
        View.OnClickListener onClickListener = view -> {
            binding.summaryTab.setSelected(false);
            binding.memberTab.setSelected(false);
            binding.chatTab.setSelected(false);
            if (view.equals(binding.summaryTab)) {
                binding.summaryTab.setSelected(true);
                binding.viewPager.setCurrentItem(0, true);
            } else if (view.equals(binding.memberTab)) {
                binding.memberTab.setSelected(true);
                binding.viewPager.setCurrentItem(1, true);
            } else if (view.equals(binding.chatTab)) {
                binding.chatTab.setSelected(true);
                binding.viewPager.setCurrentItem(2, true);
            }
        };
        binding.summaryTab.setOnClickListener(onClickListener);
        binding.memberTab.setOnClickListener(onClickListener);
        binding.chatTab.setOnClickListener(onClickListener);
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position_) {
                // Keeps the tab highlight in step with swipes. Indexes outside 0 to 2 leave all
                // three tabs cleared.
                binding.summaryTab.setSelected(false);
                binding.memberTab.setSelected(false);
                binding.chatTab.setSelected(false);
                if (position_ == 0) {
                    binding.summaryTab.setSelected(true);
                } else if (position_ == 1) {
                    binding.memberTab.setSelected(true);
                } else if (position_ == 2) {
                    binding.chatTab.setSelected(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position_, float positionOffset_, int positionOffsetPixels_) {
            }
        });
    }

    @Override
    protected void onResumeCall() {
        super.onResumeCall();
        // Reloads the chat quick replies each time the screen comes back to the front.
        groupTrackChatPager.setQuickReplies();
    }

    private GroupTrack getGroupTrackFromBundle() {
        Intent intent = getIntent();
        String groupTrackDetailString = intent.getStringExtra("groupTrack");
        // Reads the group as JSON from the "groupTrack" extra. Gson returns null when the extra is
        // absent.
        return new Gson().fromJson(groupTrackDetailString, GroupTrack.class);
    }

    public static Intent createIntent(Context context, GroupTrack groupTrack) {
        // Builds an explicit intent for this screen. The group is read from BleService in
        // createViewModel, not from extras.
        return new Intent(context, CourseGroupTrackDetailActivity.class);
    }
}
