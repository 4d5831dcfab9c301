/*
 * Callback that receives an integer code together with a FileChunk.
 */
package app.protocol;

public interface EventListener {
    void onEvent(int code, FileChunk chunk);
}
