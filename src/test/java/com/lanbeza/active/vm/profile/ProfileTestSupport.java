/*
 * Creates an account on the test server and signs the app in with it. It calls the account API
 * directly with Retrofit's blocking execute() rather than going through the app's repositories.
 * signedInRider needs NetTestSupport.server() to have run first. canSignIn is used afterwards to
 * ask whether the server still accepts a password.
 */
package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountLoginVo;
import com.lanbeza.active.api.account.vo.AccountUserIdResponse;
import com.lanbeza.active.utils.ProfileUtil;

import retrofit2.Response;

/** A rider signed in on the stand-in server with a known e-mail and password. */
final class ProfileTestSupport {
    /**
     * One password shared by every rider created here, so tests can sign in again or confirm a
     * password without keeping it themselves.
     */
    static final String PASSWORD = "secret-1";

    private ProfileTestSupport() {
    }

    /** Returns the e-mail of a new account, signed in as LoginRepository.login does. */
    static String signedInRider() throws Exception {
        String email = NetTestSupport.newEmail();
        AccountLoginVo vo = new AccountLoginVo();
        vo.setEmail(email);
        vo.setPassword(PASSWORD);
        assertTrue(ApiService.getInstance().getAccountApi().createUserAccount(vo).execute().isSuccessful());
        // getUserId both checks the credentials and returns the user id with an auth token.
        Response<AccountUserIdResponse> login = ApiService.getInstance().getAccountApi().getUserId(vo).execute();
        assertTrue(login.isSuccessful());
        // These two preferences, the user id and the login token, are what the tests rely on as
        // the signed-in state.
        ProfileUtil.getInstance().set("userId", login.body().getData().getUserId());
        ProfileUtil.getInstance().set("com.lanbeza.active.loginToken", login.body().getData().getAuthToken());
        return email;
    }

    static boolean canSignIn(String email, String password) throws Exception {
        AccountLoginVo vo = new AccountLoginVo();
        vo.setEmail(email);
        vo.setPassword(password);
        // A refused sign-in returns false, because Retrofit reports non-2xx answers as
        // unsuccessful responses. Only transport failures throw.
        return ApiService.getInstance().getAccountApi().getUserId(vo).execute().isSuccessful();
    }
}
