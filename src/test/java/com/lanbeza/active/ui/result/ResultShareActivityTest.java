/*
 * Opens the share screen with a ten-point track and the ride's summary strings, waits for the
 * first pager page to draw its map picture, then taps share and checks the chooser that starts.
 * The inner send intent must carry a URI to a PNG named after the ride. That PNG must exist in the
 * rider's folder and decode to a non-empty bitmap. The file provider's cached roots are cleared
 * first, so the URI resolves against this test's own files folder.
 */
package com.lanbeza.active.ui.result;

import com.lanbeza.active.ui.ScreenTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import androidx.viewpager.widget.PagerAdapter;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.ui.result.pager.MapPager;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;

/** The share screen makes the ride's map picture and shares it with the ride's numbers on it. */
@RunWith(RobolectricTestRunner.class)
public class ResultShareActivityTest {

    @org.junit.Before
    public void reportCrashes() {
        ScreenTestSupport.reportCrashes();
    }

    @Test
    public void sharesTheMapImageWithTheRidesNumbers() throws Exception {
        // The server must be up before signedInRider, whose returned user id names the folder
        // under filesDir where the PNG is expected.
        NetTestSupport.server();
        ResultTestSupport.clearFileProviderCache();
        String userId = NetTestSupport.signedInRider();
        JSONArray points = new JSONArray();
        // Ten points stepping 0.001 degrees on both axes: latitude 25.030 to 25.039 and longitude
        // 121.560 to 121.569, passed on as one JSON string.
        for (int i = 0; i < 10; i++) {
            points.put(new JSONObject().put("position_lat", 25.03 + i * 0.001).put("position_long", 121.56 + i * 0.001));
        }
        // The ride's name, id, points and preformatted summary strings go in as extras; the name
        // FILE_NAME carries becomes the shared file's name.
        Intent intent = ResultShareActivity.createIntent(RuntimeEnvironment.getApplication(), null)
                .putExtra(ResultShareActivity.FILE_NAME, "Hill loop")
                .putExtra(ResultShareActivity.ACTIVITY_ID, "a1")
                .putExtra(ResultShareActivity.POINTS, points.toString())
                .putExtra(ResultShareActivity.R_DISTANCE, "16.91km")
                .putExtra(ResultShareActivity.R_SPEED, "25.4km/h")
                .putExtra(ResultShareActivity.R_TIME, "00:40:00")
                .putExtra(ResultShareActivity.R_ALT, "120.0m");
        ResultShareActivity activity = ScreenTestSupport.open(ResultShareActivity.class, intent);
        PagerAdapter adapter = activity.binding.viewPager.getAdapter();
        // instantiateItem for position 0 is cast to MapPager, which gives the test the map page's
        // binding.
        MapPager mapPager = (MapPager) adapter.instantiateItem(activity.binding.viewPager, 0);
        // The map picture arrives later; waitFor idles the main looper in 200 ms steps for up to
        // 20 s until the image view has a drawable.
        assertTrue(ResultTestSupport.waitFor(() -> mapPager.binding.mapView.getDrawable() != null));
        // The distance string passed in must appear as the exact text of some TextView in the map
        // page.
        assertNotNull(ResultTestSupport.find(mapPager, android.widget.TextView.class, "16.91km"));

        mapPager.binding.shareButton.performClick();
        // The share tap starts a chooser, and the ACTION_SEND intent travels inside it as
        // EXTRA_INTENT.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The URI is percent-encoded, so the space in "Hill loop" shows as %20.
        assertTrue(uri.toString().endsWith("Hill%20loop_Share.png"));
        // On disk the name keeps its space: filesDir/<userId>/png/Hill loop_Share.png.
        File shared = new File(RuntimeEnvironment.getApplication().getFilesDir(), userId + "/png/Hill loop_Share.png");
        Bitmap bitmap = BitmapFactory.decodeFile(shared.getAbsolutePath());
        assertNotNull(bitmap);
        assertTrue(bitmap.getWidth() > 0);
    }
}
