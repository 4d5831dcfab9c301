package app.action;

import app.frame.Command8Request;
import app.frame.ItemEntry;
import app.frame.OptionalFieldRecord;
import app.frame.WorkoutRecord;
import app.lookup3.BandSyncManager;
import app.protocol.DecodeException;

import java.util.List;

/**
 * Fetches the totals of one workout the band listed (SyncWorkoutSegments) and saves them as the
 * workout; then the next listed workout follows, or the workout sync finishes.
 */
public class SyncWorkoutItem extends RequestTask2 {
    public final ItemEntry segment;
    public final List segments;

    public SyncWorkoutItem(BandSyncManager session, ItemEntry segment, List<ItemEntry> segments) {
        super(session);
        super.taskType = 23;
        subType = 8;
        this.segment = segment;
        this.segments = segments;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new Command8Request(getConnection(), segment.sortKey).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException, EmptyFailure {
        if (!(response instanceof OptionalFieldRecord)) {
            throw new UnexpectedTypeException(response, OptionalFieldRecord.class);
        }
        OptionalFieldRecord totals = (OptionalFieldRecord) this.response;
        // The reply must be the totals of the requested workout.
        if (totals.rangeIndex != null || totals.groupId != segment.sortKey) {
            throw new EmptyFailure("Workout totals for another workout");
        }
        session.saveWorkout(toRecord(totals));

        // The detail pages (SyncWorkoutLaps, SyncWorkoutPace and the kinds after them) wait for
        // the session's lap, pace and completion steps; the next listed workout follows.
        if (!segments.isEmpty()) {
            RequestTask2 next = new SyncWorkoutItem(session, (ItemEntry) segments.remove(0), segments);
            next.setCallback(callback);
            this.chainTo(next);
        } else {
            session.onWorkoutSyncDone();
        }
    }

    /**
     * The workout as BandSyncManager.saveWorkout stores it: the start and end (seconds, tags 4 and
     * 5), calories and distance (tags 6 and 7), the recorded and the active time (tags 9 and 11),
     * the band's sport type (tag 20) and the whole reply as raw data. Values the band left out stay
     * 0.
     */
    public static WorkoutRecord toRecord(OptionalFieldRecord totals) {
        WorkoutRecord record = new WorkoutRecord();
        record.startTime = totals.sequenceNumber;
        record.endTime = totals.sessionId;
        record.calories = Math.max(totals.offsetA, 0);
        record.distance = Math.max(totals.offsetB, 0);
        record.storedDuration = Math.max(totals.offsetD, 0);
        record.activeSeconds = totals.counterC != null ? totals.counterC : 0;
        record.type = totals.levelA == (byte) 0xFF ? 0 : totals.levelA & 0xff;
        record.rawData = totals.payloadBytes;
        return record;
    }
}
