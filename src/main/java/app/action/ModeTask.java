/*
 * Sends a StartCommand (type 1, subtype 8) and stores the device mode taken from the reply's op
 * value on the session.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command.ReadInfoCommand;
import device.command.StartCommand;

public class ModeTask extends RequestTask2 {

    public ModeTask(BandSyncManager manager) {
        super(manager);
        taskType = 1;
        subType = 8;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new StartCommand(getConnection()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        if (!(response instanceof ReadInfoCommand)) {
            throw new UnexpectedTypeException(response, ReadInfoCommand.class);
        }
        // Only the low 8 bits are kept, so an op of -1 yields mode 255 rather than a negative
        // value.
        int deviceMode = ((ReadInfoCommand)response).op & 0xff;
        session.setDeviceMode(deviceMode);
    }

}
