/*
 * Stand-in for com.garmin.fit.BrytonLocal12Mesg of the FIT SDK fork the app was built with (not in the
 * served com.garmin:fit): the device's rider-profile message (MHR, LTHR, FTP, MAP, age, gender, height,
 * weight and the zone bounds), written with local number 12. Global number 0xFF0C and the field
 * numbers below were chosen here (see DeviceLocalMesgBase).
 */
package com.garmin.fit;

public class BrytonLocal12Mesg extends DeviceLocalMesgBase {
    public static final int MESG_NUM = 0xFF0C;

    public static final int HRMHRFieldNum = 0;
    public static final int HRLTHRFieldNum = 1;
    public static final int POWERFTPFieldNum = 2;
    public static final int POWERMAPFieldNum = 3;
    public static final int PROFILEAGEFieldNum = 4;
    public static final int PROFILEGENDERFieldNum = 5;
    public static final int PROFILEHEIGHTFieldNum = 6;
    public static final int PROFILEWEIGHTFieldNum = 7;
    public static final int HRMHRZONELFieldNum = 8;
    public static final int HRMHRZONEHFieldNum = 9;
    public static final int HRLTHRZONELFieldNum = 10;
    public static final int HRLTHRZONEHFieldNum = 11;
    public static final int POWERFTPZONELFieldNum = 12;
    public static final int POWERFTPZONEHFieldNum = 13;
    public static final int POWERMAPZONELFieldNum = 14;
    public static final int POWERMAPZONEHFieldNum = 15;

    public BrytonLocal12Mesg() {
        super("device_local_12", MESG_NUM);
    }

    public BrytonLocal12Mesg(Mesg mesg) {
        super(mesg);
    }

    public Integer getHRMHR() {
        return getInteger(HRMHRFieldNum);
    }

    public void setHRMHR(Integer value) {
        setUint16(HRMHRFieldNum, "hrmhr", 0, value);
    }

    public Integer getHRLTHR() {
        return getInteger(HRLTHRFieldNum);
    }

    public void setHRLTHR(Integer value) {
        setUint16(HRLTHRFieldNum, "hrlthr", 0, value);
    }

    public Integer getPOWERFTP() {
        return getInteger(POWERFTPFieldNum);
    }

    public void setPOWERFTP(Integer value) {
        setUint16(POWERFTPFieldNum, "powerftp", 0, value);
    }

    public Integer getPOWERMAP() {
        return getInteger(POWERMAPFieldNum);
    }

    public void setPOWERMAP(Integer value) {
        setUint16(POWERMAPFieldNum, "powermap", 0, value);
    }

    public Integer getPROFILEAGE() {
        return getInteger(PROFILEAGEFieldNum);
    }

    public void setPROFILEAGE(Integer value) {
        setUint16(PROFILEAGEFieldNum, "profileage", 0, value);
    }

    public Integer getPROFILEGENDER() {
        return getInteger(PROFILEGENDERFieldNum);
    }

    public void setPROFILEGENDER(Integer value) {
        setUint16(PROFILEGENDERFieldNum, "profilegender", 0, value);
    }

    public Integer getPROFILEHEIGHT() {
        return getInteger(PROFILEHEIGHTFieldNum);
    }

    public void setPROFILEHEIGHT(Integer value) {
        setUint16(PROFILEHEIGHTFieldNum, "profileheight", 0, value);
    }

    public Integer getPROFILEWEIGHT() {
        return getInteger(PROFILEWEIGHTFieldNum);
    }

    public void setPROFILEWEIGHT(Integer value) {
        setUint16(PROFILEWEIGHTFieldNum, "profileweight", 0, value);
    }

    public Integer[] getHRMHRZONEL() {
        return getIntegers(HRMHRZONELFieldNum);
    }

    public void setHRMHRZONEL(int index, Integer value) {
        setUint16(HRMHRZONELFieldNum, "hrmhrzonel", index, value);
    }

    public Integer[] getHRMHRZONEH() {
        return getIntegers(HRMHRZONEHFieldNum);
    }

    public void setHRMHRZONEH(int index, Integer value) {
        setUint16(HRMHRZONEHFieldNum, "hrmhrzoneh", index, value);
    }

    public Integer[] getHRLTHRZONEL() {
        return getIntegers(HRLTHRZONELFieldNum);
    }

    public void setHRLTHRZONEL(int index, Integer value) {
        setUint16(HRLTHRZONELFieldNum, "hrlthrzonel", index, value);
    }

    public Integer[] getHRLTHRZONEH() {
        return getIntegers(HRLTHRZONEHFieldNum);
    }

    public void setHRLTHRZONEH(int index, Integer value) {
        setUint16(HRLTHRZONEHFieldNum, "hrlthrzoneh", index, value);
    }

    public Integer[] getPOWERFTPZONEL() {
        return getIntegers(POWERFTPZONELFieldNum);
    }

    public void setPOWERFTPZONEL(int index, Integer value) {
        setUint16(POWERFTPZONELFieldNum, "powerftpzonel", index, value);
    }

    public Integer[] getPOWERFTPZONEH() {
        return getIntegers(POWERFTPZONEHFieldNum);
    }

    public void setPOWERFTPZONEH(int index, Integer value) {
        setUint16(POWERFTPZONEHFieldNum, "powerftpzoneh", index, value);
    }

    public Integer[] getPOWERMAPZONEL() {
        return getIntegers(POWERMAPZONELFieldNum);
    }

    public void setPOWERMAPZONEL(int index, Integer value) {
        setUint16(POWERMAPZONELFieldNum, "powermapzonel", index, value);
    }

    public Integer[] getPOWERMAPZONEH() {
        return getIntegers(POWERMAPZONEHFieldNum);
    }

    public void setPOWERMAPZONEH(int index, Integer value) {
        setUint16(POWERMAPZONEHFieldNum, "powermapzoneh", index, value);
    }
}
