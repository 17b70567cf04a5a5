// Stand-in for the app's cloud backend, which cannot be had: the little FIT handling the
// stand-in server needs, reading a ride's summary from an uploaded FIT file and writing the
// default workout files it serves.
package com.lanbeza.stub.server;

import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * Minimal FIT reader and workout writer (FIT protocol 1.0/2.0 framing, little and big endian).
 */
final class FitFiles {
    /** Seconds from 1970-01-01 to the FIT epoch 1989-12-31T00:00:00Z. */
    static final long FIT_EPOCH_OFFSET = 631065600L;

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

    private static final class Field {
        int num;
        int size;
        int baseType;
    }

    private static final class Definition {
        int global;
        boolean bigEndian;
        Field[] fields;
        int devBytes;
    }

    static boolean looksLikeFit(byte[] data) {
        return data != null && data.length >= 12 && data[8] == '.' && data[9] == 'F' && data[10] == 'I' && data[11] == 'T';
    }

    /**
     * Reads the session (or, without one, the records) of a FIT activity file. Throws
     * IllegalArgumentException when the data is not a FIT file.
     */
    static Summary readSummary(byte[] data) {
        if (!looksLikeFit(data)) {
            throw new IllegalArgumentException("not a FIT file");
        }
        int headerSize = data[0] & 0xFF;
        long dataSize = u(data, 4, 4, false);
        int end = (int) Math.min(data.length, headerSize + dataSize);
        int pos = headerSize;
        Map<Integer, Definition> defs = new HashMap<>();
        Summary s = new Summary();
        long lastTimestamp = -1;
        long activityTimestamp = -1;
        long activityLocal = -1;
        long firstRecordTime = -1;
        long lastRecordTime = -1;
        long lastRecordDistance = -1;
        boolean session = false;
        while (pos < end) {
            int header = data[pos++] & 0xFF;
            int local;
            long compressedTime = -1;
            if ((header & 0x80) != 0) {
                local = (header >> 5) & 0x3;
                int offset = header & 0x1F;
                if (lastTimestamp >= 0) {
                    long t = (lastTimestamp & ~0x1FL) + offset;
                    if (offset < (lastTimestamp & 0x1F)) {
                        t += 0x20;
                    }
                    compressedTime = t;
                    lastTimestamp = t;
                }
            } else if ((header & 0x40) != 0) {
                local = header & 0x0F;
                boolean dev = (header & 0x20) != 0;
                Definition d = new Definition();
                d.bigEndian = data[pos + 1] == 1;
                d.global = (int) u(data, pos + 2, 2, d.bigEndian);
                int n = data[pos + 4] & 0xFF;
                pos += 5;
                d.fields = new Field[n];
                for (int i = 0; i < n; i++) {
                    Field f = new Field();
                    f.num = data[pos] & 0xFF;
                    f.size = data[pos + 1] & 0xFF;
                    f.baseType = data[pos + 2] & 0xFF;
                    d.fields[i] = f;
                    pos += 3;
                }
                if (dev) {
                    int nd = data[pos++] & 0xFF;
                    for (int i = 0; i < nd; i++) {
                        d.devBytes += data[pos + 1] & 0xFF;
                        pos += 3;
                    }
                }
                defs.put(local, d);
                continue;
            } else {
                local = header & 0x0F;
            }
            Definition d = defs.get(local);
            if (d == null) {
                throw new IllegalArgumentException("data message without definition");
            }
            Map<Integer, Long> values = new HashMap<>();
            for (Field f : d.fields) {
                if (f.size == 1 || f.size == 2 || f.size == 4) {
                    long v = u(data, pos, f.size, d.bigEndian);
                    if (!invalid(v, f.size)) {
                        values.put(f.num, v);
                    }
                }
                pos += f.size;
            }
            pos += d.devBytes;
            Long ts = values.get(253);
            if (ts != null) {
                lastTimestamp = ts;
            } else if (compressedTime >= 0) {
                ts = compressedTime;
            }
            switch (d.global) {
                case 18: // session
                    session = true;
                    if (values.containsKey(2)) {
                        s.startTime = values.get(2) + FIT_EPOCH_OFFSET;
                    }
                    putTotal(s, values, 9, 100.0, "totalDistance");
                    putTotal(s, values, 8, 1000.0, "totalMovingTime");
                    putTotal(s, values, 7, 1000.0, "totalElapsedTime");
                    putTotal(s, values, 22, 1.0, "totalAscent");
                    putTotal(s, values, 23, 1.0, "totalDescent");
                    putTotal(s, values, 11, 1.0, "totalCalories");
                    putTotal(s, values, 14, 1000.0, "avgSpeed");
                    putTotal(s, values, 15, 1000.0, "maxSpeed");
                    putTotal(s, values, 16, 1.0, "avgHeartRate");
                    putTotal(s, values, 17, 1.0, "maxHeartRate");
                    putTotal(s, values, 18, 1.0, "avgCadence");
                    putTotal(s, values, 20, 1.0, "avgPower");
                    putTotal(s, values, 21, 1.0, "maxPower");
                    break;
                case 34: // activity
                    if (ts != null) {
                        activityTimestamp = ts;
                    }
                    if (values.containsKey(5)) {
                        activityLocal = values.get(5);
                    }
                    break;
                case 20: // record
                    if (ts != null) {
                        if (firstRecordTime < 0) {
                            firstRecordTime = ts;
                        }
                        lastRecordTime = ts;
                    }
                    if (values.containsKey(5)) {
                        lastRecordDistance = values.get(5);
                    }
                    break;
                default:
                    break;
            }
        }
        if (!session && firstRecordTime >= 0) {
            s.startTime = firstRecordTime + FIT_EPOCH_OFFSET;
            s.totals.addProperty("totalElapsedTime", (double) (lastRecordTime - firstRecordTime));
            s.totals.addProperty("totalMovingTime", (double) (lastRecordTime - firstRecordTime));
            if (lastRecordDistance >= 0) {
                s.totals.addProperty("totalDistance", lastRecordDistance / 100.0);
            }
        }
        if (s.startTime >= 0) {
            long offset = (activityTimestamp >= 0 && activityLocal >= 0) ? activityLocal - activityTimestamp : 0;
            s.localStartTime = s.startTime + offset;
        }
        return s;
    }

    private static void putTotal(Summary s, Map<Integer, Long> values, int num, double scale, String key) {
        Long v = values.get(num);
        if (v != null) {
            s.totals.addProperty(key, v / scale);
        }
    }

    private static boolean invalid(long v, int size) {
        return (size == 1 && v == 0xFFL) || (size == 2 && v == 0xFFFFL) || (size == 4 && v == 0xFFFFFFFFL);
    }

    private static long u(byte[] data, int pos, int size, boolean bigEndian) {
        long v = 0;
        for (int i = 0; i < size; i++) {
            int b = data[pos + (bigEndian ? i : size - 1 - i)] & 0xFF;
            v = (v << 8) | b;
        }
        return v;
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
        ByteArrayOutputStream records = new ByteArrayOutputStream();
        // file_id: type(0,enum) manufacturer(1,uint16) product(2,uint16) serial(3,uint32z) time_created(4,uint32)
        define(records, 0, 0, new int[][]{{0, 1, 0x00}, {1, 2, 0x84}, {2, 2, 0x84}, {3, 4, 0x8C}, {4, 4, 0x86}});
        records.write(0);
        records.write(5);
        le(records, 255, 2);
        le(records, 1, 2);
        le(records, 1, 4);
        le(records, createdUnixSeconds - FIT_EPOCH_OFFSET, 4);
        // workout: sport(4,enum) num_valid_steps(6,uint16) wkt_name(8,string 32)
        define(records, 1, 26, new int[][]{{4, 1, 0x00}, {6, 2, 0x84}, {8, 32, 0x07}});
        records.write(1);
        records.write(2);
        le(records, steps.length, 2);
        string(records, name, 32);
        // workout_step: message_index(254) wkt_step_name(0,string 16) duration_type(1) duration_value(2)
        // target_type(3) target_value(4) custom_target_value_low(5) custom_target_value_high(6) intensity(7)
        define(records, 2, 27, new int[][]{{254, 2, 0x84}, {0, 16, 0x07}, {1, 1, 0x00}, {2, 4, 0x86},
                {3, 1, 0x00}, {4, 4, 0x86}, {5, 4, 0x86}, {6, 4, 0x86}, {7, 1, 0x00}});
        for (int i = 0; i < steps.length; i++) {
            Step st = steps[i];
            records.write(2);
            le(records, i, 2);
            string(records, st.name, 16);
            records.write(0); // duration by time
            le(records, st.seconds * 1000L, 4);
            int percentOf = st.targetType == 4 ? 100 : 101; // FTP or MHR
            records.write(st.targetType < 0 ? 2 : percentOf); // 2 = open
            le(records, 0, 4);
            le(records, st.targetType < 0 ? 0 : st.low + 100000, 4);
            le(records, st.targetType < 0 ? 0 : st.high + 100000, 4);
            records.write(st.intensity);
        }
        byte[] body = records.toByteArray();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] header = new byte[14];
        header[0] = 14;
        header[1] = 0x20;
        header[2] = (byte) (2140 & 0xFF);
        header[3] = (byte) (2140 >> 8);
        header[4] = (byte) body.length;
        header[5] = (byte) (body.length >> 8);
        header[6] = (byte) (body.length >> 16);
        header[7] = (byte) (body.length >> 24);
        header[8] = '.';
        header[9] = 'F';
        header[10] = 'I';
        header[11] = 'T';
        int hcrc = crc(header, 0, 12, 0);
        header[12] = (byte) hcrc;
        header[13] = (byte) (hcrc >> 8);
        out.write(header, 0, 14);
        out.write(body, 0, body.length);
        int crc = crc(header, 0, 14, 0);
        crc = crc(body, 0, body.length, crc);
        out.write(crc & 0xFF);
        out.write((crc >> 8) & 0xFF);
        return out.toByteArray();
    }

    private static void define(ByteArrayOutputStream out, int local, int global, int[][] fields) {
        out.write(0x40 | local);
        out.write(0);
        out.write(0);
        le(out, global, 2);
        out.write(fields.length);
        for (int[] f : fields) {
            out.write(f[0]);
            out.write(f[1]);
            out.write(f[2]);
        }
    }

    private static void le(ByteArrayOutputStream out, long v, int size) {
        for (int i = 0; i < size; i++) {
            out.write((int) (v >> (8 * i)) & 0xFF);
        }
    }

    private static void string(ByteArrayOutputStream out, String s, int size) {
        byte[] b = s.getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < size; i++) {
            out.write(i < b.length && i < size - 1 ? b[i] : 0);
        }
    }

    private static final int[] CRC_TABLE = {
            0x0000, 0xCC01, 0xD801, 0x1400, 0xF001, 0x3C00, 0x2800, 0xE401,
            0xA001, 0x6C00, 0x7800, 0xB401, 0x5000, 0x9C01, 0x8801, 0x4400};

    static int crc(byte[] data, int from, int to, int crc) {
        for (int i = from; i < to; i++) {
            int b = data[i] & 0xFF;
            int tmp = CRC_TABLE[crc & 0xF];
            crc = (crc >> 4) & 0x0FFF;
            crc = crc ^ tmp ^ CRC_TABLE[b & 0xF];
            tmp = CRC_TABLE[crc & 0xF];
            crc = (crc >> 4) & 0x0FFF;
            crc = crc ^ tmp ^ CRC_TABLE[(b >> 4) & 0xF];
        }
        return crc;
    }
}
