// Part of the simulated Bluetooth world behind the blessed-android stand-in (com.welie.blessed):
// stands in for the phone's Bluetooth adapter and the peripherals in radio range.
package devicesim;

import java.util.ArrayList;
import java.util.List;

/**
 * The peripherals the simulated central can reach. By default one simulated bike computer is in
 * range; tests may replace or remove it.
 */
public final class SimulatedRadio {
    private static final List<SimulatedDevice> devices = new ArrayList<>();
    private static boolean enabled = true;
    private static boolean populated = false;

    private SimulatedRadio() {
    }

    public static synchronized List<SimulatedDevice> devicesInRange() {
        if (!populated) {
            populated = true;
            devices.add(new SimulatedBikeComputer());
        }
        return new ArrayList<>(devices);
    }

    public static synchronized SimulatedDevice find(String address) {
        for (SimulatedDevice device : devicesInRange()) {
            if (device.getAddress().equalsIgnoreCase(address)) {
                return device;
            }
        }
        return null;
    }

    /** The first simulated bike computer in range, or null. */
    public static synchronized SimulatedBikeComputer bikeComputer() {
        for (SimulatedDevice device : devicesInRange()) {
            if (device instanceof SimulatedBikeComputer) {
                return (SimulatedBikeComputer) device;
            }
        }
        return null;
    }

    public static synchronized void add(SimulatedDevice device) {
        devicesInRange();
        devices.add(device);
    }

    public static synchronized void remove(SimulatedDevice device) {
        devices.remove(device);
    }

    /** Back to the default world: Bluetooth on, one fresh bike computer in range. */
    public static synchronized void reset() {
        devices.clear();
        populated = false;
        enabled = true;
    }

    public static synchronized boolean isEnabled() {
        return enabled;
    }

    public static synchronized void setEnabled(boolean on) {
        enabled = on;
    }
}
