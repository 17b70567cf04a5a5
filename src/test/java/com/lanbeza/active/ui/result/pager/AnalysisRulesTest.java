package com.lanbeza.active.ui.result.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lanbeza.active.ui.result.adapter.AnalysisAdapter;
import com.lanbeza.active.ui.result.adapter.item.ResultAnalysisPositionItem;
import com.lanbeza.active.vm.base.Position;
import com.lanbeza.active.vm.base.Zone;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.lanbeza.active.vm.base.analysis.Temperature;
import com.lanbeza.active.vm.result.ResultInfoViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** Which analysis cards a ride gets, and the rider-position card's seated and standing times. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisRulesTest {

    @Test
    public void cardsFollowTheRecordedData() {
        ResultInfoViewModel.ResultAnalysisObj obj = new ResultInfoViewModel.ResultAnalysisObj();
        assertTrue(AnalysisPager.getTypeList(obj).isEmpty());

        for (int i = 0; i < 3; i++) {
            obj.altitudeList.add(new Altitude(i * 1000L, i * 0.01f, 100 + i));
            obj.temperatureList.add(new Temperature(i * 1000L, i * 0.01f, 0));
        }
        obj.hasHeartRateZoneDataToShow = true;
        for (int i = 0; i < 5; i++) {
            obj.heartRateZoneList.add(new Zone(60_000L, 100 + i * 10, 109 + i * 10, 0.2f, 190));
        }
        // A ride without temperature and with only five zones: the altitude card alone.
        assertEquals(java.util.Collections.singletonList(AnalysisAdapter.TYPE_ALTITUDE), AnalysisPager.getTypeList(obj));

        obj.temperatureList.set(1, new Temperature(1000L, 0.01f, 18));
        obj.heartRateZoneList.add(new Zone(0, 160, 170, 0, 190));
        obj.heartRateZoneList.add(new Zone(0, 171, 190, 0, 190));
        ArrayList<Integer> types = AnalysisPager.getTypeList(obj);
        assertTrue(types.contains(AnalysisAdapter.TYPE_TEMPERATURE));
        assertTrue(types.contains(AnalysisAdapter.TYPE_TIME_IN_ZONE));
        assertFalse(types.contains(AnalysisAdapter.TYPE_SPEED));
    }

    @Test
    public void positionCardAddsUpSeatedAndStandingTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultAnalysisPositionItem item = new ResultAnalysisPositionItem(activity);
        ArrayList<Position> positions = new ArrayList<>();
        positions.add(new Position(0L, 0f, ResultAnalysisPositionItem.POSITION_SEATED));
        positions.add(new Position(600_000L, 0f, ResultAnalysisPositionItem.POSITION_STANDING));
        positions.add(new Position(690_000L, 0f, ResultAnalysisPositionItem.POSITION_SEATED));
        positions.add(new Position(1_200_000L, 0f, ResultAnalysisPositionItem.POSITION_SEATED));
        item.setList(positions);
        assertEquals("00:18:30", item.binding.subText1.getText().toString());
        assertEquals("00:01:30", item.binding.subText2.getText().toString());
        assertFalse(item.isSwitchEnabled());
    }
}
