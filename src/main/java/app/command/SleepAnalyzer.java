/*
 * Turns a batch of timed sleep periods into sleep segments. buildSegments sorts the periods, fills
 * gaps with kind 0 periods, and cuts a segment at each kind 0 period or at each kind 5 period
 * longer than 10 by minutesBetween. buildSegment sums minutes per kind for each group of periods.
 * joinAcrossEvents then uses the kind 5 periods that made cuts to merge the segments on either
 * side when together they are long enough. Every segment finally gets the batch's count and
 * timestamp.
 */
package app.command;

import app.timing.EventBatch;
import app.timing.SleepPeriod;
import app.timing.SleepSegment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SleepAnalyzer {
    public static final SleepAnalyzer INSTANCE = new SleepAnalyzer();
    public static final String TAG = SleepAnalyzer.class.getSimpleName();

    public final List buildSegments(EventBatch eventBatch) {
        List sleepSegments = eventBatch.getItems();
        // A null or empty batch gives an empty list, not null.
        if (sleepSegments == null || sleepSegments.isEmpty()) {
            return new ArrayList();
        }

        // Sorts the batch's own list in place, so the caller's list is reordered too; the gap
        // filling below expects consecutive periods to follow each other in time.
        Collections.sort(eventBatch.getItems());
        List<SleepPeriod> expandedEvents = new ArrayList<>();
        SleepPeriod prevEvent = null;

        //fill gaps between consecutive events with kind 0 periods
        for (SleepPeriod sleepPeriod : (List<SleepPeriod>) eventBatch.getItems()) {
            // Only a positive gap gets a filler, and touching or overlapping periods are left as
            // they are. Periods ending at 100 and starting at 160 get a kind 0 period from 100 to
            // 160.
            if (prevEvent != null && prevEvent.getEndTime() < sleepPeriod.getStartTime()) {
                expandedEvents.add(new SleepPeriod(prevEvent.getEndTime(), sleepPeriod.getStartTime(), 0));
            }
            expandedEvents.add(sleepPeriod);
            prevEvent = sleepPeriod;
        }

        List<SleepSegment> segmentList = new ArrayList<>();
        List<SleepPeriod> segmentPeriodList = new ArrayList<>();
        List<SleepPeriod> breakingEvents = new ArrayList<>();

        for (SleepPeriod event : expandedEvents) {
            if (event.getKind() == 0) {
                // If the group builds nothing (it is empty, or its start equals its end), it is
                // not cleared, so those periods carry into the next group.
                SleepSegment newSegment = buildSegment(segmentPeriodList);
                if (newSegment != null) {
                    segmentList.add(newSegment);
                    segmentPeriodList.clear();
                }
            } else if (event.getKind() == 5 && minutesBetween(event.getStartTime(), event.getEndTime()) > 10) {
                //a kind 5 period longer than 10 minutes closes the current segment
                SleepSegment newSegment = buildSegment(segmentPeriodList);
                if (newSegment != null) {
                    // The breaking period itself goes into no segment; it is kept so that
                    // joinAcrossEvents can bridge the two segments on either side of it.
                    breakingEvents.add(event);
                    segmentList.add(newSegment);
                    segmentPeriodList.clear();
                } else {
                    // With no segment to close, the long kind 5 period joins the current group
                    // instead.
                    segmentPeriodList.add(event);
                }
            } else {
                segmentPeriodList.add(event);
            }
        }

        if (!segmentPeriodList.isEmpty()) {
            SleepSegment finalSegment = buildSegment(segmentPeriodList);
            if (finalSegment != null) {
                segmentList.add(finalSegment);
            }
        }

        if (!breakingEvents.isEmpty()) {
            joinAcrossEvents(segmentList, breakingEvents);
        }

        for (SleepSegment segment : segmentList) {
            // Copied from the batch onto every segment, merged ones included.
            segment.setCount(eventBatch.getCount());
            segment.setTimestamp(eventBatch.getTimestamp());
        }

        return segmentList;
    }

    public final int minutesBetween(long startTimeMillis, long endTimeMillis) {
        // Divides each value by 60 before subtracting, so partial units are dropped: start 59 and
        // end 120 give 2 - 0 = 2.
        return (int) ((endTimeMillis / 60L) - (startTimeMillis / 60L));
    }

    public final SleepSegment buildSegment(List segmentPeriods) {
        if (segmentPeriods == null || segmentPeriods.isEmpty()) {
            return null;
        }

        long segmentStart = 0L;
        long segmentEnd = 0L;
        int movementMinutes = 0;
        int lightSleepMinutes = 0;
        int deepSleepMinutes = 0;
        int stillnessMinutes = 0;
        int eventCount = 0;

        for (SleepPeriod period : (List<SleepPeriod>) segmentPeriods) {
            // Start becomes the smallest start time and end the largest end time in the group,
            // whatever the period order; a start of 0 or less counts as unset and is replaced.
            if (segmentStart <= 0 || period.getStartTime() < segmentStart) {
                segmentStart = period.getStartTime();
            }
            if (period.getEndTime() > segmentEnd) {
                segmentEnd = period.getEndTime();
            }

            int periodDuration = minutesBetween(period.getStartTime(), period.getEndTime());
            int eventKind = period.getKind();

            // Kinds 2, 3, 4 and 5 each add to their own total, and kind 5 also counts its periods;
            // kind 0 and other kinds add nothing.
            if (eventKind == 2) {
                lightSleepMinutes += periodDuration;
            } else if (eventKind == 3) {
                movementMinutes = (int) (movementMinutes + periodDuration);
            } else if (eventKind == 4) {
                deepSleepMinutes = (int) (deepSleepMinutes + periodDuration);
            } else if (eventKind == 5) {
                stillnessMinutes = (int) (stillnessMinutes + periodDuration);
                eventCount++;
            }
        }

        // A span with no length, such as a group of zero-length periods, gives no segment.
        if (segmentStart <= 0 || segmentEnd <= 0 || segmentStart == segmentEnd) {
            return null;
        }

        int totalActivity = 0;
        if (lightSleepMinutes > 0) totalActivity++;
        if (movementMinutes > 0) totalActivity++;
        if (deepSleepMinutes > 0) totalActivity++;
        if (stillnessMinutes > 0) totalActivity++;

        SleepSegment.SleepSegmentBuilder segmentBuilder = new SleepSegment.SleepSegmentBuilder()
                .setStart(segmentStart)
                .setEnd(segmentEnd)
                // minutes covers the whole span unless a per-kind breakdown is set below
                .setMinutes(minutesBetween(segmentStart, segmentEnd));

        ArrayList<SleepPeriod> periodsForSegment = new ArrayList<>();
        // Takes a copy because buildSegments clears the list it passes in right after a segment is
        // built.
        periodsForSegment.addAll(segmentPeriods);

        // With fewer than two kinds present, only the span is kept and no periods are stored.
        if (totalActivity < 2) {
            return segmentBuilder.build();
        }

        // Minutes become the sum of kinds 3, 2 and 4, leaving out kind 5. For example, 40 minutes
        // of kind 2, 30 of kind 4 and 15 of kind 5 give minutes 70 and minutes5 15.
        segmentBuilder.setMinutes(movementMinutes + lightSleepMinutes + deepSleepMinutes)
                .setMinutes3(movementMinutes)
                .setMinutes2(lightSleepMinutes)
                .setMinutes4(deepSleepMinutes)
                .setMinutes5(stillnessMinutes)
                .setCount5(eventCount)
                .setPeriods(periodsForSegment);
        return segmentBuilder.build();
    }

    /**
     * Rebuilds one segment from the first segment's periods, the breaking period and the second
     * segment's periods; a segment stored without periods adds none.
     */
    public final SleepSegment mergeSegments(SleepSegment segment1, SleepSegment segment2, SleepPeriod breakingEvent) {
        ArrayList<SleepPeriod> allPeriods = new ArrayList<>();
        if (segment1.getPeriods() != null) {
            allPeriods.addAll(segment1.getPeriods());
        }
        allPeriods.add(breakingEvent);
        if (segment2.getPeriods() != null) {
            allPeriods.addAll(segment2.getPeriods());
        }
        return buildSegment(allPeriods);
    }

    public final void joinAcrossEvents(List segments, List joinEvents) {
        // There is nothing to join with fewer than two segments or with no breaking periods.
        if (segments.size() <= 1 || joinEvents == null || joinEvents.isEmpty()) {
            return;
        }

        for (SleepPeriod joinEvent : (List<SleepPeriod>) joinEvents) {
            // The list is sorted again on every pass because a merged segment is appended at its
            // end.
            Collections.sort(
                    (List<SleepSegment>) segments,
                    (SleepSegment s1, SleepSegment s2) -> compareByStartTime(s1, s2)
            );

            SleepSegment segment1 = null;
            SleepSegment segment2 = null;

            for (int i = 0; i < segments.size() - 1; i++) {
                segment1 = (SleepSegment) segments.get(i);
                segment2 = (SleepSegment) segments.get(i + 1);

                // The joinEvent happened right after the end of Segment1,
                // and happened right before the start of Segment2.
                if (segment1.getEnd() == joinEvent.getStartTime()
                        && segment2.getStart() == joinEvent.getEndTime()
                ) {
                    // only join when both segments together reach 180 minutes
                    if (segment1.getMinutes() + segment2.getMinutes() < 180) {
                        continue;
                    }
                    // Segments of 100 and 90 minutes (190) are joined, while 100 and 70 (170) were
                    // skipped above. Only the first matching pair is merged for each breaking
                    // period; if the merge builds nothing, the search goes on.
                    SleepSegment joinedSegment = mergeSegments(segment1, segment2, joinEvent);
                    if (joinedSegment != null) {
                        segments.remove(segment1);
                        segments.remove(segment2);
                        segments.add(joinedSegment);
                        break;
                    }
                }
            }
        }
    }

    public static final int compareByStartTime(SleepSegment segment1, SleepSegment segment2) {
        // Orders segments by start time through the sign of the difference between the two starts.
        return (int) (segment1.getStart() - segment2.getStart());
    }

}
