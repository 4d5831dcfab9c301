/*
 * Callback that receives each emoji picked through EmojiJsBridge.
 */
package lanlevik;

public interface EmojiPickListener {
    void onEmojiSelected(String emoji);
}
