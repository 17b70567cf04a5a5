/*
 * Exercises LoginRepository against the StubServer. Each test signs up and signs in a fresh email,
 * then calls one repository method and awaits the LiveData that method posts to. Results are
 * checked in two places: ProfileUtil preferences (userId, loginTokenUpdateTime, nickName) and the
 * Room user profile table.
 */
package com.lanbeza.active.repo.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.account.dao.UserProfileDao;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.stub.server.StubServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;


/** Sign-up, sign-in, token refresh and the profile, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginRepositoryTest {

    /**
     * Sign-up must succeed before login is tried. Returns the userId that the login left in the
     * preferences.
     */
    private static String signUpAndIn(LoginRepository repository, String email) {
        repository.sign(email, "pass-word");
        assertTrue(NetTestSupport.await(repository.isSignSuccessLiveData()));
        repository.login(email, "pass-word");
        assertTrue(NetTestSupport.await(repository.isLoginSuccessLiveData()));
        return ProfileUtil.getInstance().getPrefString("userId");
    }

    @Test
    public void refreshingKeepsTheTokenAliveAndRenewsItsTime() throws Exception {
        NetTestSupport.server();
        LoginRepository repository = new LoginRepository();
        signUpAndIn(repository, NetTestSupport.newEmail());
        // Setting the time to 1 means a successful refresh can only be shown by a larger value.
        ProfileUtil.getInstance().set("loginTokenUpdateTime", 1L);

        repository.refreshToken();
        JSONObject result = NetTestSupport.await(repository.getRefreshTokenLiveData());

        assertTrue(result.getBoolean("successful"));
        assertTrue((long) ProfileUtil.getInstance().get("loginTokenUpdateTime") > 1L);
    }

    @Test
    public void anExpiredTokenCannotBeRefreshed() {
        StubServer server = NetTestSupport.server();
        // The 60-second lifetime applies only while signing in. The finally block restores 30 days
        // even if sign-in throws, so later tests get long-lived tokens. The product
        // 30*24*3600*1000 is 2,592,000,000 ms, which is above the int maximum, so the leading 30L
        // keeps the arithmetic in long.
        server.setTokenLifetime(60_000);
        LoginRepository repository;
        try {
            repository = new LoginRepository();
            signUpAndIn(repository, NetTestSupport.newEmail());
        } finally {
            server.setTokenLifetime(30L * 24 * 3600 * 1000);
        }
        // Moving the server clock 120 seconds, twice the lifetime, leaves the token expired.
        server.advanceClock(120_000);
        ProfileUtil.getInstance().set("loginTokenUpdateTime", 1L);

        repository.refreshToken();
        JSONObject result = NetTestSupport.await(repository.getRefreshTokenLiveData());

        // The default of true makes a missing field fail the assertion instead of passing it.
        assertFalse(result.optBoolean("successful", true));
        assertEquals("You must be logged in to do this.", result.optString("errorMsg"));
        // A failed refresh leaves the stored update time untouched at 1.
        assertEquals(1L, (long) ProfileUtil.getInstance().get("loginTokenUpdateTime"));
    }

    @Test
    public void aSavedProfileLoadsBack() throws Exception {
        NetTestSupport.server();
        LoginRepository repository = new LoginRepository();
        signUpAndIn(repository, NetTestSupport.newEmail());

        // Before any profile has been saved, the server answers 404 with "no such key", and that
        // answer is passed through in the result JSON.
        repository.getUserProfile();
        JSONObject missing = NetTestSupport.await(repository.getUserProfileForLoginResultLiveData());
        assertEquals(404, missing.getInt("code"));
        assertEquals("no such key", missing.getString("message"));

        AccountUserProfile profile = new AccountUserProfile();
        profile.setUserId(ProfileUtil.getInstance().getPrefString("userId"));
        profile.setNickName("Hill Climber");
        profile.setWeight(64.5f);
        profile.setBirthday("1988/02/29");
        profile.setGender(0);
        UserProfileDao dao = AppDatabase.getInstance(AppContextUtil.get()).userProfileDao();
        // The DAO is called on a worker thread because Room refuses queries on the main thread by
        // default.
        NetTestSupport.onWorker(() -> { dao.insert(profile); return null; });
        repository = new LoginRepository();
        repository.setUserProfile(profile);
        assertTrue(NetTestSupport.await(repository.isSetUserProfileSuccessLiveData()));
        // The local rows are removed, so the profile found later must have come back from the
        // server.
        NetTestSupport.onWorker(() -> { dao.deleteAll(); return null; });

        repository = new LoginRepository();
        repository.getUserProfile();
        // After the save, the fetch succeeds with 200 and writes the nickname into the
        // preferences.
        assertEquals(200, NetTestSupport.await(repository.getUserProfileForLoginResultLiveData()).getInt("code"));
        assertEquals("Hill Climber", ProfileUtil.getInstance().getPrefString("nickName"));
        LoginRepository loaded = repository;
        // The profile reaches the database after the LiveData result, so this polls until the
        // synchronous lookup, run off the main thread, finds a row.
        NetTestSupport.until(() -> NetTestSupport.onWorker(loaded::getUserProfileByUserIdSync) != null);
        AccountUserProfile stored = NetTestSupport.onWorker(loaded::getUserProfileByUserIdSync);
        assertNotNull(stored);
        // The float weight is compared with a tolerance of 1e-6.
        assertEquals(64.5f, stored.getWeight(), 1e-6);
        assertEquals("1988/02/29", stored.getBirthday());
        // stored in the phone's form again, not in the server's
        assertEquals(0, stored.getGender());
    }
}
