/*
 * Downloads one lap block of a workout segment, then decides the next step of a chain. Each reply
 * is checked against the segment key and index and saved through the session. Another lap request
 * follows while laps remain; after the laps the chain moves to the pace, rate, limit and span
 * tasks in that order, skipping any with a zero count. When nothing is left, it applies the
 * timestamp, completes the workout, and then starts the next queued segment or finishes the sync.
 */
package app.action;

import app.frame.Command10Request;
import app.frame.ItemEntry;
import app.frame.PixelTableReader;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;
import app.protocol.TimeSync;

import java.util.List;

public class SyncWorkoutLaps extends RequestTask2 {
    public ItemEntry segment;
    /**
     * This is the queue of segments still to sync. The same list object travels along the chain
     * and is consumed with remove(0).
     */
    public List segments;
    /**
     * Zero-based block number within this segment. codeValue is the block count, so with codeValue
     * 3, requests run for indexes 0, 1 and 2.
     */
    public short index;
    public long timestamp;

    public SyncWorkoutLaps(BandSyncManager session, ItemEntry segment, List<ItemEntry> segments, short index, long timestamp) {
        super(session);
        super.taskType = 23;
        subType = 10;
        this.segment = segment;
        this.segments = segments;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            // The lap request mode comes from the device features at send time.
            return new Command10Request(getConnection(), segment.sortKey, index, session.getFeatures().getLapRequestMode()).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException, EmptyFailure {
        if (!(response instanceof PixelTableReader)) {
            throw new UnexpectedTypeException(response, PixelTableReader.class);
        }
        PixelTableReader response = (PixelTableReader) this.response;
        // Both echoed values must match what was asked; otherwise the reply belongs to another
        // request and the chain stops with EmptyFailure.
        if (response.tag2Value != segment.sortKey) {
            throw new EmptyFailure("7c7b17c5-2e9e-4c2d-9157-f27d72a6601b");
        }
        if (response.tag3Value != index) {
            throw new EmptyFailure("87393153-de22-46e7-9f08-d79fdcc0d78b");
        }
        session.saveLapData(timestamp, response.pixels);

        // Example: with codeValue 3 and index 1, 3 > 2 holds, so index 2 is requested next. At
        // index 2, 3 > 3 fails and the chain moves to the next stage.
        if (segment.codeValue > index + 1) {
            RequestTask2 next = new SyncWorkoutLaps(session, segment, segments, (short) (index + 1), timestamp);
            // Each successor gets the same callback, so a result or failure anywhere in the chain
            // reaches the original caller.
            next.setCallback(callback);
            this.chainTo(next);
        } else if (segment.levelValue > 0) {
            RequestTask2 next = new SyncWorkoutPace(session, segment, segments, (short) 0, timestamp);
            next.setCallback(callback);
            this.chainTo(next);
        } else if (segment.rateValue > 0) {
            RequestTask2 next = new SyncWorkoutRate(session, segment, segments, (short) 0, timestamp);
            next.setCallback(callback);
            this.chainTo(next);
        } else if (segment.limitValue > 0) {
            RequestTask2 next = new SyncWorkoutLimit(session, segment, segments, (short) 0, timestamp);
            next.setCallback(callback);
            this.chainTo(next);
	} else if (segment.spanValue > 0) {
	    RequestTask2 next = new SyncWorkoutSpan(session, segment, segments, (short) 0, timestamp);
	    next.setCallback(callback);
	    this.chainTo(next);
        } else {
            // This branch is reached only when the lap, pace, rate, limit and span counts leave
            // nothing more to request for this segment.
            new TimeSync(getContext()).applyTimestamp(timestamp);
            session.completeWorkout(segment.sortKey, timestamp, new Runnable() {
                @Override
                public void run() {
                    // Runs once the session has completed the workout. It takes the next segment
                    // off the shared list, or ends the whole sync when the list is empty.
                    if (!segments.isEmpty() ) {
                        SyncWorkoutItem task = new SyncWorkoutItem(session, (ItemEntry) segments.remove(0), segments);
                        task.setCallback(callback);
                        try {
                            task.execute();
                        } catch (Exception e) {
                            // The task is started with execute rather than chained, so its errors
                            // are caught here and reported through the callback as an
                            // ActionFailure.
                            callback.onFailure(new ActionFailure("25a7e3d4-17be-4535-97b3-6f0303bbdb39", e));
                        }
                    } else {
                        session.finishWorkoutSync();
                    }
                }
            });
        }

    }
}
