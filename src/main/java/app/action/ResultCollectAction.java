/*
 * Waits for a reply instead of building a request of its own. It reports itself as never ready,
 * accepts only frames with category 25 and subtype 5, and copies the segments of a
 * SleepDataLoader.SleepSegmentsTask into results.
 */
package app.action;

import app.lookup3.BandSyncManager;
import app.protocol.FrameCodec2;

import devices.SleepDataLoader;

import java.util.List;

public class ResultCollectAction extends RequestTask2 {
    public List results;

    public ResultCollectAction(BandSyncManager session) {
        super(session);
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean matchResponse(FrameCodec2 resp) {
        if (resp.category != 25
                || resp.subtype != 5) {
            return false;
        }
        // The matching frame is kept as the response so that applyResponse can read it; a frame
        // that does not match leaves response unchanged.
        response = resp;
        return true;
    }

    @Override
    public void applyResponse() throws UnexpectedTypeException {
        FrameCodec2 result = response;
        if (!(result instanceof SleepDataLoader.SleepSegmentsTask)) {
            throw new UnexpectedTypeException(response, SleepDataLoader.class);
        }
        SleepDataLoader.SleepSegmentsTask task = (SleepDataLoader.SleepSegmentsTask) result;
        results = task.segments;
    }
}
