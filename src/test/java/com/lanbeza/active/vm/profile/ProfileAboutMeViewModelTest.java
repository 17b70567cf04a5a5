package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.api.account.vo.AccountUserProfile;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.utils.AppUnitUtil;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
        DeviceCommandRecorder device = new DeviceCommandRecorder();
        ProfileAboutMeViewModel viewModel = new ProfileAboutMeViewModel();
        viewModel.loginRepository = repository;
        viewModel.bleRepository = device.repository;

        viewModel.loadUserProfileFromDb();
        AccountUserProfile profile = NetTestSupport.await(viewModel.getLoadProfileLiveDataForProfilePage());
        viewModel.accountUserProfile = profile;

        // What the About me rows do once the rider has picked each value.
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

        JSONArray weight = viewModel.getBaseCmdJsonArray(30, 1, 1);
        weight.put(72.5d);
        weight.put(AppUnitUtil.kilogramToLb(72.5f));
        viewModel.addReq(weight);
        JSONArray date = new JSONArray().put(1985).put(4).put(20);
        viewModel.addReq(viewModel.getBaseCmdJsonArray(30, 1, 2).put(date));
        viewModel.startSyncSettings(false);

        NetTestSupport.until(() -> {
            AccountUserProfile p = serverProfile();
            return "Anna".equals(p.getNickName()) && "1985/04/20".equals(p.getBirthday())
                    && p.getHeight() == 182f && p.getWeight() == 72.5f;
        });
        assertEquals("1985/04/20", birthday);
        // Female is 0 on the phone and the other way round on the server.
        assertEquals(profile.transGenderToServer(0), serverProfile().getGender());

        AccountUserProfile stored = NetTestSupport.onWorker(repository::getUserProfileByUserIdSync);
        assertEquals("Anna", stored.getNickName());
        assertEquals(72.5f, stored.getWeight(), 0.001f);
        assertEquals(182f, stored.getHeight(), 0.001f);
        assertEquals(0, stored.getGender());
        assertEquals("Anna", ProfileUtil.getInstance().get("nickName"));

        NetTestSupport.until(() -> device.commands.size() >= 1);
        assertNotNull(device.commands.get(0));
        assertEquals(72.5d, device.commands.get(0).getDouble(device.commands.get(0).length() - 2), 0.001);
    }
}
