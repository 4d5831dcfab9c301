/*
 * Sends a single byte to the device through frames built by TrackerConfig, with notifyStart
 * cleared. The value is final, so each instance always sends the byte it was constructed with.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import devices.TrackerConfig;

import java.util.List;

public class ByteCommandAction extends RequestTask2 {
    public final byte value;

    public ByteCommandAction(BandSyncManager session, byte value) {
        super(session);
        taskType = 25;
        subType = 1;
        this.value = value;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        TrackerConfig operation;
        try {
            operation = new TrackerConfig(getConnection(), value);
            return operation.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
