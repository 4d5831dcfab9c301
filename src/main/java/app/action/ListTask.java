/*
 * Sends a RequestMessage and, when the reply is a StatusMessage, passes its flags to the session's
 * firmware uploader through setInfo.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.messages2.RequestMessage;
import app.messages2.StatusMessage;
import app.protocol.DecodeException;

import java.util.List;

public class ListTask extends RequestTask2 {
    public ListTask(BandSyncManager session) {
        super(session);
        taskType = 9;
        subType = 2;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new RequestMessage(getConnection()).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        // Other reply types are dropped silently, so setInfo is called only when the reply
        // matches.
        if (response instanceof StatusMessage) {
            session.getFirmwareUploader().setInfo(((StatusMessage) response).flags);
        }

    }
}
