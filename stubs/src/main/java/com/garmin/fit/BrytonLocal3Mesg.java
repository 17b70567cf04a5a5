/*
 * Stand-in for com.garmin.fit.BrytonLocal3Mesg of the FIT SDK fork the app was built with (not in the
 * served com.garmin:fit): the device's GPS-status message, written with local number 3. Global number
 * 0xFF03 and the field numbers below were chosen here (see DeviceLocalMesgBase).
 */
package com.garmin.fit;

public class BrytonLocal3Mesg extends DeviceLocalMesgBase {
    public static final int MESG_NUM = 0xFF03;

    public static final int TimestampFieldNum = 253;
    public static final int GPSSTATUSFieldNum = 0;
    public static final int Reserve1FieldNum = 1;
    public static final int Reserve2FieldNum = 2;
    public static final int Reserve3FieldNum = 3;
    public static final int Reserve4FieldNum = 4;

    public BrytonLocal3Mesg() {
        super("device_local_3", MESG_NUM);
    }

    public BrytonLocal3Mesg(Mesg mesg) {
        super(mesg);
    }

    public DateTime getTimestamp() {
        return timestampToDateTime(getFieldLongValue(TimestampFieldNum, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD));
    }

    public void setTimestamp(DateTime timestamp) {
        setTyped(TimestampFieldNum, "timestamp", Fit.BASE_TYPE_UINT32, Profile.Type.UINT32, 0, timestamp.getTimestamp());
    }

    public Short getGPSSTATUS() {
        return getFieldShortValue(GPSSTATUSFieldNum, 0, Fit.SUBFIELD_INDEX_MAIN_FIELD);
    }

    public void setGPSSTATUS(Short gpsStatus) {
        setTyped(GPSSTATUSFieldNum, "gps_status", Fit.BASE_TYPE_UINT8, Profile.Type.UINT8, 0, gpsStatus);
    }

    public Integer getReserve1() {
        return getInteger(Reserve1FieldNum);
    }

    public void setReserve1(Integer reserve1) {
        setUint16(Reserve1FieldNum, "reserve1", 0, reserve1);
    }

    public Integer getReserve2() {
        return getInteger(Reserve2FieldNum);
    }

    public void setReserve2(Integer reserve2) {
        setUint16(Reserve2FieldNum, "reserve2", 0, reserve2);
    }

    public Integer getReserve3() {
        return getInteger(Reserve3FieldNum);
    }

    public void setReserve3(Integer reserve3) {
        setUint16(Reserve3FieldNum, "reserve3", 0, reserve3);
    }

    public Integer getReserve4() {
        return getInteger(Reserve4FieldNum);
    }

    public void setReserve4(Integer reserve4) {
        setUint16(Reserve4FieldNum, "reserve4", 0, reserve4);
    }
}
