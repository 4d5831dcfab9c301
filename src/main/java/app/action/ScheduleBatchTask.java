/*
 * Downloads schedule entries one index at a time, starting at first and stopping before last. Each
 * run writes the current index and decodes every returned entry into a start time and an end time.
 * Each decoded entry is stored through session.setSchedule, and then a new task for index first+1
 * is chained with the same callback.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import device.command2.EntryListCommand;
import device.command2.WriteShortCommand;

import java.util.List;

public class ScheduleBatchTask extends RequestTask2 {
    public final short last;
    public final short first;

    public ScheduleBatchTask(BandSyncManager session, short last, short first) {
        super(session);
        taskType = 7;
        subType = 13;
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
        if (!(super.response instanceof EntryListCommand)) {
            throw new UnexpectedTypeException(super.response, EntryListCommand.class);
        }
        EntryListCommand typedResponse = (EntryListCommand) super.response;
        short count = typedResponse.total;

        for (EntryListCommand.Entry2 entry : (List<EntryListCommand.Entry2>) typedResponse.entries) {
            int[] bytes = new int[6];
            for (int i = 0; i < bytes.length; i++) {
                // Turns a signed byte into 0..255; for example, -16 becomes 240.
                bytes[i] = entry.payload[i] >= 0 ? entry.payload[i] : 256 + entry.payload[i];
            }

            // 4 bytes start time, then 2 bytes duration in minutes
            int start = (bytes[0] << 24) + (bytes[1] << 16) + (bytes[2] << 8) + bytes[3];
            // Minutes times 60 gives seconds, then the short cast applies: 10 minutes gives 600,
            // but 547 minutes or more (32820 and up) wraps to a negative value.
            short duration = (short) (((bytes[4] << 8) + bytes[5]) * 60);
            this.session.setSchedule(start, start + duration, entry.type, (byte) 13);
        }

        // Example: last=3, first=0 chains first=1, which chains first=2, which stops because 3 is
        // not less than 3.
        if (first + 1 < last) {
            RequestTask2 next = new ScheduleBatchTask(this.session, last, (short) (first + 1));
            next.setCallback(callback);
            chainTo(next);
        }
    }
}
