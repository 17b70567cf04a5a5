/*
 * Uses the test server and static app state to test two view models. The first test creates a
 * group, loads its info into `BleService`, and sends the phone's position through
 * `startDevLatLngFlow`, checking that a second start while the first is running sends nothing
 * until `ExitDevLatLngFlow`. The second test edits quick replies and reads them back from storage.
 */
package com.lanbeza.active.vm.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.GroupRideTask;
import com.lanbeza.active.service.GroupTestSupport;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CourseGroupTrackDetailViewModelTest {
    @Before
    public void setUp() {
        // Group data, cached quick replies and the stored quick-reply preference are all static or
        // persisted, so they are reset for each test.
        NetTestSupport.server();
        BleService.cleanData();
        BleService.cleanGroupRideStorageData();
        App.quickReplies = null;
        ProfileUtil.getInstance().set(CourseGroupTrackDetailViewModel.PREF_QUICK_REPLIES, null);
    }

    private static <T> T vm(Class<T> type) {
        return GroupTestSupport.viewModel(type);
    }

    @Test
    public void noSecondPositionReportGoesOutWhileARefreshRuns() throws Exception {
        GroupTestSupport.Rider ann = GroupTestSupport.newRider("Ann");
        String code = GroupTestSupport.createGroup(ann, "Sunday loop", 5, 3, null);
        Context app = RuntimeEnvironment.getApplication();
        // The group info arrives asynchronously in `BleService`, so the next line waits for it
        // before the view model takes the track from it.
        GroupRideTask.getGroupRideInfo(code, app, app.getFilesDir());
        NetTestSupport.until(() -> BleService.moGroupRideInfoResponseData != null);
        // The phone's last known position; with no device connected, this is what gets reported.
        App.recentGetLatLngInfoObj = new JSONObject().put("lat", 25.1).put("lng", 121.4);

        CourseGroupTrackDetailViewModel vm = vm(CourseGroupTrackDetailViewModel.class);
        vm.setContext(app);
        vm.groupTrack = BleService.moGroupRideInfoResponseData.getInfo();
        List<Boolean> answers = new ArrayList<>();
        // `observeForever` needs no lifecycle owner and records every answer.
        vm.PutGroupDevLatLngLiveData().observeForever(answers::add);

        vm.startDevLatLngFlow();
        NetTestSupport.until(() -> answers.size() == 1);
        assertTrue(answers.get(0));
        // without a device the phone's position is reported
        assertEquals(25.1, GroupTestSupport.current(ann, code).getJSONObject(ann.userId).getJSONObject("location").getDouble("lat"), 1e-6);

        // A new position while the first flow is still marked as running.
        App.recentGetLatLngInfoObj = new JSONObject().put("lat", 25.2).put("lng", 121.4);
        vm.startDevLatLngFlow();
        NetTestSupport.until(() -> true);
        // The second start produced no answer, and the server still holds 25.1.
        assertEquals(1, answers.size());
        assertEquals(25.1, GroupTestSupport.current(ann, code).getJSONObject(ann.userId).getJSONObject("location").getDouble("lat"), 1e-6);

        // Ending the flow lets the next start report again, now with 25.2.
        vm.ExitDevLatLngFlow();
        vm.startDevLatLngFlow();
        NetTestSupport.until(() -> answers.size() == 2);
        assertEquals(25.2, GroupTestSupport.current(ann, code).getJSONObject(ann.userId).getJSONObject("location").getDouble("lat"), 1e-6);
    }

    @Test
    public void editedQuickRepliesAreKeptAndAnEmptyOneIsRemoved() {
        CourseGroupTrackQuickReplyViewModel vm = vm(CourseGroupTrackQuickReplyViewModel.class);
        // Five replies to start with.
        assertEquals(5, vm.getQuickReplies().size());
        vm.setReply(0, "Regroup at the top");
        // A reply of only spaces is removed instead of being stored.
        vm.setReply(1, "  ");
        assertTrue(vm.addReply("Lights on"));
        // An empty reply is refused.
        assertFalse(vm.addReply(""));

        List<String> kept = new ArrayList<>();
        // Read back from storage, which shows the edits were saved.
        for (com.lanbeza.active.vm.base.QuickReply r : CourseGroupTrackDetailViewModel.loadQuickReplies()) {
            kept.add(r.message);
        }
        // 5 defaults − 1 removed + 1 added = 5, and the added reply is last.
        assertEquals(5, kept.size());
        assertEquals("Regroup at the top", kept.get(0));
        assertEquals("Lights on", kept.get(4));
        // Fill the list up to the limit; one more is then refused.
        while (vm.getQuickReplies().size() < CourseGroupTrackQuickReplyViewModel.MAX_REPLIES) {
            assertTrue(vm.addReply("more"));
        }
        assertFalse(vm.addReply("one too many"));
    }
}
