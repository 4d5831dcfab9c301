/*
 * Sends a SetIntervalCommand carrying index as type 31, subtype 1, with the start notification
 * off; KindTask uses the same type 31 with subtype 3.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.wearable.feature.SetIntervalCommand;

import java.util.List;

public class IndexTask extends RequestTask2 {
    public final int index;

    public IndexTask(BandSyncManager session, int index) {
        super(session);
        taskType = 31;
        subType = 1;
        this.index = index;
        notifyStart = false;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new SetIntervalCommand(getConnection(), index).toFrames();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }
}
