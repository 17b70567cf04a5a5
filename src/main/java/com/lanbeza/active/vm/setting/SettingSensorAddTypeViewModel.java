/*
 * Builds a sensor-add command for the BLE sync layer and queues it through addReq. Both overloads
 * record the id in idTextToSet, set isAskToFinish, take a base array from getBaseCmdJsonArray and
 * append the same fixed fields with the id at the end. They return false on missing input or a
 * null base array, otherwise the result of addReq.
 */
package com.lanbeza.active.vm.setting;

import dagger.hilt.android.lifecycle.HiltViewModel;
import com.lanbeza.active.base.SyncBLEViewModel;
import com.lanbeza.active.vm.base.Sensor;
import com.lanbeza.active.vm.base.SensorType;

import java.util.ArrayList;

import javax.inject.Inject;

import org.json.JSONArray;

@HiltViewModel
public class SettingSensorAddTypeViewModel extends SyncBLEViewModel {
    public ArrayList<Sensor> sensors = new ArrayList<>();
    /**
     * Read only by addNewSensorReq(String), so it must be set before that overload is called.
     */
    public SensorType sensorType;

    /**
     * Both flags are set before the command array is built, so they stay set even when the method
     * then returns false.
     */
    public boolean isAskToFinish = false;
    public String idTextToSet = "";

    @Inject
    public SettingSensorAddTypeViewModel() {}

    public void loadMockData(SensorType type){}

    /**
     * An empty or null id returns false before any state changes.
     */
    public boolean addNewSensorReq(String id){
        if(id == null || id.isEmpty())
            return false;
        isAskToFinish = true;
        idTextToSet = id;
        JSONArray array = getBaseCmdJsonArray(0x2C, 0x01, null);
        if(array == null)
            return false;
        array.put(0) ;
        // Uses the field sensorType, so a null sensorType throws here rather than returning false.
        int idx = Sensor.toSensorTypeIdx(sensorType.type);
        array.put(idx) ;
        array.put(0x03) ;
        array.put(0x00) ;
        array.put(idTextToSet) ;
        return addReq(array);
    }

    /**
     * Takes type and id from the given sensor and ignores the sensorType field.
     */
    public boolean addNewSensorReq(Sensor senser){
        if(senser == null)
            return false;
        isAskToFinish = true;
        idTextToSet = senser.id;
        JSONArray array = getBaseCmdJsonArray(0x2C, 0x01, null);
        if(array == null)
            return false;
        array.put(0) ;
        int idx = Sensor.toSensorTypeIdx(senser.type);
        array.put(idx) ;
        array.put(0x03) ;
        array.put(0x00) ;
        array.put(idTextToSet) ;
        return addReq(array);
    }
}
