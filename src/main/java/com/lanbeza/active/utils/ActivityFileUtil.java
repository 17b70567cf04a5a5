package com.lanbeza.active.utils;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

import okhttp3.ResponseBody;

/**
 * Files of rides, routes and workouts under the app's files folder. Folders are given relative to
 * it (for example "<userId>/fit") and are made when missing.
 */
public class ActivityFileUtil {

    /**
     * Writes a downloaded body to files/relDir/fileName, replacing an older copy. false when the
     * body is null or the write fails.
     */
    public static boolean writeResponseBodyToDisk(Context context, ResponseBody body, String relDir, String fileName) {
        if (body == null) {
            return false;
        }
        File dir = new File(context.getFilesDir(), relDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File file = new File(dir, fileName);
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * Writes the JSON text to files/relDir/fileName. false when the write fails. The text goes to a
     * file of its own first and then takes the name whole, so a ride screen reading the cache while
     * the list's decode writes it never reads it half written.
     */
    public static boolean writeJsonFile(Context context, String relDir, JSONObject json, String fileName) {
        File dir = new File(context.getFilesDir(), relDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return false;
        }
        File part = null;
        try {
            part = File.createTempFile(fileName, ".part", dir);
            try (OutputStream out = new FileOutputStream(part)) {
                out.write(json.toString().getBytes(StandardCharsets.UTF_8));
            }
            return part.renameTo(new File(dir, fileName));
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            if (part != null) {
                part.delete();
            }
        }
    }

    /**
     * Deletes files/relPath. true only when a file was there and is gone.
     */
    public static boolean deleteFile(Context context, String relPath) {
        File file = new File(context.getFilesDir(), relPath);
        return file.exists() && file.delete();
    }

    /** The folder that ride files copied over USB go to: files/<userId>/fit/usb. */
    public static String getUsbSyncSaveFolder(Context context, String userId) {
        return context.getFilesDir() + File.separator + userId + File.separator + "fit" + File.separator + "usb";
    }

    /**
     * The local name of a ride file from the device: its name up to ".fit", with ".fit" after it
     * ("2301.FIT" stays "2301.fit", "12.fit.bak" gives "12.fit").
     */
    public static String actFileNameToFileIdWithFit(String fileName) {
        String name = new File(fileName).getName();
        int index = name.toLowerCase(Locale.ROOT).indexOf(".fit");
        if (index >= 0) {
            name = name.substring(0, index);
        }
        return name + ".fit";
    }
}
