/*
 * Tests the navigation map and the screens it leads to: the route info screen, the favourites list
 * and the mark screen. Each test builds one screen with Robolectric, reads the Intent it started
 * through its shadow, and builds the next screen from that Intent. openNavigationAt25N1215E grants
 * location permissions and sets the GPS last known location before the map screen is created.
 * routeToPier returns the route info screen still uncreated, so a test decides whether permissions
 * are granted first. pumpUntil runs the main looper until a network-backed result arrives.
 */
package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import android.view.ViewGroup;
import android.widget.EditText;

import com.lanbeza.active.R;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.databinding.ItemFavoriteBinding;
import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.active.utils.RouteModeConstantsUtil;
import com.lanbeza.active.views.adapter.FreeRecyclerViewAdapter;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.views.dialog.ProgressDialog;
import com.lanbeza.active.views.dialog.SelectPopupDialog;
import com.lanbeza.active.vm.base.SearchResult;
import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** The navigation map: a tapped point opens on its own mark screen, whatever route was planned before. */
@RunWith(RobolectricTestRunner.class)
public class CourseNavigationActivityTest {

    /**
     * Up to 500 passes of main-looper work and 10 ms sleeps, so about 5 s before "timed out" fails
     * the test.
     */
    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static CourseNavigationActivity openNavigationAt25N1215E() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // A GPS fix at 25.0N 121.5E, stamped with the current time, stored as the provider's last
        // known location.
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0);
        here.setLongitude(121.5);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // setup takes the activity through create, start and resume, so it reads the location set
        // above.
        return Robolectric.buildActivity(CourseNavigationActivity.class).setup().get();
    }

    /** The route screen to Pier Road 3 from 25N 121.5E, not yet created; the location allowed or not. */
    private static ActivityController<CourseNavigationInfoActivity> routeToPier(boolean located) throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Application app = RuntimeEnvironment.getApplication();
        if (located) {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
        SearchResult pier = new SearchResult(0, 0, "Pier Road 3", "", "", false, 25.01, 121.505, 25.0, 121.5);
        // The controller is returned before setup so permission state is already fixed when the
        // screen is created.
        return Robolectric.buildActivity(CourseNavigationInfoActivity.class, CourseNavigationInfoActivity.createIntent(app, pier));
    }

    private static void pickRouteType(CourseNavigationInfoActivity info, String type) {
        // The type icon opens a SelectPopupDialog. Its entry is found by the localized label that
        // App.get gives for the type name.
        info.binding.typeIcon.performClick();
        WorkoutTestSupport.clickText(WorkoutTestSupport.shownDialog(SelectPopupDialog.class).getWindow().getDecorView(), App.get(type));
    }

    @Test
    public void aRouteTypeCanBePickedWithoutTheLocationAllowed() throws Exception {
        // No permission is granted here, so this checks that picking a route type still sets
        // routeMode without a location.
        CourseNavigationInfoActivity info = routeToPier(false).setup().get();
        pickRouteType(info, "Mountain Bike");
        assertEquals(RouteModeConstantsUtil.ROUTE_MODE_MTB, info.viewModel.routeMode);
        info.finish();
    }

    @Test
    public void aPlannedRouteIsDrawnAgainWhenTheScreenIsRecreated() throws Exception {
        ActivityController<CourseNavigationInfoActivity> screen = routeToPier(true).setup();
        // A route must come back from the server before the recreate, or there would be no line to
        // draw again.
        pumpUntil(() -> screen.get().viewModel.getTurnByTurnResultLiveData().getValue() != null);
        // the screen is recreated, as when the device is rotated
        CourseNavigationInfoActivity info = screen.recreate().get();
        NetTestSupport.quiet();
        MapboxMap[] map = new MapboxMap[1];
        // The map arrives through a callback, so it is stored in a one-element array the lambda
        // can write to. The idle below runs that callback.
        info.binding.mapView.getMapAsync(m -> map[0] = m);
        shadowOf(Looper.getMainLooper()).idle();
        // The "linelayer" layer on the new instance's style means the planned route was drawn
        // again after recreation.
        assertTrue(map[0].getStyle().getLayer("linelayer") != null);
        info.finish();
    }

    @Test
    public void nothingIsSentBeforeARouteHasComeIn() throws Exception {
        CourseNavigationInfoActivity info = routeToPier(false).setup().get();
        // Without a location no route comes in, so tapping send must not open the progress dialog.
        info.binding.sendToPairedDeviceButton.performClick();
        assertNull(WorkoutTestSupport.shownDialog(ProgressDialog.class));
        info.finish();
    }

    @Test
    public void aFavouriteListsItsDistanceAsItsMarkScreenShowsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MyFavIniFileUtil favorites = MyFavIniFileUtil.createDeviceMyFavIni(app);
        // The name is stored as "Pier Road 3|Harbour". The list row later shows "Harbour" before
        // the distance.
        favorites.addLocation("Pier Road 3|Harbour", "25010000", "121505000", "Pier Road 3", "1700000000");
        // Saved to the device file before the navigation screen opens, so the favourites list
        // built below can read it.
        favorites.saveToDeviceIniFile(app);
        CourseNavigationActivity navigation = openNavigationAt25N1215E();
        ((ViewGroup) navigation.findViewById(R.id.menu_layout)).getChildAt(0).performClick();
        CourseFavoriteActivity list = Robolectric.buildActivity(CourseFavoriteActivity.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        // Creates and binds row 0 directly through the adapter, so the row exists without a layout
        // pass.
        FreeRecyclerViewAdapter.ViewHolder holder = (FreeRecyclerViewAdapter.ViewHolder)
                list.binding.favoriteList.getAdapter().onCreateViewHolder(list.binding.favoriteList, 0);
        list.binding.favoriteList.getAdapter().onBindViewHolder(holder, 0);
        ItemFavoriteBinding row = ItemFavoriteBinding.bind(holder.itemView);

        row.actionLayout.performClick();
        CourseMarkPositionActivity mark = Robolectric.buildActivity(CourseMarkPositionActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // The mark screen and the list row must show the same distance from the current location,
        // "1.22 km".
        assertEquals("1.22 km", mark.binding.distanceText.getText().toString());
        assertEquals("Harbour · 1.22 km", row.timeText.getText().toString());
    }

    @Test
    public void aTappedPointOpensItsMarkScreenAfterARouteWasPlanned() throws Exception {
        CourseNavigationActivity navigation = openNavigationAt25N1215E();
        // Runs the map setup posted while the screen was created, before the click listener is
        // used.
        shadowOf(Looper.getMainLooper()).idle();

        // A tapped point, then a route to it from the mark screen.
        navigation.mapClickListener.onMapClick(new LatLng(25.01, 121.5));
        // The tap on the map starts the mark screen, and its Intent is used to build it.
        Intent markIntent = shadowOf(navigation).getNextStartedActivity();
        CourseMarkPositionActivity mark = Robolectric.buildActivity(CourseMarkPositionActivity.class, markIntent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        mark.binding.planRouteButton.performClick();
        Intent infoIntent = shadowOf(mark).getNextStartedActivity();
        // Planning a route from the mark screen must start the route info screen.
        assertEquals(CourseNavigationInfoActivity.class.getName(), infoIntent.getComponent().getClassName());
        CourseNavigationInfoActivity info = Robolectric.buildActivity(CourseNavigationInfoActivity.class, infoIntent).setup().get();
        // The route has to arrive before both screens are closed, so a route really was planned
        // before the second tap.
        pumpUntil(() -> info.viewModel.getTurnByTurnResultLiveData().getValue() != null);
        info.finish();
        mark.finish();
        // Lets the finish callbacks of the closed screens run before the next tap.
        shadowOf(Looper.getMainLooper()).idle();

        // Another tapped point opens on a mark screen that has asked for no route.
        navigation.mapClickListener.onMapClick(new LatLng(25.02, 121.51));
        // The second tap's mark screen is built from the next Intent the navigation screen
        // started.
        CourseMarkPositionActivity next = Robolectric.buildActivity(CourseMarkPositionActivity.class,
                shadowOf(navigation).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The new screen holds the second point, 25.02N, and no turn-by-turn result. The route
        // planned for the first point is not carried over.
        assertEquals(25.02, next.viewModel.searchResult.lat, 1e-9);
        assertNull(next.viewModel.getTurnByTurnResultLiveData().getValue());
        // Saving it as a favourite suggests a numbered name.
        next.binding.saveButton.performClick();
        InputDialog save = WorkoutTestSupport.shownDialog(InputDialog.class);
        // The save dialog offers the suggested name as the hint of its text field.
        assertEquals("My Favorite 01", WorkoutTestSupport.find(save.getWindow().getDecorView(), EditText.class).getHint().toString());
        // Dismissed without saving, so no favourite is written.
        save.dismiss();
        next.finish();
        navigation.finish();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
