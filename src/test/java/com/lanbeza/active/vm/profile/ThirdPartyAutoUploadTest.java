package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserInfo;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.stub.server.StubServer;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Auto-sync on: once Strava is linked, the rides the app syncs from the device to the account's
 * cloud are passed on to Strava by the cloud (the switch of ResultSyncInfoActivity is the link
 * itself).
 */
@RunWith(RobolectricTestRunner.class)
public class ThirdPartyAutoUploadTest {

    @Test
    public void aSyncedRideReachesLinkedStrava() throws Exception {
        DeviceLinkTestSupport link = new DeviceLinkTestSupport();
        try {
            SimulatedBikeComputer bike = SimulatedRadio.bikeComputer();
            StubServer server = NetTestSupport.server();
            NetTestSupport.signedInRider();
            AccountUserInfo linked = ResultSyncInfoViewModelTest.linkStrava(ResultSyncInfoViewModelTest.newViewModel());
            // The stand-in's Strava athlete is shared by the tests of one run.
            int before = stravaUploads(server, linked).length();

            ProfileUtil.getInstance().set("setting_auto_sync_activity", true);
            link.connectChosen(bike);
            link.pumpUntil("sync done", () -> link.last(BleService.SERVICE_UPLOAD_ACTIVITIES_ALL_SUCCESS) != null);

            assertEquals(before + bike.getFiles().size(), stravaUploads(server, linked).length());
        } finally {
            link.close();
        }
    }

    private static JSONArray stravaUploads(StubServer server, AccountUserInfo linked) throws Exception {
        return new JSONArray(new OkHttpClient().newCall(new Request.Builder().url(server.url() + "strava/api/uploads")
                .header("Authorization", "Bearer " + linked.getServices().getStrava().getAccessToken()).build())
                .execute().body().string());
    }
}
