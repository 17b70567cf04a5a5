/*
 * Shows one PlanDetail step from a ViewWorkoutBinding whose tap handlers are wired once in init.
 * setPlanDetail stores the edit flag, the plan and the step, and refresh redraws everything from
 * them each time. Each editor changes planDetail, and at times trainingPlan, in place, then
 * redraws and notifies the listener. The editors do nothing until setPlanDetail has given isEdit
 * true and a step. The static helpers turn stored values into shown text (distance through
 * Utils.convertKM, speed through Utils.convertKmH), and the editors divide by the same factor
 * before storing; a missing target type counts as FTP and a missing plan as range-based.
 */
package com.lanbeza.active.ui.course.view;

import android.content.Context;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ViewWorkoutBinding;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.WorkoutColorUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.dialog.IntegerSelectDialog;
import com.lanbeza.active.views.dialog.NumberSelectDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.garmin.fit.WktStepDuration;
import com.garmin.fit.WktStepTarget;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One step of a workout: its zone colour, its kind (warm-up, work, recovery, cool-down), its
 * duration (time or distance), its intensity target (a single value or a range, by the plan's
 * "Target Based on") and its cadence range. In edit mode the duration, the target and the target
 * type can be changed; the change is written into the step and reported to the
 * OnContentChangedListener (a new target type through onTypeChanged, the adapter then applies it
 * to every step). Texts come from the keys the workout screens put into App.
 */
public class WorkoutItemView extends FreeLayout {

    public interface OnContentChangedListener {
        void onTypeChanged(WktStepTarget type);

        void onContentChanged();
    }

    /** The target types offered, in menu order, with their App text keys. */
    private static final WktStepTarget[] TARGET_TYPES = {
            WktStepTarget.FTP, WktStepTarget.MHR, WktStepTarget.LTHR, WktStepTarget.Power,
            WktStepTarget.Speed, WktStepTarget.HEART_RATE, WktStepTarget.Cadence
    };

    public ViewWorkoutBinding binding;
    private boolean isEdit;
    private TrainingPlan trainingPlan;
    private PlanDetail planDetail;
    private OnContentChangedListener onContentChangedListener;

    public WorkoutItemView(Context context) {
        super(context);
        init(context);
    }

    public WorkoutItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public WorkoutItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added with full width and wrapped height through
        // addFreeView.
        binding = ViewWorkoutBinding.inflate(LayoutInflater.from(context));
        addFreeView(binding.getRoot(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Title and value both open the duration editor, but on the intensity row the value edits
        // the numbers while the title changes the target type.
        binding.durationTitle.setOnClickListener(v -> editDuration());
        binding.durationText.setOnClickListener(v -> editDuration());
        binding.intensityText.setOnClickListener(v -> editIntensity());
        binding.intensityTitle.setOnClickListener(v -> editTargetType());
        binding.rangeButton.setOnClickListener(v -> switchTargetBasedOn());
        binding.rangeIcon.setOnClickListener(v -> switchTargetBasedOn());
    }

    public void setOnContentChangedListener(OnContentChangedListener onContentChangedListener) {
        this.onContentChangedListener = onContentChangedListener;
    }

    /**
     * Shows planDetail of trainingPlan; with isEdit its values can be changed.
     */
    public void setPlanDetail(boolean isEdit, TrainingPlan trainingPlan, PlanDetail planDetail) {
        this.isEdit = isEdit;
        this.trainingPlan = trainingPlan;
        this.planDetail = planDetail;
        refresh();
    }

    private void refresh() {
        // With no step the view keeps whatever it last showed.
        if (planDetail == null) {
            return;
        }
        binding.colorView.setBackgroundColor(WorkoutColorUtil.checkColor(planDetail, providerOf(trainingPlan)).color);
        binding.typeText.setText(App.get(intensityTypeKey(planDetail.intensityType)));

        // A null plan counts as range-based; editIntensity and editTargetType use the same
        // default, so what is shown and what is edited agree.
        boolean range = trainingPlan == null || trainingPlan.isTargetBaseOnRange();
        binding.rangeButton.setText(App.get(range ? "Range" : "Target"));
        binding.rangeButton.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        binding.rangeIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);

        boolean distance = planDetail.durationType == WktStepDuration.Distance;
        binding.durationTitle.titleText.setText(App.get(distance ? "Distance" : "Time"));
        binding.durationTitle.arrowIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        binding.durationText.setText(durationDisplay(planDetail));
        // Only distance steps show a unit, because the time text carries its own h:m:s form.
        binding.durationUnitText.setText(distance ? Utils.getUnitByKM() : "");

        WktStepTarget target = planDetail.targetType == null ? WktStepTarget.FTP : planDetail.targetType;
        binding.intensityTitle.titleText.setText(App.get(targetTitleKey(target)));
        binding.intensityTitle.arrowIcon.setVisibility(isEdit ? View.VISIBLE : View.GONE);
        binding.intensityText.setText(intensityDisplay(planDetail, range));
        binding.intensityUnitText.setText(unitOf(target));

        // The cadence block appears only when cadenceRange has text, shown with the RPM label
        // after it.
        if (!TextUtils.isEmpty(planDetail.cadenceRange)) {
            binding.cadenceLayout.setVisibility(View.VISIBLE);
            binding.rpmTitle.setText(App.get("Cadence Range"));
            binding.rpmText.setText(planDetail.cadenceRange + " " + App.get("RPM"));
        } else {
            binding.cadenceLayout.setVisibility(View.GONE);
        }
    }

    private static String providerOf(TrainingPlan plan) {
        // A null plan falls back to the TrainingPlan provider constant for the colour lookup.
        return plan == null ? TrainingPlan.PROVIDER_BRYTON : plan.provider;
    }

    /** App text key of a step kind: 0 warm-up, 1 work, 2 recovery, 3 cool-down. */
    static String intensityTypeKey(int intensityType) {
        // Any value but the three named constants yields "Work".
        switch (intensityType) {
            case PlanDetail.INTENSITY_WARMUP:
                return "Warm Up";
            case PlanDetail.INTENSITY_REST:
                return "Recovery";
            case PlanDetail.INTENSITY_COOLDOWN:
                return "Cool Down";
            default:
                return "Work";
        }
    }

    static String targetTitleKey(WktStepTarget target) {
        switch (target) {
            case MHR:
                return "intensity_title_mhr";
            case LTHR:
                return "intensity_title_lthr";
            case Power:
                return "intensity_title_power";
            case Speed:
                return "intensity_title_speed";
            case HEART_RATE:
                return "intensity_title_heart_rate";
            case Cadence:
                return "intensity_title_cadence";
            default:
                return "intensity_title_ftp";
        }
    }

    static String unitOf(WktStepTarget target) {
        // FTP, MHR, LTHR and any other type not listed are shown with a percent sign.
        switch (target) {
            case Power:
                return Utils.getUnitByPower();
            case Speed:
                return Utils.getUnitByKmH();
            case HEART_RATE:
                return Utils.getUnitByBpm();
            case Cadence:
                return Utils.getUnitByRpm();
            default:
                return "%";
        }
    }

    /** "00:10:00" for a time step, the distance in the app's unit ("5.0") for a distance step. */
    static String durationDisplay(PlanDetail detail) {
        if (detail.durationType == WktStepDuration.Distance) {
            // Locale.US keeps '.' as the decimal mark whatever the device language, so a 5
            // converted to 5 prints as "5.0".
            return String.format(Locale.US, "%.1f", Utils.convertKM(detail.durationDistance()));
        }
        // If TimeUtils throws on the stored text, a placeholder is shown so refresh does not fail.
        try {
            return TimeUtils.timeToString(detail.durationText);
        } catch (RuntimeException e) {
            return "--:--:--";
        }
    }

    /** "90-105" for a range, "90" for a single target; speeds with one decimal. */
    static String intensityDisplay(PlanDetail detail, boolean range) {
        Pair<Float, Float> value = detail.intensityValue;
        if (value == null || value.first == null) {
            return "--";
        }
        WktStepTarget target = detail.targetType == null ? WktStepTarget.FTP : detail.targetType;
        String low = valueText(target, value.first);
        // One number is shown when the plan uses single targets, the high end is missing, or both
        // ends are equal: (90, 90) gives "90" even in range mode.
        if (!range || value.second == null || value.first.equals(value.second)) {
            return low;
        }
        return low + "-" + valueText(target, value.second);
    }

    private static String valueText(WktStepTarget target, float value) {
        if (target == WktStepTarget.Speed) {
            return String.format(Locale.US, "%.1f", Utils.convertKmH(value));
        }
        // Other targets round to the nearest whole number: 89.5 gives "90".
        return String.valueOf(Math.round(value));
    }

    /** Bounds offered for a target: {min, max}. */
    private static int[] boundsOf(WktStepTarget target) {
        // The min is used as the dialog's lower bound and max + 1 is passed with it; percent-based
        // types get 1 to 200.
        switch (target) {
            case Power:
                return new int[]{1, 2000};
            case Speed:
                return new int[]{1, 100};
            case HEART_RATE:
                return new int[]{30, 240};
            case Cadence:
                return new int[]{20, 200};
            default:
                return new int[]{1, 200};
        }
    }

    private void editDuration() {
        if (!isEdit || planDetail == null) {
            return;
        }
        if (planDetail.durationType == WktStepDuration.Distance) {
            new NumberSelectDialog(getContext(), App.get("Distance"), Utils.getUnitByKM(), 200, 0, durationDisplay(planDetail))
                    .setOnSaveClickListener(v -> {
                        // Unreadable text falls back to -1, so the check below rejects it together
                        // with zero.
                        float shown = leadingFloat(v, -1f);
                        if (shown <= 0) {
                            return;
                        }
                        // back from the shown unit to km
                        float km = shown / Utils.convertKM(1f);
                        // Stored in km rounded to two decimals: 3.14159 becomes round(314.159) =
                        // 314, then 3.14, stored as "3.14".
                        planDetail.durationText = String.valueOf(Math.round(km * 100f) / 100f);
                        contentChanged();
                    }).showPopup();
        } else {
            new InputDialog(getContext())
                    .setTitle(App.get("Time"))
                    .setHint("00:00:00")
                    .setDefaultInput(durationDisplay(planDetail))
                    .setInputType(InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_TIME)
                    .setOnInputConfirmListener(s -> {
                        // Zero or unreadable input shows a toast and leaves the step unchanged.
                        long seconds = parseSeconds(s);
                        if (seconds <= 0) {
                            Toast.makeText(getContext(), i18N.get("workout_duration_invalid"), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Written without zero padding: 3723 s gives 3723 / 3600 = 1, 123 / 60 = 2
                        // and 3, so "1:2:3".
                        planDetail.durationText = (seconds / 3600) + ":" + (seconds % 3600 / 60) + ":" + (seconds % 60);
                        contentChanged();
                    }).show();
        }
    }

    /** "1:02:03" or "62:03" (m:s) to seconds; -1 when the text is not a duration. */
    static long parseSeconds(String text) {
        // Accepts two or three colon-separated parts; parts are not limited to 0 to 59, so "0:90"
        // gives 90 and "62:03" gives 3723.
        if (text == null) {
            return -1;
        }
        String[] parts = text.trim().split(":");
        if (parts.length < 2 || parts.length > 3) {
            return -1;
        }
        try {
            long total = 0;
            for (String part : parts) {
                int v = Integer.parseInt(part.trim());
                // A part such as "-5" parses, so it is rejected here; a part too large for an int
                // throws and also yields -1.
                if (v < 0) {
                    return -1;
                }
                // Each earlier part is worth 60 times the next: "1:02:03" gives (1 × 60 + 2) × 60
                // + 3 = 3723.
                total = total * 60 + v;
            }
            return total;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private void editIntensity() {
        if (!isEdit || planDetail == null) {
            return;
        }
        WktStepTarget target = planDetail.targetType == null ? WktStepTarget.FTP : planDetail.targetType;
        int[] bounds = boundsOf(target);
        String title = App.get(targetTitleKey(target));
        // A missing value opens the dialog at 0, and a missing high end is taken equal to the low
        // one.
        Pair<Float, Float> value = planDetail.intensityValue == null ? new Pair<>(0f, 0f) : planDetail.intensityValue;
        float first = value.first == null ? 0f : value.first;
        float second = value.second == null ? first : value.second;
        boolean range = trainingPlan == null || trainingPlan.isTargetBaseOnRange();
        new IntegerSelectDialog(getContext(), title, unitOf(target), bounds[1] + 1, bounds[0], valueText(target, first))
                .setOnSaveClickListener(lowText -> {
                    // The saved text is in shown units and fromShown turns it back into stored
                    // units.
                    float low = fromShown(target, leadingFloat(lowText, first));
                    // In single-target mode the low value is stored as both ends and no second
                    // dialog opens.
                    if (!range) {
                        setIntensity(low, low);
                        return;
                    }
                    // The second dialog takes the chosen low as its minimum and opens at the
                    // larger of low and the old high; Math.max below keeps the saved high from
                    // ever dropping under low.
                    new IntegerSelectDialog(getContext(), title, unitOf(target), bounds[1] + 1, Math.round(valueShown(target, low)),
                            valueText(target, Math.max(low, second)))
                            .setOnSaveClickListener(highText -> setIntensity(low, Math.max(low, fromShown(target, leadingFloat(highText, low)))))
                            .showPopup();
                }).showPopup();
    }

    private static float valueShown(WktStepTarget target, float value) {
        return target == WktStepTarget.Speed ? Utils.convertKmH(value) : value;
    }

    private static float fromShown(WktStepTarget target, float shown) {
        // Undoes valueShown by dividing by what Utils.convertKmH makes of 1, so a shown speed goes
        // back to the stored unit.
        return target == WktStepTarget.Speed ? shown / Utils.convertKmH(1f) : shown;
    }

    private void setIntensity(float low, float high) {
        planDetail.intensityValue = new Pair<>(low, high);
        // avgTargetVal is kept as the midpoint: (90, 110) stores 100.
        planDetail.avgTargetVal = (low + high) / 2f;
        contentChanged();
    }

    private void editTargetType() {
        if (!isEdit || planDetail == null) {
            return;
        }
        // Labels follow TARGET_TYPES, so the menu position indexes straight back into that array.
        ArrayList<String> labels = new ArrayList<>();
        for (WktStepTarget target : TARGET_TYPES) {
            labels.add(App.get(targetTitleKey(target)));
        }
        new SelectPopupDialog(getContext())
                .setOnMenuItemClickListener(position -> {
                    WktStepTarget type = TARGET_TYPES[position];
                    // Picking the current type changes nothing and fires no callback.
                    if (type == planDetail.targetType) {
                        return;
                    }
                    planDetail.targetType = type;
                    if (trainingPlan != null) {
                        // The plan's intensityTargetSelect follows the step's new type.
                        trainingPlan.intensityTargetSelect = type;
                    }
                    // Old numbers belong to the previous type's scale, so the value is reset for
                    // the new type and the plan's range mode.
                    planDetail.resetIntensityValue(trainingPlan == null || trainingPlan.isTargetBaseOnRange());
                    // refresh is called directly rather than contentChanged, so only onTypeChanged
                    // fires for a type change.
                    refresh();
                    if (onContentChangedListener != null) {
                        onContentChangedListener.onTypeChanged(type);
                    }
                }).showPopup(labels);
    }

    /**
     * Switches the plan between ranges and single targets. A step going to a single target keeps
     * the middle of its range.
     */
    private void switchTargetBasedOn() {
        if (!isEdit || trainingPlan == null || planDetail == null) {
            return;
        }
        boolean range = !trainingPlan.isTargetBaseOnRange();
        trainingPlan.targetBasedOn = range ? "Range" : "Target";
        Pair<Float, Float> value = planDetail.intensityValue;
        // Only switching to single targets rewrites the value; going to range keeps the pair,
        // which then shows as a range only if its ends differ.
        if (!range && value != null && (value.first != null || value.second != null)) {
            float low = value.first != null ? value.first : value.second;
            float high = value.second != null ? value.second : low;
            // (90, 110) gives 100; (90, null) gives 90; a midpoint of 100.5 rounds to 101.
            float middle = Math.round((low + high) / 2f);
            planDetail.intensityValue = new Pair<>(middle, middle);
            planDetail.avgTargetVal = middle;
        }
        // Fires in both directions so the button text and the intensity text are redrawn and the
        // listener hears of the new mode.
        contentChanged();
    }

    private void contentChanged() {
        refresh();
        if (onContentChangedListener != null) {
            onContentChangedListener.onContentChanged();
        }
    }

    private static float leadingFloat(String text, float fallback) {
        if (text == null) {
            return fallback;
        }
        // Takes digits with an optional decimal part at the start: "12.5 km" gives 12.5, while
        // "-3", ".5" or "abc" give the fallback.
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("^\\s*(\\d+(\\.\\d+)?)").matcher(text);
        if (!matcher.find()) {
            return fallback;
        }
        try {
            return Float.parseFloat(matcher.group(1));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
