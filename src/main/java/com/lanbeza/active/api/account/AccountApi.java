package com.lanbeza.active.api.account;

import com.lanbeza.active.api.account.vo.AccountLoginVo;
import com.lanbeza.active.api.account.vo.AccountLogoutResponse;
import com.lanbeza.active.api.account.vo.AccountUserIdResponse;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.AccountUserProfile;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Url;

/**
 * Account, token, profile and device binding. Signed-in calls send the user id and token as the
 * X-User-Id and X-Auth-Token headers. Errors answer {"status": "error", "message": ...}.
 */
public interface AccountApi {

    /**
     * Sign in. 404 "User not found", 401 "Incorrect password".
     */
    @POST("api/v1/login")
    Call<AccountUserIdResponse> getUserId(@Body AccountLoginVo body);

    /**
     * Sign up; the server mails a confirmation link to the address.
     */
    @POST("api/v1/users")
    Call<ResponseBody> createUserAccount(@Body AccountLoginVo body);

    @GET("api/v1/me")
    Call<AccountUserInfo> getUserInfo(@Header("X-User-Id") String userId,
                                      @Header("X-Auth-Token") String token);

    /**
     * Replaces the value at key (a dotted path such as "services.strava") with the JSON body.
     */
    @PUT("api/v1/me/{key}")
    Call<ResponseBody> setUserInfo(@Header("X-User-Id") String userId,
                                   @Header("X-Auth-Token") String token,
                                   @Body RequestBody body,
                                   @Path("key") String key);

    /**
     * 404 with message "no such key" while the account has no profile.
     */
    @GET("api/v1/profile")
    Call<AccountUserProfile> getUserProfile(@Header("X-User-Id") String userId,
                                            @Header("X-Auth-Token") String token);

    /**
     * Body {"data": {fields}}: the given fields replace those stored.
     */
    @PUT("api/v1/profile")
    Call<ResponseBody> setUserProfile(@Header("X-User-Id") String userId,
                                      @Header("X-Auth-Token") String token,
                                      @Body RequestBody body);

    @POST("api/v1/logout")
    Call<AccountLogoutResponse> logout(@Header("X-User-Id") String userId,
                                       @Header("X-Auth-Token") String token);

    /**
     * Sets the sign-in address (unconfirmed) and mails it a confirmation link.
     */
    @FormUrlEncoded
    @PUT("api/v1/me/email")
    Call<ResponseBody> updateEmail(@Header("X-User-Id") String userId,
                                   @Header("X-Auth-Token") String token,
                                   @Field("email") String email);

    @FormUrlEncoded
    @PUT("api/v1/me/password")
    Call<ResponseBody> changePassword(@Header("X-User-Id") String userId,
                                      @Header("X-Auth-Token") String token,
                                      @Field("oldPassword") String oldPassword,
                                      @Field("newPassword") String newPassword);

    /**
     * Mails a password-reset link to the address.
     */
    @FormUrlEncoded
    @POST("api/v1/password/forgot")
    Call<ResponseBody> forgotPassword(@Header("X-User-Id") String userId,
                                      @Header("X-Auth-Token") String token,
                                      @Field("email") String email);

    @DELETE("api/v1/me/services/{service}")
    Call<ResponseBody> unbindService(@Header("X-User-Id") String userId,
                                     @Header("X-Auth-Token") String token,
                                     @Path("service") String service);

    /**
     * {"uuid": ..., "owner": userId of the account the device is bound to, or ""}.
     */
    @GET("api/v1/devices/{uuid}")
    Call<ResponseBody> checkUuid(@Header("X-User-Id") String userId,
                                 @Header("X-Auth-Token") String token,
                                 @Path("uuid") String uuid);

    /**
     * Binds the device to this account, taking it from any other.
     */
    @PUT("api/v1/devices/{uuid}")
    Call<ResponseBody> overwriteUuid(@Header("X-User-Id") String userId,
                                     @Header("X-Auth-Token") String token,
                                     @Path("uuid") String uuid);

    @DELETE("api/v1/devices/{uuid}")
    Call<ResponseBody> deleteUuid(@Header("X-User-Id") String userId,
                                  @Header("X-Auth-Token") String token,
                                  @Path("uuid") String uuid);

    @DELETE("api/v1/me")
    Call<ResponseBody> deleteUserAccount(@Header("X-User-Id") String userId,
                                         @Header("X-Auth-Token") String token);

    /**
     * Extends the token's life: {"status": "success", "data": {"authToken", "expiresAt"}}.
     */
    @POST("api/v1/token/refresh")
    Call<ResponseBody> refreshToken(@Header("X-User-Id") String userId,
                                    @Header("X-Auth-Token") String token);

    @GET
    Call<ResponseBody> getAnnouncement(@Url String url);
}
