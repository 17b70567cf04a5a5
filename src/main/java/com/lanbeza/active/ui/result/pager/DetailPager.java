/*
 * Shows one ride's detail statistics in collapsible sections: time, distance, speed, altitude,
 * heart rate, cadence, calories, temperature and power. The constructor only inflates the layout
 * and stores the data, and nothing is drawn until init() or setData() runs setView(). setView()
 * formats each value from the ResultDetailObj, uses "-" where a value is missing or unparsable,
 * hides the sections whose flags say there is no data, and then calls setListener(). setListener()
 * makes each title toggle its section and reopens sections whose open state was cached under the
 * "DetailPage" key. The peak power and uphill/downhill setters overwrite single rows later, so
 * they must run after setView() or setView() will overwrite their values.
 */
package com.lanbeza.active.ui.result.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.PagerDetailBinding;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.NumberFormatUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.TimeUtilByLee;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.UpDownHillResultObj;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.result.ResultInfoViewModel;

import java.text.DecimalFormat;

/**
 * A pager page built from PagerDetailBinding, which the constructor adds as its only child. All
 * state is the current ResultDetailObj plus the once-only init flag.
 */
public class DetailPager extends RelativeLayout {

    /**
     * Set by the first init() so later init() calls skip the render; setData() renders again
     * without looking at it.
     */
    private boolean isInit = false;
    private static final String DEFAULT_SPACE = " ";
    /**
     * Serves two roles: the sentinel that the string fields in ResultDetailObj use for "no value",
     * and the placeholder shown in place of a number.
     */
    private static final String DEFAULT_NO_VALUE = "-";

    private PagerDetailBinding binding;
    /**
     * Read by every setView() run. It must be non-null by then, because setView() reads its fields
     * without a null check.
     */
    private ResultInfoViewModel.ResultDetailObj resultDetail;

    /**
     * Builds the view tree only; no text is set until init() or setData() is called.
     */
    public DetailPager(Context context, ResultInfoViewModel.ResultDetailObj info) {
        super(context);
        this.resultDetail = info;
        binding = PagerDetailBinding.inflate(LayoutInflater.from(context));
        this.addView(binding.getRoot());
    }

    /**
     * Replaces the data and renders again at once, whether or not init() has run.
     */
    public void setData(ResultInfoViewModel.ResultDetailObj info) {
        this.resultDetail = info;
        setView();
    }

    /**
     * Renders only on the first call, so repeated calls (for example on each page switch) do not
     * reset the sections or replace their listeners.
     */
    public void init() {
        if (isInit) {
            return;
        }
        isInit = true;

        setView();
    }

    /**
     * Fills every row from resultDetail in section order, then wires the section toggles. The
     * calls to App.get and i18N.get supply the labels.
     */
    private void setView() {
        // All fourteen uphill/downhill rows are hidden on every render. setUpDownHillResultObj()
        // only sets their text and leaves this visibility as it is.
        binding.uphillAvgPowerText.setVisibility(View.GONE);
        binding.downhillAvgPowerText.setVisibility(View.GONE);

        binding.uphillAvgTemperatureText.setVisibility(View.GONE);
        binding.downhillAvgTemperatureText.setVisibility(View.GONE);

        binding.uphillTimeText.setVisibility(View.GONE);
        binding.downhillTimeText.setVisibility(View.GONE);
        binding.uphillDistanceText.setVisibility(View.GONE);
        binding.downhillDistanceText.setVisibility(View.GONE);
        binding.uphillAvgSpeedText.setVisibility(View.GONE);
        binding.downhillAvgSpeedText.setVisibility(View.GONE);
        binding.uphillAvgHeartRateText.setVisibility(View.GONE);
        binding.downhillAvgHeartRateText.setVisibility(View.GONE);
        binding.uphillAvgCadenceText.setVisibility(View.GONE);
        binding.downhillAvgCadenceText.setVisibility(View.GONE);

        // A null distance stops the render here, after the up/down rows are hidden, so the labels
        // keep whatever they held before and setListener() is not reached.
        if (resultDetail.distance == null)
            return;

        // Time values go through TimeUtils.hmsToHMSTime. The moving ratio is shown exactly as it
        // is stored.
        binding.timeTitle.titleText.setText(App.get("Time"));
        binding.rideTimeText.setCategoryValue(App.get("Ride Time"), TimeUtils.hmsToHMSTime(resultDetail.rideTime));
        binding.tripTimeText.setCategoryValue(App.get("Trip Time"), TimeUtils.hmsToHMSTime(resultDetail.tripTime));
        binding.pausedTimeText.setCategoryValue(App.get("Paused Time"), TimeUtils.hmsToHMSTime(resultDetail.pausedTime));
        binding.movingRatioText.setCategoryValue(App.get("Moving Ratio"), resultDetail.movingRatio);

        binding.distanceTitle.titleText.setText(App.get("Distance"));
        binding.distanceText.categoryText.setText(App.get("Distance"));

        // Distance cannot be null at this point because of the early return above, so only its
        // parse can fail.
        DistanceUtil.setTextViewValue(binding.distanceText.valueText,
                Double.parseDouble(resultDetail.distance),
                false);

        binding.speedTitle.titleText.setText(App.get("Speed"));

        // The fallback is "0", not "-". A null avgSpeed (Float.valueOf throws
        // NullPointerException), an unparsable one, or "Infinity" (which parses to an infinite
        // float) all leave "0 <unit>".
        String avgSpeedNumber = "0";

        try {
            // Parses the same string twice: once for the infinity test and once for the
            // conversion.
            if (!Float.valueOf(resultDetail.avgSpeed).isInfinite()){
                avgSpeedNumber = String.valueOf(Utils.convertKmH(Float.valueOf(resultDetail.avgSpeed)));
            }
        } catch (Exception e) {}

        binding.avgSpeedText.setCategoryValue(App.get("Avg. Speed"), avgSpeedNumber + DEFAULT_SPACE + Utils.getUnitByKmH());

        // Unlike the average, any parse failure here shows "- <unit>" rather than 0.
        try {
            binding.maxSpeedText.setCategoryValue(App.get("Max Speed"), Utils.convertKmH(Float.parseFloat(resultDetail.maxSpeed)) + DEFAULT_SPACE + Utils.getUnitByKmH());
        } catch (Exception e) {
            binding.maxSpeedText.setCategoryValue(App.get("Max Speed"), DEFAULT_NO_VALUE + DEFAULT_SPACE + Utils.getUnitByKmH());
        }

        binding.altitudeTitle.titleText.setText(App.get("Altitude"));

        // The VAM row is always hidden and is never filled in.
        binding.vamText.setVisibility(GONE);

        // The three altitude strings stay "-" unless parsing succeeds. The stored "-" sentinel, a
        // null field (the equals call throws and is caught) and an unparsable string all show "-
        // <unit>".
        String maxAltitudeNumber = DEFAULT_NO_VALUE;
        String elevationGain = DEFAULT_NO_VALUE;
        String elevationLoss = DEFAULT_NO_VALUE;

        try {
            // The int cast truncates toward zero after unit conversion. For example, a converted
            // value of 123.9 shows 123, and -0.5 shows 0.
            maxAltitudeNumber = resultDetail.maxAltitude.equals(DEFAULT_NO_VALUE) ? DEFAULT_NO_VALUE
                    : String.valueOf((int) Utils.convertM(Float.parseFloat(resultDetail.maxAltitude)));
        } catch (Exception e) {
        }

        binding.maxAltitudeText.setCategoryValue(App.get("Max Altitude"), maxAltitudeNumber + DEFAULT_SPACE + Utils.getUnitByM());

        try {
            elevationGain = resultDetail.elevationGain.equals(DEFAULT_NO_VALUE) ? DEFAULT_NO_VALUE
                    :String.valueOf((int) Utils.convertM(Float.parseFloat(resultDetail.elevationGain)));
        } catch (Exception e) {
        }

        binding.elevationGainText.setCategoryValue(App.get("Elevation Gain"), elevationGain + DEFAULT_SPACE + Utils.getUnitByM());

        try {
            elevationLoss = resultDetail.elevationLoss.equals(DEFAULT_NO_VALUE) ? DEFAULT_NO_VALUE
                    :String.valueOf((int) Utils.convertM(Float.parseFloat(resultDetail.elevationLoss)));
        } catch (Exception e) {
        }

        binding.elevationLossText.setCategoryValue(App.get("Elevation Loss"), elevationLoss + DEFAULT_SPACE + Utils.getUnitByM());

        // With no heart rate data only the title is hidden; the rows under it keep their previous
        // text.
        if (resultDetail.hasHeartRateZoneDataToShow) {
            binding.heartRateTitle.titleText.setText(App.get("Heart Rate"));
            binding.avgHeartRateText.setCategoryValue(App.get("Avg. Heart Rate"), resultDetail.avgHeartRate + DEFAULT_SPACE + Utils.getUnitByBpm());
            binding.maxHeartRateText.setCategoryValue(App.get("Max Heart Rate"), resultDetail.maxHeartRate + DEFAULT_SPACE + Utils.getUnitByBpm());

            // The zone toggle is always hidden, so the seven zone rows are the only zone view.
            binding.heartRateToggle.setVisibility(GONE);
            binding.heartRateZone1Text.setCategoryValue(App.get("Zone 1"), resultDetail.heartRateZone1);
            binding.heartRateZone2Text.setCategoryValue(App.get("Zone 2"), resultDetail.heartRateZone2);
            binding.heartRateZone3Text.setCategoryValue(App.get("Zone 3"), resultDetail.heartRateZone3);
            binding.heartRateZone4Text.setCategoryValue(App.get("Zone 4"), resultDetail.heartRateZone4);
            // Zones 5a to 5c build their labels by putting the suffix into the i18N "Zone" format
            // string, while zones 1 to 4 use their own App.get keys.
            binding.heartRateZone5aText.setCategoryValue(String.format(i18N.get("Zone"), "5a"), resultDetail.heartRateZone5a);
            binding.heartRateZone5bText.setCategoryValue(String.format(i18N.get("Zone"), "5b"), resultDetail.heartRateZone5b);
            binding.heartRateZone5cText.setCategoryValue(String.format(i18N.get("Zone"), "5c"), resultDetail.heartRateZone5c);
        } else {
            binding.heartRateTitle.setVisibility(View.GONE);
        }

        // As with heart rate, a false flag hides only the cadence title.
        if (resultDetail.hasCadenceDataToShow) {
            binding.cadenceTitle.titleText.setText(App.get("Cadence"));
            binding.avgCadenceText.setCategoryValue(App.get("Avg. Cadence"), resultDetail.avgCadence + DEFAULT_SPACE + Utils.getUnitByRpm());
            binding.maxCadenceText.setCategoryValue(App.get("Max Cadence"), resultDetail.maxCadence + DEFAULT_SPACE + Utils.getUnitByRpm());
        } else {
            binding.cadenceTitle.setVisibility(GONE);
        }

        binding.caloriesTitle.titleText.setText(App.get("Calories"));
        // Calories are concatenated as stored, with no parsing or conversion.
        binding.caloriesText.setCategoryValue(App.get("Calories"), resultDetail.calories + DEFAULT_SPACE + Utils.getUnitByKcal());

        binding.temperatureTitle.titleText.setText(App.get("Temperature"));

        // Avg and max temperature follow the same rules as altitude: "-" on the sentinel, on null,
        // or on a parse failure, and truncation to int after conversion.
        String avgTemperature = DEFAULT_NO_VALUE;
        String maxTemperature = DEFAULT_NO_VALUE;
        // The 0 is a placeholder only; the label below repeats the same null/"null"/"-" test and
        // shows "-" in those cases instead of this number.
        int minTemperature = 0;

        try {
            avgTemperature = resultDetail.avgTemperature.equals(DEFAULT_NO_VALUE) ? DEFAULT_NO_VALUE
                    : String.valueOf((int) Utils.convertTemperatureC(Float.valueOf(resultDetail.avgTemperature)));
        } catch (Exception e) {
        }

        binding.avgTemperatureText.setCategoryValue(App.get("Avg"), avgTemperature + DEFAULT_SPACE + Utils.getUnitByTemperatureC());

        try {
            maxTemperature = resultDetail.maxTemperature.equals(DEFAULT_NO_VALUE) ? DEFAULT_NO_VALUE
                    : String.valueOf((int) Utils.convertTemperatureC(Float.valueOf(resultDetail.maxTemperature)));
        } catch (Exception e) {
        }

        binding.maxTemperatureText.setCategoryValue(App.get("Max"), maxTemperature + DEFAULT_SPACE + Utils.getUnitByTemperatureC());

        // Besides null and "-", the literal string "null" also counts as missing here, which none
        // of the other temperature fields check.
        minTemperature = (resultDetail.minTemperature == null || resultDetail.minTemperature.equals("null") || resultDetail.minTemperature.equals(DEFAULT_NO_VALUE)) ? 0
                : (int) Utils.convertTemperatureC(Float.valueOf(resultDetail.minTemperature));
        binding.minTemperatureText.setCategoryValue(App.get("Min"), ((resultDetail.minTemperature == null || resultDetail.minTemperature.equals("null") || resultDetail.minTemperature.equals(DEFAULT_NO_VALUE)) ? DEFAULT_NO_VALUE : String.valueOf(minTemperature)) + DEFAULT_SPACE + Utils.getUnitByTemperatureC());

        // The power section is filled only when the power zone flag is set; otherwise only its
        // title is hidden.
        if (!resultDetail.hasPowerZoneDataToShow) {
            binding.powerTitle.setVisibility(View.GONE);
        } else {
            binding.powerTitle.titleText.setText(App.get("Power"));
            binding.avgPowerText.setCategoryValue(App.get("Avg. Power"), resultDetail.avgPower + DEFAULT_SPACE + Utils.getUnitByPower());
            binding.maxPowerText.setCategoryValue(App.get("Max Power"), resultDetail.maxPower + DEFAULT_SPACE + Utils.getUnitByPower());
            // Total work gets the "kj" label with no separating space, unlike the other power
            // rows.
            binding.totalWorkText.setCategoryValue(App.get("Total Work"), resultDetail.totalWork + i18N.get("kj"));
            binding.normalizedPowerText.setCategoryValue(App.get("Normalized Power"), resultDetail.normalizedPower + DEFAULT_SPACE + Utils.getUnitByPower());

            // A null or "-" balance hides the row. Any other value shows the row, but the figures
            // come from the profile, as computed below.
            if (resultDetail.powerBalance == null || resultDetail.powerBalance.equals(DEFAULT_NO_VALUE)) {
                binding.powerBalanceText.setVisibility(GONE);
            } else {
                // stored balance value is offset by 32768
                int value0ffs = 32768;
                // The displayed balance comes from the profile value, not from
                // resultDetail.powerBalance, which only decides visibility. The stored value must
                // be a Long for this cast. Example: 37268 - 32768 = 4500, and 4500 / 100 = 45,
                // which gives "55.0%, 45.0%".
                long nPowerBalance = (long) ProfileUtil.getInstance().get("result_analysis_left_right_balance");
                // The remainder is kept as the decimal. Values
                // below the offset give a negative side and a share above 100.
                double eTrainerSide = (nPowerBalance - value0ffs) / 100.0;
                // The "##0.0" pattern always gives one decimal place and at least one integer
                // digit, for example 45 gives "45.0" and 0.5 gives "0.5".
                DecimalFormat myFormatter = new DecimalFormat("##0.0");
                // The first figure is the complement (100 minus the side share) and the second is
                // the side share itself, separated by a comma.
                String tPowerTrainerBalance = myFormatter.format(100 - eTrainerSide) + "%, " + myFormatter.format(eTrainerSide) + "%";
                binding.powerBalanceText.setCategoryValue(App.get("Power Balance"), tPowerTrainerBalance);
            }

            // The hide test is an exact match against the placeholder literal dash, backslash,
            // dash. Any other string, a plain "-" included, is shown as stored.
            if (resultDetail.torqueEffectiveness.equals("-\\-")) {
                binding.torqueEffectivenessText.setVisibility(GONE);
            } else {
                binding.torqueEffectivenessText.setCategoryValue(i18N.get("Details_Te"), resultDetail.torqueEffectiveness);
            }

            if (resultDetail.pedalSmoothness.equals("-\\-")) {
                binding.pedalSmoothnessText.setVisibility(GONE);
            } else {
                binding.pedalSmoothnessText.setCategoryValue(App.get("Pedal Smoothness"), resultDetail.pedalSmoothness);
            }

            // TSS, IF, specific power and VI are shown as stored strings without units.
            binding.tssText.setCategoryValue(App.get("TSS"), resultDetail.tss);
            binding.ifText.setCategoryValue(App.get("IF"), resultDetail.ifText);
            binding.specificPowerText.setCategoryValue(App.get("Specific Power"), resultDetail.specificPower);
            binding.viText.setCategoryValue(App.get("VI"), resultDetail.vi);
            // These peak rows hold the stored strings until the setPeakPower* setters below
            // overwrite them.
            binding.peakPower5SecsText.setCategoryValue(App.get("Peak Power 5 secs"), resultDetail.peakPower5Secs + DEFAULT_SPACE + Utils.getUnitByPower());
            binding.peakPower1MinText.setCategoryValue(App.get("Peak Power 1 min"), resultDetail.peakPower1Min + DEFAULT_SPACE + Utils.getUnitByPower());
            binding.peakPower5MinsText.setCategoryValue(App.get("Peak Power 5 mins"), resultDetail.peakPower5Mins + DEFAULT_SPACE + Utils.getUnitByPower());
            binding.peakPower20MinsText.setCategoryValue(App.get("Peak Power 20 mins"), resultDetail.peakPower20Mins + DEFAULT_SPACE + Utils.getUnitByPower());

            // As with heart rate, the power zone toggle is always hidden and its listener in
            // setListener() is empty.
            binding.powerToggle.setVisibility(GONE);
            binding.powerZone1Text.setCategoryValue(App.get("Zone 1"), resultDetail.powerZone1);
            binding.powerZone2Text.setCategoryValue(App.get("Zone 2"), resultDetail.powerZone2);
            binding.powerZone3Text.setCategoryValue(App.get("Zone 3"), resultDetail.powerZone3);
            binding.powerZone4Text.setCategoryValue(App.get("Zone 4"), resultDetail.powerZone4);
            // Power zones 5a to 5c use plain App.get keys, unlike the heart rate zones, which
            // build their labels with a format string.
            binding.powerZone5aText.setCategoryValue(App.get("Zone 5a"), resultDetail.powerZone5a);
            binding.powerZone5bText.setCategoryValue(App.get("Zone 5b"), resultDetail.powerZone5b);
            binding.powerZone5cText.setCategoryValue(App.get("Zone 5c"), resultDetail.powerZone5c);
        }

        // Runs after all text is set, so a restored open section shows filled rows.
        setListener();
    }

    /**
     * Each title toggles its own layout and arrow icon and writes the new state under the
     * "DetailPage" key. Every setView() run calls this again, which replaces the listeners and
     * replays the restore checks.
     */
    private void setListener() {

        binding.timeTitle.setOnClickListener(v -> {
            // isShown() is false when this layout, this pager or any ancestor is hidden, or when
            // the view is not attached to a window. In any of those cases a click takes the open
            // branch.
            if (!binding.timeLayout.isShown()) {
                binding.timeTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.timeTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.timeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.timeTitle.cacheVisibility("DetailPage", View.GONE);
                binding.timeTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.timeLayout.setVisibility(View.GONE);
            }
        });
        // Replays a click to restore a section cached as open. A section that is already shown
        // is left open.
        if (binding.timeTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.timeLayout.isShown()) {
            // performClick() runs the listener above, which writes VISIBLE to the cache again and
            // opens the layout. The replay also runs for titles that setView() hid, because
            // nothing here checks the title's own visibility.
            binding.timeTitle.performClick();
        }

        binding.distanceTitle.setOnClickListener(v -> {
            if (!binding.distanceLayout.isShown()) {
                binding.distanceTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.distanceTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.distanceLayout.setVisibility(View.VISIBLE);
            } else {
                binding.distanceTitle.cacheVisibility("DetailPage", View.GONE);
                binding.distanceTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.distanceLayout.setVisibility(View.GONE);
            }
        });
        // Same restore rule as the time section: if the cached state is VISIBLE and the layout is
        // not shown, a click is replayed to open it.
        if (binding.distanceTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.distanceLayout.isShown()) {
            binding.distanceTitle.performClick();
        }

        binding.speedTitle.setOnClickListener(v -> {
            if (!binding.speedLayout.isShown()) {
                binding.speedTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.speedTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.speedLayout.setVisibility(View.VISIBLE);
            } else {
                binding.speedTitle.cacheVisibility("DetailPage", View.GONE);
                binding.speedTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.speedLayout.setVisibility(View.GONE);
            }
        });
        if (binding.speedTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.speedLayout.isShown()) {
            binding.speedTitle.performClick();
        }

        binding.altitudeTitle.setOnClickListener(v -> {
            if (!binding.altitudeLayout.isShown()) {
                binding.altitudeTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.altitudeTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.altitudeLayout.setVisibility(View.VISIBLE);
            } else {
                binding.altitudeTitle.cacheVisibility("DetailPage", View.GONE);
                binding.altitudeTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.altitudeLayout.setVisibility(View.GONE);
            }
        });
        if (binding.altitudeTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.altitudeLayout.isShown()) {
            binding.altitudeTitle.performClick();
        }

        binding.heartRateTitle.setOnClickListener(v -> {
            if (!binding.heartRateLayout.isShown()) {
                binding.heartRateTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.heartRateTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.heartRateLayout.setVisibility(View.VISIBLE);
            } else {
                binding.heartRateTitle.cacheVisibility("DetailPage", View.GONE);
                binding.heartRateTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.heartRateLayout.setVisibility(View.GONE);
            }
        });
        if (binding.heartRateTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.heartRateLayout.isShown()) {
            binding.heartRateTitle.performClick();
        }

        // The heart rate toggle was hidden in setView(), and this listener does nothing when it
        // changes.
        binding.heartRateToggle.setOnToggleChangedListener(isChecked -> {

        });

        // Cadence follows the same toggle-and-cache pattern. The title may have been hidden when
        // there is no cadence data, but the listener and the replay are still set.
        binding.cadenceTitle.setOnClickListener(v -> {
            if (!binding.cadenceLayout.isShown()) {
                binding.cadenceTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.cadenceTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.cadenceLayout.setVisibility(View.VISIBLE);
            } else {
                binding.cadenceTitle.cacheVisibility("DetailPage", View.GONE);
                binding.cadenceTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.cadenceLayout.setVisibility(View.GONE);
            }
        });
        if (binding.cadenceTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.cadenceLayout.isShown()) {
            binding.cadenceTitle.performClick();
        }

        binding.caloriesTitle.setOnClickListener(v -> {
            if (!binding.caloriesLayout.isShown()) {
                binding.caloriesTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.caloriesTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.caloriesLayout.setVisibility(View.VISIBLE);
            } else {
                binding.caloriesTitle.cacheVisibility("DetailPage", View.GONE);
                binding.caloriesTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.caloriesLayout.setVisibility(View.GONE);
            }
        });
        if (binding.caloriesTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.caloriesLayout.isShown()) {
            binding.caloriesTitle.performClick();
        }

        binding.temperatureTitle.setOnClickListener(v -> {
            if (!binding.temperatureLayout.isShown()) {
                binding.temperatureTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.temperatureTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.temperatureLayout.setVisibility(View.VISIBLE);
            } else {
                binding.temperatureTitle.cacheVisibility("DetailPage", View.GONE);
                binding.temperatureTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.temperatureLayout.setVisibility(View.GONE);
            }
        });
        if (binding.temperatureTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.temperatureLayout.isShown()) {
            binding.temperatureTitle.performClick();
        }

        binding.powerTitle.setOnClickListener(v -> {
            if (!binding.powerLayout.isShown()) {
                binding.powerTitle.cacheVisibility("DetailPage", View.VISIBLE);
                binding.powerTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                binding.powerLayout.setVisibility(View.VISIBLE);
            } else {
                binding.powerTitle.cacheVisibility("DetailPage", View.GONE);
                binding.powerTitle.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                binding.powerLayout.setVisibility(View.GONE);
            }
        });
        // Power restore follows the same rule. It can open the power layout even when the power
        // title was hidden for lack of zone data.
        if (binding.powerTitle.getVisibility("DetailPage") == View.VISIBLE && !binding.powerLayout.isShown()) {
            binding.powerTitle.performClick();
        }

        binding.powerToggle.setOnToggleChangedListener(isChecked -> {

        });
    }

    /**
     * Overwrites the row setView() filled from the stored string. The float is formatted to
     * NumberFormatUtil.DEFAULT_DIGIT_NUMBER digits and followed by a space and the power unit. If
     * setView() runs again afterwards, it writes the stored string back.
     */
    public void setPeakPower5SecsText(float power) {
        binding.peakPower5SecsText.setCategoryValue(App.get("Peak Power 5 secs"), NumberFormatUtil.doubleValueFormatDigit(power, NumberFormatUtil.DEFAULT_DIGIT_NUMBER) + DEFAULT_SPACE + Utils.getUnitByPower());
    }

    /**
     * Same formatting as the 5-second setter, applied to the 1-minute peak row.
     */
    public void setPeakPower1MinText(float power) {
        binding.peakPower1MinText.setCategoryValue(App.get("Peak Power 1 min"), NumberFormatUtil.doubleValueFormatDigit(power, NumberFormatUtil.DEFAULT_DIGIT_NUMBER) + DEFAULT_SPACE + Utils.getUnitByPower());
    }

    /**
     * Same formatting as the 5-second setter, applied to the 5-minute peak row.
     */
    public void setPeakPower5MinsText(float power) {
        binding.peakPower5MinsText.setCategoryValue(App.get("Peak Power 5 mins"), NumberFormatUtil.doubleValueFormatDigit(power, NumberFormatUtil.DEFAULT_DIGIT_NUMBER) + DEFAULT_SPACE + Utils.getUnitByPower());
    }

    /**
     * Same formatting as the 5-second setter, applied to the 20-minute peak row.
     */
    public void setPeakPower20MinsText(float power) {
        binding.peakPower20MinsText.setCategoryValue(App.get("Peak Power 20 mins"), NumberFormatUtil.doubleValueFormatDigit(power, NumberFormatUtil.DEFAULT_DIGIT_NUMBER) + DEFAULT_SPACE + Utils.getUnitByPower());
    }

    /**
     * Sets the text of the fourteen uphill/downhill rows from obj, with -1 meaning "no value". A
     * null obj leaves every row as it was. Visibility is not touched, so rows that setView() hid
     * stay hidden.
     */
    public void setUpDownHillResultObj(UpDownHillResultObj obj) {

        if (obj != null) {
            // Times are whole seconds: -1 shows "-", and any other value goes through
            // TimeUtilByLee.secondsToTime.
            binding.uphillTimeText.setCategoryValue(App.get("Uphill Time"),obj.upTotalTime == -1 ? DEFAULT_NO_VALUE: TimeUtilByLee.secondsToTime(obj.upTotalTime));
            binding.downhillTimeText.setCategoryValue(App.get("Downhill Time"), obj.downTotalTime == -1 ? DEFAULT_NO_VALUE : TimeUtilByLee.secondsToTime(obj.downTotalTime));
            // The distance sentinel is compared exactly against -1.0f. Missing distance and speed
            // values keep their unit, for example "- <unit>", while the heart rate, cadence, power
            // and temperature rows below show a bare "-".
            binding.uphillDistanceText.setCategoryValue(App.get("Uphill Distance"), (obj.upTotalDistance == -1.0f ?DEFAULT_NO_VALUE:Utils.convertKM(obj.upTotalDistance)) + DEFAULT_SPACE + Utils.getUnitByKM());
            binding.downhillDistanceText.setCategoryValue(App.get("Downhill Distance"), (obj.downTotalDistance == -1.0f ?DEFAULT_NO_VALUE:Utils.convertKM(obj.downTotalDistance)) + DEFAULT_SPACE + Utils.getUnitByKM());
            binding.uphillAvgSpeedText.setCategoryValue(App.get("Uphill Avg. Speed"), (obj.upSpeed == -1 ? DEFAULT_NO_VALUE: Utils.convertKmH((float) obj.upSpeed)) + DEFAULT_SPACE + Utils.getUnitByKmH());
            binding.downhillAvgSpeedText.setCategoryValue(App.get("Downhill Avg. Speed"), (obj.downSpeed == -1 ? DEFAULT_NO_VALUE:Utils.convertKmH((float) obj.downSpeed)) + DEFAULT_SPACE + Utils.getUnitByKmH());
            // Heart rate, cadence, power and temperature are shown as raw numbers with their unit
            // suffixes, with no conversion. The temperature rows are not converted either, unlike
            // the Temperature section in setView().
            binding.uphillAvgHeartRateText.setCategoryValue(App.get("Uphill Avg. Heart Rate"), obj.upHeartRate == -1 ? DEFAULT_NO_VALUE : obj.upHeartRate + DEFAULT_SPACE + Utils.getUnitByBpm());
            binding.downhillAvgHeartRateText.setCategoryValue(App.get("Downhill Avg. Heart Rate"), obj.downHeartRate == -1 ? DEFAULT_NO_VALUE : obj.downHeartRate + DEFAULT_SPACE + Utils.getUnitByBpm());
            binding.uphillAvgCadenceText.setCategoryValue(App.get("Uphill Avg. Cadence"), obj.upCadence == -1 ? DEFAULT_NO_VALUE : obj.upCadence + DEFAULT_SPACE + Utils.getUnitByRpm());
            binding.downhillAvgCadenceText.setCategoryValue(App.get("Downhill Avg. Cadence"), obj.downCadence == -1 ? DEFAULT_NO_VALUE : obj.downCadence + DEFAULT_SPACE + Utils.getUnitByRpm());
            binding.uphillAvgPowerText.setCategoryValue(App.get("Uphill Avg. Power"), obj.upPower == -1 ? DEFAULT_NO_VALUE : obj.upPower + DEFAULT_SPACE + Utils.getUnitByPower());
            binding.downhillAvgPowerText.setCategoryValue(App.get("Downhill Avg. Power"), obj.downPower == -1 ? DEFAULT_NO_VALUE : obj.downPower + DEFAULT_SPACE + Utils.getUnitByPower());
            binding.uphillAvgTemperatureText.setCategoryValue(App.get("Uphill Avg. Temperature"), obj.upTemperature == -1 ? DEFAULT_NO_VALUE : obj.upTemperature + DEFAULT_SPACE + Utils.getUnitByTemperatureC());
            binding.downhillAvgTemperatureText.setCategoryValue(App.get("Downhill Avg. Temperature"), obj.downTemperature == -1 ? DEFAULT_NO_VALUE : obj.downTemperature + DEFAULT_SPACE + Utils.getUnitByTemperatureC());
        }
    }
}
