package com.lanbeza.active.api.course;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * Live tracking on top of the group endpoints (GroupTrackApi): a live track is a group with the
 * rider as its only reporter. This adds sending its link by e-mail.
 */
public interface LiveTrackApi {

    /**
     * Body {"to": [addresses], "link": share link}; answers {"result": number of mails sent}.
     */
    @POST("api/v2/groups/{groupId}/mail")
    Call<ResponseBody> sendMail(@Header("X-User-Id") String userId,
                                @Header("X-Auth-Token") String token,
                                @Path("groupId") String groupId,
                                @Body RequestBody body);
}
