/*
 * Forwards emoji picked by JavaScript in a WebView to a Java listener.
 */
package lanlevik;

import android.webkit.JavascriptInterface;

public class EmojiJsBridge {

    public final EmojiPickListener listener;

    public EmojiJsBridge(EmojiPickListener listener) {
        this.listener = listener;
    }

    /**
     * Callable from JavaScript once the bridge is added to a WebView. Such calls run on a WebView
     * background thread, not the UI thread.
     */
    @JavascriptInterface
    public void emojiPicked(String emoji) {
        listener.onEmojiSelected(emoji);
    }
}
