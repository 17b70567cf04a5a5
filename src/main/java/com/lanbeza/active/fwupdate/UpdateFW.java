package com.lanbeza.active.fwupdate;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.lanbeza.active.repo.setting.FirmwareUpdateRepository;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the server for firmware newer than a device's and downloads it. Set dirPath (the folder
 * FirmwareUtil.CreateFirmwareFolder gives), then hand over the device string
 * "UD<uuid>.IV<firmware>.MN<model>.CP<capability>."; the listener hears the server's version and
 * then the outcome: No_Files_Update when the device is current (or the server has nothing for the
 * model), Download_Files_Finished once the parts are in dirPath/<uuid> and dirPath/update.ini is
 * written, Download_Files_Failed or Check_Failed otherwise. Callbacks come on the main thread.
 */
public class UpdateFW {
    static final String TAG = "UpdateFW";

    public enum UPDATEFW {
        No_Files_Update,
        Download_Files_Finished,
        Download_Files_Failed,
        Check_Failed
    }

    public interface OnUpdateStateListener {
        void fwUpdateState(UPDATEFW updatefw);

        void latestVersion(String firmwareVersion);
    }

    private static final Pattern DEVICE_INFO = Pattern.compile("^UD(.*?)\\.IV(.*?)\\.MN(.*?)\\.CP(.*?)\\.?$");

    public String dirPath;
    public String uuid = "";
    public String firmware = "";
    public String modelName = "";
    public String capability = "";

    private final OnUpdateStateListener listener;
    private final FirmwareUpdateRepository repository;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public UpdateFW(OnUpdateStateListener listener) {
        this(listener, new FirmwareUpdateRepository());
    }

    public UpdateFW(OnUpdateStateListener listener, FirmwareUpdateRepository repository) {
        this.listener = listener;
        this.repository = repository;
    }

    /**
     * Reads the device string and starts the check. A string that does not parse, or has no model,
     * reports Check_Failed.
     */
    public void setDeviceInfoString(String deviceInfoString) {
        Matcher m = DEVICE_INFO.matcher(deviceInfoString == null ? "" : deviceInfoString);
        if (!m.matches() || m.group(3).isEmpty() || "null".equals(m.group(3))) {
            Log.d(TAG, "setDeviceInfoString: cannot read " + deviceInfoString);
            report(UPDATEFW.Check_Failed);
            return;
        }
        uuid = m.group(1);
        firmware = m.group(2);
        modelName = m.group(3);
        capability = m.group(4);
        checkLatestFirmware();
    }

    private void checkLatestFirmware() {
        observeOnce(repository.getLatestFirmwareLiveData(), this::onLatestFirmware);
        repository.getLatestFirmware(modelName);
    }

    private void onLatestFirmware(JSONObject latest) {
        if (latest == null || !latest.has("version")) {
            int code = latest == null ? FirmwareUpdateRepository.ERROR_NO_RESPONSE : latest.optInt("code", FirmwareUpdateRepository.ERROR_NO_RESPONSE);
            // The server answers 404 when it has no firmware for the model: nothing to update.
            report(code == 404 ? UPDATEFW.No_Files_Update : UPDATEFW.Check_Failed);
            return;
        }
        String version = latest.optString("version");
        if (listener != null) {
            listener.latestVersion(version);
        }
        if (compareVersion(version, firmware) <= 0) {
            report(UPDATEFW.No_Files_Update);
            return;
        }
        if (dirPath == null) {
            report(UPDATEFW.Download_Files_Failed);
            return;
        }
        File dir = FirmwareUtil.getFirmwareFolderByUuid(dirPath, uuid);
        // Parts of an older package must not be sent with the new one.
        File[] old = dir.listFiles();
        if (old != null) {
            for (File f : old) {
                f.delete();
            }
        }
        observeOnce(repository.getFirmwareDownloadLiveData(), ok -> {
            if (Boolean.TRUE.equals(ok) && writeUpdateIni(latest)) {
                report(UPDATEFW.Download_Files_Finished);
            } else {
                report(UPDATEFW.Download_Files_Failed);
            }
        });
        repository.downloadFirmware(latest, dir);
    }

    /**
     * The update command a cable update copies to the device beside the parts: model, version and
     * the part files.
     */
    private boolean writeUpdateIni(JSONObject latest) {
        StringBuilder sb = new StringBuilder();
        sb.append("[Update]\n");
        sb.append("Model=").append(latest.optString("model", modelName)).append('\n');
        sb.append("Version=").append(latest.optString("version")).append('\n');
        sb.append("Uuid=").append(uuid).append('\n');
        JSONArray files = latest.optJSONArray("files");
        StringBuilder names = new StringBuilder();
        for (int i = 0; files != null && i < files.length(); i++) {
            try {
                if (names.length() > 0) {
                    names.append(',');
                }
                names.append(new File(files.getJSONObject(i).getString("name")).getName());
            } catch (JSONException e) {
                Log.d(TAG, "writeUpdateIni: " + e.getMessage());
            }
        }
        sb.append("Files=").append(names).append('\n');
        try (OutputStream out = new FileOutputStream(new File(dirPath, FirmwareUtil.UPDATE_INI))) {
            out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            Log.d(TAG, "writeUpdateIni: " + e.getMessage());
            return false;
        }
    }

    /**
     * Compares dotted versions number by number ("1.10.2" > "1.9"); text other than digits
     * separates numbers. A missing version is the oldest.
     */
    public static int compareVersion(String a, String b) {
        String[] pa = a == null ? new String[0] : a.replaceAll("[^0-9]+", ".").replaceAll("^\\.|\\.$", "").split("\\.");
        String[] pb = b == null ? new String[0] : b.replaceAll("[^0-9]+", ".").replaceAll("^\\.|\\.$", "").split("\\.");
        int n = Math.max(pa.length, pb.length);
        for (int i = 0; i < n; i++) {
            long va = i < pa.length && !pa[i].isEmpty() ? Long.parseLong(pa[i]) : 0;
            long vb = i < pb.length && !pb[i].isEmpty() ? Long.parseLong(pb[i]) : 0;
            if (va != vb) {
                return va < vb ? -1 : 1;
            }
        }
        return 0;
    }

    private void report(UPDATEFW state) {
        mainHandler.post(() -> {
            if (listener != null) {
                listener.fwUpdateState(state);
            }
        });
    }

    /** The repository answers through LiveData; the first value after the call is the answer. */
    private <T> void observeOnce(MutableLiveData<T> liveData, Observer<T> onValue) {
        mainHandler.post(() -> liveData.observeForever(new Observer<T>() {
            @Override
            public void onChanged(T value) {
                liveData.removeObserver(this);
                onValue.onChanged(value);
            }
        }));
    }
}
