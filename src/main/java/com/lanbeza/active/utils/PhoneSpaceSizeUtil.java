/*
 * Storage sizes come from StatFs: block count times block size, for the data directory (internal)
 * or the external storage directory. The external methods check the mount state first and skip
 * StatFs when it is not mounted.
 */
package com.lanbeza.active.utils;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Free and total storage in bytes. The external figures are -1 when no external storage is
 * mounted.
 */
public class PhoneSpaceSizeUtil {

    public static boolean externalMemoryAvailable() {
        // Only a read-write mount matches MEDIA_MOUNTED, so read-only external storage also counts
        // as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static long getAvailableInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Blocks available to apps, not all free blocks: for example, 1000 blocks of 4096 bytes
        // give 4,096,000 bytes, multiplied as long.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalInternalMemorySize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    public static long getAvailableExternalMemorySize() {
        if (!externalMemoryAvailable()) {
            // -1 tells unmounted storage apart from a real size of 0.
            return -1;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }

    public static long getTotalExternalMemorySize() {
        if (!externalMemoryAvailable()) {
            return -1;
        }
        File path = Environment.getExternalStorageDirectory();
        StatFs stat = new StatFs(path.getPath());
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }
}
