/*
 * Retrofit interface for Strava requests. Each call takes its full URL per call and returns the
 * raw body. The trip and upload calls also send an Authorization header value that the caller
 * supplies.
 */
package com.lanbeza.active.api.profile;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Url;

public interface StravaApi {

    /**
     * No body or query parameters are declared, so any token parameters must already be in the
     * URL, as with getToken below.
     */
    @POST
    Call<ResponseBody> refreshToken(@Url String url);

    @POST
    Call<ResponseBody> getToken(@Url String url);

    @GET
    Call<ResponseBody> getPlanTripList(@Url String url, @Header("Authorization") String auth);

    @GET
    Call<ResponseBody> getPlanTrip(@Url String url, @Header("Authorization") String auth);

    /**
     * Sends the file part plus the data_type and name text parts as one multipart POST to the
     * given URL.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadActivity(@Url String url,
                                      @Header("Authorization") String auth,
                                      @Part MultipartBody.Part filePart,
                                      @Part("data_type") RequestBody dataType,
                                      @Part("name") RequestBody name);

}
