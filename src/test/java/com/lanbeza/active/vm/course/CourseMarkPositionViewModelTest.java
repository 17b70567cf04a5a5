/*
 * Tests that CourseMarkPositionViewModel turns a search result into a favourite, keeps it in the
 * phone's favourites list and uploads the favourites to a simulated bike computer as INI text.
 * Before each test, connect points a BleRepoImpl at the simulated device, pumps the link until it
 * is up, and only then gives that repository to a new view model; disconnect closes the link
 * afterwards. awaitFavourites waits for upload channel 14 to hold a given number of files and
 * returns the newest, so each sync can be checked in turn.
 */
package com.lanbeza.active.vm.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepoImpl;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.active.vm.base.Favorite;
import com.lanbeza.active.vm.base.SearchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** A position marked on the map is saved as a favourite and the favourites go to the device. */
@RunWith(RobolectricTestRunner.class)
public class CourseMarkPositionViewModelTest {
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;
    private CourseMarkPositionViewModel viewModel;

    @Before
    public void connect() {
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        BleRepoImpl device = new BleRepoImpl();
        device.checkHasDeviceConnect(new DeviceManagerEntity(bike.getAddress(), bike.getName()), true);
        // Waits until BleService.mbDevExist is set and the link has an answer for setting 71, so
        // the sync calls below run on a link that is already set up.
        link.pumpUntil("device link set up", () -> BleService.mbDevExist && link.settingReturn(71, "ack") != null);
        viewModel = new CourseMarkPositionViewModel();
        // The connected repository goes straight into the field, so the view model talks to the
        // simulated device.
        viewModel.bleRepository = device;
    }

    @After
    public void disconnect() {
        link.close();
    }

    private byte[] awaitFavourites(int count) {
        // Uploads on channel 14 pile up during a test. Waiting for an exact count, not just a
        // non-empty list, tells the second sync apart from the first; index count - 1 is the
        // latest file.
        link.pumpUntil("favourites on the device", () -> bike.getUploads(14).size() == count);
        return bike.getUploads(14).get(count - 1);
    }

    @Test
    public void aMarkedPositionIsSavedAsAFavouriteAndSentToTheDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The place's own coordinates are 25.0339, 121.5645; these are the values the assertions
        // below look for.
        viewModel.searchResult = new SearchResult(2, 0, "Lighthouse Cafe", "Cape Road 1", "2.2 km", false,
                25.0339, 121.5645, 25.0, 121.5);

        // The name given here, "Coffee", becomes the favourite's name; the search result's title
        // and address go into the title line.
        viewModel.syncDeviceMyFavList(context, "Coffee");
        byte[] sent = awaitFavourites(1);

        assertNotNull(sent);
        String ini = new String(sent, StandardCharsets.UTF_8);
        assertTrue(ini, ini.contains("title=Lighthouse Cafe|Cape Road 1"));
        // The INI keeps degrees times one million: 25.0339 × 1,000,000 = 25,033,900.
        assertTrue(ini, ini.contains("lat=25033900"));
        // Reads the phone's own copy back, to check it against what was sent to the device.
        ArrayList<Favorite> favorites = MyFavIniFileUtil.getMyFavListFromDevice(context, null);
        assertEquals(1, favorites.size());
        assertEquals("Coffee", favorites.get(0).name);
        assertEquals("Cape Road 1", favorites.get(0).address);
        assertEquals(121.5645, favorites.get(0).lon, 1e-6);
    }

    @Test
    public void theCoordinatesKeepTheirDecimalPointInAGermanLocale() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Locale phoneLocale = Locale.getDefault();
        // The German locale writes decimals with a comma; the test checks that the INI still uses
        // a point.
        Locale.setDefault(Locale.GERMANY);
        try {
            viewModel.searchResult = new SearchResult(2, 0, "Bakery", "Main Street 2", "", false,
                    48.1374305, 11.5754905, 48.1, 11.5);
            viewModel.syncDeviceMyFavList(context, "");
            String ini = new String(awaitFavourites(1), StandardCharsets.UTF_8);

            // 48.1374305 × 1,000,000 = 48137430.5, so the fraction is kept after scaling.
            assertTrue(ini, ini.contains("lat=48137430.5"));
            assertTrue(ini, ini.contains("lng=11575490.5"));
        } finally {
            // Restores the JVM-wide default so the locale does not carry over into later tests.
            Locale.setDefault(phoneLocale);
        }
    }

    @Test
    public void aSecondFavouriteIsAddedToTheFirst() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        viewModel.searchResult = new SearchResult(2, 0, "Harbour", "Pier 9", "", false, 25.1, 121.4, 25.0, 121.5);
        // With an empty name, the favourite takes the title "Harbour", as the name=Harbour check
        // below shows.
        viewModel.syncDeviceMyFavList(context, "");
        awaitFavourites(1);
        viewModel.searchResult = new SearchResult(2, 0, "Summit", "", "", false, -33.5, 151.2, 25.0, 121.5);
        // A null name also falls back to the title, here "Summit".
        viewModel.syncDeviceMyFavList(context, null);
        // The second upload holds the whole list, so the first favourite is still in it.
        assertTrue(new String(awaitFavourites(2), StandardCharsets.UTF_8).contains("name=Harbour"));

        ArrayList<Favorite> favorites = MyFavIniFileUtil.getMyFavListFromDevice(context, null);
        assertEquals(2, favorites.size());
        assertEquals("Harbour", favorites.get(0).name);
        assertEquals("Summit", favorites.get(1).name);
        // A southern, negative latitude comes back unchanged from the phone's list.
        assertEquals(-33.5, favorites.get(1).lat, 1e-6);
    }
}
