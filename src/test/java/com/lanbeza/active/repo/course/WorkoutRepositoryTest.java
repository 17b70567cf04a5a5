/*
 * Deletes workouts through WorkoutRepository.deleteWorkoutList. A default workout, with an id of
 * the form default_N, is only marked in the defaultWorkouts_deleted preference, and
 * getDefaultWorkouts then leaves it out. Any other id is deleted on the server. An id the server
 * does not have makes the delete result false.
 */
package com.lanbeza.active.repo.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.TrainingPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/** Deleting workouts: default ones are only hidden, others go from the server. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutRepositoryTest {

    @Test
    public void aDeletedDefaultWorkoutStaysHidden() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        // Starting from an empty flag string makes the resulting value fully known.
        ProfileUtil.getInstance().set("defaultWorkouts_deleted", "");
        WorkoutRepository repository = new WorkoutRepository();
        TrainingPlan endurance = new TrainingPlan();
        endurance.id = "default_2";

        repository.deleteWorkoutList(Arrays.asList(endurance));

        // The string holds one flag per default workout. Deleting default_2 sets the third flag to
        // 1, which gives 0,0,1. Three defaults minus the hidden one leaves default_0 and
        // default_1, in that order.
        assertEquals("0,0,1", ProfileUtil.getInstance().getPrefString("defaultWorkouts_deleted"));
        repository.getDefaultWorkouts();
        ArrayList<TrainingPlan> defaults = NetTestSupport.await(repository.getDefaultWorkoutLiveData());
        assertEquals(2, defaults.size());
        assertEquals("default_0", defaults.get(0).id);
        assertEquals("default_1", defaults.get(1).id);
    }

    @Test
    public void deletingAWorkoutTheServerDoesNotHaveFails() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        WorkoutRepository repository = new WorkoutRepository();
        TrainingPlan unknown = new TrainingPlan();
        // The server has no workout with this id, so the delete result is false.
        unknown.id = "no-such-file";

        repository.deleteWorkoutList(Arrays.asList(unknown));

        assertFalse(NetTestSupport.await(repository.getWorkoutDeleteResultLive()));
    }
}
