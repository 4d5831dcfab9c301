/*
 * Polls the device for status and copies its two flags into a caller-supplied BitmaskState, the
 * same state type that ApplyRecordTask fills with its eight flags. The frames come from a
 * PollRequest. A reply of another type, or null, leaves target untouched and raises no error.
 */
package app.action;

import app.forecast.BitmaskState;
import app.forecast.PollRequest;
import app.forecast.StatusResponse;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class ApplyStateTask extends RequestTask2 {
    public BitmaskState target;

    public ApplyStateTask(BandSyncManager session, BitmaskState target) {
        super(session);
        taskType = 15;
        subType = 10;
        this.target = target;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new PollRequest(getConnection()).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        if (response instanceof StatusResponse) {
            target.flagOne = ((StatusResponse) super.response).flagOne;
            target.flagTwo = ((StatusResponse) super.response).flagTwo;
        }
    }
}
