package com.lanbeza.active.bleplugin;

import org.json.JSONArray;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * One entry of the write queues (CommandQueueUtil, CommandBbcpQueueUtil). The queues are
 * priority queues: a smaller priority number runs first (acks use 0, BBCP writes 80, setting
 * commands 100 and up), and entries of equal priority run in the order they were queued, so the
 * fragments of one transfer keep their order.
 *
 * getType() is the write type: BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE (1) or
 * WRITE_TYPE_DEFAULT (2); REGISTER_NOTIFY and REMOVE_NOTIFY mark notification changes.
 */
public class BleCommandSetting implements Comparable<BleCommandSetting> {
    public static final int REGISTER_NOTIFY = 10;
    public static final int REMOVE_NOTIFY = 11;

    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final int priority;
    private final int cmdId;
    private final int cmdType;
    private final boolean fromDevice;
    private final String cmdAction;
    private final JSONArray paramArray;
    private final UUID serviceUUID;
    private final UUID characteristicUUID;
    private final byte[] data;
    private final int type;
    private final long sequence = SEQUENCE.getAndIncrement();

    public BleCommandSetting(int priority, int cmdId, int cmdType, boolean fromDevice, String cmdAction, JSONArray paramArray,
                             UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {
        this.priority = priority;
        this.cmdId = cmdId;
        this.cmdType = cmdType;
        this.fromDevice = fromDevice;
        this.cmdAction = cmdAction;
        this.paramArray = paramArray;
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
        this.data = data;
        this.type = writeType;
    }

    public BleCommandSetting(int priority, int cmdId, int cmdType, boolean fromDevice,
                             UUID serviceUUID, UUID characteristicUUID, byte[] data, int writeType) {
        this(priority, cmdId, cmdType, fromDevice, null, null, serviceUUID, characteristicUUID, data, writeType);
    }

    public int getPriority() {
        return priority;
    }

    public int getCmdId() {
        return cmdId;
    }

    public int getCmdType() {
        return cmdType;
    }

    public boolean isFromDevice() {
        return fromDevice;
    }

    public String getCmdAction() {
        return cmdAction;
    }

    public JSONArray getParamArray() {
        return paramArray;
    }

    public UUID getServiceUUID() {
        return serviceUUID;
    }

    public UUID getCharacteristicUUID() {
        return characteristicUUID;
    }

    public byte[] getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    @Override
    public int compareTo(BleCommandSetting other) {
        if (priority != other.priority) {
            return Integer.compare(priority, other.priority);
        }
        return Long.compare(sequence, other.sequence);
    }
}
