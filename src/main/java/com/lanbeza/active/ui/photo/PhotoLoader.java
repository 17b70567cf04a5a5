package com.lanbeza.active.ui.photo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a photo file into a bitmap, turned upright as its EXIF orientation says. A thumbnail is
 * read scaled down to about THUMBNAIL_SIZE pixels on its longer side; a full read is scaled down
 * only as far as MAX_SIZE.
 */
public class PhotoLoader {
    private static final String TAG = "PhotoLoader";
    static final int THUMBNAIL_SIZE = 256;
    static final int MAX_SIZE = 2048;

    /**
     * The context is the screen the photo is for; files are read by path, so it is not kept.
     */
    public PhotoLoader(Context context) {
    }

    /**
     * Null when the file cannot be read as an image.
     */
    public Bitmap loadBitmap(String path, boolean isThumbnail) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(path, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize(bounds.outWidth, bounds.outHeight, isThumbnail ? THUMBNAIL_SIZE : MAX_SIZE);
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            return null;
        }
        int degrees = rotationOf(path);
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (InputStream in = new BufferedInputStream(new FileInputStream(path))) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            Log.d(TAG, "cannot read " + path);
            return null;
        }
    }

    /**
     * The largest power of two that keeps the longer side at least maxSize (1 when it is smaller
     * or unknown).
     */
    static int sampleSize(int width, int height, int maxSize) {
        int longer = Math.max(width, height);
        int sample = 1;
        while (longer > 0 && longer / (sample * 2) >= maxSize) {
            sample *= 2;
        }
        return sample;
    }

    private static int rotationOf(String path) {
        try (InputStream in = new FileInputStream(path)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            Log.d(TAG, "no EXIF in " + path);
            return 0;
        }
    }
}
