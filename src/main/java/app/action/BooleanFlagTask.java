/*
 * Sends a toggle command carrying the boolean flag and keeps the single byte the device returns in
 * state.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.OptionalByteReader;
import device.command.ToggleCommand;

import java.util.List;

public class BooleanFlagTask extends RequestTask2 {
    /**
     * Holds the byte from the reply and stays 0 until applyResponse receives an
     * OptionalByteReader.
     */
    public byte state;
    public boolean flag;

    public BooleanFlagTask(BandSyncManager session, boolean flag) {
        super(session);
        taskType = 1;
        subType = 22;
        this.flag = flag;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ToggleCommand(getConnection(), flag).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        // Unlike the tasks that silently skip other replies, any other reply type here throws
        // UnexpectedTypeException, so the mismatch reaches the caller.
        if (super.response instanceof OptionalByteReader) {
            this.state = ((OptionalByteReader) super.response).value;
        } else {
            throw new UnexpectedTypeException(super.response, OptionalByteReader.class);
        }
    }
}
