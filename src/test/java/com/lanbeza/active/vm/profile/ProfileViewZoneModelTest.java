/*
 * Drives ProfileViewZoneModel the way the zone page does and checks the change in three places:
 * the profile on the server, the profile row in the local database, and the first command recorded
 * by DeviceCommandRecorder. The rider and their profile come from
 * ProfileAboutMeViewModelTest.riderWithProfile. Every server check polls with NetTestSupport.until
 * because the uploads run asynchronously.
 */
package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.account.LoginRepository;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Editing the zones: the new heart-rate maximum and power zones are stored, uploaded and sent. */
@RunWith(RobolectricTestRunner.class)
public class ProfileViewZoneModelTest {

    @Test
    public void heartRateAndPowerZonesAreStoredUploadedAndSent() throws Exception {
        LoginRepository repository = ProfileAboutMeViewModelTest.riderWithProfile();
        DeviceCommandRecorder device = new DeviceCommandRecorder();
        ProfileViewZoneModel viewModel = new ProfileViewZoneModel();
        viewModel.loginRepository = repository;
        BaseViewModel_MembersInjector.injectLoginRepository(viewModel, repository);
        // Device commands go to the recorder's repository, so they can be read back from
        // device.commands.
        viewModel.bleRepository = device.repository;

        // What the zone page does after the rider picks MHR 185.
        viewModel.setMhrBaseValue(185);
        // getBaseCmdJsonArray(34, 1, 0) builds the command array, and 185 is appended as its last
        // element before addReq queues it. The last assertion reads that last element back.
        viewModel.addReq(viewModel.getBaseCmdJsonArray(34, 1, 0).put(185));
        viewModel.startSyncSettings(false);
        // MHR is stored on the server as a list whose first element is the chosen maximum.
        NetTestSupport.until(() -> ProfileAboutMeViewModelTest.serverProfile().getZones().getMhr().get(0) == 185);

        // ... and after moving the FTP zone bounds (percent of FTP).
        ArrayList<Integer> percents = new ArrayList<>(Arrays.asList(0, 55, 75, 90, 105, 120, 150));
        viewModel.setFtpZoneList(percents);
        // Index 2 is the upper bound of the first FTP zone, so it reaches 55 once the new bounds
        // have been uploaded.
        NetTestSupport.until(() -> ProfileAboutMeViewModelTest.serverProfile().getZones().getFtp().get(2) == 55);

        List<Integer> ftp = ProfileAboutMeViewModelTest.serverProfile().getZones().getFtp();
        // Seven bounds become seven low/high pairs. Neighbouring zones share a bound, and the top
        // zone ends at 65535, the largest uint16. For example 0,55,75,...,150 gives 0-55, 55-75,
        // ..., 150-65535 at indices 1 to 14, and index 0 is not checked.
        assertEquals(Arrays.asList(0, 55, 55, 75, 75, 90, 90, 105, 105, 120, 120, 150, 150, 65535), ftp.subList(1, 15));
        AccountUserProfile stored = NetTestSupport.onWorker(repository::getUserProfileByUserIdSync);
        assertEquals(185, (int) stored.getZones().getMhr().get(0));
        // Index 12 is the high bound of the sixth zone, 150, which shows the local copy holds the
        // same pair layout as the server.
        assertEquals(150, (int) stored.getZones().getFtp().get(12));

        NetTestSupport.until(() -> device.commands.size() >= 1);
        JSONArray sent = device.commands.get(0);
        // The device received the MHR command queued above, ending in 185.
        assertEquals(185, sent.getInt(sent.length() - 1));
    }
}
