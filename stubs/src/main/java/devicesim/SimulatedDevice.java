// Part of the simulated Bluetooth world behind the blessed-android stand-in (com.welie.blessed):
// stands in for a real Bluetooth LE peripheral in radio range. See SimulatedRadio.
package devicesim;

import android.bluetooth.BluetoothGattService;

import java.util.List;
import java.util.UUID;

/**
 * A peripheral that the simulated central can find, connect to and talk GATT with.
 */
public interface SimulatedDevice {
    String getAddress();

    String getName();

    /** Service UUIDs in the advertisement (what scan filters match). */
    List<UUID> getAdvertisedServices();

    /** A fresh GATT table for a new connection. */
    List<BluetoothGattService> createServices();

    void onConnected(DeviceLink link);

    void onDisconnected();

    /** The central switched notifications of a characteristic on or off. */
    void onNotifyChanged(UUID serviceUuid, UUID characteristicUuid, boolean enabled);

    /** The central wrote a characteristic; replies go out through the link. */
    void onWrite(UUID serviceUuid, UUID characteristicUuid, byte[] value);

    /**
     * The device's side of a connection: notifications it sends (delivered in order, after the
     * write that caused them completes) and a disconnect from its end.
     */
    interface DeviceLink {
        void notify(UUID serviceUuid, UUID characteristicUuid, byte[] value);

        void disconnect();
    }
}
