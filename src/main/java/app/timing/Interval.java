package app.timing;

/**
 * One marked span of a day record, for example one hour of the 24-bit hour map.
 */
public final class Interval
    extends RecordBase
{
    public long start;
    public long end;

    /**
     * Two intervals are equal when both endpoints match.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof Interval))
        {
            Interval interval = (Interval)obj;
            if(start == interval.start && end == interval.end)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    public Interval(long l, long l1)
    {
        super(null);
        start = l;
        end = l1;
    }
}
