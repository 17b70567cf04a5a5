/*
 * Checks how MyWorkoutAdapter orders the rider's workouts: newest first, then by name, by duration
 * and by source, and that deleting a plan updates both the list and the item count. The three
 * plans differ in name, provider, time and single-step duration, so each order comes out
 * different.
 */
package com.lanbeza.active.ui.course.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.lanbeza.active.vm.base.TrainingPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The sort orders of my workouts. */
@RunWith(RobolectricTestRunner.class)
public class MyWorkoutAdapterTest {

    /**
     * Each plan gets one step whose durationText is the given h:m:s text, so the duration order
     * rests on that one text.
     */
    private static TrainingPlan plan(String name, String provider, long time, String duration) {
        TrainingPlan plan = new TrainingPlan();
        plan.name = name;
        plan.provider = provider;
        plan.time = time;
        com.lanbeza.active.vm.base.PlanDetail step = new com.lanbeza.active.vm.base.PlanDetail(1, 0);
        step.durationText = duration;
        plan.details.add(step);
        return plan;
    }

    private static List<String> names(MyWorkoutAdapter adapter) {
        List<String> names = new ArrayList<>();
        for (TrainingPlan plan : adapter.getAllTrainingPlansFilterDefault()) {
            names.add(plan.name);
        }
        return names;
    }

    @Test
    public void sortOrders() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Times 3000, 1000 and 2000 and durations of 30 minutes, an hour and 10 minutes are all
        // distinct, so every sort yields its own order.
        ArrayList<Object> items = new ArrayList<>(Arrays.asList(
                plan("b tempo", TrainingPlan.PROVIDER_TP, 3000, "0:30:0"),
                plan("A sprints", TrainingPlan.PROVIDER_BRYTON, 1000, "1:0:0"),
                plan("c base", TrainingPlan.PROVIDER_BRYTON, 2000, "0:10:0")));
        MyWorkoutAdapter adapter = new MyWorkoutAdapter(activity, items, null);

        // resort puts b tempo (time 3000) ahead of c base (2000) and A sprints (1000).
        adapter.resort();
        // the title row first, then the newest workout
        assertEquals(MyWorkoutAdapter.TYPE_TITLE, adapter.getItem(0));
        assertEquals(Arrays.asList("b tempo", "c base", "A sprints"), names(adapter));
        adapter.sortByName();
        assertEquals(Arrays.asList("A sprints", "b tempo", "c base"), names(adapter));
        adapter.sortByDuration();
        // Shortest first: 0:10:0, then 0:30:0, then 1:0:0.
        assertEquals(Arrays.asList("c base", "b tempo", "A sprints"), names(adapter));
        adapter.sortBySource();
        // The two plans that share A sprints' provider come before b tempo; between them c base
        // stays ahead of A sprints.
        assertEquals(Arrays.asList("c base", "A sprints", "b tempo"), names(adapter));

        // The first plan in the current order, c base, is deleted; the count of 3 is the title row
        // plus the two plans left.
        adapter.deleteTrainingPlans(Arrays.asList(adapter.getAllTrainingPlansFilterDefault().get(0)));
        assertEquals(Arrays.asList("A sprints", "b tempo"), names(adapter));
        assertEquals(3, adapter.getItemCount());
    }
}
