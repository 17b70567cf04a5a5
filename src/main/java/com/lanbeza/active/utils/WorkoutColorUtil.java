package com.lanbeza.active.utils;

import com.lanbeza.active.R;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.api.account.vo.AccountZoneVo;
import com.lanbeza.active.base.App;
import com.lanbeza.active.vm.base.PlanDetail;
import com.lanbeza.active.vm.base.TrainingPlan;

import java.util.ArrayList;

/**
 * Colours a workout step by the training zone its average target falls in, like
 * TrainingPlan.checkColor. The zones are the rider's (App.accountUserProfile), or the default
 * zones when the rider has none. A zone list holds the reference value (FTP, MHR or LTHR) at index
 * 0, then low/high pairs; entries 2, 4, ... 12 are the upper bounds of zones 1 to 6, in percent of
 * the reference, and anything above is zone 7. A bound itself belongs to the lower zone.
 */
public class WorkoutColorUtil {

    private static final int[] ZONE_COLORS = {
            R.color.wo_z1, R.color.wo_z2, R.color.wo_z3, R.color.wo_z4, R.color.wo_z5, R.color.wo_z6, R.color.wo_z7
    };

    /**
     * Sets planDetail.color and returns planDetail. FTP, MHR and LTHR targets are percentages of
     * the reference; power (W) and heart-rate (bpm) targets, and every target of a TrainingPeaks
     * workout, are turned into one first. Speed and cadence targets have no zones and get the
     * zone 1 colour.
     */
    public static PlanDetail checkColor(PlanDetail planDetail, String provider) {
        return checkColor(planDetail, provider, null);
    }

    /**
     * As checkColor(planDetail, provider), with the given zones instead of the rider's (null for
     * the rider's).
     */
    public static PlanDetail checkColor(PlanDetail planDetail, String provider, AccountZoneVo zones) {
        ArrayList<Integer> zone = zoneFor(planDetail, zones);
        if (zone == null || zone.size() < 14) {
            planDetail.color = color(0);
            return planDetail;
        }
        float value = planDetail.avgTargetVal;
        boolean absolute = planDetail.targetType != null
                && (planDetail.targetType == com.garmin.fit.WktStepTarget.Power
                || planDetail.targetType == com.garmin.fit.WktStepTarget.HEART_RATE);
        if ((absolute || TrainingPlan.PROVIDER_TP.equals(provider)) && zone.get(0) > 0) {
            // 200 W over an FTP of 250 W is 80 %.
            value = 100f * value / zone.get(0);
        }
        int index = 6;
        for (int z = 0; z < 6; z++) {
            if (value <= zone.get(2 * (z + 1))) {
                index = z;
                break;
            }
        }
        planDetail.color = color(index);
        return planDetail;
    }

    private static ArrayList<Integer> zoneFor(PlanDetail planDetail, AccountZoneVo zones) {
        if (planDetail.targetType == null) {
            return null;
        }
        if (zones == null) {
            zones = App.accountUserProfile == null ? null : App.accountUserProfile.getZones();
        }
        switch (planDetail.targetType) {
            case FTP:
            case Power:
                return pick(zones == null ? null : zones.getFtp(), AccountUserProfile.DEFAULT_FTP_LIST);
            case MHR:
            case HEART_RATE:
                return pick(zones == null ? null : zones.getMhr(), AccountUserProfile.DEFAULT_MHR_LIST);
            case LTHR:
                return pick(zones == null ? null : zones.getLthr(), AccountUserProfile.DEFAULT_LTHR_LIST);
            default:
                return null;
        }
    }

    private static ArrayList<Integer> pick(ArrayList<Integer> own, ArrayList<Integer> fallback) {
        return own != null && own.size() >= 14 ? own : fallback;
    }

    private static int color(int zoneIndex) {
        return AppContextUtil.get().getResources().getColor(ZONE_COLORS[zoneIndex]);
    }
}
