/*
 * Record pairing a duration with a level, compared by value on both fields.
 */
package app.timing;

public final class CountedInterval
    extends RecordBase
{

    /**
     * level cannot change after construction, but duration is public and mutable.
     */
    public final int level;
    public long duration;

    public final int getLevel()
    {
        return level;
    }

    public long getDuration()
    {
        return duration;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof CountedInterval))
        {
            CountedInterval counteddeltalevel = (CountedInterval)obj;
            if(duration == counteddeltalevel.duration && level == counteddeltalevel.level)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * The first argument is the duration and the second is the level.
     */
    public CountedInterval(long l, int i)
    {
        super(null);
        duration = l;
        level = i;
    }
}
