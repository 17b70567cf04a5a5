/*
 * Robolectric test of the live-track auto-send screen and the stored list of addresses it shares
 * with the email list screen. The share section appears once the email toggle is on. Typed
 * addresses are kept or dropped by the screen's own checks. After a deletion made on the list
 * screen, the first screen shows the change once it is paused and resumed. setUp clears the stored
 * addresses and turns auto-send off, so each test starts empty and off.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanbeza.active.utils.LiveTrackUtil;
import com.lanbeza.active.utils.ProfileUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CourseLiveTrackAutoSendActivityTest {
    @Before
    public void setUp() {
        // Both preferences persist across tests, so without this reset getShownEmails could start
        // with addresses left by an earlier run.
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND_EMAILS, "");
        ProfileUtil.getInstance().set(LiveTrackUtil.PREF_AUTO_SEND, false);
    }

    @Test
    public void recipientsAreAddedHereAndRemovedOnTheList() {
        ActivityController<CourseLiveTrackAutoSendActivity> controller = Robolectric.buildActivity(CourseLiveTrackAutoSendActivity.class).setup();
        CourseLiveTrackAutoSendActivity autoSend = controller.get();
        assertEquals(View.GONE, autoSend.binding.shareLayout.getVisibility());
        autoSend.binding.emailToggleButton.setChecked(true);
        assertTrue(LiveTrackUtil.isAutoSend());
        assertEquals(View.VISIBLE, autoSend.binding.shareLayout.getVisibility());

        for (String typed : new String[]{"ann@example.com", "wrong", "bo@example.com", "ANN@example.com"}) {
            autoSend.binding.addRecipientsButton.performClick();
            autoSend.binding.emailInputEdit.setText(typed);
            autoSend.binding.emailInputEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        }
        assertEquals(Arrays.asList("ann@example.com", "bo@example.com"), autoSend.getShownEmails());

        CourseLiveTrackEmailActivity list = Robolectric.buildActivity(CourseLiveTrackEmailActivity.class).setup().get();
        // The list creates its rows only after a measure and layout pass; without it getChildAt(0)
        // would have no row to tap.
        list.binding.emailList.measure(0, 0);
        list.binding.emailList.layout(0, 0, 1000, 2000);
        list.binding.emailList.getChildAt(0).findViewById(com.lanbeza.active.R.id.action_layout).performClick();
        list.viewModel.deleteSelected();
        assertEquals(Arrays.asList("bo@example.com"), LiveTrackUtil.getAutoSendEmails());

        // The auto-send screen was built before the deletion, so only a pause and resume makes it
        // read the stored list again.
        controller.pause().resume();
        assertEquals(Arrays.asList("bo@example.com"), autoSend.getShownEmails());
    }
}
