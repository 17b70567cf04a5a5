/*
 * encodeFileSet() must run first, because it fixes the path that encode() writes and decode()
 * reads, and also the course name. encode() turns each JSON point into a semicircle position and a
 * running great-circle distance, then writes the FIT messages through an encoder opened by
 * FitFiles, with the developer definitions before the messages that carry developer values.
 * decode() collects the record, course point, lap and course messages from FitFiles.read and
 * rebuilds the JSON from them. It takes values from this codec's developer fields when a file has
 * them and from the standard fields otherwise. The static helpers at the end build developer
 * fields and convert and round numbers.
 */
package com.lanbeza.active.fit;

import static com.lanbeza.active.fit.FitFiles.DEVICE_MANUFACTURER;
import static com.lanbeza.active.fit.FitFiles.time;

import android.util.Log;

import com.garmin.fit.CourseMesg;
import com.garmin.fit.CoursePointMesg;
import com.garmin.fit.DeveloperDataIdMesg;
import com.garmin.fit.DeveloperField;
import com.garmin.fit.Event;
import com.garmin.fit.EventMesg;
import com.garmin.fit.EventType;
import com.garmin.fit.FieldDescriptionMesg;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.Fit;
import com.garmin.fit.LapMesg;
import com.garmin.fit.Mesg;
import com.garmin.fit.MesgNum;
import com.garmin.fit.RecordMesg;
import com.garmin.fit.Sport;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between a plan trip (route) JSON and a FIT course file.
 *
 * The JSON: "points" [{position_lat, position_long (degrees), altitude (m), grade (%, optional)}],
 * "steps" [[point index, type, distance (m), value 3, name]] (turns below 100 or 200 to 249, POIs 100
 * to 189, climb start and end 190 and 191), "distance" (m), "gain" and "loss" (m; a gain of -1 means
 * unknown) and "version" {major, minor}.
 *
 * The file: file id (type course), course, lap (total distance, ascent = gain, descent = loss), one
 * record per point (timestamps one second apart, cumulative distance), timer events and one course
 * point per step. A course point carries the step type as its type, the step distance as its
 * distance, the name, and the position and timestamp of the point it belongs to; its point index and
 * value 3 go in developer fields, as do the version numbers on the course message.
 *
 * decode() gives the JSON back with, per point, the cumulative "distance", and adds "overview"
 * (minLat, maxLat, minLon, maxLon of the points) and "stepHasTurnInfoManeuver" (whether any step is a
 * turn). Files written elsewhere (course files of other services) decode the same way; their steps
 * then take the point index from the course point's timestamp.
 */
public class BrytonPlanTrip
{
    /**
     * Tags this codec's log lines and is passed to FitFiles with each file operation.
     */
    private static final String TAG = "BrytonPlanTrip";

    /**
     * FIT stores positions as 32-bit semicircles, where 180 degrees is 2^31. So 45 degrees is 2^29
     * = 536870912.
     */
    private static final double SEMICIRCLES_PER_DEGREE = Math.pow(2, 31) / 180.0;
    /**
     * This is the mean Earth radius used by distanceBetween().
     */
    private static final double EARTH_RADIUS_M = 6371000.0;

    /** The developer data of this codec: its application id and its field numbers. */
    private static final byte[] APPLICATION_ID = {
            0x42, 0x72, 0x79, 0x74, 0x6f, 0x6e, 0x50, 0x6c, 0x61, 0x6e, 0x54, 0x72, 0x69, 0x70, 0x00, 0x01};
    /**
     * Links every field description and developer value to the single DeveloperDataIdMesg written
     * in encode().
     */
    private static final short DEVELOPER_DATA_INDEX = 0;
    /**
     * decode() recognizes developer fields only by these numbers. If they change, files written
     * before decode with the fallbacks: the point index comes from the timestamp, value3 becomes 0
     * and the type comes from the standard field.
     */
    private static final short FIELD_POINT_INDEX = 0;
    private static final short FIELD_STEP_VALUE3 = 1;
    private static final short FIELD_VERSION_MAJOR = 2;
    private static final short FIELD_VERSION_MINOR = 3;
    private static final short FIELD_STEP_TYPE = 4;

    /**
     * Both stay empty until encodeFileSet() is called.
     */
    private String fitFileName = "";
    private String dispFileName = "";

    /**
     * Sets the FIT path used by both encode() and decode().
     */
    public void encodeFileSet(String fileName)
    {
        fitFileName = fileName;
        String[] result = fileName.split("\\/");
        // Keeps only the last path part. For example, "/a/b/route.fit" gives "route.fit", and the
        // course is then named "route".
        dispFileName = result[result.length - 1];
    }

    /**
     * Writes the route in json to the file set by encodeFileSet(). Points without a position are
     * written without one; a step whose point index is outside the points keeps its index but gets
     * no position.
     */
    public void encode(JSONObject json)
    {
        // Record timestamps are counted from this moment, one second per point, and do not reflect
        // riding times.
        long startSeconds = System.currentTimeMillis() / 1000L;
        FileEncoder encoder = FitFiles.open(TAG, fitFileName, Fit.ProtocolVersion.V2_0, com.garmin.fit.File.COURSE, startSeconds);
        if (encoder == null) {
            // When FitFiles cannot open the file, nothing is written.
            return;
        }

        DeveloperDataIdMesg developerDataId = new DeveloperDataIdMesg();
        developerDataId.setDeveloperDataIndex(DEVELOPER_DATA_INDEX);
        for (int i = 0; i < APPLICATION_ID.length; i++) {
            developerDataId.setApplicationId(i, APPLICATION_ID[i]);
        }
        developerDataId.setManufacturerId(DEVICE_MANUFACTURER);
        developerDataId.setApplicationVersion(1L);
        // The developer data id has to be in the file before any field description that points to
        // its index.
        encoder.write(developerDataId);

        FieldDescriptionMesg pointIndexField = fieldDescription(FIELD_POINT_INDEX, "point_index", Fit.BASE_TYPE_UINT32);
        FieldDescriptionMesg value3Field = fieldDescription(FIELD_STEP_VALUE3, "step_value3", Fit.BASE_TYPE_SINT32);
        FieldDescriptionMesg versionMajorField = fieldDescription(FIELD_VERSION_MAJOR, "version_major", Fit.BASE_TYPE_UINT16);
        FieldDescriptionMesg versionMinorField = fieldDescription(FIELD_VERSION_MINOR, "version_minor", Fit.BASE_TYPE_UINT16);
        encoder.write(pointIndexField);
        encoder.write(value3Field);
        encoder.write(versionMajorField);
        encoder.write(versionMinorField);
        // the step codes run from -98 to 249, more than the course point's one-byte type holds
        FieldDescriptionMesg stepTypeField = fieldDescription(FIELD_STEP_TYPE, "step_type", Fit.BASE_TYPE_SINT16);
        // Every field description is written before the course message, because the course message
        // is the first one to carry developer values.
        encoder.write(stepTypeField);

        JSONArray points = json.optJSONArray("points");
        if (points == null) {
            // Missing arrays count as empty, so a route without points still gets a course, a lap
            // and its events, but no records.
            points = new JSONArray();
        }
        JSONArray steps = json.optJSONArray("steps");
        if (steps == null) {
            steps = new JSONArray();
        }

        // Positions in semicircles (null when a point has none) and cumulative distances.
        int count = points.length();
        // Integer rather than int, so that null marks a point with no position.
        Integer[] lats = new Integer[count];
        Integer[] lngs = new Integer[count];
        double[] distances = new double[count];
        double distance = 0;
        // NaN marks that no positioned point has been seen yet. Distance is then added only
        // between consecutive positioned points, skipping points without a position.
        double lastLat = Double.NaN;
        double lastLng = Double.NaN;
        for (int i = 0; i < count; i++) {
            JSONObject point = points.optJSONObject(i);
            if (point != null && point.has("position_lat") && point.has("position_long")) {
                try {
                    double lat = point.getDouble("position_lat");
                    double lng = point.getDouble("position_long");
                    lats[i] = (int) Math.round(lat * SEMICIRCLES_PER_DEGREE);
                    lngs[i] = (int) Math.round(lng * SEMICIRCLES_PER_DEGREE);
                    if (!Double.isNaN(lastLat)) {
                        distance += distanceBetween(lastLat, lastLng, lat, lng);
                    }
                    lastLat = lat;
                    lastLng = lng;
                } catch (JSONException e) {
                    // Both are reset because the latitude may already be set when only the
                    // longitude failed to parse. lastLat is left unchanged, so the next leg is
                    // measured from the previous good point.
                    lats[i] = null;
                    lngs[i] = null;
                }
            }
            // A point without a position repeats the running distance. For example, for points A,
            // none, B the distances are 0, 0 and d(A,B).
            distances[i] = distance;
        }
        // The JSON "distance" wins. The computed sum is used only when the key is missing or not a
        // number.
        double totalDistance = json.optDouble("distance", distance);
        // For 3 points the end is start + 2 seconds. For 0 points it is the start itself.
        long endSeconds = startSeconds + Math.max(count - 1, 0);

        CourseMesg course = new CourseMesg();
        course.setName(dispFileName.replaceAll("\\.fit$", ""));
        course.setSport(Sport.CYCLING);
        JSONObject version = json.optJSONObject("version");
        if (version != null) {
            // Missing major or minor values are written as 0. Without a "version" object no
            // version field is written, and decode() then adds no "version".
            addDeveloperValue(course, versionMajorField, developerDataId, version.optInt("major", 0));
            addDeveloperValue(course, versionMinorField, developerDataId, version.optInt("minor", 0));
        }
        encoder.write(course);

        LapMesg lap = new LapMesg();
        lap.setMessageIndex(0);
        lap.setTimestamp(time(endSeconds));
        lap.setStartTime(time(startSeconds));
        lap.setTotalElapsedTime((float) (endSeconds - startSeconds));
        lap.setTotalTimerTime((float) (endSeconds - startSeconds));
        lap.setTotalDistance((float) totalDistance);
        double gain = json.optDouble("gain", -1);
        // A missing or negative gain, such as the -1 meaning unknown, leaves the ascent unset, and
        // decode() then reports a gain of -1.
        if (gain >= 0) {
            lap.setTotalAscent((int) Math.round(gain));
        }
        double loss = json.optDouble("loss", -1);
        if (loss >= 0) {
            lap.setTotalDescent((int) Math.round(loss));
        }
        Integer firstPosition = firstWithPosition(lats, true);
        Integer lastPosition = firstWithPosition(lats, false);
        // If any point has a position, both the first and the last one exist, so lastPosition is
        // non-null here.
        if (firstPosition != null) {
            lap.setStartPositionLat(lats[firstPosition]);
            lap.setStartPositionLong(lngs[firstPosition]);
            lap.setEndPositionLat(lats[lastPosition]);
            lap.setEndPositionLong(lngs[lastPosition]);
        }
        encoder.write(lap);

        EventMesg start = new EventMesg();
        start.setTimestamp(time(startSeconds));
        start.setEvent(Event.TIMER);
        start.setEventType(EventType.START);
        encoder.write(start);

        for (int i = 0; i < count; i++) {
            RecordMesg record = new RecordMesg();
            // Point i gets start + i seconds. decode() relies on this spacing when a course point
            // lacks the point-index field.
            record.setTimestamp(time(startSeconds + i));
            if (lats[i] != null) {
                record.setPositionLat(lats[i]);
                record.setPositionLong(lngs[i]);
            }
            record.setDistance((float) distances[i]);
            JSONObject point = points.optJSONObject(i);
            if (point != null) {
                // optDouble gives NaN for a missing or non-numeric value, so only real numbers are
                // set.
                double altitude = point.optDouble("altitude", Double.NaN);
                if (!Double.isNaN(altitude)) {
                    record.setAltitude((float) altitude);
                }
                double grade = point.optDouble("grade", Double.NaN);
                if (!Double.isNaN(grade)) {
                    record.setGrade((float) grade);
                }
            }
            encoder.write(record);
        }

        EventMesg stop = new EventMesg();
        stop.setTimestamp(time(endSeconds));
        stop.setEvent(Event.TIMER);
        stop.setEventType(EventType.STOP_ALL);
        encoder.write(stop);

        for (int i = 0; i < steps.length(); i++) {
            JSONArray step = steps.optJSONArray(i);
            if (step == null) {
                continue;
            }
            // A step without an index is tied to point 0.
            int pointIndex = step.optInt(0, 0);
            CoursePointMesg coursePoint = new CoursePointMesg();
            // The message index follows the step's position in the array, so skipped non-array
            // steps leave gaps in the indexes.
            coursePoint.setMessageIndex(i);
            // A negative index is clamped to the start time for the timestamp only. The developer
            // field still receives the index as given.
            coursePoint.setTimestamp(time(startSeconds + Math.max(pointIndex, 0)));
            if (pointIndex >= 0 && pointIndex < count && lats[pointIndex] != null) {
                coursePoint.setPositionLat(lats[pointIndex]);
                coursePoint.setPositionLong(lngs[pointIndex]);
            }
            coursePoint.setDistance((float) step.optDouble(2, 0));
            // decode() reads this standard type only when the step_type developer field is absent.
            coursePoint.setFieldValue(CoursePointMesg.TypeFieldNum, 0, (short) step.optInt(1, 0), Fit.SUBFIELD_INDEX_MAIN_FIELD);
            coursePoint.setName(step.optString(4, ""));
            addDeveloperValue(coursePoint, pointIndexField, developerDataId, (long) pointIndex);
            addDeveloperValue(coursePoint, value3Field, developerDataId, step.optInt(3, 0));
            addDeveloperValue(coursePoint, stepTypeField, developerDataId, (short) step.optInt(1, 0));
            encoder.write(coursePoint);
        }

        // Nothing is written to this encoder after the close.
        FitFiles.close(TAG, fitFileName, encoder);
    }

    /**
     * Reads the file set by encodeFileSet() into json. False when the file is missing, cannot be
     * read or is not a valid FIT file; json may then hold nothing.
     */
    public boolean decode(JSONObject json)
    {
        final List<RecordMesg> records = new ArrayList<>();
        final List<CoursePointMesg> coursePoints = new ArrayList<>();
        final List<LapMesg> laps = new ArrayList<>();
        final List<CourseMesg> courses = new ArrayList<>();
        // The listener copies each message of interest into its typed class as it is read, and
        // ignores all others.
        boolean read = FitFiles.read(TAG, fitFileName, (Mesg mesg) -> {
            switch (mesg.getNum()) {
                case MesgNum.RECORD:
                    records.add(new RecordMesg(mesg));
                    break;
                case MesgNum.COURSE_POINT:
                    coursePoints.add(new CoursePointMesg(mesg));
                    break;
                case MesgNum.LAP:
                    laps.add(new LapMesg(mesg));
                    break;
                case MesgNum.COURSE:
                    courses.add(new CourseMesg(mesg));
                    break;
                default:
                    break;
            }
        });
        if (!read) {
            return false;
        }

        try {
            // Stays -1 until a record with a timestamp is found. Step indexes are measured from
            // that record.
            long startSeconds = -1;
            JSONArray points = new JSONArray();
            // -Double.MAX_VALUE starts the maxima, because Double.MIN_VALUE is the smallest
            // positive double, not the most negative one.
            double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
            double minLon = Double.MAX_VALUE, maxLon = -Double.MAX_VALUE;
            boolean hasPosition = false;
            for (RecordMesg record : records) {
                if (startSeconds < 0 && record.getTimestamp() != null) {
                    startSeconds = record.getTimestamp().getDate().getTime() / 1000L;
                }
                JSONObject point = new JSONObject();
                if (record.getPositionLat() != null && record.getPositionLong() != null) {
                    double lat = degrees(record.getPositionLat());
                    double lon = degrees(record.getPositionLong());
                    point.put("position_lat", lat);
                    point.put("position_long", lon);
                    minLat = Math.min(minLat, lat);
                    maxLat = Math.max(maxLat, lat);
                    minLon = Math.min(minLon, lon);
                    maxLon = Math.max(maxLon, lon);
                    hasPosition = true;
                }
                if (record.getAltitude() != null) {
                    // Altitude is rounded to 1 decimal, while distance and grade are rounded to 2.
                    point.put("altitude", round(record.getAltitude(), 1));
                }
                if (record.getDistance() != null) {
                    point.put("distance", round(record.getDistance(), 2));
                }
                if (record.getGrade() != null) {
                    point.put("grade", round(record.getGrade(), 2));
                }
                points.put(point);
            }

            JSONArray steps = new JSONArray();
            boolean hasTurn = false;
            for (CoursePointMesg coursePoint : coursePoints) {
                Long pointIndex = null;
                Integer value3 = null;
                Integer stepType = null;
                // Developer fields are told apart by their number only.
                for (DeveloperField field : coursePoint.getDeveloperFields()) {
                    if (field.getNum() == FIELD_POINT_INDEX) {
                        pointIndex = field.getLongValue();
                    } else if (field.getNum() == FIELD_STEP_VALUE3) {
                        value3 = field.getIntegerValue();
                    } else if (field.getNum() == FIELD_STEP_TYPE) {
                        stepType = field.getIntegerValue();
                    }
                }
                if (pointIndex == null) {
                    // This is the fallback for files without the developer field. With records at
                    // T, T+1 and so on, a course point stamped T+5 gets index 5. Without a
                    // timestamp or any timed record, the index is 0.
                    pointIndex = coursePoint.getTimestamp() != null && startSeconds >= 0
                            ? coursePoint.getTimestamp().getDate().getTime() / 1000L - startSeconds : 0L;
                }
                Short type = coursePoint.getFieldShortValue(CoursePointMesg.TypeFieldNum, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
                // The developer step_type wins over the one-byte standard type, and 0 is used when
                // neither is present.
                int typeValue = stepType != null ? stepType : type == null ? 0 : type;
                JSONArray step = new JSONArray();
                step.put(pointIndex.longValue());
                step.put(typeValue);
                step.put(coursePoint.getDistance() == null ? 0 : round(coursePoint.getDistance(), 2));
                step.put(value3 == null ? 0 : value3.intValue());
                step.put(coursePoint.getName() == null ? "" : coursePoint.getName());
                steps.put(step);
                // The turn ranges come from the step codes. For example, 210 is a turn, while 105
                // (a POI) and 190 (a climb start) are not.
                if (typeValue < 100 || (typeValue >= 200 && typeValue < 250)) {
                    hasTurn = true;
                }
            }

            // Only the first lap is read, and it is the single lap that encode() writes.
            LapMesg lap = laps.isEmpty() ? null : laps.get(0);
            // The distance is the lap's total, else the last record's cumulative distance, else 0.
            double distance = 0;
            if (lap != null && lap.getTotalDistance() != null) {
                distance = lap.getTotalDistance();
            } else if (!records.isEmpty() && records.get(records.size() - 1).getDistance() != null) {
                distance = records.get(records.size() - 1).getDistance();
            }

            JSONObject overview = new JSONObject();
            // Without any positioned record, "overview" is an empty object.
            if (hasPosition) {
                overview.put("maxLat", maxLat);
                overview.put("minLat", minLat);
                overview.put("maxLon", maxLon);
                overview.put("minLon", minLon);
            }

            if (!courses.isEmpty()) {
                Integer major = null;
                Integer minor = null;
                // The version is read from the first course message only.
                for (DeveloperField field : courses.get(0).getDeveloperFields()) {
                    if (field.getNum() == FIELD_VERSION_MAJOR) {
                        major = field.getIntegerValue();
                    } else if (field.getNum() == FIELD_VERSION_MINOR) {
                        minor = field.getIntegerValue();
                    }
                }
                if (major != null || minor != null) {
                    JSONObject version = new JSONObject();
                    version.put("major", major == null ? 0 : major);
                    version.put("minor", minor == null ? 0 : minor);
                    json.put("version", version);
                }
            }

            json.put("points", points);
            json.put("steps", steps);
            json.put("stepHasTurnInfoManeuver", hasTurn);
            json.put("distance", round(distance, 2));
            json.put("gain", lap != null && lap.getTotalAscent() != null ? lap.getTotalAscent() : -1);
            json.put("loss", lap != null && lap.getTotalDescent() != null ? lap.getTotalDescent() : 0);
            json.put("overview", overview);
        } catch (JSONException e) {
            Log.e(TAG, "cannot build the route of " + fitFileName + ": " + e.getMessage());
            return false;
        }
        return true;
    }

    /**
     * Builds one developer field definition under DEVELOPER_DATA_INDEX, which both its number and
     * its base type belong to.
     */
    private static FieldDescriptionMesg fieldDescription(short number, String name, int baseType)
    {
        FieldDescriptionMesg description = new FieldDescriptionMesg();
        description.setDeveloperDataIndex(DEVELOPER_DATA_INDEX);
        description.setFieldDefinitionNumber(number);
        description.setFitBaseTypeId((short) baseType);
        description.setFieldName(0, name);
        return description;
    }

    /**
     * Each call makes a new DeveloperField instance, so one description can serve many messages.
     */
    private static void addDeveloperValue(Mesg mesg, FieldDescriptionMesg description, DeveloperDataIdMesg developerDataId, Object value)
    {
        DeveloperField field = new DeveloperField(description, developerDataId);
        field.setValue(value);
        mesg.addDeveloperField(field);
    }

    /**
     * Gives the index of the first positioned point, or of the last one when fromStart is false,
     * and null when no point has a position.
     */
    private static Integer firstWithPosition(Integer[] lats, boolean fromStart)
    {
        for (int k = 0; k < lats.length; k++) {
            int i = fromStart ? k : lats.length - 1 - k;
            if (lats[i] != null) {
                return i;
            }
        }
        return null;
    }

    /**
     * Semicircles to degrees, rounded to 7 decimals so positions written from degrees read back
     * as given.
     */
    private static double degrees(int semicircles)
    {
        return round(semicircles / SEMICIRCLES_PER_DEGREE, 7);
    }

    /**
     * Half-up rounding to the given number of decimals. For example, round(3.14159, 2) gives
     * Math.round(314.159) / 100 = 3.14.
     */
    private static double round(double value, int decimals)
    {
        double factor = Math.pow(10, decimals);
        return Math.round(value * factor) / factor;
    }

    /**
     * Great-circle distance in meters.
     */
    private static double distanceBetween(double lat1, double lng1, double lat2, double lng2)
    {
        // The haversine formula. A difference of 1 degree of latitude gives 2·π·6371000/360, about
        // 111195 m.
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS_M * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }
}
