package com.lanbeza.active.vm.base;

import com.lanbeza.active.utils.AppUnitUtil;

/**
 * The rider's unit and date settings: unit is the unit name shown in the unit picker
 * (AppUnitUtil.getUnitStringById).
 */
public class TimeUnit {
    public String unit = "";
    public String dateFormat = "yyyy/MM/dd";

    /** The date pattern of dates shown in the lists. */
    public String getDateFormat() {
        return dateFormat;
    }

    public boolean isMetricUnit() {
        return AppUnitUtil.getIdByUnitString(unit) == 0;
    }
}
