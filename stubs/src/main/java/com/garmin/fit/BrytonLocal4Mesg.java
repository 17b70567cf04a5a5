/*
 * Stand-in for com.garmin.fit.BrytonLocal4Mesg of the FIT SDK fork the app was built with (not in the
 * served com.garmin:fit): the device's status message (component versions, sensor screen types, GMT
 * offset, FIT version), written with local number 4. Global number 0xFF04 and the field numbers below
 * were chosen here (see DeviceLocalMesgBase).
 */
package com.garmin.fit;

public class BrytonLocal4Mesg extends DeviceLocalMesgBase {
    public static final int MESG_NUM = 0xFF04;

    public static final int APPFieldNum = 0;
    public static final int ServicesFieldNum = 1;
    public static final int IMGFieldNum = 2;
    public static final int NorticFieldNum = 3;
    public static final int FileFieldFieldNum = 4;
    public static final int KeybdFieldNum = 5;
    public static final int MapFieldNum = 6;
    public static final int SPDSCRTYPEFieldNum = 7;
    public static final int CADSCRTYPEFieldNum = 8;
    public static final int GMTOFFSETFieldNum = 9;
    public static final int FITVERSIONFieldNum = 10;
    public static final int Reserve1FieldNum = 11;

    public BrytonLocal4Mesg() {
        super("device_local_4", MESG_NUM);
    }

    public BrytonLocal4Mesg(Mesg mesg) {
        super(mesg);
    }

    public Integer getAPP() {
        return getInteger(APPFieldNum);
    }

    public void setAPP(Integer value) {
        setUint32(APPFieldNum, "app", value);
    }

    public Integer getServices() {
        return getInteger(ServicesFieldNum);
    }

    public void setServices(Integer value) {
        setUint32(ServicesFieldNum, "services", value);
    }

    public Integer getIMG() {
        return getInteger(IMGFieldNum);
    }

    public void setIMG(Integer value) {
        setUint32(IMGFieldNum, "img", value);
    }

    public Integer getNortic() {
        return getInteger(NorticFieldNum);
    }

    public void setNortic(Integer value) {
        setUint32(NorticFieldNum, "nortic", value);
    }

    public Integer getFileField() {
        return getInteger(FileFieldFieldNum);
    }

    public void setFileField(Integer value) {
        setUint32(FileFieldFieldNum, "filefield", value);
    }

    public Integer getKeybd() {
        return getInteger(KeybdFieldNum);
    }

    public void setKeybd(Integer value) {
        setUint32(KeybdFieldNum, "keybd", value);
    }

    public Integer getMap() {
        return getInteger(MapFieldNum);
    }

    public void setMap(Integer value) {
        setUint32(MapFieldNum, "map", value);
    }

    public Integer getSPDSCRTYPE() {
        return getInteger(SPDSCRTYPEFieldNum);
    }

    public void setSPDSCRTYPE(Integer value) {
        setUint16(SPDSCRTYPEFieldNum, "spdscrtype", 0, value);
    }

    public Integer getCADSCRTYPE() {
        return getInteger(CADSCRTYPEFieldNum);
    }

    public void setCADSCRTYPE(Integer value) {
        setUint16(CADSCRTYPEFieldNum, "cadscrtype", 0, value);
    }

    public Integer getGMTOFFSET() {
        return getInteger(GMTOFFSETFieldNum);
    }

    public void setGMTOFFSET(Integer value) {
        setSint16(GMTOFFSETFieldNum, "gmtoffset", value);
    }

    public Integer getFITVERSION() {
        return getInteger(FITVERSIONFieldNum);
    }

    public void setFITVERSION(Integer value) {
        setUint16(FITVERSIONFieldNum, "fitversion", 0, value);
    }

    public Integer getReserve1() {
        return getInteger(Reserve1FieldNum);
    }

    public void setReserve1(Integer value) {
        setUint16(Reserve1FieldNum, "reserve1", 0, value);
    }
}
