/*
 * Shows a web page in a WebView where the user picks an emoji, then returns the pick to the
 * calling activity. onCreate reads the caller's index, sets up the toolbar and registers an
 * EmojiJsBridge, built with this activity as its EmojiPickListener, under the name "Android"
 * before loading the page. onEmojiSelected saves the emoji and returns RESULT_OK with the index
 * and the emoji. The restore-default menu item returns the same index with an empty emoji, and
 * finish tears the WebView down in every case.
 */
package com.mc.xiaomi1.ui.emojipicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import app.config2.AppConfig;
import config.ScoreCalculator;

import app.plugin.AppUtils;

import com.mc.xiaomi1.R;

import com.mc.xiaomi1.ui.InsetsBaseActivity;

import com.xiaomi.helper.AppHelper;

import lanlevik.EmojiJsBridge;

import lanlevik.EmojiPickListener;


public class EmojiPickerWebActivity extends InsetsBaseActivity implements EmojiPickListener {

    /**
     * Slot index copied from the launching intent (0 when the extra is absent) and echoed back in
     * each result so the caller can match the emoji to its entry.
     */
    public int index;
    public WebView webView;

    public static int getIndex(EmojiPickerWebActivity activity) {
        return activity.index;
    }

    @Override
    public void onEmojiSelected(String emoji) {
        // JavaScript interface callbacks run on a WebView background thread, so saving, setting
        // the result and finishing are posted to the main looper.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The emoji is persisted before the result is delivered, so it is stored even if
                // the caller ignores the result.
                AppHelper.saveEmoji(getApplicationContext(), AppHelper.getEmojiKey(), emoji);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67",
                        EmojiPickerWebActivity.getIndex(EmojiPickerWebActivity.this));
                resultIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", emoji);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
            }
        });
    }

    @Override
    public void finish() {
        // Clearing the cache and disabling JavaScript before dropping the reference stops further
        // page scripts from reaching the bridge once the activity closes.
        if (webView != null) {
            webView.clearCache(true);
            webView.getSettings().setJavaScriptEnabled(false);
            webView.getSettings().setBuiltInZoomControls(false);
        }
        webView = null;
        // Removing the decor view's children detaches the WebView; any failure is swallowed so
        // that super.finish always runs.
        try {
            ((ViewGroup) getWindow().getDecorView()).removeAllViews();
        } catch (Exception ignored) {
        }
        super.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applySavedLocale(this);
        // Inflating this layout throws when no WebView provider is installed, so the activity
        // reports it and closes before any view lookup.
        try {
            setContentView(R.layout.activity_webbrowser);
        } catch (Exception e) {
            Toast.makeText(this, "Error; Webview not installed " + e.getMessage(), Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        if (getIntent() == null) {
            finish();
            return;
        }
        index = getIntent().getIntExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", 0);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.choose));
        int tabColor = ContextCompat.getColor(this, R.color.toolbarTab);
        AppUtils.setStatusBarColor(getWindow(), tabColor);
        toolbar.setBackgroundColor(tabColor);
        // The shared browser layout's download button has no role in picking and is hidden.
        findViewById(R.id.buttonDownloadAutomatically).setVisibility(View.GONE);
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        EmojiJsBridge bridge = new EmojiJsBridge(EmojiPickerWebActivity.this);
        // The interface is registered before loadUrl so that the page's scripts can see the
        // "Android" object on this first load.
        webView.addJavascriptInterface(bridge, "Android");
        webView.getSettings().setBuiltInZoomControls(false);
        // The page URL is the ScoreCalculator base URL followed by a Base64-decoded relative path.
        String pickup_url = ScoreCalculator.getBaseUrl() + new String(Base64.decode("ZW1vamlwaWNrZXIucGhw", Base64.DEFAULT));
        webView.loadUrl(pickup_url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_emojipickerweb, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_restore_default) {
            // An empty emoji restores the default
            Intent resultIntent = new Intent();
            // Reusing the received index makes the caller reset the same slot it asked about.
            resultIntent.putExtra("4bcf0ea6-e0da-4998-bedb-dd248d108d67", index);
            resultIntent.putExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544", "");
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            return true;
        }

        // Other menu items fall through to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
