/*
 * Drives a RecyclerView for viewing and editing one training plan. The list mixes Integer markers
 * for fixed rows (header, description, interval-type picker) with step objects: PlanDetail for
 * single steps and DoublePlanDetail for repeated pairs. getViewType maps each entry to a view
 * type, initView builds the matching row view, and setView binds it. The header derives its totals
 * and bar chart from getAllPlanDetails, which flattens the list and expands repeats, so adds,
 * deletes and moves re-notify the header afterwards. The item list, the shared trainingPlan
 * (details, description, percentages) and the isEdit flag set through setEdit are the state every
 * row reads and writes.
 */
package com.lanbeza.active.ui.course.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.R;
import com.lanbeza.active.base.App;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditDescriptionItem;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditDoubleWorkoutItem;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditHeaderItem;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditIntervalTypeItem;
import com.lanbeza.active.ui.course.adapter.item.WorkoutEditSingleWorkoutItem;
import com.lanbeza.active.ui.course.view.WorkoutItemView;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.utils.Utils;
import com.lanbeza.active.utils.WorkoutColorUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.adapter.callback.ItemMoveCallback;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.IntegerSelectDialog;
import com.lanbeza.active.vm.base.DoublePlanDetail;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.garmin.fit.WktStepDuration;
import com.garmin.fit.WktStepTarget;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Also serves as the drag contract for ItemMoveCallback, which reports row moves through
 * onRowMoved.
 */
public class WorkoutEditAdapter extends
        FreeRecyclerViewAdapter<Object> implements ItemMoveCallback.ItemTouchHelperContract {


    /**
     * Starts false and changes only through setEdit. It controls the reorder and delete icons,
     * whether the description can be edited, and whether the repeat dialog opens.
     */
    private boolean isEdit = false;
    /**
     * Every step row receives this same plan. Deletions replace its details with a fresh
     * getAllPlanDetails result, and content changes recompute its percentages in place.
     */
    private TrainingPlan trainingPlan;
    /**
     * May be null until setOnActionClickListener is called, so every click handler checks it
     * before use.
     */
    private OnActionClickListener onActionClickListener;

    /**
     * The list becomes the adapter's backing list. getItems returns this list, and every swap or
     * removal in this class changes it directly.
     */
    public WorkoutEditAdapter(Activity activity, TrainingPlan trainingPlan, ArrayList<Object> Objects) {
        super(activity, Objects);
        this.trainingPlan = trainingPlan;
    }


    /**
     * Moves the row with adjacent swaps, so the rows in between shift by one. For example, moving
     * 5 to 3 swaps (5,4) and then (4,3). The moved item ends at 3 and the old 3 and 4 end at 4 and
     * 5. Only the target index is checked against the fixed rows; the source index is not.
     */
    @Override
    public void onRowMoved(int fromPosition, int toPosition) {
        // the first three rows are fixed and cannot be a drop target
        if (toPosition == 0 || toPosition == 1 || toPosition == 2) {
            return;
        }
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getItems(), i, i + 1);
            }

        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getItems(), i, i - 1);
            }
        }
        // The move is announced first, and then the header is re-notified because the order of its
        // bars follows the list order.
        notifyItemMoved(fromPosition, toPosition);
        notifyItem(TYPE_HEADER);
    }

    /**
     * An Integer entry in the list is returned by getViewType unchanged. Fixed-row markers must
     * therefore hold one of these values to get a matching view.
     */
    public static final int TYPE_HEADER = 4097;
    public static final int TYPE_DESCRIPTION = 4098;
    public static final int TYPE_INTERVAL_TYPE = 4099;
    public static final int TYPE_SINGLE_WORKOUT = 4100;
    public static final int TYPE_DOUBLE_WORKOUT = 4101;
    public static final int TYPE_NONE = 4102;


    /**
     * Picks the row view by type. Any unknown type falls through to a plain spacer.
     */
    @Override
    public View initView(int viewType) {
        if (viewType == TYPE_HEADER) {
            return new WorkoutEditHeaderItem(activity);
        } else if (viewType == TYPE_DESCRIPTION) {
            return new WorkoutEditDescriptionItem(activity);
        }else if (viewType == TYPE_INTERVAL_TYPE) {
            return new WorkoutEditIntervalTypeItem(activity);
        } else if (viewType == TYPE_SINGLE_WORKOUT) {
            return new WorkoutEditSingleWorkoutItem(activity);
        } else if (viewType == TYPE_DOUBLE_WORKOUT) {
            return new WorkoutEditDoubleWorkoutItem(activity);
        } else {
            // Fallback row for TYPE_NONE or any unmatched type: a dark-colored FreeLayout holding
            // one empty view with its height set to 24dp.
            FreeLayout f = new FreeLayout(activity);
            f.setBackgroundColor(activity.getResources().getColor(R.color.l1_dark));
            View v = new View(activity);
            f.setHeightInDp(f.addFreeView(v, -1, -2), 24.0F);
            return f;
        }
    }

    @Override
    public int getViewType(int position) {
        // An Integer entry is checked first and returned as its own type. Any object that is not
        // an Integer, PlanDetail or DoublePlanDetail gets TYPE_NONE and shows as the spacer.
        if (getItem(position) instanceof Integer) {
            return (int) getItem(position);
        } else if (getItem(position) instanceof PlanDetail) {
            return TYPE_SINGLE_WORKOUT;
        }else if (getItem(position) instanceof DoublePlanDetail){
            return TYPE_DOUBLE_WORKOUT;
        }
        return TYPE_NONE;
    }

    @Override
    public void setView(int position, int viewType, View itemView) {
        // Header binding rebuilds its chart and totals from the flattened step list each time. A
        // pair repeated three times therefore adds three bars per step and triples their time or
        // distance.
        if (viewType == TYPE_HEADER) {
            ArrayList<PlanDetail> planDetails = getAllPlanDetails();
            WorkoutEditHeaderItem workoutEditHeaderItem = (WorkoutEditHeaderItem) itemView;
            Float distance = 0f;
            long duration = 0;
            double totalWidthPercentage=0;
            // Clears the bars from the previous bind so that rebinding does not stack duplicate
            // bars.
            workoutEditHeaderItem.binding.ganttLayout.removeAllViews();
            for (PlanDetail planDetail : planDetails) {
                // Steps with intensityType -1 get no bar and are left out of both totals.
                if (planDetail.intensityType == -1) {
                    continue;
                }
                View view = new View(activity);
                // Bar height scales 70dp by the step's percentage; for example, a percentage of
                // 0.5 gives half of 70dp in pixels. Width is 0 with widthPercentage as the layout
                // weight, so each bar's width is its share of the summed weights.
                int h = (int) (MonitorUtils.dp2px(activity, 70.0F) * planDetail.percentage);
                // checkColor may return a different object, so the loop variable is reassigned and
                // its color is used for the bar.
                planDetail = WorkoutColorUtil.checkColor(planDetail, "bryton");
                view.setBackgroundColor(planDetail.color);
                totalWidthPercentage += planDetail.widthPercentage;
                Log.d("WorkoutColorUtil", "UI \u5bec\u5ea6\u76f8\u52a0: " + totalWidthPercentage);
                workoutEditHeaderItem.binding.ganttLayout.addView(view, new LinearLayout.LayoutParams(0, h, planDetail.widthPercentage));
                // Time-based steps add milliseconds parsed from durationText, and any other
                // duration type is parsed as a float distance. If parsing fails, the stack trace
                // is printed and only that step's total is skipped; its bar has already been
                // added.
                try {
                    if (planDetail.durationType == WktStepDuration.Time) {
                        duration += TimeUtils.timeTosMs(planDetail.durationText);
                    } else {
                        distance += Float.parseFloat(planDetail.durationText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            String time = "--:--:--";
            // A zero duration shows the placeholder instead of a formatted time.
            if (duration == 0) {
                time = "--:--:--";
            } else {
                time = TimeUtils.msToTime(duration);
            }
            // A zero distance shows "--" before the unit; otherwise the summed value is converted
            // by Utils.convertKM.
            String d = (distance == 0 ? "--" : String.valueOf(Utils.convertKM(distance))) + " " + Utils.getUnitByKM();
            // If the plan mixes both kinds, for example 10 minutes of timed steps plus a 2.0
            // distance step, neither total is shown. The title becomes "--:--:-- | -- " plus the
            // unit.
            if (duration > 0 && distance > 0) {
                d = "-- " + Utils.getUnitByKM();
                time="--:--:--";
            }

            workoutEditHeaderItem.binding.title.setText(time + " | " + d);
        } else if (viewType == TYPE_INTERVAL_TYPE) {
            // Listeners are reassigned on every bind. Single steps pass one type code: 0 for
            // warm-up, 2 for recovery and 3 for cool-down. Pairs pass two codes: work sends (1,
            // -1) and interval sends (1, 2). The listener is expected to insert the new step.
            WorkoutEditIntervalTypeItem workoutEditIntervalTypeItem = (WorkoutEditIntervalTypeItem) itemView;
            workoutEditIntervalTypeItem.binding.warmUpItem.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onAddSinglePlanDetailClick(0);
                }
                notifyItem(TYPE_HEADER);
            });
            workoutEditIntervalTypeItem.binding.workItem.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onAddDoublePlanDetailClick(1, -1);
                }
                notifyItem(TYPE_HEADER);
            });
            workoutEditIntervalTypeItem.binding.recoveryItem.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onAddSinglePlanDetailClick(2);
                }
                notifyItem(TYPE_HEADER);
            });
            workoutEditIntervalTypeItem.binding.coolDownItem.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onAddSinglePlanDetailClick(3);
                }
                notifyItem(TYPE_HEADER);
            });
            workoutEditIntervalTypeItem.binding.intervalItem.setOnClickListener(v -> {
                if (onActionClickListener != null) {
                    onActionClickListener.onAddDoublePlanDetailClick(1, 2);
                }
                notifyItem(TYPE_HEADER);
            });
        } else if (viewType == TYPE_SINGLE_WORKOUT) {
            WorkoutEditSingleWorkoutItem workoutEditSingleWorkoutItem = (WorkoutEditSingleWorkoutItem) itemView;

            // The casts here and below rely on getViewType: only a PlanDetail yields
            // TYPE_SINGLE_WORKOUT.
            PlanDetail planDetail = (PlanDetail) getItem(position);
            workoutEditSingleWorkoutItem.binding.workView.setPlanDetail(isEdit, trainingPlan, planDetail);
            workoutEditSingleWorkoutItem.binding.reorderIcon.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
            workoutEditSingleWorkoutItem.binding.deleteIcon.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
            // A target type change from any row is applied to every step in the plan. That
            // includes the steps inside pairs, because getAllPlanDetails returns those same
            // instances. Intensities are then reset for the range setting and the rows are
            // rebound.
            workoutEditSingleWorkoutItem.binding.workView.setOnContentChangedListener(new WorkoutItemView.OnContentChangedListener() {
                @Override
                public void onTypeChanged(WktStepTarget type) {
                    for (PlanDetail planDetail1 : getAllPlanDetails()) {
                        planDetail1.targetType = type;
                        planDetail1.resetIntensityValue(trainingPlan.isTargetBaseOnRange());
                    }
                    trainingPlan.refreshPercentage();
                    trainingPlan.refreshWidthPercentage();
                    notifyDataSetChanged();
                }

                // Any other edit only recomputes the height and width percentages. It then rebinds
                // all rows so the header chart follows.
                @Override
                public void onContentChanged() {
                    trainingPlan.refreshPercentage();
                    trainingPlan.refreshWidthPercentage();
                    notifyDataSetChanged();
                }
            });
            // Returns false so the long press on the reorder icon is not consumed.
            workoutEditSingleWorkoutItem.binding.reorderIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            // Deletion runs only on the positive button. The step is removed from the backing
            // list, and the plan's details are rebuilt from what remains before its percentages
            // are refreshed.
            workoutEditSingleWorkoutItem.binding.deleteIcon.setOnClickListener(v -> {

                ConfirmDialog.showSelf(activity, i18N.get("M_DeleteTrack"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {

                            int i = getItems().indexOf(planDetail);
                            getItems().remove(i);
                            trainingPlan.details = getAllPlanDetails();
                            trainingPlan.refreshPercentage();
                            notifyItemRemoved(i);
                            notifyItem(TYPE_HEADER);
                        }
                    }
                });
            });
            // A long press on the whole row offers the same confirmed delete. It returns false, so
            // the event is not marked as handled.
            workoutEditSingleWorkoutItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ConfirmDialog.showSelf(activity, i18N.get("M_DeleteTrack"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {

                                int i = getItems().indexOf(planDetail);
                                getItems().remove(i);
                                trainingPlan.details = getAllPlanDetails();
                                trainingPlan.refreshPercentage();
                                notifyItemRemoved(i);
                                notifyItem(TYPE_HEADER);
                            }
                        }
                    });
                    return false;

                }
            });
        } else if (viewType == TYPE_DOUBLE_WORKOUT) {
            WorkoutEditDoubleWorkoutItem workoutEditDoubleWorkoutItem = (WorkoutEditDoubleWorkoutItem) itemView;

            // Only a DoublePlanDetail yields TYPE_DOUBLE_WORKOUT, which makes this cast match the
            // row type.
            DoublePlanDetail doublePlanDetail = (DoublePlanDetail) getItem(position);
            workoutEditDoubleWorkoutItem.setDoublePlanDetail(isEdit, trainingPlan, doublePlanDetail);
            workoutEditDoubleWorkoutItem.binding.reorderIcon.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);
            workoutEditDoubleWorkoutItem.binding.deleteIcon.setVisibility(isEdit ? View.VISIBLE : View.INVISIBLE);

            workoutEditDoubleWorkoutItem.binding.workoutRepeatTitle.setText(i18N.get("Repeats"));
            workoutEditDoubleWorkoutItem.binding.workoutRepeatTimes.setText(i18N.get("Times"));
            // Repeat editing is ignored outside edit mode. The dialog starts from the current
            // repeat count.
            workoutEditDoubleWorkoutItem.binding.repeatText.setOnClickListener(v -> {
                if (!isEdit) {
                    return;
                }
                new IntegerSelectDialog(activity
                        , App.get("Repeat"), "", 41, 1, String.valueOf(doublePlanDetail.repeat))
                        .setOnSaveClickListener(inputText -> {
                            // The chosen text is trimmed and parsed into repeat. The row is then
                            // rebound with the new count, and the header is re-notified because
                            // the flattened list grows or shrinks with the repeat count.
                            doublePlanDetail.repeat = Integer.parseInt(inputText.trim());
                            workoutEditDoubleWorkoutItem.setDoublePlanDetail(isEdit, trainingPlan, doublePlanDetail);
                            notifyItem(TYPE_HEADER);

                        }).showPopup();
            });
            // This behaves like the single-step handler, but it also rebuilds trainingPlan.details
            // from the list before recomputing percentages.
            workoutEditDoubleWorkoutItem.setOnContentChangedListener(new WorkoutItemView.OnContentChangedListener() {
                @Override
                public void onTypeChanged(WktStepTarget type) {
                    for (PlanDetail planDetail1 : getAllPlanDetails()) {
                        planDetail1.targetType = type;
                        planDetail1.resetIntensityValue(trainingPlan.isTargetBaseOnRange());
                    }
                    trainingPlan.details = getAllPlanDetails();
                    trainingPlan.refreshPercentage();
                    trainingPlan.refreshWidthPercentage();
                    notifyDataSetChanged();
                }

                @Override
                public void onContentChanged() {
                    trainingPlan.refreshPercentage();
                    trainingPlan.refreshWidthPercentage();
                    notifyDataSetChanged();
                }
            });
            workoutEditDoubleWorkoutItem.binding.reorderIcon.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return false;
                }
            });
            // Removes the whole pair from the backing list after confirmation, including all of
            // its repeats. The plan's details are then rebuilt from the remaining list.
            workoutEditDoubleWorkoutItem.binding.deleteIcon.setOnClickListener(v -> {

                ConfirmDialog.showSelf(activity, i18N.get("M_DeleteTrack"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            int i = getItems().indexOf(doublePlanDetail);
                            getItems().remove(i);
                            trainingPlan.details = getAllPlanDetails();
                            trainingPlan.refreshPercentage();
                            notifyItemRemoved(i);
                            notifyItem(TYPE_HEADER);
                        }
                    }
                });
            });
            // The long-press delete for pairs mirrors the delete icon and returns false.
            workoutEditDoubleWorkoutItem.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ConfirmDialog.showSelf(activity, i18N.get("M_DeleteTrack"), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (which == DialogInterface.BUTTON_POSITIVE) {
                                int i = getItems().indexOf(doublePlanDetail);
                                getItems().remove(i);
                                trainingPlan.details = getAllPlanDetails();
                                trainingPlan.refreshPercentage();
                                notifyItemRemoved(i);
                                notifyItem(TYPE_HEADER);
                            }
                        }
                    });
                    return false;
                }
            });
        }else if (viewType == TYPE_DESCRIPTION) {
            WorkoutEditDescriptionItem workoutEditDescriptionItem = (WorkoutEditDescriptionItem) itemView;
            // In view mode the field is disabled and drawn with a transparent background.
            workoutEditDescriptionItem.binding.descriptionEdit.setBackgroundResource(isEdit ? R.drawable.round_corner_light_gray_5dp : R.drawable.recycler_transparent);
            workoutEditDescriptionItem.binding.descriptionEdit.setEnabled(isEdit);
            workoutEditDescriptionItem.binding.descriptionEdit.setText(trainingPlan.description);
            // The view's tag holds the watcher added on the previous bind. Removing it keeps a
            // recycled view from collecting one more watcher on every bind.
            Object oldDescriptionWatcher = workoutEditDescriptionItem.binding.descriptionEdit.getTag();
            if (oldDescriptionWatcher instanceof TextWatcher) {
                workoutEditDescriptionItem.binding.descriptionEdit.removeTextChangedListener((TextWatcher) oldDescriptionWatcher);
            }
            TextWatcher descriptionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Each keystroke writes the full text straight into the plan's description.
                    trainingPlan.description = s.toString();
                }
            };
            workoutEditDescriptionItem.binding.descriptionEdit.setTag(descriptionWatcher);
            workoutEditDescriptionItem.binding.descriptionEdit.addTextChangedListener(descriptionWatcher);
        }
    }

    /**
     * Flattens the list into single steps, skipping nulls and Integer markers. A pair with repeat
     * 3 adds p1, p2, p1, p2, p1, p2, using the same instances each time. A second step whose
     * intensityType is 4102, the same value as TYPE_NONE, is left out, so only p1 repeats. A
     * repeat of 0 or less adds nothing for that pair.
     */
    public ArrayList<PlanDetail> getAllPlanDetails() {
        ArrayList<PlanDetail> planDetails = new ArrayList<>();
        for (Object object : getItems()) {
            if (object == null) {
                continue;
            }
            if (object instanceof PlanDetail) {
                planDetails.add((PlanDetail) object);
            } else if (object instanceof DoublePlanDetail) {
                DoublePlanDetail doublePlanDetail = (DoublePlanDetail) object;
                for (int i = 0; i < doublePlanDetail.repeat; i++) {
                    planDetails.add(doublePlanDetail.planDetail1);
                    if (doublePlanDetail.planDetail2.intensityType != 4102) {
                        planDetails.add(doublePlanDetail.planDetail2);
                    }
                }
            }
        }

        return planDetails;
    }

    /**
     * Rebinds every row because the flag affects icons, the description field and the repeat
     * dialog.
     */
    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
        notifyDataSetChanged();
    }

    public void setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
    }

    /**
     * The type codes passed to these methods come from the interval-type row's buttons.
     */
    public interface OnActionClickListener {
        void onAddSinglePlanDetailClick(int type);

        void onAddDoublePlanDetailClick(int type1, int type2);
    }

    /**
     * No-op; selecting a row for dragging changes nothing here.
     */
    @Override
    public void onRowSelected(RecyclerView.ViewHolder myViewHolder) {

    }

    /**
     * No-op; releasing a dragged row changes nothing here.
     */
    @Override
    public void onRowClear(RecyclerView.ViewHolder myViewHolder) {

    }

    /**
     * Returns true for every row, including the fixed rows; only the move target is restricted.
     */
    public boolean canRowMoved(RecyclerView.ViewHolder myViewHolder) {
        return true;
    }

}
