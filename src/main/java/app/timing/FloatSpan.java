/*
 * Holds two fixed boxed readings and a mutable timestamp, with value-based equality across all
 * three.
 */
package app.timing;

/**
 * A pair of float readings taken at one time; either end may be missing (null).
 */
public final class FloatSpan
    extends RecordBase
{
    public long timestamp;
    public final Float start;
    public final Float end;

    public boolean equals(Object obj)
    {
        if(this == obj)
            return true;
        if((obj instanceof FloatSpan))
        {
            FloatSpan floatspan = (FloatSpan)obj;
            // Objects.equals makes two missing ends equal and a missing end unequal to any value;
            // boxed Float equality also treats NaN as equal to NaN and 0.0f as unequal to -0.0f.
            if(timestamp == floatspan.timestamp && java.util.Objects.equals(start, floatspan.start) && java.util.Objects.equals(end, floatspan.end))
                return true;
        }
        return false;
    }

    public String toString()
    {
        return super.toString();
    }

    public FloatSpan(long l, Float float1, Float float2)
    {
        super(null);
        timestamp = l;
        start = float1;
        end = float2;
    }
}
