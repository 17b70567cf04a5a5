/*
 * Shows a bottom-sheet dialog in which the user picks a stretch of an altitude profile and saves
 * it as a RouteClimb. showPopup stores the profile and draws it with a default or saved range.
 * Dragging either marker image maps the touch to a point index and redraws; after each draw the
 * layout builds start and end Entry objects, orders them by X and hands them to the dialog. The
 * dialog keeps those entries, updates the start-distance and climb readouts and forwards the range
 * to OnActionClickListener. Add converts the selection for display and returns either the edited
 * climb or a new one.
 */
package com.lanbeza.active.ui.course.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.ui.course.view.ValueView;
import com.lanbeza.active.utils.ChartUtils;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.RouteClimb;
import com.lanbeza.active.vm.base.analysis.Altitude;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.evlavan.easyanimation.EasyAnimation;
import com.evlavan.utils.LogUtils;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * The translucent no-title theme leaves the space above the sheet see-through; that space is
 * covered by cancelLayout so a tap there cancels.
 */
public class AddRouteClimbDialog extends Dialog {
    public Activity activity;
    /**
     * Root content view; it owns the chart, markers, readouts and buttons that setListener wires
     * to the dialog's callbacks.
     */
    private AddRouteClimbLayout popupLayout;
    private OnActionClickListener onActionClickListener;
    /**
     * When non-null the dialog edits this climb: its saved entries seed the first draw, and Add
     * writes into it instead of creating a new one.
     */
    private RouteClimb routeClimb;
    //Entry
    private Entry startEntry, endEntry;
    private float newStart, newDistance, newAltitude;

    /**
     * Treated as metres here: it picks the readout precision and whether axis labels show km or m.
     */
    public float totalDistance, totalGain;
    /**
     * Ordered profile points; an entry's X is used as an index into this list.
     */
    public ArrayList<Altitude> totalAltitudeList;

    /**
     * Read by the layout's posted draw step; the saved-climb branch clears it so that later draws
     * build entries from the marker positions.
     */
    private boolean isFirstSet = true;

    /**
     * The click lambdas read onActionClickListener and routeClimb when they fire, so those setters
     * only need to run before the user interacts.
     */
    public AddRouteClimbDialog(Activity activity) {
        super(activity, android.R.style.Theme_Translucent_NoTitleBar);
        this.activity = activity;
        popupLayout = new AddRouteClimbLayout(activity);
        setContentView(popupLayout);
        setListener();
    }

    /**
     * Keeps an index inside the profile list; with 50 points, 60 becomes 49 and -3 becomes 0.
     */
    private int clampIndex(int index) {
        return Math.max(0, Math.min(index, totalAltitudeList.size() - 1));
    }

    /**
     * Returns this so the setters can be chained before showPopup.
     */
    public AddRouteClimbDialog setRouteClimb(RouteClimb routeClimb) {
        this.routeClimb = routeClimb;
        return this;
    }

    public AddRouteClimbDialog setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
        return this;
    }

    /**
     * Cancel is bound to both the area above the sheet and the Cancel text. Dismiss runs first,
     * then the callback, which is called directly, so a listener must be set before the user can
     * cancel.
     */
    private void setListener() {
        View.OnClickListener onCancelClickListener = v -> {
            dismiss();
            onActionClickListener.onCancelClick();
        };
        popupLayout.cancelLayout.setOnClickListener(onCancelClickListener);
        popupLayout.cancelText.setOnClickListener(onCancelClickListener);

        popupLayout.saveText.setOnClickListener(v -> {


            // Entries arrive ordered by X, so distance is never negative. The altitude difference
            // can be negative when the selection descends. X is used as an index into
            // totalAltitudeList, kept inside it; the start is the point at X, as the readout shows.
            double distanceStartPoint = DistanceUtil.distanceMeteor2Km(
                    totalAltitudeList.get(clampIndex((int) startEntry.getX())).distance);
            double distanceEndPoint = DistanceUtil.distanceMeteor2Km(
                    totalAltitudeList.get(clampIndex((int) endEntry.getX())).distance);
            double distance = distanceEndPoint - distanceStartPoint;

            // The local values are in km and m; each is passed through a Utils conversion together
            // with the matching unit getter, so the stored value and its unit label come from the
            // same setting.
            float newStart = Float.valueOf((float) distanceStartPoint);
            float newDistance = Float.valueOf((float) distance);
            // Y difference of the ordered entries; for example, 412 to 380 gives -32.
            float newAltitude = endEntry.getY() - startEntry.getY();
            if (onActionClickListener != null) {
                // Editing mutates and returns the same climb object, so the caller keeps its
                // reference. Otherwise a new climb carries the same values and entries.
                if(routeClimb != null) {
                    routeClimb.start = Utils.convertKM(newStart);
                    routeClimb.startUnit = Utils.getUnitByKM();
                    routeClimb.distance = Utils.convertKM(newDistance);
                    routeClimb.distanceUnit = Utils.getUnitByKM();
                    routeClimb.altitude = Utils.convertM(newAltitude);
                    routeClimb.altitudeUnit = Utils.getUnitByM();

                    routeClimb.startEntry = startEntry;
                    routeClimb.endEntry = endEntry;
                    onActionClickListener.onSaveClick(routeClimb);
                }else {
                    onActionClickListener.onSaveClick(
                            new RouteClimb(
                                    Utils.convertKM(newStart), Utils.getUnitByKM(),
                                    Utils.convertKM(newDistance), Utils.getUnitByKM(), Utils.convertM(newAltitude),
                                    Utils.getUnitByM(), startEntry, endEntry
                            ));
                }
            }
            // Dismisses even when no listener is set; the selection is then dropped.
            dismiss();
        });

        // Receives entries already ordered by X from drawChart's posted step. It keeps them as the
        // selection that Add will save.
        popupLayout.setOnSelectChangedListener((startEntry, endEntry) -> {


            this.startEntry = startEntry;
            this.endEntry = endEntry;

            DecimalFormat df = new DecimalFormat("####.#");
            // Short profiles get two decimals instead of one, so 1.26 shows as "1.26" rather than
            // "1.3"; the pattern also drops trailing zeros, so 2.0 shows as "2".
            if(totalDistance < 3000f) df = new DecimalFormat("####.##");

            double distance = 0;
            float altitude = 0;
            float length = 0;

            // The layout passes the smaller X first, so this branch is the normal one. With equal
            // X the else branch runs, and altitude and length are both 0.
            if(startEntry.getX() < endEntry.getX()){

                // The start distance is read at the entry's index, kept inside the list, as save
                // stores it. For example, X 10 reads point 10.
                distance = DistanceUtil.distanceMeteor2Km(totalAltitudeList.get(
                        clampIndex((int)startEntry.getX())).distance);

                altitude = endEntry.getY() - startEntry.getY();
                // length is the difference in point indices, not a distance; X 30 to 60 gives 30,
                // formatted with df for onRangeChanged.
                length = endEntry.getX() - startEntry.getX();
            } else {

                distance = DistanceUtil.distanceMeteor2Km(totalAltitudeList.get(
                        clampIndex((int)endEntry.getX())).distance);

                // Mirrors the first branch for an end entry that lies left of the start, so the
                // readout still begins at the smaller X.
                altitude = startEntry.getY() - endEntry.getY();
                length = startEntry.getX() - endEntry.getX();
            }

            String sDistance = df.format(distance);
            String sAltitude = df.format(altitude);

            // Replaces the "--" placeholders the layout shows before the first selection.
            popupLayout.startView.setValue(sDistance);
            popupLayout.altitudeView.setValue(sAltitude);
            if (onActionClickListener != null) {

                onActionClickListener.onRangeChanged(startEntry, endEntry, df.format(Float.valueOf(length)));

            }
        });

    }


    /**
     * The list stored here is read by every later readout, save and touch mapping.
     */
    public void showPopup(float totalDistance, float totalGain, ArrayList<Altitude> totalAltitudeList) {
        this.totalDistance = totalDistance;
        this.totalGain = totalGain;
        this.totalAltitudeList = totalAltitudeList;
        show();
        // Slides the sheet in over 200 ms, the same delay that dismiss waits for.
        popupLayout.bottomLayout.startAnimation(EasyAnimation.getInstance().getBottomIn(200));

        // The default range is the middle third of the points; 90 points give start 30 and end 60.
        // The int casts drop fractions, so 100 points give 33 and 66.
        float start = (int)(totalAltitudeList.size() / 3f);
        float end = (int)(totalAltitudeList.size() * 2/ 3f);
        // With a saved climb, its entries must be present, because their X values replace the
        // default range.
        if (routeClimb != null) {

            startEntry = routeClimb.startEntry;
            endEntry = routeClimb.endEntry;

            start = startEntry.getX();
            end = endEntry.getX();
        }

        popupLayout.drawChart(totalAltitudeList, start, end);
    }

    @Override
    public void dismiss() {
        popupLayout.bottomLayout.startAnimation(
                EasyAnimation.getInstance().getBottomOut(200));

        // Reaching Dialog.dismiss through the outer class's super avoids re-entering this
        // override. The 200 ms delay lets the slide-out animation finish before the window goes.
        popupLayout.postDelayed(() -> AddRouteClimbDialog.super.dismiss(), 200);
    }

    /**
     * Splits the profile into three line sets around the selected index range and fills values
     * with one x-axis label per point.
     */
    private CombinedData setLineDataSet(ArrayList<Altitude> altitudeList,
                                    float start, float end, List<String> values) {
        List<Entry> preEntries = new ArrayList<>();
        List<Entry> middleEntries = new ArrayList<>();
        List<Entry> afterEntries = new ArrayList<>();
        for (int i = 0; i < altitudeList.size(); i++) {
            Altitude climb = altitudeList.get(i);
            Entry entry = new Entry(i, climb.meter);
            // The ranges overlap at their edges so the segments join without gaps; start 30 and
            // end 60 give 0–30, 30–59 and 59 to the last point.
            if (i <= start) {
                preEntries.add(entry);
            }

            if (start <= i && i <= end - 1) {
                middleEntries.add(entry);
            }

            if ( end - 1 <= i) {
                afterEntries.add(entry);
            }
            // From 1000 upward each label is the point's distance converted to km; below that, the
            // raw distance is labelled m, both with two decimals.
            if (totalDistance >= 1000f) {
                values.add(String.format("%.2f", DistanceUtil.distanceMeteor2Km(climb.distance)) + " km");
            } else {
                values.add(String.format("%.2f", climb.distance) + " m");
            }
        }
        // The two outer sets share one colour and the middle set uses another, so the chosen range
        // stands out. All three draw filled lines without point circles.
        LineDataSet mSet = new LineDataSet(preEntries, "");
        mSet.setDrawCircles(false);
        mSet.setDrawFilled(true);
        mSet.setLineWidth(2f);
        mSet.setFillColor(0xFF00D343);
        mSet.setColor(0xFF00D343);
        mSet.setHighLightColor(0);

        LineDataSet mSet2 = new LineDataSet(middleEntries, "");
        mSet2.setDrawCircles(false);
        mSet2.setDrawFilled(true);
        mSet2.setLineWidth(2f);
        mSet2.setFillColor(0xFFFFB400);
        mSet2.setColor(0xFFFFB400);
        mSet2.setHighLightColor(0);

        LineDataSet mSet3 = new LineDataSet(afterEntries, "");
        mSet3.setDrawCircles(false);
        mSet3.setDrawFilled(true);
        mSet3.setLineWidth(2f);
        mSet3.setFillColor(0xFF00D343);
        mSet3.setColor(0xFF00D343);
        mSet3.setHighLightColor(0);

        // Sets are added in profile order: before, selected, after.
        LineData lineData = new LineData();
        lineData.addDataSet(mSet);
        lineData.addDataSet(mSet2);
        lineData.addDataSet(mSet3);

        CombinedData data = new CombinedData();
        data.setData(lineData);
        return data;
    }

    /**
     * onRangeChanged fires after each redraw with the ordered entries and the index span as text;
     * onSaveClick receives the climb built when Add is pressed.
     */
    public interface OnActionClickListener {
        void onCancelClick();
        void onRangeChanged(Entry start, Entry end, String length);
        void onSaveClick(RouteClimb climb);
    }

    /**
     * Internal link from the layout's draw step back to the dialog's selection handler.
     */
    private interface OnSelectChangedListener {
        void onEntryChanged(Entry start, Entry end);
    }


    /**
     * Builds the sheet's views in code and owns the chart drawing and marker dragging.
     */
    private class AddRouteClimbLayout extends FreeLayout {
        private OnSelectChangedListener onSelectChangedListener;
        private FreeLayout bottomLayout, cancelLayout;
        private FreeLayout touchLayout;
        private TextView cancelText, saveText;
        private LinearLayout valueLayout;
        private ValueView startView, altitudeView;
        private CombinedChart chart;
        private ImageView startLocation, endLocation;
        private int dp5, dp10, dp15;
        /**
         * Float point indices of the last draw; the touch listener keeps one of them while
         * replacing the other.
         */
        private float start, end;

        private ArrayList<Altitude> altitudeList;
        private boolean isTouching = false;
        public AddRouteClimbLayout(Context context) {
            super(context);
            setFreeLayoutFF();
            this.dp5 = MonitorUtils.dp2px(context, 5);
            this.dp10 = MonitorUtils.dp2px(context, 10);
            this.dp15 = MonitorUtils.dp2px(context, 15);

            // The sheet is anchored to the bottom with a fixed height of 305 dp and rounded top
            // corners.
            bottomLayout = (FreeLayout) addFreeView(new FreeLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_BOTTOM});
            bottomLayout.setBackgroundResource(R.drawable.top_round_corner_dark);
            setHeightInDp(bottomLayout, 305);

            // A 35 dp strip at the top holds a 50 × 4 dp bar, centred horizontally.
            touchLayout = (FreeLayout) bottomLayout.addFreeView(new FreeLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            setHeightInDp(touchLayout, 35);
            View round = touchLayout.addFreeView(new View(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.CENTER_HORIZONTAL});
            round.setBackgroundColor(getResources().getColor(R.color.white));
            setWidthInDp(round, 50);
            setHeightInDp(round, 4);
            setMarginInDp(round, 0, 8, 0, 0);

            LinearLayout buttonsLayout = (LinearLayout) bottomLayout.addFreeView(new LinearLayout(context),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, touchLayout,
                    new int[]{RelativeLayout.BELOW});
            buttonsLayout.setOrientation(LinearLayout.HORIZONTAL);
            buttonsLayout.setGravity(Gravity.END);
            setPaddingInDp(buttonsLayout, 20, 0, 0, 0);

            // Save is pinned to the end of this row and Cancel is placed to its start.
            FreeLayout cancelSaveLayout = (FreeLayout) bottomLayout.addFreeLinearView(buttonsLayout, new FreeLayout(context),
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            saveText = (TextView) cancelSaveLayout.addFreeView(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, new int[]{RelativeLayout.ALIGN_PARENT_END});
            saveText.setTextColor(Color.WHITE);
            saveText.setTextSize(12);
            saveText.setBackgroundResource(R.drawable.round_corner_green_100dp);
            saveText.setText(i18N.get("B_Add"));
            setPaddingInDp(saveText, 13, 4, 14, 4);
            setMarginInDp(saveText, 0, 0, 17, 0);

            cancelText = (TextView) cancelSaveLayout.addFreeView(new TextView(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, saveText, new int[]{RelativeLayout.START_OF});
            cancelText.setTextColor(getResources().getColor(R.color.main_green));
            cancelText.setTextSize(12);
            cancelText.setBackgroundResource(R.drawable.round_corner_green_border_100dp);
            cancelText.setText(i18N.get("B_Cancel"));
            setPaddingInDp(cancelText, 13, 4, 14, 4);
            setMarginInDp(cancelText, 0, 0, 15, 0);




            // The readout row sits under the buttons; both values show "--" until the first
            // selection arrives.
            valueLayout = (LinearLayout) bottomLayout.addFreeView(new LinearLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, buttonsLayout, new int[]{RelativeLayout.BELOW});
            valueLayout.setOrientation(LinearLayout.HORIZONTAL);
            valueLayout.setGravity(Gravity.CENTER_VERTICAL);
            setPaddingInDp(valueLayout, 20, 0, 0, 0);

            startView = (ValueView) addFreeLinearView(valueLayout, new ValueView(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            startView.setValue(i18N.get("StartingPointDist"), "--", Utils.getUnitByKM());

            altitudeView = (ValueView) addFreeLinearView(valueLayout, new ValueView(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            altitudeView.setValue(i18N.get("TotalClimbs"), "--", Utils.getUnitByM());

            // The chart takes the rest of the sheet under the readouts, with a 15 dp bottom
            // margin.
            FreeLayout chartLayout = (FreeLayout)
                    bottomLayout.addFreeView(new FreeLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT, valueLayout, new int[]{RelativeLayout.BELOW});
            setMarginInDp(chartLayout, 0, 0, 0, 15);

            chart = (CombinedChart) chartLayout.addFreeView(new CombinedChart(context), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            // Chart touch is disabled, so only the marker images react to drags.
            chart.setTouchEnabled(false);
            ChartUtils.setDefaultChartStyle(chart);

            // Both markers are laid over the chart and aligned to its bottom; each draw sets their
            // start margins to place them at the selected points.
            startLocation = (ImageView) chartLayout.addFreeView(new ImageView(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, chart, new int[]{RelativeLayout.ALIGN_BOTTOM});
            startLocation.setImageResource(R.drawable.stick_climb_sect_yellow);
            setPaddingInDp(startLocation, 10, 0, 10, 0);
            setWidthInDp(startLocation, 30);
            setHeightInDp(startLocation, 116);

            endLocation = (ImageView) chartLayout.addFreeView(new ImageView(context), ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, chart, new int[]{RelativeLayout.ALIGN_BOTTOM});
            endLocation.setImageResource(R.drawable.stick_climb_sect_yellow);
            setPaddingInDp(endLocation, 10, 0, 10, 0);
            setWidthInDp(endLocation, 30);
            setHeightInDp(endLocation, 116);

            // Fills everything above the sheet so a tap outside it acts as cancel.
            cancelLayout = (FreeLayout) addFreeView(new FreeLayout(context), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, bottomLayout, new int[]{RelativeLayout.ABOVE});

            setListener();

        }

        private void setListener() {
            // Map the touch position on the chart to an index in the altitude list
            OnTouchListener onTouchListener = (v, event) -> {

                float x = event.getRawX();
                float x2 = x - getChartLeftOffset();
                float ax = x2 / getChartWidth();

                int x1 = (int) (altitudeList.size() * ax);
                // The start marker replaces start and keeps end; the end marker does the reverse.
                // A drag past the other marker is reordered by the posted draw step.
                if(v.equals(startLocation)){
                    drawChart(altitudeList, x1, end);

                } else if(v.equals(endLocation)){
                    drawChart(altitudeList, start, x1);
                }

                    // Consuming every event keeps move events coming to the marker for the whole
                    // drag.
                    return true;
            };
            startLocation.setOnTouchListener(onTouchListener);
            endLocation.setOnTouchListener(onTouchListener);

        }

        public AddRouteClimbLayout setOnSelectChangedListener(OnSelectChangedListener onSelectChangedListener) {
            this.onSelectChangedListener = onSelectChangedListener;
            return this;
        }

        /**
         * Stores the range, redraws the chart and, once laid out, resolves the range to entries,
         * notifies the dialog and moves the markers.
         */
        public void drawChart(ArrayList<Altitude> altitudeList, float start, float end) {
            this.altitudeList = altitudeList;
            this.start = start;
            this.end = end;

            // The ratios place the markers; start 30 of 90 points gives about 0.333.
            float firstRatio = start / altitudeList.size();
            float secondRatio = end / altitudeList.size();

            ArrayList<String> values = new ArrayList<>();
            LogUtils.v("drawChart", "start -> " + start + ", startRatio -> " + firstRatio);
            LogUtils.v("drawChart", "end -> " + end + ", endRatio -> " + secondRatio);



            CombinedData data = setLineDataSet(altitudeList, start, end, values);
            float max = ChartUtils.getMaxAltitude(altitudeList);
            // Sets the y-axis top at 1.5 times the highest altitude, leaving room above the
            // profile.
            chart.getAxisLeft().setAxisMaximum(max * 1.5f);
            chart.setData(data);
            chart.postInvalidate();
            // Index-based labels map the x value i to the distance label of point i built in
            // setLineDataSet.
            chart.getXAxis().setValueFormatter(new IndexAxisValueFormatter(values));

            chart.invalidate();

            // Deferred so the chart and axes have been measured before pixel offsets and widths
            // are read.
            post(() -> {

                float axisLeftOffset = getChartLeftOffset();
                float chartWidth = getChartWidth();

                Entry startEntry, endEntry;

                // The first draw while editing reuses the climb's saved entries unchanged.
                if (isFirstSet && routeClimb != null) {
                    startEntry = AddRouteClimbDialog.this.startEntry;
                    endEntry = AddRouteClimbDialog.this.endEntry;
                    isFirstSet = false;
                } else if(isFirstSet){
                    startEntry =
                            chart.getEntryByTouchPoint(axisLeftOffset + chartWidth * firstRatio, 0);

                    endEntry =
                            chart.getEntryByTouchPoint(axisLeftOffset + chartWidth * secondRatio, 0);
                } else{


                    // Other draws build entries from the stored indices, with Y read from the
                    // point before X; start 30 takes the Y of point 29, and start 0 takes point 0.
                    startEntry = new Entry();
                    startEntry.setX(this.start);
                    // With no points, the step returns before any notification or marker move.
                    if(this.altitudeList.size()<=0) {
                        startEntry.setX(this.altitudeList.size() - 1);
                        return;
                    }
                    int index = 0;
                    if (start <= 0) {
                        startEntry.setX(0);
                    } else {
                        index = (int) (start) - 1;
                    }
                    // A start at or past the end of the list stops here, leaving the previous
                    // selection in place.
                    if(index >= altitudeList.size()) {
                        return;
                    }
                    startEntry.setY(this.altitudeList.get(index).meter);

                    endEntry = new Entry();
                    endEntry.setX(this.end);
                    int index2 = 0;
                    if (index >= this.altitudeList.size()) {
                        index2 = this.altitudeList.size() - 1;
                        endEntry.setX(index2);
                    } else if (end <= 0) {
                        endEntry.setX(0);
                    } else {
                        index2 = (int) (end) - 1;
                    }

                    // An end past the list takes the last point's Y; with 90 points and end 95,
                    // index2 is 94, so point 89 is used.
                    if (index2 < this.altitudeList.size()) {
                        endEntry.setY(this.altitudeList.get(index2).meter);
                    } else {
                        endEntry.setY(this.altitudeList.get(this.altitudeList.size() - 1).meter);
                    }
                }

                // Passes the smaller X first, so the dialog always receives the range in
                // left-to-right order.
                if(onSelectChangedListener!= null){
                    if(startEntry.getX() < endEntry.getX()){
                        onSelectChangedListener.onEntryChanged(startEntry, endEntry);
                    } else {
                        onSelectChangedListener.onEntryChanged(endEntry, startEntry);

                    }
                }

                ((MarginLayoutParams)startLocation.getLayoutParams()).
                        setMarginStart(getProperMargin((int)(axisLeftOffset + chartWidth * firstRatio )) - dp15);
                ((MarginLayoutParams)startLocation.getLayoutParams()).bottomMargin =
                        chart.getXAxis().mLabelHeight * 2;

                ((MarginLayoutParams)endLocation.getLayoutParams()).
                        setMarginStart(getProperMargin((int)(axisLeftOffset + chartWidth * secondRatio)) - dp10);
                ((MarginLayoutParams)endLocation.getLayoutParams()).bottomMargin =
                        chart.getXAxis().mLabelHeight * 2;

                // The margins above place each marker at offset plus width times ratio, clamped to
                // the plot and shifted left by dp15 or dp10 to centre the image. Bottom margins of
                // twice the x-axis label height keep the markers above the labels. These calls
                // apply the new margins.
                startLocation.requestLayout();
                endLocation.requestLayout();
                requestLayout();
            });
        }

        /**
         * Clamps a pixel position to the plot area; with offset 40 and width 800, 900 becomes 840
         * and 10 becomes 40.
         */
        private int getProperMargin(int value) {
            float min = getChartLeftOffset();
            float max = min + getChartWidth();

            float v = value;
            if (v < min) v = min;
            if (v > max) v = max;
            return (int)v;

        }

        private void getXFromDistance(){

        }

        /**
         * The space the left axis needs for its labels, measured with a default Paint.
         */
        private float getChartLeftOffset() {
            return chart.getAxisLeft()
                    .getRequiredWidthSpace(new Paint());
        }
        /**
         * The visible chart width minus both axis label widths; a 900-pixel chart with axes of 40
         * each gives 820.
         */
        private float getChartWidth() {
            Rect recs = new Rect();
            chart.getGlobalVisibleRect(recs);
            float axisLeftOffset = chart.getAxisLeft()
                    .getRequiredWidthSpace(new Paint());
            float axisRightOffset = chart.getAxisRight()
                    .getRequiredWidthSpace(new Paint());

            return Math.abs(recs.width() - axisLeftOffset - axisRightOffset);
        }
    }
}
