/*
 * Starts the system camera or an image picker, waits for the answer in onActivityResult, copies
 * each returned image into the cache's "photo" folder, and finishes with the paths. isStarted is
 * saved in the instance state so that a recreated instance does not launch a second picker while
 * the first is still open. collectPhotos looks, in this order, for a camera bitmap in the "data"
 * extra, then ClipData items, then the single data URI. saveBitmap and copyToCache each write to a
 * fresh file from newPhotoFile and return null on failure, so a failed item is skipped rather than
 * ending the pick.
 */
package com.lanbeza.active.ui.photo;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Gets photos for the caller: TYPE_CAMERA takes one with the camera app, TYPE_ALBUM picks from
 * the phone's photos (one, or several when not single). Each photo is copied into the app's cache
 * and its path returned, with RESULT_OK, as a list of PhotoData under EXTRA_DATA_PATH_LIST
 * (BaseActivity.getPhotoResult reads the first). Nothing taken or picked gives RESULT_CANCELED.
 */
public class PhotoActivity extends Activity {
    private static final String TAG = "PhotoActivity";

    public static final int TYPE_ALBUM = 4097;
    public static final int TYPE_CAMERA = 4098;

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_IS_SINGLE = "isSingle";
    public static final String EXTRA_DATA_PATH_LIST = "data_path_arraylist";

    /**
     * Checked in onActivityResult; results for any other request code are ignored.
     */
    private static final int RC_PHOTO = 1;
    private static final String STATE_STARTED = "started";

    private boolean isStarted = false;

    public static Intent createIntent(Activity activity, int type, boolean isSingle) {
        return new Intent(activity, PhotoActivity.class)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_IS_SINGLE, isSingle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // True only when restored after the picker was already launched; returning lets that
        // picker's result reach this new instance.
        isStarted = savedInstanceState != null && savedInstanceState.getBoolean(STATE_STARTED);
        if (isStarted) {
            return;
        }
        // A missing type defaults to the album, and a missing isSingle defaults to a single photo.
        int type = getIntent().getIntExtra(EXTRA_TYPE, TYPE_ALBUM);
        boolean isSingle = getIntent().getBooleanExtra(EXTRA_IS_SINGLE, true);
        Intent intent;
        if (type == TYPE_CAMERA) {
            // No EXTRA_OUTPUT is given, so the camera app returns a bitmap in the "data" extra,
            // which collectPhotos handles.
            intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        } else {
            // CATEGORY_OPENABLE limits the picker to content that can be opened as a stream, which
            // copyToCache needs; several items are allowed only when isSingle is false.
            intent = new Intent(Intent.ACTION_GET_CONTENT)
                    .setType("image/*")
                    .addCategory(Intent.CATEGORY_OPENABLE)
                    .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, !isSingle);
        }
        try {
            startActivityForResult(intent, RC_PHOTO);
            // Set only after the launch succeeded, so a failed launch is never saved as started.
            isStarted = true;
        } catch (ActivityNotFoundException e) {
            // No app handles the intent, so the caller gets RESULT_CANCELED, just as when the user
            // backs out.
            Log.d(TAG, "no app for " + intent.getAction());
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to tell recreation apart from a first start.
        outState.putBoolean(STATE_STARTED, isStarted);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != RC_PHOTO) {
            return;
        }
        // Any result other than RESULT_OK, such as backing out, becomes an empty list and
        // therefore RESULT_CANCELED.
        ArrayList<PhotoData> photos = resultCode == RESULT_OK ? collectPhotos(data) : new ArrayList<>();
        if (photos.isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(EXTRA_DATA_PATH_LIST, photos));
        }
        finish();
    }

    private ArrayList<PhotoData> collectPhotos(Intent data) {
        ArrayList<PhotoData> photos = new ArrayList<>();
        if (data == null) {
            return photos;
        }
        // Read from the launch intent, with the same default of true as in onCreate.
        boolean isSingle = getIntent().getBooleanExtra(EXTRA_IS_SINGLE, true);
        if (data.getExtras() != null && data.getExtras().get("data") instanceof Bitmap) {
            // The camera app without an output file hands back the picture itself.
            File file = saveBitmap(this, (Bitmap) data.getExtras().get("data"));
            if (file != null) {
                photos.add(new PhotoData(file.getAbsolutePath()));
            }
            return photos;
        }
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            // Multi-select pickers return their items here; items without a URI are skipped.
            for (int i = 0; i < clipData.getItemCount(); i++) {
                if (clipData.getItemAt(i).getUri() != null) {
                    uris.add(clipData.getItemAt(i).getUri());
                }
            }
        }
        // The plain data URI is used only when ClipData gave nothing, so a single pick that
        // appears in both places is copied once.
        if (uris.isEmpty() && data.getData() != null) {
            uris.add(data.getData());
        }
        for (Uri uri : uris) {
            File file = copyToCache(this, uri);
            if (file != null) {
                photos.add(new PhotoData(file.getAbsolutePath()));
            }
            // In single mode the loop stops at the first successful copy, and a failed copy moves
            // on. For example, with three URIs where the first copy fails, the second becomes the
            // result.
            if (isSingle && !photos.isEmpty()) {
                break;
            }
        }
        return photos;
    }

    private static File newPhotoFile(Context context) {
        File dir = new File(context.getCacheDir(), "photo");
        // The folder is created on demand; if it cannot be created, callers get null and skip the
        // photo.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        // nanoTime gives each call a different name within the process, so earlier photos are not
        // overwritten.
        return new File(dir, "photo_" + System.nanoTime() + ".jpg");
    }

    static File saveBitmap(Context context, Bitmap bitmap) {
        File file = newPhotoFile(context);
        if (file == null) {
            return null;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // Written as JPEG at quality 95 out of 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            return file;
        } catch (IOException e) {
            Log.d(TAG, "saveBitmap: " + e.getMessage());
            return null;
        }
    }

    static File copyToCache(Context context, Uri uri) {
        File file = newPhotoFile(context);
        if (file == null) {
            return null;
        }
        // try-with-resources closes both streams on every exit, including the early null return.
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            // Copies in 8 KiB chunks until read reports end of stream with -1.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return file;
        } catch (IOException | SecurityException e) {
            Log.d(TAG, "copyToCache " + uri + ": " + e.getMessage());
            return null;
        }
    }
}
