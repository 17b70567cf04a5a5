/*
 * Draws a combined chart of speed over altitude for one activity result, against distance or
 * against time. setList must run first: it stores the two sample lists, fills the average and
 * maximum labels, scans for the altitude and speed extremes that become the axis ranges, then
 * posts a distance drawing through updateUiItem. drawLine is the single entry for drawing and is
 * reached from setList and from onSwitchListener. Each draw method builds its entry lists only
 * while they are empty and reuses them on later switches. countTimeData and countData fill those
 * same cached lists another way, with sample positions on the X axis.
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.lanbeza.active.vm.base.analysis.Speed;
import com.lanbeza.active.vm.base.analysis.SpeedAltitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.evlavan.utils.MonitorUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds a single CombinedChart; getChart2 returns null, so only this chart is exposed to the base
 * class.
 */
public class ResultAnalysisSpeedItem extends ResultAnalysisBaseItem<Speed, Altitude> {
    private CombinedChart chart;
    private ArrayList<Speed> speedList;
    private ArrayList<Altitude> altitudeList;
    /**
     * Speed and altitude samples paired by equal time, built by createTimeList and read by
     * countTimeData.
     */
    private ArrayList<SpeedAltitude> timeList;

    /**
     * Cached chart points: the dis lists use distance (or a position from countData) as X, and the
     * time lists use time (or a per-second position from countTimeData); once filled, they are
     * reused on every redraw.
     */
    List<Entry> disAltList = new ArrayList<>();
    List<Entry> disSpeedList = new ArrayList<>();
    List<Entry> timeAltList = new ArrayList<>();
    List<Entry> timeSpeedList = new ArrayList<>();

    /**
     * Divisor for altitude in countTimeData; when it is 0, the gap filling there repeats the
     * previous point instead of stepping.
     */
    float proportion;

    private String speedMax;

    /**
     * alt_max and speed_max start at 0, so all-negative samples leave the maximum at 0; alt_min is
     * reset by the first sample, while speed_min only moves once a value falls below 999.
     */
    float alt_max = 0;
    float alt_min = 999;

    float speed_max = 0;
    float speed_min = 999;
    /**
     * Multiplier applied to speed values in countTimeData and countData.
     */
    float speedProportion;

    float maxSpeed = 0;

    /**
     * At most two decimals with no trailing zeros, e.g. 12.0 formats as "12" and 7.25 as "7.25".
     */
    DecimalFormat decimalFormat = new DecimalFormat("##0.##");

    public ResultAnalysisSpeedItem(Context context) {
        // The key "distance" matches the mode that setList draws first.
        super(context, 4097, "distance");
        setView();
    }

    /**
     * Replaces whatever the bottom layout holds with a new CombinedChart at full width and 165 dp
     * height.
     */
    private void setView() {
        Context context = getContext();
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    @Override
    public void setList(ArrayList<Speed> speedList, ArrayList<Altitude> altitudeList, String speedAvg, String maxSpeed) {
        this.speedList = speedList;
        this.altitudeList = altitudeList;

        this.speedMax = maxSpeed;
        // Like the two parses below, this one is guarded. A null or non-numeric maxSpeed keeps the
        // unconverted value.
        if (!AppUnitUtil.isAppUnitMetric()) {
            try {
                this.speedMax = String.valueOf(Utils.convertKmH(Float.parseFloat(speedMax)));
            } catch (Exception e) {
            }
        }

        binding.indexText.setText(App.get("Speed(kmh)"));

        // Each label falls back to "0" when its string is null or does not parse; otherwise the
        // parsed value goes through convertKmH and decimalFormat.
        String avg = "0";
        if (speedAvg != null) {
            try {
                avg = decimalFormat.format(Utils.convertKmH(Float.parseFloat(speedAvg)));
            } catch (Exception e) {
                avg = "0";
            }
        }
        String max = "0";
        if (maxSpeed != null) {
            try {
                max = decimalFormat.format(Utils.convertKmH(Float.parseFloat(maxSpeed)));
            } catch (Exception e) {
            }
        }
        binding.subText1.setText(avg);
        binding.subText2.setText(max);

        // Scans raw meters; convertM is applied only after both scans, which puts the extremes in
        // the same unit as the altitude points that drawDisImage and drawTimeImage plot.
        for (int i = 0; i < altitudeList.size(); i++) {
            Altitude item = altitudeList.get(i);
            if (item.meter > alt_max) {
                alt_max = item.meter;
            }
            if (i == 0 || item.meter < alt_min) {
                alt_min = item.meter;
            }
        }

        for (int i = 0; i < speedList.size(); i++) {
            Speed item = speedList.get(i);
            // Uses the same 3.6 factor as the draw methods' speed points, so speed_max bounds the
            // plotted line; e.g. kmh 2.5 gives 9.0.
            float speed = item.kmh * 3.6f;

            if (speed < speed_min) {
                speed_min = speed;
            }
            if (speed > speed_max) {
                speed_max = speed;
            }
        }

        Log.d("圖表演3", String.format("換算前 速度最小[%f] 最大[%f] ", speed_min, speed_max));

        // 轉換單位
        alt_min = Utils.convertM(alt_min);
        alt_max = Utils.convertM(alt_max);

        Log.d("圖表演3", String.format("速度最小[%f] 最大[%f] ", speed_min, speed_max));

        // Drawing runs on the UI thread, like the labels set above.
        updateUiItem(new Runnable() {
            @Override
            public void run() {
                drawLine("distance");
            }
        });
    }

    /**
     * Compares every speed sample with every altitude sample (speed count times altitude count
     * checks), skips null entries, and keeps one SpeedAltitude for each pair with equal time. If
     * nothing matches, a single all-zero sample is added, so timeList is never empty after this
     * runs.
     */
    private void createTimeList() {
        timeList = new ArrayList<>();
        Log.d("susan", "speedList:" + speedList.size());
        Log.d("susan", "altitudeList:" + altitudeList.size());

        for (int i = 0; i < speedList.size(); i++) {
            for (int j = 0; j < altitudeList.size(); j++) {
                if (speedList.get(i) == null || altitudeList.get(j) == null) {
                    continue;
                }
                if (speedList.get(i).time == altitudeList.get(j).time) {
                    Speed itemA = speedList.get(i);
                    Altitude itemB = altitudeList.get(j);

                    SpeedAltitude speedAltitude = new SpeedAltitude(itemA.time, itemA.distance, itemB.meter, itemA.kmh);
                    timeList.add(speedAltitude);
                }
            }
        }
        if (timeList.size() == 0) {
            SpeedAltitude speedAltitude = new SpeedAltitude(0, 0, 0, 0);
            timeList.add(speedAltitude);
        }
    }

    @Override
    protected void onSwitchListener(String key) {
        drawLine(key);
    }

    /**
     * X axis labels are set for the key before drawing; a key other than distance or time only
     * runs initXAxisLabelCustom.
     */
    private void drawLine(String key) {
        initXAxisLabelCustom(key);
        if (key.equalsIgnoreCase("distance")) {
            drawDisImage();
        } else if (key.equalsIgnoreCase("time")) {
            drawTimeImage();
        }
    }

    /**
     * Turns timeList into one point per second on a position X axis and fills any gap between
     * samples. It assumes timeList is sorted by time and that timeAltList and timeSpeedList start
     * empty, because a non-empty list is taken to mean that a previous sample exists at i - 1.
     */
    private void countTimeData() {
        Log.d("amap", "timeList.size: " + timeList.size());
        int j = 0;
        float max = 0;
        for (int i = 0; i < timeList.size(); i++) {
            SpeedAltitude item = timeList.get(i);
            if (timeAltList.size() > 0) {
                SpeedAltitude preItem = timeList.get(i - 1);
                // Samples exactly 1000 ms apart join directly. For preItem.time 1000 and item.time
                // 4000, count is 3 and k takes 2000 and 3000 (1000 is the previous sample itself),
                // adding two fill points before the current one.
                if (item.time != preItem.time + 1000) {
                    int count = (int) (item.time - preItem.time) / 1000;
                    float slope = (item.meter - preItem.meter) / count;

                    Entry preTimeEntry = timeAltList.get(j - 1);
                    for (int k = (int) preItem.time; k < item.time; k = k + 1000) {
                        if (k != (int) preItem.time) {
                            float yValue;
                            // With no altitude change or a zero proportion, the fill repeats the
                            // previous Y. Otherwise the first fill point has j equal to preX + 1,
                            // so it starts at preItem.meter / proportion and each following point
                            // adds one slope.
                            if (slope == 0 || proportion == 0) {
                                yValue = preTimeEntry.getY();
                            } else {
                                yValue = (preItem.meter + ((float) j - preTimeEntry.getX() - 1) * slope) / proportion;
                            }
                            Entry entry = new Entry((float) j, yValue);
                            timeAltList.add(entry);
                            j++;
                        }
                    }
                }
            }
            Entry entry = new Entry((float) j, item.meter / proportion);
            timeAltList.add(entry);
            j++;

            if (Utils.convertKmH(item.kmh) > max) {
                max = Utils.convertKmH(item.kmh);
            }
        }

        int index = 0;
        for (int i = 0; i < timeList.size(); i++) {
            SpeedAltitude item = timeList.get(i);
            if (timeSpeedList.size() > 0) {
                SpeedAltitude preItem = timeList.get(i - 1);

                if (item.time != preItem.time + 1000) {
                    int count = (int) (item.time - preItem.time) / 1000;
                    // Example: kmh 6 over a 3-second gap gives kmhSlope 2; at the first fill point
                    // index - preX - 1 is 0, so its 0 is replaced by the previous Y, and the
                    // second fill point gets 1 * 2 * speedProportion.
                    float kmhSlope = item.kmh / count;
                    Entry preEntry = timeSpeedList.get(index - 1);
                    // Fill points stay flat when kmhSlope is 0 or when the distance between the
                    // two samples does not exceed getDistanceLevel (see isNeedCount).
                    if (kmhSlope == 0 || !isNeedCount(preItem.distance - item.distance)) {
                        for (int k = (int) preItem.time; k < item.time; k = k + 1000) {
                            if (k != (int) preItem.time) {
                                Entry entry = new Entry((float) index, preEntry.getY());
                                timeSpeedList.add(entry);
                                index++;
                            }
                        }
                    } else {
                        for (int k = (int) preItem.time; k < item.time; k = k + 1000) {
                            if (k != (int) preItem.time) {
                                float yValue = ((float) index - preEntry.getX() - 1) * kmhSlope * speedProportion;
                                if (yValue == 0) {
                                    yValue = preEntry.getY();
                                }
                                Entry entry = new Entry((float) index, yValue);
                                timeSpeedList.add(entry);
                                index++;
                            }
                        }
                    }
                }
            }
            Entry entry = new Entry((float) index, Utils.convertKmH(item.kmh) * speedProportion);
            timeSpeedList.add(entry);
            index++;
        }
    }

    /**
     * Builds the time points on first use, with sample time as X; the loop walks altitudeList's
     * length and reads speedList at the same index, so speedList must be at least as long.
     */
    private void drawTimeImage() {
        if (timeAltList.size() == 0) {
            for (int i = 0; i < altitudeList.size(); i++) {
                Speed itemA = speedList.get(i);
                Entry entryA = new Entry((float) itemA.time, itemA.kmh * 3.6f);
                timeSpeedList.add(entryA);
                Altitude itemB = altitudeList.get(i);
                Entry entryB = new Entry((float) itemB.time, Utils.convertM(itemB.meter));
                timeAltList.add(entryB);
            }
        }
        Log.d("susan", "timeAltList:" + timeAltList.size());
        Log.d("susan", "timeSpeedList:" + timeSpeedList.size());
        LineDataSet set1 = new LineDataSet(timeAltList, App.get("Altitude"));
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getColor(R.color.analysis_line_color));     // 陰影顏色
        set1.setColor(getColor(R.color.analysis_line_color));      // 線的顏色
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);                             // 數據集右邊
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);
        // The converted alt_min given to AltFillFormatter is the same value that sets the right
        // axis floor below.
        set1.setFillFormatter(new AltFillFormatter(alt_min));

        LineDataSet set2 = new LineDataSet(timeSpeedList, App.get("Speed"));            // 準備線圖的點資料
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);                        // 數據集左邊
        set2.setDrawCircles(false);
        set2.setColor(getColor(R.color.analysis_front_line_color));
        set2.setLineWidth(1f);              // 線的寬度
        set2.setDrawValues(false);

        LineData lineData = new LineData();
        lineData.addDataSet(set1);                                      // 加第一個班底的圖
        lineData.addDataSet(set2);                                      // 加第二個前景圖

        CombinedData data = new CombinedData();
        data.setData(lineData);                                         // 開始準備畫圖

        setDefaultChartStyle(chart);

        // Altitude on the right axis spans the converted extremes; speed on the left axis runs
        // from 0 to speed_max, which was found with the same 3.6 factor as the points.
        setRightYAxisMinMaxRange(chart, alt_min, alt_max);
        setLeftYAxisMinMaxRange(chart, 0, speed_max);

        chart.setData(data);
    }

    /**
     * Builds the distance points on first use, with distance as X; speedList drives the loop and
     * altitudeList is read at the same index, so altitudeList must be at least as long. A point
     * whose X equals the last kept X is dropped: distances 0.5, 0.5, 0.6 keep the first 0.5 and
     * 0.6.
     */
    private void drawDisImage() {
        if (this.disAltList.size() == 0) {
            for (int i = 0; i < speedList.size(); i++) {
                Speed itemA = speedList.get(i);
                Entry entryA = new Entry(itemA.distance, itemA.kmh * 3.6f);

                Log.d("圖表演4", String.format("第[%d] 速度[%f] 距離[%f] 時間[%d]", i, Utils.convertKmH(itemA.kmh), itemA.distance, itemA.time));

                if (this.disSpeedList.size() > 0) {
                    Entry last = this.disSpeedList.get(this.disSpeedList.size() - 1);
                    if (last.getX() != entryA.getX()) {
                        this.disSpeedList.add(entryA);
                    }
                } else {
                    this.disSpeedList.add(entryA);
                }
                Altitude itemB = altitudeList.get(i);
                Entry entryB = new Entry(itemB.distance, Utils.convertM(itemB.meter));

                if (this.disAltList.size() > 0) {
                    Entry last = this.disAltList.get(this.disAltList.size() - 1);
                    if (last.getX() != entryB.getX()) {
                        this.disAltList.add(entryB);
                    }
                } else {
                    this.disAltList.add(entryB);
                }
            }
        }
        Log.d("susan", "disAltList:" + this.disAltList.size());
        // 準備線圖的點資料
        LineDataSet set1 = new LineDataSet(this.disAltList, App.get("Altitude"));
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);                             // 數據集右邊
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getColor(R.color.analysis_line_color));     // 陰影顏色
        set1.setColor(getColor(R.color.analysis_line_color));      // 線的顏色
        set1.setHighlightEnabled(false);
        set1.setDrawValues(false);
        set1.setFillFormatter(new AltFillFormatter(alt_min));

        Log.d("susan", "disSpeedList:" + this.disSpeedList.size());
        LineDataSet set2 = new LineDataSet(this.disSpeedList, App.get("Speed"));
        set2.setAxisDependency(YAxis.AxisDependency.LEFT);                        // 數據集左邊
        set2.setDrawCircles(false);
        set2.setColor(getColor(R.color.analysis_front_line_color));
        set2.setLineWidth(1f);              // 線的寬度
        set2.setDrawValues(false);

        LineData lineData = new LineData();
        lineData.addDataSet(set1);                                      // 加第一個班底的圖
        lineData.addDataSet(set2);                                      // 加第二個前景圖

        CombinedData data = new CombinedData();
        data.setData(lineData);                                         // 開始準備畫圖

        setDefaultChartStyle(chart);

        setRightYAxisMinMaxRange(chart, alt_min, alt_max);
        setLeftYAxisMinMaxRange(chart, 0, speed_max);

        chart.setData(data);
    }

    /**
     * Appends one point per list element at X positions 0, 1, 2 and so on, with altitude divided
     * by mProportion and converted speed multiplied by speedProportion. Once these lists hold
     * points, drawDisImage reuses them instead of building distance-keyed points.
     */
    public void countData(ArrayList<SpeedAltitude> list, float mProportion) {
        Log.d("susan", "size: " + list.size());
        float index = 0.0f;
        for (int i = 0; i < list.size(); i++) {
            SpeedAltitude item = list.get(i);
            SpeedAltitude item1 = list.get(i);

            if (disAltList.size() == 0) {
                Entry entry = new Entry(index, item.meter / mProportion);
                disAltList.add(entry);

                Entry speedEntry = new Entry(index, Utils.convertKmH(item1.kmh) * speedProportion);
                disSpeedList.add(speedEntry);
            } else {
                SpeedAltitude preItem = list.get(i - 1);
                Entry entry = new Entry(index, item.meter / mProportion);
                disAltList.add(entry);

                Entry speedEntry = new Entry(index, Utils.convertKmH(item1.kmh) * speedProportion);
                disSpeedList.add(speedEntry);
            }
            index += 1;
        }
    }

    /**
     * Rounds to two decimals: 1.236 becomes 123.6, rounds to 124 and divides back to 1.24.
     */
    private double getValueTwo(double value) {
        return (double) Math.round(value * 100) / 100;
    }

    /**
     * The sign of the distance is ignored and the value is scaled by 1000 before the comparison;
     * e.g. -0.004 scales to 4, which passes only if the level is below 4.
     */
    private boolean isNeedCount(float distance) {
        float limit = getDistanceLevel();

        android.util.Log.d("isNeedCount", "level: " + limit);
        float diff = Math.abs(distance) * 1000;
        return diff > limit;
    }

    @Override
    protected CombinedChart getChart() {
        return chart;
    }

    @Override
    protected CombinedChart getChart2() {
        return null;
    }
}
