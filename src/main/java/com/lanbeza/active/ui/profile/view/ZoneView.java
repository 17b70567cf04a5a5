/*
 * Builds a settings panel with a short note at the top, then a heart-rate block and a power block,
 * each holding a title view and seven zone progress bars. It also turns lists of zone boundaries
 * into the text and values those bars show. Callers push state through the showHeartRateBpm and
 * showPowerWatt overloads, which store a mode flag, a maximum and a boundary list in fields and
 * then redraw one block; the single-argument overloads reuse whatever the other fields already
 * hold. Each redraw pairs neighbouring boundaries into Range objects that format raw values or
 * percentages of the stored maximum. Edits on any bar go to one OnValueChangedListener, tagged
 * with the block name and the bar's position, and the getValueList methods turn boundary lists
 * back into rounded integers.
 */
package com.lanbeza.active.ui.profile.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.evlavan.views.FreeLayout;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * Child views are built once in the constructor, so each block always has exactly seven bars;
 * later calls only change the data those bars show.
 */
public class ZoneView extends FreeLayout {

    public ProfileZoneTitleView heartRateTitleView;
    private ProfileZoneProgressBar heartRateProgressZ1;
    private ProfileZoneProgressBar heartRateProgressZ2;
    private ProfileZoneProgressBar heartRateProgressZ3;
    private ProfileZoneProgressBar heartRateProgressZ4;
    private ProfileZoneProgressBar heartRateProgressZ5;
    private ProfileZoneProgressBar heartRateProgressZ6;
    private ProfileZoneProgressBar heartRateProgressZ7;
    /**
     * Holds the seven heart-rate bars in zone order; a bar's position in this list is the index
     * sent to the listener.
     */
    private ArrayList<ProfileZoneProgressBar> heartRateProgressList = new ArrayList<ProfileZoneProgressBar>();

    public ProfileZoneTitleView powerTitleView;
    private ProfileZoneProgressBar powerProgressZ1;
    private ProfileZoneProgressBar powerProgressZ2;
    private ProfileZoneProgressBar powerProgressZ3;
    private ProfileZoneProgressBar powerProgressZ4;
    private ProfileZoneProgressBar powerProgressZ5;
    private ProfileZoneProgressBar powerProgressZ6;
    private ProfileZoneProgressBar powerProgressZ7;
    /**
     * Power counterpart of heartRateProgressList, in the same Z1 to Z7 order.
     */
    private ArrayList<ProfileZoneProgressBar> powerProgressList = new ArrayList<ProfileZoneProgressBar>();
    /**
     * Read when a bar reports a change, not when listeners are wired, so it may be set or replaced
     * after construction; while it is null, changes are dropped.
     */
    private OnValueChangedListener onValueChangedListener;
    /**
     * When true, the heart-rate bars show the raw bpm value and their subtitles show percentages
     * of maxHeartRate; when false the two swap roles.
     */
    private boolean isBpm;
    private boolean isWatt;
    /**
     * Divisor for percentages; Range.getPercent treats zero as one.
     */
    private float maxHeartRate;
    private float maxPower;
    /**
     * Ascending zone boundaries, stored as the same list object the caller passed, so later
     * changes to that list affect the next redraw and getCurrentHRValueList.
     */
    private ArrayList<Float> heartRateList;
    private ArrayList<Float> powerList;

    public ZoneView(Context context) {
        super(context);
        // After setView no zone data is shown until a showHeartRateBpm or showPowerWatt call
        // supplies a boundary list.
        setView();
    }

    private void setView() {
        Context context = getContext();

        setPadding(this, 0, 0, 0, 20);

        TextView view = new TextView(context);
        // -1 and -2 equal Android's MATCH_PARENT and WRAP_CONTENT values; the cast result is kept
        // because it is the view that was laid out.
        view = (TextView) addFreeView(view, -1, -2);
        setPaddingInDp(view, 20, 8, 20, 18);
        view.setTextColor(0xFFC4C3CA);
        view.setTextSize(12);
        view.setText(App.get("The zone data will be synced to the paired device. Power/Heart Rate Graphical Data will present color according to below setting."));

        //区域
        LinearLayout heartRateLinearLayout = new LinearLayout(context);
        // Anchored BELOW the note, so the note must be added first; the power block is anchored
        // below this block in turn.
        heartRateLinearLayout = (LinearLayout) addFreeView(heartRateLinearLayout, -1, -2, view, new int[]{RelativeLayout.BELOW});
        heartRateLinearLayout.setOrientation(LinearLayout.VERTICAL);
        heartRateLinearLayout.setBackgroundColor(0xFF1B2538);

        heartRateTitleView = new ProfileZoneTitleView(context);
        // The last argument is the title's starting value text, fixed at 190 bpm and not taken
        // from maxHeartRate.
        heartRateTitleView.setData(R.drawable.icon_heart_rate, App.get("Heart Rate Base"), App.get("MHR"), App.get("bpm"), "190 " + App.get("bpm"));
        heartRateTitleView.toggleButton.setText(App.get("bpm"), "%");
        heartRateLinearLayout.addView(heartRateTitleView);
        setMargin(heartRateTitleView, 0, 20, 0, 0);

        // Each bar gets the same top margin and rounded style; the order of the addView calls is
        // the top-to-bottom order Z1 to Z7.
        heartRateProgressZ1 = new ProfileZoneProgressBar(context);
        heartRateLinearLayout.addView(heartRateProgressZ1);
        setMargin(heartRateProgressZ1, 0, 20, 0, 0);
        heartRateProgressZ1.setRoundProgress();

        heartRateProgressZ2 = new ProfileZoneProgressBar(context);
        heartRateLinearLayout.addView(heartRateProgressZ2);
        setMargin(heartRateProgressZ2, 0, 20, 0, 0);
        heartRateProgressZ2.setRoundProgress();

        heartRateProgressZ3 = new ProfileZoneProgressBar(context);
        heartRateLinearLayout.addView(heartRateProgressZ3);
        setMargin(heartRateProgressZ3, 0, 20, 0, 0);
        heartRateProgressZ3.setRoundProgress();

        heartRateProgressZ4 = new ProfileZoneProgressBar(context);
        heartRateLinearLayout.addView(heartRateProgressZ4);
        setMargin(heartRateProgressZ4, 0, 20, 0, 0);
        heartRateProgressZ4.setRoundProgress();

        heartRateProgressZ5 = new ProfileZoneProgressBar(context);
        heartRateLinearLayout.addView(heartRateProgressZ5);
        setMargin(heartRateProgressZ5, 0, 20, 0, 0);
        heartRateProgressZ5.setRoundProgress();

        heartRateProgressZ6 = new ProfileZoneProgressBar(context);
        heartRateLinearLayout.addView(heartRateProgressZ6);
        setMargin(heartRateProgressZ6, 0, 20, 0, 0);
        heartRateProgressZ6.setRoundProgress();

        heartRateProgressZ7 = new ProfileZoneProgressBar(context);
        heartRateLinearLayout.addView(heartRateProgressZ7);
        setMargin(heartRateProgressZ7, 0, 20, 0, 0);
        heartRateProgressZ7.setRoundProgress();

        //区域
        LinearLayout powerLinearLayout = new LinearLayout(context);
        powerLinearLayout = (LinearLayout) addFreeView(powerLinearLayout, -1, -2, heartRateLinearLayout, new int[]{RelativeLayout.BELOW});
        powerLinearLayout.setOrientation(LinearLayout.VERTICAL);
        powerLinearLayout.setBackgroundColor(0xFF1B2538);

        // A larger top margin sets the power block apart from the heart-rate block.
        setMargin(powerLinearLayout, 0, 40, 0, 0);

        powerTitleView = new ProfileZoneTitleView(context);
        powerTitleView.setData(R.drawable.icon_power, App.get("Power Base"), App.get("FTP"), App.get("watt"), "999 " + App.get("watt"));
        powerTitleView.toggleButton.setText(App.get("watt"), "%");
        // Only the power title hides its arrow image; the heart-rate title keeps it.
        powerTitleView.arrowImage.setVisibility(INVISIBLE);
        powerLinearLayout.addView(powerTitleView);
        setMargin(powerTitleView, 0, 40, 0, 0);

        powerProgressZ1 = new ProfileZoneProgressBar(context);
        powerLinearLayout.addView(powerProgressZ1);
        setMargin(powerProgressZ1, 0, 20, 0, 0);
        powerProgressZ1.setRoundProgress();

        powerProgressZ2 = new ProfileZoneProgressBar(context);
        powerLinearLayout.addView(powerProgressZ2);
        setMargin(powerProgressZ2, 0, 20, 0, 0);
        powerProgressZ2.setRoundProgress();

        powerProgressZ3 = new ProfileZoneProgressBar(context);
        powerLinearLayout.addView(powerProgressZ3);
        setMargin(powerProgressZ3, 0, 20, 0, 0);
        powerProgressZ3.setRoundProgress();

        powerProgressZ4 = new ProfileZoneProgressBar(context);
        powerLinearLayout.addView(powerProgressZ4);
        setMargin(powerProgressZ4, 0, 20, 0, 0);
        powerProgressZ4.setRoundProgress();

        powerProgressZ5 = new ProfileZoneProgressBar(context);
        powerLinearLayout.addView(powerProgressZ5);
        setMargin(powerProgressZ5, 0, 20, 0, 0);
        powerProgressZ5.setRoundProgress();

        powerProgressZ6 = new ProfileZoneProgressBar(context);
        powerLinearLayout.addView(powerProgressZ6);
        setMargin(powerProgressZ6, 0, 20, 0, 0);
        powerProgressZ6.setRoundProgress();

        powerProgressZ7 = new ProfileZoneProgressBar(context);
        powerLinearLayout.addView(powerProgressZ7);
        setMargin(powerProgressZ7, 0, 20, 0, 0);
        powerProgressZ7.setRoundProgress();

        // The order of these adds sets the index 0 to 6 passed to the listener, so it must match
        // the Z1 to Z7 order of the views.
        heartRateProgressList.add(heartRateProgressZ1);
        heartRateProgressList.add(heartRateProgressZ2);
        heartRateProgressList.add(heartRateProgressZ3);
        heartRateProgressList.add(heartRateProgressZ4);
        heartRateProgressList.add(heartRateProgressZ5);
        heartRateProgressList.add(heartRateProgressZ6);
        heartRateProgressList.add(heartRateProgressZ7);

        powerProgressList.add(powerProgressZ1);
        powerProgressList.add(powerProgressZ2);
        powerProgressList.add(powerProgressZ3);
        powerProgressList.add(powerProgressZ4);
        powerProgressList.add(powerProgressZ5);
        powerProgressList.add(powerProgressZ6);
        powerProgressList.add(powerProgressZ7);

        // Must run after the lists are filled; if it ran earlier, both loops would see empty lists
        // and no bar would report changes.
        setListener();
    }

    private void setListener() {
        for (final ProfileZoneProgressBar progressBar : heartRateProgressList) {
            // indexOf finds the bar's own slot because each bar is a distinct object; the index is
            // captured once, so reordering the list later would not change it.
            final int index = heartRateProgressList.indexOf(progressBar);
            // The bar's own sender argument is ignored; the listener receives this ZoneView and
            // the bar captured by the loop.
            progressBar.setOnNumChangedListener((sender, num) -> {
                if (onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(ZoneView.this, progressBar, "HeartRate", index, num);
                }
            });
        }

        for (final ProfileZoneProgressBar progressBar : powerProgressList) {
            final int index = powerProgressList.indexOf(progressBar);
            progressBar.setOnNumChangedListener((sender, num) -> {
                if (onValueChangedListener != null) {
                    onValueChangedListener.onValueChanged(ZoneView.this, progressBar, "Power", index, num);
                }
            });
        }
    }

    public boolean isBpm() {
        return isBpm;
    }

    public boolean isWatt() {
        return isWatt;
    }

    /**
     * Changes only the maximum and redraws with the stored boundaries; if no list has been stored
     * yet, setHeartRateZone returns without drawing.
     */
    public void showHeartRateBpm(float maxHeartRate) {
        this.maxHeartRate = maxHeartRate;
        setHeartRateZone(heartRateList);
    }

    /**
     * Replaces the boundaries and redraws with the stored maxHeartRate and isBpm, which keep their
     * Java defaults of 0 and false until the three-argument overload sets them.
     */
    public void showHeartRateBpm(ArrayList<Float> heartRateList) {
        this.heartRateList = heartRateList;
        setHeartRateZone(heartRateList);
    }

    /**
     * Sets all three inputs before a single redraw, so the block never draws with a mix of old and
     * new state.
     */
    public void showHeartRateBpm(boolean isBpm, float maxHeartRate, ArrayList<Float> heartRateList) {
        this.isBpm = isBpm;
        this.maxHeartRate = maxHeartRate;
        this.heartRateList = heartRateList;
        setHeartRateZone(this.heartRateList);
    }

    /**
     * Power counterparts of the three heart-rate overloads, storing maxPower, powerList and isWatt
     * in the same way.
     */
    public void showPowerWatt(float maxPower) {
        this.maxPower = maxPower;
        setPowerZone(powerList);
    }

    public void showPowerWatt(ArrayList<Float> powerList) {
        this.powerList = powerList;
        setPowerZone(powerList);
    }

    public void showPowerWatt(boolean isWatt, float maxPower, ArrayList<Float> powerList) {
        this.isWatt = isWatt;
        this.maxPower = maxPower;
        this.powerList = powerList;
        setPowerZone(this.powerList);
    }

    /**
     * heartRateRatioList 7區,紀錄boundary
     */
    private void setHeartRateZone(ArrayList<Float> heartRateRatioList) {
        // A null list leaves the bars as they were.
        if (heartRateRatioList == null)
            return;

        ArrayList<Range> rangeList = new ArrayList<Range>();
        // Pairs each boundary with the next, so n boundaries give n minus 1 ranges; the bars below
        // read ranges 0 to 6, so at least eight boundaries are needed or get throws
        // IndexOutOfBoundsException.
        for (int i = 0; i < heartRateRatioList.size() - 1; i++) {
            float min = heartRateRatioList.get(i);
            float max = heartRateRatioList.get(i + 1);
            // Range takes top before bottom, which is why max comes before min here.
            Range range = new Range((i + 1), maxHeartRate, max, min);
            rangeList.add(range);
        }
        // Example with boundaries [0,95,114,133,152,162,171,181] and maximum 190: for Z2, the
        // range 95 to 114, isBpm true gives the subtitle "50 - 60 %" and bar value 95 bpm, while
        // isBpm false gives "95 - 114 bpm" and bar value 50 %.
        heartRateProgressZ1.setData("Z1", rangeList.get(0).getRangeString(!isBpm) + (isBpm ? " %" : " " + App.get("bpm")), isBpm ? rangeList.get(0).getBottom() : rangeList.get(0).getPercent(), isBpm ? App.get("bpm") : "%", getColor(R.color.wo_z1));
        heartRateProgressZ2.setData("Z2", rangeList.get(1).getRangeString(!isBpm) + (isBpm ? " %" : " " + App.get("bpm")), isBpm ? rangeList.get(1).getBottom() : rangeList.get(1).getPercent(), isBpm ? App.get("bpm") : "%", getColor(R.color.wo_z2));
        heartRateProgressZ3.setData("Z3", rangeList.get(2).getRangeString(!isBpm) + (isBpm ? " %" : " " + App.get("bpm")), isBpm ? rangeList.get(2).getBottom() : rangeList.get(2).getPercent(), isBpm ? App.get("bpm") : "%", getColor(R.color.wo_z3));
        heartRateProgressZ4.setData("Z4", rangeList.get(3).getRangeString(!isBpm) + (isBpm ? " %" : " " + App.get("bpm")), isBpm ? rangeList.get(3).getBottom() : rangeList.get(3).getPercent(), isBpm ? App.get("bpm") : "%", getColor(R.color.wo_z4));
        // Heart-rate bars five to seven are labelled Z5a, Z5b and Z5c, yet still use the colours
        // wo_z5 to wo_z7.
        heartRateProgressZ5.setData("Z5a", rangeList.get(4).getRangeString(!isBpm) + (isBpm ? " %" : " " + App.get("bpm")), isBpm ? rangeList.get(4).getBottom() : rangeList.get(4).getPercent(), isBpm ? App.get("bpm") : "%", getColor(R.color.wo_z5));
        heartRateProgressZ6.setData("Z5b", rangeList.get(5).getRangeString(!isBpm) + (isBpm ? " %" : " " + App.get("bpm")), isBpm ? rangeList.get(5).getBottom() : rangeList.get(5).getPercent(), isBpm ? App.get("bpm") : "%", getColor(R.color.wo_z6));
        // The last bar shows only its lower bound after "> "; with the example list that is "> 90
        // %" or "> 171 bpm", and the eighth boundary 181 appears in no text.
        heartRateProgressZ7.setData("Z5c", "> " + rangeList.get(6).getLastRangeString(!isBpm) + (!isBpm ? " " + App.get("bpm") : " %"), isBpm ? rangeList.get(6).getBottom() : rangeList.get(6).getPercent(), isBpm ? App.get("bpm") : "%", getColor(R.color.wo_z7));
    }

    //listValue = 自定義的list bpm, bRawValue=true is bpm <=> bRawValue=false is %max.
    public ArrayList<Integer> getValueList(float fMaxValue, ArrayList<Float> listValue, boolean bRawValue) {
        // Seven or more boundaries are needed; with fewer, or with null, it returns null instead
        // of a list.
        if (listValue == null || listValue.size() < 7)
            return null;

        ArrayList<Range> rangeList = new ArrayList<Range>();

        // One range for each neighbouring pair; each range's bottom is the lower boundary of its
        // pair.
        for (int i = 0; i <listValue.size() - 1; i ++) {
            float min = listValue.get(i);
            float max = listValue.get(i + 1);
            Range range = new Range(i + 1, fMaxValue, max, min);
            rangeList.add(range);
        }
        // Appends a range whose top and bottom are both the last boundary, so the result has one
        // entry per boundary; seven raw boundaries come back as the same seven numbers, truncated
        // to int.
        rangeList.add(new Range(rangeList.size()+ 1, fMaxValue, rangeList.get(rangeList.size()-1).top,  rangeList.get(rangeList.size()-1).top));

        ArrayList<Integer> list = new ArrayList<>();
        for (int nIndex = 0; nIndex < rangeList.size(); nIndex ++) {
            Range range = rangeList.get(nIndex);

            DecimalFormat decimalFormat = new DecimalFormat("#0");
            // getBottom truncates the float toward zero and getPercent rounds value times 100 over
            // the maximum; "#0" only turns that int into text, which Integer.valueOf parses back.
            list.add(Integer.valueOf(decimalFormat.format(bRawValue ? range.getBottom() : range.getPercent())));
        }
        return list;
    }

    //返回值是bpm或者百分比
    public ArrayList<Integer> getCurrentHRValueList(boolean bRawValue) {
        // Same conversion as getValueList, but it reads maxHeartRate and heartRateList as last
        // stored by a showHeartRateBpm call.
        float fMaxValue = maxHeartRate;
        ArrayList<Float> listValue = heartRateList;
        if (listValue == null || listValue.size() < 7)
            return null;

        ArrayList<Range> rangeList = new ArrayList<Range>();

        for (int i = 0; i <listValue.size() - 1; i ++) {
            float min = listValue.get(i);
            float max = listValue.get(i + 1);
            Range range = new Range(i + 1, fMaxValue, max, min);
            rangeList.add(range);
        }
        // The extra range takes the last boundary as its bottom and the maximum itself as its top.
        rangeList.add(new Range(rangeList.size(), fMaxValue, fMaxValue, rangeList.get(rangeList.size()-1).top));

        ArrayList<Integer> list = new ArrayList<>();
        for (int nIndex = 0; nIndex < rangeList.size(); nIndex ++) {
            Range range = rangeList.get(nIndex);

            // Only the first seven entries are computed, and each later entry copies the one
            // before; in raw mode the eight-boundary example gives [0,95,114,133,152,162,171,171],
            // so 181 is replaced by a second 171.
            if (nIndex < 7) {
                DecimalFormat decimalFormat = new DecimalFormat("#0");
                list.add(Integer.valueOf(decimalFormat.format(bRawValue ? range.getBottom() : range.getPercent())));
            } else {
                list.add(list.get(nIndex - 1));
            }
        }
        return list;
    }

    /**
     * Same steps as setHeartRateZone, using maxPower and isWatt; here the bars are labelled Z1 to
     * Z7, and again at least eight boundaries are needed.
     */
    private void setPowerZone(ArrayList<Float> powerRatioList) {
        if (powerRatioList == null)
            return;

        ArrayList<Range> rangeList = new ArrayList<Range>();
        for (int i = 0; i < powerRatioList.size() - 1; i++) {
            float min = powerRatioList.get(i);
            float max = powerRatioList.get(i + 1);
            Range range = new Range((i + 1), maxPower, max, min);
            rangeList.add(range);
        }

        powerProgressZ1.setData("Z1", rangeList.get(0).getRangeString(!isWatt) + (isWatt ? " %" : " " + App.get("watt")), isWatt ? rangeList.get(0).getBottom() : rangeList.get(0).getPercent(), isWatt ? App.get("watt") : "%", getColor(R.color.wo_z1));
        powerProgressZ2.setData("Z2", rangeList.get(1).getRangeString(!isWatt) + (isWatt ? " %" : " " + App.get("watt")), isWatt ? rangeList.get(1).getBottom() : rangeList.get(1).getPercent(), isWatt ? App.get("watt") : "%", getColor(R.color.wo_z2));
        powerProgressZ3.setData("Z3", rangeList.get(2).getRangeString(!isWatt) + (isWatt ? " %" : " " + App.get("watt")), isWatt ? rangeList.get(2).getBottom() : rangeList.get(2).getPercent(), isWatt ? App.get("watt") : "%", getColor(R.color.wo_z3));
        powerProgressZ4.setData("Z4", rangeList.get(3).getRangeString(!isWatt) + (isWatt ? " %" : " " + App.get("watt")), isWatt ? rangeList.get(3).getBottom() : rangeList.get(3).getPercent(), isWatt ? App.get("watt") : "%", getColor(R.color.wo_z4));
        powerProgressZ5.setData("Z5", rangeList.get(4).getRangeString(!isWatt) + (isWatt ? " %" : " " + App.get("watt")), isWatt ? rangeList.get(4).getBottom() : rangeList.get(4).getPercent(), isWatt ? App.get("watt") : "%", getColor(R.color.wo_z5));
        powerProgressZ6.setData("Z6", rangeList.get(5).getRangeString(!isWatt) + (isWatt ? " %" : " " + App.get("watt")), isWatt ? rangeList.get(5).getBottom() : rangeList.get(5).getPercent(), isWatt ? App.get("watt") : "%", getColor(R.color.wo_z6));
        // As with heart rate, Z7 shows "> " and the bottom of range 6 only.
        powerProgressZ7.setData("Z7", "> " + rangeList.get(6).getLastRangeString(!isWatt) + (!isWatt ? " " + App.get("watt") : " %"), isWatt ? rangeList.get(6).getBottom() : rangeList.get(6).getPercent(), isWatt ? App.get("watt") : "%", getColor(R.color.wo_z7));
    }
    //返回值是bpm或者百分比
    public ArrayList<Integer> getCurrentPowerValueList(boolean bRawValue) {
        // Reads maxPower and powerList; otherwise it works like getCurrentHRValueList, including
        // copying the seventh value into any later entries.
        float fMaxValue = maxPower;
        ArrayList<Float> listValue = powerList;
        if (listValue == null || listValue.size() < 7)
            return null;

        ArrayList<Range> rangeList = new ArrayList<Range>();

        for (int i = 0; i <listValue.size() - 1; i ++) {
            float min = listValue.get(i);
            float max = listValue.get(i + 1);
            Range range = new Range(i + 1, fMaxValue, max, min);
            rangeList.add(range);
        }
        rangeList.add(new Range(rangeList.size(), fMaxValue, fMaxValue, rangeList.get(rangeList.size()-1).top));

        ArrayList<Integer> list = new ArrayList<>();
        for (int nIndex = 0; nIndex < rangeList.size(); nIndex ++) {
            Range range = rangeList.get(nIndex);

            if (nIndex < 7) {
                DecimalFormat decimalFormat = new DecimalFormat("#0");
                list.add(Integer.valueOf(decimalFormat.format(bRawValue ? range.getBottom() : range.getPercent())));
            } else {
                list.add(list.get(nIndex - 1));
            }
        }
        return list;
    }

    /**
     * Resolves a colour resource through this view's resources; the redraw methods use it for each
     * zone's colour.
     */
    public int getColor(int colorResId) {
        return getResources().getColor(colorResId);
    }

    public void setOnValueChangedListener(OnValueChangedListener onValueChangedListener) {
        this.onValueChangedListener = onValueChangedListener;
    }

    /**
     * index is the 0-based bar position within its block, type is the literal "HeartRate" or
     * "Power", and num is the value the bar reported.
     */
    public interface OnValueChangedListener {
        void onValueChanged(ZoneView sender, ProfileZoneProgressBar progressBar, String type, int index, float num);
    }

    /**
     * One zone between two boundaries, together with the maximum used for percentages; its text
     * helpers truncate raw values to int and round percentages.
     */
    private static class Range {
        public int index;
        public float max;
        public float top;
        public float bottom;

        public Range(int index, float max, float top, float bottom) {
            this.index = index;
            this.max = max;
            this.top = top;
            this.bottom = bottom;
        }

        public String getZoneName() {
            return "Z" + (index + 1);
        }

        /**
         * Both ends are inclusive, so a value equal to a shared boundary falls in both
         * neighbouring ranges.
         */
        public boolean inRange(float value) {
            if (bottom <= value && value <= top)
                return true;
            else
                return false;
        }

        /**
         * isRange true prints the truncated raw bounds, such as "95 - 114"; false prints rounded
         * percentages of max, such as "50 - 60" when max is 190.
         */
        public String getRangeString(boolean isRange) {
            DecimalFormat decimalFormat = new DecimalFormat("###");
            if (isRange)
                return decimalFormat.format((int) bottom) + " - " + decimalFormat.format((int) top);
            else
                return decimalFormat.format(getPercent(bottom, max)) + " - " + decimalFormat.format(getPercent(top, max));
        }

        /**
         * Prints the lower bound only, for the open-ended last zone.
         */
        public String getLastRangeString(boolean isRange) {
            DecimalFormat decimalFormat = new DecimalFormat("###");
            if (isRange)
                return decimalFormat.format((int) bottom);
            else
                return decimalFormat.format(getPercent(bottom, max));
        }

        public int getBottom() {
            return (int) bottom;
        }

        public int getTop() {
            return (int) top;
        }

        public int getPercent() {
            return getPercent(bottom, max);
        }

        private int getPercent(float value, float max) {
            // A zero maximum is replaced by one, so the result becomes value times 100 instead of
            // a division by zero; the parameter max hides the field of the same name.
            max = max == 0 ? 1 : max;
            DecimalFormat decimalFormat = new DecimalFormat("###");
            // DecimalFormat rounds half-even by default, so 85.26 becomes 85 and 62.5 becomes 62
            // before Integer.valueOf parses the text.
            return Integer.valueOf(decimalFormat.format((value * 100f / max)));
        }
    }
}
