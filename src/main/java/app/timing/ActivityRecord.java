/*
 * Mutable record of one activity reading that holds a timestamp, steps, calories and distance,
 * with value equality over all four fields.
 */
package app.timing;

public final class ActivityRecord
    extends RecordBase
{
    public float distance;
    public long timestamp;
    public int steps;
    public int calories;



    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof ActivityRecord))
        {
            ActivityRecord activityrecord = (ActivityRecord)obj;
            // Float.compare is used for distance, so two NaN distances count as equal while 0.0f
            // and -0.0f count as different, unlike with ==.
            if(timestamp == activityrecord.timestamp && steps == activityrecord.steps && calories == activityrecord.calories && Float.compare(distance, activityrecord.distance) == 0)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * The arguments map in order to timestamp, steps, calories and distance.
     */
    public ActivityRecord(long l, int i, int j, float f)
    {
        super(null);
        timestamp = l;
        steps = i;
        calories = j;
        distance = f;
    }
}
