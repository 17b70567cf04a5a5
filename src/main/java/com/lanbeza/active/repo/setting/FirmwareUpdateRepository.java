package com.lanbeza.active.repo.setting;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.ErrorUtils;
import com.lanbeza.active.api.setting.FirmwareApi;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Device firmware and the language packs that some devices load from the phone, as the cloud
 * offers them.
 */
@Singleton
public class FirmwareUpdateRepository {
    static final String TAG = "FirmwareUpdateRepo";
    /** No answer from the server. */
    public static final int ERROR_NO_RESPONSE = -1;

    /**
     * One language pack: its key (language), the device firmware version it belongs to, the pack
     * text, or, when the download failed, an error code (the HTTP status, or -1 without answer).
     */
    public static class SptLanguagePack {
        private final String key;
        private final String version;
        private final String languagePack;
        private final Integer errorCode;

        public SptLanguagePack(String key, String version, String languagePack, Integer errorCode) {
            this.key = key;
            this.version = version;
            this.languagePack = languagePack;
            this.errorCode = errorCode;
        }

        public String getKey() {
            return key;
        }

        public String getVersion() {
            return version;
        }

        public String getLanguagePack() {
            return languagePack;
        }

        public Integer getErrorCode() {
            return errorCode;
        }
    }

    private final FirmwareApi api;
    private final MutableLiveData<String> sptLanguageListLiveData = new MutableLiveData<>();
    private final MutableLiveData<SptLanguagePack> sptLanguagePackLiveData = new MutableLiveData<>();
    private final MutableLiveData<JSONObject> latestFirmwareLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> firmwareDownloadLiveData = new MutableLiveData<>();

    @Inject
    public FirmwareUpdateRepository() {
        api = ApiService.getInstance().getFirmwareApi();
    }

    /**
     * Comma-separated language keys ("en,de,fr"), or "" when the server has none or did not
     * answer.
     */
    public MutableLiveData<String> getSptLanguageListLiveData() {
        return sptLanguageListLiveData;
    }

    public MutableLiveData<SptLanguagePack> getSptLanguagePackLiveData() {
        return sptLanguagePackLiveData;
    }

    /**
     * The server's newest firmware of a model ({"model", "version", "files": [{"name", "url",
     * "size"}]}), or {"code", "message"} when there is none or no answer came (code -1).
     */
    public MutableLiveData<JSONObject> getLatestFirmwareLiveData() {
        return latestFirmwareLiveData;
    }

    /**
     * True once every file of downloadFirmware is written, false when one fails.
     */
    public MutableLiveData<Boolean> getFirmwareDownloadLiveData() {
        return firmwareDownloadLiveData;
    }

    public void getSptLanguageList(String model, String version) {
        api.getLanguageList(model, version).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String list = "";
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        JSONArray languages = new JSONObject(response.body().string()).getJSONArray("languages");
                        StringBuilder sb = new StringBuilder();
                        for (int i = 0; i < languages.length(); i++) {
                            if (sb.length() > 0) {
                                sb.append(',');
                            }
                            sb.append(languages.getString(i));
                        }
                        list = sb.toString();
                    } catch (IOException | JSONException e) {
                        Log.d(TAG, "getSptLanguageList: " + e.getMessage());
                    }
                } else {
                    Log.d(TAG, "getSptLanguageList: HTTP " + response.code() + " " + ErrorUtils.getErrorBodyMessage(response));
                }
                sptLanguageListLiveData.postValue(list);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sptLanguageListLiveData.postValue("");
            }
        });
    }

    public void getSptLanguagePack(String model, String version, String lang) {
        api.getLanguagePack(model, version, lang).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        String pack = response.body().string();
                        sptLanguagePackLiveData.postValue(new SptLanguagePack(lang, version, pack, null));
                        return;
                    } catch (IOException e) {
                        Log.d(TAG, "getSptLanguagePack: " + e.getMessage());
                    }
                }
                sptLanguagePackLiveData.postValue(new SptLanguagePack(lang, null, null, response.code()));
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                sptLanguagePackLiveData.postValue(new SptLanguagePack(lang, null, null, ERROR_NO_RESPONSE));
            }
        });
    }

    public void getLatestFirmware(String model) {
        api.getLatestFirmware(model).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                JSONObject result = new JSONObject();
                try {
                    if (response.isSuccessful() && response.body() != null) {
                        result = new JSONObject(response.body().string());
                    } else {
                        result.put("code", response.code());
                        result.put("message", ErrorUtils.getErrorBodyMessage(response));
                    }
                } catch (IOException | JSONException e) {
                    try {
                        result.put("code", ERROR_NO_RESPONSE);
                        result.put("message", e.getMessage());
                    } catch (JSONException ignored) {
                        // Both keys are plain values.
                    }
                }
                latestFirmwareLiveData.postValue(result);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                JSONObject result = new JSONObject();
                try {
                    result.put("code", ERROR_NO_RESPONSE);
                    result.put("message", t.getMessage());
                } catch (JSONException ignored) {
                    // Both keys are plain values.
                }
                latestFirmwareLiveData.postValue(result);
            }
        });
    }

    /**
     * Downloads every file of a getLatestFirmware answer into dir, one after the other, keeping
     * their names, on a worker thread; the outcome goes to
     * getFirmwareDownloadLiveData.
     */
    public void downloadFirmware(JSONObject firmware, File dir) {
        new Thread(() -> {
            boolean ok = true;
            try {
                JSONArray files = firmware.getJSONArray("files");
                if (!dir.exists() && !dir.mkdirs()) {
                    ok = false;
                }
                for (int i = 0; ok && i < files.length(); i++) {
                    JSONObject file = files.getJSONObject(i);
                    Response<ResponseBody> response = api.download(file.getString("url")).execute();
                    if (!response.isSuccessful() || response.body() == null) {
                        ok = false;
                        break;
                    }
                    File target = new File(dir, new File(file.getString("name")).getName());
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(target)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) > 0) {
                            out.write(buffer, 0, n);
                        }
                    }
                }
            } catch (IOException | JSONException e) {
                Log.d(TAG, "downloadFirmware: " + e.getMessage());
                ok = false;
            }
            firmwareDownloadLiveData.postValue(ok);
        }).start();
    }
}
