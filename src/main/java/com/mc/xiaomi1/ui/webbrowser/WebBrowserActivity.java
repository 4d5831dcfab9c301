/*
 * Opens a page in a WebView that fills the screen. Every static helper funnels into start(), which
 * launches the intent built by newIntent. onCreate reads the same extras back, sets the title when
 * one is given, turns on JavaScript and DOM storage and loads the address. A download the page
 * triggers goes through download().
 */
package com.mc.xiaomi1.ui.webbrowser;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows a web page (help, shop, integrations' sign-in pages) inside the app. The page address and
 * the screen title come as extras; links stay in this screen, Back goes back through the pages
 * before closing it. A download the page starts is handed to the system's download manager, under
 * the file name given in "downloadAutomatically" when there is one.
 */
public class WebBrowserActivity extends AppCompatActivity {

    /**
     * The extra keys are fixed strings shared by newIntent and onCreate; an intent built by hand
     * must use these constants.
     */
    public static final String EXTRA_TITLE = "8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef";
    public static final String EXTRA_URL = "ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a";
    /**
     * newIntent does not set this extra; when the launching intent lacks it, download() falls back
     * to the last path segment of the address.
     */
    public static final String EXTRA_DOWNLOAD_NAME = "downloadAutomatically";

    public WebView webView;

    public static Intent newIntent(Context context, String title, String url) {
        Intent intent = new Intent(context, WebBrowserActivity.class);
        if (title != null) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        intent.putExtra(EXTRA_URL, url);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK; an Activity caller keeps the new screen in its own task.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    public static void start(Context context, String title, String url) {
        context.startActivity(newIntent(context, title, url));
    }

    /**
     * Each open, openUrl, openUrlWithParams, openPage, openWithTitle and openInBrowser overload
     * delegates to start. The forms without a title pass null, which leaves the title extra out
     * and keeps the default title.
     */
    public static void open(Context context, String url) {
        start(context, null, url);
    }

    public static void open(Context context, String title, String url) {
        start(context, title, url);
    }

    public static void openUrl(Context context, String url) {
        start(context, null, url);
    }

    public static void openUrlWithParams(Context context, String url) {
        start(context, null, url);
    }

    public static void openPage(Context context, String url) {
        start(context, null, url);
    }

    public static void openPage(Context context, String title, String url) {
        start(context, title, url);
    }

    public static void openWithTitle(Context context, String title, String url) {
        start(context, title, url);
    }

    public static void openInBrowser(Context context, String title, String url) {
        start(context, title, url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // Without a WebViewClient, a clicked link would be handed to an outside browser app; the
        // default client makes the WebView load it itself.
        webView.setWebViewClient(new WebViewClient());
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
                download(url, mimeType);
            }
        });
        setContentView(webView);
        String url = getIntent().getStringExtra(EXTRA_URL);
        // A missing or empty address leaves a blank page rather than failing.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /**
     * Queues the file with the system's download manager, into the app's download folder.
     */
    public void download(String url, String mimeType) {
        String name = getIntent().getStringExtra(EXTRA_DOWNLOAD_NAME);
        if (TextUtils.isEmpty(name)) {
            // Without a given name, the file takes the last segment of the address path, e.g. a
            // path ending in /files/report.pdf gives report.pdf.
            name = Uri.parse(url).getLastPathSegment();
        }
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setMimeType(mimeType);
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file lands in the app's own external files directory under Downloads, and the
        // notification stays after completion so the user can open it.
        request.setDestinationInExternalFilesDir(this, Environment.DIRECTORY_DOWNLOADS, name);
        DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
        if (manager != null) {
            manager.enqueue(request);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }
}
