/*
 * Sends a prebuilt ExtendedRecord unchanged: fetchData only asks the record for its frames, so the
 * record decides the payload, while this task adds its type codes and turns off the start
 * notification.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.messages2.MessageGroup;
import app.protocol.DecodeException;

import java.util.List;

public class DelegatingTask extends RequestTask2 {
    public final MessageGroup.ExtendedRecord source;

    public DelegatingTask(BandSyncManager session, MessageGroup.ExtendedRecord source) {
        super(session);
        taskType = 9;
        subType = 3;
        this.source = source;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return source.toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
