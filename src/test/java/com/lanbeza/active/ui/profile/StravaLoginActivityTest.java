/*
 * Tests StravaLoginActivity, which loads a sign-in URL in its WebView and watches the redirect
 * through the WebViewClient. The first test fetches the page from the local test server with
 * OkHttp, pulls the target after "url=" out of it, and feeds both URLs to
 * shouldOverrideUrlLoading. Only the redirect is intercepted, and it finishes the screen with the
 * code. The second test feeds an error redirect and expects a cancelled result without an intent.
 */
package com.lanbeza.active.ui.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.api.NetTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** The web sign-in of a third-party service hands back the code its page redirects with. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StravaLoginActivityTest {
    /**
     * Both tests check interception against this URL, and the screen gets it through the redirect
     * extra.
     */
    private static final String REDIRECT = "https://active.lanbeza.example/oauth/callback";

    private static StravaLoginActivity open(String loginUrl) {
        // The extras are set under literal string keys, so these strings must match the keys the
        // screen reads.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), StravaLoginActivity.class)
                .putExtra("StravaLoginActivity.EXTRA_LOGIN_URL", loginUrl)
                .putExtra("StravaLoginActivity.EXTRA_REDIRECT_URL", REDIRECT);
        return Robolectric.buildActivity(StravaLoginActivity.class, intent).setup().get();
    }

    @Test
    public void theSignInPageCodeIsReturned() throws Exception {
        NetTestSupport.server();
        // redirect_uri is URL-encoded, as a query value must be, so the test server can hand it
        // back in its redirect.
        String loginUrl = "https://oauth.example/oauth/strava/authorize?response_type=code&redirect_uri="
                + URLEncoder.encode(REDIRECT, "UTF-8");
        StravaLoginActivity activity = open(loginUrl);
        WebView webView = activity.findViewById(com.lanbeza.active.R.id.login_webview);
        String loaded = Shadows.shadowOf(webView).getLastLoadedUrl();
        // The screen loads the URL after ApiService.resolveUrl, which is why the URL the test
        // fetches is the resolved one.
        assertEquals(ApiService.resolveUrl(loginUrl), loaded);

        // What the browser would do: fetch the page and follow its redirect.
        String page = new OkHttpClient().newCall(new Request.Builder().url(loaded).build()).execute().body().string();
        // This captures everything after "url=" up to the next double quote in the page. That is
        // the address the page sends the browser on to.
        Matcher m = Pattern.compile("url=([^\"]+)\"").matcher(page);
        assertTrue(m.find());
        WebViewClient client = Shadows.shadowOf(webView).getWebViewClient();
        // The sign-in page itself is not intercepted and stays in the WebView. Only a URL for the
        // redirect address is taken over.
        assertFalse(client.shouldOverrideUrlLoading(webView, loaded));
        assertTrue(client.shouldOverrideUrlLoading(webView, m.group(1)));

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // the code the page redirected with, whole, for the caller to trade for tokens
        String code = shadow.getResultIntent().getStringExtra(StravaLoginActivity.RESULT_CODE);
        // The code is taken from the redirect URL's query between "code=" and the next "&" or the
        // end. The screen must return it unchanged.
        Matcher redirected = Pattern.compile("[?&]code=([^&]+)").matcher(m.group(1));
        assertTrue(redirected.find());
        assertEquals(redirected.group(1), code);
    }

    @Test
    public void aRefusedSignInReturnsNoCode() {
        // No server is started here because no page is fetched: the client is called directly with
        // the redirect.
        StravaLoginActivity activity = open("https://oauth.example/oauth/strava/authorize");
        WebView webView = activity.findViewById(com.lanbeza.active.R.id.login_webview);
        Shadows.shadowOf(webView).getWebViewClient()
                .shouldOverrideUrlLoading(webView, REDIRECT + "?error=access_denied");
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(activity).getResultCode());
        assertNull(Shadows.shadowOf(activity).getResultIntent());
    }
}
