/*
 * Checks that BrytonActivity.decode turns a FIT activity file into the JSON the app reads, and
 * that encode writes that JSON back as a file which decodes to the same values. Most tests build a
 * ride with SampleRideFit in a temporary folder, decode it through one helper that requires
 * SUCCESS, and compare fields with the numbers the generator wrote. Others assemble minimal files
 * with BufferEncoder or damage the bytes of a generated one. Every round trip encodes with a
 * separate BrytonActivity instance. Each instance gets its path from encodeFileSet before encode
 * or decode is called.
 */
package com.lanbeza.active.fit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.garmin.fit.BufferEncoder;
import com.garmin.fit.EventType;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.RecordMesg;
import com.lanbeza.active.base.App;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Runs under Robolectric with a plain Application; the two tests that read App's static CRC list
 * override this with App.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BrytonActivityTest {
    /**
     * Start time in Unix seconds for every generated file; decoded timestamps are expected as
     * START plus the second offset, so sample 599 carries START + 599.
     */
    private static final long START = 1700000000L;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Starts the ride at fixed coordinates so the first decoded sample can be compared with them
     * directly.
     */
    private File rideFile(String name, int seconds) throws Exception {
        File file = new File(folder.getRoot(), name);
        Files.write(file.toPath(), SampleRideFit.create(START, seconds, 25.0330, 121.5654));
        return file;
    }

    /**
     * Passes the path both to encodeFileSet and as a decode argument, with the id string as the
     * third argument; the CRC test below shows that id being recorded. Asserting SUCCESS here
     * stops a test at a failed decode, before any JSON lookup.
     */
    private JSONObject decode(File file) throws Exception {
        BrytonActivity activity = new BrytonActivity();
        activity.encodeFileSet(file.getPath());
        JSONObject json = new JSONObject();
        assertEquals(BrytonActivity.DecodeResult.SUCCESS,
                activity.decode(null, json, "1700000000", file.getPath(), null, null));
        return json;
    }

    @Test
    public void rideFitDecodesIntoTheJsonTheResultScreensRead() throws Exception {
        JSONObject json = decode(rideFile("ride.fit", 600));

        JSONArray samples = json.getJSONArray("samples");
        // One sample per record: the generator writes exactly one record for each of the 600
        // seconds.
        assertEquals(600, samples.length());
        JSONObject first = samples.getJSONObject(0);
        // At second 0 the generator's sine terms are zero, so speed is 7.0, altitude 40.0 and
        // heart rate 135; altitude gets 0.2 m of slack, the step of FIT's stored altitude.
        assertEquals(START, first.getLong("timestamp"));
        assertEquals(25.0330, first.getDouble("position_lat"), 1e-6);
        assertEquals(121.5654, first.getDouble("position_long"), 1e-6);
        assertEquals(40.0, first.getDouble("altitude"), 0.2);
        assertEquals(7.0, first.getDouble("speed"), 0.001);
        assertEquals(135, first.getInt("heart_rate"));

        // File values come back in the app's units: metres, seconds, watts.
        JSONObject summary = json.getJSONArray("summaries").getJSONObject(0);
        // The generator writes the same accumulated distance into the last record and the session,
        // so the two must match.
        double lastDistance = samples.getJSONObject(599).getDouble("distance");
        assertEquals(lastDistance, summary.getDouble("total_distance"), 0.01);
        // 600 records span 599 seconds from first to last, which the generator writes as the timer
        // time.
        assertEquals(599, summary.getInt("total_timer_time"));
        assertEquals(START, summary.getLong("start_time"));
        assertEquals("cycling", summary.getString("sport"));
        // Eight zone slots are written even though the profile has only seven bounds.
        assertEquals(8, summary.getJSONArray("time_in_hr_zone").length());
        // Generator power is 190 + 60·sin(i/20), so its average sits near 190 W.
        assertTrue(summary.getInt("avg_power") > 150);

        assertEquals(START + 599, json.getLong("last_timestamp"));
        // These come from the rider profile (FTP 250, seven zone bounds), the local 14 message
        // (bike 1), the local 3 message (status 3) and the first timer event.
        assertEquals(250, json.getJSONObject("performance").getInt("ftp"));
        assertEquals(7, json.getJSONObject("user_profile").getJSONArray("mhr_zone_high").length());
        assertEquals(1, json.getInt("bike_id"));
        assertEquals(3, json.getJSONObject("gps_status").getInt("GPSSTATUS"));
        assertEquals("timer", json.getJSONArray("events").getJSONArray(0).getString(0));
        assertEquals("267", json.getString("manufacturer_id"));
    }

    @Test
    public void encodedRideDecodesBackToItsSamples() throws Exception {
        // Decodes, re-encodes the JSON with a fresh instance into a second file and decodes that
        // file; the 1e-6 tolerance means encoding must reproduce the decoded values, not
        // approximate them.
        JSONObject json = decode(rideFile("ride.fit", 120));
        File copy = new File(folder.getRoot(), "copy.fit");

        BrytonActivity encoder = new BrytonActivity();
        encoder.encodeFileSet(copy.getPath());
        encoder.encode(json);
        JSONObject again = decode(copy);

        JSONArray before = json.getJSONArray("samples");
        JSONArray after = again.getJSONArray("samples");
        assertEquals(before.length(), after.length());
        // Stepping by 17 checks samples 0, 17, …, 119: eight of the 120, the last one included.
        for (int i = 0; i < before.length(); i += 17) {
            for (String key : new String[]{"timestamp", "distance", "speed", "altitude", "heart_rate", "cadence", "power"}) {
                assertEquals(key + " of sample " + i, before.getJSONObject(i).getDouble(key), after.getJSONObject(i).getDouble(key), 1e-6);
            }
        }
        assertEquals(json.getJSONArray("events").toString(), again.getJSONArray("events").toString());
        assertEquals(json.getJSONObject("user_profile").toString(), again.getJSONObject("user_profile").toString());
        assertEquals(json.getJSONArray("summaries").getJSONObject(0).getDouble("total_distance"),
                again.getJSONArray("summaries").getJSONObject(0).getDouble("total_distance"), 0.01);
    }

    @Test
    public void lapEventsAndEventsWithoutTypeSurviveEncodeAndDecode() throws Exception {
        JSONObject json = decode(rideFile("ride.fit", 30));
        // The rider_position object holds an EventType ordinal. The first event has no third
        // element and the second has one; comparing string forms requires decode to rebuild both
        // shapes exactly, with no entries added.
        JSONObject position = new JSONObject().put("rider_position", EventType.STOP_ALL.ordinal());
        JSONArray events = new JSONArray()
                .put(new JSONArray().put("lap").put(START + 5))
                .put(new JSONArray().put("timer").put(START + 9).put(position));
        json.put("events", events);
        File copy = new File(folder.getRoot(), "copy.fit");

        BrytonActivity encoder = new BrytonActivity();
        encoder.encodeFileSet(copy.getPath());
        encoder.encode(json);

        assertEquals(events.toString(), decode(copy).getJSONArray("events").toString());
    }

    @Test
    public void pauseAndStandingEventsOfTheForkSurviveEncodeAndDecode() throws Exception {
        JSONObject json = decode(rideFile("ride.fit", 30));
        JSONObject position = new JSONObject().put("rider_position", EventType.STANDING.ordinal());
        // A pause event with a STANDING ordinal must decode back with the same name, time and
        // ordinal.
        json.put("events", new JSONArray().put(new JSONArray().put("pause").put(START + 5).put(position)));
        File copy = new File(folder.getRoot(), "copy.fit");

        BrytonActivity encoder = new BrytonActivity();
        encoder.encodeFileSet(copy.getPath());
        encoder.encode(json);
        JSONArray event = decode(copy).getJSONArray("events").getJSONArray(0);

        assertEquals("pause", event.getString(0));
        assertEquals(START + 5, event.getLong(1));
        assertEquals(EventType.STANDING.ordinal(), event.getJSONObject(2).getInt("rider_position"));
    }

    @Test
    public void rideLongerThanOneRecordListKeepsEverySample() throws Exception {
        // LIST_CAPACITY + 400 records need more than one record list; the count and the last
        // timestamp show the lists are joined in order with no sample dropped.
        JSONObject json = decode(rideFile("long.fit", RecordMesgUtil.LIST_CAPACITY + 400));

        JSONArray samples = json.getJSONArray("samples");
        assertEquals(RecordMesgUtil.LIST_CAPACITY + 400, samples.length());
        assertEquals(START + RecordMesgUtil.LIST_CAPACITY + 399, json.getLong("last_timestamp"));
    }

    @Test
    public void lapKeepsItsAltitudeAndPositionsThroughEncodeAndDecode() throws Exception {
        JSONObject json = decode(rideFile("ride.fit", 120));
        JSONObject lap = json.getJSONArray("lap").getJSONObject(0);
        JSONObject summary = json.getJSONArray("summaries").getJSONObject(0);
        // The generator writes the same average altitude into the lap and the session, so the
        // decoded lap must match the summary within the 0.2 m altitude step.
        assertEquals(summary.getDouble("avg_altitude"), lap.getDouble("avg_altitude"), 0.2);
        File copy = new File(folder.getRoot(), "copy.fit");

        BrytonActivity encoder = new BrytonActivity();
        encoder.encodeFileSet(copy.getPath());
        encoder.encode(json);
        JSONObject again = decode(copy).getJSONArray("lap").getJSONObject(0);

        // Start and end positions must survive the second encode to 1e-6 degrees.
        for (String key : new String[]{"start_position_lat", "start_position_long", "end_position_lat", "end_position_long"}) {
            assertEquals(key, lap.getDouble(key), again.getDouble(key), 1e-6);
        }
        assertEquals(lap.getDouble("avg_altitude"), again.getDouble("avg_altitude"), 0.2);
    }

    @Test
    public void rideOverAnHourOfPairedRecordsKeepsOneSamplePerSecondWithItsPosition() throws Exception {
        // The device writes a type-2 record and a type-1 record (position) for the same second;
        // decode merges each pair into one sample. 1810 seconds fill more than one record list.
        int seconds = RecordMesgUtil.LIST_CAPACITY / 2 + 10;
        // Builds the file by hand: a bare file id, then for each second a local 2 record with
        // distance and speed and a local 1 record with only a position.
        BufferEncoder encoder = new BufferEncoder(Fit.ProtocolVersion.V1_0);
        FileIdMesg fileId = new FileIdMesg();
        fileId.setType(com.garmin.fit.File.ACTIVITY);
        fileId.setTimeCreated(FitFiles.time(START));
        encoder.write(fileId);
        // Two records per second make seconds × 2 records, LIST_CAPACITY + 20 in all, so they do
        // not fit in one list.
        for (int i = 0; i < seconds; i++) {
            RecordMesg values = new RecordMesg();
            values.setLocalNum(2);
            values.setTimestamp(FitFiles.time(START + i));
            values.setDistance(7f * i);
            values.setSpeed(7f);
            encoder.write(values);
            RecordMesg position = new RecordMesg();
            position.setLocalNum(1);
            position.setTimestamp(FitFiles.time(START + i));
            // Latitude grows by one semicircle each second, so the last sample's value shows that
            // it came from the last pair.
            position.setPositionLat(298261617 + i);
            position.setPositionLong(1450000000 + i);
            encoder.write(position);
        }
        File file = new File(folder.getRoot(), "paired.fit");
        Files.write(file.toPath(), encoder.close());

        JSONArray samples = decode(file).getJSONArray("samples");

        assertEquals(seconds, samples.length());
        JSONObject last = samples.getJSONObject(seconds - 1);
        assertEquals(START + seconds - 1, last.getLong("timestamp"));
        // The expected latitude is the raw semicircle value divided by 2^31/180, the FIT
        // semicircle-to-degree factor.
        assertEquals((298261617 + seconds - 1) / (Math.pow(2, 31) / 180.0), last.getDouble("position_lat"), 1e-9);
    }

    @Test
    public void fileWithoutRecordsIsDecoded() throws Exception {
        // A file holding only a file id still decodes with SUCCESS, but with no record there is no
        // last_timestamp key.
        BufferEncoder encoder = new BufferEncoder(Fit.ProtocolVersion.V1_0);
        FileIdMesg fileId = new FileIdMesg();
        fileId.setType(com.garmin.fit.File.ACTIVITY);
        fileId.setTimeCreated(FitFiles.time(START));
        encoder.write(fileId);
        File file = new File(folder.getRoot(), "empty.fit");
        Files.write(file.toPath(), encoder.close());

        JSONObject json = decode(file);

        assertFalse(json.has("last_timestamp"));
    }

    @Test
    @Config(application = App.class)
    public void fileWithBadCrcIsStillConvertedAndNoted() throws Exception {
        File file = rideFile("crc.fit", 60);
        byte[] bytes = Files.readAllBytes(file.toPath());
        // A FIT file ends with its two-byte CRC, so flipping bits in the last byte breaks the
        // checksum and leaves the data intact.
        bytes[bytes.length - 1] ^= 0x5A;
        Files.write(file.toPath(), bytes);

        BrytonActivity activity = new BrytonActivity();
        activity.encodeFileSet(file.getPath());
        JSONObject json = new JSONObject();
        // Decode still reports SUCCESS and keeps all 60 samples; the broken CRC shows only as the
        // id argument added to App.actFitDecodeCrcList.
        assertEquals(BrytonActivity.DecodeResult.SUCCESS,
                activity.decode(null, json, "1700000060", file.getPath(), null, null));

        assertEquals(60, json.getJSONArray("samples").length());
        assertTrue(App.actFitDecodeCrcList.contains("1700000060"));
    }

    @Test
    @Config(application = App.class)
    public void fileThatIsNotFitIsReportedAsSuch() throws Exception {
        File file = folder.newFile("notes.fit");
        // Plain text bytes must be reported as FILE_IS_NOT_FIT_FORMAT.
        Files.write(file.toPath(), "these are not the bytes of a FIT file".getBytes("UTF-8"));

        BrytonActivity activity = new BrytonActivity();
        activity.encodeFileSet(file.getPath());
        assertEquals(BrytonActivity.DecodeResult.FILE_IS_NOT_FIT_FORMAT,
                activity.decode(null, new JSONObject(), "1", file.getPath(), null, null));
    }

    @Test
    public void missingFileIsNotDecoded() {
        BrytonActivity activity = new BrytonActivity();
        // The set path names a file that was never created and the decode path is empty; the
        // expected result is FILE_NOT_EXIST.
        activity.encodeFileSet(new File(folder.getRoot(), "none.fit").getPath());
        assertEquals(BrytonActivity.DecodeResult.FILE_NOT_EXIST,
                activity.decode(null, new JSONObject(), "1", "", null, null));
    }
}
