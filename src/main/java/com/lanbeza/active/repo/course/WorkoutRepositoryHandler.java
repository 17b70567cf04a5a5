package com.lanbeza.active.repo.course;

import com.lanbeza.active.vm.base.TrainingPlan;

import java.util.List;

/**
 * Callbacks of WorkoutRepository's requests. Callers override only the outcomes they wait for;
 * the others do nothing.
 */
public abstract class WorkoutRepositoryHandler {

    /**
     * The request succeeded.
     */
    public void onComplete() {
    }

    /**
     * The request failed (HTTP error, no answer, or a write that did not succeed).
     */
    public void onFail() {
    }

    /**
     * The rider's workout list, read for the TrainingPeaks comparison. It is an ArrayList.
     */
    public void onCompleteTp(List<TrainingPlan> trainingPlanListForSyncTp) {
    }

    /**
     * The bytes of a workout FIT file that was downloaded.
     */
    public void onDownloadedWorkoutFitBytes(byte[] bytes) {
    }
}
