/*
 * Tests ResultSyncInfoViewModel linking and unlinking third-party services against the test
 * server. To link, the Strava sign-in page is fetched over HTTP and the authorization code is cut
 * out of its redirect. The view model trades the code for tokens, and the refreshed user info in
 * the local database is polled until the service appears or disappears. Failure paths use a bad
 * code and a service that was never linked. Ride with GPS unlinking only clears a local preference
 * and leaves the server unbind LiveData unset. linkStrava and newViewModel are also used by
 * ThirdPartyAutoUploadTest.
 */
package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.utils.ProfileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Linking a third-party service to the account and unlinking it. */
@RunWith(RobolectricTestRunner.class)
public class ResultSyncInfoViewModelTest {

    /**
     * Both repositories the linking code uses are set directly. Tests take a fresh instance when
     * earlier LiveData values would otherwise be read back.
     */
    static ResultSyncInfoViewModel newViewModel() {
        ResultSyncInfoViewModel viewModel = new ResultSyncInfoViewModel();
        viewModel.loginRepository = new LoginRepository();
        viewModel.connect3rdPartyRepository = new Connect3rdPartyRepository();
        return viewModel;
    }

    /** What the login web view does: open the sign-in page and take the code it redirects with. */
    static String signInCode(String authUrl, String redirectUrl) throws Exception {
        // The auth URL goes through ApiService.resolveUrl before OkHttp fetches it, and the whole
        // page body is read as a string.
        String page = new OkHttpClient().newCall(new Request.Builder().url(ApiService.resolveUrl(authUrl)).build())
                .execute().body().string();
        // The redirect URL is quoted so its dots and slashes match literally. The code runs up to
        // the next double quote or ampersand, so a page holding url=<redirect>?code=abc123&state=x
        // yields abc123.
        Matcher m = Pattern.compile("url=" + Pattern.quote(redirectUrl) + "\\?code=([^\"&]+)").matcher(page);
        // On failure the whole page becomes the assertion message.
        assertTrue(page, m.find());
        return m.group(1);
    }

    static AccountUserInfo storedUserInfo(LoginRepository repository) throws Exception {
        return NetTestSupport.onWorker(repository::getUserInfoFromDb);
    }

    /** Links Strava through the view model; returns the stored athlete tokens' owner. */
    static AccountUserInfo linkStrava(ResultSyncInfoViewModel viewModel) throws Exception {
        String code = signInCode(viewModel.getStravaAuthCodeUrl(), viewModel.redirectUrl);
        viewModel.getTokenByCode("strava", code);
        // The view model reports the code exchange through its service-update LiveData, which must
        // be true before user info is refreshed.
        assertTrue(NetTestSupport.await(viewModel.getUpdateService2ServerSuccessLiveData()));
        viewModel.getUserInfo();
        assertTrue(NetTestSupport.await(viewModel.isUserInfoSuccessLiveData()));
        // Each level is checked for null because the row, its services object or the Strava entry
        // may not be written yet when polling starts.
        NetTestSupport.until(() -> {
            AccountUserInfo info = storedUserInfo(viewModel.loginRepository);
            return info != null && info.getServices() != null && info.getServices().getStrava() != null;
        });
        // The row is read once more after the wait and returned whole, so callers can take the
        // athlete id and access token from it.
        return storedUserInfo(viewModel.loginRepository);
    }

    @Test
    public void stravaIsLinkedAndUnlinked() throws Exception {
        NetTestSupport.server();
        // This is NetTestSupport's own signed-in rider, not the one from ProfileTestSupport.
        NetTestSupport.signedInRider();
        ResultSyncInfoViewModel viewModel = newViewModel();

        AccountUserInfo linked = linkStrava(viewModel);
        assertTrue(linked.getServices().getStrava().getId() != 0);
        // A real link must carry both a non-zero athlete id and a non-empty access token.
        assertFalse(linked.getServices().getStrava().getAccessToken().isEmpty());

        viewModel.unbindService("strava");
        assertTrue(NetTestSupport.await(viewModel.isUnbindServiceSuccessLiveData()));
        // A new view model is used because the old one's user-info LiveData already holds true
        // from the linking.
        viewModel = newViewModel();
        viewModel.getUserInfo();
        assertTrue(NetTestSupport.await(viewModel.isUserInfoSuccessLiveData()));
        LoginRepository repository = viewModel.loginRepository;
        // Unlinking only counts once the refreshed local row no longer has a Strava entry.
        NetTestSupport.until(() -> storedUserInfo(repository).getServices().getStrava() == null);
    }

    @Test
    public void aRefusedCodeLinksNothingAndUnlinkingAnUnlinkedServiceFails() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        ResultSyncInfoViewModel viewModel = newViewModel();

        viewModel.getTokenByCode("komoot", "not-a-code");
        // A code the server refuses leaves the update LiveData false.
        assertFalse(NetTestSupport.await(viewModel.getUpdateService2ServerSuccessLiveData()));

        viewModel.unbindService("komoot");
        assertFalse(NetTestSupport.await(viewModel.isUnbindServiceSuccessLiveData()));
        // Unlinking a service that was never linked fails, and the server's error text reaches the
        // account error LiveData.
        assertEquals("Service not linked", NetTestSupport.await(viewModel.getLiveAccountErrorResponse()).getMessage());
    }

    @Test
    public void rideWithGpsIsUnlinkedOnThisPhoneOnly() {
        // No server is started here, because this path only changes the local preference.
        ProfileUtil.getInstance().set("rideWithGpsUserId", "500001");
        ResultSyncInfoViewModel viewModel = newViewModel();
        viewModel.unbindService("ridewithgps");
        // The value is read directly without awaiting, so the Ride with GPS unbind has already
        // been reported when unbindService returns.
        assertTrue(viewModel.isRideWithGpsUnBindSuccessLiveData().getValue());
        assertEquals("", ProfileUtil.getInstance().get("rideWithGpsUserId"));
        // The server unbind LiveData was never set, which shows no request was made.
        assertNull(viewModel.isUnbindServiceSuccessLiveData().getValue());
    }
}
