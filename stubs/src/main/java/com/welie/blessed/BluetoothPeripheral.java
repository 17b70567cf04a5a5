// Stand-in for com.welie.blessed.BluetoothPeripheral of the BLE library blessed-android (JitPack
// only, not served by Maven Central). Talks GATT with a simulated device (devicesim) instead of a
// radio: writes are handed to the device, its notifications come back as characteristic updates,
// and every callback runs on the central's handler, in order, as blessed queues them.
package com.welie.blessed;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import devicesim.SimulatedDevice;

/**
 * Each write and notification switch that passes its checks is reported as GattStatus.SUCCESS,
 * where a real peer can reject it; blessed also reads characteristics, descriptors and RSSI, which
 * this class cannot.
 */
public class BluetoothPeripheral {
    /** ATT MTU before any request (Bluetooth core default). */
    public static final int DEFAULT_MTU = 23;
    /** Largest MTU Android grants. */
    public static final int MAX_MTU = 517;

    private final BluetoothCentralManager central;
    private final String address;
    private final SimulatedDevice device;
    private BluetoothPeripheralCallback callback;
    private volatile ConnectionState state = ConnectionState.DISCONNECTED;
    private volatile BondState bondState = BondState.NONE;
    private int currentMtu = DEFAULT_MTU;
    private List<BluetoothGattService> services = new ArrayList<>();
    private final Set<UUID> notifying = new HashSet<>();
    private int connectionGeneration = 0;

    BluetoothPeripheral(BluetoothCentralManager central, String address, SimulatedDevice device) {
        this.central = central;
        this.address = address;
        this.device = device;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return device != null ? device.getName() : "";
    }

    public BondState getBondState() {
        return bondState;
    }

    public ConnectionState getState() {
        return state;
    }

    public int getCurrentMtu() {
        return currentMtu;
    }

    public List<BluetoothGattService> getServices() {
        return services;
    }

    public BluetoothGattService getService(UUID serviceUUID) {
        for (BluetoothGattService service : services) {
            if (service.getUuid().equals(serviceUUID)) {
                return service;
            }
        }
        return null;
    }

    public BluetoothGattCharacteristic getCharacteristic(UUID serviceUUID, UUID characteristicUUID) {
        BluetoothGattService service = getService(serviceUUID);
        return service != null ? service.getCharacteristic(characteristicUUID) : null;
    }

    /** Largest value one write can carry: MTU less the 3-byte ATT header (512 for signed-less). */
    private int getMaximumWriteValueLength(WriteType writeType) {
        return writeType == WriteType.WITH_RESPONSE ? Math.min(currentMtu - 3, 512) : currentMtu - 3;
    }

    public boolean setNotify(UUID serviceUUID, UUID characteristicUUID, boolean enable) {
        final BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic == null || state != ConnectionState.CONNECTED) {
            return false;
        }
        int props = characteristic.getProperties();
        if ((props & (BluetoothGattCharacteristic.PROPERTY_NOTIFY | BluetoothGattCharacteristic.PROPERTY_INDICATE)) == 0) {
            return false;
        }
        final int generation = connectionGeneration;
        central.post(() -> {
            if (generation != connectionGeneration || state != ConnectionState.CONNECTED) {
                return;
            }
            if (enable) {
                notifying.add(characteristicUUID);
            } else {
                notifying.remove(characteristicUUID);
            }
            // The simulated device is told directly and no Client Characteristic Configuration
            // descriptor is written, whereas blessed switches notifications on by writing that
            // descriptor.
            device.onNotifyChanged(serviceUUID, characteristicUUID, enable);
            if (callback != null) {
                callback.onNotificationStateUpdate(this, characteristic, GattStatus.SUCCESS);
            }
        });
        return true;
    }

    public boolean requestMtu(int mtu) {
        if (state != ConnectionState.CONNECTED || mtu < DEFAULT_MTU || mtu > MAX_MTU) {
            return false;
        }
        final int generation = connectionGeneration;
        central.post(() -> {
            if (generation != connectionGeneration || state != ConnectionState.CONNECTED) {
                return;
            }
            // The requested value is taken as it is, while on a real link the peer may settle on a
            // smaller MTU, which onMtuChanged then reports.
            currentMtu = mtu;
            if (callback != null) {
                callback.onMtuChanged(this, currentMtu, GattStatus.SUCCESS);
            }
        });
        return true;
    }

    public boolean writeCharacteristic(UUID serviceUUID, UUID characteristicUUID, byte[] value, WriteType writeType) {
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUUID, characteristicUUID);
        if (characteristic == null) {
            return false;
        }
        return writeCharacteristic(characteristic, value, writeType);
    }

    /**
     * Refused (false, no callback), as blessed does: when not connected, for an empty value, a
     * value longer than one write, or a write type the characteristic does not support.
     */
    public boolean writeCharacteristic(BluetoothGattCharacteristic characteristic, byte[] value, WriteType writeType) {
        if (value == null || writeType == null || state != ConnectionState.CONNECTED) {
            return false;
        }
        if (value.length == 0 || value.length > getMaximumWriteValueLength(writeType)) {
            return false;
        }
        if ((characteristic.getProperties() & writeType.property) == 0) {
            return false;
        }
        final byte[] copy = Arrays.copyOf(value, value.length);
        final UUID serviceUuid = characteristic.getService() != null ? characteristic.getService().getUuid() : null;
        final int generation = connectionGeneration;
        central.post(() -> {
            if (generation != connectionGeneration || state != ConnectionState.CONNECTED) {
                return;
            }
            device.onWrite(serviceUuid, characteristic.getUuid(), copy);
            characteristic.setValue(copy);
            if (callback != null) {
                callback.onCharacteristicWrite(this, copy, characteristic, GattStatus.SUCCESS);
            }
        });
        return true;
    }

    // ----- used by the central and the device link -----

    SimulatedDevice getDevice() {
        return device;
    }

    void setCallback(BluetoothPeripheralCallback callback) {
        this.callback = callback;
    }

    BluetoothPeripheralCallback getCallback() {
        return callback;
    }

    void setBondState(BondState bondState) {
        this.bondState = bondState;
    }

    /** Connected: fresh GATT table, default MTU, no notifications. */
    void onConnected() {
        connectionGeneration++;
        state = ConnectionState.CONNECTED;
        currentMtu = DEFAULT_MTU;
        notifying.clear();
        services = device.createServices();
        final int generation = connectionGeneration;
        device.onConnected(new SimulatedDevice.DeviceLink() {
            @Override
            public void notify(UUID serviceUuid, UUID characteristicUuid, byte[] value) {
                final byte[] copy = Arrays.copyOf(value, value.length);
                central.post(() -> deliverNotification(generation, serviceUuid, characteristicUuid, copy));
            }

            @Override
            public void disconnect() {
                central.post(() -> {
                    if (generation == connectionGeneration && state == ConnectionState.CONNECTED) {
                        central.disconnected(BluetoothPeripheral.this, HciStatus.REMOTE_USER_TERMINATED_CONNECTION);
                    }
                });
            }
        });
    }

    void onDisconnected() {
        connectionGeneration++;
        state = ConnectionState.DISCONNECTED;
        notifying.clear();
        device.onDisconnected();
    }

    private void deliverNotification(int generation, UUID serviceUuid, UUID characteristicUuid, byte[] value) {
        if (generation != connectionGeneration || state != ConnectionState.CONNECTED) {
            return;
        }
        BluetoothGattCharacteristic characteristic = getCharacteristic(serviceUuid, characteristicUuid);
        // A peripheral's notification only reaches the app when the app switched them on.
        if (characteristic == null || !notifying.contains(characteristicUuid)) {
            return;
        }
        characteristic.setValue(value);
        if (callback != null) {
            callback.onCharacteristicUpdate(this, value, characteristic, GattStatus.SUCCESS);
        }
    }
}
