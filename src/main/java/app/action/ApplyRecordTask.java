/*
 * Requests a bitmask record from the device and copies its eight flags into a caller-supplied
 * BitmaskState. fetchData builds the outgoing frames from a ClearRequest on the session
 * connection, and applyResponse reads the parsed reply held in the inherited response field.
 */
package app.action;

import app.forecast.BitmaskResponse;
import app.forecast.BitmaskState;
import app.forecast.ClearRequest;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class ApplyRecordTask extends RequestTask2 {
    /**
     * Filled in place rather than replaced, so whoever passed it in sees the new flags through the
     * same reference.
     */
    public BitmaskState target;

    public ApplyRecordTask(BandSyncManager session, BitmaskState target) {
        super(session);
        taskType = 15;
        subType = 2;
        this.target = target;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new ClearRequest(getConnection()).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() {
        // A reply of another type, or null, fails instanceof and is skipped without raising
        // UnexpectedTypeException, so target keeps its old flags.
        if (response instanceof BitmaskResponse) {
            target.flag1 = ((BitmaskResponse) super.response).flag1;
            target.flag2 = ((BitmaskResponse) super.response).flag2;
            target.flag3 = ((BitmaskResponse) super.response).flag3;
            target.flag4 = ((BitmaskResponse) super.response).flag4;
            target.flag5 = ((BitmaskResponse) super.response).flag5;
            target.flag6 = ((BitmaskResponse) super.response).flag6;
            target.flag7 = ((BitmaskResponse) super.response).flag7;
            target.flag8 = ((BitmaskResponse) super.response).flag8;
        }
    }
}
