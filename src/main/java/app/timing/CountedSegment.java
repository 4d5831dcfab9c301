/*
 * Record of a start value and a total, equal to another segment when both match.
 */
package app.timing;

public final class CountedSegment
    extends RecordBase
{

    /**
     * total is fixed at construction, while start can still be reassigned directly.
     */
    public final int total;
    public long start;

    public final int getTotal()
    {
        return total;
    }

    public long getStart()
    {
        return start;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof CountedSegment))
        {
            CountedSegment countedtimerange = (CountedSegment)obj;
            if(start == countedtimerange.start && total == countedtimerange.total)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * The long argument becomes start and the int becomes total.
     */
    public CountedSegment(long l, int i)
    {
        super(null);
        start = l;
        total = i;
    }
}
