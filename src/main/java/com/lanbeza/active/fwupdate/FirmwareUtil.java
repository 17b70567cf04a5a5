package com.lanbeza.active.fwupdate;

import android.content.Context;

import com.lanbeza.active.bleplugin.SampleGattAttributes;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Where downloaded firmware lives: files/Firmware/<uuid>/ holds the part files of the newest
 * package for one device, files/Firmware/update.ini the update command that a cable update copies
 * to the device with them. In folder names a space is stored as "+" (the cable copy looks folders
 * up that way).
 */
public class FirmwareUtil {
    public static final String FIRMWARE_FOLDER = "Firmware";
    public static final String UPDATE_INI = "update.ini";

    /**
     * The part a file of a package is, by its name: {name keyword, content type, ini name}. The
     * first keyword the lower-case file name contains decides; a file matching none is the main
     * image (SEND_FILE_TYPE_FW_OS). The ini names are the short names the package-info command
     * (53) carries, "D" for the device language as the language-pack path uses.
     */
    private static final Object[][] PARTS = {
            {"boot", SampleGattAttributes.SEND_FILE_TYPE_FW_BOOT_LOADER, "B"},
            {"notify", SampleGattAttributes.SEND_FILE_TYPE_FW_NOTIFICATION_LANG, "N"},
            {"lang", SampleGattAttributes.SEND_FILE_TYPE_FW_DEVICE_LANG, "D"},
            {"bt", SampleGattAttributes.SEND_FILE_TYPE_FW_BLUETOOTH, "C"},
            {"timezone", SampleGattAttributes.SEND_FILE_TYPE_FW_TIME_ZONE, "T"},
    };
    private static final String OS_INI_NAME = "A";

    /**
     * Makes files/Firmware when missing and returns its path.
     */
    public static String CreateFirmwareFolder(Context context) {
        File dir = new File(context.getFilesDir(), FIRMWARE_FOLDER);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * The device's firmware folder relative to the files folder, starting with a separator, e.g.
     * "/Firmware/1234".
     */
    public static String getFirmwareFolderByUuidNoRoot(String uuid) {
        return File.separator + FIRMWARE_FOLDER + File.separator + folderName(uuid);
    }

    /**
     * The device's firmware folder under dirPath (the folder CreateFirmwareFolder returns).
     */
    public static File getFirmwareFolderByUuid(String dirPath, String uuid) {
        return new File(dirPath, folderName(uuid));
    }

    public static File getFirmwareFolderByUuid(Context context, String uuid) {
        return new File(context.getFilesDir() + getFirmwareFolderByUuidNoRoot(uuid));
    }

    /**
     * The downloaded file of the device's package with that name (it may not exist).
     */
    public static File getUpdateFileByFileName(Context context, String uuid, String fileName) {
        return new File(getFirmwareFolderByUuid(context, uuid), fileName);
    }

    /**
     * The parts of the downloaded package of a device, in content-type order (main image first).
     * Empty when nothing is downloaded.
     */
    public static List<FwPackageInfo> loadPackageInfo(Context context, String uuid) {
        List<FwPackageInfo> list = new ArrayList<>();
        File[] files = getFirmwareFolderByUuid(context, uuid).listFiles();
        if (files == null) {
            return list;
        }
        Arrays.sort(files);
        for (File file : files) {
            if (file.isFile()) {
                list.add(new FwPackageInfo(file.getName(), getContentTypeByFileName(file.getName()),
                        getIniNameByFileName(file.getName()), (int) file.length()));
            }
        }
        Collections.sort(list, (a, b) -> Integer.compare(a.contentType, b.contentType));
        return list;
    }

    public static int getContentTypeByFileName(String fileName) {
        Object[] part = findPart(fileName);
        return part == null ? SampleGattAttributes.SEND_FILE_TYPE_FW_OS : (int) part[1];
    }

    public static String getIniNameByFileName(String fileName) {
        Object[] part = findPart(fileName);
        return part == null ? OS_INI_NAME : (String) part[2];
    }

    private static Object[] findPart(String fileName) {
        String name = fileName == null ? "" : fileName.toLowerCase(Locale.ROOT);
        for (Object[] part : PARTS) {
            if (name.contains((String) part[0])) {
                return part;
            }
        }
        return null;
    }

    private static String folderName(String uuid) {
        return (uuid == null || uuid.isEmpty() ? "unknown" : uuid).replace(" ", "+");
    }
}
