/*
 * Shows a month calendar of training plans and the plans scheduled on a selected day, and lets the
 * user add, copy or remove scheduled dates. State lives in year, month and currentDate. The month,
 * previous, next and day handlers change that state and call setData. setData filters
 * trainingPlans to the month, picks a default day when currentDate is null, and gives the adapter
 * two header rows followed by that day's plans or the empty row. Changes to a plan's dates are
 * sent with uploadWorkout through the activity's view model under a progress dialog, and the list
 * is updated when the upload reports back. The context must be a CourseWorkoutActivity, since the
 * handlers cast it to that type and to BaseActivity.
 */
package com.lanbeza.active.ui.course.pager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.DefaultItemAnimator;

import com.lanbeza.active.base.BaseActivity;
import com.lanbeza.active.databinding.PagerTrainingPlanBinding;
import com.lanbeza.active.repo.course.WorkoutRepositoryHandler;
import com.lanbeza.active.ui.course.CourseWorkoutActivity;
import com.lanbeza.active.ui.course.CourseWorkoutPlanActivity;
import com.lanbeza.active.ui.course.adapter.TrainingPlanAdapter;
import com.lanbeza.active.ui.course.dialog.AddWorkoutDialog;
import com.lanbeza.active.ui.course.dialog.CopyWorkoutDialog;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.ConfirmDialog;
import com.lanbeza.active.views.dialog.MonthSelectDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.views.layoutmanager.AdvancedLinearLayoutManager;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.lanbeza.active.vm.course.CourseWorkoutViewModel;
import com.evlavan.easyclass.model.Res;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TrainingPlanPager extends RelativeLayout {
    private Activity activity;
    /**
     * Held by reference, not copied, so plans added in showAddWorkoutDialog also appear in the
     * list the caller passed in.
     */
    private ArrayList<TrainingPlan> trainingPlans;
    private TrainingPlanAdapter trainingPlanAdapter;
    private PagerTrainingPlanBinding binding;
    /**
     * year is the full calendar year and month runs from 1 to 12. Wherever a Date is built, they
     * are converted back to the deprecated Date fields: year minus 1900 and a zero-based month.
     */
    private int year;
    private int month;
    /**
     * The selected day. Null means setData should pick a default for the displayed month.
     */
    private Date currentDate;

    public TrainingPlanPager(Context context, ArrayList<TrainingPlan> workouts) {
        super(context);
        activity = (Activity)context;
        trainingPlans = workouts;

        // Date.getYear counts from 1900 and getMonth from 0, so a current month of January gives
        // month 1.
        Date date = new Date();
        year = date.getYear() + 1900;
        month = date.getMonth() + 1;

        LayoutInflater inflater = LayoutInflater.from(context);
        binding = PagerTrainingPlanBinding.inflate(inflater);

        addView(binding.getRoot());
        setView();
    }

    /**
     * Replaces the backing list and rebuilds. currentDate, year and month are kept, so the same
     * day stays selected.
     */
    public void updateWorkoutList(ArrayList<TrainingPlan> workouts) {
        trainingPlans = workouts;
        setView();
    }

    /**
     * Collects plans with at least one date from the start of today to the end of the seventh day
     * after today. Each plan is listed once, however many of its dates fall in that window.
     */
    public ArrayList<TrainingPlan> getRecentPlans() {
        Date date = new Date();
        Calendar c = Calendar.getInstance();

        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long start = c.getTime().getTime();

        // Moving ahead seven days before setting the end-of-day fields makes the window eight
        // calendar days long, today included.
        c.add(Calendar.DAY_OF_MONTH, 7);
        c.set(Calendar.HOUR_OF_DAY, 23);
        c.set(Calendar.MINUTE, 59);
        c.set(Calendar.SECOND, 59);
        c.set(Calendar.MILLISECOND, 999);
        long end = c.getTime().getTime();

        ArrayList<TrainingPlan> ret = new ArrayList<>();

        for(TrainingPlan plan: trainingPlans) {
            for(Date d: plan.plans) {
                long millis = d.getTime();
                if(start <= millis && millis < end) {
                    ret.add(plan);
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Called from the constructor and from updateWorkoutList. setData runs first because it
     * creates the adapter on the first call. The adapter is then attached with a fresh animator
     * and layout manager and given a new listener. The local activity hides the field, so the
     * handlers can use BaseActivity's progress dialog methods.
     */
    private void setView() {
        BaseActivity activity = (BaseActivity) getContext();

        setData();
        binding.trainingPlanList.setItemAnimator(new DefaultItemAnimator());
        binding.trainingPlanList.setLayoutManager(new AdvancedLinearLayoutManager(getContext()));
        binding.trainingPlanList.setAdapter(trainingPlanAdapter);

        trainingPlanAdapter.setOnActionClickListener(new TrainingPlanAdapter.OnActionClickListener() {
            @Override
            public void onMonthClick() {
                new MonthSelectDialog(activity, month)
                        .setOnSaveClickListener(month -> {
                            currentDate = null;
                            TrainingPlanPager.this.month = month;
                            setData();
                        }).showPopup();
            }

            @Override
            public void onPrevMonthClick() {
                // Clearing the selected day lets setData choose one inside the new month. Going
                // back from month 1 wraps to month 12 of the previous year, and going forward from
                // 12 wraps to 1 of the next year.
                currentDate = null;
                month--;
                if(month < 1) {
                    month = 12;
                    year--;
                }
                setData();
            }

            @Override
            public void onNextMonthClick() {
                currentDate = null;
                month++;
                if(month > 12) {
                    month = 1;
                    year++;
                }
                setData();
            }

            @Override
            public void onDayClick(Date date) {
                currentDate = date;
                setData();
            }

            @Override
            public void onAddClick() {
                // Offers all of the view model's workouts, copied into a new list whose positions
                // the add dialog's callback uses to pick the plan.
                CourseWorkoutActivity a = (CourseWorkoutActivity) activity;
                CourseWorkoutViewModel vm = a.viewModel;

                ArrayList<TrainingPlan> plans = new ArrayList<>();
                plans.addAll(vm.workouts);

                showAddWorkoutDialog(plans);

            }

            @Override
            public void onMoreClick(TrainingPlan item) {
                    new SelectPopupDialog(activity)
                            .setOnMenuItemClickListener(which -> {
                                if(which == 0) {
                                    new CopyWorkoutDialog(activity, getMonthDate())
                                            .setOnDatePickListener(dates -> {
                                                // Dates are compared by their yyyyMMdd text, so a
                                                // picked date is skipped when the plan already has
                                                // any time on that calendar day. New dates are
                                                // appended in the order they were picked.
                                                SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                                                for(Date date: dates) {
                                                    String target = df.format(date);
                                                    Boolean isExist = false;
                                                    for(Date d: item.plans) {
                                                        String str = df.format(d);
                                                        if(str.equals(target)) {
                                                            isExist = true;
                                                            break;
                                                        }
                                                    }

                                                    if(!isExist) {
                                                        item.plans.add(date);
                                                    }
                                                }

                                                CourseWorkoutActivity a = (CourseWorkoutActivity) activity;
                                                CourseWorkoutViewModel vm = a.viewModel;

                                                // The plan is uploaded with its whole date list. On
                                                // success the view is redrawn through setData. On
                                                // failure an alert with one confirm button appears,
                                                // and the added dates stay in the local plan.
                                                vm.uploadWorkout(item, new WorkoutRepositoryHandler() {
                                                    @Override
                                                    public void onComplete() {
                                                        activity.dismissProgressDialog();
                                                        setData();
                                                    }

                                                    @Override
                                                    public void onFail() {
                                                        activity.dismissProgressDialog();

                                                        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                        builder.setTitle(Res.string.dialog_internet_title)
                                                                .setMessage("__upload failed__")
                                                                .setCancelable(false)
                                                                .setPositiveButton(Res.string.dialog_confirm_button, new DialogInterface.OnClickListener() {
                                                                    public void onClick(DialogInterface dialog, int id) {
                                                                    }
                                                                });
                                                        AlertDialog alert = builder.create();
                                                        alert.show();
                                                    }
                                                });

                                                // The progress dialog is shown after the upload call
                                                // is issued, and both handlers dismiss it.
                                                activity.showProgressDialog("");
                                            }).showPopup();
                                } else {
                                    // Removes only the first of the plan's dates that falls on the
                                    // selected day, matched by yyyyMMdd text. The plan is then
                                    // uploaded with the same success and failure handling as the
                                    // copy path.
                                    ConfirmDialog.showSelf(activity, i18N.get("B_OK"), i18N.get("B_Cancel"), "", "Are you sure you want to delete the training plan?", (dialog, which1) -> {
                                        if(which1 == DialogInterface.BUTTON_POSITIVE) {
                                            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                                            String target = df.format(currentDate);
                                            for(int i = 0; i < item.plans.size(); i++) {
                                                String str = df.format(item.plans.get(i));
                                                if(str.equals(target)) {
                                                    item.plans.remove(i);
                                                    break;
                                                }
                                            }

                                            CourseWorkoutActivity a = (CourseWorkoutActivity) activity;
                                            CourseWorkoutViewModel vm = a.viewModel;

                                            vm.uploadWorkout(item, new WorkoutRepositoryHandler() {
                                                @Override
                                                public void onComplete() {
                                                    activity.dismissProgressDialog();
                                                    setData();
                                                }

                                                @Override
                                                public void onFail() {
                                                    activity.dismissProgressDialog();

                                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                                    builder.setTitle(Res.string.dialog_internet_title)
                                                            .setMessage("__upload failed__")
                                                            .setCancelable(false)
                                                            .setPositiveButton(Res.string.dialog_confirm_button, new DialogInterface.OnClickListener() {
                                                                public void onClick(DialogInterface dialog, int id) {
                                                                }
                                                            });
                                                    AlertDialog alert = builder.create();
                                                    alert.show();
                                                }
                                            });

                                            activity.showProgressDialog("");
                                        }
                                    });
                                }
                            })
                            .showPopup(i18N.get("B_CopytoMultipleDates"), i18N.get("B_RemoveFromPlan"));
            }

            @Override
            public void onWorkoutClick(int position, TrainingPlan item) {
                // Loads the plan detail and then opens the plan screen with the false flag. Its
                // result is not used, and a load failure only closes the progress dialog.
                activity.showProgressDialog("");
                CourseWorkoutActivity a = (CourseWorkoutActivity) activity;
                CourseWorkoutViewModel vm = a.viewModel;

                vm.loadWorkoutDetail(item, new WorkoutRepositoryHandler() {
                    @Override
                    public void onComplete() {
                        item.loadWorkoutJSON();
                        item.refreshWidthPercentage();
                        item.refreshColor();

                        activity.dismissProgressDialog();
                        activity.startActivityForResult(CourseWorkoutPlanActivity.createIntent(activity, item, false), (requestCode, resultCode, data) -> {

                        });
                    }

                    @Override
                    public void onFail() {
                        activity.dismissProgressDialog();
                    }
                });
            }
        });
    }

    /**
     * Adds the selected day to a plan chosen from the dialog. The empty-day row is removed from
     * the adapter first; if the plan already has a date on that day, nothing more happens.
     * Otherwise currentDate itself is appended and uploaded. On success the plan joins
     * trainingPlans if it is missing and is added as a row, and row 0 is refreshed. On failure
     * that same Date object is removed again and the list is rebuilt.
     */
    private void showAddWorkoutDialog(ArrayList<TrainingPlan> plans) {
        new AddWorkoutDialog(activity)
                .setOnItemClickListener(position -> {
                    trainingPlanAdapter.removeItem(4100);

                    TrainingPlan trainingPlan = plans.get(position);

                    SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd");
                    String target = df.format(currentDate);
                    for(Date d: trainingPlan.plans) {
                        if(df.format(d).equals(target)) {
                            return;
                        }
                    }

                    trainingPlan.plans.add(currentDate);

                    CourseWorkoutActivity a = (CourseWorkoutActivity) activity;
                    CourseWorkoutViewModel vm = a.viewModel;

                    ((CourseWorkoutActivity) activity).showProgressDialog("");

                    vm.uploadWorkout(trainingPlan, new WorkoutRepositoryHandler() {
                        @Override
                        public void onComplete() {
                            ((CourseWorkoutActivity) activity).dismissProgressDialog();

                            // The contains check keeps a second copy out when the chosen plan is
                            // already one of trainingPlans.
                            if(!trainingPlans.contains(trainingPlan)) {
                                trainingPlans.add(trainingPlan);
                            }

                            trainingPlanAdapter.addItem(trainingPlan);
                            trainingPlanAdapter.notifyItemChanged(0);
                        }

                        @Override
                        public void onFail() {
                            ((CourseWorkoutActivity) activity).dismissProgressDialog();
                            // List.remove(Object) matches by Date.equals, which compares
                            // milliseconds. Since no earlier date shared this day, it drops the
                            // date appended above.
                            trainingPlan.plans.remove(currentDate);
                            setData();
                        }
                    });
                }).showPopup(plans);
    }

    /**
     * Rebuilds the adapter rows for the displayed month and the selected day.
     */
    private void setData() {
        ArrayList<TrainingPlan> plans = getTrainingPlans();

        // With no day selected, the default is the first in-month date of the last plan in the
        // month list; getTrainingPlans guarantees that this plan has one. With no plans in the
        // month, today is used, even when another month is displayed.
        if(currentDate == null) {
            if(!plans.isEmpty()) {
                TrainingPlan plan = plans.get(plans.size() - 1);
                for(Date d: plan.plans) {
                    if(d.getYear() + 1900 == year && d.getMonth() + 1 == month) {
                        currentDate = d;
                        break;
                    }
                }
            } else {
                currentDate = new Date();
            }
        }

        ArrayList<TrainingPlan> datePlans = getTrainingPlansByDate();

        // two header rows, then the day's plans or the empty row (4100)
        ArrayList<Object> list = new ArrayList<>();
        list.add(4097);
        list.add(4098);

        if(!datePlans.isEmpty()) {
            list.addAll(datePlans);
        } else {
            list.add(4100);
        }
        // The adapter is created once and afterwards receives new rows through swapItems, so the
        // listener set in setView survives month and day changes.
        if (trainingPlanAdapter == null) {
            trainingPlanAdapter = new TrainingPlanAdapter((activity), list);
        } else {
            trainingPlanAdapter.swapItems(list);
        }
        // Besides the selected day, the adapter receives the first day of the displayed month and
        // every plan in that month.
        trainingPlanAdapter.setMonthPlan(currentDate, new Date(year - 1900, month - 1,1), plans);
    }

    /**
     * Keeps plans with at least one date from local midnight on the first of the month up to, but
     * not including, local midnight on the first of the next month, and adds each plan once.
     * Date's constructor rolls month index 12 into January of the following year, so for month 12
     * the end bound falls in the next year.
     */
    private ArrayList<TrainingPlan> getTrainingPlans() {
        long start = new Date(year - 1900, month - 1,1).getTime();
        long end = new Date(year - 1900, month ,1).getTime();

        ArrayList<TrainingPlan> ret = new ArrayList<>();

        for(TrainingPlan plan: trainingPlans) {
            for(Date d: plan.plans) {
                long millis = d.getTime();
                if(start <= millis && millis < end) {
                    ret.add(plan);
                    break;
                }
            }
        }

        return ret;
    }

    /**
     * Matches on year, month and day of month regardless of time, and adds a plan once for each of
     * its dates on that day. currentDate must be non-null, which setData ensures before calling.
     */
    private ArrayList<TrainingPlan> getTrainingPlansByDate() {
        ArrayList<TrainingPlan> ret = new ArrayList<>();

        for(TrainingPlan plan: trainingPlans) {
            for(Date d: plan.plans) {
                if(currentDate.getYear() == d.getYear() && currentDate.getMonth() == d.getMonth() && currentDate.getDate() == d.getDate()) {
                    ret.add(plan);
                }
            }
        }

        return ret;
    }

    /**
     * Local midnight on the first day of the displayed month, passed to CopyWorkoutDialog.
     */
    private Date getMonthDate() {
        return new Date(year - 1900, month - 1,1);
    }
}
