package app.timing;

/**
 * The day's activity totals of a day record: steps, distance, calories, active time and two
 * further counters of the same record group, which may be missing (null).
 */
public final class Counters
    extends RecordBase
{
    public long timestamp;
    public final int steps;
    public final int distance;
    public final int calories;
    public final int activeTime;
    public final Integer extraA;
    public final Integer extraB;

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof Counters))
        {
            Counters counters = (Counters)obj;
            if(timestamp == counters.timestamp && steps == counters.steps && distance == counters.distance && calories == counters.calories && activeTime == counters.activeTime && java.util.Objects.equals(extraA, counters.extraA) && java.util.Objects.equals(extraB, counters.extraB))
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * Arguments are given in the order timestamp, steps, distance, calories, active time and the
     * two further counters.
     */
    public Counters(long l, int i, int j, int k, int i1, Integer integer, Integer integer1)
    {
        super(null);
        timestamp = l;
        steps = i;
        distance = j;
        calories = k;
        activeTime = i1;
        extraA = integer;
        extraB = integer1;
    }
}
