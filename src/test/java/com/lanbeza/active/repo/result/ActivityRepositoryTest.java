/*
 * Checks that ActivityRepository keeps the local ride table in step with the server, including
 * removing a ride the server has deleted. A ride is uploaded through the activity API with the
 * signed-in rider's token. The repository then syncs from a list timestamp of 0. The ride is
 * deleted on the server, and a second sync runs from a recent timestamp. The ride must then drop
 * out of the local table. Database reads run through NetTestSupport.onWorker, and waits poll with
 * NetTestSupport.until.
 */
package com.lanbeza.active.repo.result;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.db.AppDatabase;
import com.lanbeza.active.db.result.entity.ActivityEntity;
import com.lanbeza.active.fit.SampleRideFit;
import com.lanbeza.active.utils.AppContextUtil;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/** The ride list kept in step with the server, and a ride's FIT file fetched from it. */
@RunWith(RobolectricTestRunner.class)
public class ActivityRepositoryTest {

    /** Uploads a ride the way the device sync does; returns its id. */
    private static String uploadRide(String userId, byte[] fit, long localStartTime) throws Exception {
        // The upload is authorised with the login token kept in preferences, so a rider must
        // already be signed in when this is called.
        String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
        // The FIT bytes go as a multipart part named fit whose file name is the start time plus
        // .fit, for example 1700128800.fit.
        MultipartBody.Part part = MultipartBody.Part.createFormData("fit", localStartTime + ".fit",
                RequestBody.create(MediaType.parse("application/octet-stream"), fit));
        Map<String, RequestBody> fields = new HashMap<>();
        // The same start time is also sent as a plain-text form field beside the file.
        fields.put("localStartTime", RequestBody.create(MediaType.parse("text/plain"), String.valueOf(localStartTime)));
        String body = ApiService.getInstance().getBrytonActivityApi().uploadActivity(userId, token, part, fields)
                .execute().body().string();
        // The server's JSON answer carries the new ride's id under fileid; if that key is absent,
        // getString throws and the test fails.
        return new JSONObject(body).getString("fileid");
    }

    /**
     * Looks a ride up by id in the local database off the calling thread; null means no row holds
     * it.
     */
    private static ActivityEntity stored(String id) throws Exception {
        return NetTestSupport.onWorker(() ->
                AppDatabase.getInstance(AppContextUtil.get()).brytonActivityDao().loadActivityById(id));
    }

    @Test
    public void aRideDeletedOnTheServerLeavesOnTheNextSync() throws Exception {
        NetTestSupport.server();
        String userId = NetTestSupport.signedInRider();
        // A sample FIT ride is built and uploaded with a local start time of 1700128800.
        String id = uploadRide(userId, SampleRideFit.create(1700100000L, 900, 25.0, 121.5), 1700128800L);
        ProfileUtil.getInstance().set("activityListTimestamp", 0);
        ActivityRepository repository = new ActivityRepository();
        repository.getActivityListFromServer();
        // await takes the LiveData's value, which must be 2 after the first sync.
        assertEquals(2, (int) NetTestSupport.await(repository.getActivityListCountLive()));
        // The count can be published before the uploaded ride's row is written, so the row is
        // polled for.
        NetTestSupport.until(() -> stored(id) != null);

        String token = ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken");
        assertTrue(ApiService.getInstance().getBrytonActivityApi().deleteActivity(userId, token, id).execute().isSuccessful());
        // The list timestamp becomes one minute before now, in whole seconds cast to int. A sync
        // from this recent point must still remove the deleted ride.
        ProfileUtil.getInstance().set("activityListTimestamp", (int) (System.currentTimeMillis() / 1000) - 60);
        repository.getActivityListFromServer();
        // The count is awaited only to let the second sync run; its value is not checked.
        NetTestSupport.await(repository.getActivityListCountLive());

        // The row's removal is polled for first, then asserted once more.
        NetTestSupport.until(() -> stored(id) == null);
        assertNull(stored(id));
    }
}
