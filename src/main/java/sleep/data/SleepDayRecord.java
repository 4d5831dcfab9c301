/*
 * Holds one sleep session in Gson-serialized form, with times in epoch seconds and stage totals in
 * minutes, and turns it into the app's Sleep model. toSleep and toSleepFromSummary stamp the
 * result with the database's timezone offset. toSleepWithDefaults takes that value from a clock
 * source and fills heart and stage details from a SessionState. Where no stored or session values
 * exist, heart figures come from HeartStats period summaries over the session's millisecond range.
 * computeTotals rebuilds the stage totals, and optionally the end time, from the segment list.
 */
package sleep.data;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.NotifyDb;
import com.mc.xiaomi1.modelX.Sleep;
import com.mc.xiaomi1.modelX.SleepRecord;
import com.mc.xiaomi1.modelXHelper.HeartStats;

import app.brasator.ClockSource;
import app.model4.SessionState;

import model.PeriodStats;

import java.io.Serializable;
import java.util.List;

public class SleepDayRecord implements Serializable {
    @SerializedName(value = "f")
    public long startTimeSeconds;
    @SerializedName(value = "e")
    public int totalMinutes;
    @SerializedName(value = "d")
    public int awakeMinutes;
    @SerializedName(value = "i")
    public int intervalCount;
    @SerializedName(value = "al")
    public int bedtimeMinutes;
    @SerializedName(value = "am")
    public int wakeTimeMinutes;
    @SerializedName(value = "an")
    public int napMinutes;
    @SerializedName(value = "c")
    public int deepMinutes;
    @SerializedName(value = "b")
    public boolean hasNap;
    @SerializedName(value = "ad")
    public int lightSleepMinutes;
    @SerializedName(value = "aa")
    public int sleepScore;
    @SerializedName(value = "ab")
    public boolean autoDetected;
    @SerializedName(value = "ac")
    public int wakeCount;
    @SerializedName(value = "af")
    public int fallAsleepMinutes;
    @SerializedName(value = "l")
    public int shallowMinutes;
    @SerializedName(value = "ao")
    public int snoreMinutes;
    @SerializedName(value = "g")
    public long endTimeSeconds;
    @SerializedName(value = "h")
    public List<SleepSegment> intervals;
    @SerializedName(value = "ae")
    public int remMinutes;
    @SerializedName(value = "a")
    public int sleepType;
    @SerializedName(value = "ah")
    public int sleepScoreLow;
    @SerializedName(value = "ai")
    public int sleepScoreMid;
    @SerializedName(value = "ag")
    public int sleepScoreHigh;

    @Override
    public String toString() {
        return super.toString();
    }

    public Sleep toSleep() {
        // Both bounds go from seconds to milliseconds first, because the heart summary below is
        // queried with the Sleep's millisecond start and end.
        Sleep s = new Sleep(this.startTimeSeconds * 1000L, 1000L * this.endTimeSeconds, NotifyDb.getTimezoneOffset());
        s.detail = new SleepRecord();
        s.lightMinutes = this.deepMinutes;
        s.remMinutes = this.awakeMinutes;
        s.deepMinutes = this.sleepType;
        s.awakeMinutes = this.shallowMinutes;
        s.totalMinutes = this.totalMinutes;
        PeriodStats stats = HeartStats.INSTANCE.getPeriodSummary(s.startTime, s.endTime);
        s.score = stats.getAverageRounded();
        s.detail.heartRateLow = stats.getAverageRounded();
        s.detail.heartRateHigh = stats.getMinRounded();
        s.detail.heartRateAvg = stats.getMaxRounded();
        return s;
    }
    public Sleep toSleepWithDefaults(ClockSource source, SessionState session) {
        Sleep s = new Sleep(this.startTimeSeconds * 1000L, this.endTimeSeconds * 1000L, source.getSourceType());
        s.lightMinutes = this.deepMinutes;
        s.remMinutes = this.awakeMinutes;
        s.deepMinutes = this.sleepType;
        s.awakeMinutes = this.shallowMinutes;
        s.totalMinutes = this.totalMinutes;
        s.detail = new SleepRecord();
        // Session start and end are optional and arrive in seconds, and the detail keeps its
        // defaults when either is null.
        if (session.getStartTime() != null) {
            s.detail.startTime = session.getStartTime() * 1000L;
        }
        if (session.getEndTime() != null) {
            s.detail.endTime = session.getEndTime() * 1000L;
        }
        if (session.getPrimary() != null) {
            // computeRange must run with the session bounds before value, peak and average are
            // read, so that those figures reflect this session.
            session.getPrimary().computeRange(this.startTimeSeconds, this.endTimeSeconds);
            s.score = session.getPrimary().getValue();
            s.detail.heartRateLow = session.getPrimary().getValue();
            s.detail.heartRateHigh = session.getPrimary().getPeak();
            s.detail.heartRateAvg = session.getPrimary().getAverage();
        } else {
            // Without a primary source, the heart figures fall back to the period summary in the
            // same way as toSleep.
            PeriodStats stats = HeartStats.INSTANCE.getPeriodSummary(s.startTime, s.endTime);
            s.score = stats.getAverageRounded();
            s.detail.heartRateLow = stats.getAverageRounded();
            s.detail.heartRateHigh = stats.getMinRounded();
            s.detail.heartRateAvg = stats.getMaxRounded();
        }
        if (session.getTertiary() != null) {
            session.getTertiary().computeRange(this.startTimeSeconds, this.endTimeSeconds);
            s.state = session.getTertiary().getValue();
            s.detail.sleepA = session.getTertiary().getValue();
            s.detail.sleepB = session.getTertiary().getPeak();
            s.detail.sleepC = session.getTertiary().getAverage();
        }
        if (session.getSecondary() != null) {
            // The secondary source is read without a computeRange call, so its values are taken as
            // they already stand.
            s.detail.deepA = session.getSecondary().getValue();
            s.detail.deepB = session.getSecondary().getPeak();
            s.detail.deepC = session.getSecondary().getAverage();
        }
        if (session.getErrorCode() != null) {
            // The error code, when present, is copied into the detail's awake count.
            s.detail.awakeCount = session.getErrorCode();
        }
        return s;
    }
    public Sleep toSleepFromSummary() {
        Sleep s = new Sleep(this.startTimeSeconds * 1000L, 1000L * this.endTimeSeconds, NotifyDb.getTimezoneOffset());
        SleepRecord record = new SleepRecord();
        s.detail = record;
        s.lightMinutes = this.deepMinutes;
        s.remMinutes = this.awakeMinutes;
        s.deepMinutes = this.sleepType;
        s.awakeMinutes = this.shallowMinutes;
        s.totalMinutes = this.totalMinutes;
        // The score starts from sleepScore, and a positive sleepScoreMid replaces it.
        s.score = this.sleepScore;
        int scoreMid = this.sleepScoreMid;
        if (scoreMid > 0) {
            s.score = scoreMid;
        }
        int scoreHigh = this.sleepScoreHigh;
        if (scoreHigh > 0) {
            record.heartRateHigh = scoreHigh;
        }
        int scoreLow = this.sleepScoreLow;
        if (scoreLow > 0) {
            record.heartRateAvg = scoreLow;
        }
        // Fall back to the period statistics when any stored value is missing
        if (scoreMid == 0 || scoreHigh == 0 || scoreLow == 0) {
            // If any of the three stored values is zero, all four figures are replaced, including
            // those just set; with mid 80, high 0 and low 50, the score still comes from the
            // summary. Negative values are neither copied nor trigger this fallback.
            PeriodStats stats = HeartStats.INSTANCE.getPeriodSummary(s.startTime, s.endTime);
            s.score = stats.getAverageRounded();
            s.detail.heartRateLow = stats.getAverageRounded();
            s.detail.heartRateHigh = stats.getMinRounded();
            s.detail.heartRateAvg = stats.getMaxRounded();
        }
        SleepRecord detail = s.detail;
        // These session fields are copied whether or not the fallback above ran.
        detail.autoDetected = this.autoDetected;
        detail.awakeCount = this.wakeCount;
        detail.sleepB = this.bedtimeMinutes;
        detail.sleepC = this.wakeTimeMinutes;
        detail.sleepA = this.napMinutes;
        detail.snoreMinutes = this.snoreMinutes;
        return s;
    }

    public void computeTotals(boolean z) {
        // During the loop the minute fields accumulate raw seconds, which are converted to minutes
        // after it.
        int totalSeconds = 0;
        for (SleepSegment segment : this.intervals) {
            // getStage maps the raw code, so codes from either code family land in the same
            // branches; stages other than 7, 5, 8 and 4 count only toward totalSeconds.
            if (segment.getStage() == 7) {
                this.shallowMinutes += segment.getDurationSeconds();
                // intervalCount counts only stage-7 segments.
                this.intervalCount++;
            } else if (segment.getStage() == 5) {
                this.sleepType += segment.getDurationSeconds();
            } else if (segment.getStage() == 8) {
                this.awakeMinutes += segment.getDurationSeconds();
            } else if (segment.getStage() == 4) {
                this.deepMinutes += segment.getDurationSeconds();
            }
            totalSeconds += segment.getDurationSeconds();
        }
        // Integer division truncates, so 90 seconds becomes 1 minute.
        this.shallowMinutes /= 60;
        this.sleepType /= 60;
        this.awakeMinutes /= 60;
        this.deepMinutes /= 60;
        // totalMinutes sums the four truncated totals, so a 600 s stage-4 segment plus a 300 s
        // stage-9 segment gives 10.
        this.totalMinutes = this.deepMinutes + this.sleepType + this.awakeMinutes + this.shallowMinutes;
        if (z) {
            // With z set, the end becomes the start plus every segment's duration, unmatched
            // stages included; in that example, the start plus 900.
            this.endTimeSeconds = ((long) totalSeconds) + this.startTimeSeconds;
        }
    }
}
