/*
 * Stand-in for com.garmin.fit.BrytonLocal14Mesg of the FIT SDK fork the app was built with (not in the
 * served com.garmin:fit): the device's ride-extras message (bike number, minimum temperature, peak
 * powers), written with local number 14. Global number 0xFF0E and the field numbers below were chosen
 * here (see DeviceLocalMesgBase).
 */
package com.garmin.fit;

public class BrytonLocal14Mesg extends DeviceLocalMesgBase {
    public static final int MESG_NUM = 0xFF0E;

    public static final int DataBikeFieldNum = 0;
    public static final int DataMinTemperatureFieldNum = 1;
    public static final int DataPeakPowoer5sFieldNum = 2;
    public static final int DataPeakPowoer10sFieldNum = 3;
    public static final int DataPeakPowoer30sFieldNum = 4;
    public static final int DataPeakPowoer1mFieldNum = 5;
    public static final int DataPeakPowoer5mFieldNum = 6;
    public static final int DataPeakPowoer20mFieldNum = 7;

    public BrytonLocal14Mesg() {
        super("device_local_14", MESG_NUM);
    }

    public BrytonLocal14Mesg(Mesg mesg) {
        super(mesg);
    }

    public Integer getDataBike() {
        return getInteger(DataBikeFieldNum);
    }

    public void setDataBike(Integer value) {
        setUint16(DataBikeFieldNum, "databike", 0, value);
    }

    public Integer getDataMinTemperature() {
        return getInteger(DataMinTemperatureFieldNum);
    }

    public void setDataMinTemperature(Integer value) {
        setSint16(DataMinTemperatureFieldNum, "datamintemperature", value);
    }

    public Integer getDataPeakPowoer5s() {
        return getInteger(DataPeakPowoer5sFieldNum);
    }

    public void setDataPeakPowoer5s(Integer value) {
        setUint16(DataPeakPowoer5sFieldNum, "datapeakpowoer5s", 0, value);
    }

    public void setDataPeakPowoer10s(Integer value) {
        setUint16(DataPeakPowoer10sFieldNum, "datapeakpowoer10s", 0, value);
    }

    public void setDataPeakPowoer30s(Integer value) {
        setUint16(DataPeakPowoer30sFieldNum, "datapeakpowoer30s", 0, value);
    }

    public Integer getDataPeakPowoer1m() {
        return getInteger(DataPeakPowoer1mFieldNum);
    }

    public void setDataPeakPowoer1m(Integer value) {
        setUint16(DataPeakPowoer1mFieldNum, "datapeakpowoer1m", 0, value);
    }

    public Integer getDataPeakPowoer5m() {
        return getInteger(DataPeakPowoer5mFieldNum);
    }

    public void setDataPeakPowoer5m(Integer value) {
        setUint16(DataPeakPowoer5mFieldNum, "datapeakpowoer5m", 0, value);
    }

    public Integer getDataPeakPowoer20m() {
        return getInteger(DataPeakPowoer20mFieldNum);
    }

    public void setDataPeakPowoer20m(Integer value) {
        setUint16(DataPeakPowoer20mFieldNum, "datapeakpowoer20m", 0, value);
    }
}
