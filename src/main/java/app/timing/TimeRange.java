/*
 * Record of a start value and an end value, equal to another range when both match.
 */
package app.timing;

public final class TimeRange
    extends RecordBase
{

    public long start;
    public long end;

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof TimeRange))
        {
            TimeRange timerange = (TimeRange)obj;
            if(start == timerange.start && end == timerange.end)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * The arguments map in order to start and end, and no ordering between them is checked.
     */
    public TimeRange(long l, long l1)
    {
        super(null);
        start = l;
        end = l1;
    }
}
