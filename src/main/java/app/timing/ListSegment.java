package app.timing;

import java.util.List;

/**
 * A sleep record of one stage kind (SessionConverter, types 1 to 4): its span and the segments
 * the band listed for it.
 */
public final class ListSegment
    extends RecordBase
{
    public long start;
    public long end;
    public final List<SegmentPoint> points;

    public final List<SegmentPoint> getPoints()
    {
        return points;
    }

    /**
     * Equal when both endpoints and the segment lists match.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof ListSegment))
        {
            ListSegment listsegment = (ListSegment)obj;
            if(start == listsegment.start && end == listsegment.end && points.equals(listsegment.points))
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * Arguments are given in the order start, end, segments, as for TimeRange.
     */
    public ListSegment(long l, long l1, List<SegmentPoint> list)
    {
        super(null);
        start = l;
        end = l1;
        points = list;
    }
}
