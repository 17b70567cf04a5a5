// Stand-in for com.welie.blessed.BluetoothPeripheralCallback of the BLE library blessed-android
// (JitPack only, not served by Maven Central): peripheral-level events.
package com.welie.blessed;

import android.bluetooth.BluetoothGattCharacteristic;

/**
 * Offers fewer events than blessed's callback, and the central and peripheral here never raise
 * onBondLost.
 */
public abstract class BluetoothPeripheralCallback {
    public void onServicesDiscovered(BluetoothPeripheral peripheral) {}

    public void onNotificationStateUpdate(BluetoothPeripheral peripheral, BluetoothGattCharacteristic characteristic, GattStatus status) {}

    public void onCharacteristicUpdate(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {}

    public void onCharacteristicWrite(BluetoothPeripheral peripheral, byte[] value, BluetoothGattCharacteristic characteristic, GattStatus status) {}

    public void onBondingStarted(BluetoothPeripheral peripheral) {}

    public void onBondingSucceeded(BluetoothPeripheral peripheral) {}

    public void onBondingFailed(BluetoothPeripheral peripheral) {}

    public void onBondLost(BluetoothPeripheral peripheral) {}

    public void onMtuChanged(BluetoothPeripheral peripheral, int mtu, GattStatus status) {}
}
