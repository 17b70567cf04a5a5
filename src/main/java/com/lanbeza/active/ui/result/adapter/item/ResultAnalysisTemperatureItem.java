/*
 * Draws a combined chart of temperature over altitude for one activity result, against distance or
 * against time. setList must run first: it scans both lists in step for their extremes, converts
 * them with the unit helpers, posts the minimum and maximum labels through updateUiItem, and draws
 * distance mode at once. drawLine, reached from setList and from onSwitchListener, picks the draw
 * method. Each draw method builds its entry lists only while they are empty and reuses them
 * afterwards, and both axes are bounded by the converted extremes from setList.
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.lanbeza.active.vm.base.analysis.Temperature;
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

public class ResultAnalysisTemperatureItem extends ResultAnalysisBaseItem<Temperature, Altitude> {
    private CombinedChart chart;
    private ArrayList<Temperature> temperatureList;
    private ArrayList<Altitude> altitudeList;

    /**
     * Distance-mode temperature points; lineEntryList holds the matching altitude points, while
     * altEntryList and tepEntryList serve time mode.
     */
    List<Entry> lineEntryList2 = new ArrayList<Entry>();
    float alt_max = 0;
    /**
     * alt_max starts at 0, so it never ends below 0; alt_min is reset by the first sample.
     */
    float alt_min = 999;

    List<Entry> lineEntryList = new ArrayList<Entry>();
    List<Entry> altEntryList = new ArrayList<Entry>();
    List<Entry> tepEntryList = new ArrayList<Entry>();
    /**
     * Seeds for the scans in setList: min never ends above 999; max starts from the first sample.
     */
    float min = 999;
    float max = 0;
    float mProportion;

    public ResultAnalysisTemperatureItem(Context context) {
        super(context, 4101, "distance");
        setView();
    }

    /**
     * Replaces the bottom layout's contents with a new full-width CombinedChart 165 dp high.
     */
    private void setView() {
        Context context = getContext();
        binding.bottomLayout.removeAllViews();
        chart = new CombinedChart(context);
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
    }

    @Override
    public void setList(ArrayList<Temperature> temperatureList, ArrayList<Altitude> altitudeList) {
        this.temperatureList = temperatureList;
        this.altitudeList = altitudeList;

        // The loop walks altitudeList's length and reads temperatureList at the same index, so
        // temperatureList must be at least as long. With empty lists, min stays 999 and max stays
        // 0 before conversion.
        for (int i = 0; i < altitudeList.size(); i++) {
            Altitude altitude = altitudeList.get(i);
            Temperature tep = temperatureList.get(i);

            if (tep.degree < min) {
                min = tep.degree;
            }
            if (i == 0 || tep.degree > max) {
                max = tep.degree;
            }
            if (altitude.meter > alt_max) {
                alt_max = altitude.meter;
            }
            if (i == 0 || altitude.meter < alt_min) {
                alt_min = altitude.meter;
            }
        }

        // The extremes are converted after the scan into the units the draw methods use for their
        // points, so the axis ranges match the plotted values.
        alt_min = Utils.convertM(alt_min);
        alt_max = Utils.convertM(alt_max);

        min = Utils.convertTemperatureC(min);
        max = Utils.convertTemperatureC(max);
        updateItem(min, max);
        // Drawing happens directly on the calling thread, while the labels go through
        // updateUiItem.
        drawLine("distance");
    }

    /**
     * The index label is reset on every draw; any key other than distance or time sets labels but
     * draws nothing.
     */
    private void drawLine(String key) {
        binding.indexText.setText(App.get("Temperature(°C)"));
        initXAxisLabelCustom(key);
        if (key.equalsIgnoreCase("distance")) {
            drawDisImage();
        } else if (key.equalsIgnoreCase("time")) {
            drawTimeImage();
        }
    }

    private void drawDisImage() {
        // The cache check looks only at the altitude list, and temperature points are built in the
        // same pass. A point whose X equals the last kept X is dropped, so only the first of each
        // run of equal distances stays.
        if (lineEntryList.size() == 0) {
            for (int i = 0; i < temperatureList.size(); i++) {
                Temperature tep = temperatureList.get(i);

                Entry tempEntry = new Entry(tep.distance, Utils.convertTemperatureC(tep.degree));

                if (lineEntryList2.size() > 0) {
                    Entry last = lineEntryList2.get(lineEntryList2.size() - 1);
                    if (last.getX() != tempEntry.getX()) {
                        lineEntryList2.add(tempEntry);
                    }
                } else {
                    lineEntryList2.add(tempEntry);
                }


                Altitude altitude = altitudeList.get(i);
                Entry altEntry = new Entry(altitude.distance, Utils.convertM(altitude.meter));

                if (lineEntryList.size() > 0) {
                    Entry last = lineEntryList.get(lineEntryList.size() - 1);
                    if (last.getX() != altEntry.getX()) {
                        lineEntryList.add(altEntry);
                    }
                } else {
                    lineEntryList.add(altEntry);
                }
            }
        }
        LineDataSet set1 = new LineDataSet(lineEntryList, "");

        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getColor(R.color.analysis_line_color));     // 陰影顏色
        set1.setColor(getColor(R.color.analysis_line_color));      // 線的顏色
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);                             // 數據集右邊
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);
        set1.setFillFormatter(new AltFillFormatter(alt_min));

        LineDataSet set2 = new LineDataSet(lineEntryList2, "");
        set2.setDrawCircles(false);
        set2.setColor(getColor(R.color.analysis_front_line_color));
        set2.setLineWidth(1f);              // 線的寬度
        set2.setDrawValues(false);


        LineData lineData = new LineData();
        lineData.addDataSet(set1);                                      // 加第一個班底的圖
        lineData.addDataSet(set2);                                      // 加第二個前景圖

        CombinedData data = new CombinedData();
        data.setData(lineData);                                         // 開始準備畫圖

        // Default styling is applied only when at least one list has points; the axis ranges and
        // data are set either way.
        if (lineEntryList.size() != 0 || lineEntryList2.size() != 0) {
            setDefaultChartStyle(chart);
        }
        setRightYAxisMinMaxRange(chart, alt_min, alt_max);
        setLeftTempYAxisMinMaxRange(chart, min, max);

        chart.setData(data);
    }

    /**
     * The "##0" format prints no decimals and rounds half to even, so 21.5 shows "22" and 22.5
     * also shows "22".
     */
    private void updateItem(float min, float max) {
        updateUiItem(new Runnable() {
            @Override
            public void run() {
                DecimalFormat decimalFormat = new DecimalFormat("##0");
                binding.subText1.setText(decimalFormat.format(min));
                binding.subText2.setText(decimalFormat.format(max));
                binding.subTitle1.setText(i18N.get("MiniMum"));
            }
        });
    }

    private void drawTimeImage() {
        // Time mode uses sample time as X and, like setList, walks altitudeList's length while
        // reading temperatureList at the same index.
        if (altEntryList.size() == 0) {
            for (int i = 0; i < altitudeList.size(); i++) {
                Temperature tep = temperatureList.get(i);
                Entry tempEntry = new Entry((float) tep.time, Utils.convertTemperatureC(tep.degree));
                tepEntryList.add(tempEntry);

                Altitude altitude = altitudeList.get(i);
                Entry altEntry = new Entry((float) altitude.time, Utils.convertM(altitude.meter));
                altEntryList.add(altEntry);
            }
        }
        LineDataSet set1 = new LineDataSet(altEntryList, App.get("Altitude"));
        set1.setDrawCircles(false);
        set1.setDrawFilled(true);
        set1.setFillColor(getColor(R.color.analysis_line_color));     // 陰影顏色
        set1.setColor(getColor(R.color.analysis_line_color));      // 線的顏色
        set1.setAxisDependency(YAxis.AxisDependency.RIGHT);                             // 數據集右邊
        set1.setDrawValues(false);
        set1.setHighlightEnabled(false);
        set1.setFillFormatter(new AltFillFormatter(alt_min));

        LineDataSet set2 = new LineDataSet(tepEntryList, "");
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
        setLeftTempYAxisMinMaxRange(chart, min, max);

        chart.setData(data);
    }

    /**
     * Returns true for an empty list. Otherwise the last entry's X, cut to an int, indexes
     * altitudeList, which fits only lists whose X values are sample positions. The distance gap,
     * times 1000, must exceed getDistanceLevel; e.g. 1.200 and 1.195 differ by 5 after scaling.
     */
    private boolean isNeedCount(List<Entry> list, Altitude altitude) {
        float limit = getDistanceLevel();

        boolean result = true;
        int size = list.size();
        if (size == 0) {
            return result;
        }

        Entry entry = list.get(list.size() - 1);
        int x = (int) entry.getX();
        float diff = Math.abs(altitude.distance - altitudeList.get(x).distance) * 1000;
        result = diff > limit;

        return result;
    }

    @Override
    protected CombinedChart getChart() {
        return chart;
    }

    @Override
    protected CombinedChart getChart2() {
        // This item has no second chart.
        return null;
    }

    @Override
    protected void onSwitchListener(String key) {
        drawLine(key);
    }
}
