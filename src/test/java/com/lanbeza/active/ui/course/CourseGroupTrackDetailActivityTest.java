package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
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
import com.lanbeza.active.vm.base.GroupTrackMemberInfo;
import com.lanbeza.active.vm.base.Message;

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
    private GroupTestSupport.Rider ann;
    private GroupTestSupport.Rider bo;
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
        App.quickReplies = null;
        ann = GroupTestSupport.newRider("Ann");
        code = GroupTestSupport.createGroup(ann, "Sunday loop", 5, 3, null);
        bo = GroupTestSupport.newRider("Bo");
        GroupTestSupport.join(bo, code);
        Context app = RuntimeEnvironment.getApplication();
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);
    }

    @SuppressWarnings("unchecked")
    private static <T> T pager(CourseGroupTrackDetailActivity activity, String field) throws Exception {
        Field f = CourseGroupTrackDetailActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        return (T) f.get(activity);
    }

    @Test
    public void theOtherRidersPositionAndMessagesAreShown() throws Exception {
        GroupTestSupport.report(ann, code, 25.04, 121.55, "Coffee stop at km 12");
        ActivityController<CourseGroupTrackDetailActivity> controller = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        CourseGroupTrackDetailActivity activity = controller.get();
        GroupTrackMembersPager members = pager(activity, "groupTrackMembersPager");
        GroupTrackChatPager chat = pager(activity, "groupTrackChatPager");

        NetTestSupport.until(() -> chat.getMessages().size() == 1);
        Message message = chat.getMessages().get(0);
        assertEquals("Coffee stop at km 12", message.message);
        assertEquals("Ann", message.name);
        NetTestSupport.until(() -> BleService.aryGroupTrackMember.get(ann.userId).timestamp > 0);
        members.onGetGroupMemberCurrentLiveData(false);
        GroupTrackMemberInfo shown = null;
        for (GroupTrackMemberInfo m : members.getMembers()) {
            if (m.userid.equals(ann.userId)) {
                shown = m;
            }
        }
        assertEquals(25.04, shown.lat, 1e-6);
        assertEquals(121.55, shown.lng, 1e-6);
        // the map tab shows the rider himself until another is picked; picking Ann shows her
        activity.summaryPageChoiceUserId = ann.userId;
        GroupTrackSummaryPager summary = pager(activity, "groupTrackSummaryPager");
        summary.onGetGroupMemberCurrentLiveData(false);
        assertEquals("Ann", summary.binding.nameText.getText().toString());
        assertEquals(View.VISIBLE, summary.binding.memberDataLayout.getVisibility());
        controller.pause().stop().destroy();
    }

    @Test
    public void aRiderSignedInAfterAnotherSeesTheChatFromHisOwnSide() throws Exception {
        // Ann reads the chat with her own message in it, then signs out
        GroupTestSupport.use(ann);
        GroupTestSupport.report(ann, code, 25.04, 121.55, "Coffee stop at km 12");
        ActivityController<CourseGroupTrackDetailActivity> annScreen = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        GroupTrackChatPager annChat = pager(annScreen.get(), "groupTrackChatPager");
        NetTestSupport.until(() -> annChat.getMessages().size() == 1);
        assertTrue(annChat.getMessages().get(0).isSelf);
        annScreen.pause().stop().destroy();
        // as a finished sign-in leaves it; the sign-out clears it last
        ProfileUtil.getInstance().set("userAccountVerified", true);
        ActivityController<ProfileActivity> profile = Robolectric.buildActivity(ProfileActivity.class).setup();
        ViewGroup menu = profile.get().findViewById(R.id.menu_layout);
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(GroupTestSupport.clickText(ShadowDialog.getLatestDialog(), i18N.get("F_Logout")));
        NetTestSupport.until(() -> Boolean.FALSE.equals(ProfileUtil.getInstance().get("userAccountVerified")));
        profile.pause().stop().destroy();

        // Bo signs in on the same phone and opens the group ride
        GroupTestSupport.use(bo);
        Context app = RuntimeEnvironment.getApplication();
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);
        ActivityController<CourseGroupTrackDetailActivity> boScreen = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        GroupTrackChatPager boChat = pager(boScreen.get(), "groupTrackChatPager");
        NetTestSupport.until(() -> boChat.getMessages().size() == 1);
        assertFalse(boChat.getMessages().get(0).isSelf);
        assertEquals("Ann", boChat.getMessages().get(0).name);
        boScreen.pause().stop().destroy();
    }

    @Test
    public void aQuickReplyIsSentToTheGroup() throws Exception {
        ActivityController<CourseGroupTrackDetailActivity> controller = Robolectric.buildActivity(CourseGroupTrackDetailActivity.class).setup();
        CourseGroupTrackDetailActivity activity = controller.get();
        GroupTrackChatPager chat = pager(activity, "groupTrackChatPager");

        chat.binding.quickReplyIcon.performClick();
        assertEquals(View.VISIBLE, chat.binding.quickReplyListLayout.getVisibility());
        TextView first = (TextView) chat.binding.quickReplyListLayout.getChildAt(0);
        String reply = first.getText().toString();
        assertEquals(App.quickReplies.get(0).message, reply);
        first.performClick();

        NetTestSupport.until(() -> GroupTestSupport.messages(ann, code).length() == 1);
        JSONArray sent = GroupTestSupport.messages(ann, code);
        assertEquals(reply, sent.getJSONObject(0).getString("message"));
        assertEquals(bo.userId, sent.getJSONObject(0).getString("userid"));
        NetTestSupport.until(() -> BleService.aryMessagesToSend.isEmpty());
        // the chat shows it as the rider's own once read back
        NetTestSupport.until(() -> chat.getMessages().size() == 1);
        assertTrue(chat.getMessages().get(0).isSelf);
        controller.pause().stop().destroy();
    }
}
