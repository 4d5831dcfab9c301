/*
 * Holds one night's sleep totals, filled field by field through the nested builder, and turns them
 * into the stored Sleep record. The builder creates a single instance up front, each setter writes
 * one field, and build hands back that same instance; count and timestamp are set afterwards on
 * the segment itself. toSleep converts the second-based span to milliseconds, copies the stage
 * minutes and wake count, and fills the score and heart fields from a HeartStats summary over the
 * converted span.
 */
package app.timing;

import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepRecord;
import com.mc.xiaomi1.modelXHelper.HeartStats;

import java.util.List;

import app.brasator.ClockSource;
import model.PeriodStats;

/**
 * One night's sleep that SleepAnalyzer cuts out of the band's sleep periods (times in seconds).
 * minutes is the time asleep; the stage minutes are kept by period kind, as SleepPeriod maps the
 * kinds to interval types: kind 2 deep, 3 light, 4 REM, 5 awake (count5 the number of wakings).
 */
public final class SleepSegment {
    private long start;
    private long end;
    private int minutes;
    private int minutes2;
    private int minutes3;
    private int minutes4;
    private int minutes5;
    private int count5;
    private List<SleepPeriod> periods;
    /**
     * Set only through the setters below, not the builder; both stay 0 until called.
     */
    private int count;
    private long timestamp;

    public final long getStart() {
        return start;
    }

    public final long getEnd() {
        return end;
    }

    public final int getMinutes() {
        return minutes;
    }

    public final List<SleepPeriod> getPeriods() {
        return periods;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    public final int getCount() {
        return count;
    }

    public final void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public final long getTimestamp() {
        return timestamp;
    }

    /**
     * The stored sleep of this segment, with the heart summary of its span as the other sleep
     * readers give it.
     */
    public final Sleep toSleep(ClockSource source) {
        // Times are kept in seconds and converted here, so a start of 3,600 s becomes 3,600,000
        // ms.
        Sleep s = new Sleep(start * 1000L, end * 1000L, source.getSourceType());
        // The detail record must exist before awakeCount and the heart values are written into it
        // below.
        s.detail = new SleepRecord();
        s.deepMinutes = minutes2;
        s.lightMinutes = minutes3;
        s.remMinutes = minutes4;
        s.awakeMinutes = minutes5;
        s.detail.awakeCount = count5;
        s.totalMinutes = minutes;
        // The summary is taken over the Sleep's own startTime and endTime fields, read after
        // construction, not over the second values.
        PeriodStats stats = HeartStats.INSTANCE.getPeriodSummary(s.startTime, s.endTime);
        s.score = stats.getAverageRounded();
        s.detail.heartRateLow = stats.getAverageRounded();
        s.detail.heartRateHigh = stats.getMinRounded();
        s.detail.heartRateAvg = stats.getMaxRounded();
        return s;
    }

    public static final class SleepSegmentBuilder {
        /**
         * Not copied on build: calling a setter after build changes the segment already returned,
         * and any field never set stays 0, or null for periods.
         */
        private final SleepSegment segment = new SleepSegment();

        public SleepSegmentBuilder setStart(long start) {
            segment.start = start;
            return this;
        }

        public SleepSegmentBuilder setEnd(long end) {
            segment.end = end;
            return this;
        }

        public SleepSegmentBuilder setMinutes(int minutes) {
            segment.minutes = minutes;
            return this;
        }

        public SleepSegmentBuilder setMinutes2(int minutes) {
            segment.minutes2 = minutes;
            return this;
        }

        public SleepSegmentBuilder setMinutes3(int minutes) {
            segment.minutes3 = minutes;
            return this;
        }

        public SleepSegmentBuilder setMinutes4(int minutes) {
            segment.minutes4 = minutes;
            return this;
        }

        public SleepSegmentBuilder setMinutes5(int minutes) {
            segment.minutes5 = minutes;
            return this;
        }

        public SleepSegmentBuilder setCount5(int count) {
            segment.count5 = count;
            return this;
        }

        /**
         * The list is stored by reference, so later changes to it show through getPeriods.
         */
        public SleepSegmentBuilder setPeriods(List<SleepPeriod> periods) {
            segment.periods = periods;
            return this;
        }

        public SleepSegment build() {
            return segment;
        }
    }
}
