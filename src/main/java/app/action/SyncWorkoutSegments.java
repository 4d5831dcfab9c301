/*
 * Starts a workout sync by requesting a list of segments, with a start index and a count, as a
 * PairRequest under task type 23, subtype 7. The reply must report as many segments as it carries.
 * The first segment then goes to a SyncWorkoutItem, with the rest of the list as its queue; when
 * there are none, the session is told the sync is done.
 */
package app.action;

import app.frame.ItemEntry;
import app.frame.ItemListReader;
import app.frame.PairRequest;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

public class SyncWorkoutSegments extends RequestTask2 {
    public final int segmentIndex;
    public final int segmentCount;

    public SyncWorkoutSegments(BandSyncManager session, int segmentIndex, int segmentCount) {
        super(session);
        super.taskType = 23;
        subType = 7;
        this.segmentIndex = segmentIndex;
        this.segmentCount = segmentCount;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new PairRequest(getConnection(), segmentIndex, segmentCount).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException, EmptyFailure {
        if (!(response instanceof ItemListReader)) {
            throw new UnexpectedTypeException(response, ItemListReader.class);
        }
        ItemListReader response = (ItemListReader) this.response;
        if (response.count != response.items.size()) {
            // the reported count must match the number of received segments
            throw new EmptyFailure("e3b05ea3-0508-497e-92c4-a6e57b38df57");
        }
        if (response.count > 0) {
            // remove(0) takes the first segment out of the reply's list, so the list passed on
            // holds only the segments still to process.
            SyncWorkoutItem task = new SyncWorkoutItem(session, (ItemEntry) response.items.remove(0), response.items);
            task.setCallback(callback);
            this.chainTo(task);
        } else {
            session.onWorkoutSyncDone();
        }
    }
}
