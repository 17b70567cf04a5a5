/*
 * Retrofit interface for RideWithGPS requests. Every method takes the full URL at call time and
 * returns the raw body unparsed. The user-id call also adds email, password, API key and version
 * as query parameters.
 */
package com.lanbeza.active.api.profile;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface RideWithGpsApi {

    // getUserId
    @GET
    Call<ResponseBody> getUserId(@Url String path, @Query("email") String email,
                                        @Query("password") String password,
                                        @Query("apikey") String apiKey,
                                        @Query("version") String version);

    /**
     * No other parameters are declared, so the caller builds the whole list URL, including any
     * query string.
     */
    @GET
    Call<ResponseBody> getPlanTripList(@Url String url);

    @GET
    Call<ResponseBody> getPlanTrip(@Url String url);

}
