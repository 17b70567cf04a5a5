package com.lanbeza.active.api.profile;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Part;
import retrofit2.http.Url;

/**
 * The other third-party services (TrainingPeaks, Relive, Today's Plan, Selfloops, Komoot) and the
 * route helpers (elevation, climbs), all by full URL: OAuth token requests as forms, reads with a
 * bearer token, FIT uploads as multipart and JSON posts.
 */
public interface ThirdPartyApi {

    @FormUrlEncoded
    @POST
    Call<ResponseBody> postForm(@Url String url, @FieldMap Map<String, String> fields);

    @GET
    Call<ResponseBody> get(@Url String url, @Header("Authorization") String auth);

    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url,
                              @Header("Authorization") String auth,
                              @Part MultipartBody.Part file,
                              @PartMap Map<String, RequestBody> fields);

    @POST
    Call<ResponseBody> postJson(@Url String url, @Body RequestBody body);
}
