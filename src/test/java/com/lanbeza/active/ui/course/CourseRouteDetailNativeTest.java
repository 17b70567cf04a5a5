package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.lanbeza.active.utils.PlantripJniUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

/**
 * The route screen's native steps (libmain, built by stubs/src/main/c/build.sh): the tiles a
 * route crosses, and the device track written where the view model reads it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CourseRouteDetailNativeTest {

    // Two points 5 km apart in Taipei, in microdegrees as the screen sends them.
    private static final String TRIP = "{\"points\":["
            + "{\"position_lat\":25033964,\"position_long\":121564468,\"altitude\":10,\"slope\":0},"
            + "{\"position_lat\":25047924,\"position_long\":121517081,\"altitude\":25,\"slope\":3}],"
            + "\"overview\":{\"maxLat\":25047924,\"minLat\":25033964,\"maxLon\":121564468,\"minLon\":121517081}}";

    @Test
    public void tilesAlongTheRouteAndTheDeviceTrack() throws Exception {
        CourseRouteDetailActivity activity = Robolectric.buildActivity(CourseRouteDetailActivity.class).get();

        String[] tiles = activity.step1AppQueryTileIds(TRIP);
        activity.step2AppReleaseTileIds();
        assertArrayEquals(new String[]{"14/13724/7014", "14/13723/7014", "14/13722/7014", "14/13722/7013"}, tiles);

        Application app = RuntimeEnvironment.getApplication();
        String basePath = "." + String.format(PlantripJniUtil.baseFolderPath, app.getFilesDir()) + File.separator;
        activity.step3AppProduceDeviceTrack(TRIP, basePath, "Hill Loop");

        File track = new File(String.format(PlantripJniUtil.basePlanTripDataFilePath, app.getFilesDir(), "Hill Loop"));
        assertTrue(track.exists());
        ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(track.toPath())).order(ByteOrder.LITTLE_ENDIAN);
        byte[] magic = new byte[4];
        b.get(magic);
        assertEquals("BTRK", new String(magic, "US-ASCII"));
        b.position(8 + 2 + "Hill Loop".length() + 16);
        assertEquals(2, b.getInt());          // points
        assertEquals(25033964, b.getInt());   // first latitude
    }
}
