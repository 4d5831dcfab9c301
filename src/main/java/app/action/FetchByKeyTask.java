/*
 * Sends a TimeCommand built from recordKey as task type 28, subtype 2. The start notification is
 * off and no reply is processed here.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.watch.command.TimeCommand;

import java.util.List;

public class FetchByKeyTask extends RequestTask2 {
    public final int recordKey;

    public FetchByKeyTask(BandSyncManager session, int recordKey) {
        super(session);
        taskType = 28;
        subType = 2;
        this.recordKey = recordKey;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new TimeCommand(getConnection(), recordKey).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
