/*
 * Builds a fixed ride as FIT bytes in memory, with no randomness, so the same arguments always
 * give the same bytes. create computes each second's speed, position, altitude, heart rate,
 * cadence and power from sine curves and writes one record per second. In the same loop it
 * accumulates the sums, maxima, climb and zone seconds. After the loop those totals become the
 * stop event, the lap, the session, the activity and the local 3 and local 14 messages. The power
 * values are kept in an array so that normalizedPower and peakPower can run rolling windows over
 * them afterwards.
 */
package com.lanbeza.active.fit;

import static com.lanbeza.active.fit.FitFiles.DEVICE_MANUFACTURER;
import static com.lanbeza.active.fit.FitFiles.time;

import com.garmin.fit.Activity;
import com.garmin.fit.BrytonLocal12Mesg;
import com.garmin.fit.BrytonLocal14Mesg;
import com.garmin.fit.BrytonLocal3Mesg;
import com.garmin.fit.BufferEncoder;
import com.garmin.fit.DateTime;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.LapMesg;
import com.garmin.fit.LapTrigger;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;
import com.garmin.fit.ActivityMesg;

/**
 * Writes a made-up ride as a FIT activity file of the kind the device records, with the messages
 * BrytonActivity.decode() reads and the tests check: file id, rider profile (local 12), one record
 * per second (local 1), timer events, one lap, one session, the activity, GPS status (local 3) and
 * peak powers (local 14). The ride is computed, not random: the same arguments give the same file.
 * Tests upload it to the stand-in server or decode it directly.
 */
public final class SampleRideFit
{
    /**
     * FIT stores positions as semicircles, 2^31 of them per 180 degrees.
     */
    private static final double SEMICIRCLES_PER_DEGREE = Math.pow(2, 31) / 180.0;
    /**
     * Mean Earth radius, used to turn metres travelled into radians of arc.
     */
    private static final double EARTH_RADIUS_M = 6371000.0;

    private static final int MHR = 190;
    private static final int LTHR = 170;
    /**
     * FTP is written to the profile and also sets the session's intensity factor, stress score and
     * threshold power.
     */
    private static final int FTP = 250;
    private static final int MAP = 320;
    /** Upper bounds of heart-rate zones 1 to 7 in bpm, and of power zones 1 to 7 in watts. */
    private static final int[] HR_ZONE_HIGH = {114, 133, 152, 162, 171, 181, 255};
    /**
     * The last bound, 2000 W, lies above every generated power, which never exceeds 250 W.
     */
    private static final int[] POWER_ZONE_HIGH = {138, 188, 225, 263, 300, 375, 2000};

    private SampleRideFit()
    {
    }

    /**
     * A ride of durationSeconds (at least 2) starting at startUnixSeconds from startLat/startLng
     * (degrees), heading north-east at 20 to 30 km/h; with startLat NaN an indoor ride, without positions.
     */
    public static byte[] create(long startUnixSeconds, int durationSeconds, double startLat, double startLng)
    {
        // At least two records, so the elapsed time n - 1 is never zero; average speed divides by
        // it.
        int n = Math.max(durationSeconds, 2);
        // A NaN start latitude turns off every position field in the records, the lap and the
        // session.
        boolean gps = !Double.isNaN(startLat);
        BufferEncoder encoder = new BufferEncoder(Fit.ProtocolVersion.V1_0);

        FileIdMesg fileId = new FileIdMesg();
        fileId.setLocalNum(13);
        fileId.setType(com.garmin.fit.File.ACTIVITY);
        fileId.setManufacturer(DEVICE_MANUFACTURER);
        fileId.setProduct(1);
        // Keeps the low 24 bits of the start time as the serial number.
        fileId.setSerialNumber(startUnixSeconds & 0xFFFFFFL);
        fileId.setTimeCreated(time(startUnixSeconds));
        fileId.setNumber(0);
        encoder.write(fileId);

        BrytonLocal12Mesg profile = new BrytonLocal12Mesg();
        profile.setLocalNum(12);
        profile.setHRMHR(MHR);
        profile.setHRLTHR(LTHR);
        profile.setPOWERFTP(FTP);
        profile.setPOWERMAP(MAP);
        profile.setPROFILEAGE(35);
        profile.setPROFILEGENDER(1);
        profile.setPROFILEHEIGHT(175);
        profile.setPROFILEWEIGHT(70);
        for (int z = 0; z < HR_ZONE_HIGH.length; z++) {
            // Each zone runs from the previous bound plus one up to its own bound, so heart-rate
            // zone 2 is 115 to 133 bpm and zone 1 starts at 0. The same bounds fill both
            // heart-rate sets and both power sets.
            int low = z == 0 ? 0 : HR_ZONE_HIGH[z - 1] + 1;
            profile.setHRMHRZONEL(z, low);
            profile.setHRMHRZONEH(z, HR_ZONE_HIGH[z]);
            profile.setHRLTHRZONEL(z, low);
            profile.setHRLTHRZONEH(z, HR_ZONE_HIGH[z]);
            int powerLow = z == 0 ? 0 : POWER_ZONE_HIGH[z - 1] + 1;
            profile.setPOWERFTPZONEL(z, powerLow);
            profile.setPOWERFTPZONEH(z, POWER_ZONE_HIGH[z]);
            profile.setPOWERMAPZONEL(z, powerLow);
            profile.setPOWERMAPZONEH(z, POWER_ZONE_HIGH[z]);
        }
        encoder.write(profile);

        EventMesg start = new EventMesg();
        start.setLocalNum(9);
        start.setTimestamp(time(startUnixSeconds));
        start.setEvent(Event.TIMER);
        start.setEventType(EventType.START);
        encoder.write(start);

        // The ride itself, one record per second.
        int[] power = new int[n];
        double lat = startLat;
        double lng = startLng;
        double distance = 0;
        double ascent = 0;
        double descent = 0;
        // Starting from second 0's altitude means the first pass through the loop adds no climb.
        double previousAltitude = altitude(0);
        double maxSpeed = 0;
        double maxAltitude = previousAltitude;
        double altitudeSum = 0;
        int heartRateSum = 0, maxHeartRate = 0, cadenceSum = 0, maxCadence = 0, powerSum = 0, maxPower = 0;
        // Eight slots match the session's eight zone fields; zoneOf returns only 0 to 6, so slot 7
        // stays zero.
        float[] hrZoneSeconds = new float[8];
        float[] powerZoneSeconds = new float[8];
        for (int i = 0; i < n; i++) {
            // Speed swings between 5.7 and 8.3 m/s, about 20.5 to 29.9 km/h.
            double speed = 7.0 + 1.3 * Math.sin(i / 45.0);
            // Second 0 stays at the start with distance 0; each later second moves by that
            // second's speed, one second of travel.
            if (i > 0) {
                distance += speed;
                // Heading 45 degrees: equal steps north and east.
                double step = speed / Math.sqrt(2) / EARTH_RADIUS_M;
                lat += Math.toDegrees(step);
                lng += Math.toDegrees(step / Math.cos(Math.toRadians(lat)));
            }
            double alt = altitude(i);
            if (alt > previousAltitude) {
                ascent += alt - previousAltitude;
            } else {
                descent += previousAltitude - alt;
            }
            previousAltitude = alt;
            // Heart rate stays within 115 to 155 bpm, cadence within 77 to 93 rpm and power within
            // 130 to 250 W.
            short heartRate = (short) Math.round(135 + 20 * Math.sin(i / 120.0));
            short cadence = (short) Math.round(85 + 8 * Math.sin(i / 30.0));
            power[i] = (int) Math.round(190 + 60 * Math.sin(i / 20.0));

            RecordMesg record = new RecordMesg();
            record.setLocalNum(1);
            record.setTimestamp(time(startUnixSeconds + i));
            if (gps) {
                record.setPositionLat((int) Math.round(lat * SEMICIRCLES_PER_DEGREE));
                record.setPositionLong((int) Math.round(lng * SEMICIRCLES_PER_DEGREE));
            }
            record.setDistance((float) distance);
            record.setSpeed((float) speed);
            record.setAltitude((float) alt);
            record.setHeartRate(heartRate);
            record.setCadence(cadence);
            record.setPower(power[i]);
            // Temperature starts at 26 and drops one degree every 600 s through integer division;
            // local 14's minimum below uses the same formula for the last second.
            record.setTemperature((byte) (26 - i / 600));
            encoder.write(record);

            maxSpeed = Math.max(maxSpeed, speed);
            maxAltitude = Math.max(maxAltitude, alt);
            altitudeSum += alt;
            heartRateSum += heartRate;
            maxHeartRate = Math.max(maxHeartRate, heartRate);
            cadenceSum += cadence;
            maxCadence = Math.max(maxCadence, cadence);
            powerSum += power[i];
            maxPower = Math.max(maxPower, power[i]);
            // Each second adds one to the zone of its value, so the zone totals are in seconds.
            hrZoneSeconds[zoneOf(heartRate, HR_ZONE_HIGH)]++;
            powerZoneSeconds[zoneOf(power[i], POWER_ZONE_HIGH)]++;
        }
        // The time of the last record; elapsed counts the gaps between records, 599 s for 600
        // records.
        long endUnixSeconds = startUnixSeconds + n - 1;
        float elapsed = n - 1;

        EventMesg stop = new EventMesg();
        stop.setLocalNum(9);
        stop.setTimestamp(time(endUnixSeconds));
        stop.setEvent(Event.TIMER);
        stop.setEventType(EventType.STOP_ALL);
        encoder.write(stop);

        int normalizedPower = normalizedPower(power);
        float intensityFactor = (float) normalizedPower / FTP;
        // One second at P watts is P joules, so the power sum is the work. Calories are that work
        // in kJ, rounded: 114000 J gives 114.
        long totalWork = powerSum;
        int calories = (int) Math.round(totalWork / 1000.0);
        // Computed even without GPS, but written only when gps is true.
        int startLatSemi = (int) Math.round(startLat * SEMICIRCLES_PER_DEGREE);
        int startLngSemi = (int) Math.round(startLng * SEMICIRCLES_PER_DEGREE);

        LapMesg lap = new LapMesg();
        lap.setLocalNum(5);
        lap.setMessageIndex(0);
        lap.setTimestamp(time(endUnixSeconds));
        lap.setStartTime(time(startUnixSeconds));
        lap.setEvent(Event.LAP);
        lap.setEventType(EventType.STOP);
        lap.setLapTrigger(LapTrigger.SESSION_END);
        lap.setSport(Sport.CYCLING);
        lap.setSubSport(SubSport.ROAD);
        if (gps) {
            lap.setStartPositionLat(startLatSemi);
            lap.setStartPositionLong(startLngSemi);
            // The end position is wherever the loop's last step left lat and lng.
            lap.setEndPositionLat((int) Math.round(lat * SEMICIRCLES_PER_DEGREE));
            lap.setEndPositionLong((int) Math.round(lng * SEMICIRCLES_PER_DEGREE));
        }
        lap.setTotalElapsedTime(elapsed);
        lap.setTotalTimerTime(elapsed);
        lap.setTotalMovingTime(elapsed);
        lap.setTotalDistance((float) distance);
        lap.setTotalCalories(calories);
        lap.setAvgSpeed((float) (distance / elapsed));
        lap.setMaxSpeed((float) maxSpeed);
        // Integer division truncates the averages, so a mean of 135.9 bpm is written as 135.
        lap.setAvgHeartRate((short) (heartRateSum / n));
        lap.setMaxHeartRate((short) maxHeartRate);
        lap.setAvgCadence((short) (cadenceSum / n));
        lap.setMaxCadence((short) maxCadence);
        lap.setAvgPower(powerSum / n);
        lap.setMaxPower(maxPower);
        lap.setNormalizedPower(normalizedPower);
        lap.setTotalWork(totalWork);
        lap.setTotalAscent((int) Math.round(ascent));
        lap.setTotalDescent((int) Math.round(descent));
        lap.setAvgAltitude((float) (altitudeSum / n));
        lap.setMaxAltitude((float) maxAltitude);
        encoder.write(lap);

        SessionMesg session = new SessionMesg();
        session.setLocalNum(6);
        session.setMessageIndex(0);
        session.setTimestamp(time(endUnixSeconds));
        session.setStartTime(time(startUnixSeconds));
        session.setEvent(Event.LAP);
        session.setEventType(EventType.STOP);
        session.setSport(Sport.CYCLING);
        session.setSubSport(SubSport.ROAD);
        if (gps) {
            session.setStartPositionLat(startLatSemi);
            session.setStartPositionLong(startLngSemi);
        }
        session.setTotalElapsedTime(elapsed);
        session.setTotalTimerTime(elapsed);
        session.setTotalMovingTime(elapsed);
        session.setTotalDistance((float) distance);
        session.setTotalCalories(calories);
        session.setAvgSpeed((float) (distance / elapsed));
        session.setMaxSpeed((float) maxSpeed);
        session.setTotalAscent((int) Math.round(ascent));
        session.setTotalDescent((int) Math.round(descent));
        session.setNumLaps(1);
        session.setAvgHeartRate((short) (heartRateSum / n));
        session.setMaxHeartRate((short) maxHeartRate);
        session.setAvgCadence((short) (cadenceSum / n));
        session.setMaxCadence((short) maxCadence);
        session.setAvgPower(powerSum / n);
        session.setMaxPower(maxPower);
        session.setNormalizedPower(normalizedPower);
        session.setIntensityFactor(intensityFactor);
        // Stress score is seconds × NP × IF / (FTP × 3600) × 100, so one hour with NP equal to FTP
        // scores 100.
        session.setTrainingStressScore(elapsed * normalizedPower * intensityFactor / (FTP * 3600f) * 100f);
        session.setThresholdPower(FTP);
        session.setTotalWork(totalWork);
        session.setAvgAltitude((float) (altitudeSum / n));
        session.setMaxAltitude((float) maxAltitude);
        session.setAvgTemperature((byte) 25);
        session.setMaxTemperature((byte) 26);
        // All eight slots are written, matching the counting arrays.
        for (int z = 0; z < 8; z++) {
            session.setTimeInHrZone(z, hrZoneSeconds[z]);
            session.setTimeInPowerZone(z, powerZoneSeconds[z]);
        }
        encoder.write(session);

        ActivityMesg activity = new ActivityMesg();
        activity.setLocalNum(7);
        activity.setTimestamp(time(endUnixSeconds));
        activity.setTotalTimerTime(elapsed);
        activity.setNumSessions(1);
        activity.setType(Activity.MANUAL);
        activity.setEvent(Event.ACTIVITY);
        activity.setEventType(EventType.STOP);
        // DateTime.OFFSET is the gap between the Unix and FIT epochs in milliseconds. Subtracting
        // it in seconds turns the end time into FIT seconds, and a fixed eight hours shifts it to
        // local time.
        activity.setLocalTimestamp(endUnixSeconds - DateTime.OFFSET / 1000 + 8 * 3600);
        encoder.write(activity);

        BrytonLocal3Mesg gpsStatus = new BrytonLocal3Mesg();
        gpsStatus.setLocalNum(3);
        gpsStatus.setTimestamp(time(endUnixSeconds));
        gpsStatus.setGPSSTATUS((short) 3);
        gpsStatus.setReserve1(0);
        gpsStatus.setReserve2(0);
        gpsStatus.setReserve3(0);
        gpsStatus.setReserve4(0);
        encoder.write(gpsStatus);

        BrytonLocal14Mesg extras = new BrytonLocal14Mesg();
        extras.setLocalNum(14);
        extras.setDataBike(1);
        // Same formula as the last record's temperature, so the minimum equals the final value.
        extras.setDataMinTemperature(26 - (n - 1) / 600);
        // Windows of 5 s, 1 min, 5 min and 20 min; a ride shorter than a window gets its
        // whole-ride average.
        extras.setDataPeakPowoer5s(peakPower(power, 5));
        extras.setDataPeakPowoer1m(peakPower(power, 60));
        extras.setDataPeakPowoer5m(peakPower(power, 300));
        extras.setDataPeakPowoer20m(peakPower(power, 1200));
        encoder.write(extras);

        return encoder.close();
    }

    /**
     * Altitude between 15 and 65 m, with one full swing about every 1885 s (2π × 300).
     */
    private static double altitude(int second)
    {
        return 40.0 + 25.0 * Math.sin(second / 300.0);
    }

    /**
     * Returns the index of the first zone whose bound is at least the value; anything above every
     * bound goes to the last zone. For heart rate 140, 133 < 140 ≤ 152 gives index 2.
     */
    private static int zoneOf(int value, int[] zoneHigh)
    {
        for (int z = 0; z < zoneHigh.length; z++) {
            if (value <= zoneHigh[z]) {
                return z;
            }
        }
        return zoneHigh.length - 1;
    }

    /**
     * Best average power over any window of the given seconds, or over the whole ride when it is
     * shorter.
     */
    private static int peakPower(int[] power, int seconds)
    {
        // A sliding window: once it is full, each step adds the new second and drops the one a
        // window back. Only the best sum is turned into an average, at the end. Because the window
        // is capped at the ride's length, a 5-second window on a 3-second ride averages all three
        // seconds.
        int window = Math.min(seconds, power.length);
        long sum = 0;
        long best = 0;
        for (int i = 0; i < power.length; i++) {
            sum += power[i];
            if (i >= window) {
                sum -= power[i - window];
            }
            if (i >= window - 1) {
                best = Math.max(best, sum);
            }
        }
        return (int) Math.round((double) best / window);
    }

    /**
     * Fourth root of the mean fourth power of the 30-second rolling average.
     */
    private static int normalizedPower(int[] power)
    {
        // Averaging starts once 30 seconds, or the whole ride if it is shorter, are in the window;
        // the window never exceeds the ride, so count ends at one or more. A constant power P
        // gives P back.
        int window = Math.min(30, power.length);
        double sum = 0;
        double fourthPowers = 0;
        int count = 0;
        for (int i = 0; i < power.length; i++) {
            sum += power[i];
            if (i >= window) {
                sum -= power[i - window];
            }
            if (i >= window - 1) {
                fourthPowers += Math.pow(sum / window, 4);
                count++;
            }
        }
        // For rolling averages of 200 and 300 W the mean fourth power is (1.6e9 + 8.1e9) / 2 =
        // 4.85e9, whose fourth root is about 263.9, so the result is 264.
        return (int) Math.round(Math.pow(fourthPowers / count, 0.25));
    }
}
