/*
 * Sends an OptionalByteMessage under task type 9, subtype 9, with notifyStart off. The byte is 0
 * when the features report the new protocol and null otherwise.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.messages2.OptionalByteMessage;
import app.protocol.DecodeException;

import java.util.List;

public class SetWristMode extends RequestTask2 {
    public SetWristMode(BandSyncManager session) {
        super(session);
        taskType = 9;
        subType = (byte) 9;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        // A boxed Byte lets the old-protocol path pass null instead of a value.
        Byte mode;
        if (session.getFeatures().isUseNewProtocol()) {
            mode = 0;
        } else {
            mode = null;
        }

        try {
            return new OptionalByteMessage(getConnection(), mode).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
