/*
 * Sample pairing a timestamp with a float weight, compared by value.
 */
package app.timing;

public final class WeightedSample
    extends RecordBase
{

    public long timestamp;
    public float weight;

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof WeightedSample))
        {
            WeightedSample WeightedSample = (WeightedSample)obj;
            // Float.compare makes NaN weights equal to each other and treats 0.0f and -0.0f as
            // different.
            if(timestamp == WeightedSample.timestamp && Float.compare(weight, WeightedSample.weight) == 0)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    public WeightedSample(long l, float f)
    {
        super(null);
        timestamp = l;
        weight = f;
    }
}
