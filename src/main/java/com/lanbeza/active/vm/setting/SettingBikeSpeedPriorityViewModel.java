package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.repo.BleRepository;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.vm.base.BikeSetting;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

/**
 * The order in which a bike takes its speed from its sources (set.bike.spdSource [bike, first,
 * second, third]). Source values: 0 GPS, 1 speed sensor, 2 speed/cadence sensor.
 */
@HiltViewModel
public class SettingBikeSpeedPriorityViewModel extends SyncBLEViewModel {
    public static final int SOURCE_GPS = 0;
    public static final int SOURCE_SPEED = 1;
    public static final int SOURCE_SPEED_CADENCE = 2;

    public BikeSetting bikeSetting;

    @Inject
    BleRepository bleRepository;

    @Inject
    public SettingBikeSpeedPriorityViewModel() {
    }

    /** The sources a priority slot can take, as labels (index = source value). */
    public static List<String> getSourceLabels() {
        return new ArrayList<>(Arrays.asList(i18N.get("GPS"), i18N.get("BikeSpeed"), i18N.get("BikeSpeedCAD")));
    }

    public static String sourceLabel(int source) {
        List<String> labels = getSourceLabels();
        return source >= 0 && source < labels.size() ? labels.get(source) : "";
    }

    /** The three sources in order, as one text: "GPS > Speed > Speed/Cadence". */
    public static String priorityText(int src1, int src2, int src3) {
        return sourceLabel(src1) + " > " + sourceLabel(src2) + " > " + sourceLabel(src3);
    }

    /**
     * Puts source in slot (0..2); the source that held the slot moves to where source was, so
     * each source keeps exactly one place.
     */
    public void choose(int slot, int source) {
        int[] order = {bikeSetting.spdSrc1, bikeSetting.spdSrc2, bikeSetting.spdSrc3};
        if (slot < 0 || slot > 2) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            if (order[i] == source && i != slot) {
                order[i] = order[slot];
            }
        }
        order[slot] = source;
        bikeSetting.spdSrc1 = order[0];
        bikeSetting.spdSrc2 = order[1];
        bikeSetting.spdSrc3 = order[2];
        bikeSetting.speedPriority = priorityText(order[0], order[1], order[2]);
    }

    /** Sends the bike's order to the device. */
    public void sendPriority() {
        JSONArray jsonArray = new JSONArray();
        jsonArray.put("set.bike.spdSource");
        jsonArray.put(bikeSetting.bikeNum);
        jsonArray.put(bikeSetting.spdSrc1);
        jsonArray.put(bikeSetting.spdSrc2);
        jsonArray.put(bikeSetting.spdSrc3);
        bleRepository.passSettingCommand(jsonArray);
    }
}
