package com.lanbeza.active.ui.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.ui.course.adapter.SearchResultAdapter;
import com.lanbeza.active.utils.MyFavIniFileUtil;
import com.lanbeza.stub.server.StubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

/**
 * The place search screen: it opens on the device's favourites, a named search lists the places found
 * and is remembered, clearing the text shows the favourites again, and the empty search is not
 * remembered.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseSearchActivityTest {

    private static void addPlaces(StubServer server, String json) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "admin/places").openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    /** The remembered searches once there is one (Room posts them from its own thread). */
    private static java.util.List<String> history(CourseSearchActivity activity) throws InterruptedException {
        androidx.lifecycle.LiveData<java.util.List<com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity>> live =
                activity.viewModel.loadSearchHistoryListLive();
        live.observeForever(v -> { });
        pumpUntil(() -> live.getValue() != null && !live.getValue().isEmpty());
        java.util.List<String> names = new java.util.ArrayList<>();
        for (com.lanbeza.active.db.course.entity.CourseSearchHistoryEntity e : live.getValue()) {
            names.add(e.getContent());
        }
        return names;
    }

    @Test
    public void aNamedSearchListsThePlacesFoundAndAnEmptyOneIsNotRemembered() throws Exception {
        StubServer server = NetTestSupport.server();
        addPlaces(server, "[{\"name\":\"Lighthouse Cafe\",\"vicinity\":\"Cape Road 1\",\"lat\":25.02,\"lng\":121.5}]");
        Application app = RuntimeEnvironment.getApplication();
        MyFavIniFileUtil favorites = MyFavIniFileUtil.createDeviceMyFavIni(app);
        favorites.addLocation("Harbour|Pier 9", "25010000", "121500000", "Harbour", "1700000000");
        favorites.saveToDeviceIniFile(app);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(25.0);
        here.setLongitude(121.5);
        here.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        java.util.concurrent.Executors.newSingleThreadExecutor().submit(() -> new com.lanbeza.active.repo.course.SearchHistoryRepository().deleteAllData()).get();
        CourseSearchActivity activity = Robolectric.buildActivity(CourseSearchActivity.class,
                CourseSearchActivity.createIntent(app, 25.0, 121.5)).setup().get();
        SearchResultAdapter adapter = (SearchResultAdapter) activity.binding.searchList.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals("Harbour", adapter.getItem(1).text);
        assertEquals("1.11 km", adapter.getItem(1).distance);

        activity.binding.searchEdit.setText("lighthouse");
        activity.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The places found and the remembered search both come back; the list shows the later.
        pumpUntil(() -> activity.viewModel.getSearchPoiListLiveData().getValue() != null);
        org.json.JSONObject found = activity.viewModel.getSearchPoiListLiveData().getValue().getJSONArray("data").getJSONObject(0);
        assertEquals("Lighthouse Cafe", found.getString("name"));
        assertEquals("Cape Road 1", found.getString("vicinity"));
        assertEquals(View.VISIBLE, activity.binding.clearImage.getVisibility());
        assertEquals("[lighthouse]", history(activity).toString());
        shadowOf(Looper.getMainLooper()).idle();

        // Clearing the text goes back to the defaults: the recent search, then the favourites.
        activity.binding.clearImage.performClick();
        assertEquals(View.GONE, activity.binding.clearImage.getVisibility());
        adapter = (SearchResultAdapter) activity.binding.searchList.getAdapter();
        assertEquals(4, adapter.getItemCount());
        assertEquals("lighthouse", adapter.getItem(1).text);
        assertEquals("Harbour", adapter.getItem(3).text);

        // The empty search is run but not remembered.
        activity.binding.searchEdit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(View.GONE, activity.binding.clearImage.getVisibility());
        assertEquals("[lighthouse]", history(activity).toString());
    }
}
