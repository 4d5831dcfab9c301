/*
 * Builds a request whose body is a BooleanMessage carrying false, under task type 9 and subtype
 * 12, and runs only when the session's features report alarm support; the reply is not read.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.messages2.BooleanMessage;
import app.protocol.DecodeException;

import java.util.List;

public class FetchAlarms extends RequestTask2 {
    public FetchAlarms(BandSyncManager session) {
        super(session);
        taskType = 9;
        subType = (byte) 12;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new BooleanMessage(getConnection(), false).encodeBody();
        } catch (DecodeException e) {
            // Encoding failures surface as ActionException, the only checked type fetchData
            // declares.
            throw new ActionException(e);
        }
    }
    @Override
    public void applyResponse() {
    }

    @Override
    public boolean canRun() {
        return session.getFeatures().supportsAlarms();
    }
}
