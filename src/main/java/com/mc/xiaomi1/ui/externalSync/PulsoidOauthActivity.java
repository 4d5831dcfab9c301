/*
 * Runs a Pulsoid OAuth sign-in inside a WebView and stores the tokens it returns. onCreate sets up
 * the toolbar, creates a random oauthState and loads the authorization page. The WebViewClient
 * watches each navigation for the app server's result page. From that page it pulls access_token,
 * expires_in, refresh_token and state with parseParam, and passes an accepted result to
 * applyAuthTokens. applyAuthTokens persists the tokens through ExternalSyncPrefs. When the success
 * alert runs its callback, Pulsoid is switched on in UserPreferences and the activity closes.
 */
package com.mc.xiaomi1.ui.externalSync;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;

import common.ActivityUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.model.UserPreferences;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;

import app.plugin.AppUtils;
import app.lookup8.TextUtil;

import java.util.UUID;

import app.tables20.ExternalSyncPrefs;
import app.tables20.HeartRateUploader;

public class PulsoidOauthActivity extends InsetsBaseActivity {
    /**
     * A random UUID created in onCreate and sent as the state parameter of the authorize URL. A
     * redirect is accepted only when its state equals this value.
     */
    public String oauthState;

    /**
     * Returns the text between the first "param=" and the next '&', or "" when the parameter is
     * absent. Example: for "...?access_token=abc&expires_in=3600" and "access_token", index 1 of
     * the split is "abc&expires_in=3600", which is cut at '&' to "abc". With no match the split
     * has one element, so index 1 throws and the catch returns "".
     */
    public final String parseParam(String url, String param) {
        try {
            final String paramValue = url.split(param + "=")[1].trim();
            return paramValue.contains("&") ? paramValue.split("&")[0] : paramValue;
        } catch (Exception ex) {
            return "";
        }
    }

    public final void applyAuthTokens(String accessToken, long accessExpires, String refreshToken) {
        ExternalSyncPrefs.getInstance().savePulsoidAccessToken(getApplicationContext(), accessToken);
        // Stores an absolute expiry in epoch seconds rather than the relative lifetime. At a clock
        // of 1,000,000 ms (1000 s) with expires_in 3600, the saved value is 4600.
        ExternalSyncPrefs.getInstance().savePulsoidAccessExpires(getApplicationContext(), (System.currentTimeMillis() / 1000) + accessExpires);
        ExternalSyncPrefs.getInstance().savePulsoidRefreshToken(getApplicationContext(), refreshToken);
        // The tokens are already saved when the alert appears. Pulsoid is enabled and the activity
        // closed only when the alert invokes this callback.
        DialogViewHelper.getInstance().showAlertWithCallback(this, getString(R.string.notice_alert_title),
                getString(R.string.externalsync_authentication_success),
                new Runnable() {
                    @Override
                    public void run() {
                        final UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
                        userPreferences.setPulsoidEnabled(true);
                        userPreferences.save(getApplicationContext());
                        finish();
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_strava_oauth);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Pulsoid");
        int coloredStatusBarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), coloredStatusBarColor);
        toolbar.setBackgroundColor(coloredStatusBarColor);

        final WebView webView = findViewById(R.id.webView);
        if (webView == null) {
            return;
        }
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUserAgentString(AppConfig.getUserAgent());
        }
        // Shows a placeholder page until the authorization page replaces it.
        webView.loadDataWithBaseURL("", "<html><body>Loading...</body></html>", "text/html", "UTF-8", "");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only the app server's result page is intercepted; every other URL falls through
                // to the default WebView handling.
                if (url.contains("sync/pulsoid/result.php?access_token=")) {
                    if (url.contains("access_token=")) {
                        final String accessToken = parseParam(url, "access_token");
                        final long accessExpires = Long.parseLong(TextUtil.replacePrefix(parseParam(url, "expires_in"), "-", ""));
                        final String refreshToken = parseParam(url, "refresh_token");
                        final String state = parseParam(url, "state");
                        // The returned state must match the one sent with the authorization request
                        if (accessToken.isEmpty() || accessToken.equals("0") || !state.equals(oauthState)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), R.string.externalsync_authentication_failed, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            applyAuthTokens(accessToken, accessExpires, refreshToken);
                        }
                    }
                    // Returning true keeps the WebView from loading the result page itself,
                    // whether or not the tokens were accepted. On failure nothing calls finish, so
                    // the user stays on this screen after the toast.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Assigned after the client is installed but before loadUrl, so it is set before any
        // redirect can be compared against it.
        oauthState = UUID.randomUUID().toString();
        webView.loadUrl("https://pulsoid.net/oauth2/authorize?client_id=" + HeartRateUploader.getEncodedString() + "&response_type=code&redirect_uri=https://app-server.example/sync/pulsoid/oauth.php&scope=data:heart_rate:write&state=" + oauthState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        final WebView webView = findViewById(R.id.webView);
        if (webView != null) {
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setBuiltInZoomControls(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's up arrow closes the activity without storing anything.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
