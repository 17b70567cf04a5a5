/*
 * Tests ProfileChangePasswordViewModel: changePassword against the test server, and
 * checkPassword's local checks before anything is sent. ProfileTestSupport.signedInRider signs in
 * a rider and returns their email, and canSignIn shows which password works after each attempt.
 */
package com.lanbeza.active.vm.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lanbeza.active.api.NetTestSupport;
import com.lanbeza.active.repo.account.LoginRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the password: the current one must be right, the new one typed the same twice. */
@RunWith(RobolectricTestRunner.class)
public class ProfileChangePasswordViewModelTest {

    private static ProfileChangePasswordViewModel newViewModel() {
        ProfileChangePasswordViewModel viewModel = new ProfileChangePasswordViewModel();
        viewModel.loginRepository = new LoginRepository();
        return viewModel;
    }

    @Test
    public void thePasswordIsChangedOnlyWithTheRightCurrentOne() throws Exception {
        NetTestSupport.server();
        String email = ProfileTestSupport.signedInRider();

        ProfileChangePasswordViewModel viewModel = newViewModel();
        // A wrong current password is refused with the message "Incorrect password".
        viewModel.changePassword("wrong-old", "new-secret");
        assertFalse(NetTestSupport.await(viewModel.isChangePwdSuccessLiveData()));
        assertEquals("Incorrect password", NetTestSupport.await(viewModel.getLiveAccountErrorResponse()).getMessage());
        // After the refusal the old password still signs in.
        assertTrue(ProfileTestSupport.canSignIn(email, "secret-1"));

        // A fresh view model, so its LiveData holds no value from the failed attempt.
        viewModel = newViewModel();
        viewModel.changePassword("secret-1", "new-secret");
        assertTrue(NetTestSupport.await(viewModel.isChangePwdSuccessLiveData()));
        // After the change, only the new password signs in.
        assertFalse(ProfileTestSupport.canSignIn(email, "secret-1"));
        assertTrue(ProfileTestSupport.canSignIn(email, "new-secret"));
    }

    @Test
    public void theNewPasswordIsCheckedBeforeSending() {
        ProfileChangePasswordViewModel viewModel = newViewModel();
        // Each case fails only one check: an empty new password, two entries that differ, a new
        // password equal to the current one, and finally a valid one.
        assertEquals(ProfileChangePasswordViewModel.PASSWORD_EMPTY, viewModel.checkPassword("old", "", ""));
        assertEquals(ProfileChangePasswordViewModel.PASSWORD_NOT_MATCH, viewModel.checkPassword("old", "new-1", "new-2"));
        // Even when both new entries match, a new password equal to the current one is rejected.
        assertEquals(ProfileChangePasswordViewModel.PASSWORD_SAME_AS_CURRENT, viewModel.checkPassword("same", "same", "same"));
        assertEquals(ProfileChangePasswordViewModel.PASSWORD_OK, viewModel.checkPassword("old", "new-1", "new-1"));
    }
}
