/*
 * Request that hands a CommandBatch to the SyncController singleton when executed, passing both
 * the next listener and its own listener.
 */
package app.protocol;

public class SessionRequest extends KeyedRequest {

    public CommandBatch session;
    public ResultListener listener;

    public SessionRequest(CommandBatch session, long delay, ResultListener listener) {
        // Every instance uses the same key, so any two SessionRequests compare equal.
        super("b6da8344f62d");
        this.session = session;
        this.listener = listener;
    }

    @Override
    public void execute(ResultListener nextListener) {
        if (nextListener == null) {
            return;
        }
        SyncController.getInstance().start(session, nextListener, listener);
    }
}
