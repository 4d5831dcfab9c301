/*
 * Links a Strava account by getting an authorization code and exchanging it for tokens in the
 * background. The code comes from one of two places. The WebView's client reads it from the app
 * server's result page, or the user types it into the manual-login dialog. Both routes call
 * startStravaSync and then finish the activity. startStravaSync clears any stored Strava tokens,
 * shows a loading toast and runs StravaSync.fetchTokens on a new thread, posting a success toast
 * from its callback only if the activity is still alive.
 */
package com.mc.xiaomi1.ui.externalSync;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import common.ActivityUtils;

import com.mc.xiaomi1.R;
import com.mc.xiaomi1.ui.InsetsBaseActivity;
import com.mc.xiaomi1.ui.helper.SafeStringProvider;
import com.mc.xiaomi1.ui.helper.DialogViewHelper;
import com.mc.xiaomi1.ui.helper.StringCallback;

import app.plugin.AppUtils;

import app.tables20.ExternalSyncPrefs;
import app.tables20.StravaSync;

public class StravaOauthActivity extends InsetsBaseActivity {
    /**
     * Returns the value between the first "param=" and the next '&', or "" when the parameter is
     * absent. For "...&code=xyz&state=s" and "code", the split yields "xyz&state=s", which is cut
     * to "xyz". A missing parameter makes index 1 throw, and the catch returns "".
     */
    private String parseParam(String url, String param) {
        try {
            final String paramValue = url.split(param + "=")[1].trim();
            return paramValue.contains("&") ? paramValue.split("&")[0] : paramValue;
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Opens an input dialog whose confirmed text is treated as an authorization code and handed to
     * startStravaSync.
     */
    private void showManualLoginDialog() {
        final AlertDialog alertDialog = DialogViewHelper.getInstance().showInputDialogFull(this,
                getString(R.string.strava_manual_login_hint),
                new SafeStringProvider() {
                    @Override
                    public String readString() {
                        return "";
                    }

                    @Override
                    public boolean isValid() {
                        return false;
                    }
                },
                new StringCallback() {
                    @Override
                    public void accept(String password) {
                        // startStravaSync runs before finish(), so the token clearing and thread
                        // start happen while this activity still exists.
                        startStravaSync(StravaOauthActivity.this, password);
                        finish();
                    }
                },
                null,
                "",
                getString(R.string.open_tutorial),
                new Runnable() {
                    @Override
                    public void run() {

                    }
                });
        // A null dialog leaves no neutral button to rewire.
        if (alertDialog == null) {
            return;
        }
        // The neutral button opens the tutorial without closing the dialog
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tutorial link built from the server base URL plus the current app language.
                final String url = ScoreCalculator.getBaseUrl() + "help/strava_manual_login.php?lang=" + AppUtils.getLanguage();
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
    }

    /**
     * Returns at once for a null activity. Both stored Strava token entries are cleared
     * synchronously, so the old tokens are gone before the exchange begins.
     */
    public static void startStravaSync(final Activity activity, final String code) {
        if (activity == null) {
            return;
        }
        final Context applicationContext = activity.getApplicationContext();
        ExternalSyncPrefs.getInstance().clearStravaAccessToken(activity);
        ExternalSyncPrefs.getInstance().clearStravaTokens(activity);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, R.string.loading, Toast.LENGTH_SHORT).show();
            }
        });
        // Exchange the authorization code for tokens off the main thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                // fetchTokens receives the application context captured above rather than the
                // activity. The Runnable passed here posts the success toast when fetchTokens
                // invokes it.
                StravaSync.fetchTokens(applicationContext, code, new Runnable() {
                    @Override
                    public void run() {
                        // The toast is skipped once the activity is finishing or destroyed, so it
                        // is never posted through a closed activity.
                        if (activity.isFinishing() || activity.isDestroyed()) {
                            return;
                        }
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(activity, R.string.externalsync_authentication_success, Toast.LENGTH_LONG).show();
                            }
                        });
                    }
                });
            }
        }).start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityUtils.applySavedLocale(this);
        setContentView(R.layout.activity_strava_oauth);
        final Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.strava_oauth));
        int coloredStatusBarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), coloredStatusBarColor);
        toolbar.setBackgroundColor(coloredStatusBarColor);
        // The hint is wired before the WebView lookup, so manual login stays available even if
        // onCreate returns early.
        findViewById(R.id.containerManualLoginHint).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showManualLoginDialog();
            }
        });
        final WebView webView = findViewById(R.id.webView);
        if (webView == null) {
            return;
        }
        if (webView.getSettings() != null) {
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setUserAgentString(AppConfig.getUserAgent());
        }
        webView.loadDataWithBaseURL("", "<html><body>Loading...</body></html>", "text/html", "UTF-8", "");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The result page is matched by its full prefix including access_token. The value
                // used below, however, is the code parameter.
                if (url.startsWith(ScoreCalculator.getBaseUrl() + "sync/strava/result.php?access_token=")) {
                    if (url.contains("access_token=")) {
                        // Reads code rather than access_token. For
                        // "...result.php?access_token=0&code=xyz" this gives "xyz". A missing code
                        // ("") or "0" counts as a failure.
                        final String code = parseParam(url, "code");
                        if (code.equals("") || code.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), R.string.externalsync_authentication_failed, Toast.LENGTH_LONG).show();
                                }
                            });
                        } else {
                            startStravaSync(StravaOauthActivity.this, code);
                        }
                        // finish() runs in both branches. On success, the thread started by
                        // startStravaSync keeps running after the activity closes.
                        finish();
                    }
                    // Returning true keeps the WebView from loading the result page.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // Requests the activity:write scope with approval_prompt=force, which makes Strava show
        // its consent screen on every sign-in. The redirect goes to the server's oauth.php.
        webView.loadUrl("https://www.strava.com/oauth/authorize?client_id=" + StravaSync.getClientId() + "&response_type=code&redirect_uri=" + ScoreCalculator.getBaseUrl() + "sync/strava/oauth.php&scope=activity:write&state=myState2&approval_prompt=force");
        // The notice alert appears over the loading page once the request has started.
        DialogViewHelper.getInstance().showNoticeAlert(this, getString(R.string.login_email_only_hint));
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
        // The up arrow closes the activity without starting a token exchange.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
