package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.lanbeza.active.api.account.vo.AccountZoneVo;
import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.ItemTrainingPlanDetailBinding;
import com.lanbeza.active.databinding.ItemWorkoutTitleSortingBinding;
import com.lanbeza.active.repo.course.WorkoutRepositoryHandler;
import com.lanbeza.active.utils.JsonFileUtil;
import com.lanbeza.active.utils.WorkoutColorUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.lanbeza.active.vm.course.CourseWorkoutViewModel;
import com.evlavan.utils.MonitorUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The rider's workouts (their own, TrainingPeaks ones and the default ones): a title row with the
 * sort order, then one row per workout with its source, name, date and a bar chart of its steps.
 * A workout whose steps are not on the phone yet is fetched once, and its row is redrawn when it
 * arrives. resort() puts the title row first and sorts the workouts by the chosen order (newest
 * first until another is chosen).
 */
public class MyWorkoutAdapter extends FreeRecyclerViewAdapter<Object> {

    public static final int TYPE_TITLE = 4097;
    public static final int TYPE_WORKOUT = 4098;

    public enum SortType {ADDED_DATE, NAME, DURATION, SOURCE}

    private final CourseWorkoutViewModel courseWorkoutViewModel;
    private OnActionClickListener onActionClickListener;
    private SortType sortType = SortType.ADDED_DATE;
    private AccountZoneVo zones;
    private final Set<String> requestedIds = new HashSet<>();
    private final Set<TrainingPlan> preparedWidths = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    public MyWorkoutAdapter(Activity activity, ArrayList<Object> items, CourseWorkoutViewModel courseWorkoutViewModel) {
        super(activity, items);
        this.courseWorkoutViewModel = courseWorkoutViewModel;
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /** The zones the step bars are coloured by. */
    public void updateZoneList(AccountZoneVo zones) {
        this.zones = zones;
        notifyDataSetChanged();
    }

    public void sortByAddedDate() {
        sortType = SortType.ADDED_DATE;
        resort();
    }

    public void sortByName() {
        sortType = SortType.NAME;
        resort();
    }

    public void sortByDuration() {
        sortType = SortType.DURATION;
        resort();
    }

    public void sortBySource() {
        sortType = SortType.SOURCE;
        resort();
    }

    /**
     * The title row first, then the workouts in the current order. Other rows are dropped.
     */
    public void resort() {
        ArrayList<TrainingPlan> plans = getAllTrainingPlansFilterDefault();
        Collections.sort(plans, comparator(sortType));
        ArrayList<Object> items = getItems();
        items.clear();
        items.add(TYPE_TITLE);
        items.addAll(plans);
        notifyDataSetChanged();
    }

    static Comparator<TrainingPlan> comparator(SortType sortType) {
        Comparator<TrainingPlan> newestFirst = (a, b) -> Long.compare(b.time, a.time);
        switch (sortType) {
            case NAME:
                return (a, b) -> String.valueOf(a.getDisplayName()).toLowerCase(Locale.ROOT)
                        .compareTo(String.valueOf(b.getDisplayName()).toLowerCase(Locale.ROOT));
            case DURATION:
                return (a, b) -> Float.compare(a.getDuration(), b.getDuration());
            case SOURCE:
                // The device's workouts first, then PROVIDER_TP ones; newest first within each.
                return (a, b) -> {
                    int sa = TrainingPlan.PROVIDER_TP.equals(a.provider) ? 1 : 0;
                    int sb = TrainingPlan.PROVIDER_TP.equals(b.provider) ? 1 : 0;
                    return sa != sb ? Integer.compare(sa, sb) : newestFirst.compare(a, b);
                };
            case ADDED_DATE:
            default:
                return newestFirst;
        }
    }

    /**
     * Every workout in the list, default ones included, in list order.
     */
    public ArrayList<TrainingPlan> getAllTrainingPlansFilterDefault() {
        ArrayList<TrainingPlan> plans = new ArrayList<>();
        for (Object item : getItems()) {
            if (item instanceof TrainingPlan) {
                plans.add((TrainingPlan) item);
            }
        }
        return plans;
    }

    /** Takes the given workouts off the list. */
    public void deleteTrainingPlans(List<TrainingPlan> trainingPlans) {
        getItems().removeAll(trainingPlans);
        notifyDataSetChanged();
    }

    @Override
    public View initView(int viewType) {
        if (viewType == TYPE_TITLE) {
            ItemWorkoutTitleSortingBinding binding = ItemWorkoutTitleSortingBinding.inflate(LayoutInflater.from(activity));
            binding.getRoot().setTag(binding);
            return binding.getRoot();
        }
        ItemTrainingPlanDetailBinding binding = ItemTrainingPlanDetailBinding.inflate(LayoutInflater.from(activity));
        binding.getRoot().setTag(binding);
        return binding.getRoot();
    }

    @Override
    public int getViewType(int position) {
        return getItem(position) instanceof TrainingPlan ? TYPE_WORKOUT : TYPE_TITLE;
    }

    @Override
    public void setView(int position, int viewType, View view) {
        if (viewType == TYPE_TITLE) {
            ItemWorkoutTitleSortingBinding binding = (ItemWorkoutTitleSortingBinding) view.getTag();
            binding.title.setText(i18N.get("T_MyWorkout") + " (" + getAllTrainingPlansFilterDefault().size() + ")");
            binding.sortingText.setText(sortLabel(sortType));
            return;
        }
        ItemTrainingPlanDetailBinding binding = (ItemTrainingPlanDetailBinding) view.getTag();
        TrainingPlan plan = (TrainingPlan) getItem(position);
        prepareSteps(plan);
        bindWorkoutRow(activity, binding, plan, zones);
        binding.moreIcon.setVisibility(View.GONE);
        binding.selectIcon.setVisibility(View.GONE);
        view.setOnClickListener(v -> {
            if (onActionClickListener == null) {
                return;
            }
            if (activity instanceof BaseActivity) {
                ((BaseActivity<?, ?>) activity).showProgressDialog("");
            }
            onActionClickListener.onWorkoutClick(getItems().indexOf(plan), plan);
        });
    }

    static String sortLabel(SortType sortType) {
        switch (sortType) {
            case NAME:
                return i18N.get("B_Name");
            case DURATION:
                return i18N.get("B_Duration");
            case SOURCE:
                return i18N.get("B_Source");
            default:
                return i18N.get("B_AddedDate");
        }
    }

    /**
     * Reads the workout's steps from its stored JSON once; without a JSON the workout file is
     * fetched (once per workout) and the row redrawn when it is in.
     */
    private void prepareSteps(TrainingPlan plan) {
        if (plan.rawDetails != null) {
            // read already (the default workouts are read by the repository): widths once
            if (preparedWidths.add(plan)) {
                plan.refreshWidthPercentage();
            }
            return;
        }
        if (plan.id == null) {
            return;
        }
        File json = new File(activity.getFilesDir() + File.separator + JsonFileUtil.WORKOUT_JSON_DIR + File.separator + plan.id + ".json");
        if (json.exists()) {
            plan.loadWorkoutJSON();
            plan.refreshWidthPercentage();
            preparedWidths.add(plan);
            return;
        }
        if (courseWorkoutViewModel == null || plan.url == null || plan.url.isEmpty() || !requestedIds.add(plan.id)) {
            return;
        }
        courseWorkoutViewModel.loadWorkoutDetail(plan, new WorkoutRepositoryHandler() {
            @Override
            public void onComplete() {
                notifyItem(plan);
            }
        });
    }

    /**
     * Fills a workout row: source icon, name, date, TSS/IF when known, and one bar per step (height
     * by its share of the hardest step, width by its share of the workout, colour by zone).
     */
    public static void bindWorkoutRow(Activity activity, ItemTrainingPlanDetailBinding binding, TrainingPlan plan, AccountZoneVo zones) {
        binding.sourceIcon.setImageResource(plan.getSourceIcon());
        binding.nameText.setText(plan.getDisplayName());
        binding.dateText.setText(plan.time > 0 ? plan.getDateString() : "");
        boolean hasTss = plan.tssValue != null && !plan.tssValue.isEmpty();
        boolean hasIf = plan.iFValue != null && !plan.iFValue.isEmpty();
        binding.tssText.setText(hasTss ? "TSS " + plan.tssValue : "");
        binding.ifText.setText(hasIf ? "IF " + plan.iFValue : "");
        binding.tssText.setVisibility(hasTss || hasIf ? View.VISIBLE : View.GONE);
        binding.ifText.setVisibility(hasTss || hasIf ? View.VISIBLE : View.GONE);

        binding.ganttLayout.removeAllViews();
        int maxHeight = MonitorUtils.dp2px(activity, 32);
        for (PlanDetail detail : plan.details) {
            if (detail.intensityType == -1 || detail.widthPercentage <= 0) {
                continue;
            }
            View bar = new View(activity);
            bar.setBackgroundColor(WorkoutColorUtil.checkColor(detail, plan.provider, zones).color);
            int height = Math.max(1, (int) (maxHeight * Math.min(1f, detail.percentage)));
            binding.ganttLayout.addView(bar, new LinearLayout.LayoutParams(0, height, detail.widthPercentage));
        }
    }

    public interface OnActionClickListener {
        void onWorkoutClick(int position, TrainingPlan item);
    }
}
