// Stand-in for com.welie.blessed.BluetoothCentralManager of the BLE library blessed-android
// (JitPack only, not served by Maven Central). Scans, bonds and connects to the simulated devices
// in devicesim.SimulatedRadio instead of a radio; callbacks are posted to the given handler.
package com.welie.blessed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Handler;
import android.os.ParcelUuid;
import android.os.SystemClock;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import devicesim.SimulatedDevice;
import devicesim.SimulatedRadio;

/**
 * Every operation runs as a task posted to the given handler, and nothing here watches the
 * adapter, so onBluetoothAdapterStateChanged is never called, unlike blessed, which reports each
 * Bluetooth on/off change through it.
 */
public class BluetoothCentralManager {
    private final Context context;
    private final BluetoothCentralManagerCallback callback;
    private final Handler handler;
    private final Map<String, BluetoothPeripheral> peripherals = new HashMap<>();
    private volatile boolean scanning = false;
    private volatile boolean closed = false;

    public BluetoothCentralManager(Context context, BluetoothCentralManagerCallback bluetoothCentralManagerCallback, Handler handler) {
        this.context = context;
        this.callback = bluetoothCentralManagerCallback;
        this.handler = handler;
    }

    public boolean isBluetoothEnabled() {
        return SimulatedRadio.isEnabled();
    }

    /** Reports each advertiser in range that one of the filters matches (by service UUID). */
    public void scanForPeripheralsUsingFilters(List<ScanFilter> filters) {
        if (!SimulatedRadio.isEnabled() || closed) {
            return;
        }
        scanning = true;
        for (SimulatedDevice device : SimulatedRadio.devicesInRange()) {
            if (!matches(device, filters)) {
                continue;
            }
            post(() -> {
                if (!scanning) {
                    return;
                }
                BluetoothPeripheral peripheral = getPeripheral(device.getAddress());
                // The result carries a fixed RSSI of -60 and no scan record, where a real scan
                // reports the measured signal strength and the advertised data.
                ScanResult result = new ScanResult(remoteDevice(device, peripheral), null, -60, SystemClock.elapsedRealtimeNanos());
                callback.onDiscoveredPeripheral(peripheral, result);
            });
        }
    }

    /**
     * Only the service UUID of each filter is compared, so a filter that sets just a name, address
     * or manufacturer data matches every device, unlike Android's ScanFilter, which checks every
     * field that is set.
     */
    private static boolean matches(SimulatedDevice device, List<ScanFilter> filters) {
        if (filters == null || filters.isEmpty()) {
            return true;
        }
        for (ScanFilter filter : filters) {
            ParcelUuid wanted = filter.getServiceUuid();
            if (wanted == null) {
                return true;
            }
            for (UUID uuid : device.getAdvertisedServices()) {
                if (uuid.equals(wanted.getUuid())) {
                    return true;
                }
            }
        }
        return false;
    }

    public void stopScan() {
        scanning = false;
    }

    public List<BluetoothPeripheral> getConnectedPeripherals() {
        List<BluetoothPeripheral> connected = new ArrayList<>();
        synchronized (peripherals) {
            for (BluetoothPeripheral peripheral : peripherals.values()) {
                if (peripheral.getState() == ConnectionState.CONNECTED) {
                    connected.add(peripheral);
                }
            }
        }
        return connected;
    }

    /** The peripheral object for an address (one per address); throws on a malformed address. */
    public BluetoothPeripheral getPeripheral(String peripheralAddress) {
        if (!BluetoothAdapter.checkBluetoothAddress(peripheralAddress)) {
            throw new IllegalArgumentException(String.format("%s is not a valid bluetooth address. Make sure all alphabetic characters are uppercase.", peripheralAddress));
        }
        synchronized (peripherals) {
            BluetoothPeripheral peripheral = peripherals.get(peripheralAddress);
            if (peripheral == null) {
                peripheral = new BluetoothPeripheral(this, peripheralAddress, SimulatedRadio.find(peripheralAddress));
                peripherals.put(peripheralAddress, peripheral);
            }
            return peripheral;
        }
    }

    public boolean createBond(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        peripheral.setCallback(peripheralCallback);
        if (peripheral.getBondState() == BondState.BONDED) {
            connect(peripheral);
            return true;
        }
        post(() -> {
            peripheral.setBondState(BondState.BONDING);
            peripheralCallback.onBondingStarted(peripheral);
            if (!inRange(peripheral)) {
                peripheral.setBondState(BondState.NONE);
                peripheralCallback.onBondingFailed(peripheral);
                return;
            }
            peripheral.setBondState(BondState.BONDED);
            peripheralCallback.onBondingSucceeded(peripheral);
            connect(peripheral);
        });
        return true;
    }

    public void autoConnectPeripheral(BluetoothPeripheral peripheral, BluetoothPeripheralCallback peripheralCallback) {
        peripheral.setCallback(peripheralCallback);
        connect(peripheral);
    }

    private boolean inRange(BluetoothPeripheral peripheral) {
        return SimulatedRadio.isEnabled() && peripheral.getDevice() != null
                && SimulatedRadio.find(peripheral.getAddress()) == peripheral.getDevice();
    }

    private void connect(BluetoothPeripheral peripheral) {
        post(() -> {
            if (peripheral.getState() == ConnectionState.CONNECTED || closed) {
                return;
            }
            if (!inRange(peripheral)) {
                callback.onConnectionFailed(peripheral, HciStatus.CONNECTION_FAILED_ESTABLISHMENT);
                return;
            }
            peripheral.onConnected();
            callback.onConnectedPeripheral(peripheral);
            // Service discovery, as blessed starts it right after connecting.
            post(() -> {
                if (peripheral.getState() == ConnectionState.CONNECTED && peripheral.getCallback() != null) {
                    peripheral.getCallback().onServicesDiscovered(peripheral);
                }
            });
        });
    }

    /**
     * Only the bond state kept on the peripheral object is reset, and an address never looked up
     * gives false, while blessed asks Android to remove the system bond.
     */
    public boolean removeBond(String peripheralAddress) {
        BluetoothPeripheral peripheral;
        synchronized (peripherals) {
            peripheral = peripherals.get(peripheralAddress);
        }
        if (peripheral == null || peripheral.getBondState() == BondState.NONE) {
            return false;
        }
        peripheral.setBondState(BondState.NONE);
        return true;
    }

    public void cancelConnection(BluetoothPeripheral peripheral) {
        post(() -> {
            if (peripheral.getState() == ConnectionState.CONNECTED) {
                disconnected(peripheral, HciStatus.SUCCESS);
            }
        });
    }

    public void close() {
        closed = true;
        scanning = false;
    }

    // ----- used by BluetoothPeripheral -----

    void post(Runnable runnable) {
        handler.post(runnable);
    }

    void disconnected(BluetoothPeripheral peripheral, HciStatus status) {
        peripheral.onDisconnected();
        callback.onDisconnectedPeripheral(peripheral, status);
    }

    /** The framework BluetoothDevice of a scan result, carrying the advertised name. */
    private BluetoothDevice remoteDevice(SimulatedDevice device, BluetoothPeripheral peripheral) {
        BluetoothAdapter adapter = null;
        BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        if (manager != null) {
            adapter = manager.getAdapter();
        }
        if (adapter == null) {
            adapter = BluetoothAdapter.getDefaultAdapter();
        }
        BluetoothDevice bluetoothDevice = adapter.getRemoteDevice(device.getAddress());
        // On the JVM host (Robolectric) the name and bond state live in the device's shadow.
        try {
            Class<?> shadowClass = Class.forName("org.robolectric.shadow.api.Shadow");
            Object shadow = shadowClass.getMethod("extract", Object.class).invoke(null, bluetoothDevice);
            Method setName = shadow.getClass().getMethod("setName", String.class);
            setName.invoke(shadow, device.getName());
            Method setBondState = shadow.getClass().getMethod("setBondState", int.class);
            setBondState.invoke(shadow, peripheral.getBondState().value);
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // not on the JVM host: the framework keeps these itself
        }
        return bluetoothDevice;
    }
}
