package app.protocol;

/**
 * Callbacks for open, message, close and error events, each tagged with a source number and a task
 * id.
 */
public interface DeviceEventListener {
    void onOpen(int source, String taskId);

    void onMessage(int source, String taskId, String input);

    void onClose(int source, String taskId);

    void onError(int source, String taskId);
}
