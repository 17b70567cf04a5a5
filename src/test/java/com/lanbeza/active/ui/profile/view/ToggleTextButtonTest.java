/*
 * Checks ToggleTextButton as ProfileZoneTitleView builds it. The toggle is given two texts, a
 * listener that records each reported text is attached, and two clicks must report each text in
 * turn and end where the toggle started.
 */
package com.lanbeza.active.ui.profile.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The bpm / % switch of a zone title: starts on "%" (as ZoneView does) and reports each flip. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ToggleTextButtonTest {

    @Test
    public void eachTapSelectsTheOtherTextAndReportsIt() {
        // The toggle comes from a real title view, so its starting selection is the one that view
        // gives it, "%".
        ProfileZoneTitleView title = new ProfileZoneTitleView(RuntimeEnvironment.getApplication());
        ToggleTextButton toggle = title.toggleButton;
        toggle.setText("bpm", "%");
        List<String> reported = new ArrayList<>();
        toggle.setOnToggleTextChangedListener(reported::add);
        assertEquals("%", toggle.getSelectedText());

        toggle.performClick();
        toggle.performClick();
        // The first tap moves from "%" to "bpm" and the second moves back. Each tap reports once,
        // so the list holds exactly two entries.
        assertEquals(List.of("bpm", "%"), reported);
        assertEquals("%", toggle.getSelectedText());
    }
}
