/*
 * Callbacks for when a client becomes ready, closes, or fails with a code and message.
 */
package app.command;

public interface ClientListener {
    void onClose();

    void onError3(int code, String message);

    void onReady();
}
