/*
 * Downloads one pace block of a workout segment and chains the next step, like the lap task but
 * starting one stage later. If the reply has errorLength set, it is logged and the sync jumps to
 * the next segment through syncNextWorkout, without saving or completing this one. Otherwise the
 * echoed key and index are checked and the entries saved. The task then requests the next pace
 * block or moves on to rate, limit or span; at the end it completes the workout and syncs the next
 * segment.
 */
package app.action;

import app.frame.ItemEntry;
import app.frame.PaceRequest;
import app.frame.StatusReader12;
import app.lookup3.BandSyncManager;
import app.plugin.AppUtils;
import app.protocol.DecodeException;
import app.protocol.TimeSync;

import java.util.List;

public class SyncWorkoutPace extends RequestTask2 {
    public ItemEntry segment;
    public List segments;
    public short index;
    public long timestamp;

    public SyncWorkoutPace(BandSyncManager session, ItemEntry segment, List<ItemEntry> segments, short index, long timestamp) {
        super(session);
        taskType = 23;
        subType = 12;
        this.segment = segment;
        this.segments = segments;
        this.index = index;
        this.timestamp = timestamp;
    }

    @Override
    public List fetchData() throws ActionException {
        try {
            return new PaceRequest(getConnection(), segment.sortKey, index).encodeBody();
        } catch (DecodeException e) {
            throw new ActionException(e);
        }
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException, EmptyFailure {
        if (!(response instanceof StatusReader12)) {
            throw new UnexpectedTypeException(response, StatusReader12.class);
        }
        StatusReader12 response = (StatusReader12) this.response;
        // A non-null errorLength marks a failed read, and the remaining stages of this segment are
        // skipped.
        if (response.errorLength != null) {
            AppUtils.logMessage(session.getContext(), "Workout pace sync error " + response.errorLength);
            session.syncNextWorkout(segments, callback);
        } else {
            // status and errorCode carry the echoed segment key and block index; a mismatch means
            // the reply answers a different request.
            if (response.status != segment.sortKey) {
                throw new EmptyFailure("0374588e-9b50-4035-90d0-2525e7e9748e");
            }
            if (response.errorCode != index) {
                throw new EmptyFailure("27968e4b-899a-42be-9879-bd977a147721");
            }
            // errorCode is passed on as the block index; it was just checked to equal index.
            session.savePaceData(timestamp, response.entries, response.errorCode);

            // levelValue is the pace block count. With levelValue 2, indexes 0 and 1 are
            // requested; then 2 > 2 fails and the next stage begins.
            if (segment.levelValue > index + 1) {
                RequestTask2 next = new SyncWorkoutPace(session, segment, segments, (short) (index + 1), timestamp);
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
                // Every later stage count is zero here, so the segment is finished.
                new TimeSync(getContext()).applyTimestamp(timestamp);
                session.completeWorkout(segment.sortKey, timestamp, new Runnable() {
                    @Override
                    public void run() {
                        // Unlike the lap task, the pick of the next segment is left to the session
                        // rather than done inline.
                        session.syncNextWorkout(segments, callback);
                    }
                });
            }
        }
    }
}
