/*
 * Deletes rides in bulk through ResultEditActivity. Three rides are uploaded to the test server
 * and also placed in App.resultList, which the edit screen lists. Two rows are tapped, delete is
 * chosen from the menu and confirmed, and the screen finishes with RESULT_OK. The server list is
 * then read to check that only the two marked rides were renamed "_deleted".
 */
package com.lanbeza.active.ui.result;

import com.lanbeza.active.ui.ScreenTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.DayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Several rides marked on the edit screen are deleted together. */
@RunWith(RobolectricTestRunner.class)
public class ResultEditActivityTest {

    @org.junit.Before
    public void reportCrashes() {
        ScreenTestSupport.reportCrashes();
    }

    @Test
    public void deletesTheMarkedRides() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        // The three rides start three days back and one hour apart, each 600 s long, so their
        // order is fixed.
        long start = TimeUtilByLee.getCurrentUtcTime() - 3 * 86400;
        ArrayList<Object> rides = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            long t = start + i * 3600;
            String id = ResultTestSupport.uploadRide(t, 600, "Ride " + i);
            // The start is passed in milliseconds and then in seconds. These arguments match how
            // the server-side ride was uploaded.
            rides.add(new DayActivity(id, t * 1000L, t, 0, DayActivity.TYPE_RIDE, "Ride " + i, 5, 600, 10, null));
        }
        App.resultList = rides;

        ResultEditActivity activity = ScreenTestSupport.open(ResultEditActivity.class, null);
        activity.binding.resultList.measure(0, 0);
        activity.binding.resultList.layout(0, 0, 1080, 1920);
        activity.binding.resultList.findViewHolderForAdapterPosition(0).itemView.performClick();
        activity.binding.resultList.findViewHolderForAdapterPosition(2).itemView.performClick();
        // Tapping positions 0 and 2 marks exactly two rides and leaves the middle one unmarked.
        assertEquals(2, activity.viewModel.needDeleteList.size());

        // Menu item 1 is the delete action. It opens a confirmation dialog, and the rides are
        // removed only after that is confirmed.
        ResultTestSupport.clickMenu(activity, 1);
        ResultTestSupport.clickInLatestDialog(i18N.get("B_Confirm"));
        assertTrue(ResultTestSupport.waitFor(activity::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The server list is read with the stored user id and login token, the same ones the
        // screen sent its request with.
        List<ActivityEntity> list = ApiService.getInstance().getBrytonActivityApi().getActivityListFromServer(
                ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"), 0, 100).execute().body();
        Map<String, String> names = new HashMap<>();
        for (ActivityEntity e : list) {
            names.put(e.get_id(), e.getName());
        }
        assertEquals("_deleted", names.get(((DayActivity) rides.get(0))._id));
        // The unmarked middle ride keeps its name, so only the rides that were tapped are deleted.
        assertEquals("Ride 1", names.get(((DayActivity) rides.get(1))._id));
        assertEquals("_deleted", names.get(((DayActivity) rides.get(2))._id));
    }
}
