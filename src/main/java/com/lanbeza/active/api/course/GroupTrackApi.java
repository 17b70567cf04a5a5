/*
 * Declares Retrofit calls for groups: creating a group, adding and paging members, deleting it,
 * and sending and reading member coordinate reports, either current or as paged history. Each
 * method returns an unexecuted Call that the caller must execute or enqueue, and each sends the
 * user id and the auth token as the X-User-Id and X-Auth-Token headers. Request and response
 * bodies are raw OkHttp bodies, so encoding and parsing are left to callers. Paths have no leading
 * slash, so Retrofit resolves them under the base URL's path.
 */
package com.lanbeza.active.api.course;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * putCreateGroup fills the X-User-Id header from its devUuid argument, the same header the other
 * methods fill from userId.
 */
public interface GroupTrackApi {
    //===================Group CRUD

    @POST("api/v2/groups")
        //建立 group	POST /api/v2/groups
    Call<ResponseBody> putCreateGroup(
            @Header("X-User-Id") String devUuid,
            @Header("X-Auth-Token") String cred,
            @Body RequestBody route
    );

    @PUT("api/v2/groups/{groupId}/operation")
        //加 group member  PUT /api/v2/groups/{groupId}/operation
    Call<ResponseBody> putGroupMember(
            @Header("X-User-Id") String userId,
            @Header("X-Auth-Token") String cred,
            @Path("groupId") String groupId,
            @Body RequestBody route
    );

    /**
     * Retrofit leaves out a query parameter whose value is null, so passing null for skip or limit
     * drops it from the URL.
     */
    @GET("api/v2/groups/{groupId}/operation")
        //抓 group member 資料   GET /api/v2/groups/{groupId}/operation?skip=&limit=
    Call<ResponseBody> getGroupMember(
            @Header("X-User-Id") String userId,
            @Header("X-Auth-Token") String cred,
            @Path("groupId") String groupId,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );

    /**
     * Sends two credentials: the token in the X-Auth-Token header and the creator argument as the
     * cred query parameter.
     */
    @DELETE("api/v2/groups/{groupId}")
   //刪除 group	DELETE /api/v2/groups/{groupId}?cred=
    Call<ResponseBody> deleteGroupInfo(
            @Header("X-User-Id") String userId,
            @Header("X-Auth-Token") String cred,
            @Path("groupId") String groupId,
            @Query("cred") String creator
    );

    @PUT("api/v2/report/{groupId}")
   //更新 member 坐标资料	PUT /api/v2/report/{groupId}
    Call<ResponseBody> putGroupReport(
            @Header("X-User-Id") String userId,
            @Header("X-Auth-Token") String cred,
            @Path("groupId") String groupId,
            @Body RequestBody route
    );

    @GET("api/v2/groups/{groupId}")
        //抓某个 group 的资料       GET /api/v2/groups/{groupId}
    Call<ResponseBody> getGroupInfo(
            @Header("X-User-Id") String userId,
            @Header("X-Auth-Token") String cred,
            @Path("groupId") String groupId
    );

    @GET("api/v2/report/{groupId}/current")
        //抓 group current 的所有成员的坐标資料 GET /api/v2/report/{groupId}/current
    Call<ResponseBody> getGroupMemberCurrent(
            @Header("X-User-Id") String userId,
            @Header("X-Auth-Token") String cred,
            @Path("groupId") String groupId
    );

    /**
     * Declares the same PUT on api/v2/report/{groupId} as putGroupReport, so both methods send an
     * identical request.
     */
    @PUT("api/v2/report/{groupId}")
        //更新 member 坐标资料  PUT /api/v2/report/{groupId}
    Call<ResponseBody> putGroupLatLng(
            @Header("X-User-Id") String userId,
            @Header("X-Auth-Token") String cred,
            @Path("groupId") String groupId,
            @Body RequestBody route
    );

    @GET("api/v2/report/{groupId}/history")
        //抓 group 的坐标资料重播   GET /api/v2/report/{groupId}/history?skip=&limit=
    Call<ResponseBody> getGroupHistory(
            @Header("X-User-Id") String userId,
            @Header("X-Auth-Token") String cred,
            @Path("groupId") String groupId,
            @Query("skip") Integer skip,
            @Query("limit") Integer limit
    );

}
