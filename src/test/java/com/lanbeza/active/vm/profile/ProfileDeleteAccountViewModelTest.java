/*
 * Tests account deletion through ProfileDeleteAccountViewModel against the test server that
 * NetTestSupport.server() starts. Each test creates and signs in a new rider with
 * ProfileTestSupport, and most then load the account record into the local database. The view
 * model's password check, server deletion and local clearing are then called in turn, and each
 * LiveData result is awaited before the next step. Success is checked in three places: whether the
 * server still accepts the password, the saved user id, and the database row.
 */
package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.base.App;
import com.lanbeza.active.base.BaseViewModel_MembersInjector;
import com.lanbeza.active.repo.account.LoginRepository;
import com.lanbeza.active.repo.course.FileIdHistoryRepository;
import com.lanbeza.active.repo.course.SearchHistoryRepository;
import com.lanbeza.active.repo.notification.NotificationRepository;
import com.lanbeza.active.repo.result.ActivityRepository;
import com.lanbeza.active.repo.setting.DeviceRepository;
import com.lanbeza.active.utils.ProfileUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Deleting the account: confirmed with the password, gone from the server and the phone. */
@RunWith(RobolectricTestRunner.class)
public class ProfileDeleteAccountViewModelTest {

    /**
     * Only loginRepository is set, which is all that checkPassword and deleteAccount use here. The
     * clearing test injects the other repositories itself.
     */
    private static ProfileDeleteAccountViewModel newViewModel() {
        ProfileDeleteAccountViewModel viewModel = new ProfileDeleteAccountViewModel();
        viewModel.loginRepository = new LoginRepository();
        return viewModel;
    }

    /** Reads the account (with its e-mail) into the local DB, as the app does after signing in. */
    private static void storeUserInfo() throws Exception {
        LoginRepository repository = new LoginRepository();
        // getUserInfo only starts an asynchronous fetch. The success LiveData is awaited first,
        // and then the database is polled, because success can be reported before the row is
        // readable.
        repository.getUserInfo();
        assertTrue(NetTestSupport.await(repository.isUserInfoSuccessLiveData()));
        // The database read runs through NetTestSupport.onWorker rather than on the test thread,
        // and is retried until the row exists.
        NetTestSupport.until(() -> NetTestSupport.onWorker(repository::getUserInfoFromDb) != null);
    }

    @Test
    public void theAccountIsDeletedWithTheRightPassword() throws Exception {
        // The server must be up before signedInRider, because that call creates the account over
        // the API.
        NetTestSupport.server();
        String email = ProfileTestSupport.signedInRider();
        // checkPassword needs the stored e-mail. The third test shows that without this step even
        // the right password is refused.
        storeUserInfo();

        ProfileDeleteAccountViewModel viewModel = newViewModel();
        viewModel.checkPassword("not-my-password");
        assertFalse(NetTestSupport.await(viewModel.getPasswordCheckLiveData()));
        // A refused password must leave the account in place, so signing in with the real password
        // still works.
        assertTrue(ProfileTestSupport.canSignIn(email, ProfileTestSupport.PASSWORD));

        // A new view model is used so the password LiveData does not still hold the false from the
        // first check.
        viewModel = newViewModel();
        viewModel.checkPassword(ProfileTestSupport.PASSWORD);
        assertTrue(NetTestSupport.await(viewModel.getPasswordCheckLiveData()));
        viewModel.deleteAccount();
        JSONObject result = NetTestSupport.await(viewModel.getDeleteAccountResultLiveData());
        // The result JSON is passed as the assertion message, so a failed deletion shows what the
        // server answered.
        assertTrue(result.toString(), ProfileDeleteAccountViewModel.isDeleteSuccess(result));
        // The same e-mail and password are now rejected, which shows the account is gone on the
        // server, not just locally.
        assertFalse(ProfileTestSupport.canSignIn(email, ProfileTestSupport.PASSWORD));
    }

    @Test
    public void afterDeletingThePhoneForgetsTheAccount() throws Exception {
        NetTestSupport.server();
        ProfileTestSupport.signedInRider();
        storeUserInfo();
        ProfileDeleteAccountViewModel viewModel = newViewModel();
        // afterDeleteClearData works through every repository the base view model holds, so each
        // one is injected through the generated members injector. The Bluetooth one comes from a
        // DeviceCommandRecorder, so device commands are collected instead of sent.
        BaseViewModel_MembersInjector.injectBleRepository(viewModel, new DeviceCommandRecorder().repository);
        // The login repository set in newViewModel is also passed to the injector, so the database
        // checked at the end is the one the clearing code uses.
        BaseViewModel_MembersInjector.injectLoginRepository(viewModel, viewModel.loginRepository);
        BaseViewModel_MembersInjector.injectActivityRepository(viewModel, new ActivityRepository());
        BaseViewModel_MembersInjector.injectSearchHistoryRepository(viewModel, new SearchHistoryRepository());
        BaseViewModel_MembersInjector.injectFileIdHistoryRepository(viewModel, new FileIdHistoryRepository());
        BaseViewModel_MembersInjector.injectNotificationRepository(viewModel, new NotificationRepository());
        BaseViewModel_MembersInjector.injectDeviceRepository(viewModel, new DeviceRepository());

        // The flag is cleared first so the wait below can only succeed once the clearing sets it
        // again, and not because of a leftover true.
        App.isAppNeedGetAnnouncement = false;
        viewModel.afterDeleteClearData();
        // The clearing ends by asking for announcements again.
        NetTestSupport.until(() -> App.isAppNeedGetAnnouncement);
        // The user id preference is emptied to "" rather than left holding the deleted account's
        // id.
        assertEquals("", ProfileUtil.getInstance().get("userId"));
        assertNull(NetTestSupport.onWorker(viewModel.loginRepository::getUserInfoFromDb));
    }

    @Test
    public void withoutAStoredEmailThePasswordIsRefused() throws Exception {
        NetTestSupport.server();
        // storeUserInfo is deliberately skipped, so no e-mail is stored and checkPassword cannot
        // match the right password.
        ProfileTestSupport.signedInRider();
        ProfileDeleteAccountViewModel viewModel = newViewModel();
        viewModel.checkPassword(ProfileTestSupport.PASSWORD);
        assertFalse(NetTestSupport.await(viewModel.getPasswordCheckLiveData()));
        // The static e-mail helper maps a null input to null.
        assertEquals(null, ProfileDeleteAccountViewModel.getAccountEmail(null));
    }
}
