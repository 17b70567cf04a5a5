// Stand-in for com.welie.blessed.BondState of the BLE library blessed-android (JitPack only, not
// served by Maven Central): bond state of a peripheral.
package com.welie.blessed;

import android.bluetooth.BluetoothDevice;

public enum BondState {
    NONE(BluetoothDevice.BOND_NONE),
    BONDING(BluetoothDevice.BOND_BONDING),
    BONDED(BluetoothDevice.BOND_BONDED);

    public final int value;

    BondState(int value) {
        this.value = value;
    }

    public static BondState fromValue(int value) {
        for (BondState state : values()) {
            if (state.value == value) {
                return state;
            }
        }
        return NONE;
    }
}
