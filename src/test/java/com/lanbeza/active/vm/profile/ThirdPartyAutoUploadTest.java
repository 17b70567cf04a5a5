package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.stub.server.StubServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import devicesim.RideFitFactory;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Auto-sync on: once Strava is linked, a ride the app syncs to the account's cloud is passed on
 * to Strava by the cloud (the switch of ResultSyncInfoActivity is the link itself).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAutoUploadTest {

    @Test
    public void aSyncedRideReachesLinkedStrava() throws Exception {
        StubServer server = NetTestSupport.server();
        NetTestSupport.signedInRider();
        AccountUserInfo linked = ResultSyncInfoViewModelTest.linkStrava(ResultSyncInfoViewModelTest.newViewModel());

        // The stand-in's Strava athlete is shared by the tests of one run.
        int before = stravaUploads(server, linked).length();
        long start = 1_700_100_000L;
        byte[] fit = RideFitFactory.ride(start, 0, 300, 25.03, 121.56, 3);
        Map<String, RequestBody> fields = new HashMap<>();
        fields.put("name", RequestBody.create(MediaType.parse("text/plain"), "Evening ride"));
        fields.put("localStartTime", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(start)));
        Response<ResponseBody> uploaded = ApiService.getInstance().getBrytonActivityApi().uploadActivity(
                ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken"),
                MultipartBody.Part.createFormData("fit", "ride.fit", RequestBody.create(MediaType.parse("application/octet-stream"), fit)),
                fields).execute();
        assertTrue(uploaded.isSuccessful());

        JSONArray uploads = stravaUploads(server, linked);
        assertEquals(before + 1, uploads.length());
        assertEquals("Evening ride", uploads.getJSONObject(uploads.length() - 1).getString("name"));
    }

    private static JSONArray stravaUploads(StubServer server, AccountUserInfo linked) throws Exception {
        return new JSONArray(new OkHttpClient().newCall(new Request.Builder().url(server.url() + "strava/api/uploads")
                .header("Authorization", "Bearer " + linked.getServices().getStrava().getAccessToken()).build())
                .execute().body().string());
    }
}
