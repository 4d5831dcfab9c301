/*
 * An immutable pair of a start instant and a length in minutes, with equality over both; unlike
 * the timing records it has no base class and no mutable timestamp.
 */
package app.timing;

/**
 * One segment of a ListSegment: its start and its length in minutes.
 */
public final class SegmentPoint
{
    public final long start;
    public final int minutes;

    public final long getStart()
    {
        return start;
    }

    public final int getMinutes()
    {
        return minutes;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof SegmentPoint))
        {
            SegmentPoint segmentpoint = (SegmentPoint)obj;
            // Segments with the same start but different lengths are not equal.
            if(start == segmentpoint.start && minutes == segmentpoint.minutes)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    public SegmentPoint(long l, int i)
    {
        start = l;
        minutes = i;
    }
}
