package com.lanbeza.active.api.result;

import androidx.lifecycle.LiveData;

import com.lanbeza.active.api.ApiResponse;
import com.lanbeza.active.db.result.entity.ActivityEntity;

import java.util.List;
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

/**
 * Recorded rides kept on the server. The list returns the activities changed since a time (UTC
 * seconds); a deleted one comes back once more with the name "_deleted".
 */
public interface BrytonActivityApi {

    @GET("api/v1/activities")
    Call<List<ActivityEntity>> getActivityListFromServer(@Header("X-User-Id") String userId,
                                                         @Header("X-Auth-Token") String token,
                                                         @Query("since") int since,
                                                         @Query("limit") int limit);

    @GET("api/v1/activities")
    LiveData<ApiResponse<List<ActivityEntity>>> getActivityList(@Header("X-User-Id") String userId,
                                                                @Header("X-Auth-Token") String token,
                                                                @Query("since") int since,
                                                                @Query("limit") int limit);

    /**
     * The FIT file of the activity.
     */
    @GET("api/v1/activities/{id}/fit")
    Call<ResponseBody> getActivityFit(@Header("X-User-Id") String userId,
                                      @Header("X-Auth-Token") String token,
                                      @Path("id") String id);

    @GET
    Call<ResponseBody> downloadFitWithDynamicUrl(@Header("X-User-Id") String userId,
                                                 @Header("X-Auth-Token") String token,
                                                 @Url String url);

    @PUT("api/v1/activities/{id}/name")
    Call<ResponseBody> editActivityName(@Header("X-User-Id") String userId,
                                        @Header("X-Auth-Token") String token,
                                        @Path("id") String id,
                                        @Query("name") String name);

    @DELETE("api/v1/activities/{id}")
    Call<ResponseBody> deleteActivity(@Header("X-User-Id") String userId,
                                      @Header("X-Auth-Token") String token,
                                      @Path("id") String id);

    /**
     * Uploads a ride's FIT file (part "fit"); optional text parts "name" and "localStartTime"
     * (seconds, the file id the device gave it). Answers {"fileid": id of the activity}.
     */
    @Multipart
    @POST("api/v1/activities")
    Call<ResponseBody> uploadActivity(@Header("X-User-Id") String userId,
                                      @Header("X-Auth-Token") String token,
                                      @Part MultipartBody.Part fit,
                                      @PartMap Map<String, RequestBody> options);

    /**
     * Reports a FIT file the app could not read: part "track" with text parts "name" and "info".
     * Answers {"fileid": ...}.
     */
    @Multipart
    @POST("api/v1/activities/log/{userId}")
    Call<ResponseBody> uploadActivityLogToServer(@Path("userId") String userId,
                                                 @Part MultipartBody.Part track,
                                                 @PartMap Map<String, RequestBody> options);
}
