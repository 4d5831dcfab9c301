/*
 * Sends a LookupCommand built from recordKey and name. It shares type 28 with the fetch-by-key and
 * fetch-by-id tasks but uses subtype 1. The start notification is off and no reply is processed
 * here.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.watch.command.LookupCommand;

import java.util.List;

public class FetchByNameTask extends RequestTask2 {
    public final int recordKey;
    public final String name;

    public FetchByNameTask(BandSyncManager session, int recordKey, String name) {
        super(session);
        taskType = 28;
        subType = 1;
        this.recordKey = recordKey;
        this.name = name;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new LookupCommand(getConnection(), recordKey, name).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
