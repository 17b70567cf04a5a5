/*
 * Tests that Profile3rdPartyViewModel uploads a synced ride to a linked Strava account on the stub
 * server, refreshing the token once after the first upload is refused.
 * ResultSyncInfoViewModelTest.linkStrava links the account, syncedRide writes a ride FIT file
 * where the app keeps it, next waits for a fresh LiveData result, and stravaUploads reads the
 * stub's upload list directly. The test moves the server clock forward to expire the token, sees
 * the refusal, refreshes the token, stores it on the server, reloads the user info and waits until
 * the local database holds the new token before uploading again.
 */
package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.R;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.bleplugin.ParserUtil;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.vm.base.Sync;
import com.lanbeza.stub.server.StubServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import devicesim.RideFitFactory;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** A synced ride sent to a linked service, with one token refresh when the token has expired. */
@RunWith(RobolectricTestRunner.class)
public class Profile3rdPartyViewModelTest {
    /**
     * The ride's start time in seconds; it sets both the file id and the ride's timestamps.
     */
    private static final long START = 1_700_000_000L;

    private static Profile3rdPartyViewModel newViewModel() {
        Profile3rdPartyViewModel viewModel = new Profile3rdPartyViewModel();
        viewModel.loginRepository = new LoginRepository();
        viewModel.connect3rdPartyRepository = new Connect3rdPartyRepository();
        return viewModel;
    }

    /** A ride synced from the device: its FIT file where the app keeps it; returns its file id. */
    private static String syncedRide() throws Exception {
        // The file id is START formatted by ParserUtil, and the file is saved as <fileId>.fit.
        String fileId = ParserUtil.fileIdToFormatString(START);
        // Rides live under files/<userId>/fit.
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(),
                ProfileUtil.getInstance().get("userId") + File.separator + "fit");
        // Passes whether the folder already existed or was just created.
        assertTrue(dir.isDirectory() || dir.mkdirs());
        Files.write(new File(dir, fileId + ".fit").toPath(), RideFitFactory.ride(START, 0, 120, 25.03, 121.56, 7));
        return fileId;
    }

    private static String next(MutableLiveData<String> liveData) throws Exception {
        // Both uploads report on the same LiveData, so clearing it first makes sure the value read
        // is the new result, not the one left from before.
        liveData.setValue(null);
        NetTestSupport.until(() -> liveData.getValue() != null);
        return liveData.getValue();
    }

    private static JSONArray stravaUploads(StubServer server, String accessToken) throws Exception {
        // Asks the stub's upload list for this athlete, with the token sent as a Bearer header.
        String body = new OkHttpClient().newCall(new Request.Builder().url(server.url() + "strava/api/uploads")
                .header("Authorization", "Bearer " + accessToken).build()).execute().body().string();
        return new JSONArray(body);
    }

    @Test
    public void aRideIsUploadedToLinkedStravaAfterOneTokenRefresh() throws Exception {
        StubServer server = NetTestSupport.server();
        NetTestSupport.signedInRider();
        AccountUserInfo linked = ResultSyncInfoViewModelTest.linkStrava(ResultSyncInfoViewModelTest.newViewModel());
        String oldToken = linked.getServices().getStrava().getAccessToken();
        // The stand-in's Strava athlete is shared by the tests of one run.
        int before = stravaUploads(server, oldToken).length();
        String fileId = syncedRide();

        Profile3rdPartyViewModel viewModel = newViewModel();
        viewModel.loadActivity3rdPartyList();
        viewModel.init2UploadState(new Sync(R.drawable.icon_3_rd_party_strava, "Strava", "strava"));
        // 7 × 3600 × 1000 = 25,200,000 ms, seven hours; after this the stub refuses the old token.
        server.advanceClock(7L * 3600 * 1000);
        viewModel.uploadActivity2Strava(oldToken, fileId, "Morning ride");
        assertEquals(Connect3rdPartyRepository.RESULT_TOKEN_REFUSED, next(viewModel.getUpload2StravaLiveData()));

        // The refresh uses the refresh token kept from linking.
        assertTrue(viewModel.refreshStravaToken(linked.getServices().getStrava().getRefreshToken()));
        // Only Strava was linked, so the Komoot refresh returns false.
        assertFalse(viewModel.refreshKomootToken("any"));
        // The new token must be stored on the server before the user info is reloaded from it.
        assertTrue(NetTestSupport.await(viewModel.getToken2ServerLiveData()).result());
        viewModel.getUserInfo();
        assertTrue(NetTestSupport.await(viewModel.isUserInfoSuccessLiveData()));
        LoginRepository repository = viewModel.loginRepository;
        // The database is written on a worker thread, so the test reads it through onWorker until
        // the stored token differs from the old one.
        NetTestSupport.until(() -> !oldToken.equals(NetTestSupport.onWorker(repository::getUserInfoFromDb)
                .getServices().getStrava().getAccessToken()));
        String newToken = NetTestSupport.onWorker(repository::getUserInfoFromDb).getServices().getStrava().getAccessToken();
        assertNotEquals(oldToken, newToken);

        viewModel.uploadActivity2Strava(newToken, fileId, "Morning ride");
        assertEquals(Connect3rdPartyRepository.RESULT_OK, next(viewModel.getUpload2StravaLiveData()));
        JSONArray uploads = stravaUploads(server, newToken);
        // The athlete's upload list is shared across the run, so the count is checked against
        // before, and the new upload is at index before.
        assertEquals(before + 1, uploads.length());
        assertEquals("Morning ride", uploads.getJSONObject(before).getString("name"));
        assertEquals("fit", uploads.getJSONObject(before).getString("data_type"));
    }
}
