/*
 * Record pairing a timestamp with a count, where two events are equal when both values match.
 */
package app.timing;

public final class CountedEvent
    extends RecordBase
{
    /**
     * count is final and set once in the constructor, while timestamp stays a public mutable
     * field.
     */
    public final int count;
    public long timestamp;

    public final int getCount()
    {
        return count;
    }

    public long getTimestamp()
    {
        return timestamp;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof CountedEvent))
        {
            CountedEvent countedevent = (CountedEvent)obj;
            if(timestamp == countedevent.timestamp && count == countedevent.count)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * The first argument is the timestamp and the second is the count.
     */
    public CountedEvent(long l, int i)
    {
        super(null);
        timestamp = l;
        count = i;
    }
}
