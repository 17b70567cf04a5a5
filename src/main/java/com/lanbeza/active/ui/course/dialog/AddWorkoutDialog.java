/*
 * Lists the given training plans as rows built in code inside the dialog frame's content layout.
 * showPopup clears the old rows, adds a row per plan with its name and, when positive, its
 * duration, then shows the dialog. A tap closes the dialog and reports the row's index in the list
 * passed to showPopup.
 */
package com.lanbeza.active.ui.course.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbeza.active.base.App;
import com.lanbeza.active.utils.TimeUtils;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.evlavan.utils.MonitorUtils;
import com.evlavan.views.FreeLayout;

import java.util.ArrayList;

/**
 * Lists the rider's workouts to put one on the training plan. Tapping a workout reports its
 * position in the list given to showPopup and closes the dialog.
 */
public class AddWorkoutDialog extends WorkoutDialogFrame {

    /**
     * Stays null until set; a tap then only closes the dialog.
     */
    private OnItemClickListener onItemClickListener;

    public AddWorkoutDialog(Activity activity) {
        super(activity, true);
        setTitleText(App.get("ADD WORKOUT"));
        addButton(App.get("Cancel"), v -> dismiss());
    }

    public AddWorkoutDialog setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        return this;
    }

    public void showPopup(ArrayList<TrainingPlan> trainingPlans) {
        // Clearing first stops rows from piling up when showPopup is called again on the same
        // dialog.
        contentLayout.removeAllViews();
        for (int i = 0; i < trainingPlans.size(); i++) {
            TrainingPlan plan = trainingPlans.get(i);
            LinearLayout row = (LinearLayout) root.addFreeLinearView(contentLayout, new LinearLayout(context),
                    FreeLayout.LayoutParams.MATCH_PARENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            row.setOrientation(LinearLayout.VERTICAL);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setMinimumHeight(MonitorUtils.dp2px(context, 52));
            root.setPaddingInDp(row, 0, 6, 0, 6);

            TextView nameText = (TextView) root.addFreeLinearView(row, new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
            nameText.setText(plan.getDisplayName());
            nameText.setTextSize(16);
            nameText.setTextColor(0xFFFFFFFF);

            // The duration is treated as seconds and converted to milliseconds for msToTime. For
            // example, 90 becomes 90000 ms. A duration of zero or below shows the name only.
            float duration = plan.getDuration();
            if (duration > 0) {
                TextView durationText = (TextView) root.addFreeLinearView(row, new TextView(context), FreeLayout.LayoutParams.WRAP_CONTENT, FreeLayout.LayoutParams.WRAP_CONTENT);
                durationText.setText(TimeUtils.msToTime((long) (duration * 1000)));
                durationText.setTextSize(12);
                durationText.setTextColor(0xFF9E9E9E);
            }

            // Copies the loop index into a value the click lambda can capture.
            int position = i;
            row.setOnClickListener(v -> {
                // The dialog closes before the callback, so the listener can open another dialog
                // without this one staying on top.
                dismiss();
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            });
        }
        // Shows the dialog only after all rows are added.
        show();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
