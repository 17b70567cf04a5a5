package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.bleplugin.DeviceSupportFeature;
import com.lanbeza.active.repo.BleRepoImpl;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.service.BleService;
import com.lanbeza.active.service.DeviceLinkTestSupport;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.ProfileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import devicesim.SimulatedBikeComputer;
import devicesim.SimulatedRadio;

/** Editing About me: each field is kept on the phone, sent to the server and to the device. */
@RunWith(RobolectricTestRunner.class)
public class ProfileAboutMeViewModelTest {

    static AccountUserProfile serverProfile() throws Exception {
        return ApiService.getInstance().getAccountApi().getUserProfile(
                ProfileUtil.getInstance().getPrefString("userId"),
                ProfileUtil.getInstance().getPrefString("com.lanbeza.active.loginToken")).execute().body();
    }

    /** A signed-in rider with the default profile stored and uploaded, as after sign-up. */
    static LoginRepository riderWithProfile() throws Exception {
        NetTestSupport.server();
        NetTestSupport.signedInRider();
        LoginRepository repository = new LoginRepository();
        repository.createDefaultUserProfileToDb("Rider");
        assertTrue(NetTestSupport.await(repository.isSetUserProfileSuccessLiveData()));
        NetTestSupport.until(() -> NetTestSupport.onWorker(repository::getUserProfileByUserIdSync) != null);
        return repository;
    }

    @Test
    public void editedFieldsAreStoredUploadedAndSentToTheDevice() throws Exception {
        LoginRepository repository = riderWithProfile();
        DeviceLinkTestSupport link = new DeviceLinkTestSupport();
        // the device's answers reach the queue as they reach a SyncBLEActivity's view model
        ProfileAboutMeViewModel viewModel = new ProfileAboutMeViewModel() {{ registerBLESyncReceiver(link.app); }};
        viewModel.loginRepository = repository;
        viewModel.bleRepository = new BleRepoImpl();

        viewModel.loadUserProfileFromDb();
        AccountUserProfile profile = NetTestSupport.await(viewModel.getLoadProfileLiveDataForProfilePage());
        viewModel.accountUserProfile = profile;

        // What the About me rows do once the rider has picked each value, the device away.
        profile.setNickName("Anna");
        viewModel.updateNickname();
        String birthday = viewModel.toBirthday(1985, 3, 20);
        profile.setBirthday(birthday);
        viewModel.updateBirthday();
        profile.setGender(viewModel.findIdxInStringArray(viewModel.Genders[0], viewModel.Genders));
        viewModel.updateGender();
        profile.setHeight(182f);
        profile.setHeight_I(AppUnitUtil.centimeterToInch(182f));
        viewModel.updateHeight();
        profile.setWeight(72.5f);
        profile.setWeight_I(AppUnitUtil.kilogramToLb(72.5f));
        viewModel.updateWeight();
        NetTestSupport.until(() -> {
            AccountUserProfile p = serverProfile();
            return "Anna".equals(p.getNickName()) && "1985/04/20".equals(p.getBirthday())
                    && p.getHeight() == 182f && p.getWeight() == 72.5f;
        });

        // Back with the device, the page opens: it reads the device's profile and compares; the
        // app's newer profile goes to the device (BleService) until the page is told it is done.
        SimulatedBikeComputer sim = SimulatedRadio.bikeComputer();
        link.connectChosen(sim);
        boolean[] done = {false};
        ContextCompat.registerReceiver(link.app, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                done[0] = true;
            }
        }, new IntentFilter(BleService.SERVICE_PROFILE_SYNC_PHASE_2_APP_TO_DEV_COMPLETE), ContextCompat.RECEIVER_NOT_EXPORTED);
        for (int item : new int[]{3, 2, 0, 1}) {
            viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 0, item));
        }
        if (DeviceSupportFeature.GET_PROFILE_TIME) {
            viewModel.addReq(viewModel.getBaseCmdJsonArray(83, 0, null));
        }
        viewModel.startSyncSettings(false);
        try {
            link.pumpUntil("device profile read", () -> Boolean.TRUE.equals(viewModel.getProfileAlreadyGetLive().getValue()));
            viewModel.compareDeviceAndLocal();
            link.pumpUntil("profile sent to the device", () -> done[0]);
        } finally {
            link.close();
        }

        assertEquals("1985/04/20", birthday);
        // Female is 0 on the phone and the other way round on the server.
        assertEquals(profile.transGenderToServer(0), serverProfile().getGender());

        AccountUserProfile stored = NetTestSupport.onWorker(repository::getUserProfileByUserIdSync);
        assertEquals("Anna", stored.getNickName());
        assertEquals(72.5f, stored.getWeight(), 0.001f);
        assertEquals(182f, stored.getHeight(), 0.001f);
        assertEquals(0, stored.getGender());
        assertEquals("Anna", ProfileUtil.getInstance().get("nickName"));

        // what the device now keeps (metric and imperial, the month 1-based)
        ByteBuffer height = ByteBuffer.wrap(sim.getUserSetting(0)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(182f, height.getFloat(), 0.001f);
        assertEquals(AppUnitUtil.centimeterToInch(182f), height.getFloat(), 0.001f);
        ByteBuffer weight = ByteBuffer.wrap(sim.getUserSetting(1)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(72.5f, weight.getFloat(), 0.001f);
        assertEquals(AppUnitUtil.kilogramToLb(72.5f), weight.getFloat(), 0.001f);
        ByteBuffer day = ByteBuffer.wrap(sim.getUserSetting(2)).order(ByteOrder.LITTLE_ENDIAN);
        assertEquals(1985, day.getShort());
        assertEquals(4, day.get());
        assertEquals(20, day.get());
        assertEquals(0, sim.getUserSetting(3)[0]);
        // the stored zones go with them: the MHR base (cmd 34, item 0)
        assertEquals(173, ByteBuffer.wrap(sim.getSetting(34, 0), 1, 2).order(ByteOrder.LITTLE_ENDIAN).getShort());
    }
}
