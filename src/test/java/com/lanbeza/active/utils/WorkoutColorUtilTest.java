/*
 * Checks that `checkColor` picks a zone colour from a workout step's target value. With no profile
 * it uses the built-in percent zones; with a profile it uses the rider's FTP list. Both tests
 * share the static `App.accountUserProfile`, which the `@After` method clears.
 */
package com.lanbeza.active.utils;

import static org.junit.Assert.assertEquals;

import android.util.Pair;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.AccountZoneVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;
import com.garmin.fit.WktStepTarget;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

/** Workout steps coloured by the training zone of their target. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutColorUtilTest {

    /**
     * Builds a one-target step whose low, high and average values are all `value`, so the colour
     * comes out the same whichever of these `checkColor` reads.
     */
    private static PlanDetail step(WktStepTarget target, float value) {
        PlanDetail detail = new PlanDetail(1, 0);
        detail.targetType = target;
        detail.intensityValue = new Pair<>(value, value);
        detail.avgTargetVal = value;
        return detail;
    }

    /**
     * Resolves a colour resource to the int that `checkColor(...).color` is compared against.
     */
    private static int color(int res) {
        return RuntimeEnvironment.getApplication().getResources().getColor(res);
    }

    @After
    public void noProfile() {
        // The profile is a static field shared with every later test in the same run, so a profile
        // set here must not reach them.
        App.accountUserProfile = null;
    }

    @Test
    public void percentTargetsUseTheDefaultZonesWithoutAProfile() {
        // Set again here so a profile left by a test class that runs earlier cannot change which
        // zones apply.
        App.accountUserProfile = null;
        // default FTP zones end at 55, 75, 90, 105, 120, 150 %; a bound is in the lower zone
        assertEquals(color(R.color.wo_z1), WorkoutColorUtil.checkColor(step(WktStepTarget.FTP, 55), "bryton").color);
        // 80 % lies above 75 and not above 90, so it falls in zone 3.
        assertEquals(color(R.color.wo_z3), WorkoutColorUtil.checkColor(step(WktStepTarget.FTP, 80), "bryton").color);
        // 200 % is past the last bound of 150, so it gets the top colour.
        assertEquals(color(R.color.wo_z7), WorkoutColorUtil.checkColor(step(WktStepTarget.FTP, 200), "bryton").color);
        // The test expects a speed target to get the first zone's colour here.
        assertEquals(color(R.color.wo_z1), WorkoutColorUtil.checkColor(step(WktStepTarget.Speed, 40), "bryton").color);
    }

    @Test
    public void wattsAndTrainingPeaksTargetsAreTurnedIntoPercentOfTheRidersFtp() {
        AccountUserProfile profile = new AccountUserProfile();
        AccountZoneVo zones = new AccountZoneVo();
        // The first entry (250) is the FTP in watts; the rest are low/high percent pairs per zone:
        // 0–55, 55–75, 75–90, 90–105, 105–120, 120–150, and 150 onward.
        zones.setFtp(new ArrayList<>(Arrays.asList(250, 0, 55, 55, 75, 75, 90, 90, 105, 105, 120, 120, 150, 150)));
        profile.setZones(zones);
        App.accountUserProfile = profile;
        // 200 W of 250 W is 80 %: zone 3
        assertEquals(color(R.color.wo_z3), WorkoutColorUtil.checkColor(step(WktStepTarget.Power, 200), "bryton").color);
        // The test expects a TrainingPeaks FTP value to be read as watts: 290 of 250 W is 116 %,
        // which is between 105 and 120, so zone 5.
        assertEquals(color(R.color.wo_z5), WorkoutColorUtil.checkColor(step(WktStepTarget.FTP, 290), TrainingPlan.PROVIDER_TP).color);
        // For any other provider an FTP value stays a percent: 110 % is also in 105–120, so the
        // same zone 5.
        assertEquals(color(R.color.wo_z5), WorkoutColorUtil.checkColor(step(WktStepTarget.FTP, 110), "bryton").color);
    }
}
