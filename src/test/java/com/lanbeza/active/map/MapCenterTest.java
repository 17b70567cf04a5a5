/*
 * Checks that MapCenter.loadMap decides offline support from the app's files directory. With
 * nothing under OFFLINE_MAP_FOLDER, isSupportOffline is false after loading. With one map file
 * there, it is true. Each test initialises the map library with a token first, then loads the map
 * and polls until it is ready.
 */
package com.lanbeza.active.map;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.mapbox.mapboxsdk.Mapbox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

/** Offline routing is on only when offline map data is in the files directory. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapCenterTest {

    /**
     * Polls up to 200 times, 10 ms apart, which is about 2 seconds. Each pass idles the main
     * looper so that callbacks posted to it can run. Returns whether the ready callback fired in
     * time.
     */
    private boolean load() throws InterruptedException {
        final boolean[] ready = {false};
        MapCenter.loadMap(() -> ready[0] = true);
        for (int i = 0; i < 200 && !ready[0]; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return ready[0];
    }

    @Test
    public void noOfflineDataMeansServerRouting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Both tests initialise the map library before calling loadMap.
        Mapbox.getInstance(app, "token");

        assertTrue(load());
        assertFalse(MapCenter.isSupportOffline());
    }

    @Test
    public void offlineDataEnablesLocalRouting() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Mapbox.getInstance(app, "token");
        File folder = new File(app.getFilesDir(), MapCenter.OFFLINE_MAP_FOLDER);
        // mkdirs creates the offline folder and any missing parents inside the files directory.
        folder.mkdirs();
        // A one-byte region.map is enough for loadMap to turn offline support on.
        try (FileOutputStream out = new FileOutputStream(new File(folder, "region.map"))) {
            out.write(1);
        }

        assertTrue(load());
        assertTrue(MapCenter.isSupportOffline());
    }
}
