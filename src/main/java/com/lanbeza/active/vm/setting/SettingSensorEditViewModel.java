/*
 * Edits one paired sensor by queueing sensor commands and starting a sync. The caller sets sensor
 * first and then calls checkValidAndRunCmd. That method queues a validity check, then at most one
 * action chosen by cmdID, then calls startSyncSettings. Each request method builds an array from
 * getBaseCmdJsonArray, appends the sensor's type index, a sub-command code, hwType and id, and
 * passes it to addReq.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import android.util.Log;

import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.vm.base.Sensor;

import javax.inject.Inject;

import org.json.JSONArray;

@HiltViewModel
public class SettingSensorEditViewModel extends SyncBLEViewModel {
    @Inject
    public SettingSensorEditViewModel() {
    }
    /**
     * Must be set before any request method runs, since each one reads sensor.type, sensor.hwType
     * and sensor.id.
     */
    public Sensor sensor;
    /**
     * Holds one of the FINISH_BY constants. Only addConnectReq and addRemoveReq change it, and
     * nothing here resets it to FINISH_BY_NONE.
     */
    public int askToFinishBy = FINISH_BY_NONE;
    public static final int FINISH_BY_NONE = 0;
    public static final int FINISH_BY_CONNECT = 1;
    public static final int FINISH_BY_REMOVE = 2;

    /**
     * isOldDevice returns true only when this equals 1; any other value, including the default 0,
     * gives false.
     */
    public int isSptBikeSetting = 0;

    /**
     * Each cmdID equals the sub-command code its request sends: 1 remove, 2 connect, 4 set wheel
     * size, 5 set name, 8 get wheel size, 9 set state. For 4, 5 or 9, a null value or one of the
     * wrong type queues nothing. An unknown cmdID queues only the validity check. In both cases
     * startSyncSettings still runs; it is skipped only when the validity request fails to queue.
     */
    public void checkValidAndRunCmd(int cmdID, Object value) {
        if (addGetValidReq()) {
            switch (cmdID) {
                case 1:
                    addRemoveReq();
                    break;
                case 2:
                    addConnectReq();
                    break;
                case 4:
                    if (value != null && value instanceof Integer) {
                        addSetWheelSizeReq((Integer)value);
                    }
                    break;
                case 5:
                    if (value != null && value instanceof String) {
                        addSetNameReq((String)value);
                    }
                    break;
                case 8:
                    addGetWheelSizeReq();
                    break;
                case 9:
                    if (value != null && value instanceof Boolean) {
                        addSetStateReq((Boolean)value);
                    }
                    break;
            }
            startSyncSettings();
        }
    }

    // Requests use command group 44 (sensor); second argument 0 = get, 1 = set.
    public boolean addGetValidReq() {
        // Get requests carry no leading 0, so the layout after the base part is type index,
        // sub-command 10, hwType, id.
        JSONArray jsonArray = getBaseCmdJsonArray(44, 0, null);
        if (jsonArray != null) {
            jsonArray.put(Sensor.toSensorTypeIdx(sensor.type));
            jsonArray.put(10);
            jsonArray.put(sensor.hwType);
            jsonArray.put(sensor.id);
            return addReq(jsonArray);
        }
        return false;
    }

    public boolean addGetWheelSizeReq() {
        JSONArray jsonArray = getBaseCmdJsonArray(44, 0, null);
        if (jsonArray != null) {
            jsonArray.put(Sensor.toSensorTypeIdx(sensor.type));
            jsonArray.put(8);
            jsonArray.put(sensor.hwType);
            jsonArray.put(sensor.id);
            return addReq(jsonArray);
        }
        return false;
    }
    public boolean addSetStateReq(Boolean bState) {
        JSONArray jsonArray = getBaseCmdJsonArray(44, 1, null);
        if (jsonArray != null) {
            // Set requests start with an extra 0 before the type index. With type index t, hwType
            // h and id i, a true state appends 0, t, 9, h, i, 1.
            jsonArray.put(0);
            jsonArray.put(Sensor.toSensorTypeIdx(sensor.type));
            jsonArray.put(9);
            jsonArray.put(sensor.hwType);
            jsonArray.put(sensor.id);
            jsonArray.put(bState ? 1:0);
            return addReq(jsonArray);
        }
        return false;
    }
    public boolean addSetWheelSizeReq(Integer value) {
        JSONArray jsonArray = getBaseCmdJsonArray(44, 1, null);
        if (jsonArray != null) {
            jsonArray.put(0);
            jsonArray.put(Sensor.toSensorTypeIdx(sensor.type));
            jsonArray.put(4);
            jsonArray.put(sensor.hwType);
            jsonArray.put(sensor.id);
            jsonArray.put(value);
            return addReq(jsonArray);
        }
        return false;
    }
    public boolean addSetNameReq(String value) {
        // Only this request passes a non-null third argument, 5, to getBaseCmdJsonArray.
        JSONArray jsonArray = getBaseCmdJsonArray(44, 1, 5);
        if (jsonArray != null) {
            jsonArray.put(0);
            jsonArray.put(Sensor.toSensorTypeIdx(sensor.type));
            jsonArray.put(5);
            jsonArray.put(sensor.hwType);
            jsonArray.put(sensor.id);
            jsonArray.put(value);
            return addReq(jsonArray);
        }
        return false;
    }
    public boolean addConnectReq() {
        // The flag is recorded before the array is built, so it stays set even if the request is
        // not queued.
        askToFinishBy = FINISH_BY_CONNECT;
        JSONArray jsonArray = getBaseCmdJsonArray(44, 1, null);
        if (jsonArray != null) {
            jsonArray.put(0);
            jsonArray.put(Sensor.toSensorTypeIdx(sensor.type));
            jsonArray.put(2);
            jsonArray.put(sensor.hwType);
            jsonArray.put(sensor.id);
            return addReq(jsonArray);
        }
        return false;
    }
    public boolean addRemoveReq() {
        askToFinishBy = FINISH_BY_REMOVE;
        JSONArray jsonArray = getBaseCmdJsonArray(44, 1, null);
        if (jsonArray != null) {
            jsonArray.put(0);
            jsonArray.put(Sensor.toSensorTypeIdx(sensor.type));
            jsonArray.put(1);
            jsonArray.put(sensor.hwType);
            jsonArray.put(sensor.id);
            return addReq(jsonArray);
        }
        return false;
    }

    public boolean isOldDevice() {
        Log.d("是否支援Bike Setting", "isOldDevice isSptBikeSetting: " + isSptBikeSetting);
        if( isSptBikeSetting == 1 ) {
            return true;
        }
        return false;
    }
    }
