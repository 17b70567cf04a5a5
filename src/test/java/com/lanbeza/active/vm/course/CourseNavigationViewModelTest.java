package com.lanbeza.active.vm.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.active.vm.base.Favorite;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** The navigation map asks the device for its favourites and shows them once they came. */
@RunWith(RobolectricTestRunner.class)
public class CourseNavigationViewModelTest {

    private static void deviceSends(Application app, byte[] data) {
        app.sendBroadcast(new Intent("com.lanbeza.active.SERVICE_REQUEST_DATA")
                .setPackage(app.getPackageName())
                .putExtra("com.lanbeza.active.SERVICE_BYTE_ARRAY_EXTRA_DATA", data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theDevicesFavouritesAreAskedForAndKept() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DeviceUploads device = new DeviceUploads();
        CourseNavigationViewModel viewModel = new CourseNavigationViewModel();
        viewModel.bleRepository = device.repository();

        viewModel.requestMyFavList();
        assertEquals(Integer.valueOf(14), device.awaitRequest());
        deviceSends(app, ("[MyFav]\ncount=1\n[Location1]\ntitle=Harbour|Pier 9\nlat=25010000\nlng=121500000\n"
                + "name=Harbour\ntime=1700000000\n").getBytes(StandardCharsets.UTF_8));

        assertTrue(viewModel.mIsMyFavListReady.getValue());
        ArrayList<Favorite> favorites = MyFavIniFileUtil.getMyFavListFromDevice(app, null);
        assertEquals(1, favorites.size());
        assertEquals("Pier 9", favorites.get(0).address);
    }

    @Test
    public void aDeviceWithoutFavouritesShowsNone() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourseNavigationViewModel viewModel = new CourseNavigationViewModel();
        viewModel.bleRepository = new DeviceUploads().repository();

        viewModel.requestMyFavList();
        deviceSends(app, new byte[0]);

        assertFalse(viewModel.mIsMyFavListReady.getValue());
    }
}
