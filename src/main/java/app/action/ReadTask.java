/*
 * Sends a ListMessage and, on a FlagMessage reply, forwards its mode to the session's firmware
 * uploader through sendState. Any other reply is ignored without error.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.messages2.FlagMessage;
import app.messages2.ListMessage;
import app.protocol.DecodeException;

import java.util.List;

public class ReadTask extends RequestTask2 {

    public ReadTask(BandSyncManager session) {
        super(session);
        taskType = 9;
        subType = 19;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            if (false) {
                throw (DecodeException) null;
            }
            return new ListMessage(getConnection()).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        if (response instanceof FlagMessage) {
            session.getFirmwareUploader().sendState(((FlagMessage) response).mode);
        }
    }
}
