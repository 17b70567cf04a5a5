/*
 * Builds a "Time In Zone" result card showing how much time was spent in each heart-rate zone and
 * each power zone. setList stores both zone lists and rebuilds the bottom layout with setView,
 * which adds a titled column of seven ZoneProgressBar views for each non-null, non-empty list. It
 * then fills those bars from the list entries, so setView must run first: the fill methods write
 * into the bar fields that setView has just created. A non-empty list is read at indices 0 to 6,
 * so it needs at least seven entries. getChart and getChart2 return null and the switch is
 * disabled, so this item draws no chart.
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.result.view.ZoneProgressBar;
import com.lanbeza.active.ui.result.view.ZoneTitleView;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.Zone;
import com.github.mikephil.charting.charts.CombinedChart;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ResultAnalysisTimeInZoneItem extends ResultAnalysisBaseItem<Zone, Zone> {

    public ResultAnalysisTimeInZoneItem(Context context) {
        super(context, 4114, "distance");
    }

    /**
     * A null or empty list means its whole section is left out of the card and its bars are never
     * filled.
     */
    private ArrayList<Zone> heartRateZoneList;
    private ArrayList<Zone> powerZoneList;

    /**
     * setView assigns these bar fields only for a section whose list is non-empty, and it creates
     * new bars on every setList call. The fill methods touch them under the same condition, so
     * they always write to bars that are currently attached.
     */
    private ZoneProgressBar heartRateProgressZ1, heartRateProgressZ2, heartRateProgressZ3, heartRateProgressZ4, heartRateProgressZ5;
    private ZoneProgressBar heartRateProgressZ6, heartRateProgressZ7;
    private ZoneProgressBar powerProgressZ1, powerProgressZ2, powerProgressZ3, powerProgressZ4, powerProgressZ5;
    private ZoneProgressBar powerProgressZ6, powerProgressZ7;

    private void setView() {
        Context context = getContext();
        // Clearing the container first means that calling setList again replaces the earlier
        // columns instead of stacking a second copy under them.
        binding.bottomLayout.removeAllViews();
        LinearLayout timeInZoneLayout = new LinearLayout(context);
        timeInZoneLayout.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        binding.bottomLayout.addView(timeInZoneLayout, lp);
        // The heart-rate section is a title row and then seven bars. Each view gets the same
        // setMargin call, with 20 as its second argument, to space the rows evenly.
        if(heartRateZoneList != null && heartRateZoneList.size() != 0) {
            ZoneTitleView heartRateTitle = new ZoneTitleView(context);
            heartRateTitle.setData(R.drawable.icon_heart_rate, App.get("Heart Rate"));
            timeInZoneLayout.addView(heartRateTitle);setMargin(heartRateTitle, 0, 20,0,0);

            heartRateProgressZ1 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(heartRateProgressZ1);setMargin(heartRateProgressZ1,0,20,0,0);

            heartRateProgressZ2 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(heartRateProgressZ2);setMargin(heartRateProgressZ2,0,20,0,0);

            heartRateProgressZ3 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(heartRateProgressZ3);setMargin(heartRateProgressZ3,0,20,0,0);

            heartRateProgressZ4 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(heartRateProgressZ4);setMargin(heartRateProgressZ4,0,20,0,0);

            heartRateProgressZ5 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(heartRateProgressZ5);setMargin(heartRateProgressZ5,0,20,0,0);

            heartRateProgressZ6 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(heartRateProgressZ6);setMargin(heartRateProgressZ6,0,20,0,0);

            heartRateProgressZ7 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(heartRateProgressZ7);setMargin(heartRateProgressZ7,0,20,0,0);

        }
        // The power section is built the same way as the heart-rate section, below it, from the
        // same seven-bar pattern.
        if(powerZoneList != null && powerZoneList.size() != 0) {
            ZoneTitleView powerTitle = new ZoneTitleView(context);
            powerTitle.setData(R.drawable.icon_power, App.get("Power"));
            timeInZoneLayout.addView(powerTitle);setMargin(powerTitle, 0, 20,0,0);

            powerProgressZ1 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(powerProgressZ1);setMargin(powerProgressZ1,0,20,0,0);

            powerProgressZ2 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(powerProgressZ2);setMargin(powerProgressZ2,0,20,0,0);

            powerProgressZ3 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(powerProgressZ3);setMargin(powerProgressZ3,0,20,0,0);

            powerProgressZ4 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(powerProgressZ4);setMargin(powerProgressZ4,0,20,0,0);

            powerProgressZ5 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(powerProgressZ5);setMargin(powerProgressZ5,0,20,0,0);

            powerProgressZ6 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(powerProgressZ6);setMargin(powerProgressZ6,0,20,0,0);

            powerProgressZ7 = new ZoneProgressBar(context);
            timeInZoneLayout.addView(powerProgressZ7);setMargin(powerProgressZ7,0,20,0,0);

        }
    }
    /**
     * The order of these steps is needed: the lists must be stored before setView reads them, and
     * the bars must exist before the fill methods call setData on them.
     */
    @Override
    public void setList(ArrayList<Zone> heartRateZoneList,
                        ArrayList<Zone> powerZoneList) {
        this.heartRateZoneList = heartRateZoneList;
        this.powerZoneList = powerZoneList;
        binding.indexText.setText(App.get("Time In Zone"));
        setView();
        setHearRateZone(heartRateZoneList);
        setPowerZone(powerZoneList);
    }

    /**
     * Bar i shows entry i of the list: its range with the bpm unit, its time, its percent and the
     * colour for that zone. The top three entries are labelled Z5A, Z5B and Z5C, and the last of
     * them takes its text from getRangeStringForZ5C. A list with one to six entries throws at the
     * first missing index.
     */
    private void setHearRateZone(ArrayList<Zone> heartRateZoneList){
        if(heartRateZoneList != null && heartRateZoneList.size() != 0) {
            heartRateProgressZ1.setData("Z1", heartRateZoneList.get(0).getRangeString() + " " + Utils.getUnitByBpm(), heartRateZoneList.get(0).getTime(), heartRateZoneList.get(0).getPercent(), getColor(R.color.wo_z1));
            heartRateProgressZ2.setData("Z2", heartRateZoneList.get(1).getRangeString() + " " + Utils.getUnitByBpm(), heartRateZoneList.get(1).getTime(), heartRateZoneList.get(1).getPercent(), getColor(R.color.wo_z2));
            heartRateProgressZ3.setData("Z3", heartRateZoneList.get(2).getRangeString() + " " + Utils.getUnitByBpm(), heartRateZoneList.get(2).getTime(), heartRateZoneList.get(2).getPercent(), getColor(R.color.wo_z3));
            heartRateProgressZ4.setData("Z4", heartRateZoneList.get(3).getRangeString() + " " + Utils.getUnitByBpm(), heartRateZoneList.get(3).getTime(), heartRateZoneList.get(3).getPercent(), getColor(R.color.wo_z4));
            heartRateProgressZ5.setData("Z5A", heartRateZoneList.get(4).getRangeString() + " " + Utils.getUnitByBpm(), heartRateZoneList.get(4).getTime(), heartRateZoneList.get(4).getPercent(), getColor(R.color.wo_z5));
            heartRateProgressZ6.setData("Z5B", heartRateZoneList.get(5).getRangeString() + " " + Utils.getUnitByBpm(), heartRateZoneList.get(5).getTime(), heartRateZoneList.get(5).getPercent(), getColor(R.color.wo_z6));
            heartRateProgressZ7.setData("Z5C", heartRateZoneList.get(6).getRangeStringForZ5C() + " " + Utils.getUnitByBpm(), heartRateZoneList.get(6).getTime(), heartRateZoneList.get(6).getPercent(), getColor(R.color.wo_z7));
        }
        // The longest-zone subtitle is filled in and then set to GONE, so it takes no space in the
        // card.
        binding.subTitle1.setText(i18N.get("HRLongest"));
        binding.subText1.setText(findMostZoneName(heartRateZoneList));
        binding.subTitle1.setVisibility(View.GONE);
        binding.subText1.setVisibility(View.GONE);
    }

    /**
     * The power bars work like the heart-rate bars, but they use the power unit and the labels Z1
     * to Z7. The last entry takes its text from getRangeStringForZ7.
     */
    private void setPowerZone(ArrayList<Zone> powerZoneList){
        if(powerZoneList != null && powerZoneList.size() != 0) {
            powerProgressZ1.setData("Z1", powerZoneList.get(0).getRangeString() + " " + Utils.getUnitByPower(), powerZoneList.get(0).getTime(), powerZoneList.get(0).getPercent(), getColor(R.color.wo_z1));
            powerProgressZ2.setData("Z2", powerZoneList.get(1).getRangeString() + " " + Utils.getUnitByPower(), powerZoneList.get(1).getTime(), powerZoneList.get(1).getPercent(), getColor(R.color.wo_z2));
            powerProgressZ3.setData("Z3", powerZoneList.get(2).getRangeString() + " " + Utils.getUnitByPower(), powerZoneList.get(2).getTime(), powerZoneList.get(2).getPercent(), getColor(R.color.wo_z3));
            powerProgressZ4.setData("Z4", powerZoneList.get(3).getRangeString() + " " + Utils.getUnitByPower(), powerZoneList.get(3).getTime(), powerZoneList.get(3).getPercent(), getColor(R.color.wo_z4));
            powerProgressZ5.setData("Z5", powerZoneList.get(4).getRangeString() + " " + Utils.getUnitByPower(), powerZoneList.get(4).getTime(), powerZoneList.get(4).getPercent(), getColor(R.color.wo_z5));
            powerProgressZ6.setData("Z6", powerZoneList.get(5).getRangeString() + " " + Utils.getUnitByPower(), powerZoneList.get(5).getTime(), powerZoneList.get(5).getPercent(), getColor(R.color.wo_z6));
            powerProgressZ7.setData("Z7", powerZoneList.get(6).getRangeStringForZ7() + " " + Utils.getUnitByPower(), powerZoneList.get(6).getTime(), powerZoneList.get(6).getPercent(), getColor(R.color.wo_z7));
        }
        binding.subTitle2.setText(i18N.get("PWLongest"));
        binding.subText2.setText(findMostZoneName(powerZoneList));
        binding.subTitle2.setVisibility(View.GONE);
        binding.subText2.setVisibility(View.GONE);
    }

    /**
     * Returns "Z" plus the one-based position of the zone with the largest percentage field. Only
     * a strictly larger value replaces the current best, so on a tie the earlier zone wins.
     * Example: percentages 10, 40, 40, 10 give "Z2". A null list, an empty list or all-zero
     * percentages give "Z1". Positions 4 to 6 come out as "Z5" to "Z7", not the Z5A to Z5C labels
     * used on the heart-rate bars.
     */
    private String findMostZoneName(ArrayList<Zone> ranges){
        int index = 0;
        float percent = 0;
        if (ranges != null) {
            for(Zone range : ranges){
                if(percent < range.percentage){
                    percent = range.percentage;
                    // indexOf looks the element up through equals and returns the first match, not
                    // the loop position.
                    index = ranges.indexOf(range);
                }
            }
        }
        return "Z" + (index+1);
    }

    /**
     * Both chart hooks return null, so this item has no chart to draw.
     */
    @Override
    protected CombinedChart getChart() {
        return null;
    }

    @Override
    protected CombinedChart getChart2() {
        return null;
    }

    /**
     * The switch is off and its listener does nothing, because this card has no alternate views to
     * switch between.
     */
    @Override
    public boolean isSwitchEnabled() {
        return false;
    }

    @Override
    protected void onSwitchListener(String selectedType) {
    }

    /**
     * A zone bucket: a zone number, inclusive bottom and top bounds, and a count of samples that
     * fell inside it.
     */
    private static class Range {
        public int index;
        public float top;
        public float bottom;
        public int count;

        public Range(int index, float top, float bottom) {
            this.index = index;
            this.top = top;
            this.bottom = bottom;
            this.count = 0;
        }

        public String getZoneName() {
            return "Z" + (index+1);
        }

        /**
         * Both ends are inclusive. A value equal to a boundary shared by two adjacent ranges would
         * therefore match both.
         */
        public boolean inRange(float value) {
            return ((bottom <= value) && (value <= top));
        }

        /**
         * The pattern always prints one decimal place. Example: bottom 120 and top 139.5 give
         * "120.0 - 139.5".
         */
        public String getRangeString() {
            DecimalFormat df = new DecimalFormat("###.0");
            return df.format(bottom) + " - " + df.format(top);
        }

        /**
         * Treats each counted sample as one minute and converts to milliseconds. Example: count 3
         * gives 180000.
         */
        public long getTime() {
            return count * 60 * 1000L;
        }

        /**
         * The share of totalTime as a percentage. Example: count 3 with totalTime 12 gives 25.0.
         * Because this is float division, a totalTime of 0 gives Infinity, or NaN when count is
         * also 0.
         */
        public float getPercent(int totalTime) {
            return ((float)(count*100))/(float)totalTime;
        }
    }
}
