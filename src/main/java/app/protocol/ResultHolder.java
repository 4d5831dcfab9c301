/*
 * Holds a result list for a BandSyncManager and passes it on through onAppsReceived as soon as it
 * is set. sendStatus separately runs a ClearAction when the manager's features report support, and
 * discards any exception it throws.
 */
package app.protocol;

import app.action.ClearAction;
import app.lookup3.BandSyncManager;

import java.util.List;

public class ResultHolder {

    public final BandSyncManager callback;

    public List pendingResults = null;

    public ResultHolder(BandSyncManager callback) {
        this.callback = callback;
    }

    public void flush() {
        List results = this.pendingResults;
        if (results == null) return;
        callback.onAppsReceived(results);
    }

    public void sendStatus() {
        if (callback.getFeatures().isSupported()) {
            try {
                ClearAction action = new ClearAction(callback);
                action.execute();
            } catch (Exception exception) {
            }
        }
    }

    public void setResults(List result) {
        this.pendingResults = result;
        flush();
    }
}
