/*
 * Splits a recorded activity track into climbing and descending stretches and gathers time,
 * distance, moving time and sensor figures for each. LoadJsonData parses a JSON array of samples
 * into SamplePoint objects and passes them to statistics. statistics first runs findpeak, which
 * writes peak, valley, start and end flags directly into the shared sample array. It then pairs
 * consecutive flagged points into rising and falling segments, and grade_stat summarises each list
 * through moving_time and max_min_avg. The per-sample flag is the state handed between these
 * steps, so findpeak must run before the pairing.
 */
package com.lanbeza.active.utils;

import java.util.Arrays;
import java.util.Stack;

import org.json.JSONArray;
import org.json.JSONException;

public class UpDownHillStats {
    /**
     * Horizontal window, in the units of the sample distance field. A valley search gives up after
     * going this far from the peak, or from the current valley, without a qualifying point.
     * findpeak also thins peaks or valleys closer than half of it (200). The field is static and
     * non-final, so one change affects every instance.
     */
    static int THRESHOLD_H = 400;
    /**
     * Minimum altitude drop below a peak for a point to become the first valley candidate; for
     * example, a peak at 100 needs a point at 96 or lower.
     */
    static int THRESHOLD_V = 4;
    /**
     * Once a valley candidate exists, a further drop of at least this moves the candidate down,
     * and a rise of at least this ends the search.
     */
    static int IGNORE_VALLEY_DELTA = 3;
    /**
     * Passed as the speed threshold into moving_time and max_min_avg, so stretches and samples at
     * or below it are left out of speed and moving-time figures.
     */
    float IGNORE_SPEED_BELOW = 2.0f; // m/s ~4 mph. 3.5 mph = 1.565 m/s
    /**
     * Values written into SamplePoint.flag by findpeak. FLAG_EMPTY ('\0') equals the default char
     * value, so unflagged samples need no explicit reset.
     */
    static char FLAG_START = 'S';
    static char FLAG_PEAK = 'P';
    static char FLAG_VALLEY = 'V';
    static char FLAG_END = 'E';
    static char FLAG_EMPTY = '\0';

    /**
     * One parsed sample. Boxed fields stay null when the JSON lacked that key, except speed and
     * power, which LoadJsonData fills with 0. It is an inner class, so instances need an enclosing
     * UpDownHillStats.
     */
    public class SamplePoint {
        float distance;
        int timestamp;
        Float altitude;
        Float speed;
        Integer cadence;
        Integer heartRate;
        Integer power;
        Float position_lat,position_long;
        Integer temperature;
        /**
         * Percent grade of the gain or loss segment the point lies in, written by grade_stat. It
         * stays null for points outside every such segment.
         */
        Float slope;
        /**
         * One of the FLAG_ values; any non-empty value makes the point a segment boundary in
         * statistics.
         */
        char flag;
    }

    /**
     * Pair of sample indices {start, end}, both inclusive, bounding one gain or loss segment.
     */
    public class INDEX_MN {
        int[] indices;
        public INDEX_MN() {
            indices = new int[2];
            indices[0] = 0;
            indices[1] = 0;
        }
    }

    /**
     * Inclusive index range, from s to e, still to be searched by findpeak.
     */
    public class INDEX {
        public int e;
        public int s;
    }

    /**
     * Aggregates for one set of samples. Each array holds {max, min, avg} as returned by
     * max_min_avg, so index 2 is the average that LoadJsonData reads.
     */
    public class Stats {
        public int total_time;
        public float total_distance;
        public int total_moving_time;
        public float total_altitude_diff;
        public float slope;

        public float[] heart_rate;
        public float[] cadence;
        public float[] speed;
        public float[] power;
        public float[] temperature;
        public float[] altitude;

        public Stats() {
            total_time = 0;
            total_distance = 0;
            total_altitude_diff = 0;
            total_moving_time = 0;
            slope = 0;
            heart_rate = new float[]{0,0,0};
            cadence = new float[]{0,0,0};
            speed = new float[]{0,0,0};
            power = new float[]{0,0,0};
            temperature = new float[]{0,0,0};
            altitude = new float[]{0,0,0};
        }
    }

    public UpDownHillStats() {
    }

    /**
     * Parses the samples, runs statistics and copies the gain (index 1) and loss (index 2) figures
     * into the result object. A missing timestamp or distance, or malformed JSON, throws
     * JSONException during parsing, before any result field is set. The exception is swallowed, so
     * the caller receives the object as constructed.
     */
    public UpDownHillResultObj LoadJsonData(String jsonStr)
    {
        UpDownHillResultObj upDownHillResultObj = new UpDownHillResultObj();
        try {
            JSONArray array = new JSONArray(jsonStr);
            SamplePoint[] arr = new SamplePoint[array.length()];
            for(int i=0; i<array.length(); i++) {
                arr[i] = new SamplePoint();
                arr[i].timestamp = array.getJSONObject(i).getInt("timestamp");
                arr[i].distance = (float)array.getJSONObject(i).getDouble("distance");

                if (array.getJSONObject(i).has("position_lat")) {
                    arr[i].position_lat = (float) array.getJSONObject(i).getDouble("position_lat");
                } else {
                    System.out.println("position_lat is not key");
                }

                if (array.getJSONObject(i).has("position_long")) {
                    arr[i].position_long = (float) array.getJSONObject(i).getDouble("position_long");
                } else {
                    System.out.println("position_long is not key");
                }

                // Missing speed and power default to 0. The other optional fields stay null and
                // are handled later by null checks or by substituting 0.
                if (array.getJSONObject(i).has("speed")) {
                    arr[i].speed = (float) array.getJSONObject(i).getDouble("speed");
                } else {
                    arr[i].speed = 0.0f;
                }


                if (array.getJSONObject(i).has("cadence")) {
                    arr[i].cadence = array.getJSONObject(i).getInt("cadence");
                }

                if (array.getJSONObject(i).has("heart_rate")) {
                    arr[i].heartRate = array.getJSONObject(i).getInt("heart_rate");
                }

                if (array.getJSONObject(i).has("altitude")) {
                    arr[i].altitude = (float) array.getJSONObject(i).getDouble("altitude");
                } else {
                    System.out.println("altitude is not key");
                }

                if (array.getJSONObject(i).has("temperature")) {
                    arr[i].temperature = array.getJSONObject(i).getInt("temperature");
                } else {
                    System.out.println("temperature is not key");
                }

                if (array.getJSONObject(i).has("power")) {
                    arr[i].power = array.getJSONObject(i).getInt("power");
                } else {
                    arr[i].power = 0;
                }

                // 0 is FLAG_EMPTY, so every sample starts unflagged before findpeak runs.
                arr[i].flag = 0;
            }

            // result[0] covers the whole track, result[1] the rising segments and result[2] the
            // falling ones.
            Stats[] result = statistics(arr);

            System.out.println("total_time " + result[1].total_time + "    " + secondToTime(result[1].total_time));
            System.out.println("total_time " + result[2].total_time + "    " + secondToTime(result[2].total_time));
            System.out.println("total_distance " + String.format("%.02f", result[1].total_distance/1000));
            System.out.println("total_distance " + String.format("%.02f", result[2].total_distance/1000));
            System.out.println("speed " + String.format("%.02f", result[1].speed[2]));
            System.out.println("speed " + String.format("%.02f", result[2].speed[2]));
            System.out.println("heart_rate " + (int)Math.floor(result[1].heart_rate[2]));
            System.out.println("heart_rate " + (int)Math.floor(result[2].heart_rate[2]));
            System.out.println("cadence " + (int)Math.floor(result[1].cadence[2]));
            System.out.println("cadence " + (int)Math.floor(result[2].cadence[2]));

            System.out.println("avg temperature " + Math.round(result[0].temperature[2]));
            System.out.println("max temperature " + Math.round(result[0].temperature[0]));
            System.out.println("min temperature " + Math.round(result[0].temperature[1]));

            System.out.println("avg power " + Math.round(result[0].power[2]));

            System.out.println("gain avg temperature " + Math.round(result[1].temperature[2]));
            System.out.println("gain max temperature " + Math.round(result[1].temperature[0]));
            System.out.println("gain min temperature " + Math.round(result[1].temperature[1]));
            System.out.println("loss avg temperature " + Math.round(result[2].temperature[2]));
            System.out.println("loss max temperature " + Math.round(result[2].temperature[0]));
            System.out.println("loss min temperature " + Math.round(result[2].temperature[1]));


            upDownHillResultObj.upTotalTime = result[1].total_time;
            upDownHillResultObj.downTotalTime = result[2].total_time;
            upDownHillResultObj.upTotalDistance = result[1].total_distance/1000;
            upDownHillResultObj.downTotalDistance = result[2].total_distance/1000;
            // Rounds to two decimals: an average of 5.6789 becomes Math.round(567.89) = 568, then
            // 5.68.
            upDownHillResultObj.upSpeed = Math.round(result[1].speed[2]*100.0) / (double) 100;
            upDownHillResultObj.downSpeed = Math.round(result[2].speed[2]*100.0) / (double) 100;
            // Heart rate and cadence are floored, so 142.9 becomes 142, while temperature and
            // power below are rounded to the nearest whole number.
            upDownHillResultObj.upHeartRate = (int)Math.floor(result[1].heart_rate[2]);
            upDownHillResultObj.downHeartRate = (int)Math.floor(result[2].heart_rate[2]);
            upDownHillResultObj.upCadence = (int)Math.floor(result[1].cadence[2]);
            upDownHillResultObj.downCadence = (int)Math.floor(result[2].cadence[2]);

            upDownHillResultObj.upTemperature = Math.round(result[1].temperature[2]);
            upDownHillResultObj.downTemperature = Math.round(result[2].temperature[2]);

            upDownHillResultObj.upPower = Math.round(result[1].power[2]);
            upDownHillResultObj.downPower = Math.round(result[2].power[2]);

        } catch (JSONException e) {
        }

        return upDownHillResultObj;
    }

    /**
     * Formats a second count as h:m:s, with a day prefix when at least one full day is present.
     * Fields are not zero-padded: 3725 gives "1:2:5" and 90061 gives "1d1:1:1".
     */
    public static String secondToTime(long second) {
        long SECOND_OF_DAY = 86400;
        long d = second / SECOND_OF_DAY;
        long h = (second%SECOND_OF_DAY)/3600;
        long m = (second%3600)/60;
        long s = (second%60);

        if(d > 0) {
            return d + "d" + h + ":" + m + ":" + s;
        } else {
            return h + ":" + m + ":" + s;
        }
    }

    /**
     * Returns the index of the highest non-null altitude in the inclusive range. Only a strictly
     * greater value replaces the current best, so the first point wins on ties. Returns null when
     * no point has an altitude above -8000, for example when all altitudes are null.
     */
    Integer find_max_alt(int start, int end, SamplePoint[] arr) {
        Float max_alt = -8000.0f;
        Integer maxIndex = null;
        for(int i = start; i<end+1; i++) {
            SamplePoint point = arr[i];
            if(point.altitude != null && point.altitude > max_alt) {
                max_alt = point.altitude;
                maxIndex = i;
            }
        }

        return maxIndex;
    }

    /**
     * Walks forward from the peak, up to end, to find the valley that closes it. Returns end when
     * the peak is at end. When a valley is found, it flags the peak P and the valley V and returns
     * the refined valley index. Otherwise it returns maxIndex + 1 with no flags set, so findpeak
     * still moves past the peak.
     */
    int find_valley_after(int maxIndex, int end, SamplePoint[] arr, float threshold_h, float threshold_v) {
        Integer valley2Index = null, stopperIndex = null;
        if(maxIndex == end) {
            return end;
        }

        SamplePoint maxPoint = arr[maxIndex];

        for(int i = maxIndex + 1; i<end+1; i++) {
            SamplePoint point = arr[i];
            if(point.altitude ==  null) {
                continue;
            }

            // Without a candidate yet, the search stops once threshold_h of distance has passed,
            // and the peak counts as having no valley on this side.
            if(valley2Index == null && point.distance - maxPoint.distance >= threshold_h) {
                break;
            }

            // The first point at least threshold_v below the peak becomes the valley candidate.
            if(valley2Index == null && maxPoint.altitude - point.altitude >= threshold_v) {
                valley2Index = i;
                continue;
            }

            if(valley2Index!=null) {
                SamplePoint valley2Point = arr[valley2Index];
                // The candidate follows the descent only in steps of IGNORE_VALLEY_DELTA or more.
                // Smaller dips are skipped here and picked up later by the refinement scan.
                if(point.altitude <= valley2Point.altitude) {
                    if(valley2Point.altitude - point.altitude<IGNORE_VALLEY_DELTA) {
                        continue;
                    } else {
                        valley2Index = i;
                        continue;
                    }
                }
                //point.altitude > valley2.altitude
                else {
                    // A rise of IGNORE_VALLEY_DELTA above the candidate, or threshold_h of
                    // distance past it, ends the descent; that point becomes the stopper.
                    if (point.altitude - valley2Point.altitude >= IGNORE_VALLEY_DELTA) {
                        stopperIndex = i;
                        break;
                    } else if (point.distance - valley2Point.distance >= threshold_h) {
                        stopperIndex = i;
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }

        int valley2FinalIndex = maxIndex + 1;
        if(valley2Index!=null) {
            maxPoint.flag = FLAG_PEAK;
            SamplePoint valley2Stopper = null;
            if(stopperIndex!=null) {
                valley2FinalIndex = valley2Index;
                valley2Stopper = arr[valley2FinalIndex];
                // Picks the lowest point strictly between the candidate and the stopper. Example:
                // peak 100, then 98, then 95 (candidate, drop 5), then 94 and 93.5 (each skipped,
                // within 3 of 95), then 97 (rise 2), then 99 (rise 4, stopper). Scanning 94, 93.5
                // and 97 moves the valley to 93.5.
                for(int i=valley2Index+1; i<stopperIndex; i++) {
                    SamplePoint point = arr[i];
                    if(point.altitude != null && point.altitude < valley2Stopper.altitude){
                        valley2FinalIndex = i;
                        valley2Stopper = point;
                    }
                }
            } else {
                // With no stopper the range ran out, so the candidate is kept without refinement.
                valley2FinalIndex = valley2Index;
            }

            arr[valley2FinalIndex].flag = FLAG_VALLEY;
        }

        return valley2FinalIndex;
    }

    /**
     * Mirror of find_valley_after, walking backward toward start. It returns start when the peak
     * is at start and defaults to maxIndex - 1. A point equal in altitude to the candidate falls
     * into the rise branch rather than the drop branch.
     */
    int find_valley_before(int maxIndex, int start, SamplePoint[] arr, float threshold_h, float threshold_v) {
        Integer valley1Index = null, stopperIndex = null;
        if(maxIndex == start) {
            return start;
        }

        SamplePoint maxPoint = arr[maxIndex];

        for(int i = maxIndex - 1; i>start-1; i--) {
            SamplePoint point = arr[i];
            if(point.altitude ==  null) {
                continue;
            }

            if(valley1Index == null && maxPoint.distance - point.distance >= threshold_h) {
                break;
            }

            if(valley1Index == null && maxPoint.altitude - point.altitude >= threshold_v) {
                valley1Index = i;
                continue;
            }

            if(valley1Index!=null) {
                SamplePoint valley1Point = arr[valley1Index];
                if(point.altitude < valley1Point.altitude) {
                    if(valley1Point.altitude - point.altitude<IGNORE_VALLEY_DELTA) {
                        continue;
                    } else {
                        valley1Index = i;
                        continue;
                    }
                }
                //point.altitude >= valley1.altitude
                else {
                    if (point.altitude - valley1Point.altitude >= IGNORE_VALLEY_DELTA) {
                        stopperIndex = i;
                        break;
                    } else if (valley1Point.distance - point.distance >= threshold_h) {
                        stopperIndex = i;
                        break;
                    } else {
                        continue;
                    }
                }
            }
        }

        int valley1FinalIndex = maxIndex - 1;
        if(valley1Index!=null) {
            SamplePoint valley1Stopper = null;
            if(stopperIndex!=null) {
                valley1FinalIndex = valley1Index;
                valley1Stopper = arr[valley1FinalIndex];
                // Refinement scans from just before the candidate down to just after the stopper,
                // keeping any strictly lower altitude.
                for(int i=valley1Index-1; i>stopperIndex; i--) {
                    SamplePoint point = arr[i];
                    if(point.altitude != null && point.altitude < valley1Stopper.altitude){
                        valley1FinalIndex = i;
                        valley1Stopper = point;
                    }
                }
            } else {
                valley1FinalIndex = valley1Index;
            }

            arr[valley1FinalIndex].flag = FLAG_VALLEY;
            maxPoint.flag = FLAG_PEAK;
        }

        return valley1FinalIndex;
    }

    /**
     * Finds the highest point in [start, end] and the valley on each side of it, returning {valley
     * before, valley after}. A range with start >= end, or with no altitude at all, returns
     * {start, start}.
     */
    int[] _findpeak(int call_counter, int start, int end, SamplePoint[] arr, int threshold_h, int threshold_v) {
        int[] ret = new int[2];
        if(start >= end) {
            ret[0] = start;
            ret[1] = start;
            return ret;
        }

        Integer max = find_max_alt(start, end, arr);
        if(max  == null) {
            ret[0] = start;
            ret[1] = start;
            return ret;
        }
        int maxIndex = (int)max;
        int valley1Index = find_valley_before(maxIndex, start, arr, threshold_h, threshold_v);
        int valley2Index = find_valley_after (maxIndex,   end, arr, threshold_h, threshold_v);

        ret[0] = valley1Index;
        ret[1] = valley2Index;
        return ret;
    }

    /**
     * Flags peaks and valleys in place in three passes. The first is a range-splitting search. The
     * second thins close peaks and valleys and marks the start and end. The third clears flagged
     * points that lie on a monotonic run.
     */
    void findpeak(SamplePoint[] peakValleyArray) {
        Stack stack = new Stack();
        INDEX range = new INDEX();
        // Index 0 is outside every search range, so the first sample is never flagged P or V by
        // the search.
        range.s = 1;
        range.e = peakValleyArray.length-1;
        stack.push(range);

        int call_counter = 1;

        // Split each range around its highest peak and keep searching the remaining parts
        for (; stack.size()>0; call_counter++) {
            // The stack gives depth-first order: the left remainder is pushed last and is
            // therefore searched first.
            range = (INDEX)stack.pop();
            int start = range.s;
            int end   = range.e;
            int[] valley = _findpeak(call_counter, start, end, peakValleyArray, THRESHOLD_H, THRESHOLD_V);

            int valley1Index = valley[0];
            int valley2Index = valley[1];

            // A remainder is pushed only when it holds at least three points. Each pushed range is
            // strictly shorter than the popped one, so the loop ends.
            if(end - valley2Index > 2) {
                INDEX newRange = new INDEX();
                newRange.s = valley2Index + 1;
                newRange.e = end;
                stack.push(newRange);
            }
            if(valley1Index - start > 2) {
                INDEX newRange = new INDEX();
                newRange.s = start;
                newRange.e = valley1Index-1;
                stack.push(newRange);
            }
        }

        // Drop peaks / valleys lying closer than half the horizontal threshold, mark start and end
        SamplePoint peakConsider1 = null, peakConsider2 = null, valleyConsider1 = null;
        SamplePoint startP = null;
        // The second pass considers only points that have latitude, longitude and altitude.
        for(int i = 0; i<peakValleyArray.length; i++) {
            SamplePoint point = peakValleyArray[i];
            if( point.position_lat ==null || point.position_long==null || point.altitude==null) {
                continue;
            }

            if (point.flag == FLAG_PEAK) {
                // The first peak and the first valley seen leave through continue, so neither
                // reaches the start/end marking below.
                if (peakConsider1 == null) {
                    peakConsider1 = point;
                    continue;
                } else {
                    float timeDiff = point.distance - peakConsider1.distance;
                    // When two consecutive peaks are less than THRESHOLD_H/2 (integer 200) apart
                    // in distance, only the higher is kept; on equal altitude the earlier is
                    // cleared. The reference then moves to the current point even if it was just
                    // cleared.
                    if(timeDiff < THRESHOLD_H/2) {
                        if(point.altitude >= peakConsider1.altitude) {
                            peakConsider1.flag = FLAG_EMPTY;
                        } else {
                            point.flag = FLAG_EMPTY;
                        }
                    }
                }
                peakConsider1 = point;
            }

            if (point.flag == FLAG_VALLEY) {
                if (valleyConsider1 == null) {
                    valleyConsider1 = point;
                    continue;
                } else {
                    float timeDiff = point.distance - valleyConsider1.distance;
                    // Same thinning for valleys, keeping the lower one; on equal altitude the
                    // earlier is cleared.
                    if(timeDiff < THRESHOLD_H/2) {
                        if(point.altitude <= valleyConsider1.altitude) {
                            valleyConsider1.flag = FLAG_EMPTY;
                        } else {
                            point.flag = FLAG_EMPTY;
                        }
                    }
                }
                valleyConsider1 = point;
            }

            // The first point to reach here gets FLAG_START, overwriting any P or V flag. startP
            // then trails the latest such point, which is overwritten with FLAG_END after the
            // loop.
            if(startP == null) {
                point.flag = FLAG_START;
                peakValleyArray[i].flag = FLAG_START;
            }
            startP = point;

        }

        if(startP!=null) {
            startP.flag = FLAG_END;
        }

        // Drop flagged points lying on a monotonic run between their flagged neighbours
        peakConsider1 = null; peakConsider2 = null;
        // Slides an anchor (peakConsider1), a middle (peakConsider2) and the current point over
        // the non-empty flags. A middle whose altitude lies between its neighbours, inclusive, is
        // cleared and the anchor stays; otherwise the anchor advances. Altitudes 100, 105, 110
        // clear 105, while 100, 110, 105 keep 110. The first anchor and the point left in the
        // middle slot at the end are never cleared.
        for(int i=0; i<peakValleyArray.length; i++) {
            SamplePoint point = peakValleyArray[i];
            if(point.flag == FLAG_EMPTY) {
                continue;
            }

            if(peakConsider1 == null) {
                peakConsider1 = point;
            } else if(peakConsider2 == null) {
                peakConsider2 = point;
            } else {
                SamplePoint peakcheck = peakConsider1;
                // findpeak sets flags only on points with a non-null altitude, so these
                // comparisons unbox safely for the flags it wrote.
                if (peakcheck.altitude <= peakConsider2.altitude && peakConsider2.altitude <= point.altitude) {
                    peakConsider2.flag = FLAG_EMPTY;
                } else if (peakcheck.altitude >= peakConsider2.altitude && peakConsider2.altitude >= point.altitude) {
                    peakConsider2.flag = FLAG_EMPTY;
                } else {
                    peakConsider1 = peakConsider2;
                }

                peakConsider2 = point;
            }
        }

    }

    /**
     * Sums timestamp gaps between consecutive samples that both have a speed, when the gap is
     * under 12 and their mean speed exceeds the threshold. Speeds 3 and 2 with a gap of 5 give a
     * mean of 2.5 > 2.0, so 5 is added. A gap of 12 or more counts as a pause and is skipped. The
     * parameter hides the field of the same name.
     */
    int moving_time(SamplePoint[] pointArray, float IGNORE_SPEED_BELOW){
        int total_time = 0;
        float THRESHOLD_IGNORE = 12;
        for(int i = 0; i<pointArray.length-1;) {
            SamplePoint point = pointArray[i];
            if(point.speed == null) {
                i = i + 1;
                continue;
            }

            if(pointArray[i+1].speed == null) {
                i = i + 1;
                continue;
            }

            int time = pointArray[i+1].timestamp - point.timestamp;
            float avg_speed = (point.speed + pointArray[i+1].speed)/(float)2.0;
            if(time<THRESHOLD_IGNORE && avg_speed > IGNORE_SPEED_BELOW) {
                total_time += time;
            }

            i = i + 1;
        }

        return total_time;
    }

    /**
     * Returns {max, min, avg} over the values strictly above the threshold. With threshold 0,
     * zeros standing for absent readings drop out: {0, 150, 160} gives {160, 150, 155}. Empty
     * input gives {0, 0, 0}. If nothing passes, max and min stay at values[0] and avg is 0/0, that
     * is NaN.
     */
    float[] max_min_avg(float[] values, float IGNORE_SPEED_BELOW) {
        float max = 0, min = 0, avg = 0;
        max = 0; min = 0; avg = 0;
        if(values.length > 0) {
            max = values[0];
            min = values[0];
            float count = 0;
            for(int i=0; i<values.length; i++){
                if(values[i] > IGNORE_SPEED_BELOW) {
                    max = count == 0 ? values[i] : Math.max(max, values[i]);
                    min = count == 0 ? values[i] : Math.min(min, values[i]);
                    avg += values[i];
                    count += 1;
                }
            }
            avg = avg / count;
        }

        float[] ret = {max, min, avg};
        return ret;
    }

    /**
     * Summarises one list of segments. Per segment it sums time, floored distance and altitude
     * change, stamps the percent grade onto its points and adds its moving time. It then pools all
     * segment points into one array to get {max, min, avg} for heart rate, cadence, speed, power
     * and temperature.
     */
    Stats grade_stat(Stack<INDEX_MN> gradeIndexStack, SamplePoint[] peakValleyArray) {
        Stats gradeStat = new Stats();

        int total_time = 0;
        float total_distance = 0;
        float total_altitude_diff = 0;
        int total_moving_time = 0;
        Stack slopeStack = new Stack();
        Stack listOfSegementPoints = new Stack();

        for(int i=0; i<gradeIndexStack.size(); i++) {
            INDEX_MN indexPair = gradeIndexStack.get(i);
            int startIndex = indexPair.indices[0];
            int endIndex = indexPair.indices[1];
            SamplePoint pointStart = peakValleyArray[startIndex];
            SamplePoint pointEnd = peakValleyArray[endIndex];

            int time = pointEnd.timestamp - pointStart.timestamp;
            // Distance is floored, so 412.7 becomes 412, and the same floored value feeds both the
            // slope and the total.
            float distance = (float)Math.floor(pointEnd.distance - pointStart.distance);
            float altitude_diff = pointEnd.altitude - pointStart.altitude;
            float slope;
            if(distance == 0) {
                slope = 0;
            } else {
                // Percent grade: a rise of 20 over 400 gives 5, and loss segments give negative
                // values.
                slope = altitude_diff * 100 / distance;
            }

            // Only segments longer than 100 are recorded. Whether any were recorded is the only
            // use of this stack: it decides below whether the overall slope is computed or left at
            // 0.
            if(distance > 100) {
                slopeStack.push(Math.abs(slope));
            }


            total_time += time;
            total_distance += distance;
            total_altitude_diff += altitude_diff;

            SamplePoint[] startEndSegment = new SamplePoint[endIndex - startIndex + 1];
            startEndSegment = Arrays.copyOfRange(peakValleyArray, startIndex, endIndex + 1);

            // A boundary point shared by two segments keeps the slope of the one processed later.
            for(int j = startIndex; j<=endIndex; j++) {
                peakValleyArray[j].slope = slope;
            }

            total_moving_time += moving_time(startEndSegment, IGNORE_SPEED_BELOW);
            listOfSegementPoints.push(startEndSegment);
        }

        int totalSegmentSize = 0;
        for(int i=0; i<listOfSegementPoints.size(); i++) {
            SamplePoint[] segment = (SamplePoint[])listOfSegementPoints.get(i);
            totalSegmentSize += segment.length;
        }

        float[] values;

        // Segments are concatenated in list order, so a point belonging to two segments in this
        // list appears twice.
        SamplePoint[] merged = new SamplePoint[totalSegmentSize];
        int index = 0;
        for(int i=0; i<listOfSegementPoints.size(); i++) {
            SamplePoint[] segment = (SamplePoint[])listOfSegementPoints.get(i);
            for(int j=0; j<segment.length; j++) {
                merged[index++] = segment[j];
            }
        }

        float[] max_min_avg;
        if(totalSegmentSize > 0) {
            values = new float[merged.length];

            for(int j=0; j<values.length; j++) {
                try {
                    // A null heart rate throws NullPointerException on unboxing. It is caught and
                    // printed, and the slot stays 0 because values is new; the threshold of 0 then
                    // excludes it.
                    values[j] = merged[j].heartRate;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            max_min_avg = max_min_avg(values, 0);
            gradeStat.heart_rate = max_min_avg;

            for(int j=0; j<values.length; j++) {
                try {
                    values[j] = merged[j].cadence != null ? merged[j].cadence : 0;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            max_min_avg = max_min_avg(values, 0);
            gradeStat.cadence = max_min_avg;

            for(int j=0; j<values.length; j++) {
                // Speed and power unbox directly, since LoadJsonData always sets both.
                values[j] = merged[j].speed;
            }
            max_min_avg = max_min_avg(values, IGNORE_SPEED_BELOW);
            gradeStat.speed = max_min_avg;

            for(int j=0; j<values.length; j++) {
                values[j] = merged[j].power;
            }
            max_min_avg = max_min_avg(values, 0);
            gradeStat.power = max_min_avg;

            for(int j=0; j<values.length; j++) {
                values[j] = merged[j].temperature != null ? merged[j].temperature : 0;
            }
            max_min_avg = max_min_avg(values, 0);
            gradeStat.temperature = max_min_avg;
        }

        gradeStat.total_time = total_time;
        gradeStat.total_distance = total_distance;
        gradeStat.total_altitude_diff = total_altitude_diff;
        gradeStat.total_moving_time = total_moving_time;
        // Overall grade is total altitude change * 100 / total distance, so -30 over 600 gives -5.
        // It is computed only when some segment exceeded 100 in distance.
        if (slopeStack.size() == 0) {
            gradeStat.slope = 0;
        } else {
            if(total_distance > 0) {
                gradeStat.slope = total_altitude_diff * 100 / total_distance;
            } else {
                gradeStat.slope = 0;
            }
        }

        return gradeStat;
    }

    /**
     * Runs findpeak, builds whole-track stats, then splits consecutive flagged points into rising
     * and falling pairs for grade_stat. Needs at least one sample, since it reads the first and
     * last.
     */
    public Stats[] statistics(SamplePoint[] peakValleyArray) {
        findpeak(peakValleyArray);

        for(int i=0; i<peakValleyArray.length; i++) {
            if(peakValleyArray[i].flag == FLAG_EMPTY) {
                continue;
            }

            // Slopes are assigned later by grade_stat, so for samples straight from LoadJsonData
            // this prints null.
            System.out.println(i + " " + peakValleyArray[i].slope + " " + peakValleyArray[i].flag);
        }

        SamplePoint startPoint = peakValleyArray[0];
        SamplePoint endPoint = peakValleyArray[peakValleyArray.length - 1];

        // Whole-track time and distance are last minus first, pauses included; moving time is kept
        // separately.
        int total_time = endPoint.timestamp - startPoint.timestamp;
        float total_distance = endPoint.distance - startPoint.distance;

        float[] values = new float[peakValleyArray.length];
        int total_moving_time = moving_time(peakValleyArray, IGNORE_SPEED_BELOW);

        Stats gradeStat = new Stats();
        gradeStat.total_time = total_time;
        gradeStat.total_distance = total_distance;
        gradeStat.total_moving_time = total_moving_time;

        int m = 0;
        for(int i=0; i<peakValleyArray.length; i++) {
            // Altitudes are packed to the front of values. The zero slots left at the end, and any
            // altitude at or below 0, are dropped by the threshold of 0.
            if(peakValleyArray[i].altitude!=null) {
                values[m++] = peakValleyArray[i].altitude;
            }
        }
        float[] max_min_avg = max_min_avg(values, 0);
        gradeStat.altitude = max_min_avg;

        m = 0;
        for(int i=0; i<peakValleyArray.length; i++) {
            if(peakValleyArray[i].heartRate!=null) {
                values[m++] = peakValleyArray[i].heartRate;
            }
        }
        // Heart rate and cadence are trimmed to the filled length m before aggregation.
        max_min_avg = max_min_avg(Arrays.copyOf(values, m), 0);
        gradeStat.heart_rate = max_min_avg;

        m = 0;
        for(int i=0; i<peakValleyArray.length; i++) {
            if(peakValleyArray[i].cadence!=null) {
                values[m++] = peakValleyArray[i].cadence;
            }
        }
        max_min_avg = max_min_avg(Arrays.copyOf(values, m), 0);
        gradeStat.cadence = max_min_avg;

        // Speed and power fill slot i directly, which covers every slot when the field is always
        // set, as LoadJsonData does.
        for(int i=0; i<peakValleyArray.length; i++) {
            if(peakValleyArray[i].speed!=null) {
                values[i] = peakValleyArray[i].speed;
            }
        }
        max_min_avg = max_min_avg(values, IGNORE_SPEED_BELOW);
        gradeStat.speed = max_min_avg;

        for(int i=0; i<peakValleyArray.length; i++) {
            if(peakValleyArray[i].power!=null) {
                values[i] = peakValleyArray[i].power;
            }
        }
        max_min_avg = max_min_avg(values, 0);
        gradeStat.power = max_min_avg;

        // Missing temperatures become 0, which the threshold then excludes.
        for(int i=0; i<peakValleyArray.length; i++) {
            if(peakValleyArray[i].temperature !=null) {
                values[i] = peakValleyArray[i].temperature;
            } else {
                values[i] = 0;
            }
        }
        max_min_avg = max_min_avg(values, 0);
        gradeStat.temperature = max_min_avg;

        Stack gradeIndexStack = new Stack();
        // Holds the indices of all flagged points in array order; each consecutive pair bounds one
        // candidate segment.
        for(int i = 0; i<peakValleyArray.length; i++) {
            if(peakValleyArray[i].flag != FLAG_EMPTY) {
                gradeIndexStack.add(i);
            }
        }

        Stack<INDEX_MN> gainIndexStack = new Stack<>();
        Stack<INDEX_MN> lossIndexStack = new Stack<>();

        for(int i=0; i<gradeIndexStack.size()-1; i++) {
            int idx1 = (int)gradeIndexStack.get(i);
            int idx2 = (int)gradeIndexStack.get(i+1);

            // Rising pairs go to gain and falling pairs to loss; pairs at equal altitude go to
            // neither.
            if(peakValleyArray[idx1].altitude < peakValleyArray[idx2].altitude) {
                INDEX_MN indexPair = new INDEX_MN();
                indexPair.indices[0] = idx1;
                indexPair.indices[1] = idx2;
                gainIndexStack.push(indexPair);
            } else if(peakValleyArray[idx1].altitude > peakValleyArray[idx2].altitude) {
                INDEX_MN indexPair = new INDEX_MN();
                indexPair.indices[0] = idx1;
                indexPair.indices[1] = idx2;
                lossIndexStack.push(indexPair);
            }
        }

        Stats gainGradeStats = new Stats();
        gainGradeStats = grade_stat(gainIndexStack, peakValleyArray);
        Stats lossGradeStats = new Stats();
        lossGradeStats = grade_stat(lossIndexStack, peakValleyArray);

        // Result order is whole track, gain, loss, matching the indices LoadJsonData reads.
        Stats[] ret = new Stats[3];
        ret[0] = gradeStat;
        ret[1] = gainGradeStats;
        ret[2] = lossGradeStats;

        return ret;
    }

}
