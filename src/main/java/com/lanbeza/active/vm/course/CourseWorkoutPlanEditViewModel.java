package com.lanbeza.active.vm.course;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.BaseViewModel;
import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.repo.course.WorkoutRepository;
import com.lanbeza.active.repo.course.WorkoutRepositoryHandler;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.FirebaseCustomUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.TrainingPlan;

import javax.inject.Inject;

/**
 * The workout being created or edited, and its saving to the server.
 */
@HiltViewModel
public class CourseWorkoutPlanEditViewModel extends BaseViewModel {
    @Inject
    WorkoutRepository workoutRepository;
    @Inject
    BleRepository bleRepository;
    @Inject
    DeviceRepository deviceRepository;

    public TrainingPlan trainingPlan;

    @Inject
    public CourseWorkoutPlanEditViewModel() {
    }

    /**
     * Saves the edited workout over the stored one. With isDeviceSrcWorkout the FIT file is
     * rebuilt from the plan's steps; otherwise the stored FIT file is sent with the new info.
     */
    public void updateWorkout(boolean isDeviceSrcWorkout, WorkoutRepositoryHandler handler) {
        workoutRepository.updateWorkout(trainingPlan, isDeviceSrcWorkout, handler);
    }

    /**
     * Encodes the new workout as a FIT file and uploads it with its info.
     */
    public void createWorkout(WorkoutRepositoryHandler handler) {
        workoutRepository.createWorkout(trainingPlan, handler);
    }

    public void sendWorkoutEventToFirebase(String workoutName, String source, String action) {
        // The chosen device is read from the database, so this runs on its own thread.
        new Thread(() -> {
            String userId = (String) ProfileUtil.getInstance().get("userId");
            DeviceManagerEntity deviceManagerEntity = deviceRepository.loadDeviceIsChoice();
            String devName = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            String devId = FirebaseCustomUtil.BRYTON_DEV_MODEL_NO_CONNECTED;
            if (deviceManagerEntity != null) {
                devName = deviceManagerEntity.getDevName();
                devId = deviceManagerEntity.getDevUuid();
                try {
                    // "<name>-<major version>", e.g. "Rider 750-3" for version 3.1.4.
                    devName = deviceManagerEntity.getDevName() + "-" + deviceManagerEntity.getDevVersion().split("\\.")[0];
                } catch (Exception e) {
                    // no version: keep the plain device name
                }
            }
            FirebaseCustomUtil.getInstance().logPlantripWorkoutEvent(devName, devId, workoutName, userId, FirebaseCustomUtil.BRYTON_WORKOUT_, source, action);
        }).start();
    }
}
