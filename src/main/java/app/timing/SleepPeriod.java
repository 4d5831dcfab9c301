/*
 * Sleep stage span stored as a start time, an end time and a kind, serialized by Gson under short
 * field names and convertible to the SleepInterval model. toSleepInterval scales both times to
 * milliseconds, takes the source type from the given ClockSource and maps kind through
 * SleepSegment.toSleepStage. Periods are ordered by start time and are equal only when start, end
 * and kind all match.
 */
package app.timing;

import com.google.gson.annotations.SerializedName;
import com.mc.xiaomi1.modelX.SleepInterval;

import app.brasator.ClockSource;
import sleep.data.SleepSegment;

public final class SleepPeriod
    implements Comparable<SleepPeriod>
{
    /**
     * The SerializedName keys a, b and c fix the JSON names, so renaming these Java fields leaves
     * the serialized form unchanged.
     */
    @SerializedName("a")
    private long startTime;
    @SerializedName("b")
    private long endTime;
    /**
     * kind is final, so only the start and end times can be adjusted through setters.
     */
    @SerializedName("c")
    private final int kind;

    public SleepPeriod(long sleepStartTime, long sleepEndTime, int sleepKind)
    {
        startTime = sleepStartTime;
        endTime = sleepEndTime;
        kind = sleepKind;
    }

    // Times are stored in seconds; SleepInterval expects milliseconds.
    public SleepInterval toSleepInterval(ClockSource source, int count)
    {
        SleepInterval interval = new SleepInterval();
        // Example: a startTime of 1800 becomes 1800000.
        interval.startTime = startTime * 1000L;
        interval.endTime = endTime * 1000L;
        interval.sourceType = source.getSourceType();
        interval.type = SleepSegment.toSleepStage(kind);
        return interval;
    }

    @Override
    public int compareTo(SleepPeriod rhs)
    {
        // The difference of the start times is narrowed to int and only its sign sets the order;
        // for example, starts of 100 and 160 give -60, which sorts the first period earlier.
        return (int)(startTime - rhs.startTime);
    }

    public final long getEndTime()
    {
        return endTime;
    }

    public final int getKind()
    {
        return kind;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof SleepPeriod))
        {
            SleepPeriod sleepperiod = (SleepPeriod)obj;
            if(startTime == sleepperiod.startTime && endTime == sleepperiod.endTime && kind == sleepperiod.kind)
                return true;
        }
        return false;
    }

    public final long getStartTime()
    {
        return startTime;
    }

    public final void setEndTime(long l)
    {
        endTime = l;
    }

    public final void setStartTime(long l)
    {
        startTime = l;
    }

    public String toString()
    {
        return super.toString();
    }
}
