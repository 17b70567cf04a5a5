package com.lanbeza.active.ui.profile;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.lanbeza.active.api.ApiService;
import com.lanbeza.active.base.EasyBaseFragmentActivity;
import com.lanbeza.active.databinding.ActivityStravaLoginBinding;
import com.lanbeza.active.utils.i18N;

/**
 * The web sign-in page of a third-party service (not only Strava). It loads EXTRA_LOGIN_URL and
 * waits until the page sends the browser to EXTRA_REDIRECT_URL; the "code" of that address is
 * returned under RESULT_CODE with RESULT_OK. A refused sign-in (no code) or Back returns
 * RESULT_CANCELED without data.
 */
public class StravaLoginActivity extends EasyBaseFragmentActivity {

    public static final String EXTRA_LOGIN_URL = "StravaLoginActivity.EXTRA_LOGIN_URL";
    public static final String EXTRA_REDIRECT_URL = "StravaLoginActivity.EXTRA_REDIRECT_URL";
    public static final String RESULT_CODE = "StravaLoginActivity.RESULT_CODE";

    private ActivityStravaLoginBinding binding;
    private String redirectUrl;
    private boolean isFinished = false;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityStravaLoginBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(i18N.get("Login3rdWebtitle"));

        String loginUrl = getIntent().getStringExtra(EXTRA_LOGIN_URL);
        redirectUrl = getIntent().getStringExtra(EXTRA_REDIRECT_URL);

        binding.loginWebview.getSettings().setJavaScriptEnabled(true);
        binding.loginWebview.getSettings().setDomStorageEnabled(true);
        binding.loginWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return handleUrl(request.getUrl().toString());
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return handleUrl(url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // A redirect the page makes itself may not ask shouldOverrideUrlLoading first.
                if (handleUrl(url)) {
                    view.stopLoading();
                    return;
                }
                super.onPageStarted(view, url, favicon);
            }
        });
        if (loginUrl == null || loginUrl.isEmpty()) {
            finish();
            return;
        }
        // The service addresses are placeholders that ApiService knows where to reach.
        binding.loginWebview.loadUrl(ApiService.resolveUrl(loginUrl));
    }

    /**
     * True when url is the redirect address, which ends this page with the code it carries.
     */
    boolean handleUrl(String url) {
        if (isFinished || url == null || redirectUrl == null || redirectUrl.isEmpty() || !url.startsWith(redirectUrl)) {
            return false;
        }
        isFinished = true;
        String code = Uri.parse(url).getQueryParameter("code");
        if (code != null && !code.isEmpty()) {
            setResult(RESULT_OK, new Intent().putExtra(RESULT_CODE, code));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
        return true;
    }

    @Override
    public void onBackPressed() {
        if (binding != null && binding.loginWebview.canGoBack()) {
            binding.loginWebview.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (binding != null) {
            binding.loginWebview.stopLoading();
            binding.loginWebview.destroy();
        }
        super.onDestroy();
    }
}
