package com.lanbeza.active.utils;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/**
 * Reads the stored workout JSON files: filesDir/workoutjson/&lt;id&gt;.json, as
 * BrytonWorkout.decodeFitToJson writes them.
 */
public class JsonFileUtil {
    private static final String TAG = "JsonFileUtil";
    public static final String WORKOUT_JSON_DIR = "workoutjson";

    /**
     * The text of filesDir/workoutjson/&lt;id&gt;.json; an empty string when the file is missing or
     * cannot be read.
     */
    public static String getJsonStringFromJsonFile(String id) {
        File file = new File(AppContextUtil.get().getFilesDir() + File.separator + WORKOUT_JSON_DIR
                + File.separator + id + ".json");
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            Log.e(TAG, "cannot read " + file + ": " + e.getMessage());
            return "";
        }
    }
}
