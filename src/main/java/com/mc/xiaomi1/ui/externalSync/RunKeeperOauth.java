/*
 * Links a RunKeeper account either through a WebView sign-in or by pasting a token by hand.
 * onCreate sets up the toolbar, wires the manual-login hint to showManualLoginDialog, and loads
 * the RunKeeper authorize page. That page redirects to the app server's oauth.php, and onCreate
 * then shows a notice alert. When the WebView reaches the server's result page, parseAccessToken
 * extracts the token. A usable token from either path is saved through
 * ExternalSyncPrefs.saveRunKeeperAccessToken, after which the activity finishes.
 */
package com.mc.xiaomi1.ui.externalSync;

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

public class RunKeeperOauth extends InsetsBaseActivity {
    /**
     * Returns everything after the first "access_token=", trimmed and not cut at '&', so any later
     * query parameters stay in the result. For example, "...result.php?access_token=abc" gives
     * "abc". A URL without the marker makes index 1 throw, and the catch returns "".
     */
    public final String parseAccessToken(String url) {
        try {
            return url.split("access_token=")[1].trim();
        } catch (Exception ex) {
            return "";
        }
    }

    /**
     * Opens an input dialog. Whatever text the user confirms is stored as the RunKeeper access
     * token, and then the activity closes.
     */
    public final void showManualLoginDialog() {
        final AlertDialog alertDialog = DialogViewHelper.getInstance().showInputDialogFull(this,
                getString(R.string.runkeeper_manual_login_hint),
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
                        ExternalSyncPrefs.getInstance().saveRunKeeperAccessToken(getApplicationContext(), password);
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
        // The dialog can come back null, in which case there is no neutral button to rewire.
        if (alertDialog == null) {
            return;
        }
        // The neutral button opens the tutorial without closing the dialog
        alertDialog.getButton(AlertDialog.BUTTON_NEUTRAL).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds the tutorial link from the server base URL plus the current app language,
                // then opens it in whichever app handles ACTION_VIEW.
                final String url = ScoreCalculator.getBaseUrl() + "help/runkeeper_manual_login.php?lang=" + AppUtils.getLanguage();
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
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
        getSupportActionBar().setTitle(getResources().getString(R.string.runkeeper_oauth));
        int coloredStatusBarColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), coloredStatusBarColor);
        toolbar.setBackgroundColor(coloredStatusBarColor);
        // The hint is wired before the WebView lookup, so manual login still works if the layout
        // has no WebView and onCreate returns early.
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
        // Placeholder content shown until the RunKeeper page loads over it.
        webView.loadDataWithBaseURL("", "<html><body>Loading...</body></html>", "text/html", "UTF-8", "");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Matches the result page by its full prefix: server base URL, path and the
                // access_token parameter. Other URLs load normally.
                if (url.startsWith(ScoreCalculator.getBaseUrl() + "sync/runkeeper/result.php?access_token=")) {
                    if (url.contains("access_token=")) {
                        final String accessToken = parseAccessToken(url);
                        // "" means the parameter could not be read, and "0" is treated as a failed
                        // authorization; neither value is stored.
                        if (accessToken.equals("") || accessToken.equals("0")) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), R.string.externalsync_authentication_failed, Toast.LENGTH_SHORT).show();
                                }
                            });
                        } else {
                            ExternalSyncPrefs.getInstance().saveRunKeeperAccessToken(getApplicationContext(), accessToken);
                            // Both toasts are posted with runOnUiThread. finish() below runs in
                            // both branches, so the activity closes whether or not a token was
                            // saved.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(getApplicationContext(), R.string.externalsync_authentication_success, Toast.LENGTH_SHORT).show();
                                }
                            });
                        }
                        finish();
                    }
                    // Returning true stops the WebView from loading the result page.
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // The redirect target is the server's oauth.php under the same base URL as the result page
        // matched above.
        webView.loadUrl("https://runkeeper.com/apps/authorize?client_id=YOUR_RUNKEEPER_CLIENT_ID&response_type=code&redirect_uri=" + ScoreCalculator.getBaseUrl() + "sync/runkeeper/oauth.php");
        // The notice alert is shown over the loading page right after the request starts.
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
        // The up arrow finishes without saving a token.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
