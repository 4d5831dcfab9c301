/*
 * One sleep segment with start and end in epoch seconds and a raw stage code. toSleepStage maps
 * raw codes onto the app's stage numbers. The two converters build SleepInterval objects in
 * milliseconds, and getStage and getDurationSeconds feed SleepDayRecord.computeTotals.
 */
package sleep.data;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.SleepInterval;

import app.brasator.ClockSource;

import java.io.Serializable;

public class SleepSegment implements Serializable {
    @SerializedName(value = "c")
    public int type;
    @SerializedName(value = "b")
    public long endSeconds;
    @SerializedName(value = "a")
    public long startSeconds;

    /**
     * Several codes map onto the same few stages; for example, 5, 22104, 22106, 22107 and 22003
     * all give 7, and any unlisted code, including 0, falls back to 4.
     */
    public static int toSleepStage(int stageCode) {
        if (stageCode == 2) {
            return 5;
        }
        if (stageCode == 3) {
            return 4;
        }
        if (stageCode == 4) {
            return 8;
        }
        if (stageCode == 5) {
            return 7;
        }
        if (stageCode == 6) {
            return 9;
        }
        if (stageCode == 22101) {
            return 4;
        }
        if (stageCode == 22102) {
            return 8;
        }
        if (stageCode == 22103) {
            return 5;
        }
        if (stageCode == 22104) {
            return 7;
        }
        if (stageCode == 22105) {
            return 4;
        }
        if (stageCode == 22106) {
            return 7;
        }
        if (stageCode == 22107) {
            return 7;
        }
        if (stageCode == 22001) {
            return 5;
        }
        if (stageCode == 22002) {
            return 4;
        }
        if (stageCode == 22003) {
            return 7;
        }

        return 4;
    }

    public SleepInterval toInterval(int index) {
        SleepInterval interval = new SleepInterval();
        interval.startTime = this.startSeconds * 1000L;
        interval.endTime = this.endSeconds * 1000L;
        // Here the interval's sourceType takes the database timezone offset, whereas
        // toIntervalWithSource uses the clock source's type; otherwise the two converters match.
        interval.sourceType = NotifyDb.getTimezoneOffset();
        interval.type = SleepSegment.toSleepStage(this.type);
        return interval;
    }
    public SleepInterval toIntervalWithSource(ClockSource clockSource, int index) {
        SleepInterval interval = new SleepInterval();
        interval.startTime = this.startSeconds * 1000L;
        interval.endTime = this.endSeconds * 1000L;
        interval.sourceType = clockSource.getSourceType();
        interval.type = SleepSegment.toSleepStage(this.type);
        return interval;
    }

    public int getDurationSeconds() {
        // Truncated to int, and negative when the end precedes the start.
        return (int) (this.endSeconds - this.startSeconds);
    }

    public int getStage() {
        return SleepSegment.toSleepStage(this.type);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}
