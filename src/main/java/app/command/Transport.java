package app.command;

/**
 * Callbacks a transfer channel raises over the life of a TransferTask, plus connect, close and
 * destroy.
 */
public interface Transport {

    void connect();

    void onComplete(TransferTask task, boolean result);

    void onStart(TransferTask task);

    void close();

    void destroy();

    void onError(TransferTask task);

    void onCancel(TransferTask task);

    void onTimeout(TransferTask task);

    void onAck(TransferTask task);
}
