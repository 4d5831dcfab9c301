/*
 * Receives icon PNGs from page JavaScript as Base64 text, decodes them, and passes the bytes with
 * a package name to an IconCallback. Delivery is posted through the WebView, so the callback runs
 * on the UI thread.
 */
package app.tables4;

import android.util.Base64;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class WebIconBridge {
    public interface IconCallback {
        void onIconReceived(byte[] data, String pkgName);
    }

    public final WebView webView;
    public final IconCallback callback;

    public WebIconBridge(WebView webView, IconCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    public static IconCallback getCallback(WebIconBridge bridge) {
        return bridge.callback;
    }

    @JavascriptInterface
    public void onIconPng(String base64, String pkgName) {
        // Malformed Base64 throws IllegalArgumentException here, before anything is posted.
        byte[] pngBytes = Base64.decode(base64, Base64.DEFAULT);

        // JavascriptInterface methods run on a WebView background thread, so the callback is moved
        // onto the UI thread via post.
        webView.post(new Runnable() {
            @Override
            public void run() {
                callback.onIconReceived(pngBytes, pkgName);
            }
        });
    }
}
