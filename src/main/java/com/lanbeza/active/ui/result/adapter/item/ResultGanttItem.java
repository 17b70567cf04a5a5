/*
 * Shows a weekly activity summary card: total distance, activity count, total time, a date range
 * and seven day bars. init sets the labels and zeroed placeholders and names the bars Monday-first
 * or Sunday-first according to App.isFirstDayMonday. setStartDate writes the date range.
 * setDayActivityList sums the list and scales each day bar against the day with the most distance.
 * It uses the same first-day check, so the bar values line up with the day names set in init.
 */
package com.lanbeza.active.ui.result.adapter.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemResultGanttBinding;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.DayActivity;
import com.evlavan.views.FreeLayout;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ResultGanttItem extends FreeLayout {
    public ItemResultGanttBinding binding;

    public ResultGanttItem(Context context) {
        super(context);
        init(context);
    }

    public ResultGanttItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ResultGanttItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void init(Context context) {
        // The binding is inflated without a parent and then added through addFreeView, which sizes
        // it to full width and to the height of its content.
        binding = ItemResultGanttBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        binding.activityTitle.setText(i18N.get("Activities"));
        binding.timeTitle.setText(i18N.get("Time"));

        binding.distanceText.setText(String.valueOf(Utils.convertKM(0f)));
        binding.distanceUnitText.setText(Utils.getUnitByKM());

        binding.activityText.setText("");
        binding.hourText.setText("");
        binding.minuteText.setText("");

        binding.periodText.setText("");

        // progress1 to progress7 are the bars from left to right. The mapping in
        // setDayActivityList must follow the same order as these labels.
        if (App.isFirstDayMonday()) {
            binding.progress1.setText(i18N.get("Monday"));
            binding.progress2.setText(i18N.get("TuesDay"));
            binding.progress3.setText(i18N.get("Wednesday"));
            binding.progress4.setText(i18N.get("Thursday"));
            binding.progress5.setText(i18N.get("Friday"));
            binding.progress6.setText(i18N.get("Saturday"));
            binding.progress7.setText(i18N.get("Sunday"));
        } else {
            binding.progress1.setText(i18N.get("Sunday"));
            binding.progress2.setText(i18N.get("Monday"));
            binding.progress3.setText(i18N.get("TuesDay"));
            binding.progress4.setText(i18N.get("Wednesday"));
            binding.progress5.setText(i18N.get("Thursday"));
            binding.progress6.setText(i18N.get("Friday"));
            binding.progress7.setText(i18N.get("Saturday"));
        }
    }

    /**
     * The end date is six calendar days after the start, so the label covers seven days inclusive.
     */
    public void setStartDate(Date date) {
        // Calendar.add moves into the next month when needed. Example: a start on the 28th of a
        // 30-day month ends on the 4th of the next month.
        SimpleDateFormat sdf = new SimpleDateFormat(App.profile.timeUnit.getDateFormat());
        Calendar endCalendar = Calendar.getInstance();
        endCalendar.setTime(date);
        endCalendar.add(Calendar.DAY_OF_MONTH, 6);
        Date endDate = endCalendar.getTime();
        binding.periodText.setText(sdf.format(date) + " - " + sdf.format(endDate));
    }

    public void setDayActivityList(ArrayList<DayActivity> dayActivityArrayList) {
        float distance = 0;
        int duration = 0;
        // Keys 0 to 6 start at zero, so each bar reads a value even on a day with no activity.
        Map<Integer, Float> onValueSelectedRectF = new HashMap<>();
        for(int i = 0 ; i < 7 ; i++){
            onValueSelectedRectF.put(i, 0f);
        }
        float max = 0;
        for (DayActivity dayActivity : dayActivityArrayList) {
            // The bar mapping below treats key 0 as Sunday and key 1 as Monday.
            int key = dayActivity.getDayOfWeek()- 1;
            float value = (float) dayActivity.distance;
            distance += value;
            duration += dayActivity.duration;

            // The null branch only runs for a key outside 0 to 6. Such a day still adds to the
            // totals and to max, but no bar shows it.
            if(onValueSelectedRectF.get(key)!=null){
                value +=onValueSelectedRectF.get(key);
                onValueSelectedRectF.put(key, value);
            }else {
                onValueSelectedRectF.put(key, value);
            }
            // max is compared against each day's running total, so it ends as the largest daily
            // sum. Example: Monday 3 km and 2 km, Wednesday 4 km give max 5, a Monday bar of 1.0
            // and a Wednesday bar of 0.8.
            if(max < value){
                max = value;
            }
        }
        // An empty list, or one with zero total distance, leaves max at 0, so every bar gets 0f /
        // 0f, which is NaN.
        if (App.isFirstDayMonday()) {
            binding.progress1.setProgress(onValueSelectedRectF.get(1) / max);
            binding.progress2.setProgress(onValueSelectedRectF.get(2) / max);
            binding.progress3.setProgress(onValueSelectedRectF.get(3) / max);
            binding.progress4.setProgress(onValueSelectedRectF.get(4) / max);
            binding.progress5.setProgress(onValueSelectedRectF.get(5) / max);
            binding.progress6.setProgress(onValueSelectedRectF.get(6) / max);
            binding.progress7.setProgress(onValueSelectedRectF.get(0) / max);
        } else {
            binding.progress1.setProgress(onValueSelectedRectF.get(0) / max);
            binding.progress2.setProgress(onValueSelectedRectF.get(1) / max);
            binding.progress3.setProgress(onValueSelectedRectF.get(2) / max);
            binding.progress4.setProgress(onValueSelectedRectF.get(3) / max);
            binding.progress5.setProgress(onValueSelectedRectF.get(4) / max);
            binding.progress6.setProgress(onValueSelectedRectF.get(5) / max);
            binding.progress7.setProgress(onValueSelectedRectF.get(6) / max);
        }

        // Only the total is converted. The bars are ratios of raw daily sums, so the conversion
        // does not change them.
        distance = Utils.convertKM(distance);
        // Prints at most two decimals and always uses '.' as the separator, whatever the locale.
        // Example: 5.5 shows "5.5" and 3.0 shows "3".
        DecimalFormat df = new DecimalFormat("##0.##");
        DecimalFormatSymbols symbols = new DecimalFormatSymbols();
        symbols.setDecimalSeparator('.');
        df.setDecimalFormatSymbols(symbols);
        binding.distanceText.setText(df.format(distance));
        binding.distanceUnitText.setText(Utils.getUnitByKM());
        binding.activityText.setText(String.valueOf(dayActivityArrayList.size()));
        // Integer division splits the summed duration into whole hours and the remaining minutes.
        // Example: 5430 gives 1 and 30.
        binding.hourText.setText(String.valueOf(duration / 60 / 60));
        binding.minuteText.setText(String.valueOf((duration / 60) % 60));
    }
}
