/*
 * Sends an IntCommand carrying recordId on the session connection with the start notification off.
 * Like the other type-28 tasks here, it overrides no response handling.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.watch.command.IntCommand;

import java.util.List;

public class FetchByIdTask extends RequestTask2 {
    public final int recordId;

    public FetchByIdTask(BandSyncManager session, int recordId) {
        super(session);
        taskType = 28;
        subType = 6;
        this.recordId = recordId;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new IntCommand(this.getConnection(), this.recordId).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
