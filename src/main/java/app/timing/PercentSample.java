/*
 * A timestamped percentage with two optional integer readings, saturation and brightness, attached
 * through setters after the record is created.
 */
package app.timing;

public final class PercentSample
    extends RecordBase
{
    public long timestamp;
    /**
     * Fixed at creation, with no range check, so any int is stored as given.
     */
    public final int percent;
    public Integer saturation;
    public Integer brightness;

    public final int getPercent()
    {
        return percent;
    }

    /**
     * Null is accepted and marks the reading missing again.
     */
    public final void setSaturation(Integer integer)
    {
        saturation = integer;
    }

    public final void setBrightness(Integer integer)
    {
        brightness = integer;
    }

    /**
     * Equality uses timestamp and percent; saturation and brightness do not count.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof PercentSample))
        {
            PercentSample percentsample = (PercentSample)obj;
            // Timestamp is compared as a long and percent as an int, and both must match exactly.
            if(timestamp == percentsample.timestamp && percent == percentsample.percent)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * Saturation and brightness start null until their setters are called.
     */
    public PercentSample(long l, int i)
    {
        super(null);
        timestamp = l;
        percent = i;
    }
}
