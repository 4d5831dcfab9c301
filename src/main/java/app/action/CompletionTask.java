package app.action;

import app.lookup3.BandSyncManager;

/**
 * The last steps of the setup chain; the callback on the last one sends the phone info and registers the features.
 */
public class CompletionTask extends QuickTask {
    public CompletionTask(BandSyncManager session) {
        super(session);
    }
}
