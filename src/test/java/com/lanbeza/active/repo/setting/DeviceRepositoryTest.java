/*
 * Exercises DeviceRepository against the paired-device table: which device is chosen, whether it
 * counts as connected, its name, and which features it reports. setUp empties the table before
 * each test. Every repository call runs on a new single-thread executor, and the test blocks on
 * its result. Rows come from the device helper, which fixes the name pattern and firmware and
 * takes the chosen, connected and live-track flags as arguments.
 */
package com.lanbeza.active.repo.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.utils.FeatureUtil.FeatureType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The chosen device and what it supports, read from the paired-device table. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DeviceRepositoryTest {
    /**
     * The repository comes from a singleton, so rows from one test would reach the next without
     * the deleteAllData in setUp.
     */
    private DeviceRepository repository;

    /** The repository reads on the calling thread, which must not be the main thread. */
    private static <T> T onWorker(Callable<T> call) throws Exception {
        // Each call makes a new single-thread executor and blocks on the future; an exception
        // thrown by the call comes back wrapped in ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /**
     * The name is "Rider " plus the mac, so mac AA gives "Rider AA". The fifth argument is an
     * empty string and the last flag is always false.
     */
    private static DeviceManagerEntity device(String mac, String uuid, boolean chosen, boolean connected, boolean liveTrack) {
        return new DeviceManagerEntity(mac, "Rider " + mac, uuid, "1.0.0", "", chosen, connected, liveTrack, false);
    }

    @Before
    public void setUp() throws Exception {
        repository = DeviceRepository.getInstance();
        onWorker(() -> { repository.deleteAllData(); return null; });
    }

    @Test
    public void aNewChosenDeviceReplacesTheChosenOne() throws Exception {
        // Both rows are inserted as chosen; the later one, BB, must be the one loadDeviceIsChoice
        // returns, while the list keeps both rows.
        onWorker(() -> { repository.insert(device("AA", "2202A", true, false, false)); return null; });
        onWorker(() -> { repository.insert(device("BB", "2101B", true, true, false)); return null; });

        DeviceManagerEntity chosen = onWorker(repository::loadDeviceIsChoice);
        assertEquals("BB", chosen.getMacAddress());
        assertEquals(2, (int) onWorker(() -> repository.loadDeviceManagerList().size()));
        // Only BB was inserted as connected, so the connected check and the name "Rider BB" come
        // from it.
        assertTrue(onWorker(repository::isDeviceAlreadyConnectedSync));
        assertEquals("Rider BB", onWorker(repository::getConnectedDeviceName));

        onWorker(() -> { repository.delete("BB"); return null; });
        // Once BB is deleted nothing is chosen, which shows AA lost its chosen flag when BB was
        // inserted.
        assertNull(onWorker(repository::loadDeviceIsChoice));
    }

    @Test
    public void featureSupportFollowsTheChosenConnectedDevice() throws Exception {
        // no device: nothing is supported
        assertEquals(0, (int) onWorker(() -> repository.deviceFeatureSupportSync(FeatureType.Navigation)));
        assertFalse(onWorker(repository::isDeviceAlreadyConnectedSync));
        // With no connected device the name comes back as an empty string rather than null.
        assertEquals("", onWorker(repository::getConnectedDeviceName));

        onWorker(() -> { repository.insert(device("AA", "2202ABCD", true, true, false)); return null; });
        // A chosen, connected device with uuid 2202ABCD reports Navigation support as 1.
        assertEquals(1, (int) onWorker(() -> repository.deviceFeatureSupportSync(FeatureType.Navigation)));

        // a disconnected device reports nothing
        onWorker(() -> { repository.updateConnectState("AA", false); return null; });
        // Clearing only the connected flag drops support back to 0 and empties the name, so this
        // check needs the chosen device to be connected.
        assertEquals(0, (int) onWorker(() -> repository.deviceFeatureSupportSync(FeatureType.Navigation)));
        assertEquals("", onWorker(repository::getConnectedDeviceName));
    }

    @Test
    public void allPairedDevicesAnswerFromTheirModelAndStoredFlags() throws Exception {
        onWorker(() -> { repository.insert(device("AA", "1611AAAA", true, false, false)); return null; });
        // AA alone, with uuid 1611AAAA and the live-track flag off, gives 0 for both ClimbPro and
        // LiveTrack.
        assertEquals(0, (int) onWorker(() -> repository.deviceFeatureSupportSyncForAllDevices(FeatureType.ClimbPro)));
        assertEquals(0, (int) onWorker(() -> repository.deviceFeatureSupportSyncForAllDevices(FeatureType.LiveTrack)));

        onWorker(() -> { repository.insert(device("BB", "2202BBBB", false, false, true)); return null; });
        // BB is neither chosen nor connected, but it has uuid 2202BBBB and the live-track flag
        // set. Adding it turns both answers to 1, so this check looks at every paired row, not
        // only the chosen one.
        assertEquals(1, (int) onWorker(() -> repository.deviceFeatureSupportSyncForAllDevices(FeatureType.ClimbPro)));
        assertEquals(1, (int) onWorker(() -> repository.deviceFeatureSupportSyncForAllDevices(FeatureType.LiveTrack)));
        // Inserting an unchosen device leaves AA as the chosen one.
        assertEquals("AA", onWorker(repository::loadDeviceIsChoice).getMacAddress());
    }
}
