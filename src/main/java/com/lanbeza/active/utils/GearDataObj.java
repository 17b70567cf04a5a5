package com.lanbeza.active.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The gear use of a ride (GearCalUtil): how many front and rear gears were used, how many shifts
 * there were, the combination ridden longest ("50x17", front x rear teeth) and every shift.
 */
public class GearDataObj {
    public int frontGear;
    public int rearGear;
    public int totalGear;
    public String favGear = "";
    public List<GearIdx> gearIdx = new ArrayList<>();

    /**
     * One shift: the index of the chart sample it happened at, and the front and rear gear numbers
     * after it.
     */
    public static class GearIdx {
        public int sampleIdx;
        public int Front;
        public int Rear;

        public GearIdx(int sampleIdx, int front, int rear) {
            this.sampleIdx = sampleIdx;
            this.Front = front;
            this.Rear = rear;
        }
    }

    @Override
    public String toString() {
        return String.format(Locale.US, "front=%d rear=%d shifts=%d favourite=%s", frontGear, rearGear, totalGear, favGear);
    }
}
