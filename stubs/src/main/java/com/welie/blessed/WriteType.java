// Stand-in for com.welie.blessed.WriteType of the BLE library blessed-android (JitPack only, not
// served by Maven Central): how a characteristic is written.
package com.welie.blessed;

import android.bluetooth.BluetoothGattCharacteristic;

public enum WriteType {
    WITH_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_DEFAULT, BluetoothGattCharacteristic.PROPERTY_WRITE),
    WITHOUT_RESPONSE(BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE, BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE),
    SIGNED(BluetoothGattCharacteristic.WRITE_TYPE_SIGNED, BluetoothGattCharacteristic.PROPERTY_SIGNED_WRITE);

    public final int writeType;
    public final int property;

    WriteType(int writeType, int property) {
        this.writeType = writeType;
        this.property = property;
    }
}
