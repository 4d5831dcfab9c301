/*
 * Record of a timestamp and a fixed count, carrying a raw list of items and an int flags value
 * that are both set after construction.
 */
package app.timing;

import java.util.List;

public final class EventBatch
    extends RecordBase
{
    public final int count;
    public long timestamp;
    /**
     * items holds the exact list reference passed to setItems and is null until that call.
     */
    @SuppressWarnings("rawtypes")
    public List items;
    public int flags;

    @SuppressWarnings("rawtypes")
    public final List getItems()
    {
        return items;
    }

    public final long getTimestamp()
    {
        return timestamp;
    }

    public final int getCount()
    {
        return count;
    }

    public final void setFlags(int i)
    {
        flags = i;
    }

    @SuppressWarnings("rawtypes")
    public final void setItems(List list)
    {
        items = list;
    }

    public String toString()
    {
        return super.toString();
    }

    /**
     * Only timestamp and count are set here, so items stays null and flags stays zero.
     */
    public EventBatch(long l, int i)
    {
        super(null);
        timestamp = l;
        count = i;
    }
}
