package com.lanbeza.active.ui.result.pager;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.PagerSummaryBinding;
import com.lanbeza.active.ui.result.ResultRouteMap;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.vm.result.ResultInfoViewModel;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

/**
 * The ride's summary tab: the track on a small map (a tap opens the full-screen map through the
 * activity's onMapViewTouchCallback), the date, distance, average speed, elevation gain, ride and
 * trip time, calories and average heart rate.
 */
public class SummaryPager extends RelativeLayout {
    private static final String NO_VALUE = "--";

    public PagerSummaryBinding binding;
    private final Activity activity;
    private ResultInfoViewModel.ResultSummaryObj summary;

    public SummaryPager(Activity activity, ResultInfoViewModel.ResultSummaryObj summary,
                        ResultInfoViewModel.ResultMapPointsObj mapPoints) {
        super(activity);
        this.activity = activity;
        binding = PagerSummaryBinding.inflate(LayoutInflater.from(activity));
        addView(binding.getRoot(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        binding.mapView.onCreate(null);
        // A preview: taps go to the activity, which opens the full-screen map.
        binding.mapView.SetActivityAndMode(activity, false);

        binding.distanceTitle.setText(App.get("Distance(km)"));
        binding.avgSpeedTitle.setText(App.get("Avg. Spd(kmh)") + "(" + Utils.getUnitByKmH() + ")");
        binding.altGainTitle.setText(App.get("Alt. Gain(m)") + "(" + Utils.getUnitByM() + ")");
        binding.rideTimeTitle.setText(App.get("Ride Time"));
        binding.tripTimeTitle.setText(App.get("Trip Time"));
        binding.caloriesTitle.setText(App.get("Calories(kcal)") + "(" + Utils.getUnitByKcal() + ")");
        binding.hearRateTitle.setText(App.get("Heart Rate(bpm)") + "(" + Utils.getUnitByBpm() + ")");

        this.summary = summary;
        showSummary();
    }

    /** Shows a decoded ride; the map is drawn only when the track has points. */
    public void setData(ResultInfoViewModel.ResultSummaryObj summary, ResultInfoViewModel.ResultMapPointsObj mapPoints) {
        this.summary = summary;
        showSummary();
        if (ResultRouteMap.toPoints(mapPoints).isEmpty()) {
            binding.mapView.setVisibility(View.GONE);
            binding.noMapImageView.setVisibility(View.VISIBLE);
        } else {
            binding.noMapImageView.setVisibility(View.GONE);
            binding.mapView.setVisibility(View.VISIBLE);
            ResultRouteMap.show(binding.mapView, mapPoints);
        }
    }

    private void showSummary() {
        if (summary == null) {
            return;
        }
        binding.dateText.setText(summary.date == null ? "" : summary.date);
        binding.distanceText.setText(number(summary.distance, 1));
        binding.avgSpeedText.setText(number(summary.avgSpeed, 2));
        binding.altGainText.setText(number(summary.altGain, 3));
        binding.rideTimeText.setText(summary.rideTime == null ? NO_VALUE : summary.rideTime);
        binding.tripTimeText.setText(summary.tripTime == null ? summary.rideTime : summary.tripTime);
        binding.caloriesText.setText(summary.calories == null ? NO_VALUE : summary.calories);
        binding.hearRateText.setText(summary.heartRate > 0 ? String.valueOf(summary.heartRate) : NO_VALUE);
    }

    /**
     * A summary number in the rider's unit: kind 1 km, 2 km/h, 3 m. Text that is not a number
     * shows "--".
     */
    static String number(String value, int kind) {
        if (value == null) {
            return NO_VALUE;
        }
        double number;
        try {
            number = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            return NO_VALUE;
        }
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return "0";
        }
        if (kind == 1) {
            number = Utils.convertKM(number);
        } else if (kind == 2) {
            number = Utils.convertKmH(number);
        } else {
            number = Utils.convertM(number);
        }
        DecimalFormat df = new DecimalFormat(kind == 3 ? "##0" : "##0.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        return df.format(number);
    }

    public ResultInfoViewModel.ResultSummaryObj getSummary() {
        return summary;
    }

    /** Called when the full-screen map returns, so the next tap opens it again. */
    public void ResetTouchEventFlag() {
        binding.mapView.ResetTouchEventFlag();
    }

    public void destroyActivity() {
        binding.mapView.onDestroy();
    }
}
