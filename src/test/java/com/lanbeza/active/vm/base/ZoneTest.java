package com.lanbeza.active.vm.base;

import static org.junit.Assert.assertEquals;

import com.lanbeza.active.utils.ZoneUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

/** Zone bounds as the analysis shows them, and time in zones worked out from samples. */
public class ZoneTest {

    @Test
    public void rangeTexts() {
        assertEquals("120 - 140", new Zone(60_000L, 120, 140, 0.25f, 190).getRangeString());
        // a top of 65535 means the zone has no top
        assertEquals("> 180", new Zone(0L, 180, 65535, 0f, 0).getRangeString());
        // the last heart-rate zone ends at the max heart rate when it is known
        assertEquals("176 - 190", new Zone(0L, 176, 200, 0f, 190).getRangeStringForZ5C());
        assertEquals("> 176", new Zone(0L, 176, 200, 0f, 0).getRangeStringForZ5C());
        assertEquals("> 400", new Zone(0L, 400, 65535, 0f, 250).getRangeStringForZ7());
    }

    @Test
    public void samplesAreCountedInTheFirstZoneThatHoldsThem() throws Exception {
        JSONArray low = new JSONArray("[0, 101, 141]");
        JSONArray high = new JSONArray("[100, 140, 180]");
        JSONArray samples = new JSONArray();
        int[] heartRates = {90, 120, 130, 150, 200};
        for (int i = 0; i < heartRates.length; i++) {
            samples.put(new JSONObject().put("timestamp", 1000 + i * 2).put("heart_rate", heartRates[i]));
        }
        ZoneUtil zoneUtil = new ZoneUtil(low, high, new JSONArray(), new JSONArray(), samples);
        assertEquals(ZoneUtil.RECORD_MODE_SMART, zoneUtil.getRecordMode());

        JSONObject result = zoneUtil.getTimeInHrPowerZone(zoneUtil.getRecordMode());
        JSONArray hr = result.getJSONArray("time_in_hr_zone");
        assertEquals(2, hr.getInt(0));
        assertEquals(4, hr.getInt(1));
        assertEquals(2, hr.getInt(2));
        // 200 bpm is above every zone and counts nowhere; no power zones, no power result
        assertEquals(8, ZoneUtil.calTotalTime(hr));
        assertEquals(false, result.has("time_in_power_zone"));
    }
}
