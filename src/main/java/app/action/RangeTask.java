/*
 * Asks the device how many records fall between start and end, then starts the paged download. If
 * the RangeResponse reports a positive count, the SleepSaver is reset and a ShiftWindowTask is
 * chained. That task starts at index 0, stops before index count and takes over this task's
 * callback. A count of zero or below ends the chain here.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command2.TimeRangeCommand;
import app.schedule.RangeResponse;
import app.protocol.SleepSaver;

import java.util.List;

public class RangeTask extends RequestTask2 {
    public int start;
    public int end;

    public RangeTask(BandSyncManager session, int start, int end) {
        super(session);
        taskType = 7;
        subType = 10;
        this.start = start;
        this.end = end;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            // subType, which is 10, is also passed into the command, so changing the subtype
            // changes what is sent.
            return new TimeRangeCommand(getConnection(), subType, start, end).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse()  throws UnexpectedTypeException {
        if (super.response instanceof RangeResponse) {
            short count = ((RangeResponse) super.response).count;
            if (count > 0) {
                SleepSaver.getInstance().reset(getContext());
                RequestTask2 next = new ShiftWindowTask(session, count, (short) 0);
                next.setCallback(callback);
                chainTo(next);
            }
        } else {
            throw new UnexpectedTypeException(super.response, RangeResponse.class);
        }
    }
}
