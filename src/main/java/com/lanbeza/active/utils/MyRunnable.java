/*
 * Fetches a tile with a blocking call to the shared OkHttp client and writes it beside its target
 * as a ".part" file that is then renamed into place. Every failure, whether an HTTP error, an
 * empty body, an I/O error or a failed rename, is only logged or dropped, so callers see no
 * result.
 */
package com.lanbeza.active.utils;

import android.app.Activity;
import android.util.Log;

import com.lanbeza.active.api.ApiService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads one map tile ("z/x/y") for the route junction processing into its file
 * (PlantripJniUtil.baseFilePathWithName, the tile name with '-' for '/'). The tile is written to a
 * temporary file first, so a failed download leaves no tile file behind.
 */
public class MyRunnable implements Runnable {
    private static final String TAG = "MyRunnable";
    private static final String TILE_URL = ApiService.PLACE_BASE_URL + "tiles/%s.pbf";

    private final Activity activity;
    private final String zxy;

    public MyRunnable(Activity activity, String zxy) {
        this.activity = activity;
        this.zxy = zxy;
    }

    @Override
    public void run() {
        // The tile name fills the file-name pattern with slashes turned to dashes, so "12/3/4" is
        // stored as "12-3-4" under the files directory.
        File target = new File(String.format(PlantripJniUtil.baseFilePathWithName, activity.getFilesDir(), zxy.replaceAll("/", "-")));
        File parent = target.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        Request request = new Request.Builder().url(String.format(TILE_URL, zxy)).build();
        // execute() waits for the response, so run belongs on a worker thread; the try block
        // closes the response together with its body.
        try (Response response = ApiService.getInstance().getOkHttpClient().newCall(request).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                Log.d(TAG, "tile " + zxy + " not downloaded: " + response.code());
                return;
            }
            File part = new File(target.getPath() + ".part");
            try (OutputStream out = new FileOutputStream(part)) {
                // bytes() holds the whole tile in memory before writing.
                out.write(body.bytes());
            }
            // When the rename fails, the partial file is deleted so no half-written tile stays.
            if (!part.renameTo(target)) {
                part.delete();
            }
        } catch (IOException e) {
            Log.d(TAG, "tile " + zxy + " not downloaded: " + e.getMessage());
        }
    }
}
