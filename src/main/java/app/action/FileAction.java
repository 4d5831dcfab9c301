/*
 * Sends a FlagSetCommand and, when the reply arrives, stores the decrypted bytes from a
 * DecryptCommand as the payload of the connection. That is the same connection object the other
 * actions pass to their frame builders.
 */
package app.action;

import device.command.DecryptCommand;
import device.command.FlagSetCommand;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.FrameCodec2;

import java.util.List;

public class FileAction extends RequestTask2 {
    public FileAction(BandSyncManager session) {
        super(session);
        taskType = 1;
        subType = 44;
    }

    @Override
    public List fetchData() throws ActionException {
        FlagSetCommand command;
        try {
            command = new FlagSetCommand(getConnection());
            return command.buildFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        FrameCodec2 result = response;
        // A reply of any other type raises UnexpectedTypeException before the payload is touched.
        if (!(result instanceof DecryptCommand)) {
            throw new UnexpectedTypeException(response, DecryptCommand.class);
        }
        DecryptCommand command = (DecryptCommand) result;
        getConnection().setPayload(command.decrypted);
    }
}
