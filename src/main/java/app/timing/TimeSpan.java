/*
 * Record wrapping a single millis value, with equality that compares only that value.
 */
package app.timing;

public final class TimeSpan
    extends RecordBase
{
    public long millis;

    public boolean equals(Object obj)
    {
        return this == obj || (obj instanceof TimeSpan) && millis == ((TimeSpan)obj).millis;
    }

    public String toString()
    {
        return super.toString();
    }

    public TimeSpan(long l)
    {
        super(null);
        millis = l;
    }
}
