// Part of the simulated bike computer (devicesim): stands in for the rides a real bike computer
// records. Writes made-up rides as real FIT activity files with the Garmin FIT SDK
// (com.garmin:fit, FileEncoder).
package devicesim;

import com.garmin.fit.Activity;
import com.garmin.fit.ActivityMesg;
import com.garmin.fit.DateTime;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.File;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.LapMesg;
import com.garmin.fit.LapTrigger;
import com.garmin.fit.Manufacturer;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.SessionTrigger;
import com.garmin.fit.Sport;
import com.garmin.fit.SubSport;

import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

/**
 * Made-up rides: a loop around a start point, one record a second, with speed, heart rate,
 * cadence, power, altitude and temperature that vary smoothly. The same seed gives the same file.
 */
public final class RideFitFactory {
    private static final double SEMICIRCLES_PER_DEGREE = 2147483648.0 / 180.0;

    private RideFitFactory() {
    }

    /**
     * A FIT activity file of a ride.
     *
     * @param localStartTime start, local wall-clock time in seconds since 1970 (the file id)
     * @param utcOffsetSeconds local time minus UTC
     * @param durationSeconds ride length (one record per second)
     */
    public static byte[] ride(long localStartTime, int utcOffsetSeconds, int durationSeconds,
                              double startLat, double startLon, long seed) {
        java.io.File tmp = null;
        try {
            tmp = java.io.File.createTempFile("simride", ".fit");
            write(tmp, localStartTime, utcOffsetSeconds, durationSeconds, startLat, startLon, seed);
            return Files.readAllBytes(tmp.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("cannot write a ride", e);
        } finally {
            if (tmp != null) {
                tmp.delete();
            }
        }
    }

    private static void write(java.io.File target, long localStartTime, int utcOffsetSeconds, int duration,
                              double startLat, double startLon, long seed) {
        Random random = new Random(seed);
        long utcStart = localStartTime - utcOffsetSeconds;
        DateTime start = fitTime(utcStart);

        FileEncoder encoder = new FileEncoder(target, Fit.ProtocolVersion.V1_0);

        FileIdMesg fileId = new FileIdMesg();
        fileId.setType(File.ACTIVITY);
        fileId.setManufacturer(Manufacturer.DEVELOPMENT);
        fileId.setProduct(420);
        fileId.setSerialNumber(4200001L);
        fileId.setTimeCreated(start);
        encoder.write(fileId);

        EventMesg startEvent = new EventMesg();
        startEvent.setTimestamp(start);
        startEvent.setEvent(Event.TIMER);
        startEvent.setEventType(EventType.START);
        startEvent.setEventGroup((short) 0);
        encoder.write(startEvent);

        double radiusDeg = 0.01 + random.nextDouble() * 0.01;
        double distance = 0;
        double ascent = 0;
        double lastAlt = 120;
        long hrSum = 0, cadSum = 0, powerSum = 0;
        int maxHr = 0, maxPower = 0, maxCadence = 0;
        double altSum = 0, maxAlt = 0;
        float maxSpeed = 0;
        double phase = random.nextDouble() * Math.PI;
        for (int t = 0; t < duration; t++) {
            double angle = 2 * Math.PI * t / Math.max(duration, 1);
            float speed = (float) (7.0 + 2.0 * Math.sin(angle * 3 + phase) + random.nextDouble() * 0.3);
            distance += speed;
            double alt = 120 + 35 * Math.sin(angle * 2 + phase);
            if (alt > lastAlt) {
                ascent += alt - lastAlt;
            }
            lastAlt = alt;
            int hr = (int) (128 + 22 * Math.sin(angle * 2 + phase) + random.nextInt(4));
            int cadence = (int) (84 + 8 * Math.sin(angle * 5) + random.nextInt(3));
            int power = (int) (185 + 60 * Math.sin(angle * 2 + phase + 0.4) + random.nextInt(15));
            double lat = startLat + radiusDeg * (1 - Math.cos(angle));
            double lon = startLon + radiusDeg * Math.sin(angle);

            RecordMesg record = new RecordMesg();
            record.setTimestamp(fitTime(utcStart + t));
            record.setPositionLat((int) Math.round(lat * SEMICIRCLES_PER_DEGREE));
            record.setPositionLong((int) Math.round(lon * SEMICIRCLES_PER_DEGREE));
            record.setAltitude((float) alt);
            record.setSpeed(speed);
            record.setDistance((float) distance);
            record.setHeartRate((short) hr);
            record.setCadence((short) cadence);
            record.setPower(power);
            record.setTemperature((byte) (21 + (t * 3 / Math.max(duration, 1))));
            encoder.write(record);

            hrSum += hr;
            cadSum += cadence;
            powerSum += power;
            maxHr = Math.max(maxHr, hr);
            maxPower = Math.max(maxPower, power);
            maxCadence = Math.max(maxCadence, cadence);
            altSum += alt;
            maxAlt = Math.max(maxAlt, alt);
            maxSpeed = Math.max(maxSpeed, speed);
        }

        DateTime end = fitTime(utcStart + duration);
        EventMesg stopEvent = new EventMesg();
        stopEvent.setTimestamp(end);
        stopEvent.setEvent(Event.TIMER);
        stopEvent.setEventType(EventType.STOP_ALL);
        stopEvent.setEventGroup((short) 0);
        encoder.write(stopEvent);

        int n = Math.max(duration, 1);
        LapMesg lap = new LapMesg();
        lap.setMessageIndex(0);
        lap.setTimestamp(end);
        lap.setStartTime(start);
        lap.setEvent(Event.LAP);
        lap.setEventType(EventType.STOP);
        lap.setLapTrigger(LapTrigger.SESSION_END);
        lap.setSport(Sport.CYCLING);
        lap.setTotalElapsedTime((float) duration);
        lap.setTotalTimerTime((float) duration);
        lap.setTotalMovingTime((float) duration);
        lap.setTotalDistance((float) distance);
        lap.setTotalAscent((int) Math.round(ascent));
        lap.setTotalDescent((int) Math.round(ascent));
        lap.setAvgSpeed((float) (distance / n));
        lap.setMaxSpeed(maxSpeed);
        lap.setAvgHeartRate((short) (hrSum / n));
        lap.setMaxHeartRate((short) maxHr);
        lap.setAvgCadence((short) (cadSum / n));
        lap.setAvgPower((int) (powerSum / n));
        lap.setMaxPower(maxPower);
        encoder.write(lap);

        SessionMesg session = new SessionMesg();
        session.setMessageIndex(0);
        session.setTimestamp(end);
        session.setStartTime(start);
        session.setEvent(Event.SESSION);
        session.setEventType(EventType.STOP);
        session.setTrigger(SessionTrigger.ACTIVITY_END);
        session.setSport(Sport.CYCLING);
        session.setSubSport(SubSport.ROAD);
        session.setFirstLapIndex(0);
        session.setNumLaps(1);
        session.setTotalElapsedTime((float) duration);
        session.setTotalTimerTime((float) duration);
        session.setTotalMovingTime((float) duration);
        session.setTotalDistance((float) distance);
        session.setTotalAscent((int) Math.round(ascent));
        session.setTotalDescent((int) Math.round(ascent));
        session.setAvgSpeed((float) (distance / n));
        session.setMaxSpeed(maxSpeed);
        session.setAvgHeartRate((short) (hrSum / n));
        session.setMaxHeartRate((short) maxHr);
        session.setAvgCadence((short) (cadSum / n));
        session.setMaxCadence((short) maxCadence);
        session.setAvgAltitude((float) (altSum / n));
        session.setMaxAltitude((float) maxAlt);
        session.setAvgTemperature((byte) 22);
        session.setMaxTemperature((byte) (21 + 3 * (duration - 1) / n));
        session.setAvgPower((int) (powerSum / n));
        session.setMaxPower(maxPower);
        session.setTotalCalories((int) (powerSum / 1000));
        encoder.write(session);

        ActivityMesg activity = new ActivityMesg();
        activity.setTimestamp(end);
        activity.setTotalTimerTime((float) duration);
        activity.setNumSessions(1);
        activity.setType(Activity.MANUAL);
        activity.setEvent(Event.ACTIVITY);
        activity.setEventType(EventType.STOP);
        activity.setLocalTimestamp(utcStart + duration + utcOffsetSeconds - DateTime.OFFSET / 1000);
        encoder.write(activity);

        encoder.close();
    }

    private static DateTime fitTime(long unixSeconds) {
        return new DateTime(unixSeconds - DateTime.OFFSET / 1000);
    }
}
