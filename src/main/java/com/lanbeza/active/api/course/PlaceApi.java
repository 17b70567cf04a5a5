/*
 * Declares three Retrofit calls whose address the caller supplies through @Url, so an absolute URL
 * replaces the base URL; gpx2TurnByTurnJson also sets the content-type header and posts the given
 * body.
 */
package com.lanbeza.active.api.course;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface PlaceApi {


    //根據 Textsearch 的input，返回place列表
    @GET()
    Call<ResponseBody> searchPoiUseTextSearch(@Url String url);

    @GET
    Call<ResponseBody> getTurnByTurn(@Url String url);


    @POST()
    Call<ResponseBody> gpx2TurnByTurnJson(
            @Url String url
            , @Header("content-type") String contentType
            , @Body RequestBody route
    );
}
