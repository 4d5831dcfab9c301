/*
 * Fetches stored records one index at a time, from first up to but not including last, and saves
 * each page through SleepSaver. The device may answer with a different index, which then replaces
 * first, and the next task continues from there. When no index remains, SleepSaver.finishSync ends
 * the download.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.SleepSaver;
import device.command2.WriteShortCommand;
import app.schedule.ScheduleStateResponse;
import com.mc.xiaomi1.model.UserPreferences;

import java.util.List;

public class ShiftWindowTask extends RequestTask2 {
    public short last;
    public short first;

    public ShiftWindowTask(BandSyncManager session, short last, short first) {
        super(session);
        taskType = 7;
        subType = 11;
        this.last = last;
        this.first = first;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new WriteShortCommand(getConnection(), subType, first).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        if (super.response instanceof ScheduleStateResponse) {
            UserPreferences.getInstance(getContext());
            ScheduleStateResponse stateResponse = (ScheduleStateResponse) super.response;
            // Taking the device's index keeps the walk in step: if first is 2 but the reply says
            // 4, the next request is for 5.
            if (stateResponse.value != first) {
                first = stateResponse.value;
            }

            SleepSaver.getInstance().saveRecords(getContext(), stateResponse.records);
            short current = first;
            // Example: with last=3, current=2 gives 3 >= 3 and ends the walk, while current=1
            // chains index 2.
            if (current + 1 >= last) {
                SleepSaver.getInstance().finishSync(session);
            } else {
                short nextIndex = (short) (current + 1);
                RequestTask2 next = new ShiftWindowTask(session, last, nextIndex);
                next.setCallback(callback);
                chainTo(next);
            }
        } else {
            throw new UnexpectedTypeException(super.response, ScheduleStateResponse.class);
        }
    }
}
