package app.timing;

import java.util.List;

import app.brasator.ClockSource;

/**
 * The reading list of a record once its last page has arrived: the paging values of the query
 * and the numbers its index bits stand for (RecordHandler.bitsToList).
 */
public final class PagedResult
{
    public final ClockSource source;
    public Long totalBytes;
    public Integer limit;
    public Integer pageSize;
    public Integer maxValue;
    public Integer minValue;
    public Integer offset;
    @SuppressWarnings("rawtypes")
    public List items;

    public final ClockSource getSource()
    {
        return source;
    }

    public final void setTotalBytes(Long long1)
    {
        totalBytes = long1;
    }

    public final void setLimit(Integer integer)
    {
        limit = integer;
    }

    public final void setPageSize(Integer integer)
    {
        pageSize = integer;
    }

    public final void setMaxValue(Integer integer)
    {
        maxValue = integer;
    }

    public final void setMinValue(Integer integer)
    {
        minValue = integer;
    }

    public final void setOffset(Integer integer)
    {
        offset = integer;
    }

    /**
     * Stores the list as given; null when no index bit was set.
     */
    @SuppressWarnings("rawtypes")
    public final void setItems(List list)
    {
        items = list;
    }

    public String toString()
    {
        return super.toString();
    }

    public PagedResult(ClockSource clocksource)
    {
        source = clocksource;
    }
}
