/*
 * Opens the climb dialog on a synthetic route profile of 90 points and checks the chart it draws
 * and the callbacks it fires. With no climb given, the dialog proposes the middle third as the
 * climb and reports it once through onRangeChanged. With a climb set, it shows that climb's start
 * and hands the climb to onSaveClick when Add is pressed. Views are found by walking the dialog's
 * decor view tree.
 */
package com.lanbeza.active.ui.course.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.lanbeza.active.ui.course.view.ValueView;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.RouteClimb;
import com.lanbeza.active.vm.base.analysis.Altitude;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The climb picker charts the route profile split at the chosen climb and reports its ends. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddRouteClimbDialogTest {

    /**
     * Depth-first search that returns the first CombinedChart under v, or null when there is none.
     */
    private static CombinedChart findChart(View v) {
        if (v instanceof CombinedChart) return (CombinedChart) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                CombinedChart c = findChart(g.getChildAt(i));
                if (c != null) return c;
            }
        }
        return null;
    }

    @Test
    public void profileIsSplitAtTheMiddleThird() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Altitude> profile = new ArrayList<>();
        // Point i has altitude 100 + 2i and distance 10i, so heights run from 100 to 278 and point
        // 30 lies at 300 m.
        for (int i = 0; i < 90; i++) {
            profile.add(new Altitude(100f + i * 2f, i * 10f));
        }
        List<Entry[]> ranges = new ArrayList<>();
        AddRouteClimbDialog dialog = new AddRouteClimbDialog(activity).setOnActionClickListener(
                new AddRouteClimbDialog.OnActionClickListener() {
                    @Override public void onCancelClick() { }
                    @Override public void onRangeChanged(Entry start, Entry end, String length) {
                        ranges.add(new Entry[]{start, end});
                    }
                    @Override public void onSaveClick(RouteClimb climb) { }
                });

        dialog.showPopup(890f, 178f, profile);
        // Idling the main looper lets the dialog build its chart and fire its range callback
        // before anything is checked.
        shadowOf(Looper.getMainLooper()).idle();

        CombinedChart chart = findChart(dialog.getWindow().getDecorView());
        assertNotNull(chart);
        List<LineDataSet> sets = chart.getData().getLineData().getDataSets();
        // The line is split into three sets with the middle one as the climb; neighbouring sets
        // share their boundary point, so 90 points give 31, 30 and 31 entries.
        assertEquals(3, sets.size());
        assertEquals(31, sets.get(0).getEntryCount());   // points 0..30
        assertEquals(30, sets.get(1).getEntryCount());   // the climb, points 30..59
        assertEquals(31, sets.get(2).getEntryCount());   // points 59..89
        // 278 is the highest altitude (100 + 89 × 2), so the left axis is expected to reach 1.5
        // times the peak, 417.
        assertEquals(278f * 1.5f, chart.getAxisLeft().getAxisMaximum(), 0.01f);

        assertEquals(1, ranges.size());
        Entry start = ranges.get(0)[0], end = ranges.get(0)[1];
        assertTrue(start.getX() < end.getX());
        // The reported ends are checked within 3 points of 30 and 60, the edges of the middle
        // third.
        assertEquals(30f, start.getX(), 3f);
        assertEquals(60f, end.getX(), 3f);
        // The start entry's y must equal the altitude of the profile point at its x, so x serves
        // as a point index.
        assertEquals(profile.get((int) start.getX()).meter, start.getY(), 0f);
    }

    @Test
    public void anEditedClimbEndingAtTheRightEdgeIsSavedWithTheShownStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<Altitude> profile = new ArrayList<>();
        for (int i = 0; i < 90; i++) {
            profile.add(new Altitude(100f + i * 2f, i * 10f));
        }
        // the end marker was dragged to the right edge: X is the size of the profile
        RouteClimb climb = new RouteClimb(0f, "km", 0f, "km", 0f, "m",
                new Entry(30, profile.get(30).meter), new Entry(90, profile.get(89).meter));
        List<RouteClimb> saved = new ArrayList<>();
        AddRouteClimbDialog dialog = new AddRouteClimbDialog(activity).setRouteClimb(climb).setOnActionClickListener(
                new AddRouteClimbDialog.OnActionClickListener() {
                    @Override public void onCancelClick() { }
                    @Override public void onRangeChanged(Entry start, Entry end, String length) { }
                    @Override public void onSaveClick(RouteClimb c) { saved.add(c); }
                });
        dialog.showPopup(890f, 178f, profile);
        shadowOf(Looper.getMainLooper()).idle();
        View root = dialog.getWindow().getDecorView();
        // The start readout is read before Add is pressed, so what was shown can be compared with
        // what gets saved.
        String shownStart = findValue(root, i18N.get("StartingPointDist"));

        findText(root, i18N.get("B_Add")).performClick();

        // The saved start is 0.3 km (point 30 at 300 m) and the distance 0.59 km is (89 − 30) × 10
        // m = 590 m, so the end at x = 90 is taken as the last point, 89.
        assertEquals(1, saved.size());
        // the start is point 30 (0.3 km), as the readout showed it; the end is the last point
        assertEquals("0.3", shownStart);
        assertEquals(0.3f, saved.get(0).start, 0.001f);
        assertEquals(0.59f, saved.get(0).distance, 0.001f);
    }

    /**
     * Depth-first search for the first TextView whose text equals text; null when none matches.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The value a ValueView titled title shows. */
    private static String findValue(View root, String title) {
        // The title's TextView sits two levels below its ValueView, so the grandparent is cast and
        // its valueText read.
        return ((ValueView) findText(root, title).getParent().getParent()).valueText.getText().toString();
    }
}
