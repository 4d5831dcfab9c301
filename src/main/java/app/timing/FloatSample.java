/*
 * A timestamped float reading with an optional peak value attached after construction; the value
 * is fixed at creation, while the timestamp and peakValue stay mutable.
 */
package app.timing;

public final class FloatSample
    extends RecordBase
{
    public long timestamp;
    public final float value;
    public Integer peakValue;

    public final void setPeakValue(Integer integer)
    {
        peakValue = integer;
    }

    /**
     * Equality uses timestamp and value through Float.compare; the peak value does not count.
     */
    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof FloatSample))
        {
            FloatSample floatsample = (FloatSample)obj;
            // Float.compare treats NaN as equal to NaN and 0.0f as different from -0.0f, unlike
            // ==.
            if(timestamp == floatsample.timestamp && Float.compare(value, floatsample.value) == 0)
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    public FloatSample(long l, float f)
    {
        super(null);
        timestamp = l;
        value = f;
    }
}
