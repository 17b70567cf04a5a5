/*
 * Tests that CourseNavigationViewModel.requestMyFavList reads the favourites back from a simulated
 * bike computer and that CourseFavoriteActivity then lists them. Before each test, connect sets up
 * one BleRepoImpl link, which both the marking and the navigation view models share; disconnect
 * closes it. askTheDevice builds a fresh navigation view model on that repository, asks for the
 * list and pumps until mIsMyFavListReady holds a value, so a test can check either outcome.
 */
package com.lanbeza.active.vm.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.recyclerview.widget.RecyclerView;

import com.lanbeza.active.db.setting.entity.DeviceManagerEntity;
import com.lanbeza.active.repo.BleRepoImpl;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.ui.course.CourseFavoriteActivity;
import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.active.vm.base.SearchResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** The navigation map asks the device for its favourites and the Favorite screen shows them. */
@RunWith(RobolectricTestRunner.class)
public class CourseNavigationViewModelTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private DeviceLinkTestSupport link;
    private SimulatedBikeComputer bike;
    private BleRepoImpl device;

    @Before
    public void connect() {
        link = new DeviceLinkTestSupport();
        bike = SimulatedRadio.bikeComputer();
        device = new BleRepoImpl();
        device.checkHasDeviceConnect(new DeviceManagerEntity(bike.getAddress(), bike.getName()), true);
        link.pumpUntil("device link set up", () -> BleService.mbDevExist && link.settingReturn(71, "ack") != null);
    }

    @After
    public void disconnect() {
        link.close();
    }

    private CourseNavigationViewModel askTheDevice() {
        CourseNavigationViewModel viewModel = new CourseNavigationViewModel();
        viewModel.bleRepository = device;
        viewModel.requestMyFavList();
        // Waits for any value, not just true: false also ends the request, meaning no favourites
        // were found.
        link.pumpUntil("answered", () -> viewModel.mIsMyFavListReady.getValue() != null);
        return viewModel;
    }

    @Test
    public void theFavouritesOnTheDeviceAreReadBackAndListed() {
        // a favourite marked on the map goes to the device, beside its settings file
        CourseMarkPositionViewModel mark = new CourseMarkPositionViewModel();
        mark.bleRepository = device;
        mark.searchResult = new SearchResult(2, 0, "Harbour", "Pier 9", "", false, 25.01, 121.5, 25.0, 121.5);
        mark.syncDeviceMyFavList(app, "");
        link.pumpUntil("favourites on the device", () -> bike.getUploads(14).size() == 1);
        // Channel 0 receives a small settings file.
        device.postData(0, "[Page1]\nGrid1=1\n".getBytes(StandardCharsets.UTF_8));
        // Waits until the settings file is on the device too, so both files are there before the
        // phone's copy is cleared.
        link.pumpUntil("settings on the device", () -> bike.getUploads(0).size() == 1);
        // the phone's copy is lost: the device's favourites come back
        MyFavIniFileUtil.writeDeviceIniFile(app, new byte[0]);

        // The phone's copy has just been emptied, so true means the favourites came from the
        // device.
        assertTrue(askTheDevice().mIsMyFavListReady.getValue());
        // setup() takes the activity through create, start and resume, so its list is filled
        // before it is read.
        ActivityController<CourseFavoriteActivity> screen = Robolectric.buildActivity(CourseFavoriteActivity.class).setup();
        RecyclerView list = screen.get().findViewById(com.lanbeza.active.R.id.favorite_list);
        // One row: the single Harbour favourite read back from the device.
        assertEquals(1, list.getAdapter().getItemCount());
        // Runs the rest of the activity lifecycle so the screen does not outlive the test.
        screen.pause().stop().destroy();
    }

    @Test
    public void aDeviceWithoutFavouritesShowsNone() {
        // Nothing was synced to the simulated device in this test, so the request ends with false.
        assertFalse(askTheDevice().mIsMyFavListReady.getValue());
    }
}
