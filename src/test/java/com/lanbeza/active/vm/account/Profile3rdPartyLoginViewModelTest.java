/*
 * Signs in to Ride with GPS through the view model against the test server, first with the right
 * password and then with a wrong one. It reads the boolean result from LiveData and checks the
 * user id stored in the profile.
 */
package com.lanbeza.active.vm.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.lifecycle.MutableLiveData;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.repo.profile.Connect3rdPartyRepository;
import com.lanbeza.active.utils.ProfileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Linking Ride with GPS by signing in to it: its user id is kept on the phone. */
@RunWith(RobolectricTestRunner.class)
public class Profile3rdPartyLoginViewModelTest {

    /**
     * The LiveData is cleared first, so the wait ends on the new result and not on one left from
     * an earlier call.
     */
    private static Boolean next(MutableLiveData<Boolean> liveData) throws Exception {
        liveData.setValue(null);
        NetTestSupport.until(() -> liveData.getValue() != null);
        return liveData.getValue();
    }

    @Test
    public void signingInKeepsTheUserIdAndAWrongPasswordIsRefused() throws Exception {
        // Starts the stub server that the repository's requests go to.
        NetTestSupport.server();
        ProfileUtil.getInstance().set("rideWithGpsUserId", "");
        Profile3rdPartyLoginViewModel viewModel = new Profile3rdPartyLoginViewModel();
        // The repository is set by hand here.
        viewModel.connect3rdPartyRepository = new Connect3rdPartyRepository();
        String email = NetTestSupport.newEmail();

        viewModel.getRideWithGpsUserId(email, "ride-pass");
        assertTrue(next(viewModel.getIsGetRideWithGpsUserIdLiveData()));
        String userId = (String) ProfileUtil.getInstance().get("rideWithGpsUserId");
        assertFalse(userId.isEmpty());

        ProfileUtil.getInstance().set("rideWithGpsUserId", "");
        viewModel.getRideWithGpsUserId(email, "not-the-pass");
        assertFalse(next(viewModel.getIsGetRideWithGpsUserIdLiveData()));
        assertEquals("", ProfileUtil.getInstance().get("rideWithGpsUserId"));
    }
}
