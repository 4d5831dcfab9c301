/*
 * Sends a byte array supplied by the caller through a PayloadCommand, with notifyStart cleared,
 * and ignores any reply.
 */
package app.action;

import app.general.PayloadCommand;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class PayloadAction extends RequestTask2 {
    public byte[] payload;

    public PayloadAction(BandSyncManager session, byte[] payload) {
        super(session);
        taskType = 1;
        subType = 16;
        // The array reference is stored as given, so changes the caller makes to it before
        // fetchData appear in the built frames.
        this.payload = payload;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        PayloadCommand command;
        try {
            command = new PayloadCommand(getConnection(), payload);
            return command.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
    }
}
