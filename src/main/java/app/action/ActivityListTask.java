/*
 * Defines a type 7, subtype 35 request whose body is an EnableFeatureCommand built on the task's
 * connection. Encode failures become ActionException, and the reply is ignored.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command2.EnableFeatureCommand;

public class ActivityListTask extends RequestTask2 {

    public ActivityListTask(BandSyncManager manager) {
        super(manager);
        taskType = 7;
        subType = 35;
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
}
