package com.lanbeza.active.utils;

/**
 * Uphill and downhill totals of a ride (UpDownHillStats). -1 means the value is not known.
 * Times in seconds, distances in km, speed as recorded, the others as averages.
 */
public class UpDownHillResultObj {
    public int upTotalTime = -1;
    public int downTotalTime = -1;
    public float upTotalDistance = -1f;
    public float downTotalDistance = -1f;
    public double upSpeed = -1;
    public double downSpeed = -1;
    public int upHeartRate = -1;
    public int downHeartRate = -1;
    public int upCadence = -1;
    public int downCadence = -1;
    public int upTemperature = -1;
    public int downTemperature = -1;
    public int upPower = -1;
    public int downPower = -1;
}
