/*
 * A timestamped integer value paired with an integer level, both fixed at construction; only the
 * timestamp can change afterwards.
 */
package app.timing;

public final class LevelSample
    extends RecordBase
{
    public long timestamp;
    public final int value;
    public final int level;

    public final int getValue()
    {
        return value;
    }

    public final int getLevel()
    {
        return level;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof LevelSample))
        {
            LevelSample levelsample = (LevelSample)obj;
            // All three fields must match, so a sample with the same value at another timestamp or
            // level is a different record.
            if(timestamp == levelsample.timestamp && value == levelsample.value && level == levelsample.level)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * Arguments are given in the order timestamp, value, level.
     */
    public LevelSample(long l, int i, int j)
    {
        super(null);
        timestamp = l;
        value = i;
        level = j;
    }
}
