/*
 * Drives the account screens through Robolectric against a server started before each test,
 * checking which screen each step opens and what the shared ProfileUtil store holds afterwards.
 * Tests either fill a screen's binding fields and click, or seed state directly with createAccount
 * and storeLogin, which call the server over plain HttpURLConnection. The app's network replies
 * arrive on other threads, so waitFor repeatedly drains the main looper and polls a condition for
 * up to ten seconds. waitForStarted and dialogText build on it to watch started intents and dialog
 * text, while assertStarted checks at once, without waiting.
 */
package com.lanbeza.active.ui.account;

import com.lanbeza.active.ui.ScreenTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanbeza.active.ui.course.CourseActivity;
import com.lanbeza.active.ui.result.ResultActivity;
import com.lanbeza.active.utils.ProfileUtil;
import com.lanbeza.active.utils.i18N;
import com.lanbeza.stub.server.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;
import java.util.function.BooleanSupplier;

/**
 * The account screens as a new rider meets them, against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountFlowTest {

    /**
     * Static so the static helpers and lambdas can reach it; it is reassigned before every test,
     * so helpers always talk to the current test's server.
     */
    static StubServer server;

    @Before
    public void startServer() {
        // Installed before the server starts, so a leftover thread from an earlier test that fails
        // now only prints its exception.
        ScreenTestSupport.reportCrashes();
        server = StubServer.start();
    }

    // ---------------------------------------------------------------- jobs

    @Test
    public void firstStartShowsWelcome() {
        // With no stored login, assertStarted does not wait, so this expects the splash to start
        // the welcome screen while it is being set up.
        Activity splash = ScreenTestSupport.open(SplashActivity.class, null);
        assertStarted(splash, WelcomeActivity.class);
        // The flag is stored as the string "true", the same value storeLogin writes for a finished
        // sign-in.
        assertEquals("true", ProfileUtil.getInstance().get("Native App"));
    }

    @Test
    public void signUpAndConfirmEmail() throws Exception {
        // A fresh random address, so the server never reports it as taken.
        String email = newEmail();
        SignupActivity signup = ScreenTestSupport.open(SignupActivity.class, null);
        signup.binding.profileEdit.setText("Rider");
        signup.binding.accountEdit.setText(email);
        signup.binding.passwordEdit.setText("secret1");
        signup.binding.confirmPasswordEdit.setText("secret1");
        signup.binding.agreeToggleButton.setChecked(true);
        // The sign-up request completes off the main thread; waitForStarted polls until the
        // confirmation screen's intent is queued, then consumes it.
        signup.binding.signupButton.performClick();
        Intent confirm = waitForStarted(signup, AccountConfirmationActivity.class);
        assertEquals(email, confirm.getStringExtra("email"));

        // Robolectric does not launch the started activity itself, so the test opens the
        // confirmation screen with the captured intent.
        AccountConfirmationActivity confirmation = ScreenTestSupport.open(AccountConfirmationActivity.class, confirm);
        assertEquals(email, confirmation.binding.emailText.getText().toString());
        // Not confirmed yet: the screen stays.
        confirmation.binding.loginText.performClick();
        // The wait passes only once the latest dialog's text contains the localized
        // AccountConfirmationDesc string.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains(i18N.get("AccountConfirmationDesc")));
        // peekNextStartedActivity leaves the queue as it is; null means the tap did not navigate
        // anywhere.
        assertNull(shadowOf(confirmation).peekNextStartedActivity());

        // The rider opens the link mailed to the address, then taps Login.
        assertTrue(get(server.lastMailLink(email, "verify")).contains("confirmed"));
        // Fetching the verify link mailed to this address confirms the account on the server, so
        // this second tap is expected to reach results.
        confirmation.binding.loginText.performClick();
        waitForStarted(confirmation, ResultActivity.class);
        // Stored as a Boolean, not a string; the literal true is autoboxed for the comparison.
        assertEquals(true, ProfileUtil.getInstance().get("userAccountVerified"));
        // the nickname signed up with is the one group rides join with
        assertEquals("Rider", ProfileUtil.getInstance().getPrefString("nickName"));
    }

    @Test
    public void signInWithTheRightPasswordReachesResults() throws Exception {
        // A confirmed account, so the sign-in skips the confirmation screen that
        // anUnverifiedEmailShowsTheConfirmationScreen reaches.
        String email = createAccount(true);
        LoginActivity login = typeLogin(email, "secret1");
        login.binding.loginButton.performClick();
        waitForStarted(login, ResultActivity.class);
        // The cast expects userId to be stored as a String; a non-empty value means the sign-in
        // stored the server's user id.
        assertFalse(((String) ProfileUtil.getInstance().get("userId")).isEmpty());
        // Results open while the new default profile is still being uploaded. The upload's completion reads the
        // signed-in user's stored profile: let it land inside this test, not in the next one after the reset.
        waitFor(() -> login.viewModel.getUserProfileSyncLiveData().getValue() != null);
    }

    @Test
    public void signInWithAWrongPasswordShowsTheServersMessage() throws Exception {
        String email = createAccount(true);
        LoginActivity login = typeLogin(email, "wrong");
        login.binding.loginButton.performClick();
        // The wait keys on the server's HTTP status shown in the dialog; the localized message is
        // checked only after it appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains("(code: 401)"));
        assertTrue(dialogText(ShadowDialog.getLatestDialog()).contains(i18N.get("M_InvalidPassword")));
        assertNull(shadowOf(login).peekNextStartedActivity());
        // A failed sign-in leaves userId as the empty string, the same check used after empty
        // input.
        assertEquals("", ProfileUtil.getInstance().get("userId"));
        // an address with no account: the screen says so
        typeLogin(newEmail(), "secret1").binding.loginButton.performClick();
        // A new login screen is opened for the unknown address; no null check is needed because a
        // dialog already exists from the first attempt.
        waitFor(() -> dialogText(ShadowDialog.getLatestDialog()).contains(i18N.get("M_InvalidEmail")));
    }

    @Test
    public void anEmptyEmailOrPasswordSendsNothing() {
        // Two attempts, each on its own screen with one field left empty; only the second screen's
        // started intents are checked.
        LoginActivity login = typeLogin("someone@example.com", "");
        login.binding.loginButton.performClick();
        login = typeLogin("", "secret1");
        login.binding.loginButton.performClick();
        // A single idle is enough because nothing is expected to be sent or started.
        idle();
        assertNull(shadowOf(login).peekNextStartedActivity());
        // The button keeps its inactive style and no sign-in was made.
        assertEquals(0xFF3B475D, login.binding.loginButton.getCurrentTextColor());
        assertEquals("", ProfileUtil.getInstance().get("userId"));
    }

    @Test
    public void signUpRefusesPasswordsThatDiffer() {
        SignupActivity signup = ScreenTestSupport.open(SignupActivity.class, null);
        signup.binding.profileEdit.setText("Rider");
        signup.binding.accountEdit.setText(newEmail());
        signup.binding.passwordEdit.setText("secret1");
        signup.binding.confirmPasswordEdit.setText("secret2");
        signup.binding.agreeToggleButton.setChecked(true);
        signup.binding.signupButton.performClick();
        idle();
        // idle rather than waitFor: the mismatch is expected to be reported on the main thread
        // without any server reply.
        assertEquals(View.VISIBLE, signup.binding.errorText.getVisibility());
        assertEquals(i18N.get("M_PasswordNotMatch"), signup.binding.errorText.getText().toString());
        assertNull(shadowOf(signup).peekNextStartedActivity());
    }

    @Test
    public void signUpWithATakenEmailShowsWhy() throws Exception {
        String email = createAccount(true);
        SignupActivity signup = ScreenTestSupport.open(SignupActivity.class, null);
        signup.binding.profileEdit.setText("Rider");
        signup.binding.accountEdit.setText(email);
        signup.binding.passwordEdit.setText("secret1");
        signup.binding.confirmPasswordEdit.setText("secret1");
        signup.binding.agreeToggleButton.setChecked(true);
        signup.binding.signupButton.performClick();
        // The taken address is reported by the server, so the test waits for the error text to
        // become visible.
        waitFor(() -> signup.binding.errorText.getVisibility() == View.VISIBLE);
        assertEquals(i18N.get("Alert_M_EmailExists"), signup.binding.errorText.getText().toString());
    }

    @Test
    public void signOutReturnsToLoginAndForgetsTheUser() throws Exception {
        // storeLogin writes the signed-in state directly, skipping the login screen.
        storeLogin(createAccount(true));
        com.lanbeza.active.ui.profile.ProfileActivity profile =
                ScreenTestSupport.open(com.lanbeza.active.ui.profile.ProfileActivity.class, null);
        ViewGroup menu = profile.findViewById(com.lanbeza.active.R.id.menu_layout);
        // The last child of the menu layout is tapped, which is expected to open the sign-out
        // dialog.
        menu.getChildAt(menu.getChildCount() - 1).performClick();
        idle();
        // clickText walks the dialog's view tree and clicks each TextView whose text is exactly
        // the localized F_Logout.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), i18N.get("F_Logout"));
        waitForStarted(profile, LoginActivity.class);
        waitFor(() -> "".equals(ProfileUtil.getInstance().get("userId")));
        // The sign-out thread clears userAccountVerified last: let it finish inside this test.
        waitFor(() -> Boolean.FALSE.equals(ProfileUtil.getInstance().get("userAccountVerified")));
        // With the user forgotten, a fresh splash again starts the welcome screen at once, as on a
        // first start.
        Activity splash = ScreenTestSupport.open(SplashActivity.class, null);
        assertStarted(splash, WelcomeActivity.class);
    }

    @Test
    public void anUnverifiedEmailShowsTheConfirmationScreen() throws Exception {
        // Created without following the verify link, so the address stays unconfirmed.
        String email = createAccount(false);
        LoginActivity login = typeLogin(email, "secret1");
        login.binding.loginButton.performClick();
        Intent confirm = waitForStarted(login, AccountConfirmationActivity.class);
        assertEquals(email, confirm.getStringExtra("email"));
    }

    @Test
    public void aRefusedNewAddressLeavesTheOldOneForTheSupportMail() throws Exception {
        String taken = createAccount(true);
        // taken is a confirmed account whose address the signed-in, unconfirmed rider will try to
        // switch to.
        String email = createAccount(false);
        storeLogin(email);
        AccountConfirmationActivity confirmation = ScreenTestSupport.open(AccountConfirmationActivity.class,
                AccountConfirmationActivity.createIntent(RuntimeEnvironment.getApplication(), email));
        // The tap starts another screen for a result; the test takes that intent and replies
        // RESULT_OK carrying the taken address.
        confirmation.binding.signupText.performClick();
        Intent other = shadowOf(confirmation).getNextStartedActivityForResult().intent;
        shadowOf(confirmation).receiveResult(other, Activity.RESULT_OK, new Intent().putExtra("email", taken));
        // The server refuses the change and the dialog shows Alert_M_EmailExists.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains(i18N.get("Alert_M_EmailExists")));
        confirmation.binding.supportText.performClick();
        // The support mail's subject still holds the original address, so the refused change did
        // not replace it.
        assertEquals(i18N.get("T_AccountConfirmation") + ": " + email,
                shadowOf(confirmation).getNextStartedActivity().getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void forgotPasswordMailsAResetLink() throws Exception {
        String email = createAccount(true);
        ForgetPasswordActivity forget = ScreenTestSupport.open(ForgetPasswordActivity.class, null);
        forget.binding.emailEdit.setText(email);
        forget.binding.resetButton.performClick();
        // The server records the reset link for this address; the dialog is then expected to
        // mention the address.
        waitFor(() -> server.lastMailLink(email, "reset") != null);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && dialogText(ShadowDialog.getLatestDialog()).contains(email));
    }

    @Test
    public void aStartWithAStoredLoginGoesStraightToResults() throws Exception {
        storeLogin(createAccount(true));
        Activity splash = ScreenTestSupport.open(SplashActivity.class, null);
        // A stored, verified login sends the splash straight to results.
        waitForStarted(splash, ResultActivity.class);
    }

    @Test
    public void aLinkWithoutATypeStartsAsUsual() throws Exception {
        storeLogin(createAccount(true));
        // A view link with no type parameter is expected to be ignored, so the start proceeds as
        // without a link.
        Activity splash = ScreenTestSupport.open(SplashActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://lanbeza.active/open")));
        waitForStarted(splash, ResultActivity.class);
    }

    @Test
    public void aSharedRouteLinkNamedFirstKeepsTheName() throws Exception {
        storeLogin(createAccount(true));
        // The name is percent-encoded ("Hill%20Loop"); the course screen is expected to receive it
        // decoded as "Hill Loop".
        Activity splash = ScreenTestSupport.open(SplashActivity.class, new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://lanbeza.active/open?name=Hill%20Loop&type=pt&fit=https%3A%2F%2Ffiles.example%2Fr.fit")));
        Intent course = waitForStarted(splash, CourseActivity.class);
        assertEquals("Hill Loop", course.getStringExtra("name"));
    }

    // ---------------------------------------------------------------- helpers

    static LoginActivity typeLogin(String email, String password) {
        // Opens a new login screen on every call and only fills the fields; the caller taps the
        // button.
        LoginActivity login = ScreenTestSupport.open(LoginActivity.class, null);
        login.binding.accountEdit.setText(email);
        login.binding.passwordEdit.setText(password);
        return login;
    }

    /** A new account made through the server's own sign-up, confirmed or not. */
    static String createAccount(boolean confirmed) throws Exception {
        String email = newEmail();
        // Signs up through the server's API with password secret1, the one the tests sign in with.
        post("api/v1/users", "{\"email\":\"" + email + "\",\"password\":\"secret1\"}");
        // For a confirmed account, the latest verify link mailed to the address is fetched, which
        // confirms it.
        if (confirmed) get(server.lastMailLink(email, "verify"));
        return email;
    }

    /** The state a finished sign-in leaves behind. */
    static void storeLogin(String email) throws Exception {
        // signInByHttp returns {userId, authToken}; both are stored under the keys the app reads,
        // with the token time set to now in milliseconds.
        String[] idToken = signInByHttp(email, "secret1");
        ProfileUtil.getInstance().set("Native App", "true");
        ProfileUtil.getInstance().set("userId", idToken[0]);
        ProfileUtil.getInstance().set("com.lanbeza.active.loginToken", idToken[1]);
        ProfileUtil.getInstance().set("loginTokenUpdateTime", System.currentTimeMillis());
        ProfileUtil.getInstance().set("userAccountVerified", true);
    }

    static void clickText(View v, String text) {
        // Every matching TextView is clicked; the early return only stops descent in that branch,
        // and sibling views are still searched.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            v.performClick();
            return;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) clickText(((ViewGroup) v).getChildAt(i), text);
        }
    }

    static String[] signInByHttp(String email, String password) throws Exception {
        // Reads the data object of the JSON reply; getJSONObject and getString throw if a key is
        // missing, which fails the test.
        org.json.JSONObject data = new org.json.JSONObject(post("api/v1/login",
                "{\"email\":\"" + email + "\",\"password\":\"" + password + "\"}")).getJSONObject("data");
        return new String[]{data.getString("userId"), data.getString("authToken")};
    }

    static String newEmail() {
        return "rider-" + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
    }

    static String post(String path, String json) throws Exception {
        // The path is appended to server.url() with no separator added.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        // The request body is written and the stream closed before read asks for the response
        // code.
        try (OutputStream out = c.getOutputStream()) {
            out.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return read(c);
    }

    static String get(String url) throws Exception {
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    static String read(HttpURLConnection c) throws Exception {
        // For status 400 and above getInputStream would throw, so the error stream is read
        // instead; this lets error bodies such as 401 replies come back as text.
        InputStream in = c.getResponseCode() < 400 ? c.getInputStream() : c.getErrorStream();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        in.transferTo(bytes);
        return bytes.toString(StandardCharsets.UTF_8);
    }

    static void idle() {
        // Runs the tasks already queued on Robolectric's paused main looper, including ones posted
        // by background replies.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(BooleanSupplier condition) {
        // The deadline is 10 s, with a poll every 20 ms; the condition is checked after idling and
        // before the deadline, so one met at the last poll still passes.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Rethrown unchecked because waitFor declares no checked exceptions.
                throw new RuntimeException(e);
            }
        }
    }

    static Intent waitForStarted(Activity from, Class<? extends Activity> target) {
        // Only peeks, so nothing is consumed while waiting; if a different activity is queued
        // first, the condition never matches and the wait times out.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null
                && target.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
        // Consumes the matched intent, so later peeks see only later starts.
        return shadowOf(from).getNextStartedActivity();
    }

    static void assertStarted(Activity from, Class<? extends Activity> target) {
        // Consumes the next started intent immediately, without waiting; a null intent fails the
        // test.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(target.getName(), next.getComponent().getClassName());
    }

    static String dialogText(Dialog dialog) {
        StringBuilder sb = new StringBuilder();
        // Joins every TextView's text under the decor view, one per line, so contains() can match
        // anywhere in the dialog.
        collect(dialog.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    static void collect(View v, StringBuilder sb) {
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
        }
    }
}
