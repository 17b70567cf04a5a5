package com.lanbeza.active.repo.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.api.account.vo.Strava;
import com.lanbeza.active.utils.ProfileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Linking Strava through its sign-in page, and refreshing its tokens on the account. */
@RunWith(RobolectricTestRunner.class)
public class Connect3rdPartyRepositoryTest {

    private static AccountUserInfo userInfo() throws Exception {
        return ApiService.getInstance().getAccountApi().getUserInfo(
                ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken")).execute().body();
    }

    @Test
    public void stravaIsLinkedAndItsTokenRefreshed() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        String page = ApiService.resolveUrl(Connect3rdPartyRepository.getAuthorizeUrl("strava", "https://app.example/done"));
        String html = new Scanner(((HttpURLConnection) new URL(page).openConnection()).getInputStream()).useDelimiter("\\A").next();
        Matcher code = Pattern.compile("code=([A-Za-z0-9]+)").matcher(html);
        assertTrue(code.find());
        Connect3rdPartyRepository repository = new Connect3rdPartyRepository();

        repository.getTokenByCode("strava", code.group(1));
        Connect3rdPartyRepository.Token2ServerResult linked = NetTestSupport.await(repository.getToken2ServerLiveData());
        assertTrue(linked.result());
        assertEquals("strava", linked.name());
        Strava strava = userInfo().getServices().getStrava();
        assertTrue(strava.getId() > 0);

        repository = new Connect3rdPartyRepository();
        repository.refreshStravaToken(strava.getRefreshToken());
        assertTrue(NetTestSupport.await(repository.getToken2ServerLiveData()).result());
        assertNotEquals(strava.getAccessToken(), userInfo().getServices().getStrava().getAccessToken());

        repository = new Connect3rdPartyRepository();
        repository.refreshStravaToken(strava.getRefreshToken());
        assertEquals(false, NetTestSupport.await(repository.getToken2ServerLiveData()).result());
    }
}
