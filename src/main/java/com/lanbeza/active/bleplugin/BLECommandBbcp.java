package com.lanbeza.active.bleplugin;

import java.util.UUID;

/**
 * One write waiting in BbcpUtil's own queue: the write type (a BluetoothGattCharacteristic
 * WRITE_TYPE_* value), where it goes and the bytes.
 */
public class BLECommandBbcp {
    private final int type;
    private final UUID serviceUUID;
    private final UUID characteristicUUID;
    private final byte[] data;

    public BLECommandBbcp(int type, UUID serviceUUID, UUID characteristicUUID, byte[] data) {
        this.type = type;
        this.serviceUUID = serviceUUID;
        this.characteristicUUID = characteristicUUID;
        this.data = data;
    }

    public int getType() {
        return type;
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
}
