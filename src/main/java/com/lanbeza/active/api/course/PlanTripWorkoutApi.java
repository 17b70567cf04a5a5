/*
 * Declares Retrofit calls that move route and workout files between app and server: multipart
 * uploads and updates, listings by user or by device uuid, downloads, and deletion. Only the
 * /api/files listing, the /api/files delete and one download overload send the X-User-Id and
 * X-Auth-Token headers; the others carry no auth headers. Paths start with a slash, so Retrofit
 * resolves them from the base URL's host root and ignores any path in the base URL. Each call
 * returns an unexecuted Call with a raw ResponseBody.
 */
package com.lanbeza.active.api.course;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public interface PlanTripWorkoutApi {

    /**
     * Updates an existing route by routeId with PUT, while uploadPlanTripFitToServer sends a new
     * one with POST to the same /route/upload/ path under a userId.
     */
    @Multipart
    @PUT("/route/upload/{routeId}")
    Call<ResponseBody> updatePlanTripToServer(@Path("routeId") String routeId,
                                              @Part MultipartBody.Part file,
                                              @PartMap Map<String, RequestBody> option);

    @Multipart
    @POST("/route/upload/{userId}")
    Call<ResponseBody> uploadPlanTripFitToServer(@Path("userId") String userId,
                                                 @Part MultipartBody.Part file,
                                                 @PartMap Map<String, RequestBody> option);

    @GET
    Call<ResponseBody> downloadFit(@Url String url);

    @GET("/api/files")
    Call<ResponseBody> getPlanTripWorkoutList(@Header("X-User-Id") String userId,
                                              @Header("X-Auth-Token") String userToken);

    /**
     * Overloaded by the one-argument downloadFitWithDynamicUrl below; this version adds the user
     * id and token headers.
     */
    @GET
    Call<ResponseBody> downloadFitWithDynamicUrl(@Header("X-User-Id") String userId,
                                                 @Header("X-Auth-Token") String userToken,
                                                 @Url String fullUrl);

    @DELETE("/api/files")
    Call<ResponseBody> deletePlanTrip(@Header("X-User-Id") String userId,
                                      @Header("X-Auth-Token") String userToken,
                                      @Query("id") String id);

    @Multipart
    @PUT("/workout/upload/{routeId}")
    Call<ResponseBody> updateWorkoutToServer(@Path("routeId") String routeId,
                                             @Part MultipartBody.Part file,
                                             @PartMap Map<String, RequestBody> option);

    @Multipart
    @POST("/workout/upload/{userId}")
    Call<ResponseBody> uploadWorkoutFitToServer(@Path("userId") String userId,
                                                @Part MultipartBody.Part file,
                                                @PartMap Map<String, RequestBody> option);

    @GET("/device/dlist/{uuid}")
    Call<ResponseBody> getPlanTripWorkoutListByUuid(@Path("uuid") String uuid);

    @GET("/device/wlist/{uuid}")
    Call<ResponseBody> getBrytonWorkoutListByUuid(@Path("uuid") String uuid);

    /**
     * Declares the same request as downloadFit.
     */
    @GET
    Call<ResponseBody> downloadFitWithDynamicUrl(@Url String fullUrl);

    /**
     * Overloads uploadPlanTripFitToServer on the same POST path, sending route, provider and info
     * as three named parts instead of a PartMap.
     */
    @Multipart
    @POST("/route/upload/{userId}")
    Call<ResponseBody> uploadPlanTripFitToServer(@Path("userId") String userId,
                                                 @Part MultipartBody.Part file,
                                                 @Part("route") RequestBody route,
                                                 @Part("provider") RequestBody provider,
                                                 @Part("info") RequestBody info);
}
