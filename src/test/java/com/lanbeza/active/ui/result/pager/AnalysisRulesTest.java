/*
 * Checks the card types AnalysisPager.getTypeList picks from a ride's analysis object, then what
 * three card items show once they are given hand-made lists. The type list is rebuilt from the
 * same object as the test adds data to it, so each assertion sees the sum of the steps before it.
 * Each card test builds a bare Robolectric activity as the item's context and reads the texts off
 * the item's binding.
 */
package com.lanbeza.active.ui.result.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanbeza.active.ui.result.adapter.AnalysisAdapter;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisPositionItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisSpeedItem;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisTemperatureItem;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Position;
import com.lanbeza.active.vm.base.Zone;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.lanbeza.active.vm.base.analysis.Speed;
import com.lanbeza.active.vm.base.analysis.Temperature;
import com.lanbeza.active.vm.result.ResultInfoViewModel;
import com.github.mikephil.charting.charts.CombinedChart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * Which analysis cards a ride gets, the rider-position card's seated and standing times, and the
 * values the temperature and speed cards show.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRulesTest {

    @Test
    public void cardsFollowTheRecordedData() {
        // A fresh ResultAnalysisObj has empty lists, so the type list comes back empty.
        ResultInfoViewModel.ResultAnalysisObj obj = new ResultInfoViewModel.ResultAnalysisObj();
        assertTrue(AnalysisPager.getTypeList(obj).isEmpty());

        // Three points at 0, 1000 and 2000 ms, with altitudes 100, 101 and 102; every temperature
        // here is 0.
        for (int i = 0; i < 3; i++) {
            obj.altitudeList.add(new Altitude(i * 1000L, i * 0.01f, 100 + i));
            obj.temperatureList.add(new Temperature(i * 1000L, i * 0.01f, 0));
        }
        // The flag alone does not add the time-in-zone card: with five zones it is still left out
        // below.
        obj.hasHeartRateZoneDataToShow = true;
        for (int i = 0; i < 5; i++) {
            // Five zones whose second and third arguments step by ten, from 100/109 up to 140/149.
            obj.heartRateZoneList.add(new Zone(60_000L, 100 + i * 10, 109 + i * 10, 0.2f, 190));
        }
        // A ride without temperature and with only five zones: the altitude card alone.
        assertEquals(java.util.Collections.singletonList(AnalysisAdapter.TYPE_ALTITUDE), AnalysisPager.getTypeList(obj));

        // One non-zero reading (18) among the zeros is enough to add the temperature card.
        obj.temperatureList.set(1, new Temperature(1000L, 0.01f, 18));
        // Two more zones bring the list to seven, and with that the time-in-zone card is added.
        obj.heartRateZoneList.add(new Zone(0, 160, 170, 0, 190));
        obj.heartRateZoneList.add(new Zone(0, 171, 190, 0, 190));
        ArrayList<Integer> types = AnalysisPager.getTypeList(obj);
        assertTrue(types.contains(AnalysisAdapter.TYPE_TEMPERATURE));
        assertTrue(types.contains(AnalysisAdapter.TYPE_TIME_IN_ZONE));
        // No Speed points were ever added, so the speed card stays out.
        assertFalse(types.contains(AnalysisAdapter.TYPE_SPEED));
    }

    @Test
    public void positionCardAddsUpSeatedAndStandingTime() {
        // setup() takes the activity through create, start and resume before the item is built on
        // it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultAnalysisPositionItem item = new ResultAnalysisPositionItem(activity);
        ArrayList<Position> positions = new ArrayList<>();
        // Each state lasts until the next point's time: seated 0 to 600 s (600 s), standing 600 to
        // 690 s (90 s), seated 690 to 1200 s (510 s); the last point only closes the span.
        positions.add(new Position(0L, 0f, ResultAnalysisPositionItem.POSITION_SEATED));
        positions.add(new Position(600_000L, 0f, ResultAnalysisPositionItem.POSITION_STANDING));
        positions.add(new Position(690_000L, 0f, ResultAnalysisPositionItem.POSITION_SEATED));
        positions.add(new Position(1_200_000L, 0f, ResultAnalysisPositionItem.POSITION_SEATED));
        item.setList(positions);
        // Seated 600 s + 510 s = 1110 s, shown as 00:18:30; standing 90 s is 00:01:30.
        assertEquals("00:18:30", item.binding.subText1.getText().toString());
        assertEquals("00:01:30", item.binding.subText2.getText().toString());
        assertFalse(item.isSwitchEnabled());
    }

    @Test
    public void temperatureCardOfAFrostyRideHighUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultAnalysisTemperatureItem item = new ResultAnalysisTemperatureItem(activity);
        ArrayList<Temperature> temperatures = new ArrayList<>();
        ArrayList<Altitude> altitudes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Temperatures -5, -4, -3 and altitudes 1500, 1510, 1520 at one-second steps.
            temperatures.add(new Temperature(i * 1000L, i * 0.01f, -5 + i));
            altitudes.add(new Altitude(i * 1000L, i * 0.01f, 1500 + i * 10));
        }
        item.setList(temperatures, altitudes);
        // With readings -5, -4 and -3, the first text is the lowest and the second the highest,
        // each keeping its minus sign.
        assertEquals("-5", item.binding.subText1.getText().toString());
        assertEquals("-3", item.binding.subText2.getText().toString());
        // the altitude fill and the right axis start at the lowest point of the ride
        CombinedChart chart = (CombinedChart) item.binding.bottomLayout.getChildAt(0);
        assertEquals(1500f, chart.getAxisRight().getAxisMinimum(), 0.01f);
    }

    @Test
    public void speedCardInMilesWithoutAMaximumSpeed() {
        // The unit is set before the item is built, so the item formats its values in imperial
        // units.
        ProfileUtil.getInstance().set("app_unit_id", AppUnitUtil.UNIT_IMPERIAL);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultAnalysisSpeedItem item = new ResultAnalysisSpeedItem(activity);
        ArrayList<Speed> speeds = new ArrayList<>();
        ArrayList<Altitude> altitudes = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Every speed point is 6.2 over a flat altitude of 100; these feed the chart, not the
            // texts checked below.
            speeds.add(new Speed(i * 1000L, i * 0.01f, 6.2f));
            altitudes.add(new Altitude(i * 1000L, i * 0.01f, 100));
        }
        // a ride whose summary has no max_speed: the view model leaves speedMax null
        item.setList(speeds, altitudes, "36", null);
        // The third argument 36 comes out converted: 36 × 0.621371 ≈ 22.37, shown with two
        // decimals.
        assertEquals("22.37", item.binding.subText1.getText().toString());
        // A null maximum is shown as 0 rather than failing the item.
        assertEquals("0", item.binding.subText2.getText().toString());
        CombinedChart chart = (CombinedChart) item.binding.bottomLayout.getChildAt(0);
        // The chart is still built from the speed and altitude lists when no maximum is given.
        assertTrue(chart.getData() != null);
    }
}
