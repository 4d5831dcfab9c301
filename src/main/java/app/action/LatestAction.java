/*
 * Sends a TimedConfig built with -1 and 0L and ignores any reply. Unlike HistoryAction, which
 * shares its task type, it has no canRun check of its own.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import app.settings5.TimedConfig;

import java.util.List;

public class LatestAction extends RequestTask2 {
    public LatestAction(BandSyncManager session) {
        super(session);
        taskType = 50;
        subType = 2;
    }

    @Override
    public List fetchData() throws ActionException {
        TimedConfig operation;
        try {
            operation = new TimedConfig(getConnection(), -1, 0L);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }
}
