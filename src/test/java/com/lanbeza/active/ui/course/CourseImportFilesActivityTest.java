/*
 * Follows a GPX file from the system document picker into the rider's saved routes. The import
 * screen requests ACTION_OPEN_DOCUMENT and gets the file back as a result. It then starts the
 * course screen with extras marking a GPX file, and that screen parses the file and asks for a
 * name in an InputDialog. Once the dialog closes, a new PlanTripRepository lists the rider's
 * routes from the test server to confirm the saved one.
 */
package com.lanbeza.active.ui.course;

import static com.lanbeza.active.ui.course.WorkoutTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.repo.course.PlanTripRepository;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.active.views.dialog.InputDialog;
import com.lanbeza.active.vm.base.Route;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Importing a GPX file picked on the phone: it becomes one of the rider's routes. */
@RunWith(RobolectricTestRunner.class)
public class CourseImportFilesActivityTest {

    /**
     * Four track points with elevations of 10, 15, 12 and 20 m. The rises between them are 5 and 8
     * m, which sum to the 13 checked at the end; the 3 m drop is not part of that sum.
     */
    private static final String GPX = "<?xml version=\"1.0\"?><gpx version=\"1.1\"><trk><trkseg>"
            + "<trkpt lat=\"25.000\" lon=\"121.5\"><ele>10</ele></trkpt>"
            + "<trkpt lat=\"25.001\" lon=\"121.5\"><ele>15</ele></trkpt>"
            + "<trkpt lat=\"25.002\" lon=\"121.5\"><ele>12</ele></trkpt>"
            + "<trkpt lat=\"25.003\" lon=\"121.5\"><ele>20</ele></trkpt>"
            + "</trkseg></trk></gpx>";

    /** The name box the course screen shows, once it is up. */
    private static Dialog nameDialog() {
        // Returns the first InputDialog among the shown dialogs that is still showing, or null
        // when none is.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof InputDialog && dialog.isShowing()) {
                return dialog;
            }
        }
        return null;
    }

    private static void pumpUntil(BooleanSupplier done) throws InterruptedException {
        // Each round idles the main looper and sleeps 10 ms, for at most 1000 rounds or about ten
        // seconds. It fails with "timed out" if the condition is still false.
        for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    @Test
    public void aPickedGpxFileIsImportedAsARoute() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        Application app = RuntimeEnvironment.getApplication();
        // The file's name without its extension becomes the hint in the name box.
        File picked = new File(app.getCacheDir(), "Harbour Loop.gpx");
        Files.write(picked.toPath(), GPX.getBytes(StandardCharsets.UTF_8));

        // The rider taps the icon and picks the file.
        CourseImportFilesActivity importScreen = Robolectric.buildActivity(CourseImportFilesActivity.class).setup().get();
        importScreen.binding.importIcon.performClick();
        Intent pick = shadowOf(importScreen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.getAction());
        // Answering the pick request with a file Uri makes the screen start the course screen and
        // finish.
        shadowOf(importScreen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        Intent imported = shadowOf(importScreen).getNextStartedActivity();
        assertEquals(CourseActivity.class.getName(), imported.getComponent().getClassName());
        assertEquals(CourseActivity.LAUNCH_FROM_FILE, imported.getIntExtra(CourseActivity.LAUNCH_FROM, 0));
        assertEquals(CourseActivity.FILE_GPX, imported.getIntExtra(CourseActivity.FILE_FORMAT, 0));
        assertTrue(importScreen.isFinishing());

        // The course screen reads it and asks for the route's name.
        Robolectric.buildActivity(CourseActivity.class, imported).setup();
        pumpUntil(() -> nameDialog() != null);
        Dialog nameDialog = nameDialog();
        View root = nameDialog.getWindow().getDecorView();
        assertEquals("Harbour Loop", find(root, EditText.class, null).getHint().toString());
        find(root, EditText.class, null).setText("Harbour Loop");
        find(root, TextView.class, i18N.get("B_Confirm")).performClick();

        PlanTripRepository repository = new PlanTripRepository();
        // The list is requested only after the dialog closes, and await blocks until its live data
        // delivers the routes.
        pumpUntil(() -> !nameDialog.isShowing());
        repository.getPlanTripList();
        List<Route> routes = NetTestSupport.await(repository.getRouteListResultLiveData());
        assertEquals(1, routes.size());
        // The imported route keeps the typed name and is tagged with provider import.
        assertEquals("Harbour Loop", routes.get(0).name);
        assertEquals("import", routes.get(0).provider);
        assertEquals(13f, routes.get(0).altitude, 1e-3);
    }
}
