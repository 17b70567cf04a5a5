/*
 * Checks the group-ride detail screen as one rider sees it while another rider's data comes from
 * the test server. In setUp Ann creates a group, Bo joins it, and the group info is loaded into
 * BleService's statics, which the screen and its three pagers read. Tests reach the private pagers
 * by reflection and wait on the chat's adapter before looking for views, because messages and
 * member positions arrive asynchronously. The cases cover a member's position and message, the
 * chat after a rider change on the same phone, the device link broadcast, and sending a quick
 * reply.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.repo.course.GroupRideRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.GroupRideTask;
import com.lanbeza.active.service.GroupTestSupport;
import com.lanbeza.active.ui.course.pager.GroupTrackChatPager;
import com.lanbeza.active.ui.course.pager.GroupTrackMembersPager;
import com.lanbeza.active.ui.course.pager.GroupTrackSummaryPager;
import com.lanbeza.active.ui.profile.ProfileActivity;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.mapbox.mapboxsdk.geometry.LatLng;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class CourseGroupTrackDetailActivityTest {
    /**
     * Riders created in setUp. Bo, made last, is the one the app acts as unless a test calls use;
     * the quick-reply test shows this by finding Bo's id on the sent message.
     */
    private GroupTestSupport.Rider ann;
    private GroupTestSupport.Rider bo;
    /**
     * Group code returned by createGroup; it is used for every server read and for loading the
     * group info.
     */
    private String code;

    @Before
    public void setUp() throws Exception {
        NetTestSupport.server();
        // an earlier test's chat read still on its way would add that group's messages to the chat reset below
        NetTestSupport.quiet();
        BleService.cleanData();
        BleService.cleanGroupRideStorageData();
        GroupRideRepository.getInstance().reSetData();
        // with a device left "connected" by an earlier test the screen would start the ride on it, and keep it started
        BleService.devStartGroupRide = false;
        BleService.mbDevExist = false;
        // Cleared so the quick-reply test can show that the screen loads the list itself.
        App.quickReplies = null;
        ann = GroupTestSupport.newRider("Ann");
        code = GroupTestSupport.createGroup(ann, "Sunday loop", 5, 3, null);
        bo = GroupTestSupport.newRider("Bo");
        GroupTestSupport.join(bo, code);
        Context app = RuntimeEnvironment.getApplication();
        // The screen expects the group info to be in BleService already, so it is fetched and
        // awaited before any test opens the screen.
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T pager(CourseGroupTrackDetailActivity activity, String field) throws Exception {
        Field f = CourseGroupTrackDetailActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(activity);
    }

    /** The chat's row (name, text, time) once it lists one message, that one showing text. */
    private static ViewGroup onlyMessage(GroupTrackChatPager chat, String text) throws Exception {
        // The list fills asynchronously. Once it has one item it is laid out so its child views
        // exist, and the text's parent is the row whose first child is the sender name.
        NetTestSupport.until(() -> chat.binding.list.getAdapter().getItemCount() == 1);
        WorkoutTestSupport.layout(chat.binding.list);
        return (ViewGroup) WorkoutTestSupport.find(chat.binding.list, TextView.class, text).getParent();
    }

    @Test
    public void theOtherRidersPositionAndMessagesAreShown() throws Exception {
        // Ann's position and message reach the server before the screen opens, so the screen's
        // first reads already include them.
        GroupTestSupport.report(ann, code, 25.04, 121.55, "Coffee stop at km 12");
        ActivityController<CourseGroupTrackDetailActivity> controller = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        CourseGroupTrackDetailActivity activity = controller.get();
        GroupTrackMembersPager members = pager(activity, "groupTrackMembersPager");
        GroupTrackChatPager chat = pager(activity, "groupTrackChatPager");

        assertEquals("Ann", ((TextView) onlyMessage(chat, "Coffee stop at km 12").getChildAt(0)).getText().toString());
        // The pager is refreshed by calling its live-data handler directly. This happens only
        // after Ann's member entry has a non-zero timestamp, so the handler sees her reported
        // data.
        NetTestSupport.until(() -> BleService.aryGroupTrackMember.get(ann.userId).timestamp > 0);
        members.onGetGroupMemberCurrentLiveData(false);
        WorkoutTestSupport.layout(members.binding.list);
        // her row: name, then the speed and distance she reported
        ViewGroup annTexts = (ViewGroup) WorkoutTestSupport.find(members.binding.list, TextView.class, "Ann").getParent();
        assertTrue(((TextView) annTexts.getChildAt(1)).getText().toString().startsWith("24.5 "));
        // the map tab shows the rider himself until another is picked; picking Ann shows her
        activity.summaryPageChoiceUserId = ann.userId;
        GroupTrackSummaryPager summary = pager(activity, "groupTrackSummaryPager");
        summary.onGetGroupMemberCurrentLiveData(false);
        assertEquals("Ann", summary.binding.nameText.getText().toString());
        assertEquals(View.VISIBLE, summary.binding.memberDataLayout.getVisibility());
        // the map looks at her position
        LatLng[] target = new LatLng[1];
        summary.binding.mapView.getMapAsync(map -> target[0] = map.getCameraPosition().target);
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25.04, target[0].getLatitude(), 1e-6);
        assertEquals(121.55, target[0].getLongitude(), 1e-6);
        controller.pause().stop().destroy();
    }

    @Test
    public void aRiderSignedInAfterAnotherSeesTheChatFromHisOwnSide() throws Exception {
        // Ann reads the chat with her own message in it, then signs out
        GroupTestSupport.use(ann);
        GroupTestSupport.report(ann, code, 25.04, 121.55, "Coffee stop at km 12");
        ActivityController<CourseGroupTrackDetailActivity> annScreen = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        GroupTrackChatPager annChat = pager(annScreen.get(), "groupTrackChatPager");
        // her own message: no name over it
        assertEquals(View.GONE, onlyMessage(annChat, "Coffee stop at km 12").getChildAt(0).getVisibility());
        annScreen.pause().stop().destroy();
        // as a finished sign-in leaves it; the sign-out clears it last
        ProfileUtil.getInstance().set("userAccountVerified", true);
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        ViewGroup menu = profile.get().findViewById(R.id.menu_layout);
        // The menu's last entry opens the dialog holding the logout choice; the dialog is shown
        // once the main looper is idled.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GroupTestSupport.clickText(ShadowDialog.getLatestDialog(), i18N.get("F_Logout")));
        // Sign-out finishes asynchronously and is done once the verified flag reads false.
        NetTestSupport.until(() -> Boolean.FALSE.equals(ProfileUtil.getInstance().get("userAccountVerified")));
        profile.pause().stop().destroy();

        // Bo signs in on the same phone and opens the group ride
        GroupTestSupport.use(bo);
        Context app = RuntimeEnvironment.getApplication();
        // The group info is fetched again and awaited under Bo before his screen opens.
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);
        ActivityController<CourseGroupTrackDetailActivity> boScreen = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        GroupTrackChatPager boChat = pager(boScreen.get(), "groupTrackChatPager");
        TextView sender = (TextView) onlyMessage(boChat, "Coffee stop at km 12").getChildAt(0);
        // Ann saw no name on this message, but Bo sees a visible sender name. So the chat decides
        // whose message it is by the current rider, not by data kept from her session.
        assertEquals(View.VISIBLE, sender.getVisibility());
        assertEquals("Ann", sender.getText().toString());
        boScreen.pause().stop().destroy();
    }

    @Test
    public void theDeviceLinkStateIsKept() throws Exception {
        ActivityController<CourseGroupTrackDetailActivity> controller = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        CourseGroupTrackDetailActivity activity = controller.get();
        // Extra 0 on the connect-or-disconnect broadcast marks the device as unlinked in the view
        // model, and extra 1 clears that flag. Each send is followed by idling so the receiver
        // runs.
        activity.sendBroadcast(new Intent(BleService.SERVICE_DEVICE_CONNECT_OR_DISCONNECT).putExtra(BleService.SERVICE_INT_EXTRA_DATA, 0));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.viewModel.groupTrack.mbBTDisconnected);
        activity.sendBroadcast(new Intent(BleService.SERVICE_DEVICE_CONNECT_OR_DISCONNECT).putExtra(BleService.SERVICE_INT_EXTRA_DATA, 1));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.viewModel.groupTrack.mbBTDisconnected);
        controller.pause().stop().destroy();
    }

    @Test
    public void aQuickReplyIsSentToTheGroup() throws Exception {
        ActivityController<CourseGroupTrackDetailActivity> controller = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        CourseGroupTrackDetailActivity activity = controller.get();
        GroupTrackChatPager chat = pager(activity, "groupTrackChatPager");

        // Tapping the icon shows the reply list. Its first entry must equal the first item of
        // App.quickReplies, which setUp set to null, so the screen must have loaded the list
        // itself.
        chat.binding.quickReplyIcon.performClick();
        assertEquals(View.VISIBLE, chat.binding.quickReplyListLayout.getVisibility());
        TextView first = (TextView) chat.binding.quickReplyListLayout.getChildAt(0);
        String reply = first.getText().toString();
        assertEquals(App.quickReplies.get(0).message, reply);
        first.performClick();

        // The server's message list, read through Ann, holds the reply under Bo's user id.
        NetTestSupport.until(() -> GroupTestSupport.messages(ann, code).length() == 1);
        JSONArray sent = GroupTestSupport.messages(ann, code);
        assertEquals(reply, sent.getJSONObject(0).getString("message"));
        assertEquals(bo.userId, sent.getJSONObject(0).getString("userid"));
        // Waiting for the outgoing queue to empty before reading the chat keeps the check from
        // racing the send.
        NetTestSupport.until(() -> BleService.aryMessagesToSend.isEmpty());
        // the chat shows it as the rider's own once read back
        assertEquals(View.GONE, onlyMessage(chat, reply).getChildAt(0).getVisibility());
        controller.pause().stop().destroy();
    }
}
