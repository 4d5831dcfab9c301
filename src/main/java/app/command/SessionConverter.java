/*
 * Converts a sleep summary into a timing record, choosing the record type from the value of
 * getMinutes.
 */
package app.command;

import app.data.StageEntry;
import app.timing.ListSegment;
import app.timing.RecordBase;
import app.timing.SegmentPoint;
import app.timing.SleepSummary;
import app.timing.TimeRange;

import java.util.ArrayList;
import java.util.List;

public final class SessionConverter {

    public static final RecordBase convert(SleepSummary summary) {
        int type = summary.getMinutes();
        ArrayList<SegmentPoint> segmentPoints = new ArrayList<>();
        // Every stage entry becomes a point made of its start millis and duration minutes, though
        // only types 1 to 4 use the points.
        for (StageEntry segment : (List<StageEntry>) summary.getSegments()) {
            segmentPoints.add(new SegmentPoint(segment.getStartMillis(), segment.getDurationMinutes()));
        }

        // Types 1 to 4 give a ListSegment built with the end time before the start time, or null
        // when there are no entries. Type 5 gives a TimeRange, and any other value throws.
        if (type == 1 || type == 2 || type == 3 || type == 4) {
            return segmentPoints.isEmpty()
                    ? null
                    : new ListSegment(
                    summary.getEndTime(),
                    summary.getStartTime(),
                    segmentPoints
            );
        }

        if (type == 5) {
            return new TimeRange(summary.getEndTime(), summary.getStartTime());
        }

        throw new IllegalStateException("f6018efe-b1a6-4774-91c7-bba6b3cd4755");
    }

}
