package com.lanbeza.active.utils;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import com.lanbeza.active.vm.base.Favorite;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The device's favourite places (MyFav) file, an INI text in UTF-8, as the app keeps its copy in
 * files/fav/favcontent (the copy read from the device, and the one sent to it with content type
 * 14):
 *
 * <pre>
 * [MyFav]
 * count=2
 * [Location1]
 * title=Taipei 101|No. 7, Xinyi Road
 * lat=25033964.0
 * lng=121564472.0
 * name=Taipei 101
 * time=1700000000
 * </pre>
 *
 * title is the place's name and address joined by "|", lat and lng are microdegrees, name is the
 * name the rider gave it and time the Unix time (s) it was added.
 */
public class MyFavIniFileUtil {
    private static final String TAG = "MyFavIniFileUtil";
    private static final String FAV_FOLDER = "fav";
    private static final String FAV_FILE = "favcontent";
    private static final String HEADER = "MyFav";
    private static final String SECTION = "Location";

    private final ArrayList<Map<String, String>> locations = new ArrayList<>();

    private MyFavIniFileUtil() {
    }

    /**
     * The favourites file as the app holds it (empty when there is none yet), to add places to
     * and save. null when the context is missing.
     */
    public static MyFavIniFileUtil createDeviceMyFavIni(Context ctx) {
        if (ctx == null) {
            return null;
        }
        MyFavIniFileUtil ini = new MyFavIniFileUtil();
        byte[] bytes = readDeviceIniFile(ctx);
        if (bytes != null) {
            ini.parse(new String(bytes, StandardCharsets.UTF_8));
        }
        return ini;
    }

    /**
     * The bytes of the favourites file, or null when there is none.
     */
    public static byte[] readDeviceIniFile(Context ctx) {
        return FileUtil.getFileByteArray(iniFile(ctx).getPath());
    }

    /**
     * The favourites in the file, each with its distance from now as "<km> km", two decimals ("0.00 km"
     * without a position).
     */
    public static ArrayList<Favorite> getMyFavListFromDevice(Context ctx, Location now) {
        ArrayList<Favorite> favorites = new ArrayList<>();
        MyFavIniFileUtil ini = createDeviceMyFavIni(ctx);
        if (ini == null) {
            return favorites;
        }
        for (Map<String, String> location : ini.locations) {
            Favorite favorite = new Favorite();
            String title = value(location, "title");
            int bar = title.indexOf('|');
            String placeName = bar >= 0 ? title.substring(0, bar) : title;
            favorite.address = bar >= 0 ? title.substring(bar + 1) : "";
            String name = value(location, "name");
            favorite.name = name.isEmpty() ? placeName : name;
            try {
                favorite.lat = Double.parseDouble(value(location, "lat")) / 1E06;
                favorite.lon = Double.parseDouble(value(location, "lng")) / 1E06;
            } catch (NumberFormatException e) {
                Log.d(TAG, "favourite without a position: " + title);
                continue;
            }
            double km = 0;
            if (now != null) {
                float[] meters = new float[1];
                Location.distanceBetween(now.getLatitude(), now.getLongitude(), favorite.lat, favorite.lon, meters);
                km = meters[0] / 1000.0;
            }
            favorite.distance = DistanceUtil.distanceDefaultFormat(km) + " km";
            favorites.add(favorite);
        }
        return favorites;
    }

    /**
     * Keeps the favourites file read from the device as the app's copy; false when it cannot be
     * written.
     */
    public static boolean writeDeviceIniFile(Context ctx, byte[] bytes) {
        File file = iniFile(ctx);
        File folder = file.getParentFile();
        if (folder != null && !folder.exists() && !folder.mkdirs()) {
            return false;
        }
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            Log.d(TAG, "writeDeviceIniFile: " + e.getMessage());
            return false;
        }
    }

    public void addLocation(String title, String lat, String lng, String name, String time) {
        Map<String, String> location = new LinkedHashMap<>();
        location.put("title", clean(title));
        location.put("lat", clean(lat));
        location.put("lng", clean(lng));
        location.put("name", clean(name));
        location.put("time", clean(time));
        locations.add(location);
    }

    /**
     * Writes the favourites to the file; false when it cannot be written.
     */
    public boolean saveToDeviceIniFile(Context ctx) {
        StringBuilder text = new StringBuilder();
        text.append('[').append(HEADER).append("]\n");
        text.append("count=").append(locations.size()).append('\n');
        for (int i = 0; i < locations.size(); i++) {
            text.append('[').append(SECTION).append(i + 1).append("]\n");
            for (Map.Entry<String, String> entry : locations.get(i).entrySet()) {
                text.append(entry.getKey()).append('=').append(entry.getValue()).append('\n');
            }
        }
        return writeDeviceIniFile(ctx, text.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void parse(String text) {
        Map<String, String> current = null;
        for (String raw : text.split("\r?\n")) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith(";") || line.startsWith("#")) {
                continue;
            }
            if (line.startsWith("[") && line.endsWith("]")) {
                String section = line.substring(1, line.length() - 1).trim();
                if (section.startsWith(SECTION)) {
                    current = new LinkedHashMap<>();
                    locations.add(current);
                } else {
                    current = null;
                }
                continue;
            }
            int eq = line.indexOf('=');
            if (current != null && eq > 0) {
                current.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
    }

    private static File iniFile(Context ctx) {
        return new File(ctx.getFilesDir() + File.separator + FAV_FOLDER, FAV_FILE);
    }

    private static String value(Map<String, String> location, String key) {
        String value = location.get(key);
        return value == null ? "" : value;
    }

    /** Values are one line each. */
    private static String clean(String value) {
        return value == null ? "" : value.replace('\r', ' ').replace('\n', ' ');
    }
}
