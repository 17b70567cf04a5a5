// Stand-in for the app's cloud backend, which cannot be had: the little FIT handling the
// stand-in server needs, reading a ride's summary from an uploaded FIT file and writing the
// default workout files it serves, both done by the served FIT SDK (com.garmin:fit).
package com.lanbeza.stub.server;

import com.garmin.fit.ActivityMesg;
import com.garmin.fit.BufferEncoder;
import com.garmin.fit.DateTime;
import com.garmin.fit.Decode;
import com.garmin.fit.File;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.Intensity;
import com.garmin.fit.Manufacturer;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgNum;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.SessionMesg;
import com.garmin.fit.Sport;
import com.garmin.fit.WktStepDuration;
import com.garmin.fit.WktStepTarget;
import com.garmin.fit.WorkoutMesg;
import com.garmin.fit.WorkoutStepMesg;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;

/**
 * Reads ride summaries from FIT activity files and writes FIT workout files.
 */
final class FitFiles {
    private FitFiles() {
    }

    /**
     * What the server keeps about a ride: start times (Unix seconds) and the session totals.
     */
    static final class Summary {
        long startTime = -1;
        long localStartTime = -1;
        final JsonObject totals = new JsonObject();
    }

    static boolean looksLikeFit(byte[] data) {
        return data != null && new Decode().isFileFit(new ByteArrayInputStream(data));
    }

    /**
     * Reads the session (or, without one, the records) of a FIT activity file. Throws
     * IllegalArgumentException when the data is not a FIT file; a file whose CRC does not match is
     * read all the same.
     */
    static Summary readSummary(byte[] data) {
        if (!looksLikeFit(data)) {
            throw new IllegalArgumentException("not a FIT file");
        }
        Summary s = new Summary();
        long[] activity = {-1, -1}; // timestamp, local timestamp (FIT seconds)
        long[] records = {-1, -1}; // first and last record time (FIT seconds)
        Double[] lastRecordDistance = {null};
        boolean[] session = {false};
        try {
            new Decode().read(new ByteArrayInputStream(data), mesg -> {
                switch (mesg.getNum()) {
                    case MesgNum.SESSION:
                        session[0] = true;
                        Long start = mesg.getFieldLongValue(SessionMesg.StartTimeFieldNum);
                        if (start != null) {
                            s.startTime = start + DateTime.OFFSET / 1000;
                        }
                        putTotal(s, mesg, SessionMesg.TotalDistanceFieldNum, "totalDistance");
                        putTotal(s, mesg, SessionMesg.TotalTimerTimeFieldNum, "totalMovingTime");
                        putTotal(s, mesg, SessionMesg.TotalElapsedTimeFieldNum, "totalElapsedTime");
                        putTotal(s, mesg, SessionMesg.TotalAscentFieldNum, "totalAscent");
                        putTotal(s, mesg, SessionMesg.TotalDescentFieldNum, "totalDescent");
                        putTotal(s, mesg, SessionMesg.TotalCaloriesFieldNum, "totalCalories");
                        putTotal(s, mesg, SessionMesg.AvgSpeedFieldNum, "avgSpeed");
                        putTotal(s, mesg, SessionMesg.MaxSpeedFieldNum, "maxSpeed");
                        putTotal(s, mesg, SessionMesg.AvgHeartRateFieldNum, "avgHeartRate");
                        putTotal(s, mesg, SessionMesg.MaxHeartRateFieldNum, "maxHeartRate");
                        putTotal(s, mesg, SessionMesg.AvgCadenceFieldNum, "avgCadence");
                        putTotal(s, mesg, SessionMesg.AvgPowerFieldNum, "avgPower");
                        putTotal(s, mesg, SessionMesg.MaxPowerFieldNum, "maxPower");
                        break;
                    case MesgNum.ACTIVITY:
                        Long timestamp = mesg.getFieldLongValue(ActivityMesg.TimestampFieldNum);
                        if (timestamp != null) {
                            activity[0] = timestamp;
                        }
                        Long local = mesg.getFieldLongValue(ActivityMesg.LocalTimestampFieldNum);
                        if (local != null) {
                            activity[1] = local;
                        }
                        break;
                    case MesgNum.RECORD:
                        Long time = mesg.getFieldLongValue(RecordMesg.TimestampFieldNum);
                        if (time != null) {
                            if (records[0] < 0) {
                                records[0] = time;
                            }
                            records[1] = time;
                        }
                        Double distance = mesg.getFieldDoubleValue(RecordMesg.DistanceFieldNum);
                        if (distance != null) {
                            lastRecordDistance[0] = distance;
                        }
                        break;
                    default:
                        break;
                }
            });
        } catch (FitRuntimeException e) {
            if (!String.valueOf(e.getMessage()).contains("CRC")) {
                throw e;
            }
        }
        if (!session[0] && records[0] >= 0) {
            s.startTime = records[0] + DateTime.OFFSET / 1000;
            s.totals.addProperty("totalElapsedTime", (double) (records[1] - records[0]));
            s.totals.addProperty("totalMovingTime", (double) (records[1] - records[0]));
            if (lastRecordDistance[0] != null) {
                s.totals.addProperty("totalDistance", lastRecordDistance[0]);
            }
        }
        if (s.startTime >= 0) {
            long offset = (activity[0] >= 0 && activity[1] >= 0) ? activity[1] - activity[0] : 0;
            s.localStartTime = s.startTime + offset;
        }
        return s;
    }

    /** The field's value in the profile's units (metres, seconds, m/s...), when it has one. */
    private static void putTotal(Summary s, Mesg mesg, int field, String key) {
        Double v = mesg.getFieldDoubleValue(field);
        if (v != null) {
            s.totals.addProperty(key, v);
        }
    }

    /**
     * One step of a default workout: a duration in seconds at a target range.
     */
    static final class Step {
        final String name;
        final int seconds;
        /** 1 heart rate (% of max), 4 power (% of FTP); -1 open. Written as the app stores them: MHR / FTP
         *  targets (101 / 100) with the percentage + 100000. */
        final int targetType;
        final int low;
        final int high;
        /** 0 active, 1 rest, 2 warmup, 3 cooldown */
        final int intensity;

        Step(String name, int seconds, int targetType, int low, int high, int intensity) {
            this.name = name;
            this.seconds = seconds;
            this.targetType = targetType;
            this.low = low;
            this.high = high;
            this.intensity = intensity;
        }
    }

    /**
     * A FIT workout file (file_id, workout, workout_step messages) with the given steps. Power
     * targets are given in % FTP, heart rate targets in % of max (FIT custom-value encoding adds
     * 1000 / 100 to mark watts / bpm, so percentages stay below those offsets).
     */
    static byte[] writeWorkout(String name, Step[] steps, long createdUnixSeconds) {
        BufferEncoder encoder = new BufferEncoder(Fit.ProtocolVersion.V2_0);

        FileIdMesg fileId = new FileIdMesg();
        fileId.setType(File.WORKOUT);
        fileId.setManufacturer(Manufacturer.DEVELOPMENT);
        fileId.setProduct(1);
        fileId.setSerialNumber(1L);
        fileId.setTimeCreated(new DateTime(createdUnixSeconds - DateTime.OFFSET / 1000));
        encoder.write(fileId);

        WorkoutMesg workout = new WorkoutMesg();
        workout.setSport(Sport.CYCLING);
        workout.setNumValidSteps(steps.length);
        workout.setWktName(name);
        encoder.write(workout);

        for (int i = 0; i < steps.length; i++) {
            Step st = steps[i];
            WorkoutStepMesg step = new WorkoutStepMesg();
            step.setMessageIndex(i);
            step.setWktStepName(st.name);
            step.setDurationType(WktStepDuration.Time);
            step.setDurationValue(st.seconds * 1000L);
            boolean open = st.targetType < 0;
            step.setTargetType(open ? WktStepTarget.OPEN : st.targetType == 4 ? WktStepTarget.FTP : WktStepTarget.MHR);
            step.setTargetValue(0L);
            step.setCustomTargetValueLow(open ? 0L : st.low + 100000L);
            step.setCustomTargetValueHigh(open ? 0L : st.high + 100000L);
            step.setIntensity(Intensity.getByValue((short) st.intensity));
            encoder.write(step);
        }
        return encoder.close();
    }
}
