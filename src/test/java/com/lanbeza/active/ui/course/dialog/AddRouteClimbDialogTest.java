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

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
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
        shadowOf(Looper.getMainLooper()).idle();

        CombinedChart chart = findChart(dialog.getWindow().getDecorView());
        assertNotNull(chart);
        List<LineDataSet> sets = chart.getData().getLineData().getDataSets();
        assertEquals(3, sets.size());
        assertEquals(31, sets.get(0).getEntryCount());   // points 0..30
        assertEquals(30, sets.get(1).getEntryCount());   // the climb, points 30..59
        assertEquals(31, sets.get(2).getEntryCount());   // points 59..89
        assertEquals(278f * 1.5f, chart.getAxisLeft().getAxisMaximum(), 0.01f);

        assertEquals(1, ranges.size());
        Entry start = ranges.get(0)[0], end = ranges.get(0)[1];
        assertTrue(start.getX() < end.getX());
        assertEquals(30f, start.getX(), 3f);
        assertEquals(60f, end.getX(), 3f);
        assertEquals(profile.get((int) start.getX()).meter, start.getY(), 0f);
    }
}
