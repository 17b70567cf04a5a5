/*
 * Binds each ResultLap to a ResultLapItem, using a single view type for every row. Each bind fills
 * the translated titles and formats the lap's distance, trip time and speeds through the unit
 * helpers. It then picks the headline field: normalized power first, then average cadence, then
 * average speed. Tapping a row shows or hides its two detail sections.
 */
package com.lanbeza.active.ui.result.adapter;

import android.app.Activity;
import android.view.View;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.result.adapter.item.ResultLapItem;
import com.lanbeza.active.utils.DistanceUtil;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.result.ResultInfoViewModel;

import java.util.ArrayList;

public class LapAdapter extends FreeRecyclerViewAdapter<ResultInfoViewModel.ResultLap> {
    public LapAdapter(Activity activity, ArrayList<ResultInfoViewModel.ResultLap> list) {
        super(activity, list);
    }

    @Override
    public View initView(int viewType) {
        // Every lap uses the same layout, which is why getViewType returns the constant 0.
        return new ResultLapItem(activity);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        ResultInfoViewModel.ResultLap item = getItem(position);
        ResultLapItem lapItem = (ResultLapItem) view;

        // Laps are numbered from 1, so position 0 shows "1".
        lapItem.binding.indexText.setText(String.valueOf(position + 1));
        lapItem.binding.distanceTitle.setText(App.get("Distance"));
        lapItem.binding.tripTimeTitle.setText(App.get("Trip Time"));
        lapItem.binding.avgTitle.setText(i18N.get("Average"));
        lapItem.binding.maxTitle.setText(i18N.get("Maximum"));
        lapItem.binding.speedTitle.setText(i18N.get("Speed"));
        lapItem.binding.candenceTitle.setText(i18N.get("Cadence"));
        lapItem.binding.hearRateTitle.setText(i18N.get("HeartRate"));
        lapItem.binding.powerTitle.setText(i18N.get("F_Power"));
        lapItem.binding.caloriesTitle.setText(i18N.get("Calorie"));
        lapItem.binding.kjTitle.setText(i18N.get("TotalWork"));

        DistanceUtil.setTextViewValue(lapItem.binding.distanceText, item.distance, false);
        lapItem.binding.tripTimeText.setText(TimeUtils.hmsToMSTime(item.tripTime));

        // avgSpeed starts as "0" and stays that way when speedAvg is infinite or fails to parse.
        // Otherwise it holds the value from Utils.convertKmH, and it is used both for the headline
        // and for the average speed field.
        String avgSpeed = "0";
        try {
            if (!Float.valueOf(item.speedAvg).isInfinite())
                avgSpeed = String.valueOf(Utils.convertKmH(Float.parseFloat(item.speedAvg)));
        } catch (Exception e) {
            // 無法解析時顯示 0
        }

        // An np of "--" or "0" counts as absent, and so does the same cadenceAvg. For example, np
        // "--" with cadenceAvg "82" shows the average cadence title and "82 " followed by
        // Utils.getUnitByRpm().
        if (item.np.equals("--") || item.np.equals("0")) {
            if (item.cadenceAvg.equals("--") || item.cadenceAvg.equals("0")) {
                lapItem.binding.npTitle.setText(i18N.get("AverageSpeed"));
                lapItem.binding.npText.setText(avgSpeed);
            } else {
                lapItem.binding.npTitle.setText(i18N.get("AverageCadence"));
                lapItem.binding.npText.setText(item.cadenceAvg + " " + Utils.getUnitByRpm());
            }
        } else {

            lapItem.binding.npTitle.setText(App.get("NP"));
            lapItem.binding.npText.setText(item.np + " W");
        }

        lapItem.binding.speedAvgText.setText(avgSpeed);
        lapItem.binding.speedMaxText.setText(String.valueOf(Utils.convertKmH(Float.parseFloat(item.speedMax))));
        lapItem.binding.candenceAvgText.setText(item.cadenceAvg);
        lapItem.binding.candenceMaxText.setText(item.cadenceMax);
        lapItem.binding.hearRateAvgText.setText(item.heartRateAvg);
        lapItem.binding.hearRateMaxText.setText(item.heartRateMax);
        lapItem.binding.powerAvgText.setText(item.powerAvg);
        lapItem.binding.powerMaxText.setText(item.powerMax);
        lapItem.binding.caloriesText.setText(item.calories + " " + Utils.getUnitByKcal());
        lapItem.binding.kjText.setText(item.kj);
        lapItem.binding.kjLayout.setVisibility(View.GONE);

        lapItem.binding.speedUnitText.setText(Utils.getUnitByKmH());
        lapItem.binding.candenceUnitText.setText(Utils.getUnitByRpm());
        lapItem.binding.hearRateUnitText.setText(Utils.getUnitByBpm());
        lapItem.binding.powerUnitText.setText(Utils.getUnitByPower());


        // The toggle depends on whether bottomLayout is currently shown, and isShown is also false
        // when an ancestor is hidden. Both detail layouts and the arrow icon always change
        // together. The listener is set on every bind and replaces any earlier one.
        lapItem.binding.getRoot().setOnClickListener(v -> {
            if (lapItem.binding.bottomLayout.isShown()) {
                lapItem.binding.arrowIcon.setImageResource(R.drawable.icon_laplist_rightwardarrow_gn);
                lapItem.binding.bottomLayout.setVisibility(View.GONE);
                lapItem.binding.bottomLayout2.setVisibility(View.GONE);
            } else {
                lapItem.binding.arrowIcon.setImageResource(R.drawable.icon_laplist_downwardarrow_gn);
                lapItem.binding.bottomLayout.setVisibility(View.VISIBLE);
                lapItem.binding.bottomLayout2.setVisibility(View.VISIBLE);
            }
        });
    }
}
