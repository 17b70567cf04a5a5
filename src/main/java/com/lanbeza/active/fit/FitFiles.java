package com.lanbeza.active.fit;

import android.util.Log;

import com.garmin.fit.DateTime;
import com.garmin.fit.Decode;
import com.garmin.fit.FileEncoder;
import com.garmin.fit.FileIdMesg;
import com.garmin.fit.Fit;
import com.garmin.fit.FitRuntimeException;
import com.garmin.fit.MesgListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;

/**
 * Opening, closing and reading the FIT files of BrytonPlanTrip and BrytonWorkout; failures are
 * logged under the caller's tag.
 */
final class FitFiles
{
    /** The FIT manufacturer id of the device's own files. */
    static final int DEVICE_MANUFACTURER = 267;

    private FitFiles()
    {
    }

    /**
     * Opens fileName for writing and writes its file id: one of the device's files of the given
     * type, created at createdSeconds (Unix). Null when the file cannot be opened.
     */
    static FileEncoder open(String tag, String fileName, Fit.ProtocolVersion version, com.garmin.fit.File type, long createdSeconds)
    {
        FileEncoder encoder;
        try {
            encoder = new FileEncoder(new File(fileName), version);
        } catch (FitRuntimeException e) {
            Log.e(tag, "cannot open " + fileName + ": " + e.getMessage());
            return null;
        }
        FileIdMesg fileId = new FileIdMesg();
        fileId.setType(type);
        fileId.setManufacturer(DEVICE_MANUFACTURER);
        fileId.setProduct(0);
        fileId.setSerialNumber(0L);
        fileId.setTimeCreated(time(createdSeconds));
        encoder.write(fileId);
        return encoder;
    }

    /** Closes the file, which writes its data size into the header and the CRC. */
    static void close(String tag, String fileName, FileEncoder encoder)
    {
        try {
            encoder.close();
        } catch (FitRuntimeException e) {
            Log.e(tag, "cannot close " + fileName + ": " + e.getMessage());
        }
    }

    /**
     * Hands every message of fileName to listener. False when the file is missing, cannot be read
     * or is not a valid FIT file.
     */
    static boolean read(String tag, String fileName, MesgListener listener)
    {
        File file = new File(fileName);
        if (!file.exists()) {
            return false;
        }
        try (InputStream in = new FileInputStream(file)) {
            new Decode().read(in, listener);
        } catch (FitRuntimeException | IOException e) {
            Log.e(tag, "cannot decode " + fileName + ": " + e.getMessage());
            return false;
        }
        return true;
    }

    static DateTime time(long unixSeconds)
    {
        return new DateTime(new Date(unixSeconds * 1000L));
    }
}
