/*
 * Sends a ComposeCommand with notifyStart cleared, stamped with the session's next sequence number
 * and the current time.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.message.ComposeCommand;

import java.util.List;

public class StatusAction extends RequestTask2 {
    public StatusAction(BandSyncManager session) {
        super(session);
        taskType = 2;
        subType = 1;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        ComposeCommand command;
        try {
            // Every fetchData call invokes session.nextSequence() and reads the clock again. The
            // compose options come from the session features, and the remaining optional arguments
            // are null.
            command = new ComposeCommand(
                    session, session.nextSequence(),
                    (byte) 12, 0,
                    System.currentTimeMillis(), null,
                    null, null, session.getFeatures().getComposeOptions(),
                    null, null, null, null);
            return command.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
