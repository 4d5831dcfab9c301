/*
 * Sends an EnableFeatureCommand as a type 1, subtype 11 task, and only when the session reports
 * DND support. The reply is ignored, and encode errors become ActionException.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.EnableFeatureCommand;

public class ProbeTask extends RequestTask2 {

    public ProbeTask(BandSyncManager manager) {
        super(manager);
        taskType = 1;
        subType = 11;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new EnableFeatureCommand(this.getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsDnd();
    }
}
