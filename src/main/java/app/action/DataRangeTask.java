/*
 * Requests records between a start and an end value with a TimeRangeCommand (type 7, subtype 12).
 * When the RangeResponse reports a positive count, it chains a ScheduleBatchTask that uses this
 * task's callback.
 */
package app.action;

import java.util.List;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command2.TimeRangeCommand;
import app.schedule.RangeResponse;

public class DataRangeTask extends RequestTask2 {

    public final int rangeStart;
    public final int rangeEnd;

    public DataRangeTask(BandSyncManager manager, int start, int end) {
        super(manager);
        taskType = 7;
        subType = 12;
        rangeStart = start;
        rangeEnd = end;

    }

    @Override
    public List fetchData() throws ActionException {
        try {
            // subType is passed into the command, so the body carries 12 along with the range
            // bounds.
            return new TimeRangeCommand(this.getConnection(), subType, rangeStart, rangeEnd).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }


    @Override
    public void applyResponse() throws UnexpectedTypeException {
        if (!(response instanceof RangeResponse)) {
            throw new UnexpectedTypeException(response, RangeResponse.class);
        }

        RangeResponse configRequest = (RangeResponse) response;
        short count = configRequest.count;
        // Queue a follow-up batch request when the device reports pending entries
        if (count > 0) {
            RequestTask2 nextTask = new ScheduleBatchTask(session, count, (short) 0);
            // The follow-up reuses this task's callback and receives the reported count, with 0 as
            // its second argument. A count of zero or less chains nothing, so the sequence ends
            // here.
            nextTask.setCallback(this.callback);
            chainTo(nextTask);
        }
	}
}
