/*
 * Sends a DefaultConfig request, ignores the reply, and runs only when the session reports history
 * support.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import app.settings5.DefaultConfig;

import java.util.List;

public class HistoryAction extends RequestTask2 {
    public HistoryAction(BandSyncManager session) {
        super(session);
        // Shares task type 50 with LatestAction, which uses subtype 2 where this action uses 5.
        taskType = 50;
        subType = 5;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            DefaultConfig operation = new DefaultConfig(getConnection());
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsHistory();
    }
}
