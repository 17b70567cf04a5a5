package com.lanbeza.active.api.setting;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Device firmware and the language packs of the devices that load them from the phone.
 */
public interface FirmwareApi {

    /**
     * Newest firmware of a model: {"model", "version", "files": [{"name", "url", "size"}]}, 404
     * when the server has none.
     */
    @GET("api/v1/firmware/{model}")
    Call<ResponseBody> getLatestFirmware(@Path("model") String model);

    @Streaming
    @GET
    Call<ResponseBody> download(@Url String url);

    /**
     * {"model", "version", "languages": ["en", "de", ...]}.
     */
    @GET("api/v1/langpacks/{model}/{version}")
    Call<ResponseBody> getLanguageList(@Path("model") String model, @Path("version") String version);

    /**
     * The language pack text.
     */
    @GET("api/v1/langpacks/{model}/{version}/{lang}")
    Call<ResponseBody> getLanguagePack(@Path("model") String model,
                                       @Path("version") String version,
                                       @Path("lang") String lang);
}
