/*
 * Sends a SizedMessage built from count with the start notification turned off, and does not
 * override response handling.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.messages2.ByteValueMessages.SizedMessage;
import app.protocol.DecodeException;

import java.util.List;

public class CountTask extends RequestTask2 {
    public final int count;

    public CountTask(BandSyncManager session, int count) {
        super(session);
        taskType = 9;
        subType = 15;
        this.count = count;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new SizedMessage(getConnection(), count).toFrames();
        } catch (DecodeException e) {
            // The DecodeException is wrapped whole, unlike the chunking tasks, which keep only the
            // message.
            throw new ActionException(e);
        }
    }
}
