/*
 * Sends a Command23Request as a type 23, subtype 23 task, and only when the session's features
 * report capability support. The reply is ignored, and encode errors become ActionException.
 */
package app.action;

import java.util.List;

import app.frame.Command23Request;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

public class CapabilityTask extends RequestTask2 {

    public CapabilityTask(BandSyncManager manager) {
        super(manager);
        taskType = 23;
        subType = 23;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new Command23Request(getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsCapabilities();
    }
}
