package app.command;

/**
 * A session that runs TransferTasks on the device link: started, closed and destroyed with the
 * connection; each task is executed, then reports back to it when its write is acknowledged
 * (onTaskDone), its response arrives (dequeue), it times out waiting (cancelQueued), it fails
 * (onTaskFinished) or it is cancelled (onTaskRemoved).
 */
public interface Transport {

    void start();

    void close();

    void destroy();

    void execute(TransferTask task);

    void onTaskDone(TransferTask task);

    void dequeue(TransferTask task);

    void cancelQueued(TransferTask task);

    void onTaskFinished(TransferTask task, boolean skipCancel);

    void onTaskRemoved(TransferTask task);
}
