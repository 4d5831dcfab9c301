/*
 * Record of a window's start time, type and level, with optional minimum and maximum values set
 * after construction. Equality uses the start time, type and level only and leaves minValue and
 * maxValue out.
 */
package app.timing;

public final class WindowRecord
    extends RecordBase

{
    public long startTime;
    public final int level;
    /**
     * minValue and maxValue are boxed and stay null until their setters run.
     */
    public Integer minValue;
    public final int type;

    public final void setMinValue(Integer integer)
    {
        minValue = integer;
    }

    public Integer maxValue;

    public final void setMaxValue(Integer integer)
    {
        maxValue = integer;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof WindowRecord))
        {
            WindowRecord windowrecord = (WindowRecord)obj;
            if(startTime == windowrecord.startTime && type == windowrecord.type && level == windowrecord.level)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * windowCount is stored into type and windowIndex into level.
     */
    public WindowRecord(long firstSegmentStartTime, int windowCount, int windowIndex)
    {
        super(null);
        startTime = firstSegmentStartTime;
        type = windowCount;
        level = windowIndex;
    }
}
