/*
 * Shows a gear-analysis card: a header with the front and rear gear values, plus one combined
 * chart that draws altitude as a filled line and front and rear gear levels as scatter points. The
 * header and chart are built once in the constructor, through setView. setList then builds the
 * chart data inside the Runnable given to runOnBgThread and applies it inside the Runnable given
 * to updateUiItem. The chart field is shared by those steps and returned by getChart. gearDataObj
 * is optional: when it is null, every summary value reads "---".
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.GearDataObj;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Gear;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.evlavan.utils.MonitorUtils;

import java.util.ArrayList;
import java.util.List;

public class ResultAnalysisGearItem extends ResultAnalysisBaseItem<Gear, Altitude> {
    private CombinedChart chart;
    private TextView frontText;
    private TextView rearText;
    /**
     * Summary values for the header and subtitles; it stays null when the one-argument constructor
     * is used.
     */
    private GearDataObj gearDataObj;

    public ResultAnalysisGearItem(Context context, GearDataObj gearDataObj) {
        super(context, 4113, "time");
        this.gearDataObj = gearDataObj;
        setView();
    }

    /**
     * Leaves gearDataObj null, so the header and the total and favorites fields all show "---".
     */
    public ResultAnalysisGearItem(Context context) {
        super(context, 4113, "time");
        setView();
    }

    /**
     * Clears bottomLayout and rebuilds it as a 75dp header row with a 165dp chart under it, so any
     * views the base layout put there are replaced.
     */
    private void setView() {
        Context context = getContext();
        binding.bottomLayout.removeAllViews();
        int padding = MonitorUtils.dp2px(context, 6);

        LinearLayout hearderLayout = new LinearLayout(context);
        // The header needs a generated id because the chart is later placed with
        // RelativeLayout.BELOW, which refers to its anchor by id.
        hearderLayout.setId(ViewCompat.generateViewId());
        hearderLayout.setOrientation(LinearLayout.HORIZONTAL);
        hearderLayout.setGravity(Gravity.CENTER_VERTICAL);
        // The 190dp left inset pushes the front and rear columns to the right part of the row, and
        // the 20dp right inset keeps them off the edge.
        hearderLayout.setPadding(MonitorUtils.dp2px(context, 190.0f), 0, MonitorUtils.dp2px(context, 20.0f), 0);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 75));
        binding.bottomLayout.addView(hearderLayout, lp);

        LinearLayout frontLayout = new LinearLayout(context);
        frontLayout.setGravity(Gravity.CENTER);
        frontLayout.setOrientation(LinearLayout.VERTICAL);
        // A width of 0 with weight 1, used for both columns, splits the header's remaining width
        // equally between front and rear.
        LinearLayout.LayoutParams leftLp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        hearderLayout.addView(frontLayout, leftLp);
        TextView leftTitle = new TextView(context);
        leftTitle.setTextColor(getResources().getColor(R.color.light_blue_grey));
        leftTitle.setTextSize(12);
        leftTitle.setText(App.get("Front"));
        frontLayout.addView(leftTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        frontText = new TextView(context);
        frontText.setTextColor(getResources().getColor(R.color.white));
        frontText.setTextSize(20);
        // The header text is set only here, from the object given to the constructor; setList
        // never updates it.
        if (gearDataObj != null) {
            frontText.setText(String.valueOf(gearDataObj.frontGear));
        } else {
            frontText.setText("---");
        }
        // Adds bold to the view's current typeface instead of replacing the font family.
        frontText.setTypeface(frontText.getTypeface(), Typeface.BOLD);
        // The addView call attaches LinearLayout.LayoutParams, which extend MarginLayoutParams, so
        // the cast on the next line succeeds and the margin is set on the params the view already
        // holds.
        frontLayout.addView(frontText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup.MarginLayoutParams) frontText.getLayoutParams()).topMargin = padding;

        LinearLayout rearLayout = new LinearLayout(context);
        rearLayout.setGravity(Gravity.CENTER);
        rearLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams rightLP = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        hearderLayout.addView(rearLayout, rightLP);

        TextView rightTitle = new TextView(context);
        rightTitle.setTextColor(getResources().getColor(R.color.light_blue_grey));
        rightTitle.setTextSize(12);
        rightTitle.setText(App.get("Rear"));
        rearLayout.addView(rightTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        rearText = new TextView(context);
        rearText.setTextColor(getResources().getColor(R.color.white));
        rearText.setTextSize(20);
        if (gearDataObj != null) {
            rearText.setText(String.valueOf(gearDataObj.rearGear));
        } else {
            rearText.setText("---");
        }
        rearText.setTypeface(rearText.getTypeface(), Typeface.BOLD);
        rearLayout.addView(rearText, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ((ViewGroup.MarginLayoutParams) rearText.getLayoutParams()).topMargin = padding;

        chart = new CombinedChart(context);
        // After adding the chart, its params get a BELOW rule so it sits under the header rather
        // than overlapping it at the top.
        binding.bottomLayout.addView(chart, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, MonitorUtils.dp2px(context, 165)));
        ((RelativeLayout.LayoutParams) chart.getLayoutParams()).addRule(RelativeLayout.BELOW, hearderLayout.getId());
    }

    /**
     * Builds an index-based chart: altitude point i gets x = i, and each gear sample gets x =
     * sampleIndex, so both series share one index scale.
     */
    @Override
    public void setList(ArrayList<Gear> gearList, ArrayList<Altitude> altitudeList) {
        super.setList(gearList, altitudeList);
        binding.indexText.setText(App.get("Gears"));

        runOnBgThread(new Runnable() {
            @Override
            public void run() {
                List<Entry> atlEntries = new ArrayList<>();

                // Altitude meters are plotted raw here, with no unit conversion, against the right
                // axis.
                for (int i = 0; i < altitudeList.size(); i++) {
                    Altitude altitude = altitudeList.get(i);
                    Entry lineEntry = new Entry(i, altitude.meter);
                    atlEntries.add(lineEntry);
                }

                LineDataSet dataSet = new LineDataSet(atlEntries, App.get("Altitude"));
                dataSet.setDrawCircles(false);
                dataSet.setDrawFilled(true);
                dataSet.setFillColor(0xFF4B5DAA);
                dataSet.setColor(0xFF4B5DAA);
                dataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
                dataSet.setDrawValues(false);

                LineData lineData = new LineData();
                lineData.addDataSet(dataSet);

                // max collects the highest front or rear level to size the left axis. Starting at
                // 0 means an empty gear list gives an axis of 0 to 10.
                float max = 0;
                List<Entry> leftEntryList = new ArrayList<>();
                List<Entry> rightEntryList = new ArrayList<>();
                for (int i = 0; i < gearList.size(); i++) {
                    Gear gear = gearList.get(i);
                    if (max < gear.frontLevel) {
                        max = gear.frontLevel;
                    }
                    if (max < gear.rearLevel) {
                        max = gear.rearLevel;
                    }

                    // Each sample gives one point to each series: front levels go to leftEntryList
                    // and rear levels go to rightEntryList.
                    leftEntryList.add(new Entry(gear.sampleIndex, gear.frontLevel));
                    rightEntryList.add(new Entry(gear.sampleIndex, gear.rearLevel));
                }

                // Both scatter sets share the same color and circle shape and have empty labels,
                // so front and rear points differ only in their values.
                ScatterDataSet leftDataSet = new ScatterDataSet(leftEntryList, "");
                leftDataSet.setColor(0xFF00D343);
                leftDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);

                ScatterDataSet rightDataSet = new ScatterDataSet(rightEntryList, "");
                rightDataSet.setColor(0xFF00D343);
                rightDataSet.setScatterShape(ScatterChart.ScatterShape.CIRCLE);

                ScatterData scatterData = new ScatterData();
                scatterData.addDataSet(leftDataSet);
                scatterData.addDataSet(rightDataSet);

                CombinedData combinedData = new CombinedData();
                combinedData.setData(lineData);
                combinedData.setData(scatterData);

                // The captured copy is needed because the inner Runnable can only read effectively
                // final locals.
                final float finalMax = max;
                updateUiItem(new Runnable() {
                    @Override
                    public void run() {
                        // Fills the Total and Favorites subtitles first, then styles the chart and
                        // loads the data.
                        updateItem();

                        chart.setDrawOrder(drawOrders);
                        setDefaultChartStyle(chart);
                        // Example: front levels {2, 3} and rear levels {5, 11} give max 11, so the
                        // left axis runs from 0 to 21. The 10 of headroom keeps the top points
                        // away from the chart's upper edge.
                        chart.getAxisLeft().setAxisMaximum(finalMax + 10f);
                        chart.getAxisLeft().setAxisMinimum(0);
                        chart.setData(combinedData);
                    }
                });
            }
        });
    }

    @Override
    protected CombinedChart getChart() {
        return chart;
    }

    /**
     * This item has only one chart, so the second chart slot stays empty.
     */
    @Override
    protected CombinedChart getChart2() {
        return null;
    }

    private void updateItem() {
        binding.subTitle1.setText(App.get("Total"));
       if(gearDataObj != null) {
           binding.subText1.setText(String.valueOf(gearDataObj.totalGear));
       }else{
           binding.subText1.setText("---");
       }
        binding.subTitle2.setText(i18N.get("Favorites"));
        // Favorites falls back to "---" when there is no data object and also when favGear is an
        // empty string.
        if(gearDataObj != null && !gearDataObj.favGear.isEmpty()) {
            binding.subText2.setText(gearDataObj.favGear);
        }else{
           binding.subText2.setText("---");
        }
    }

    /**
     * Switching type has no effect here; the gear chart keeps the index-based x-axis built in
     * setList.
     */
    @Override
    protected void onSwitchListener(String type) {

    }
}
