// Stand-in for com.welie.blessed.BluetoothCentralManagerCallback of the BLE library
// blessed-android (JitPack only, not served by Maven Central): central-level events.
package com.welie.blessed;

import android.bluetooth.le.ScanResult;

public abstract class BluetoothCentralManagerCallback {
    public void onConnectedPeripheral(BluetoothPeripheral peripheral) {}

    public void onConnectionFailed(BluetoothPeripheral peripheral, HciStatus status) {}

    public void onDisconnectedPeripheral(BluetoothPeripheral peripheral, HciStatus status) {}

    public void onDiscoveredPeripheral(BluetoothPeripheral peripheral, ScanResult scanResult) {}

    public void onBluetoothAdapterStateChanged(int state) {}
}
