/*
 * Writes a ZWO workout to disk, turns it into JSON with `xml2json`, and merges that with a FIT
 * workout header through `tpFitZwo2workoutJson`. It checks how the steps are expanded into
 * intervals and which target each step keeps. It also checks what a missing file, an empty step
 * list and null inputs give.
 */
package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** A TrainingPeaks ZWO workout merged with its FIT workout. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ZwoUtilTest {

    /**
     * Power values are fractions of FTP. The interval block repeats an on/off pair twice and
     * carries a work cadence and a resting cadence. The cool-down has no cadence, so its power
     * must be used instead.
     */
    private static final String ZWO = "<workout_file><name>Over-unders</name><description>Hold the cadence</description>"
            + "<sportType>bike</sportType><workout>"
            + "<Warmup Duration=\"600\" PowerLow=\"0.40\" PowerHigh=\"0.70\" Cadence=\"85\"/>"
            + "<IntervalsT Repeat=\"2\" OnDuration=\"60\" OffDuration=\"120\" OnPower=\"1.10\" OffPower=\"0.50\" Cadence=\"100\" CadenceResting=\"80\"/>"
            + "<Cooldown Duration=\"300\" PowerLow=\"0.60\" PowerHigh=\"0.40\"/>"
            + "</workout></workout_file>";

    @Test
    public void intervalsAreWrittenOutAndCadencesKept() throws Exception {
        // A path under the test app's cache directory, so the file can be written and read back
        // during the test.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "w.zwo");
        Files.write(file.toPath(), ZWO.getBytes(StandardCharsets.UTF_8));
        // The FIT side carries only the workout name. The merged name is expected to come from
        // here, and the description from the ZWO.
        JSONObject fit = new JSONObject().put("workout", new JSONObject().put("wkt_name", "tpWO0102_030405"));

        // `xml2json` returns the steps as JSON array text, which is parsed before the merge.
        JSONObject merged = ZwoUtil.tpFitZwo2workoutJson(fit, new JSONArray(ZwoUtil.xml2json(file.getPath())));

        assertEquals("tpWO0102_030405", merged.getString("name"));
        assertEquals("Hold the cadence", merged.getString("description"));
        JSONArray interval = merged.getJSONArray("interval");
        // warm-up, (on, off) twice, cool-down
        assertEquals(6, interval.length());
        assertEquals("cadence", interval.getJSONObject(0).getString("target_type"));
        // The warm-up has a `Cadence`, so its target is that cadence (85) rather than its power
        // ramp.
        assertEquals(85, interval.getJSONObject(0).getInt("target_value"));
        // Indexes 1 and 3 are the "on" halves and take `Cadence` (100); indexes 2 and 4 are the
        // "off" halves and take `CadenceResting` (80).
        assertEquals(100, interval.getJSONObject(3).getInt("target_value"));
        assertEquals(80, interval.getJSONObject(4).getInt("target_value"));
        // The off half lasts `OffDuration`, 120 s.
        assertEquals(120, interval.getJSONObject(4).getInt("duration_time"));
        // no cadence: the power target in percent of FTP (the ramp's middle)
        assertEquals("ftp", interval.getJSONObject(5).getString("target_type"));
        // (0.60 + 0.40) / 2 = 0.50 of FTP, written as 50.
        assertEquals(50, interval.getJSONObject(5).getInt("target_value"));
        assertEquals("cooldown", interval.getJSONObject(5).getString("intensity"));
    }

    @Test
    public void unreadableFileGivesNoSteps() throws Exception {
        // A file that cannot be read gives an empty array text rather than an exception.
        assertEquals("[]", ZwoUtil.xml2json(new File(RuntimeEnvironment.getApplication().getCacheDir(), "missing.zwo").getPath()));
        // A null FIT header with no steps still yields an object with an empty interval list and
        // an empty description.
        JSONObject merged = ZwoUtil.tpFitZwo2workoutJson(null, new JSONArray("[]"));
        assertEquals(0, merged.getJSONArray("interval").length());
        assertEquals("", merged.getString("description"));
        // Null steps give no object at all.
        assertNull(ZwoUtil.tpFitZwo2workoutJson(null, null));
    }
}
