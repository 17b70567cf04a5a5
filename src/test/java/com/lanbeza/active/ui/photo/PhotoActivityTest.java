/*
 * Tests the photo flow by opening PhotoActivity with the intent from PhotoActivity.createIntent.
 * They then answer its album or camera request through the Robolectric shadow and read the
 * PhotoData list it returns as its result. Real bitmaps are encoded and decoded under NATIVE
 * graphics mode, so PhotoLoader's sizes can be checked. The album test writes a JPEG into the
 * app's files directory and hands back its file URI. The camera test returns a bitmap in the
 * "data" extra, and a cancel returns no data at all.
 */
package com.lanbeza.active.ui.photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Getting a headshot: a picked or taken photo comes back as a file the loader can read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoActivityTest {

    /**
     * A plain caller activity is built only to supply the Context that createIntent takes. The
     * photo screen then goes through the full lifecycle with setup.
     */
    private static PhotoActivity open(int type) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        return Robolectric.buildActivity(PhotoActivity.class, PhotoActivity.createIntent(caller, type, true)).setup().get();
    }

    /**
     * Checks that the screen has finished with RESULT_OK, then reads the photos from the
     * "data_path_arraylist" extra of the result intent.
     */
    private static ArrayList<PhotoData> result(PhotoActivity activity) {
        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        return shadow.getResultIntent().getParcelableArrayListExtra("data_path_arraylist");
    }

    @Test
    public void aPickedPhotoIsCopiedAndLoadsScaledDown() throws Exception {
        File picked = new File(org.robolectric.RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            // This writes a 1200×600 JPEG, so the widths below can be traced: a quarter of 1200 is
            // 300 for the thumbnail, and 1200 for the full load.
            Bitmap.createBitmap(1200, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        PhotoActivity activity = open(PhotoActivity.TYPE_ALBUM);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, started.intent.getAction());

        // This answers the GET_CONTENT request the way a picker would, with only the file URI as
        // data.
        Shadows.shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        ArrayList<PhotoData> photos = result(activity);
        assertEquals(1, photos.size());
        // A different path shows the picked file was copied rather than referenced in place.
        assertNotEquals(picked.getAbsolutePath(), photos.get(0).path);

        Bitmap thumbnail = new PhotoLoader(activity).loadBitmap(photos.get(0).path, true);
        // Loading with true gives 300, a quarter of the 1200-pixel width. Loading with false below
        // keeps the full 1200.
        assertEquals(300, thumbnail.getWidth());
        assertEquals(1200, new PhotoLoader(activity).loadBitmap(photos.get(0).path, false).getWidth());
    }

    @Test
    public void aTakenPhotoIsSavedAndACancelReturnsNothing() {
        PhotoActivity camera = open(PhotoActivity.TYPE_CAMERA);
        ShadowActivity.IntentForResult started = Shadows.shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // A camera without an output file answers with a small bitmap in the "data" extra. The
        // screen has to save that bitmap to a file itself.
        Shadows.shadowOf(camera).receiveResult(started.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888)));
        // A width of 160 means the saved file holds the same 160×120 bitmap, not scaled.
        assertEquals(160, new PhotoLoader(camera).loadBitmap(result(camera).get(0).path, false).getWidth());

        PhotoActivity cancelled = open(PhotoActivity.TYPE_ALBUM);
        started = Shadows.shadowOf(cancelled).getNextStartedActivityForResult();
        // Cancelling with null data still has to finish the screen, carrying RESULT_CANCELED back.
        Shadows.shadowOf(cancelled).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(cancelled).getResultCode());
    }
}
