/*
 * Event identified by a timestamp and a final sequence number, with a score that is attached
 * later.
 */
package app.timing;

public final class ScoredEvent
    extends RecordBase
{
    public long timestamp;
    public final int sequence;
    /**
     * score is null until setScore is called.
     */
    public Integer score;

    public final void setScore(Integer integer)
    {
        score = integer;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof ScoredEvent))
        {
            ScoredEvent scoredevent = (ScoredEvent)obj;
            // score is left out of equality, so re-scoring an event does not change which events
            // it equals.
            if(timestamp == scoredevent.timestamp && sequence == scoredevent.sequence)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }


    public ScoredEvent(long l, int i)
    {
        super(null);
        timestamp = l;
        sequence = i;
    }
}
