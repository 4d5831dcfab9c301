/*
 * Sends a SetProfileCommand carrying kind and checks only the type of the reply.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.wearable.feature.ReadCounterCommand;
import app.wearable.feature.SetProfileCommand;

import java.util.List;

public class KindTask extends RequestTask2 {
    public final byte kind;

    public KindTask(BandSyncManager session, byte kind) {
        super(session);
        taskType = 31;
        subType = 3;
        this.kind = kind;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new SetProfileCommand(getConnection(), kind).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse()  throws UnexpectedTypeException{
        // The reply must be a ReadCounterCommand or UnexpectedTypeException is thrown. Its
        // contents are never read, so this type check is all of the response handling.
        if (!(response instanceof ReadCounterCommand)) {
            throw new UnexpectedTypeException(super.response, ReadCounterCommand.class);
        }
    }
}
