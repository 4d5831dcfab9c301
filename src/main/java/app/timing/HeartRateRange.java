/*
 * Heart-rate record identified by a timestamp and a fixed sample count, with an average and a peak
 * that are attached later through setters.
 */
package app.timing;

public final class HeartRateRange
    extends RecordBase
{
    public long timestamp;
    public final int sampleCount;
    /**
     * average and peak are boxed and remain null until their setters run.
     */
    public Integer average;
    public Integer peak;

    public final void setAverage(Integer integer)
    {
        average = integer;
    }

    public final void setPeak(Integer integer)
    {
        peak = integer;
    }

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof HeartRateRange))
        {
            HeartRateRange heartraterange = (HeartRateRange)obj;
            // Equality ignores average and peak, so two ranges with the same timestamp and
            // sampleCount are equal even when their values differ.
            if(timestamp == heartraterange.timestamp && sampleCount == heartraterange.sampleCount)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    public HeartRateRange(long l, int i)
    {
        super(null);
        timestamp = l;
        sampleCount = i;
    }
}
