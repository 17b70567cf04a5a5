/*
 * Builds on the shared dialog frame. The constructor sets the title and the Cancel and Delete
 * buttons once, and each showPopup call rebuilds one row per plan in the scrolling content area.
 * Row taps and the Delete button share the selected list. showPopup empties it, so every showing
 * starts with nothing ticked. The listener is read only when Delete is tapped, so it can be set
 * before or after showPopup.
 */
package com.lanbeza.active.ui.course.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.R;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists workouts to tick for deletion. Delete reports the ticked ones (in list order) to the
 * listener and closes; with none ticked it does nothing. Cancel closes without deleting.
 */
public class DeleteWorkoutDialog extends WorkoutDialogFrame {

    private OnActionClickListener onActionClickListener;
    /**
     * Holds the ticked plans in tap order. Membership goes by contains and remove, so it follows
     * the plans' equals.
     */
    private final ArrayList<TrainingPlan> selected = new ArrayList<>();
    private ArrayList<TrainingPlan> trainingPlans = new ArrayList<>();

    public DeleteWorkoutDialog(Activity activity) {
        super(activity, true);
        setTitleText(i18N.get("B_remove"));
        addButton(i18N.get("B_Cancel"), v -> dismiss());
        // Delete rebuilds the result in list order, not tap order. With plans [A, B, C], ticking C
        // and then A hands [A, C] to the listener.
        addButton(i18N.get("B_remove"), v -> {
            if (selected.isEmpty()) {
                return;
            }
            ArrayList<TrainingPlan> chosen = new ArrayList<>();
            for (TrainingPlan plan : trainingPlans) {
                if (selected.contains(plan)) {
                    chosen.add(plan);
                }
            }
            // The dialog closes before the listener runs. Without a listener, Delete only closes
            // it.
            dismiss();
            if (onActionClickListener != null) {
                onActionClickListener.onDeleteClick(chosen);
            }
        });
    }

    public DeleteWorkoutDialog setOnActionClickListener(OnActionClickListener onActionClickListener) {
        this.onActionClickListener = onActionClickListener;
        return this;
    }

    public void showPopup(List<TrainingPlan> trainingPlans) {
        // The list is copied, so the rows and the Delete filter both go by the list as it was when
        // shown.
        this.trainingPlans = new ArrayList<>(trainingPlans);
        selected.clear();
        // Removes the rows of an earlier showing before the new ones are added.
        contentLayout.removeAllViews();
        for (TrainingPlan plan : this.trainingPlans) {
            LinearLayout row = (LinearLayout) root.addFreeLinearView(contentLayout, new LinearLayout(context),
                    FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            row.setOrientation(LinearLayout.HORIZONTAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(MonitorUtils.dp2px(context, 48));

            ImageView selectIcon = (ImageView) root.addFreeLinearView(row, new ImageView(context), 48, 48);
            selectIcon.setImageResource(R.drawable.icon_to_select);

            TextView nameText = (TextView) root.addFreeLinearView(row, new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            nameText.setText(plan.getDisplayName());
            nameText.setTextSize(16);
            nameText.setTextColor(0xFFFFFFFF);
            root.setMarginInDp(nameText, 12, 0, 0, 0);

            // Each tap flips the plan in or out of selected and swaps the icon between the two
            // drawables, so the icon always matches the selection.
            row.setOnClickListener(v -> {
                if (selected.contains(plan)) {
                    selected.remove(plan);
                    selectIcon.setImageResource(R.drawable.icon_to_select);
                } else {
                    selected.add(plan);
                    selectIcon.setImageResource(R.drawable.icon_selected);
                }
            });
        }
        show();
    }

    public interface OnActionClickListener {
        void onDeleteClick(List<TrainingPlan> trainingPlans);
    }
}
