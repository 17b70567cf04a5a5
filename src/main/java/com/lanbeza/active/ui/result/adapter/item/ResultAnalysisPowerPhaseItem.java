/*
 * Shows a cycling power-phase analysis card: average left and right summaries plus two scatter
 * charts of per-sample start and end angles. setView builds the whole layout once, from either
 * constructor, so every field it assigns exists before setList runs. setList copies each
 * PowerPhase sample into eight integer lists on a background thread, then on the UI thread fills
 * the summary views and plots the non-peak series. Clicking a chart's title swaps that chart
 * between the normal and peak series through changePlotDots. The background loader and plotDots
 * share the lists and both lock on this instance.
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.result.view.PowerPhaseView;
import com.lanbeza.active.vm.base.PowerPhase;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.ScatterChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;
import java.util.List;

public class ResultAnalysisPowerPhaseItem extends ResultAnalysisBaseItem<PowerPhase, Altitude> {
    /**
     * Left and right foot summary views; setList's UI block fills them from avgPowerPhaseSummary.
     */
    private PowerPhaseView leftPowerPhaseView, rightPowerPhaseView;
    private CombinedChart startChart, endChart;
    /**
     * The eight lists are parallel: index i in each holds one field of the i-th PowerPhase given
     * to setList, so matching left and right lists always grow in step.
     */
    private ArrayList<Integer> leftListStartAll = new ArrayList<>();
    private ArrayList<Integer> leftPeekListStartAll = new ArrayList<>();
    private ArrayList<Integer> leftListEndAll = new ArrayList<>();
    private ArrayList<Integer> leftPeekListEndAll = new ArrayList<>();
    private ArrayList<Integer> rightListStartAll = new ArrayList<>();
    private ArrayList<Integer> rightPeekListStartAll = new ArrayList<>();
    private ArrayList<Integer> rightListEndAll = new ArrayList<>();
    private ArrayList<Integer> rightPeekListEndAll = new ArrayList<>();
    private TextView startTitle;
    private TextView endTitle;
    private ArrayList<PowerPhase> powerPhaseList;
    private PowerPhase avgPowerPhaseSummary;

    /**
     * With no summary, avgPowerPhaseSummary stays null and the two summary views are never given
     * values.
     */
    public ResultAnalysisPowerPhaseItem(Context context) {
        super(context, 4105, "distance");
        setView();
    }

    public ResultAnalysisPowerPhaseItem(Context context, PowerPhase summary) {
        super(context, 4105, "distance");
        avgPowerPhaseSummary = summary;
        setView();
    }

    /**
     * Adds views in an order where each anchor is created before the views that refer to it.
     */
    private void setView() {
        final Context context = getContext();

        // Drops whatever the base layout held in bottomLayout so this item's own FreeLayout is the
        // only child.
        binding.bottomLayout.removeAllViews();
        FreeLayout layout = new FreeLayout(context);
        // -1 and -2 are the Android MATCH_PARENT and WRAP_CONTENT sizes: full width, height fitted
        // to content.
        binding.bottomLayout.addView(layout, -1, -2);

        // relation rules: {3} places below the anchor, {17} places after it
        leftPowerPhaseView = (PowerPhaseView) layout.addFreeView(new PowerPhaseView(context),
                -2, -2);
        leftPowerPhaseView.setCircleStyle(R.drawable.img_pp_l,
                getColor(R.color.main_light_green),
                getColor(R.color.main_green));
        leftPowerPhaseView.setText(App.get("左腳功率分佈"), App.get("左腳功率峰值分佈"));
        setMargin(leftPowerPhaseView, 23, 20, 0, 0);

        // Anchored to the left view so the two summaries sit side by side.
        rightPowerPhaseView = (PowerPhaseView) layout.addFreeView(new PowerPhaseView(context),
                -2, -2,
                leftPowerPhaseView, new int[]{17});
        rightPowerPhaseView.setCircleStyle(R.drawable.img_pp_r, getColor(R.color.main_light_yellow),
                getColor(R.color.main_yellow));
        rightPowerPhaseView.setText(App.get("右腳功率分佈"), App.get("右腳功率峰值分佈"));
        setMargin(rightPowerPhaseView, 23, 20, 0, 0);

        ImageView startIcon = (ImageView) layout.addFreeView(new ImageView(context),
                -2, -2, leftPowerPhaseView, new int[]{3});
        startIcon.setImageResource(R.drawable.icon_switch_type_gy);
        setWidthInDp(startIcon, 16);
        setHeightInDp(startIcon, 16);
        setMarginInDp(startIcon, 15, 15, 0, 0);
        setPaddingInDp(startIcon, 2, 2, 2, 2);

        // Two anchors: below the left summary view and to the right of startIcon, so icon and
        // title share one row.
        startTitle = (TextView) layout.addFreeView(new TextView(context),
                -2, -2, leftPowerPhaseView, new int[]{3},
                startIcon, new int[]{17});
        setHeightInDp(startTitle, 16);
        startTitle.setTextColor(Color.WHITE);
        startTitle.setTextSize(12);
        startTitle.setGravity(Gravity.CENTER_VERTICAL);
        startTitle.setTypeface(startTitle.getTypeface(), Typeface.BOLD);
        startTitle.setText(App.get("功率分佈: 開始(°)"));
        setPaddingInDp(startTitle, 5, 0, 22, 0);
        setMarginInDp(startTitle, 0, 15, 0, 0);

        // Full-width chart under the start title, fixed to 165 dp high just below.
        startChart = (CombinedChart) layout.addFreeView(new CombinedChart(context),
                -1, -2, startTitle, new int[]{3});
        setHeightInDp(startChart, 165);

        // Anchored below startChart, so the end section stacks under the start section.
        ImageView endIcon = (ImageView) layout.addFreeView(new ImageView(context),
                -2, -2, startChart, new int[]{3});
        endIcon.setImageResource(R.drawable.icon_switch_type_gy);
        setWidthInDp(endIcon, 16);
        setHeightInDp(endIcon, 16);
        setMarginInDp(endIcon, 15, 15, 0, 0);
        setPaddingInDp(endIcon, 2, 2, 2, 2);

        endTitle = (TextView) layout.addFreeView(new TextView(context),
                -2, -2, startChart, new int[]{3},
                endIcon, new int[]{17});
        setHeightInDp(endTitle, 16);
        endTitle.setTextColor(Color.WHITE);
        endTitle.setTextSize(12);
        // Uses startTitle's typeface as the base, so both titles share the same bold face.
        endTitle.setTypeface(startTitle.getTypeface(), Typeface.BOLD);
        endTitle.setGravity(Gravity.CENTER_VERTICAL);
        endTitle.setText(App.get("功率分佈: 結束(°)"));
        setPaddingInDp(endTitle, 5, 0, 22, 0);
        setMarginInDp(endTitle, 0, 15, 0, 0);

        endChart = (CombinedChart) layout.addFreeView(new CombinedChart(context),
                -1, -2, endTitle, new int[]{3});
        setHeightInDp(endChart, 165);

        // tapping a title toggles between normal and peak distribution
        startTitle.setOnClickListener(view -> {
            // The toggle state lives only in the title text: a title containing the peak marker
            // means the peak series is showing. Example: after one click the title carries the
            // peak label, so the next click takes this branch and returns to the normal series.
            if (startTitle.getText().toString().contains(App.get("峰值"))) {
                startTitle.setText(App.get("功率分佈: 開始(°)"));
                changePlotDots(true, false);
            } else {
                startTitle.setText(App.get("峰值功率分佈: 開始(°)"));
                changePlotDots(true, true);
            }
        });

        endTitle.setOnClickListener(view -> {
            if (endTitle.getText().toString().contains(App.get("峰值"))) {
                endTitle.setText(App.get("功率分佈: 結束(°)"));
                changePlotDots(false, false);
            } else {
                endTitle.setText(App.get("峰值功率分佈: 結束(°)"));
                changePlotDots(false, true);
            }
        });
    }


    /**
     * Also keeps the list in powerPhaseList; the UI block below depends on setView having created
     * both summary views and both charts.
     */
    @Override
    public void setList(ArrayList<PowerPhase> list) {
        super.setList(list);
        this.powerPhaseList = list;

        // This item has no sub-values, so both subtitle and subtext pairs are blanked.
        binding.indexText.setText(App.get("Power Phase(PP)"));
        binding.subTitle1.setText("");
        binding.subText1.setText("");
        binding.subTitle2.setText("");
        binding.subText2.setText("");

        // The copy loop is kept off the UI thread; only the final block touches views.
        runOnBgThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    PowerPhase pp = list.get(i);

                    // Appends under the same lock plotDots takes, so a title click during loading
                    // plots a consistent partial snapshot in which matching left and right lists
                    // have equal length.
                    synchronized (ResultAnalysisPowerPhaseItem.this) {
                        leftListStartAll.add(pp.startLeft);
                        leftListEndAll.add(pp.endLeft);
                        leftPeekListStartAll.add(pp.startLeftPeek);
                        leftPeekListEndAll.add(pp.endLeftPeek);
                        rightListStartAll.add(pp.startRight);
                        rightListEndAll.add(pp.endRight);
                        rightPeekListStartAll.add(pp.startRightPeek);
                        rightPeekListEndAll.add(pp.endRightPeek);
                    }

                    // Logs the left values of samples 0, 100, 200 and so on.
                    if (i % 100 == 0) {
                        Log.d("TAG", String.format("Left -> start (%d), end (%d),"
                                        + " peakStart (%d), peakEnd (%d)",
                                pp.startLeft, pp.endLeft, pp.startLeftPeek, pp.endLeftPeek));
                    }
                }

                // Both charts start in non-peak mode, matching the initial title texts set in
                // setView.
                updateUiItem(() -> {
                    setAvgLeftSummaryValues(leftPowerPhaseView);
                    setAvgRightSummaryValues(rightPowerPhaseView);

                    changePlotDots(true, false);
                    changePlotDots(false, false);
                });
            }
        });
    }

    /**
     * Maps the two flags to a pair of lists and a chart: isStart selects startChart or endChart,
     * isPeak selects the peak lists or the normal ones.
     */
    private void changePlotDots(boolean isStart, boolean isPeak) {
        if (isStart) {
            if (isPeak) {
                plotDots(leftPeekListStartAll, rightPeekListStartAll, startChart);
            } else {
                plotDots(leftListStartAll, rightListStartAll, startChart);
            }
        } else {
            if (isPeak) {
                plotDots(leftPeekListEndAll, rightPeekListEndAll, endChart);
            } else {
                plotDots(leftListEndAll, rightListEndAll, endChart);
            }
        }
    }

    /**
     * Does nothing when no summary was passed to the constructor.
     */
    private void setAvgLeftSummaryValues(PowerPhaseView view) {
        if (avgPowerPhaseSummary != null)
            view.setValue(avgPowerPhaseSummary.startLeft,
                    avgPowerPhaseSummary.endLeft,
                    avgPowerPhaseSummary.startLeftPeek,
                    avgPowerPhaseSummary.endLeftPeek);
    }

    private void setAvgRightSummaryValues(PowerPhaseView view) {
        if (avgPowerPhaseSummary != null)
            view.setValue(avgPowerPhaseSummary.startRight,
                    avgPowerPhaseSummary.endRight,
                    avgPowerPhaseSummary.startRightPeek,
                    avgPowerPhaseSummary.endRightPeek);
    }

    private void setValues(ArrayList<Float> list, ArrayList<Float> peekList, PowerPhaseView view) {
        float minStart = 0;
        float maxStart = 0;
        float minPeekStart = 0;
        float maxPeekStart = 0;

        for (int i = 0; i < list.size(); i++) {
            float tmp = list.get(i);
            float peekTmp = peekList.get(i);
            if (minStart > tmp) minStart = tmp;
            if (maxStart < tmp) maxStart = tmp;
            if (minPeekStart > peekTmp) minPeekStart = peekTmp;
            if (maxPeekStart < peekTmp) maxPeekStart = peekTmp;
        }

        view.setValue(minStart, maxStart, minPeekStart, maxPeekStart);
    }

    /**
     * Rebuilds the chart's data from scratch on each call, replacing any earlier series.
     */
    private void plotDots(ArrayList<Integer> listLeft,
                          ArrayList<Integer> listRight, CombinedChart chart) {
        List<Entry> entriesLeft = new ArrayList<>();
        List<Entry> entriesRight = new ArrayList<>();

        // Indexes listRight by listLeft's size; this holds because setList always appends to both
        // in pairs.
        synchronized (this) {
            for (int i = 0; i < listLeft.size(); i++) {
                float left = listLeft.get(i);
                float right = listRight.get(i);

                // The x value is the sample index and the y value is the angle, so sample 3 with a
                // left value of 40 becomes Entry(3, 40).
                entriesLeft.add(new Entry(i, left));
                entriesRight.add(new Entry(i, right));
            }
        }

        // Green for left and yellow for right, matching the colors given to the two summary views.
        ScatterDataSet dataLeft = new ScatterDataSet(entriesLeft, "");
        dataLeft.setColor(getColor(R.color.main_green));
        dataLeft.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        dataLeft.setDrawValues(false);

        ScatterDataSet dataRight = new ScatterDataSet(entriesRight, "");
        dataRight.setColor(getColor(R.color.main_yellow));
        dataRight.setScatterShape(ScatterChart.ScatterShape.CIRCLE);
        dataRight.setDrawValues(false);

        ScatterData scatterData = new ScatterData();
        scatterData.addDataSet(dataLeft);
        scatterData.addDataSet(dataRight);

        // The chart is a CombinedChart, so the scatter data must be wrapped in CombinedData.
        CombinedData combinedData = new CombinedData();
        combinedData.setData(scatterData);

        // The default style is applied before the data is set.
        setDefaultChartStyle(chart);
        chart.setData(combinedData);
        // postInvalidate is kept; this runs on the UI thread from setList's posted block as well
        // as from click handlers.
        chart.postInvalidate();
    }

    @Override
    protected void onSwitchListener(String type) {

    }

    /**
     * Supplies the start-angle chart as the base class's first chart.
     */
    @Override
    protected CombinedChart getChart() {
        return startChart;
    }

    /**
     * Supplies the end-angle chart as the second chart.
     */
    @Override
    protected CombinedChart getChart2() {
        return endChart;
    }
}
