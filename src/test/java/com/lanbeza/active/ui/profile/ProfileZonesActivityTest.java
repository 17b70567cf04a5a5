/*
 * Tests two ways ProfileZonesActivity's sync state can end, through LiveData in
 * ProfileViewZoneModel. Setup signs a rider in against the local server, writes a default profile,
 * and waits until a worker thread can read it back. The first test sets
 * App.syncingProfileDbAndDevice and posts false to the zones-already-got LiveData, expecting the
 * flag to be cleared. The second test only creates the activity, so the profile can be changed
 * before start and resume, and then checks that no progress dialog stays showing.
 */
package com.lanbeza.active.ui.profile;

import static org.junit.Assert.assertFalse;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.App;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.ui.ScreenTestSupport;
import com.lanbeza.active.vm.profile.ProfileViewZoneModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ProfileZonesActivityTest {

    @Before
    public void riderWithProfile() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        LoginRepository repository = LoginRepository.getInstance();
        repository.createDefaultUserProfileToDb("Rider");
        // The profile is written asynchronously. Opening the screen before it can be read would
        // leave the screen with nothing to load.
        NetTestSupport.until(() -> NetTestSupport.onWorker(repository::getUserProfileByUserIdSync) != null);
        ScreenTestSupport.reportCrashes();
    }

    @Test
    public void aDeviceReadEndingWithoutDataLetsTheNextReadRun() throws Exception {
        ProfileZonesActivity zones = ScreenTestSupport.open(ProfileZonesActivity.class, null);
        // a device read under way ends without the zones
        App.syncingProfileDbAndDevice = true;
        // setValue runs observers at once on the test thread, so the flag can be checked right
        // after with no looper idle.
        new ViewModelProvider(zones).get(ProfileViewZoneModel.class).getProfileZoneListAlreadyGetLive().setValue(false);
        assertFalse(App.syncingProfileDbAndDevice);
    }

    @Test
    public void aLoadedProfileNeedingNoDeviceReadClosesTheSpinner() throws Exception {
        // Only create runs here, so the loaded profile can be replaced before start and resume
        // show anything.
        ActivityController<ProfileZonesActivity> controller = Robolectric.buildActivity(ProfileZonesActivity.class).create();
        MutableLiveData<AccountUserProfile> loaded = new ViewModelProvider(controller.get())
                .get(ProfileViewZoneModel.class).getLoadProfileLiveDataForProfilePage();
        // The screen's own profile load has to finish first. Otherwise it could overwrite the
        // value set below.
        NetTestSupport.until(() -> loaded.getValue() != null);
        // the profile as a finished sync reloads it: no device read asked for
        AccountUserProfile profile = loaded.getValue();
        profile.aboutMePageNeedReadDevice = false;
        loaded.setValue(profile);
        controller.start().resume();
        // getLatestDialog is the spinner the screen opened. It must be closed once a profile
        // asking for no device read arrives.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
